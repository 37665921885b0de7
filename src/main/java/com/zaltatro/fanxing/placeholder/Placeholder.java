/*
 * Declares an empty public class with no fields or methods.
 */
package com.zaltatro.fanxing.placeholder;

public class Placeholder {

}
