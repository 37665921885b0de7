package com.zaltatro.fanxing.allinone.adapter.empty;

/**
 * Gives an empty view its own look in place of the default one.
 */
public interface EmptyAdapter {
}
