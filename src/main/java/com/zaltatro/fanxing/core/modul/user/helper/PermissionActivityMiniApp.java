package com.zaltatro.fanxing.core.modul.user.helper;

/**
 * The permission screen of the mini app process: the application registers it for that process, and the manifest
 * runs it there.
 */
public class PermissionActivityMiniApp extends PermissionActivityBase {
}
