package com.zaltatro.fanxing2.allinone.watch.search.entity;

public class StarEntity {
}
