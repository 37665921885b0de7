package com.zaltatro.fanxing.modul.square.event;

/** 当前以之发动态的角色变了（见 KucyRoleManager） */
public class KucyRoleChangeEvent {
}
