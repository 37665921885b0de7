package com.zaltatro.fanxing.core.common.prefs;

/**
 * The name under which these callers read the app's preferences:
 * {@link com.zaltatro.fanxing.core.common.preference.PreferenceHelper}.
 */
public class PreferenceHelper extends com.zaltatro.fanxing.core.common.preference.PreferenceHelper {
}
