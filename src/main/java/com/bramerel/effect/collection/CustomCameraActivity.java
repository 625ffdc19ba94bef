/*
 * Shows a camera preview on a SurfaceView and saves one JPEG per capture. onResume opens the
 * camera and onPause releases it, while the surface callbacks keep mSurfaceReady up to date.
 * startPreview needs both the camera and the surface, so it succeeds on whichever of onResume and
 * surfaceCreated comes second. The capture button takes a picture, and the callback writes the
 * bytes to a file in the folder from MConfig.createFolders(), sets the result to its path and
 * finishes.
 */
package com.bramerel.effect.collection;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.bramerel.effect.collection.utils.Logger;
import com.bramerel.effect.collection.utils.MConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import allavel.photo.editor.beauty.camera.R;

/**
 * The in-app camera: a preview and a capture button. The JPEG goes into the app's folder and its
 * file path is returned in "data".
 */
public class CustomCameraActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {

    private Camera mCamera;
    private SurfaceView mSurfaceView;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume reads it to start the preview
     * itself when no surfaceCreated will follow.
     */
    private boolean mSurfaceReady = false;

    private Camera.PictureCallback mJpegCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // The file name carries the current time in milliseconds.
            File file = new File(MConfig.createFolders(), "photo_" + System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    out.write(data);
                } finally {
                    // The finally block closes the stream even when write throws; the IOException
                    // then reaches the catch below.
                    out.close();
                }
                setResult(RESULT_OK, new Intent().putExtra("data", file.getAbsolutePath()));
            } catch (IOException e) {
                // Without a result MainActivity ignores the return.
                Logger.e(CustomCameraActivity.class, "CONCRETE | Cannot write photo: " + e.getMessage());
            }
            // Runs on success and on failure alike; only success sets a result.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        mSurfaceView = (SurfaceView) findViewById(R.id.sv_camera_preview);
        mSurfaceView.getHolder().addCallback(this);
        findViewById(R.id.bt_capture).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera.open() with no id opens the first back-facing camera and returns null when the
        // device has none, in which case startPreview returns at once.
        mCamera = Camera.open();
        // Coming back from a pause the surface may still be there, and then no surfaceCreated comes.
        if (mSurfaceReady) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        // onPause always comes before onDestroy, so the camera is released on both ways out.
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
        super.onPause();
    }

    private void startPreview() {
        // Covers surfaceCreated arriving while no camera is open.
        if (mCamera == null) {
            return;
        }
        try {
            // The preview display is set before startPreview so that frames reach the SurfaceView.
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.startPreview();
        } catch (IOException e) {
            Logger.e(getClass(), "CONCRETE | Cannot start preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
    }

    @Override
    public void onClick(View v) {
        // Null shutter and raw callbacks request only the JPEG data, which arrives in
        // mJpegCallback.
        mCamera.takePicture(null, null, mJpegCallback);
    }
}
