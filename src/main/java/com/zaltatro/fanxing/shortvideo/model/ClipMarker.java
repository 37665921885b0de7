/*
 * Empty class with no fields or methods; instances carry only their type.
 */
package com.zaltatro.fanxing.shortvideo.model;

public class ClipMarker {
}
