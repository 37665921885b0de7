/*
 * Wraps one read-only color string so it can travel as an event.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.event

class ColorEvent(val colorStr: String)
