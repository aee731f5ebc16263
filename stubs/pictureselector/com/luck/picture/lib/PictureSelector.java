// Stand-in for PictureSelector 2.x: picks one picture through the system gallery and compresses it to the cache dir.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static final int MAX_SIDE = 1080;

    // 最近一次 forResult 的设置, 结果回来时用
    private static Context context;
    private static boolean compress;
    private static int quality;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** 这里只能选图片 */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    static void prepare(Activity activity, boolean compressImage, int compressQuality) {
        context = activity.getApplicationContext();
        compress = compressImage;
        quality = compressQuality;
    }

    /**
     * At most one picture comes back here, read from the result Intent's data Uri, unlike the
     * library, which can return several selections. A decode or write failure gives an empty list.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        Uri uri = data == null ? null : data.getData();
        if (uri == null || context == null) {
            return result;
        }
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
        if (!compress) {
            result.add(new LocalMedia(path, null));
            return result;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Compression here only halves the decode size until the longer side is at most 1080
            // pixels and then writes a JPEG, so a 4000 px wide photo decodes at inSampleSize 4 to
            // 1000 px wide. The library runs its own compression engine instead.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return result;
            }
            File file = new File(context.getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            bitmap.recycle();
            result.add(new LocalMedia(path, file.getAbsolutePath()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
