package com.zaltatro.fanxing.allinone.provider.service;

import com.zaltatro.fanxing.allinone.adapter.service.ServiceAdapter;

/**
 * The app's background services for the live module.
 */
public class ServiceAdapterImpl implements ServiceAdapter {
}
