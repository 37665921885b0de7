package com.zaltatro.fanxing.modul.setting.model;

/**
 * 空的stub
 */
public class SettingsStub {
}
