package com.zaltatro.fanxing.core.modul.user.helper;

/**
 * The permission screen of the web process: the application registers it for that process, and the manifest
 * runs it there.
 */
public class PermissionActivityWeb extends PermissionActivityBase {
}
