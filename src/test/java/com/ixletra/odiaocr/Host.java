/*
 * Base class for the Robolectric tests and for Start, driving the app's screens the way Android
 * would. Before each test, emptyStorage resets one shared external storage folder. splash, pick
 * and ocr then walk through Welcome, SelectImageActivity and MainActivity, each pumping the main
 * looper until the screen's work ends or a time limit passes. The intent that pick returns is
 * meant to be fed to ocr, which reads the "bitmap" path from it.
 */
package com.ixletra.odiaocr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * The host's part of Android, as the start and the tests play it: it opens the app's screens and
 * answers for the picker and the camera app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {

    /**
     * Welcome and MainActivity fix their DATA_PATH when their class loads, in whichever test that
     * is, so every test gets the same external storage folder, emptied.
     */
    static final Path STORAGE = Paths.get("target", "storage").toAbsolutePath();

    @Before
    public void emptyStorage() throws IOException {
        if (Files.exists(STORAGE)) {
            try (Stream<Path> paths = Files.walk(STORAGE)) {
                // Reverse order visits children before their folder, so each folder is already
                // empty when it is deleted; the walk includes STORAGE itself, which is created
                // again just below.
                paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        Files.createDirectories(STORAGE);
        // Environment.getExternalStorageDirectory then gives this folder in every test, matching
        // the DATA_PATH values fixed when the classes load.
        ShadowEnvironment.setExternalStorageDirectory(STORAGE);
    }

    static void print(Activity activity, Object shown) {
        System.out.println(activity.getClass().getSimpleName() + ": " + shown);
    }

    static EditText field(Activity main) {
        return main.findViewById(R.id.webView_odiya);
    }

    /**
     * Opens Welcome and lets its splash run to its end, printing each progress text. With turn,
     * the screen turns to landscape once the splash has begun.
     */
    static Welcome splash(boolean turn) throws InterruptedException {
        // Only created here, so the text watcher is attached before start and resume let the
        // splash change the text.
        ActivityController<Welcome> controller = Robolectric.buildActivity(Welcome.class).create();
        Welcome welcome = controller.get();
        ((TextView) welcome.findViewById(R.id.textView)).addTextChangedListener(new TextWatcher() {
            String shown = "";

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Printing only when the text differs from the last printed one keeps a repeated
                // setting of the same text from printing twice.
                if (!s.toString().equals(shown)) {
                    print(welcome, shown = s.toString());
                }
            }
        });
        controller.start().resume().visible();
        if (turn) {
            // "+land" adds the landscape qualifier to the current ones; configurationChange then
            // recreates the activity, so controller.get() below may return a new instance.
            RuntimeEnvironment.setQualifiers("+land");
            controller.configurationChange();
        }
        // Every 50 ms this runs the tasks posted to the main looper, until the splash finishes the
        // activity or 30 seconds pass; on a timeout the unfinished activity is returned as it is.
        for (long end = System.currentTimeMillis() + 30000; !controller.get().isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return controller.get();
    }

    /**
     * Presses Camera or Gallery and answers with the image as the camera app or the picker does.
     * Returns the intent of the activity then started.
     */
    static Intent pick(SelectImageActivity selectImage, String source, File image) throws IOException {
        boolean camera = source.equals("camera");
        selectImage.findViewById(camera ? R.id.btnCamera : R.id.btnGallery).performClick();
        // This is the camera or picker request; nothing really handles it, so receiveResult below
        // delivers the answer by hand.
        Intent request = shadowOf(selectImage).getNextStartedActivity();
        Intent answer = null;
        if (camera) {
            Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // Copying the image to the EXTRA_OUTPUT path does what the camera app does, and the
            // camera result then carries no intent.
            Files.copy(image.toPath(), Paths.get(output.getPath()), StandardCopyOption.REPLACE_EXISTING);
        } else {
            answer = new Intent().setData(Uri.fromFile(image));
        }
        shadowOf(selectImage).receiveResult(request, Activity.RESULT_OK, answer);
        // Once it has the result, SelectImageActivity has started MainActivity; this returns that
        // intent, or null if nothing was started.
        return shadowOf(selectImage).getNextStartedActivity();
    }

    /**
     * Opens MainActivity and waits until its OCR is done and the progress dialog is gone.
     */
    static MainActivity ocr(Intent intent) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The latest dialog is taken to be MainActivity's progress dialog, so setup must already
        // have shown it; the loop then waits up to 60 seconds for it to close.
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (long end = System.currentTimeMillis() + 60000; dialog.isShowing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return main;
    }
}
