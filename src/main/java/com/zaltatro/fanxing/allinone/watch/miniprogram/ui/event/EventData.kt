/*
 * Holds one mutable string value, which starts empty until a caller assigns it.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event

class EventData {
    var value:String = ""
}
