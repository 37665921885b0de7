/*
 * Base for native audio effects. A subclass passes a type code to the protected constructor, which
 * records the code and has native code build the effect. Every parameter write goes through the
 * setParameter overloads, which turn ints, int arrays and double arrays into native-order byte
 * arrays. These are handed, with their byte lengths, to one native setter, whose int status is
 * returned unchanged.
 */
package com.zaltatro.common.player.fxplayer.pusher.FXAudioEffect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class FXAudioEffect {
	/**
	 * Type codes for the native constructor; they are not contiguous and jump from 25 to 100, then
	 * to 200 through 203.
	 */
	protected static final int EFFECT_IIREQUALIZER = 0;
	protected static final int EFFECT_BASSEFFECT = 1;
	protected static final int EFFECT_SURROUNDANDVOLUME = 2;
	protected static final int EFFECT_ENVIRONMENTALREVERB = 3;
	protected static final int EFFECT_EQUALIZER = 4;
	protected static final int EFFECT_TRANSPOSER = 5;
	protected static final int EFFECT_BASSBOOSTEFFECT = 6;
	protected static final int EFFECT_SURROUNDEFFECT = 7;
	protected static final int EFFECT_VOLUMEBOOSTEFFECT = 8;
	protected static final int EFFECT_VIPERIR = 9;
	protected static final int EFFECT_ACAPPELLA = 10;
	protected static final int EFFECT_SHIFT = 11;
	protected static final int EFFECT_STAGE = 12;
	protected static final int EFFECT_ELECTRIC = 13;
	protected static final int EFFECT_MONSTER = 14;
	protected static final int EFFECT_VIPER3D = 15;
	protected static final int EFFECT_VIRTUALIZER = 16;
	protected static final int EFFECT_VIPER4ANDROID = 17;
	protected static final int EFFECT_VIPERATOMSSURROUND = 18;
	protected static final int EFFECT_HEARINGCALIB = 19;
	protected static final int EFFECT_HEARINGCALIBSTAGE = 20;
	protected static final int EFFECT_VINYLENGINE = 21;
	protected static final int EFFECT_KTVEQUALIZER10 = 22;
	protected static final int EFFECT_RTREMIXER = 23;
	protected static final int EFFECT_ISOLATE = 24;
	protected static final int EFFECT_SIMPLE_REVERB = 25;
	protected static final int EFFECT_ENVIRONMENTALREVERB_LOW = 100;
	protected static final int EFFECT_DENOISER = 101;
	protected static final int EFFECT_DRCER = 102;
	protected static final int EFFECT_BEAUTIFYVOICE = 103;
	protected static final int EFFECT_AGC = 104;
	protected static final int EFFECT_PVBAR = 105;
	protected static final int EFFECT_SOUNDTOUCH = 106;
	protected static final int EFFECT_KS_HIFI = 203;
	protected static final int EFFECT_KS_PURE = 202;
	protected static final int EFFECT_KS_ROTATE = 201;
	protected static final int EFFECT_KS_LIYIN = 200;
	private long mNativeContext = 0L;
	/**
	 * Stays -1 when the no-argument constructor is used, since only the typed constructor assigns
	 * it.
	 */
	private int mEffectType = -1;

	/**
	 * Leaves the effect without a type and does not call JNI_construct.
	 */
	public FXAudioEffect() {
	}

	protected FXAudioEffect(int effectType) throws IllegalArgumentException {
		this.mEffectType = effectType;
		this.JNI_construct(effectType);
	}

	protected native void JNI_construct(int effectType);

	private native void JNI_release();

	private native int JNI_setEnabled(boolean enabled);

	private native int JNI_setParameter(int keyLength, byte[] key, int valueLength, byte[] value);

	private native int JNI_getParameter(int keyLength, byte[] key, int valueLength, byte[] value);

	public void release() {
		this.JNI_release();
	}

	public int getEffectType() {
		return this.mEffectType;
	}

	public int setEnabled(boolean enabled) {
		return this.JNI_setEnabled(enabled);
	}

	/**
	 * Lengths are byte counts, not element counts: one int key gives 4, and a three-double value
	 * gives 24. A null array throws NullPointerException here, before any native call.
	 */
	protected int setParameter(byte[] key, byte[] value) {
		return this.JNI_setParameter(key.length, key, value.length, value);
	}

	protected int setParameter(int key, int value) {
		return this.setParameter(intToByteArray(key), intToByteArray(value));
	}

	protected int setParameter(int key, byte[] value) {
		return this.setParameter(intToByteArray(key), value);
	}

	protected int setParameter(int key, int[] value) {
		return this.setParameter(intToByteArray(key), this.intArrayToByteArray(value));
	}

	protected int setParameter(int key, double[] value) {
		return this.setParameter(intToByteArray(key), this.doubleArrayToByteArray(value));
	}

	/**
	 * Keys and values are packed separately, so the native side gets two parallel byte blocks; 5
	 * keys and 5 values give 20 bytes each.
	 */
	protected int setParameter(int[] key, int[] value) {
		return this.setParameter(intArrayToByteArray(key), intArrayToByteArray(value));
	}

	/**
	 * Native byte order lets the native side read the bytes directly as an int; on a little-endian
	 * device 2 becomes {2, 0, 0, 0}.
	 */
	protected byte[] intToByteArray(int value) {
		ByteBuffer bb = ByteBuffer.allocate(4);
		bb.order(ByteOrder.nativeOrder());
		bb.putInt(value);
		return bb.array();
	}

	/**
	 * Packs each float into 4 bytes in native order; an empty array yields an empty byte array.
	 */
	protected byte[] floatArrayToByteArray(float[] value) {
		ByteBuffer bb = ByteBuffer.allocate(value.length * 4);
		bb.order(ByteOrder.nativeOrder());
		float[] array = value;
		int length = value.length;

		for (int index = 0; index < length; ++index) {
			float element = array[index];
			bb.putFloat(element);
		}

		return bb.array();
	}

	/**
	 * Each double takes 8 bytes, so {1.0, 2.0} yields 16 bytes in native order.
	 */
	private byte[] doubleArrayToByteArray(double[] value) {
		ByteBuffer bb = ByteBuffer.allocate(value.length * 8);
		bb.order(ByteOrder.nativeOrder());
		double[] array = value;
		int length = value.length;

		for (int index = 0; index < length; ++index) {
			double element = array[index];
			bb.putDouble(element);
		}

		return bb.array();
	}

	/**
	 * An array of n ints yields 4n bytes, and element order is kept.
	 */
	private byte[] intArrayToByteArray(int[] value) {
		ByteBuffer bb = ByteBuffer.allocate(value.length * 4);
		bb.order(ByteOrder.nativeOrder());
		int[] array = value;
		int length = value.length;

		for (int index = 0; index < length; ++index) {
			int element = array[index];
			bb.putInt(element);
		}

		return bb.array();
	}
}
