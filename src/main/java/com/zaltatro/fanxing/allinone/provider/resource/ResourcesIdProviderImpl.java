package com.zaltatro.fanxing.allinone.provider.resource;

import com.zaltatro.fanxing.allinone.adapter.resource.ResourcesIdProvider;

/**
 * The app's resource ids for the live module's pages.
 */
public class ResourcesIdProviderImpl implements ResourcesIdProvider {
}
