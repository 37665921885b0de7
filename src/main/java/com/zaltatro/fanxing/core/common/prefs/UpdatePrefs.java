package com.zaltatro.fanxing.core.common.prefs;

/**
 * The name under which the update flow reads and writes its preferences (the skipped version, the
 * download ids): {@link com.zaltatro.fanxing.core.common.preference.PreferenceHelper}.
 */
public class UpdatePrefs extends com.zaltatro.fanxing.core.common.preference.PreferenceHelper {
}
