package com.zaltatro.fanxing.allinone.provider.module;

import com.zaltatro.fanxing.allinone.adapter.module.ModuleAdapter;

/**
 * The app's services to the live module's facades.
 */
public class ModuleAdapterImpl implements ModuleAdapter {
}
