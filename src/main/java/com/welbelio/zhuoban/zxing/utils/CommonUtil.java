package com.welbelio.zhuoban.zxing.utils;

import android.hardware.Camera;

public class CommonUtil {

    /**
     * Whether the camera can be used: opened then released; failing to open means it cannot.
     */
    public static boolean isCameraCanUse() {
        // Only a thrown exception gives false; the camera is released at once so it can be opened
        // again.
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
