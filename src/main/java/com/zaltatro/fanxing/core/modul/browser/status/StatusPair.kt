package com.zaltatro.fanxing.core.modul.browser.status

//一个键值对,状态和hash值
class StatusPair(val status: Int?, val hash: Int?);
