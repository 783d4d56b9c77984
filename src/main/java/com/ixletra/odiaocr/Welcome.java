package com.ixletra.odiaocr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Welcome extends Activity {
	ImageView img1;

	ProgressBar progressBar;
	TextView txt_progess;
	String progressText;
	int progressBarStatus = 0;

	long counter = 0;

	// Posts progress text updates to the UI thread
	Handler progressBarHandler = new Handler();

	public static final String DATA_PATH = Environment
			.getExternalStorageDirectory().toString() + "/OCR/";
	public static final String DATA_MAIN = Environment
			.getExternalStorageDirectory().toString() + "/ODIA/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		initializecomponent();

		progressBarStatus = 0;

		counter = 0;

		new Thread(new Runnable() {
			public void run() {
				// Each doSomeTasks call returns the next stage (10, 30, 50, 70, 90, then 100), so
				// this loop runs six times with about 4.8 s of sleeps.
				while (progressBarStatus < 100) {

					// process some tasks
					progressBarStatus = doSomeTasks();

					try {
						Thread.sleep(800);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					// Update the progress text
					final String stage = progressText;
					progressBarHandler.post(new Runnable() {

						@Override
						public void run() {
							// stage holds progressText as it was when posted, before the
							// worker moves on.
							txt_progess.setText(stage);
						}
					});
				}

				if (progressBarStatus >= 100) {

					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				// start the image selection screen
				Intent i = new Intent(getApplicationContext(),
						SelectImageActivity.class);
				// This runs on the worker thread once progress reaches 100.
				startActivity(i);
				finish();
			}
		}).start();
	}

	// advances a counter through staged loading steps; copies the training data at 70%
	public int doSomeTasks() {
		// counter keeps its value across calls, so each call resumes counting and stops at the
		// next milestone.
		while (counter <= 1000000L) {
			counter++;

			if (counter == 100000) {
				progressText = "Initialize..";
				return 10;
			} else if (counter == 300000) {
				progressText = "Fetch..";
				return 30;
			} else if (counter == 500000) {
				progressText = "Checking training data";
				return 50;
			} else if (counter == 700000) {
				progressText = "checking Done";
				// The copy runs on the worker thread and only at the 70 stage.
				checkCopy();
				return 70;
			} else if (counter == 900000) {
				progressText = "Finished..";
				return 90;
			}
		} // end of while

		return 100;
	}

	public void checkCopy() {
		String paths[] = { DATA_PATH, DATA_PATH + "tessdata/", DATA_MAIN };
		for (String path : paths) {
			File dir = new File(path);
			if (!dir.exists()) {
				// If any directory cannot be created, nothing is copied.
				if (!dir.mkdirs()) {
					return;
				}
			}
		}

		if (new File(DATA_PATH + "tessdata/").exists()) {

			File[] listFile = new File(DATA_PATH + "tessdata/").listFiles();

			// copy the bundled tessdata assets only when the folder is empty
			if (listFile.length == 0) {
				try {
					String[] f = getAssets().list("tessdata");
					// Each asset goes to a file of the same name, and an exception stops the
					// remaining copies.
					for (int i = 0; i < f.length; i++) {
						InputStream in = getAssets().open("tessdata/" + f[i]);
						OutputStream out = new FileOutputStream(DATA_PATH
								+ "tessdata/" + f[i]);
						// Transfer bytes from in to out
						byte[] buf = new byte[1024];
						int len;
						try {
							// At end of stream read returns -1, which ends the loop.
							while ((len = in.read(buf)) > 0) {
								out.write(buf, 0, len);
							}
						} finally {
							in.close();
							out.close();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// The folder was empty, so emptying it again leaves no part file and the next
					// start copies again.
					for (File file : new File(DATA_PATH + "tessdata/").listFiles()) {
						file.delete();
					}
				}
			}
		}

	}

	private void initializecomponent() {

		setTitle("Welcome to ODIAOCR");
		txt_progess = (TextView) findViewById(R.id.textView);
		progressBar = (ProgressBar) findViewById(R.id.progessBar);
		img1 = (ImageView) findViewById(R.id.imageView1);

		Drawable drawable = getResources().getDrawable(R.drawable.logosplash);
		Bitmap btmap = ((BitmapDrawable) drawable).getBitmap();
		float scalingFactor = getBitmapScalingFactor(btmap);
		Bitmap bt = ScaleBitmap(btmap, scalingFactor);
		img1.setImageBitmap(bt);
	}

	public float getBitmapScalingFactor(Bitmap bm) {

		// Scale so the image fills the display width minus the view's
		// horizontal margins.
		int displayWidth = getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img1
				.getLayoutParams();
		int leftMargin = layoutParams.leftMargin;
		int rightMargin = layoutParams.rightMargin;
		// For example, a display width of 720 with margins of 20 and 20 gives 680, and a bitmap
		// 340 wide gives a scale of 2.0.
		int imgWidth = displayWidth - (leftMargin + rightMargin);
		float xScale = ((float) imgWidth) / bm.getWidth();
		return xScale;
	}

	public Bitmap ScaleBitmap(Bitmap bm, float scalingFactor) {

		// Both sides use one factor so the aspect ratio holds, and the int cast truncates.
		int scaleHeight = (int) (bm.getHeight() * scalingFactor);
		int scaleWidth = (int) (bm.getWidth() * scalingFactor);
		return Bitmap.createScaledBitmap(bm, scaleWidth, scaleHeight, true);
	}
}
