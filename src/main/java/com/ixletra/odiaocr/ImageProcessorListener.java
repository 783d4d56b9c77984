/*
 * Declares a callback that is told when processing starts and that receives the final bitmap when
 * it ends.
 */
package com.ixletra.odiaocr;

import android.graphics.Bitmap;

public interface ImageProcessorListener {
	public void onProcessEnd(Bitmap finalmap);
	public void onProcessStart();
}
