package com.welbelio.zhuoban.zxing.utils;

import android.hardware.Camera;

public class CommonUtil {

    /**
     * 摄像头是否可用：打开再释放，打开失败即不可用
     */
    public static boolean isCameraCanUse() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
        } catch (Exception e) {
            canUse = false;
        }
        if (canUse && mCamera != null) {
            mCamera.release();
        }
        return canUse;
    }
}
