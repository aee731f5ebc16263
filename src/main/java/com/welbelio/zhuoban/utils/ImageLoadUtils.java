package com.welbelio.zhuoban.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.welbelio.zhuoban.R;

public class ImageLoadUtils {

    public static void loadImage(Context context, ImageView imageView, String url) {
        load(context, imageView, url, new RequestOptions().centerCrop());
    }

    /**
     * 圆角图片
     */
    public static void loadImageRound(Context context, ImageView imageView, String url) {
        load(context, imageView, url, new RequestOptions().transform(new GlideRoundTransform(context, 5)));
    }

    private static void load(Context context, ImageView imageView, String url, RequestOptions options) {
        try {
            options = options.error(R.mipmap.bg2).placeholder(R.mipmap.bg2).diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context).load(url).apply(options).into(imageView); //加载网络图片
        } catch (Exception e) {
            // 页面已销毁时Glide.with会抛出异常
            e.printStackTrace();
        }
    }
}
