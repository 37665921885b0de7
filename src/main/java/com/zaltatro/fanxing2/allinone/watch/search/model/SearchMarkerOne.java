/*
 * An empty class with no fields or methods.
 */
package com.zaltatro.fanxing2.allinone.watch.search.model;

public class SearchMarkerOne {
}
