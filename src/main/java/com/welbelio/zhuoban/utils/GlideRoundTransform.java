/*
 * Glide bitmap transformation that center-crops each image to the requested size and then rounds
 * its corners with a pixel radius fixed at construction. Glide uses updateDiskCacheKey, equals and
 * hashCode to tell transformations apart, and all three depend only on ID and radius, so instances
 * with the same radius share cached results while a different radius gets its own entries.
 */
package com.welbelio.zhuoban.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide rounded-corner transform: center-crops first, then rounds the corners.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.welbelio.zhuoban.utils.GlideRoundTransform";
    private int radius;

    public GlideRoundTransform(Context context, int dp) {
        // Converts dp to pixels with rounding: 4dp at density 3.0 gives 12px.
        radius = (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the bitmap exactly outWidth by outHeight, so the rounded corners
        // sit at the view's edges.
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, bitmap, radius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The radius is part of the key, so changing it never reuses images cached with another
        // radius.
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return (ID + radius).hashCode();
    }
}
