/*
 * Loads a URL into an ImageView with Glide, either center-cropped or through GlideRoundTransform.
 * Both public methods build a RequestOptions and hand it to one private load, which adds the
 * shared fallback image and disk caching.
 */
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
     * Rounded-corner image.
     */
    public static void loadImageRound(Context context, ImageView imageView, String url) {
        load(context, imageView, url, new RequestOptions().transform(new GlideRoundTransform(context, 5)));
    }

    private static void load(Context context, ImageView imageView, String url, RequestOptions options) {
        try {
            // The same mipmap serves as both placeholder and error image, and ALL caches both the
            // source and the transformed result.
            options = options.error(R.mipmap.bg2).placeholder(R.mipmap.bg2).diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context).load(url).apply(options).into(imageView); // loads the network image
        } catch (Exception e) {
            // Glide.with throws once the page is destroyed.
            e.printStackTrace();
        }
    }
}
