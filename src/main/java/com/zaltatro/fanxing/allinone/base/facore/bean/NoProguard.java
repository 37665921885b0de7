package com.zaltatro.fanxing.allinone.base.facore.bean;

/**
 * Marks a type whose names native code or reflection reaches, so that shrinking keeps them.
 */
public interface NoProguard {
}
