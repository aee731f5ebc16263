/*
 * Shows the first store of the shop list as a card. lazyLoad posts an empty request to the
 * shop-list endpoint, and the reply's data.list is parsed into StoreBeans, of which only the first
 * fills the title, the price and the image. Tapping the image opens StoreDetailActivity with that
 * store's id. The progress bar over the image is hidden once the image load succeeds or fails.
 */
package com.welbelio.zhuoban.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseFragment;
import com.welbelio.zhuoban.store.bean.StoreBean;
import com.welbelio.zhuoban.utils.ClickProxy;
import com.welbelio.zhuoban.utils.JsonCallBack;
import com.welbelio.zhuoban.utils.MyOkHttp;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreFragment extends BaseFragment {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.progressbar)
    ProgressBar progressbar;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_store, null);
    }


    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void lazyLoad() {
        // The list is fetched when the base class calls lazyLoad; processLogic and setListener are
        // empty here.
        super.lazyLoad();
        getStoreList();
    }

    private void getStoreList() {

        HashMap<String, Object> map = new HashMap<>();
        // No parameters are sent, so the server alone decides which stores come back and in what
        // order.
        MyOkHttp.post("http://api.store.example/shop/get_shop_list", map).tag(this).build().execute(new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures only reach the base callback; the card keeps its layout defaults and
                // the progress bar stays visible.
                super.onError(call, e, id);
            }

            @Override
            public void jsonResponse(JSONObject object) {
                if (object.has("data")) {
                    String json = null;
                    try {
                        // getString returns the JSON text of "data" whether it holds an object or
                        // a string, and that text is parsed again as an object to reach "list".
                        json = object.getString("data");
                        try {
                            final JSONObject data = new JSONObject(json);
                            final List<StoreBean> stores = new Gson().fromJson(data.getString("list"), new TypeToken<List<StoreBean>>() {
                            }.getType());
                            // A null or empty list leaves the card untouched and sets no click
                            // handler, so tapping the image does nothing.
                            if (stores != null && stores.size() != 0) {
                                loadImage(mContext, image, stores.get(0).image);
                                title.setText(stores.get(0).name);
                                // Example: average_price 88 shows "人均消费:¥88/人".
                                price.setText("人均消费:¥" + stores.get(0).average_price + "/人");
                                image.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mContext, StoreDetailActivity.class);
                                        // The shown store's id is the only extra;
                                        // StoreDetailActivity reads it with a default of -1.
                                        intent.putExtra("id", stores.get(0).id);
                                        startActivity(intent);

                                    }
                                }));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    public void loadImage(Context context, ImageView imageView, String url) {
        try {
            // The same drawable is shown while loading and on failure; DiskCacheStrategy.ALL keeps
            // both the downloaded and the cropped image on disk.
            RequestOptions options = new RequestOptions().centerCrop().error(R.mipmap.bg2).placeholder(R.mipmap.bg2)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context).load(url).apply(options).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Both callbacks return false, so Glide still puts the error drawable or the
                    // loaded image into the view; the listener only hides the progress bar.
                    progressbar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progressbar.setVisibility(View.GONE);
                    return false;
                }
            }).into(imageView); //加载网络图片
        } catch (Exception e) {
            // Any exception while starting the load is printed and the image view is left as it
            // was.
            e.printStackTrace();
        }
    }
}
