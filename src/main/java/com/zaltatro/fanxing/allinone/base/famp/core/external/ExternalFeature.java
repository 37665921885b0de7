/*
 * Marker type for the host-supplied features that ExternalFeatureLoader hands out.
 */
package com.zaltatro.fanxing.allinone.base.famp.core.external;

public interface ExternalFeature {
}
