package com.zaltatro.fanxing.dynamicres;

/**
 * Posted when the dynamically delivered resources (title images, colours) have changed, so that
 * the views that show them load them again.
 */
public class DynamicResEvent {
}
