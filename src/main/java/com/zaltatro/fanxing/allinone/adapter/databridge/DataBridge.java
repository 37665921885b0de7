package com.zaltatro.fanxing.allinone.adapter.databridge;

/**
 * Hands data between the host and the live module.
 */
public interface DataBridge {
}
