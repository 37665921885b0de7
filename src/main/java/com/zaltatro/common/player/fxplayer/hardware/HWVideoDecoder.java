/*
 * Wraps an Android MediaCodec H.264 or HEVC decoder that renders straight to a Surface. Calls go
 * in order: create builds the format and codec, and init configures it with the surface and starts
 * it. Then queueInputBuffer and queueOutputBuffer repeat, with stop and release at the end. Input
 * arrives as length-prefixed NAL units and is rewritten in place to start codes; output reports
 * through one reused DecodeResult holding an error code and pts.
 */
package com.zaltatro.common.player.fxplayer.hardware;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * 硬件解码模块
 */
public class HWVideoDecoder
{
	private final String TAG="FxPlayer/HWVideoDecoder";
	private MediaCodec mCodec;
	private long mNativeContext;
	private MediaFormat mFormat;
	private MediaCodec.BufferInfo info=new MediaCodec.BufferInfo();
	private int mDecWidth=-1;
	private int mDecHeight=1;
	/**
	 * Volatile so another thread can switch rendering on or off; it is passed as the render flag
	 * when each output buffer is released.
	 */
	volatile boolean mEnable=true;

	/**
	 * sps and pps must be non-null because the log line reads their lengths. A one-byte pps
	 * selects HEVC, where sps alone is passed as csd-0. For H.264, a 00 00 00 01 start code is
	 * prepended to each of sps and pps.
	 */
	public boolean create(int w,int h,byte[] sps,byte[] pps)
	{

		Log.i(TAG,"cg_debug,createVideoDecoder:w:"+w+"h:"+h+"sps:"+sps.length+"pps:"+pps.length);
		String mime="video/avc";

		if(pps.length==1) //H265
		 {
            mime="video/hevc";
			ByteBuffer sps_buffer=ByteBuffer.allocate(sps.length);
			sps_buffer.put(sps);
			sps_buffer.flip();
			mFormat=MediaFormat.createVideoFormat(mime,w,h);
			mFormat.setByteBuffer("csd-0",sps_buffer);
			/*csd：(codecspecificdata)具体的编解码数据详细信息：
             一般来说可以包含profile level id 等参数
             */

		}else
		{

			byte[] header_sps={0,0,0,1};
			byte[] header_pps={0,0,0,1};
			ByteBuffer sps_buffer=ByteBuffer.allocate(sps.length+header_sps.length);
			ByteBuffer pps_buffer=ByteBuffer.allocate(pps.length+header_pps.length);
			{
				sps_buffer.put(header_sps);
				sps_buffer.put(sps);
				sps_buffer.flip();
				pps_buffer.put(header_pps);
				pps_buffer.put(pps);
				pps_buffer.flip();
			}
			mFormat=MediaFormat.createVideoFormat(mime,w,h);
			mFormat.setByteBuffer("csd-0",sps_buffer);
			mFormat.setByteBuffer("csd-1",pps_buffer);


		}

		mFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
				MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);

		try {
			mCodec=MediaCodec.createDecoderByType(mime);
		}catch (Exception e)
		{
			Log.e(TAG,mime+"createVideoDecoder error:"+e.getMessage());
			return  false;
		}
		return true;
	}

	/**
	 * The surface is cast to Surface, so a wrong type throws, is caught, and returns false like
	 * any configure or start failure.
	 */
	boolean  init(Object surface)
	{

		Log.e(TAG, "cg_debug,try Decoder by surface:" + surface);
		try {
			mCodec.configure(mFormat, (Surface)surface, null, 0);
			mCodec.start();
		} catch (Exception e) {
			Log.e(TAG, "cg_debug,init Decoder error:"+e.getMessage());
			return false;
		}
		return true;
	}


//将每个NAL单元前的4字节长度替换为起始码 00 00 00 01
void   disposeData(byte[] data)
{
	// Each step reads a 4-byte big-endian length, overwrites it with 00 00 00 01 and skips that
	// many payload bytes plus 4; e.g. 00 00 00 05 + five bytes + 00 00 00 03 + three bytes moves i
	// from 0 to 9. A length running past the array throws, and the caller returns 2.
	for(int i=0;i<data.length;i+=4)
	{
		int count=0;
		for(int j=i;j<=i+3;j++)
		{
			count+=(data[j]&0xff)<<(8*(3-j+i));
			if(j==i+3)
			{
				data[j]=0x00000001;
			}else
			{
				data[j]=0x00000000;
			}
		}
		i+=count;
	}
}


	public  void stop()
{
try {
	if(mCodec!=null)
	{
		mCodec.stop();
	}
	Log.i(TAG, "close media codec decoder!");
}catch (Exception e)
{
	Log.e(TAG, "stop codec error:"+e.getMessage());
	// On a failed stop the codec is dropped, so later queueInputBuffer calls return 1.
	mCodec=null;
}
}

public void release(){
	try {
		mCodec.release();
	}catch (Exception e)
	{
		Log.e(TAG, "release codec error:"+e.getMessage());
		mCodec=null;
	}
}



public void enableVideo(boolean enable){
	this.mEnable = enable;
}


/**
 * One shared instance is returned by every queueOutputBuffer call, so callers must read it before
 * the next call.
 */
DecodeResult  decodeResult=new DecodeResult();

/**
 * Returns 0 when queued, 1 for a null codec or no free input buffer within 3000 microseconds, 2
 * when rewriting fails, 3 on a codec exception. The whole array is copied but only len bytes are
 * submitted.
 */
public int queueInputBuffer(byte[] data,int len,long pts){
	int status = 0;
	if (mCodec == null) {
		Log.e(TAG, "decode error: mCodec is null!");
		return 1;
	}
	try {
		disposeData(data);//长度前缀替换为起始码
	}catch (Exception e)
	{
		Log.e(TAG,"disposeData error:"+e.getMessage());
		return 2;
	}
	//利用同步的方式进行处理，获取数据是放入到inputbuffer中
	try {
		ByteBuffer[] buffers = mCodec.getInputBuffers();
		int inputBufferIndex = mCodec.dequeueInputBuffer(3000);
		if (inputBufferIndex >= 0) {
			ByteBuffer inputBuffer = buffers[inputBufferIndex];
			inputBuffer.clear();
			inputBuffer.put(data);
			inputBuffer.flip();
			status = 0;
			//添加到队列中后立即返回，不会阻塞
			mCodec.queueInputBuffer(inputBufferIndex, 0, len, pts, 0);
		} else {
			status = 1;
		}
	}catch (Exception e)
	{
		Log.e(TAG,"dequeueInputBuffer exception: " + e.getMessage());
		return 3;
	}
	return status;
}

//拿到输出数据,并进行渲染的操作
public Object queueOutputBuffer() {
	//获取当前解码的pts
	int result=1;
	// errorCode stays 1 when no frame is ready: timeout, buffers changed, or format changed.
	decodeResult.errorCode=1;
	try {
		result = mCodec.dequeueOutputBuffer(info,1000);
	}catch (Exception e)
	{
		Log.e(TAG,"dequeueOutputBuffer error:"+e.getMessage());
		decodeResult.errorCode=4;
		return decodeResult;
	}
	if (result >= 0) {
		decodeResult.errorCode = 0;
		decodeResult.pts = info.presentationTimeUs;
		try {
			//这里会控制渲染的时机
			mCodec.releaseOutputBuffer(result, mEnable);
		}catch (Exception e)
		{
			Log.e(TAG,"releaseOutputBuffer error:"+e.getMessage());
			decodeResult.errorCode=4;
			return decodeResult;
		}
	} else if (result == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
		Log.w(TAG, "[VideoDecoder]output buffers have changed.");
	} else if (result == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
		MediaFormat mediaFormat = mCodec.getOutputFormat();
		// Format changes update the reported decode size read by getDecWidth and getDecHeight.
		mDecWidth = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
		mDecHeight = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
		Log.w(TAG, "[VideoDecoder]output format has changed to " + mediaFormat);
	}
	return decodeResult;
}

    /**
     * Drops queued input and output; any exception is printed and swallowed.
     */
    public void flush(){
    	try {
			if (mCodec != null) {
				mCodec.flush();
			}
		}catch (Exception e){
    		e.printStackTrace();
		}
    }

	public int getDecWidth() {
		return mDecWidth;
	}

	public int getDecHeight() {
		return mDecHeight;
	}


}
