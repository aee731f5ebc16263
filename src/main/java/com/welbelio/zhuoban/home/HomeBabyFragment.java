/*
 * Shows the home catalog columns in a two-column grid and opens ArticlesListActivity for the
 * tapped column. getColumnList posts an empty request, reads data.list into the list shared with
 * the adapter, and refreshes the adapter. Lazy loading, pull-to-refresh and the error-page reload
 * all call it. A successful reply replaces the list as a whole; a network failure or an unreadable
 * list shows the error state and ends the refresh spinner.
 */
package com.welbelio.zhuoban.home;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseRefreshFragment;
import com.welbelio.zhuoban.home.adapter.HomeColumnAdapter;
import com.welbelio.zhuoban.home.adapter.SimplePaddingDecoration;
import com.welbelio.zhuoban.home.bean.HomeColumnBean;
import com.welbelio.zhuoban.utils.JsonCallBack;
import com.welbelio.zhuoban.utils.MyOkHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeBabyFragment extends BaseRefreshFragment {
@Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    private HomeColumnAdapter adapter;
    /**
     * Shared with the adapter by reference; each reply refills it in place before
     * notifyDataSetChanged.
     */
    private List<HomeColumnBean>list=new ArrayList<>();
    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_home_baby,null);
    }

    @Override
    protected void lazyLoad() {
        // The first request is made here rather than in processLogic or setListener.
        super.lazyLoad();
        getColumnList();
    }

    @Override
    protected void processLogic() {
        Resources resources=getResources();
        DisplayMetrics dm=resources.getDisplayMetrics();
        // The screen height in pixels is passed to the adapter together with the list.
        int height=dm.heightPixels;
        adapter=new HomeColumnAdapter(mContext,list,height);
        recycler.setLayoutManager(new GridLayoutManager(mContext,2));
        recycler.addItemDecoration(new SimplePaddingDecoration(mContext));
        recycler.setAdapter(adapter);
        adapter.setOnItemClick(new HomeColumnAdapter.onItemClick() {
            @Override
            public void onItemClick(int position) {
                Intent intent=new Intent(mContext,ArticlesListActivity.class);
                // ArticlesListActivity reads these extras: id becomes its catalog_id (which is -1
                // there if absent) and title becomes its toolbar title.
                intent.putExtra("id",list.get(position).id);
                intent.putExtra("title",list.get(position).title);
                startActivity(intent);
            }
        });
    }
    @Override
    protected void setListener() {

    }
    @Override
    protected void replaceLoadView() {
        getColumnList();
    }

    @Override
    protected Object loadReplaceView() {
        return refresh;
    }
    /**
     * 获取栏目列表
     */
    private void getColumnList() {
        // The request has no parameters and the whole column list arrives in one reply, with no
        // page to advance, which matches setIsLoadMore returning false.
        HashMap<String, Object> map = new HashMap<>();
        MyOkHttp.post("http://api.app.example/home/get_catalog_list",map)
                .build()
                .execute(new JsonCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        pageStateManager.showError();
                        refresh.finishRefresh();
                    }

                    @Override
                    public void jsonResponse(JSONObject object) {
                        // A response without a data key leaves the list and page state as they
                        // were.
                        if (object.has("data")){
                            try {
                                // data is read as a string and then parsed again, so this handles
                                // data that arrives either as a nested object or as JSON text.
                                String json=object.getString("data");
                                try {
                                    JSONObject jsonObject=new JSONObject(json);
                                    List<HomeColumnBean>columns=new Gson().fromJson(jsonObject.getString("list"), new TypeToken<List<HomeColumnBean>>() {
                                    }.getType());
                                    refresh.finishRefresh();
                                    // Clearing only after parsing succeeds keeps the old columns
                                    // visible when a refresh fails.
                                    list.clear();
                                    list.addAll(columns);
                                    if (pageStateManager!=null){
                                        pageStateManager.showContent();
                                    }
                                    adapter.notifyDataSetChanged();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    pageStateManager.showError();
                                    refresh.finishRefresh();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });


    }

    @Override
    protected SmartRefreshLayout setSmartRefreshLayout() {
        return refresh;
    }

    @Override
    protected boolean setIsLoadMore() {
        // Columns are not paged, so only pull-to-refresh is enabled.
        return false;
    }

    @Override
    protected void onRefreshData() {
        getColumnList();
    }

}
