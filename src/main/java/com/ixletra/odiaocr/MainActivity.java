/*
 * Turns an image into editable text with Tesseract OCR, then lets the user edit that text through
 * an on-screen keyboard made of about fifty buttons. On launch, the image path from the intent is
 * decoded and handed to a worker thread. The worker stores its output in recognizedText and sends
 * message 0 to handler, which writes the text into the EditText on the main thread. Key labels
 * come from one of four layouts chosen by CommonFunctions.arrayIndex, which is kept in the default
 * SharedPreferences; a shift toggle swaps a second label set in. Pressing a text key inserts its
 * current label at the cursor, and build shadows the text so that backspace and enter can edit it.
 */
package com.ixletra.odiaocr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.googlecode.tesseract.android.TessBaseAPI;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Date;

/**
 * The activity is its own click listener for every key, so a single onClick switch on view id
 * handles all key presses.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * Request code for the content picker result. The camera request uses the literal 1, so these
     * two values must stay distinct for onActivityResult to route correctly.
     */
    private static final int FILE_SELECT_CODE = 0;
    /**
     * Computed once, when the class loads. It is the folder for camera output files and also the
     * data path given to Tesseract init. The trailing slash is needed because startCameraActivity
     * appends a bare file name to it.
     */
    public static final String DATA_PATH = Environment.getExternalStorageDirectory().toString() + "/OCR/";
    /**
     * Four rows of keys, a to d. Each text key's label is rewritten by the layout methods and is
     * exactly what a press inserts. The ImageButton keys are special: btnb13 is backspace, btnc1
     * opens the layout chooser, btnc13 appends a newline, btnShift toggles shift and btnd12
     * inserts a space.
     */
    Button btna1;
    Button btna2;
    Button btna3;
    Button btna4;
    Button btna5;
    Button btna6;
    Button btna7;
    Button btna8;
    Button btna9;
    Button btna10;
    Button btna11;
    Button btna12;
    Button btna13;
    Button btnb1;
    Button btnb2;
    Button btnb3;
    Button btnb4;
    Button btnb5;
    Button btnb6;
    Button btnb7;
    Button btnb8;
    Button btnb9;
    Button btnb10;
    Button btnb11;
    Button btnb12;
    ImageButton btnb13;
    ImageButton btnc1;
    Button btnc2;
    Button btnc3;
    Button btnc4;
    Button btnc5;
    Button btnc6;
    Button btnc7;
    Button btnc8;
    Button btnc9;
    Button btnc10;
    Button btnc11;
    Button btnc12;
    ImageButton btnc13;
    ImageButton btnShift;
    Button btnd1;
    Button btnd2;
    Button btnd3;
    Button btnd4;
    Button btnd5;
    Button btnd6;
    Button btnd7;
    Button btnd8;
    Button btnd9;
    Button btnd10;
    Button btnd11;
    ImageButton btnd12;
    protected ImageButton btn_saveas;
    protected ImageButton imgbtnCopy;
    /**
     * Language code passed with DATA_PATH to TessBaseAPI.init in both getOcrText overloads.
     * Changing it changes which trained data Tesseract must find under DATA_PATH.
     */
    public String lang = "ori";
    /**
     * Despite its name this is an EditText; it holds both the OCR result and everything typed on
     * the on-screen keys.
     */
    private EditText webView_odiya;
    /**
     * Set from getPath after a file is picked. It can be null when the URI has no resolvable
     * "_data" column or uses another scheme.
     */
    private String selectedPath;
    public String fileName;
    /**
     * Timestamped photo path written by startCameraActivity and read back in onPhotoTaken. The
     * camera result is only usable if this was set before the capture intent was launched.
     */
    protected String _path;
    protected boolean _taken;

    /**
     * Written by a worker thread and read by handler on the main thread. It stays null until the
     * first recognition finishes.
     */
    private String recognizedText = null;

    /**
     * Replaced by each progressdialog call, so only the most recent dialog is reachable for
     * dismissal.
     */
    ProgressDialog myProgressDialog;

    /**
     * Set to true by the text watcher whenever the EditText content diverges from build.
     */
    boolean textflag = false;
    /**
     * Current shift state for whichever layout is active. Each shift press flips it, and the icon
     * and labels follow.
     */
    boolean shiftFlag = false;
    protected ImageButton btn_share;

    Typeface tf = null;

    /**
     * The order here must match the arrayIndex checks in initview and saveSharedPreferences: 0
     * easy, 1 inscript, 2 alphabetic, 3 English. The chooser dialog reports its position as the
     * index.
     */
    String[] switchArray = {"Easy Keyboard", "Inscript Keyboard", "Alphabetic Keyboard", "English Keyboard"};

    /**
     * Shadow copy of the EditText content. Backspace and enter edit this buffer and then push it
     * back whole, so it must match the visible text; the text watcher resyncs it after every
     * change.
     */
    StringBuilder build = new StringBuilder();

    /**
     * A no-argument Handler binds to the looper of the thread that creates it. Here that is the
     * activity's main thread, so handleMessage may touch views even though the workers that send
     * to it may not.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // The dialog is closed before the switch, so every message, including an unknown code,
            // ends the progress display.
            myProgressDialog.dismiss();
            switch (msg.what) {
                case 0:

                    try {
                        // An empty recognition result leaves the current text alone. If
                        // recognizedText is still null, equals throws, the catch only logs it, and
                        // the text is left unchanged.
                        if (!recognizedText.equals("")) {
                            webView_odiya.setText(recognizedText);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;

                case 1:
                    Toast.makeText(getBaseContext(), "File Saved :" + fileName, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. loadSharedPreferences must set arrayIndex before initview picks a
        // layout, and initializecomponent must create tf before initview applies it to every text
        // key.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        loadSharedPreferences();
        initializecomponent();
        // The multi-line flag lets the newline inserted by the enter key display as a line break
        // instead of being flattened.
        webView_odiya.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        initview();

        // A tap on the text area hides the system soft keyboard, so the on-screen key grid stays
        // the only input while the cursor can still be placed.
        webView_odiya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(webView_odiya.getWindowToken(), 0);
            }
        });

        webView_odiya.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Copies the new text into build whenever they differ. For example, after insertText
            // turns "ab" into "aXb", build still holds "ab", so it is cleared and refilled with
            // "aXb" and textflag becomes true.
            public void afterTextChanged(Editable s) {

                // When backspace or enter has just written build into the field, the two strings
                // already match, so the rebuild is skipped.
                if (!build.toString().equals(s.toString())) {
                    build.setLength(0);
                    build.append(s.toString());
                    textflag = true;
                }

            }
        });
        try {
            // The "bitmap" extra carries a file path.
            String path = getIntent().getStringExtra("bitmap");
            // Whatever bitmap this yields, including null, is passed on. Failures inside the OCR
            // worker are caught there, and message 0 is still sent, so the dialog is dismissed.
            Bitmap bt = BitmapFactory.decodeFile(path);
            // Resolves to the Bitmap overload, which runs recognition on an already decoded image
            // instead of reopening a file.
            progressdialog(bt);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds every key, makes the activity its click listener and applies tf to the text keys;
     * ImageButtons get no typeface. It then loads the labels of the saved layout.
     */
    private void initview() {

        btna1 = (Button) findViewById(R.id.btna1);
        btna1.setOnClickListener(this);
        btna1.setTypeface(tf);

        btna2 = (Button) findViewById(R.id.btna2);
        btna2.setOnClickListener(this);
        btna2.setTypeface(tf);

        btna3 = (Button) findViewById(R.id.btna3);
        btna3.setOnClickListener(this);
        btna3.setTypeface(tf);

        btna4 = (Button) findViewById(R.id.btna4);
        btna4.setOnClickListener(this);
        btna4.setTypeface(tf);

        btna5 = (Button) findViewById(R.id.btna5);
        btna5.setOnClickListener(this);
        btna5.setTypeface(tf);

        btna6 = (Button) findViewById(R.id.btna6);
        btna6.setOnClickListener(this);
        btna6.setTypeface(tf);

        btna7 = (Button) findViewById(R.id.btna7);
        btna7.setOnClickListener(this);
        btna7.setTypeface(tf);

        btna8 = (Button) findViewById(R.id.btna8);
        btna8.setOnClickListener(this);
        btna8.setTypeface(tf);

        btna9 = (Button) findViewById(R.id.btna9);
        btna9.setOnClickListener(this);
        btna9.setTypeface(tf);

        btna10 = (Button) findViewById(R.id.btna10);
        btna10.setOnClickListener(this);
        btna10.setTypeface(tf);

        btna11 = (Button) findViewById(R.id.btna11);
        btna11.setOnClickListener(this);
        btna11.setTypeface(tf);

        btna12 = (Button) findViewById(R.id.btna12);
        btna12.setOnClickListener(this);
        btna12.setTypeface(tf);

        btna13 = (Button) findViewById(R.id.btna13);
        btna13.setOnClickListener(this);
        btna13.setTypeface(tf);

        btnb1 = (Button) findViewById(R.id.btnb1);
        btnb1.setOnClickListener(this);
        btnb1.setTypeface(tf);

        btnb2 = (Button) findViewById(R.id.btnb2);
        btnb2.setOnClickListener(this);
        btnb2.setTypeface(tf);

        btnb3 = (Button) findViewById(R.id.btnb3);
        btnb3.setOnClickListener(this);
        btnb3.setTypeface(tf);

        btnb4 = (Button) findViewById(R.id.btnb4);
        btnb4.setOnClickListener(this);
        btnb4.setTypeface(tf);

        btnb5 = (Button) findViewById(R.id.btnb5);
        btnb5.setOnClickListener(this);
        btnb5.setTypeface(tf);

        btnb6 = (Button) findViewById(R.id.btnb6);
        btnb6.setOnClickListener(this);
        btnb6.setTypeface(tf);

        btnb7 = (Button) findViewById(R.id.btnb7);
        btnb7.setOnClickListener(this);
        btnb7.setTypeface(tf);

        btnb8 = (Button) findViewById(R.id.btnb8);
        btnb8.setOnClickListener(this);
        btnb8.setTypeface(tf);

        btnb9 = (Button) findViewById(R.id.btnb9);
        btnb9.setOnClickListener(this);
        btnb9.setTypeface(tf);

        btnb10 = (Button) findViewById(R.id.btnb10);
        btnb10.setOnClickListener(this);
        btnb10.setTypeface(tf);

        btnb11 = (Button) findViewById(R.id.btnb11);
        btnb11.setOnClickListener(this);
        btnb11.setTypeface(tf);

        btnb12 = (Button) findViewById(R.id.btnb12);
        btnb12.setOnClickListener(this);
        btnb12.setTypeface(tf);

        btnb13 = (ImageButton) findViewById(R.id.btnb13);
        btnb13.setOnClickListener(this);

        btnc1 = (ImageButton) findViewById(R.id.btnc1);
        btnc1.setOnClickListener(this);

        btnc2 = (Button) findViewById(R.id.btnc2);
        btnc2.setOnClickListener(this);
        btnc2.setTypeface(tf);

        btnc3 = (Button) findViewById(R.id.btnc3);
        btnc3.setOnClickListener(this);
        btnc3.setTypeface(tf);

        btnc4 = (Button) findViewById(R.id.btnc4);
        btnc4.setOnClickListener(this);
        btnc4.setTypeface(tf);

        btnc5 = (Button) findViewById(R.id.btnc5);
        btnc5.setOnClickListener(this);
        btnc5.setTypeface(tf);

        btnc6 = (Button) findViewById(R.id.btnc6);
        btnc6.setOnClickListener(this);
        btnc6.setTypeface(tf);

        btnc7 = (Button) findViewById(R.id.btnc7);
        btnc7.setOnClickListener(this);
        btnc7.setTypeface(tf);

        btnc8 = (Button) findViewById(R.id.btnc8);
        btnc8.setOnClickListener(this);
        btnc8.setTypeface(tf);

        btnc9 = (Button) findViewById(R.id.btnc9);
        btnc9.setOnClickListener(this);
        btnc9.setTypeface(tf);

        btnc10 = (Button) findViewById(R.id.btnc10);
        btnc10.setOnClickListener(this);
        btnc10.setTypeface(tf);

        btnc11 = (Button) findViewById(R.id.btnc11);
        btnc11.setOnClickListener(this);
        btnc11.setTypeface(tf);

        btnc12 = (Button) findViewById(R.id.btnc12);
        btnc12.setOnClickListener(this);
        btnc12.setTypeface(tf);

        btnc13 = (ImageButton) findViewById(R.id.btnc13);
        btnc13.setOnClickListener(this);

        btnShift = (ImageButton) findViewById(R.id.btnShift);
        btnShift.setOnClickListener(this);

        btnd1 = (Button) findViewById(R.id.btnd1);
        btnd1.setOnClickListener(this);
        btnd1.setTypeface(tf);

        btnd2 = (Button) findViewById(R.id.btnd2);
        btnd2.setOnClickListener(this);
        btnd2.setTypeface(tf);

        btnd3 = (Button) findViewById(R.id.btnd3);
        btnd3.setOnClickListener(this);
        btnd3.setTypeface(tf);

        btnd4 = (Button) findViewById(R.id.btnd4);
        btnd4.setOnClickListener(this);
        btnd4.setTypeface(tf);

        btnd5 = (Button) findViewById(R.id.btnd5);
        btnd5.setOnClickListener(this);
        btnd5.setTypeface(tf);

        btnd6 = (Button) findViewById(R.id.btnd6);
        btnd6.setOnClickListener(this);
        btnd6.setTypeface(tf);

        btnd7 = (Button) findViewById(R.id.btnd7);
        btnd7.setOnClickListener(this);
        btnd7.setTypeface(tf);

        btnd8 = (Button) findViewById(R.id.btnd8);
        btnd8.setOnClickListener(this);
        btnd8.setTypeface(tf);

        btnd9 = (Button) findViewById(R.id.btnd9);
        btnd9.setOnClickListener(this);
        btnd9.setTypeface(tf);

        btnd10 = (Button) findViewById(R.id.btnd10);
        btnd10.setOnClickListener(this);
        btnd10.setTypeface(tf);

        btnd11 = (Button) findViewById(R.id.btnd11);
        btnd11.setOnClickListener(this);
        btnd11.setTypeface(tf);

        btnd12 = (ImageButton) findViewById(R.id.btnd12);
        btnd12.setOnClickListener(this);

        // Selects the unshifted labels and sets the four CommonFunctions flags so that exactly one
        // is true for indexes 0 to 3. Any other index keeps the XML labels and leaves the flags as
        // they were. The same chain appears in saveSharedPreferences, and the two must be kept in
        // step.
        if (CommonFunctions.arrayIndex == 0) {
            unshiftEasy();
            CommonFunctions.easyFlag = true;
            CommonFunctions.englishFlag = false;
            CommonFunctions.inscriptFlag = false;
            CommonFunctions.alphabeticFlag = false;
        } else if (CommonFunctions.arrayIndex == 1) {
            unshiftInscript();
            CommonFunctions.easyFlag = false;
            CommonFunctions.englishFlag = false;
            CommonFunctions.inscriptFlag = true;
            CommonFunctions.alphabeticFlag = false;
        } else if (CommonFunctions.arrayIndex == 2) {
            unshiftAlphabet();
            CommonFunctions.easyFlag = false;
            CommonFunctions.englishFlag = false;
            CommonFunctions.inscriptFlag = false;
            CommonFunctions.alphabeticFlag = true;
        } else if (CommonFunctions.arrayIndex == 3) {
            unshiftEnglish();
            CommonFunctions.easyFlag = false;
            CommonFunctions.englishFlag = true;
            CommonFunctions.inscriptFlag = false;
            CommonFunctions.alphabeticFlag = false;
        }
    }

    /**
     * Overwrites arrayIndex only when the key exists, so on first launch CommonFunctions keeps
     * whatever value it already holds.
     */
    public void loadSharedPreferences() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (sharedPreferences.contains(getString(R.string.index_save))) {
            CommonFunctions.arrayIndex = sharedPreferences.getInt(getString(R.string.index_save), 0);
        }
    }

    private void initializecomponent() {
        // The font asset is loaded before the EditText is looked up. Both the text area and the
        // keys render with this one Typeface, so labels and typed text look the same.
        tf = Typeface.createFromAsset(getAssets(), "jagannatha.ttf");
        webView_odiya = (EditText) findViewById(R.id.webView_odiya);

        imgbtnCopy = (ImageButton) findViewById(R.id.imgbtnCopy);
        imgbtnCopy.setOnClickListener(this);

        webView_odiya.setTypeface(tf);

    }

    /**
     * Ends the activity directly without calling the superclass, so nothing else runs on back.
     */
    public void onBackPressed() {
        finish();
    }

    /**
     * Rebuilds the whole text with the label spliced in at the selection start; any selected text
     * is kept, not replaced. For example, "abc" with the cursor at 1 plus "X" gives "aXbc" with
     * the cursor at 2. A multi-character label such as a three-escape key moves the cursor by 3.
     */
    public void insertText(String text) {

        int pos1 = webView_odiya.getSelectionStart();
        String str = webView_odiya.getText()
                .toString();
        String str1 = str.substring(0, pos1);
        String str2 = str.substring(pos1);

        webView_odiya.setText(str1 + text + str2);
        // place the cursor after the inserted text
        webView_odiya.setSelection(pos1 + text.length());
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Text keys insert their label, and the image keys run their own
        // editing or settings actions.
        switch (v.getId()) {
            case R.id.imgbtnCopy:
                try {
                    // Text that is only whitespace counts as empty, but when text is present it is
                    // copied untrimmed.
                    if (!webView_odiya.getText().toString().trim().equals("")) {
                        // Uses the android.text ClipboardManager type cast from CLIPBOARD_SERVICE;
                        // its setText places plain text on the clipboard.
                        android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setText(webView_odiya.getText().toString());
                        Toast.makeText(this, "Text copied", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "No text available", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            // Every text key follows this pattern: its current label is the text it inserts. An
            // empty label, which several layouts assign to unused keys, makes the key do nothing.
            case R.id.btna1:
                if (!btna1.getText().toString().equals("")) {
                    insertText(btna1.getText().toString());
                }
                break;

            case R.id.btna2:
                if (!btna2.getText().toString().equals("")) {
                    insertText(btna2.getText().toString());
                }
                break;

            case R.id.btna3:
                if (!btna3.getText().toString().equals("")) {
                    insertText(btna3.getText().toString());
                }
                break;

            case R.id.btna4:
                if (!btna4.getText().toString().equals("")) {
                    insertText(btna4.getText().toString());
                }
                break;

            case R.id.btna5:
                if (!btna5.getText().toString().equals("")) {
                    insertText(btna5.getText().toString());
                }
                break;

            case R.id.btna6:
                if (!btna6.getText().toString().equals("")) {
                    insertText(btna6.getText().toString());
                }
                break;

            case R.id.btna7:
                if (!btna7.getText().toString().equals("")) {
                    insertText(btna7.getText().toString());
                }
                break;

            case R.id.btna8:
                if (!btna8.getText().toString().equals("")) {
                    insertText(btna8.getText().toString());
                }
                break;

            case R.id.btna9:
                if (!btna9.getText().toString().equals("")) {
                    insertText(btna9.getText().toString());
                }
                break;

            case R.id.btna10:
                if (!btna10.getText().toString().equals("")) {
                    insertText(btna10.getText().toString());
                }
                break;

            case R.id.btna11:
                if (!btna11.getText().toString().equals("")) {
                    insertText(btna11.getText().toString());
                }
                break;

            case R.id.btna12:
                if (!btna12.getText().toString().equals("")) {
                    insertText(btna12.getText().toString());
                }
                break;

            case R.id.btna13:
                if (!btna13.getText().toString().equals("")) {
                    insertText(btna13.getText().toString());
                }
                break;

            case R.id.btnb1:
                if (!btnb1.getText().toString().equals("")) {
                    insertText(btnb1.getText().toString());
                }
                break;

            case R.id.btnb2:
                if (!btnb2.getText().toString().equals("")) {
                    insertText(btnb2.getText().toString());
                }
                break;

            case R.id.btnb3:
                if (!btnb3.getText().toString().equals("")) {
                    insertText(btnb3.getText().toString());
                }
                break;

            case R.id.btnb4:
                if (!btnb4.getText().toString().equals("")) {
                    insertText(btnb4.getText().toString());
                }
                break;

            case R.id.btnb5:
                if (!btnb5.getText().toString().equals("")) {
                    insertText(btnb5.getText().toString());
                }
                break;

            case R.id.btnb6:
                if (!btnb6.getText().toString().equals("")) {
                    insertText(btnb6.getText().toString());
                }
                break;

            case R.id.btnb7:
                if (!btnb7.getText().toString().equals("")) {
                    insertText(btnb7.getText().toString());
                }
                break;

            case R.id.btnb8:
                if (!btnb8.getText().toString().equals("")) {
                    insertText(btnb8.getText().toString());
                }
                break;

            case R.id.btnb9:
                if (!btnb9.getText().toString().equals("")) {
                    insertText(btnb9.getText().toString());
                }
                break;

            case R.id.btnb10:
                if (!btnb10.getText().toString().equals("")) {
                    insertText(btnb10.getText().toString());
                }
                break;

            case R.id.btnb11:
                if (!btnb11.getText().toString().equals("")) {
                    insertText(btnb11.getText().toString());
                }
                break;

            case R.id.btnb12:
                if (!btnb12.getText().toString().equals("")) {
                    insertText(btnb12.getText().toString());
                }
                break;

            // Backspace removes the char before the selection end from build, then writes build
            // back and moves the cursor left one. For example, "abc" with the cursor at 3 deletes
            // index 2, giving "ab" with the cursor at 2. It removes one UTF-16 unit per press, so
            // a multi-code-point label takes several presses to erase.
            case R.id.btnb13:

                if (webView_odiya.getText().length() > 0) {

                    // Only the selection end is used, so with a range selected just one char
                    // before its end is removed.
                    int pos = webView_odiya.getSelectionEnd();

                    if (pos > 0) {
                        build.deleteCharAt(pos - 1);
                        webView_odiya.setText(build.toString());
                        webView_odiya.setSelection(pos - 1);
                    }
                }

                break;

            // The dialog preselects the current layout. Choosing an entry stores its index,
            // persists it and relabels the keys through saveSharedPreferences before closing.
            case R.id.btnc1:
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("Select Keyboard");
                dialog.setSingleChoiceItems(switchArray, CommonFunctions.arrayIndex, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        CommonFunctions.arrayIndex = which;
                        saveSharedPreferences();

                        dialog.dismiss();

                    }
                }).show();

                break;

            case R.id.btnc2:
                if (!btnc2.getText().toString().equals("")) {
                    insertText(btnc2.getText().toString());
                }
                break;

            case R.id.btnc3:
                if (!btnc3.getText().toString().equals("")) {
                    insertText(btnc3.getText().toString());
                }
                break;

            case R.id.btnc4:
                if (!btnc4.getText().toString().equals("")) {
                    insertText(btnc4.getText().toString());
                }
                break;

            case R.id.btnc5:
                if (!btnc5.getText().toString().equals("")) {
                    insertText(btnc5.getText().toString());
                }
                break;

            case R.id.btnc6:
                if (!btnc6.getText().toString().equals("")) {
                    insertText(btnc6.getText().toString());
                }
                break;

            case R.id.btnc7:
                if (!btnc7.getText().toString().equals("")) {
                    insertText(btnc7.getText().toString());
                }
                break;

            case R.id.btnc8:
                if (!btnc8.getText().toString().equals("")) {
                    insertText(btnc8.getText().toString());
                }
                break;

            case R.id.btnc9:
                if (!btnc9.getText().toString().equals("")) {
                    insertText(btnc9.getText().toString());
                }
                break;

            case R.id.btnc10:
                if (!btnc10.getText().toString().equals("")) {
                    insertText(btnc10.getText().toString());
                }
                break;

            case R.id.btnc11:
                if (!btnc11.getText().toString().equals("")) {
                    insertText(btnc11.getText().toString());
                }
                break;

            case R.id.btnc12:
                if (!btnc12.getText().toString().equals("")) {
                    insertText(btnc12.getText().toString());
                }
                break;

            // Enter always appends to the end of build, whatever the cursor position, and then
            // moves the cursor to the end. For example, "ab" with the cursor at 1 becomes "ab\n"
            // with the cursor at 3.
            case R.id.btnc13:
                build.append("\n");
                webView_odiya.setText(build.toString());
                webView_odiya.setSelection(webView_odiya.getText().length());
                break;

            // These are four independent checks, one per layout. After initview or a layout choice
            // with an index from 0 to 3, only one layout flag is true, so a single block toggles
            // shiftFlag and swaps the icon and labels. shiftFlag is not cleared on a layout
            // change, so the first press after switching follows the old state.
            case R.id.btnShift:
                if (shiftFlag == false && CommonFunctions.easyFlag) {
                    shiftFlag = true;
                    btnShift.setImageResource(R.drawable.shift);
                    shiftEasy();
                } else if (shiftFlag == true && CommonFunctions.easyFlag) {
                    shiftFlag = false;
                    btnShift.setImageResource(R.drawable.normal);
                    unshiftEasy();
                }

                if (shiftFlag == false && CommonFunctions.englishFlag) {
                    shiftFlag = true;
                    btnShift.setImageResource(R.drawable.shift);
                    shiftEnglish();
                } else if (shiftFlag == true && CommonFunctions.englishFlag) {
                    shiftFlag = false;
                    btnShift.setImageResource(R.drawable.normal);
                    unshiftEnglish();
                }

                if (shiftFlag == false && CommonFunctions.inscriptFlag) {
                    shiftFlag = true;
                    btnShift.setImageResource(R.drawable.shift);
                    shiftInscript();
                } else if (shiftFlag == true && CommonFunctions.inscriptFlag) {
                    shiftFlag = false;
                    btnShift.setImageResource(R.drawable.normal);
                    unshiftInscript();
                }

                if (shiftFlag == false && CommonFunctions.alphabeticFlag) {
                    shiftFlag = true;
                    btnShift.setImageResource(R.drawable.shift);
                    shiftAlphabet();
                } else if (shiftFlag == true && CommonFunctions.alphabeticFlag) {
                    shiftFlag = false;
                    btnShift.setImageResource(R.drawable.normal);
                    unshiftAlphabet();
                }

                break;

            case R.id.btnd1:
                if (!btnd1.getText().toString().equals("")) {
                    insertText(btnd1.getText().toString());
                }
                break;

            case R.id.btnd2:
                if (!btnd2.getText().toString().equals("")) {
                    insertText(btnd2.getText().toString());
                }
                break;

            case R.id.btnd3:
                if (!btnd3.getText().toString().equals("")) {
                    insertText(btnd3.getText().toString());
                }
                break;

            case R.id.btnd4:
                if (!btnd4.getText().toString().equals("")) {
                    insertText(btnd4.getText().toString());
                }
                break;

            case R.id.btnd5:
                if (!btnd5.getText().toString().equals("")) {
                    insertText(btnd5.getText().toString());
                }
                break;

            case R.id.btnd6:
                if (!btnd6.getText().toString().equals("")) {
                    insertText(btnd6.getText().toString());
                }
                break;

            case R.id.btnd7:
                if (!btnd7.getText().toString().equals("")) {
                    insertText(btnd7.getText().toString());
                }
                break;

            case R.id.btnd8:
                if (!btnd8.getText().toString().equals("")) {
                    insertText(btnd8.getText().toString());
                }
                break;

            case R.id.btnd9:
                if (!btnd9.getText().toString().equals("")) {
                    insertText(btnd9.getText().toString());
                }
                break;

            case R.id.btnd10:
                if (!btnd10.getText().toString().equals("")) {
                    insertText(btnd10.getText().toString());
                }
                break;

            case R.id.btnd11:
                if (!btnd11.getText().toString().equals("")) {
                    insertText(btnd11.getText().toString());
                }
                break;

            // The space is appended to build and also inserted at the cursor. The text watcher
            // then replaces build with the real field content, so the final result is one space at
            // the cursor.
            case R.id.btnd12:
                build.append(" ");
                insertText(" ");
                break;
        }
    }

    /**
     * Builds a unique file name from the current time in milliseconds. For example, a time of
     * 12345 gives DATA_PATH + "12345.jpg". The camera writes the photo there, and request code 1
     * routes the result to onPhotoTaken.
     */
    protected void startCameraActivity() {
        Date date = new Date();
        _path = DATA_PATH + date.getTime() + ".jpg";

        File file = new File(_path);
        Uri outputFileUri = Uri.fromFile(file);

        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

        startActivityForResult(intent, 1);
    }

    /**
     * Dispatches on the request code. A picked file goes through getPath to the String OCR path,
     * and a captured photo goes to onPhotoTaken. Results that are not RESULT_OK are ignored before
     * the superclass call.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FILE_SELECT_CODE:
                if (resultCode == RESULT_OK) {
                    // Get the Uri of the selected file
                    Uri uri = data.getData();

                    // Can yield null. The String overload then fails to open the file inside its
                    // worker, and the failure is only logged.
                    selectedPath = getPath(this, uri);

                    Toast.makeText(this, selectedPath, Toast.LENGTH_SHORT).show();

                    progressdialog(selectedPath);
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    onPhotoTaken();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Resolves a URI to a filesystem path. A content URI is queried for its "_data" column, and a
     * file URI returns its own path. Any other scheme, a failed query or an empty cursor returns
     * null. The finally block closes the cursor even when the return inside try fires.
     */
    public static String getPath(Context context, Uri uri) {

        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {"_data"};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow("_data");
                // An empty cursor skips this return and falls through to the final null.
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }

    /**
     * Shows a modal, non-cancelable progress dialog, then runs recognition on a plain Thread so
     * the main thread stays responsive. Once getOcrText finishes or throws, message 0 is sent so
     * the handler can show the result.
     */
    private void progressdialog(final String path) {

        myProgressDialog = ProgressDialog.show(MainActivity.this, "Performing OCR ...", "Please wait.", false, false);

        Thread thread = new Thread() {
            public void run() {
                try {

                    getOcrText(path);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                myProgressDialog.dismiss();

                handler.sendEmptyMessage(0);

            }
        };
        thread.start();

    }

    /**
     * Opens the file, decodes it into a bitmap and closes the stream before recognition starts. A
     * failure to open is only logged, and decoding continues with the null stream. Exceptions from
     * the Tesseract calls propagate to the worker's catch.
     */
    private void getOcrText(String path) {

        InputStream istr = null;
        try {
            istr = new FileInputStream(path);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        try {
            if (istr != null) {
                istr.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A fresh TessBaseAPI is created, initialised and ended on every call, so each run pays
        // the full init cost and no native engine outlives the method. end must follow
        // getUTF8Text, because the text is read from the engine.
        TessBaseAPI baseApi = new TessBaseAPI();
        baseApi.setDebug(true);
        baseApi.init(DATA_PATH, lang);
        baseApi.setImage(bitmap);

        // Stored in the shared field rather than returned, because the worker hands off to the
        // handler only by sending a message code.
        recognizedText = baseApi.getUTF8Text();

        baseApi.end();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Decodes the captured photo at reduced size and corrects its orientation before recognition.
     * inSampleSize 4 quarters each dimension; for example, a 4000 by 3000 photo becomes 1000 by
     * 750. If any step throws, the catch logs it and the bitmap reached so far is still sent to
     * recognition.
     */
    protected void onPhotoTaken() {
        _taken = true;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        Bitmap bitmap = BitmapFactory.decodeFile(_path, options);

        try {
            ExifInterface exif = new ExifInterface(_path);
            int exifOrientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            int rotate = 0;

            // Only the three pure rotation tags set an angle. Normal, flipped, transposed and
            // unknown values leave rotate at 0, so no rotation is applied.
            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }

            // Rotating 90 degrees swaps the sides: the 1000 by 750 example comes out 750 by 1000.
            if (rotate != 0) {

                // Getting width & height of the given image.
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();

                // Setting pre rotate
                Matrix mtx = new Matrix();
                mtx.preRotate(rotate);

                // Rotating Bitmap
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, false);
            }

            // Convert to ARGB_8888
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        } catch (Exception e) {
            e.printStackTrace();
        }

        progressdialog(bitmap);
    }

    /**
     * Same flow as the String overload, but the worker receives an already decoded image, and only
     * the handler dismisses the dialog.
     */
    private void progressdialog(final Bitmap bitmap) {

        myProgressDialog = ProgressDialog.show(MainActivity.this, "Performing OCR ...", "Please wait.", false, false);

        Thread thread = new Thread() {
            public void run() {
                try {

                    getOcrText(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(0);
            }
        };
        thread.start();

    }

    /**
     * Runs the same per-call engine lifecycle as the String overload, without file access; a null
     * bitmap makes setImage throw into the worker's catch.
     */
    private void getOcrText(Bitmap bitmap) {

        TessBaseAPI baseApi = new TessBaseAPI();
        baseApi.setDebug(true);
        baseApi.init(DATA_PATH, lang);
        baseApi.setImage(bitmap);

        recognizedText = baseApi.getUTF8Text();

        baseApi.end();
    }

    /**
     * Returning true reports every menu item as handled without taking any action.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    /**
     * Shifted labels for layout 0. btnd1 is not assigned here, so it keeps the empty label set by
     * unshiftEasy and does nothing while this layout is active.
     */
    public void shiftEasy() {
        btna1.setText("\u0b01");
        btna2.setText("!");
        btna3.setText("\u20B9");
        btna4.setText("%");
        btna5.setText("\u0B3C");
        btna6.setText("\u0B60");
        btna7.setText("\u0B0B");
        btna8.setText("(");
        btna9.setText(")");
        btna10.setText("/");
        btna11.setText("*");
        btna12.setText("-");
        btna13.setText("+");

        btnb1.setText("\u0B0A");
        btnb2.setText("\u0B08");
        btnb3.setText("\u0B48");
        btnb4.setText("\u0B43");
        btnb5.setText("\u0B25");
        btnb6.setText("\u0B2F");
        btnb7.setText("\u0B42");
        btnb8.setText("\u0B40");
        btnb9.setText("\u0B4c");
        btnb10.setText("\u0B2b");
        btnb11.setText("\u0B10");
        btnb12.setText("\u0B14");

        btnc2.setText("\u0b05");
        btnc3.setText("\u0b36");
        btnc4.setText("\u0b27");
        btnc5.setText("\u0B06");
        btnc6.setText("\u0B18");
        btnc7.setText("\u0B19");
        btnc8.setText("\u0B1D");
        btnc9.setText("\u0B16");
        btnc10.setText("\u0B33");
        btnc11.setText(":");
        btnc12.setText("\"");

        btnd2.setText("\u0B20");
        btnd3.setText("\u0B22");
        btnd4.setText("\u0B1b");
        btnd5.setText("\u0b71");
        btnd6.setText("\u0b2d");
        btnd7.setText("\u0B23");
        btnd8.setText("\u0B1e");
        btnd9.setText(",");
        btnd10.setText(".");
        btnd11.setText("?");
    }

    /**
     * Unshifted labels for layout 0, applied by initview and saveSharedPreferences for index 0.
     * Setting btnd1 to an empty string disables that key in both shift states of this layout.
     */
    public void unshiftEasy() {
        btna1.setText("\u0b02");
        btna2.setText("\u0b67");
        btna3.setText("\u0b68");
        btna4.setText("\u0b69");
        btna5.setText("\u0b6a");
        btna6.setText("\u0b6b");
        btna7.setText("\u0b6c");
        btna8.setText("\u0b6d");
        btna9.setText("\u0b6e");
        btna10.setText("\u0b6f");
        btna11.setText("\u0b66");
        btna12.setText("_");
        btna13.setText("=");

        btnb1.setText("\u0b09");
        btnb1.setTypeface(tf);

        btnb2.setText("\u0b07");
        btnb3.setText("\u0b47");
        btnb4.setText("\u0b30");
        btnb5.setText("\u0b24");
        btnb6.setText("\u0b5f");
        btnb7.setText("\u0b41");
        btnb8.setText("\u0b3f");
        btnb9.setText("\u0b4b");
        btnb10.setText("\u0b2a");
        btnb11.setText("\u0b0f");
        btnb12.setText("\u0b13");

        btnc2.setText("\u0b3e");
        btnc3.setText("\u0b38");
        btnc4.setText("\u0b26");
        btnc5.setText("\u0b37");
        btnc6.setText("\u0b17");
        btnc7.setText("\u0b39");
        btnc8.setText("\u0b1c");
        btnc9.setText("\u0b15");
        btnc10.setText("\u0b32");
        btnc11.setText(";");
        btnc12.setText("'");

        btnd1.setText("");
        btnd2.setText("\u0b1f");
        btnd3.setText("\u0b21");
        btnd4.setText("\u0b1a");
        btnd5.setText("\u0b4d");
        btnd6.setText("\u0b2c");
        btnd7.setText("\u0b28");
        btnd8.setText("\u0b2e");
        btnd9.setText(",");
        btnd10.setText(".");
        btnd11.setText("\u0964");
    }

    /**
     * Shifted labels for layout 3. Each label is exactly the one character a press inserts.
     */
    public void shiftEnglish() {
        btna1.setText("~");
        btna2.setText("!");
        btna3.setText("@");
        btna4.setText("#");
        btna5.setText("$");
        btna6.setText("%");
        btna7.setText("^");
        btna8.setText("&");
        btna9.setText("*");
        btna10.setText("(");
        btna11.setText(")");
        btna12.setText("_");
        btna13.setText("+");

        btnb1.setText("Q");
        btnb2.setText("W");
        btnb3.setText("E");
        btnb4.setText("R");
        btnb5.setText("T");
        btnb6.setText("Y");
        btnb7.setText("U");
        btnb8.setText("I");
        btnb9.setText("O");
        btnb10.setText("P");
        btnb11.setText("{");
        btnb12.setText("}");

        btnc2.setText("A");
        btnc3.setText("S");
        btnc4.setText("D");
        btnc5.setText("F");
        btnc6.setText("G");
        btnc7.setText("H");
        btnc8.setText("J");
        btnc9.setText("K");
        btnc10.setText("L");
        btnc11.setText(":");
        btnc12.setText("\"");

        // btnd1 carries a label only in the English layout and in unshiftAlphabet; the easy and
        // inscript layouts leave it empty.
        btnd1.setText("|");
        btnd2.setText("Z");
        btnd3.setText("X");
        btnd4.setText("C");
        btnd5.setText("V");
        btnd6.setText("B");
        btnd7.setText("N");
        btnd8.setText("M");
        btnd9.setText("<");
        btnd10.setText(">");
        btnd11.setText("?");

    }

    /**
     * Unshifted labels for layout 3, applied when index 3 is loaded or chosen; every text key gets
     * a one-character label.
     */
    public void unshiftEnglish() {
        btna1.setText("`");
        btna2.setText("1");
        btna3.setText("2");
        btna4.setText("3");
        btna5.setText("4");
        btna6.setText("5");
        btna7.setText("6");
        btna8.setText("7");
        btna9.setText("8");
        btna10.setText("9");
        btna11.setText("0");
        btna12.setText("-");
        btna13.setText("=");

        btnb1.setText("q");
        btnb2.setText("w");
        btnb3.setText("e");
        btnb4.setText("r");
        btnb5.setText("t");
        btnb6.setText("y");
        btnb7.setText("u");
        btnb8.setText("i");
        btnb9.setText("o");
        btnb10.setText("p");
        btnb11.setText("[");
        btnb12.setText("]");

        btnc2.setText("a");
        btnc3.setText("s");
        btnc4.setText("d");
        btnc5.setText("f");
        btnc6.setText("g");
        btnc7.setText("h");
        btnc8.setText("j");
        btnc9.setText("k");
        btnc10.setText("l");
        btnc11.setText(";");
        btnc12.setText("'");

        // The Java escape yields a single backslash, so one press inserts one character.
        btnd1.setText("\\");
        btnd2.setText("z");
        btnd3.setText("x");
        btnd4.setText("c");
        btnd5.setText("v");
        btnd6.setText("b");
        btnd7.setText("n");
        btnd8.setText("m");
        btnd9.setText(",");
        btnd10.setText(".");
        btnd11.setText("/");

    }

    /**
     * Shifted labels for layout 1. Several keys get empty labels and are disabled, while some
     * labels hold two or three code points that insertText inserts together and backspace removes
     * one at a time.
     */
    public void shiftInscript() {
        btna1.setText("");
        btna2.setText("");
        btna3.setText("");
        btna4.setText("\u0b4d\u0b30");
        btna5.setText("\u0b30\u0b4d");
        btna6.setText("\u0b1c\u0b4d\u0b1e");
        btna7.setText("\u0b24\u0b4d\u0b30");
        btna8.setText("\u0b15\u0b4d\u0b37");
        btna9.setText("\u0b36\u0b4d\u0b30");
        btna10.setText("(");
        btna11.setText(")");
        btna12.setText("\u0b03");
        btna13.setText("\u0b0b");

        btnb1.setText("\u0b14");
        btnb2.setText("\u0b10");
        btnb3.setText("\u0b06");
        btnb4.setText("\u0b08");
        btnb5.setText("\u0b0a");
        btnb6.setText("\u0b2d");
        btnb7.setText("\u0b19");
        btnb8.setText("\u0b18");
        btnb9.setText("\u0b27");
        btnb10.setText("\u0b1d");
        btnb11.setText("\u0b22");
        btnb12.setText("\u0b1e");

        btnc2.setText("\u0b13");
        btnc3.setText("\u0b0f");
        btnc4.setText("\u0b05");
        btnc5.setText("\u0b07");
        btnc6.setText("\u0b09");
        btnc7.setText("\u0b2b");
        btnc8.setText("");
        btnc9.setText("\u0b16");
        btnc10.setText("\u0b25");
        btnc11.setText("\u0b1b");
        btnc12.setText("\u0b20");

        btnd1.setText("");
        btnd2.setText("");
        btnd3.setText("\u0b01");
        btnd4.setText("\u0b23");
        btnd5.setText("");
        btnd6.setText("");
        btnd7.setText("\u0b33");
        btnd8.setText("\u0b36");
        btnd9.setText("\u0b37");
        btnd10.setText("\u0964");
        btnd11.setText("\u0b2f");
    }

    /**
     * Unshifted labels for layout 1. btna1, btnd1 and btnd2 stay empty in both shift states of
     * this layout.
     */
    public void unshiftInscript() {
        btna1.setText("");
        btna2.setText("\u0b67");
        btna3.setText("\u0b68");
        btna4.setText("\u0b69");
        btna5.setText("\u0b6a");
        btna6.setText("\u0b6b");
        btna7.setText("\u0b6c");
        btna8.setText("\u0b6d");
        btna9.setText("\u0b6e");
        btna10.setText("\u0b6f");
        btna11.setText("\u0b66");
        btna12.setText("-");
        btna13.setText("\u0b43");

        btnb1.setText("\u0b4c");
        btnb2.setText("\u0b48");
        btnb3.setText("\u0b3e");
        btnb4.setText("\u0b40");
        btnb5.setText("\u0b42");
        btnb6.setText("\u0b2c");
        btnb7.setText("\u0b39");
        btnb8.setText("\u0b17");
        btnb9.setText("\u0b26");
        btnb10.setText("\u0b1c");
        btnb11.setText("\u0b21");
        btnb12.setText("\u0b3c");

        btnc2.setText("\u0b4b");
        btnc3.setText("\u0b47");
        btnc4.setText("\u0b4d");
        btnc5.setText("\u0b3f");
        btnc6.setText("\u0b41");
        btnc7.setText("\u0b2a");
        btnc8.setText("\u0b30");
        btnc9.setText("\u0b15");
        btnc10.setText("\u0b24");
        btnc11.setText("\u0b1a");
        btnc12.setText("\u0b1f");

        btnd1.setText("");
        btnd2.setText("");
        btnd3.setText("\u0b02");
        btnd4.setText("\u0b2e");
        btnd5.setText("\u0b28");
        btnd6.setText("\u0b71");
        btnd7.setText("\u0b32");
        btnd8.setText("\u0b38");
        btnd9.setText(",");
        btnd10.setText(".");
        btnd11.setText("\u0b5f");
    }

    /**
     * Unshifted labels for layout 2. Unlike the other Odia layouts, every text key, including
     * btnd1, gets a label.
     */
    public void unshiftAlphabet() {
        btna1.setText("\u0b3e");
        btna2.setText("\u0b3f");
        btna3.setText("\u0b40");
        btna4.setText("\u0b15");
        btna5.setText("\u0b16");
        btna6.setText("\u0b17");
        btna7.setText("\u0b18");
        btna8.setText("\u0b19");
        btna9.setText("\u0b2a");
        btna10.setText("\u0b2b");
        btna11.setText("\u0b2c");
        btna12.setText("\u0b2d");
        btna13.setText("\u0b2e");

        btnb1.setText("\u0b41");
        btnb2.setText("\u0b42");
        btnb3.setText("\u0b43");
        btnb4.setText("\u0b1a");
        btnb5.setText("\u0b1b");
        btnb6.setText("\u0b1c");
        btnb7.setText("\u0b1d");
        btnb8.setText("\u0b1e");
        btnb9.setText("\u0b5f");
        btnb10.setText("\u0b30");
        btnb11.setText("\u0b32");
        btnb12.setText("\u0b33");

        btnc2.setText("\u0b47");
        btnc3.setText("\u0b48");
        btnc4.setText("\u0b1f");
        btnc5.setText("\u0b20");
        btnc6.setText("\u0b21");
        btnc7.setText("\u0b22");
        btnc8.setText("\u0b23");
        btnc9.setText("\u0b71");
        btnc10.setText("\u0b36");
        btnc11.setText("\u0b37");
        btnc12.setText("\u0b38");

        btnd1.setText("\u0b4b");
        btnd2.setText("\u0b4c");
        btnd3.setText("\u0b24");
        btnd4.setText("\u0b25");
        btnd5.setText("\u0b26");
        btnd6.setText("\u0b27");
        btnd7.setText("\u0b28");
        btnd8.setText("\u0b39");
        btnd9.setText("\u0b05");
        btnd10.setText("\u0b4d");
        btnd11.setText("\u0964");
    }

    /**
     * Shifted labels for layout 2. btnc4 to btnc6 are left empty and disabled. btnb7 uses a
     * literal non-ASCII character instead of an escape, so the source must be compiled with a
     * matching encoding.
     */
    public void shiftAlphabet() {
        btna1.setText("\u0b06");
        btna2.setText("\u0b07");
        btna3.setText("\u0b08");
        btna4.setText("\u0b67");
        btna5.setText("\u0b68");
        btna6.setText("\u0b69");
        btna7.setText("\u0b6a");
        btna8.setText("\u0b6b");
        btna9.setText("\u0b6c");
        btna10.setText("\u0b6d");
        btna11.setText("\u0b6e");
        btna12.setText("\u0b6f");
        btna13.setText("\u0b66");

        btnb1.setText("\u0b09");
        btnb2.setText("\u0b0a");
        btnb3.setText("\u0b0b");
        btnb4.setText("\u0b60");
        btnb5.setText("!");
        btnb6.setText("%");
        btnb7.setText("₹");
        btnb8.setText("=");
        btnb9.setText("-");
        btnb10.setText("+");
        btnb11.setText("*");
        btnb12.setText("/");

        btnc2.setText("\u0b0f");
        btnc3.setText("\u0b10");
        btnc4.setText("");
        btnc5.setText("");
        btnc6.setText("");
        btnc7.setText("(");
        btnc8.setText(")");
        btnc9.setText(":");
        btnc10.setText(";");
        btnc11.setText("'");
        btnc12.setText("\"");

        btnd1.setText("\u0b13");
        btnd2.setText("\u0b14");
        btnd3.setText("\u0b15\u0b4d\u0b37");
        btnd4.setText("\u0b1c\u0b4d\u0b1e");
        btnd5.setText("\u0b3c");
        btnd6.setText("\u0b02");
        btnd7.setText("\u0b01");
        btnd8.setText("\u0b03");
        btnd9.setText(",");
        btnd10.setText(".");
        btnd11.setText("?");
    }

    /**
     * Persists the chosen index with commit, which writes synchronously before the relabel. It
     * then loads the unshifted labels and sets the layout flags. shiftFlag and the shift icon are
     * not reset here.
     */
    public void saveSharedPreferences() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(getString(R.string.index_save), CommonFunctions.arrayIndex);
        editor.commit();

        // This mirrors the chain in initview; an index outside 0 to 3 is saved but changes neither
        // labels nor flags.
        if (CommonFunctions.arrayIndex == 0) {
            unshiftEasy();
            CommonFunctions.easyFlag = true;
            CommonFunctions.englishFlag = false;
            CommonFunctions.inscriptFlag = false;
            CommonFunctions.alphabeticFlag = false;
        } else if (CommonFunctions.arrayIndex == 1) {
            unshiftInscript();
            CommonFunctions.easyFlag = false;
            CommonFunctions.englishFlag = false;
            CommonFunctions.inscriptFlag = true;
            CommonFunctions.alphabeticFlag = false;
        } else if (CommonFunctions.arrayIndex == 2) {
            unshiftAlphabet();
            CommonFunctions.easyFlag = false;
            CommonFunctions.englishFlag = false;
            CommonFunctions.inscriptFlag = false;
            CommonFunctions.alphabeticFlag = true;
        } else if (CommonFunctions.arrayIndex == 3) {
            unshiftEnglish();
            CommonFunctions.easyFlag = false;
            CommonFunctions.englishFlag = true;
            CommonFunctions.inscriptFlag = false;
            CommonFunctions.alphabeticFlag = false;
        }
    }
}
