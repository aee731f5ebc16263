// Stand-in for PictureSelector 2.x PictureSelectionModel: the picker settings; the picking is left to the system gallery.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

public class PictureSelectionModel {
    private final Activity activity;
    private boolean compress;
    private int quality = 90;

    PictureSelectionModel(Activity activity) {
        this.activity = activity;
    }

    // 系统相册一次选一张, 下面这些相册界面的设置在这里没有对应
    public PictureSelectionModel maxSelectNum(int num) {
        return this;
    }

    public PictureSelectionModel minSelectNum(int num) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean enable) {
        return this;
    }

    public PictureSelectionModel imageFormat(String suffix) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean enable) {
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float multiplier) {
        return this;
    }

    public PictureSelectionModel setOutputCameraPath(String path) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean enable) {
        return this;
    }

    /**
     * This setting is ignored here, so with compress on every picture is compressed, while the
     * library leaves pictures smaller than the given size in KB uncompressed.
     */
    public PictureSelectionModel minimumCompressSize(int kb) {
        return this;
    }

    /** true: 同步压缩 (这里总是在取结果时同步压缩) */
    public PictureSelectionModel synOrAsy(boolean sync) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /** JPEG 压缩质量 0-100 */
    public PictureSelectionModel cropCompressQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public void forResult(int requestCode) {
        PictureSelector.prepare(activity, compress, quality);
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), requestCode);
    }
}
