/*
 * Records audio through native code. On stop, it collects the encoded AAC bytes on a new thread
 * and hands them to a callback. A lock on the instance guards the callback and two flags. If
 * destroy is called while a stop is in progress, the native teardown waits until the stop thread
 * finishes instead of freeing native state under it.
 */
package com.zaltatro.common.player.fxplayer.pusher;

public class VoiceRecorder {

	private static final String TAG = "TAG:VoiceRecorder = ";

	private long mNativeContext;
	private VoiceRecorderCallback mCallback;
	private boolean mWaitDestroy = false;
	private boolean mStopping = false;

	public static interface VoiceRecorderCallback {
		void onAACData(byte[] data);
	}

	public VoiceRecorder(int sampleRate, int channel, int sampleBit) {
		vr_init(sampleRate, channel, sampleBit);
	}

	/**
	 * Defaults to 8000 Hz, one channel and a sampleBit of 2.
	 */
	public VoiceRecorder() {
		this(8000, 1, 2);
	}

	/**
	 * 开始录音
	 */
	public boolean start() {
		return vr_start();
	}

	/**
	 * 停止录音，在后台线程取出 AAC 数据并回调
	 */
	public void stop(VoiceRecorderCallback callback) {
		synchronized (this) {
			mCallback = callback;
			mStopping = true;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] data = vr_stop();
				VoiceRecorderCallback cb;
				// The callback is read under the lock, so a destroy that ran first has already
				// cleared it and delivery is skipped.
				synchronized (VoiceRecorder.this) {
					cb = mCallback;
				}
				if (cb != null) {
					cb.onAACData(data);
				}
				synchronized (VoiceRecorder.this) {
					mCallback = null;
					mStopping = false;
					if (mWaitDestroy) {
						mWaitDestroy = false;
						vr_destroy();
					}
				}
			}
		}).start();
	}

	public void destroy() {
		synchronized (this) {
			if (mStopping) {
				mCallback = null;
				mWaitDestroy = true;
			} else {
				vr_destroy();
			}
		}
	}

	public int getCurDB() {
		return vr_getCurDB();
	}

	private native void vr_init(int sampleRate, int channel, int sampleByte);

	private native boolean vr_start();

	private native boolean vr_checkState();

	private native byte[] vr_stop();

	private native void vr_destroy();

	private native int vr_getCurDB();
}
