/*
 * Declares one processing step that maps a source bitmap to a result bitmap and reports a string
 * identifier.
 */
package com.ixletra.odiaocr;

import android.graphics.Bitmap;

public interface ImageProcessingCommand {
	public Bitmap process(Bitmap source);
	public String getId();
	
}
