/*
 * Java bindings to the native "tracker" library, which the static block loads when the class is
 * first initialised. mInit and mClcMark are plain Java fields that HandGestureDetection uses as
 * its tracking flag and frame counter.
 */
package com.privoZo.android.handgesture;

public class KCFTracker {

	public boolean mInit = false;
	public int mClcMark = 0;
	public native int opencvtest(String str);

	public native int resizeRGBA2RGB(byte[] inputImage,int w,int h,byte[] outputImage,int targetw,int targeth);
	public native int init(byte[] inputImage,int tlx,int tly, int btx,int bty,int w,int h,int channel);
	public native boolean update(byte[] inputImage,int w,int h,int channel, int[] out);
	public native int doNMS(float[] box_regressions,float[] classes,float[] output);
	/**
	 * Detector reads the output as records of five floats and uses the returned count.
	 */
	public native int doNMS2(float[] box_regressions,float[] classes,float[] output);
	public native int doNMS_new(float[] box_regressions,float[] classes,float[] output,float class_t,float nms_t);
	

	
	
	static {
		System.loadLibrary("tracker");
	}
}
