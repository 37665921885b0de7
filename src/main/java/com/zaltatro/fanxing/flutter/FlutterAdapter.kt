/*
 * Acts as a PreferenceStore that delegates every lookup to SharedPreferencesUtil.get and reports
 * its store name as "flutter".
 */
package com.zaltatro.fanxing.flutter

import android.content.Context
import com.zaltatro.fanxing.allinone.watch.liveroominone.storage.PreferenceStore
import com.zaltatro.fanxing.flutter.SharedPreferencesUtil.get

class FlutterAdapter : PreferenceStore {
    override fun getPreference(context: Context?, key: String, defaultValue: Any): Any {
        return get(context, key, defaultValue)
    }

    override fun getPreferenceName(): String {
        return "flutter"
    }
}
