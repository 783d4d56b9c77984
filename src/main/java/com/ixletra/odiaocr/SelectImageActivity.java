/*
 * Lets the user choose an image with a content picker or take one with the camera app, then starts
 * MainActivity with the image's file path in the "bitmap" extra. onClick sends one of two
 * requests, each with its own request code. onActivityResult tells the answers apart by that code.
 * The camera path is shared between the two calls through _path, which onClick sets before the
 * camera starts and onActivityResult reads once it answers.
 */
package com.ixletra.odiaocr;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.util.Date;

/**
 * Image selection screen. A picked file or a camera photo goes to MainActivity as the file path
 * extra "bitmap", and Back from MainActivity returns here for the next image.
 */
public class SelectImageActivity extends Activity implements View.OnClickListener {

    private static final int FILE_SELECT_CODE = 0;
    private static final int CAMERA_CODE = 1;
    /**
     * Where the camera is asked to write the photo, read back once it returns.
     */
    protected String _path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);
        findViewById(R.id.btnCamera).setOnClickListener(this);
        findViewById(R.id.btnGallery).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCamera:
                // A millisecond timestamp gives each photo its own name under DATA_PATH, so photos
                // taken in different milliseconds never overwrite each other.
                _path = MainActivity.DATA_PATH + new Date().getTime() + ".jpg";
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(_path)));
                startActivityForResult(camera, CAMERA_CODE);
                break;
            case R.id.btnGallery:
                Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
                gallery.setType("image/*");
                startActivityForResult(gallery, FILE_SELECT_CODE);
                break;
        }
    }

    /**
     * A cancelled pick or photo starts nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Only a gallery answer carries a content URI, which MainActivity.getPath turns into a
        // path; a camera answer's data is never read, since the photo was already written to
        // _path.
        String path = requestCode == FILE_SELECT_CODE ? MainActivity.getPath(this, data.getData()) : _path;
        startActivity(new Intent(this, MainActivity.class).putExtra("bitmap", path));
    }
}
