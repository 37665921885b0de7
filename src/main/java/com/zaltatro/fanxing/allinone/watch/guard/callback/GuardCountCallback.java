package com.zaltatro.fanxing.allinone.watch.guard.callback;

/**
 * A {@link GuardCountListener} that a part implements inline (the bottom bar's bean-fan count).
 */
public abstract class GuardCountCallback implements GuardCountListener {
}
