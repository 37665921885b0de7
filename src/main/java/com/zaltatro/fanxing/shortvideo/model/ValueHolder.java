/*
 * Mutable box for one int value, set by the constructor and read or changed through the public
 * field.
 */
package com.zaltatro.fanxing.shortvideo.model;

/**
 * Integer holder.
 * 
 */
public class ValueHolder {
	public int value;

	public ValueHolder(int value) {
		this.value = value;
	}
}
