/*
 * Empty marker interface with no methods; it only declares a type that classes can implement.
 */
package com.zaltatro.fanxing.allinone.base.fasense.core.avatar;

public interface AvatarMarker {
}
