/*
 * Declares an empty class with no fields, methods or behavior of its own.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event

class EventHolder
