/*
 * Declares an empty class with no fields, methods or declared constructors.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.state;

public class PlayStateFlagA {
}
