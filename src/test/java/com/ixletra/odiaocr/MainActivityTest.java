/*
 * Robolectric tests of MainActivity's on-screen keyboard and its buttons. Before each test,
 * CommonFunctions.arrayIndex, the static layout choice that a new MainActivity reads, is reset and
 * MainActivity is opened with no intent. Tests that need another layout set the index and call
 * reopen. The helpers read key labels and image colours, press keys by id, and place text and a
 * cursor in the field that the keys edit.
 */
package com.ixletra.odiaocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends Host {

    /**
     * ARGB colour of the top-left pixel of the shift key's image while shift is on; NORMAL_GREY is
     * the same pixel while shift is off.
     */
    static final int SHIFT_BLUE = 0xFF1565C0;
    static final int NORMAL_GREY = 0xFF9E9E9E;

    MainActivity main;
    EditText field;

    @Before
    public void open() {
        // arrayIndex is static, so without this reset a layout chosen in an earlier test would
        // carry over into this one.
        CommonFunctions.arrayIndex = 0;
        reopen();
    }

    private void reopen() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        field = field(main);
    }

    private String label(int key) {
        return ((TextView) main.findViewById(key)).getText().toString();
    }

    private int colour(int key) {
        // Reads only pixel (0, 0), and the cast requires the button's drawable to be a
        // BitmapDrawable.
        return ((BitmapDrawable) ((ImageButton) main.findViewById(key)).getDrawable()).getBitmap().getPixel(0, 0);
    }

    private void press(int... keys) {
        for (int key : keys) {
            main.findViewById(key).performClick();
        }
    }

    private void type(String text, int cursor) {
        field.setText(text);
        // The cursor is an index between chars, so type("ab", 1) puts it between a and b.
        field.setSelection(cursor);
    }

    @Test
    public void keyInsertsItsLabelAtTheCursor() {
        assertEquals("\u0b02", label(R.id.btna1));
        type("ab", 1);

        // With the cursor at 1 in "ab", the label goes between a and b and the cursor moves past
        // it to 2.
        press(R.id.btna1);
        assertEquals("a\u0b02b", field.getText().toString());
        assertEquals(2, field.getSelectionStart());

        // A key whose label is empty inserts nothing, so the text stays as it was.
        press(R.id.btnd1);
        assertEquals("", label(R.id.btnd1));
        assertEquals("a\u0b02b", field.getText().toString());
    }

    @Test
    public void backspaceNewLineAndSpace() {
        type("abc", 2);

        // btnb13 deletes the char before the cursor, so "abc" with the cursor at 2 becomes "ac" at
        // 1; the space and the newline then go in at the cursor and move it on by one each.
        press(R.id.btnb13);
        assertEquals("ac", field.getText().toString());
        assertEquals(1, field.getSelectionStart());

        press(R.id.btnd12);
        assertEquals("a c", field.getText().toString());
        assertEquals(2, field.getSelectionStart());

        press(R.id.btnc13);
        assertEquals("a c\n", field.getText().toString());
        assertEquals(4, field.getSelectionStart());

        // At cursor 0 there is no char before it, so backspace changes nothing.
        field.setSelection(0);
        press(R.id.btnb13);
        assertEquals("a c\n", field.getText().toString());
    }

    @Test
    public void shiftTogglesShiftedLabelsAndItsImage() {
        CommonFunctions.arrayIndex = 1;
        reopen();
        String unshifted = label(R.id.btna6);

        // In layout 1 the shifted a6 key types three chars at once, and the cursor moves past all
        // three, to 3.
        press(R.id.btnShift);
        assertEquals(SHIFT_BLUE, colour(R.id.btnShift));
        press(R.id.btna6);
        assertEquals("\u0b1c\u0b4d\u0b1e", field.getText().toString());
        assertEquals(3, field.getSelectionStart());

        // Turning shift off restores both the grey image and the unshifted labels.
        press(R.id.btnShift);
        assertEquals(NORMAL_GREY, colour(R.id.btnShift));
        assertEquals(unshifted, label(R.id.btna6));
    }

    @Test
    public void englishShiftSevenTypesAnAmpersand() {
        // Layout 3 is the English one, where shift then a8 gives "&".
        CommonFunctions.arrayIndex = 3;
        reopen();

        press(R.id.btnShift, R.id.btna8);

        assertEquals("&", field.getText().toString());
    }

    @Test
    public void alphabeticLayoutTypesLaAndLla() {
        CommonFunctions.arrayIndex = 2;
        reopen();

        press(R.id.btnb11, R.id.btnb12);

        assertEquals("\u0b32\u0b33", field.getText().toString());
    }

    @Test
    public void chosenLayoutRelabelsTheKeysAndIsRestored() {
        // btnc1 opens the layout chooser with four items; choosing item 3 relabels b1 as "q" and
        // saves 3 under index_save in the default preferences.
        press(R.id.btnc1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(4, shadowOf(dialog).getItems().length);

        shadowOf(dialog).clickOnItem(3);
        assertEquals("q", label(R.id.btnb1));
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(main).getInt(main.getString(R.string.index_save), 0));

        // Resetting the static index before reopening shows that the saved preference, not
        // arrayIndex, decides the layout.
        CommonFunctions.arrayIndex = 0;
        reopen();
        assertEquals("q", label(R.id.btnb1));
    }

    @Test
    public void copyPutsTheTextOnTheClipboardUnlessBlank() {
        ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
        // Text of only spaces counts as blank: a toast says so and no clip is set.
        type("  ", 0);
        press(R.id.imgbtnCopy);
        assertEquals("No text available", ShadowToast.getTextOfLatestToast());
        assertFalse(clipboard.hasPrimaryClip());

        type("\u0b13", 0);
        press(R.id.imgbtnCopy);
        assertEquals("Text copied", ShadowToast.getTextOfLatestToast());
        assertEquals("\u0b13", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void tappingTheFieldHidesTheSystemKeyboard() {
        InputMethodManager keyboard = main.getSystemService(InputMethodManager.class);
        // Showing the soft input first lets the test show that the click is what hides it.
        keyboard.showSoftInput(field, 0);

        field.performClick();

        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void backClosesTheScreen() {
        // Back finishes MainActivity, so the screen beneath it shows again.
        main.onBackPressed();

        assertTrue(main.isFinishing());
    }
}
