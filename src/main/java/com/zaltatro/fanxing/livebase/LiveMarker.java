/*
 * Declares an empty marker interface with no methods to implement.
 */
package com.zaltatro.fanxing.livebase;

public interface LiveMarker {
}
