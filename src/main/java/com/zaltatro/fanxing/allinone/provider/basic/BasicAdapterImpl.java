package com.zaltatro.fanxing.allinone.provider.basic;

import com.zaltatro.fanxing.allinone.adapter.basic.BasicAdapter;

/**
 * The app's basic services for the live module.
 */
public class BasicAdapterImpl implements BasicAdapter {
}
