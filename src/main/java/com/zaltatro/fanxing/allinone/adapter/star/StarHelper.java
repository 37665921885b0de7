package com.zaltatro.fanxing.allinone.adapter.star;

/**
 * What the live module asks of the host about stars.
 */
public interface StarHelper {
}
