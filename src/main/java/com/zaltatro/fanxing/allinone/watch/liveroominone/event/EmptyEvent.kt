package com.zaltatro.fanxing.allinone.watch.liveroominone.event

/**
通用类，无参数的Event
 */
class EmptyEvent
