/*
 * Builds NV21 camera preview frames, blank or holding a QR code of a given text. It feeds them to
 * the capture activity's camera through Robolectric's shadow camera preview callback. The test
 * checks that a blank frame leaves the scanner running and that a QR frame finishes it with the
 * decoded text as its result.
 */
package com.welbelio.zhuoban.zxing;

import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welbelio.zhuoban.AppTest;
import com.welbelio.zhuoban.mine.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CaptureActivityTest extends AppTest {

    /** An NV21 frame of the camera's preview size with a QR code of the text in its middle. */
    public static byte[] frame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 is a full-size luminance plane followed by a half-size interleaved chroma plane, so
        // width × height × 3/2 bytes; for example, 640 × 480 gives 460800.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // Luminance 255 makes the whole frame white.
        Arrays.fill(nv21, (byte) 255);
        // Chroma 128 is neutral, so the frame carries no colour.
        Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 128);
        if (text != null) {
            // The code takes 3/4 of the shorter side; a 480-pixel height gives a side of 360.
            int side = Math.min(size.width, size.height) * 3 / 4;
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            // Offsets that centre the code: (width − side) / 2 and (height − side) / 2.
            int x0 = (size.width - side) / 2, y0 = (size.height - side) / 2;
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    if (m.get(x, y)) {
                        // Only the luminance plane is written, with black for each set module; the
                        // chroma plane stays neutral.
                        nv21[(y0 + y) * size.width + x0 + x] = 0;
                    }
                }
            }
        }
        return nv21;
    }

    /** Hands the scanner a preview frame showing the text (none when null). */
    public static void show(CaptureActivity capture, String text) throws Exception {
        // The activity's camera is read through its private field camera, so renaming that field
        // breaks this helper.
        Field f = CaptureActivity.class.getDeclaredField("camera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(capture);
        shadowOf(camera).invokePreviewCallback(frame(camera, text));
    }

    @Test
    public void readsQrCodeFromPreviewFrameAfterBlankOne() throws Exception {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        show(capture, null);
        assertFalse(capture.isFinishing());
        show(capture, "YCH-M002");
        assertTrue(capture.isFinishing());
        ShadowActivity s = shadowOf(capture);
        // The decoded text returns through the result intent under qr_scan_result, with
        // MineFragment's RESULT_OK as the result code.
        assertEquals(MineFragment.RESULT_OK, s.getResultCode());
        Intent data = s.getResultIntent();
        assertEquals("YCH-M002", data.getStringExtra("qr_scan_result"));
    }
}
