/*
 * Walks the app from Welcome through the selection screen to the OCR result, printing the text of
 * each screen on the way.
 */
package com.ixletra.odiaocr;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

/**
 * The start: runs the app as Android does, from its launcher Welcome, under Robolectric:
 * mvn -q test -Dtest=Start -Dimage=PATH [-Dsource=camera]. It answers the picker (or the camera)
 * with the image at PATH and prints each screen it reaches.
 */
public class Start extends Host {

    @Test
    public void start() throws Exception {
        // The intent that Welcome starts at the end of its splash opens SelectImageActivity, as
        // the launcher flow does.
        Intent select = shadowOf(splash(false)).getNextStartedActivity();
        SelectImageActivity selectImage = Robolectric.buildActivity(SelectImageActivity.class, select).setup().get();
        print(selectImage, "[" + ((TextView) selectImage.findViewById(R.id.btnCamera)).getText() + "] ["
                + ((TextView) selectImage.findViewById(R.id.btnGallery)).getText() + "]");
        // source defaults to gallery; if the image property is not set, new File gets null and
        // throws a NullPointerException.
        MainActivity main = ocr(pick(selectImage, System.getProperty("source", "gallery"), new File(System.getProperty("image"))));
        print(main, field(main).getText());
    }
}
