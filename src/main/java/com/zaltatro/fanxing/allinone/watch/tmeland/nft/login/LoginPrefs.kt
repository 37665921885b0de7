/*
 * Stores one login's music id, music key, refresh key, login type and token expiry in a private
 * SharedPreferences file. Writes are queued asynchronously. When NftManager has no application,
 * writes do nothing and getters return empty or zero.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.nft.login

import android.content.Context
import android.content.SharedPreferences
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.NftManager

object LoginPrefs {

    private const val KEY_MUSIC_ID = "KEY_MUSIC_ID"
    private const val KEY_MUSIC_KEY = "KEY_MUSIC_KEY"
    private const val KEY_REFRESH_KEY = "KEY_REFRESH_KEY"
    private const val KEY_LOGIN_TYPE = "KEY_LOGIN_TYPE"
    private const val KEY_TOKEN_EXPIRES = "KEY_TOKEN_EXPIRES"
    private const val PREFS_NAME = "TMENFT_UserPreference"

    /** The callers' name for this store. */
    val instance: LoginPrefs
        get() = this

    @Volatile
    private var prefsCache: SharedPreferences? = null

    @Synchronized
    private fun getPreferences(): SharedPreferences? {
        if (prefsCache != null) {
            return prefsCache
        }
        val context = NftManager.getApplication()
        return context?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * A null string, a loginType of zero or less, or a tokenExpires of -1 leaves that stored value
     * as it is; saveLogin(null, "k", null, 0, -1) updates only the music key.
     */
    fun saveLogin(musicId: String?, musicKey: String?, refreshKey: String?, loginType: Int, tokenExpires: Long) {
        getPreferences()?.edit()?.apply {
            musicId?.let { putString(KEY_MUSIC_ID, it) }
            musicKey?.let { putString(KEY_MUSIC_KEY, it) }
            refreshKey?.let { putString(KEY_REFRESH_KEY, it) }
            if (loginType > 0) putInt(KEY_LOGIN_TYPE, loginType)
            if (tokenExpires != -1L) putLong(KEY_TOKEN_EXPIRES, tokenExpires)
            // Here apply() is the Editor's own member, which takes precedence over Kotlin's scope
            // function, so the edits are queued for an asynchronous write.
            apply()
        }
    }

    fun clearLogin() {
        getPreferences()?.edit()?.apply {
            putString(KEY_MUSIC_ID, "")
            putString(KEY_MUSIC_KEY, "")
            putString(KEY_REFRESH_KEY, "")
            putInt(KEY_LOGIN_TYPE, 0)
            // A cleared expiry is stored as -1, whereas an expiry that was never written reads
            // back as 0.
            putLong(KEY_TOKEN_EXPIRES, -1L)
            apply()
        }
    }

    fun getMusicId(): String = getPreferences()?.getString(KEY_MUSIC_ID, "") ?: ""
    fun getMusicKey(): String = getPreferences()?.getString(KEY_MUSIC_KEY, "") ?: ""
    fun getRefreshKey(): String = getPreferences()?.getString(KEY_REFRESH_KEY, "") ?: ""
    fun getLoginType(): Int = getPreferences()?.getInt(KEY_LOGIN_TYPE, 0) ?: 0
    fun getTokenExpires(): Long = getPreferences()?.getLong(KEY_TOKEN_EXPIRES, 0L) ?: 0L
}
