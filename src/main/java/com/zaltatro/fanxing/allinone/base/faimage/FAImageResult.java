package com.zaltatro.fanxing.allinone.base.faimage;

/**
 * A running load as the engine hands it back; the engine releases it again by this handle.
 */
public interface FAImageResult<Target> {
}
