package com.zaltatro.fanxing.core.common.prefs;

/**
 * The name under which the task centre reads the app's preferences:
 * {@link com.zaltatro.fanxing.core.common.preference.PreferenceHelper}.
 */
public class PrefsHelper extends com.zaltatro.fanxing.core.common.preference.PreferenceHelper {
}
