/*
 * Keeps one row per plugin name with the downloaded plugin's version and MD5, in a small SQLite
 * database. Each row is scoped to the app's versionName and the build's git version. Every query
 * and delete filters on those two values, so records from another app build are never found, and
 * after an app update a plugin looks unrecorded. While either version is empty, save, removePlugin
 * and queryPlugin do nothing or return null or false.
 */
package com.zaltatro.fanxing.dynamic.store;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.dynamic.download.PluginVerifier;

/**
 * 记录插件下载记录，用于判断版本是否有更新
 */

public class PluginRecordStore {
    /**
     * Cached after the first non-empty lookup; an empty result is looked up again on the next
     * call.
     */
    private String appVersion;
    private String gitVersion;
    private PluginDbHelper dbHelper;

    public PluginRecordStore(Context context) {
        this.dbHelper = new PluginDbHelper(context);
    }

    public void save(String pluginName, String pluginVersion, String md5) {
        if (TextUtils.isEmpty(pluginName) || TextUtils.isEmpty(pluginVersion) || TextUtils.isEmpty(md5)) {
            return;
        }

        String appVersion = getAppVersion();
        String gitVersion = getGitVersion();

        // Without both build versions the row could never be matched later, so nothing is written.
        if (TextUtils.isEmpty(appVersion) || TextUtils.isEmpty(gitVersion)) {
            return;
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("app_version", appVersion);
        contentValues.put("app_gitversion", gitVersion);
        contentValues.put("plugin_name", pluginName);
        contentValues.put("plugin_md5", md5);
        contentValues.put("plugin_version", pluginVersion);

        // Deleting first keeps at most one row per plugin and build. For example, saving version
        // 1.2 over 1.1 in the same build replaces the old row.
        removePlugin(pluginName);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.insert("table_plugins", null, contentValues);
    }

    private String getAppVersion() {
        if (TextUtils.isEmpty(appVersion)) {
            try {
                Context context = AppContextHolder.getContext();
                String pkgName = context.getPackageName();
                PackageInfo pi = context.getPackageManager().getPackageInfo(pkgName, 0);
                // An exception leaves appVersion empty, so the lookup runs again next time.
                appVersion = pi.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return appVersion;
    }

    private String getGitVersion() {
        if (TextUtils.isEmpty(gitVersion)) {
            // Null while PluginVerifier has no version provider, and retried until it is
            // non-empty.
            gitVersion = PluginVerifier.getInstance().getGitVersion();
        }

        return gitVersion;
    }

    public String[] queryPlugin(String pluginName) {
        String appVersion = getAppVersion();
        String gitVersion = getGitVersion();

        if (TextUtils.isEmpty(appVersion) || TextUtils.isEmpty(gitVersion)) {
            return null;
        }

        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            cursor = db.query("table_plugins", null, "plugin_name=? AND app_version=? AND app_gitversion=?", new String[]{pluginName, appVersion, gitVersion}, null, null, null);
            int versionIndex = cursor.getColumnIndex("plugin_version");
            int md5Index = cursor.getColumnIndex("plugin_md5");

            String[] result = null;
            String version = null;
            String md5 = null;
            // With no matching row the result is still an array, {null, null}. This differs from
            // the null returned when a build version is missing or the query fails, so callers
            // must handle both.
            if (cursor.moveToFirst()) {
                // getColumnIndex gives -1 for an absent column, which leaves that entry null.
                if (versionIndex >= 0) {
                    version = cursor.getString(versionIndex);
                }
                if (md5Index >= 0) {
                    md5 = cursor.getString(md5Index);
                }
            }

            result = new String[] { version, md5 };
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            if(cursor != null){
                cursor.close();
            }
        }
        return null;
    }

    public boolean removePlugin(String pluginName) {
        String appVersion = getAppVersion();
        String gitVersion = getGitVersion();

        if (TextUtils.isEmpty(appVersion) || TextUtils.isEmpty(gitVersion)) {
            return false;
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int result = db.delete("table_plugins", "plugin_name=? AND app_version=? AND app_gitversion=?", new String[]{pluginName, appVersion, gitVersion});

        return result > 0;
    }

    private static class PluginDbHelper extends SQLiteOpenHelper {
        PluginDbHelper(Context context) {
            // Schema version 1; onUpgrade leaves existing data as it is.
            super(context, "fx_faplugin.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // IF NOT EXISTS makes creation harmless when the table already exists. No column is
            // unique, so one row per key depends on save deleting first.
            db.execSQL("CREATE TABLE IF NOT EXISTS table_plugins (_id INTEGER PRIMARY KEY AUTOINCREMENT, app_version TEXT, app_gitversion TEXT, plugin_name TEXT, plugin_md5 TEXT, plugin_version TEXT );");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }


    /**
     * Closes the helper's open database; a later getWritableDatabase or getReadableDatabase call
     * opens it again.
     */
    public void close() {
        try{
            dbHelper.close();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
