package com.zaltatro.fanxing.core.modul.user.helper;

/**
 * The permission screen of the main process: the application registers it for that process, and the manifest
 * runs it there.
 */
public class PermissionActivityMain extends PermissionActivityBase {
}
