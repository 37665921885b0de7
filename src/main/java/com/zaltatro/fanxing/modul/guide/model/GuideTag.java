/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.zaltatro.fanxing.modul.guide.model;

public class GuideTag {
}
