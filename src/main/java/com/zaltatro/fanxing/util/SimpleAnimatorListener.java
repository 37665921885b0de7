package com.zaltatro.fanxing.util;

import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener whose callbacks do nothing until a subclass overrides them.
 */
public class SimpleAnimatorListener extends AnimatorListenerAdapter {
}
