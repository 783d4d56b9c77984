/*
 * Stand-in for tess-two's TessBaseAPI, whose Android native libraries cannot load in the JVM that
 * Robolectric runs in. It keeps only the members MainActivity calls and hands the OCR to Debian's
 * tesseract command (package tesseract-ocr), which reads <datapath>tessdata/<lang>.traineddata.
 */
package com.googlecode.tesseract.android;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class TessBaseAPI {

    private boolean debug;
    private File tessdata;
    private String language;
    private File image;

    /**
     * With debug on, tesseract's own messages go to this process's error stream.
     */
    public void setDebug(boolean enabled) {
        debug = enabled;
    }

    /**
     * Returns whether the trained data for the language is there.
     */
    public boolean init(String datapath, String language) {
        // A missing tessdata folder just gives false in this stub, whereas tess-two's init throws
        // IllegalArgumentException.
        this.tessdata = new File(datapath, "tessdata");
        this.language = language;
        return new File(tessdata, language + ".traineddata").isFile();
    }

    /**
     * Keeps the image as a PNG in a temporary file until end().
     */
    public void setImage(Bitmap bmp) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
        try {
            image = File.createTempFile("tess", ".png");
            Files.write(image.toPath(), png.toByteArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Recognizes the image set last, with no page separator after the text.
     */
    public String getUTF8Text() {
        try {
            Process tesseract = new ProcessBuilder("tesseract", image.getPath(), "stdout",
                    "--tessdata-dir", tessdata.getPath(), "-l", language, "-c", "page_separator=")
                    .redirectError(debug ? ProcessBuilder.Redirect.INHERIT : ProcessBuilder.Redirect.DISCARD)
                    .start();
            String text = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            tesseract.waitFor();
            return text;
        } catch (IOException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public void end() {
        if (image != null) {
            image.delete();
            image = null;
        }
    }
}
