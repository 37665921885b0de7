package com.zaltatro.fanxing.allinone.base.famp.core.external;

/**
 * The container's side of the features that the host app provides to mini programs; the
 * features themselves are loaded through {@link ExternalFeatureLoader}.
 */
public class ExternalManager {
}
