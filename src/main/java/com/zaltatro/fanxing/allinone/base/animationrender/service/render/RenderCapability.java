package com.zaltatro.fanxing.allinone.base.animationrender.service.render;

/**
 * Marks a render that a render agent can hand out for a kind of animation.
 */
public interface RenderCapability {
}
