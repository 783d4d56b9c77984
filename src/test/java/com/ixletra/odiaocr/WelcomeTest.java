/*
 * Tests Welcome's splash. It must copy the bundled ori trained data into external storage, and
 * open SelectImageActivity only once, even when the screen turns. The logo must be sized to the
 * screen. The copy must also leave a tessdata folder alone when that folder already holds files.
 */
package com.ixletra.odiaocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class WelcomeTest extends Host {

    @Test
    public void splashCopiesTrainedDataThenOpensTheSelectionScreen() throws Exception {
        Welcome welcome = splash(false);

        assertEquals("Finished..", ((TextView) welcome.findViewById(R.id.textView)).getText().toString());
        // Equal lengths of the asset and the copied file show that the whole file was copied.
        assertEquals(new File("src/main/assets/tessdata/ori.traineddata").length(),
                new File(Welcome.DATA_PATH + "tessdata/ori.traineddata").length());
        assertTrue(new File(Welcome.DATA_MAIN).isDirectory());
        assertEquals(SelectImageActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        ImageView logo = welcome.findViewById(R.id.imageView1);
        RelativeLayout.LayoutParams margins = (RelativeLayout.LayoutParams) logo.getLayoutParams();
        // The logo bitmap is scaled to the display width less the logo's left and right margins.
        assertEquals(welcome.getWindowManager().getDefaultDisplay().getWidth() - margins.leftMargin - margins.rightMargin,
                ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void turningTheScreenDuringTheSplashOpensOneSelectionScreen() throws Exception {
        Welcome welcome = splash(true);

        // Exactly one started activity: the recreated Welcome must not start a second selection
        // screen.
        assertNotNull(shadowOf(welcome).getNextStartedActivity());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void copySkipsATessdataFolderThatHoldsFiles() throws Exception {
        // A tessdata folder that already holds one file makes checkCopy skip the copy, so
        // afterwards it still holds only that file.
        new File(Welcome.DATA_PATH + "tessdata/").mkdirs();
        new File(Welcome.DATA_PATH + "tessdata/eng.traineddata").createNewFile();

        Robolectric.buildActivity(Welcome.class).get().checkCopy();

        assertEquals(1, new File(Welcome.DATA_PATH + "tessdata/").list().length);
    }
}
