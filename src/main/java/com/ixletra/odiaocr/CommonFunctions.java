/*
 * Holds mutable static flags and an array index, shared by all code in the process.
 */
package com.ixletra.odiaocr;

public class CommonFunctions {

	public static int arrayIndex=0;
	public static boolean easyFlag=false;
	public static boolean englishFlag=false;
    public static boolean inscriptFlag=false;
    public static boolean alphabeticFlag=false;
}
