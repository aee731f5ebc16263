/*
 * Scans QR codes from the camera preview. onResume opens the camera, and each one-shot preview
 * callback decodes a single frame. A frame without a code re-arms the callback; a decoded code
 * goes back in the result intent and the activity finishes. hasSurface and the camera field let
 * resume and surface creation happen in either order, and whichever comes second starts the
 * preview.
 */
package com.welbelio.zhuoban.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.mine.MineFragment;

import java.io.IOException;

/**
 * QR scanner: decodes the preview frame by frame and returns "qr_scan_result" with MineFragment.RESULT_OK (161) once found.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;
    private SurfaceHolder holder;
    private boolean hasSurface;
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        holder = ((SurfaceView) findViewById(R.id.surface_view)).getHolder();
        holder.addCallback(this);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            // If there is no camera or it cannot be opened, camera stays null and the screen shows
            // no preview.
            return;
        }
        if (camera == null) {
            return;
        }
        // The callback hangs on the camera itself, whether or not the preview surface exists yet.
        camera.setOneShotPreviewCallback(this);
        if (hasSurface) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        // Released on every pause and reopened by the next onResume.
        releaseCamera();
        super.onPause();
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // Clears any pending preview callback so no frame arrives after release.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Reads the whole frame, from offset 0,0 at full preview size, unmirrored; only the
        // luminance plane of the YUV data is used.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            Intent intent = new Intent();
            intent.putExtra("qr_scan_result", result.getText());
            setResult(MineFragment.RESULT_OK, intent);
            finish();
        } catch (ReaderException e) {
            // Nothing found; wait for the next frame.
            reader.reset();
            // A one-shot callback fires once, so each failed frame must re-register it or scanning
            // stops.
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        // A null camera means onResume has not opened one or could not; in the first case that
        // resume starts the preview.
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
