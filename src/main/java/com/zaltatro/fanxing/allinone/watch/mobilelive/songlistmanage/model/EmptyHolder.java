/*
 * Declares no fields or methods, so it holds no data.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.model;

public class EmptyHolder {
}
