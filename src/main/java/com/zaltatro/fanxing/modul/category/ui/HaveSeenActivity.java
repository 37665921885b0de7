package com.zaltatro.fanxing.modul.category.ui;

/**
 * The room managers page under its older route: the mine page's manager entry and
 * showManagerUser open it with the action com.zaltatro.fanxing.ACTION_MANAGER (RoomManagerActivity
 * is the newer one).
 */
public class HaveSeenActivity extends RoomManagerActivity {
}
