package com.zaltatro.fanxing.allinone.base.fasense.core.avatar;

/**
 * Listens to an avatar's configuration: the avatar helper and the renders take it for their pinch
 * config. It asks nothing of its own; a listener that wants an init result is an InitCallback.
 */
public interface AvatarListener {
}
