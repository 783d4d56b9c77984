/*
 * Runs MainActivity's OCR end to end, once on a test image and once on a file that is not an
 * image. checkCopy runs first, because Host empties storage before each test and the OCR needs the
 * trained data there.
 */
package com.ixletra.odiaocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class OcrTest extends Host {

    @Before
    public void copyTrainedData() {
        Robolectric.buildActivity(Welcome.class).get().checkCopy();
    }

    @Test
    public void fieldShowsTheTextOfTheImage() throws Exception {
        MainActivity main = ocr(new Intent().putExtra("bitmap", SelectImageActivityTest.IMAGE.getPath()));

        // trim drops the whitespace that the recognised text comes with.
        assertEquals("\u0b13\u0b21\u0b3c\u0b3f\u0b06 \u0b2d\u0b3e\u0b37\u0b3e", field(main).getText().toString().trim());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pathThatIsNoImageLeavesTheField() throws Exception {
        // A path that doesn't decode as an image leaves the field empty, yet the progress dialog
        // still closes.
        MainActivity main = ocr(new Intent().putExtra("bitmap", "pom.xml"));

        assertEquals("", field(main).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
