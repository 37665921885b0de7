package com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.controller;

/**
 * 新版娱乐菜单的入口（入口有红点，红点的显示要统计）。
 */
public class NewJoyMenuController extends JoyMenuController {
}
