package com.zaltatro.fanxing.allinone.common.network;

/** A network listener under the name some callers give it (see NetworkListener). */
public interface NetworkChangeListener extends NetworkListener {
}
