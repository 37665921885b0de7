package com.zaltatro.fanxing.modul.mobilelive.favorite.event;

/**
 * The favorites list that FavoriteCache keeps was read or synced anew.
 */
public class FavoriteChangedEvent {
}
