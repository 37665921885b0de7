/*
 * Host class that returns named features; ExternalFeatureLoader creates a subclass by reflection.
 */
package com.zaltatro.fanxing.allinone.base.famp.core.external;

public abstract class FeatureProvider {
    public abstract ExternalFeature getExternalFeature(String str);
}
