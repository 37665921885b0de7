package com.zaltatro.fanxing.modul.playlist.preloading;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an int that is a preload source: the index under which a list's preload listener is
 * registered (PreLoadingPlayManager); -1 means no source.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface IPreLoadingSource {
}
