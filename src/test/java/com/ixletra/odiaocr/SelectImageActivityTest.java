/*
 * Checks that both ways of choosing an image start MainActivity with the image's path, and that a
 * cancelled pick starts nothing. Each test builds a fresh SelectImageActivity, and Host.pick
 * answers for the picker or the camera app.
 */
package com.ixletra.odiaocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class SelectImageActivityTest extends Host {

    /**
     * Absolute, so the path that the gallery URI carries is equal to IMAGE.getPath().
     */
    static final File IMAGE = new File("src/test/resources/odia.png").getAbsoluteFile();

    SelectImageActivity selectImage;

    @Before
    public void open() {
        selectImage = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
    }

    @Test
    public void galleryHandsThePickedPathToMainActivity() throws Exception {
        Intent main = pick(selectImage, "gallery", IMAGE);

        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(IMAGE.getPath(), main.getStringExtra("bitmap"));
    }

    @Test
    public void cameraHandsThePhotoPathToMainActivity() throws Exception {
        // checkCopy creates the folders under DATA_PATH that Host emptied, so the photo copy has a
        // folder to go in.
        Robolectric.buildActivity(Welcome.class).get().checkCopy();

        Intent main = pick(selectImage, "camera", IMAGE);

        String photo = main.getStringExtra("bitmap");
        assertTrue(photo, photo.startsWith(MainActivity.DATA_PATH) && photo.endsWith(".jpg"));
        // Equal lengths show that the photo file holds the copied image.
        assertEquals(IMAGE.length(), new File(photo).length());
    }

    @Test
    public void cancelledPickStartsNothing() {
        selectImage.findViewById(R.id.btnGallery).performClick();

        // A cancelled result comes with null data, which never reaches getPath, so no activity
        // starts.
        shadowOf(selectImage).receiveResult(shadowOf(selectImage).getNextStartedActivity(),
                Activity.RESULT_CANCELED, null);

        assertNull(shadowOf(selectImage).getNextStartedActivity());
    }
}
