/*
 * Keeps downloaded material records in a local SQLite table so they can be looked up later without
 * refetching. save writes one row per material, keyed by its id, with the feature list stored as
 * JSON text. The query methods build a filter and hand the resulting cursor to readCursor, which
 * turns each row back into an entity. getMaterial offers a static lookup through a lazily created
 * shared instance, while other callers construct their own instance and close it when done.
 */
package com.zaltatro.fanxing.modul.absstar.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.base.facore.utils.JsonUtil;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarMaterialEntity;
import com.zaltatro.fanxing.modul.absstar.entity.FeatureVOItem;
import com.zaltatro.fanxing.modul.absstar.helper.AbsStarDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * AbsStarMaterial的缓存数据库访问对象
 */
public class MaterialCache {
    /**
     * Each instance owns its own helper; the database is opened on the first getReadableDatabase
     * or getWritableDatabase call, not in the constructor.
     */
    private DatabaseHelper helper;

    public MaterialCache(Context context) {
        helper = new DatabaseHelper(context);
    }

    /**
     * Null input is ignored, and nothing is returned to report success or failure.
     */
    public void save(AbsStarMaterialEntity material) {
        if (material == null)
            return;
        ContentValues values = new ContentValues();
        values.put(Fields.materialId, material.materialId);
        values.put(Fields.material_type, material.materialType);
        values.put(Fields.material_send_type, material.materialSendType);
        values.put(Fields.sex, material.sex);
        values.put(Fields.sort, material.sort);
        values.put(Fields.brief_pic_url, material.briefPicUrl);
        values.put(Fields.material_url, material.materialUrl);
        values.put(Fields.material_size, material.materialSize);
        values.put(Fields.localurl, material.getLocalPath());
        String featureListJson = JsonUtil.toJson(material.featureVOList);
        values.put(Fields.feature_vo_list, featureListJson);
        values.put(Fields.model_type, material.modelType);
        // replace inserts or overwrites: since materialId is the INTEGER PRIMARY KEY, saving an
        // entity whose id is already stored replaces that whole row rather than adding a second
        // one.
        helper.getWritableDatabase().replace(Fields.TABLE, null, values);
    }

    /**
     * Used only by getMaterial; it is separate from any instance a caller builds with the
     * constructor, and it is never closed here.
     */
    private static MaterialCache shared;

    /**
     * The cached material of this id, or null when it is not cached (or the id is 0).
     */
    public static synchronized AbsStarMaterialEntity getMaterial(int materialId) {
        // Id 0 is handled first because queryById treats 0 as "return every row", which would make
        // this return an arbitrary first entry.
        if (materialId == 0) {
            return null;
        }
        // The check and the creation happen inside the synchronized method, so concurrent first
        // calls create only one shared instance.
        if (shared == null) {
            shared = new MaterialCache(AccountJumpHelper.getContext());
        }
        List<AbsStarMaterialEntity> list = shared.queryById(materialId);
        return list.isEmpty() ? null : list.get(0);
    }

    public List<AbsStarMaterialEntity> getAll() {
        return queryById(0);
    }

    /**
     * materialId 为 0 时返回全部
     */
    public List<AbsStarMaterialEntity> queryById(int materialId) {
        // Any exception while opening or querying is caught and swallowed, so callers get an empty
        // list rather than an error.
        ArrayList<AbsStarMaterialEntity> list = new ArrayList<AbsStarMaterialEntity>();
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor;
            if (materialId == 0) {
                cursor = db.query(Fields.TABLE, null, null, null, null, null, null);
            } else {
                cursor = db.query(Fields.TABLE, null, Fields.materialId + "=?", new String[]{String.valueOf(materialId)}, null, null, null);
            }
            return readCursor(list, cursor);
        } catch (Exception e) {

        }
        return list;
    }

    public ArrayList<AbsStarMaterialEntity> getBySendTypeAndSex(int sendType, int sex1, int sex2) {
        ArrayList<AbsStarMaterialEntity> list = new ArrayList<AbsStarMaterialEntity>();
        try {
            // The sex test takes two values so callers can match either; passing the same value
            // twice, e.g. 1 and 1, matches just that one.
            String where = Fields.material_send_type + "=? AND (" +
                    Fields.sex + "=? OR " + Fields.sex + "=?" + ") AND " + Fields.model_type + "=" +
                    (AbsStarDataManager.getConfig().useNew3d ? 3 : 0) + "";
            Cursor cursor = helper.getReadableDatabase().query(Fields.TABLE, null, where, new String[]{String.valueOf(sendType), String.valueOf(sex1), String.valueOf(sex2)}, null, null, null);
            return readCursor(list, cursor);
        } catch (Exception e) {

        }
        return list;
    }

    /**
     * Same filtering as getBySendTypeAndSex, but on material_type instead of material_send_type,
     * including the model type chosen from useNew3d.
     */
    public ArrayList<AbsStarMaterialEntity> getByTypeAndSex(int type, int sex1, int sex2) {
        ArrayList<AbsStarMaterialEntity> list = new ArrayList<AbsStarMaterialEntity>();
        try {
            String where = Fields.material_type + "=? AND (" + Fields.sex + "=? OR " + Fields.sex + "=?) AND " + Fields.model_type + "=" +
                    (AbsStarDataManager.getConfig().useNew3d ? 3 : 0) + "";
            Cursor cursor = helper.getReadableDatabase().query(Fields.TABLE, null, where, new String[]{String.valueOf(type), String.valueOf(sex1), String.valueOf(sex2)}, null, null, null);
            return readCursor(list, cursor);
        } catch (Exception e) {

        }
        return list;
    }


    /**
     * Returns true when a row was removed; because materialId is the primary key, at most one row
     * can match.
     */
    public boolean deleteById(int id) {
        return helper.getWritableDatabase().delete(Fields.TABLE, Fields.materialId + "=?", new String[]{String.valueOf(id)}) > 0;
    }

    /**
     * Appends to the list it is given and returns that same list, closing the cursor before
     * returning.
     */
    private ArrayList<AbsStarMaterialEntity> readCursor(ArrayList<AbsStarMaterialEntity> list, Cursor cursor) {
        // Column indexes are looked up once before the loop, so each row is read by position
        // rather than by name.
        int idColIndex = cursor.getColumnIndex(Fields.materialId);
        int typeColIndex = cursor.getColumnIndex(Fields.material_type);
        int sendTypeColIndex = cursor.getColumnIndex(Fields.material_send_type);
        int sexColIndex = cursor.getColumnIndex(Fields.sex);
        int sortColIndex = cursor.getColumnIndex(Fields.sort);
        int briefPicUrlColIndex = cursor.getColumnIndex(Fields.brief_pic_url);
        int materialUrlColIndex = cursor.getColumnIndex(Fields.material_url);
        int materialSizeColIndex = cursor.getColumnIndex(Fields.material_size);
        int localurlColIndex = cursor.getColumnIndex(Fields.localurl);
        int featureListColIndex = cursor.getColumnIndex(Fields.feature_vo_list);
        int modelTypeColIndex = cursor.getColumnIndex(Fields.model_type);
        // moveToFirst returns false for an empty result, so no entity is built and the list comes
        // back unchanged.
        if (cursor.moveToFirst()) {
            do {
                AbsStarMaterialEntity material = new AbsStarMaterialEntity();
                material.materialId = cursor.getInt(idColIndex);
                material.materialType = cursor.getInt(typeColIndex);
                material.materialSendType = cursor.getInt(sendTypeColIndex);
                material.sex = cursor.getInt(sexColIndex);
                material.sort = cursor.getInt(sortColIndex);
                material.modelType = cursor.getInt(modelTypeColIndex);
                material.briefPicUrl = cursor.getString(briefPicUrlColIndex);
                material.materialUrl = cursor.getString(materialUrlColIndex);
                material.materialSize = cursor.getLong(materialSizeColIndex);
                material.setLocalPath(cursor.getString(localurlColIndex));

                String featureListJson = cursor.getString(featureListColIndex);
                // The anonymous TypeToken subclass keeps the generic type
                // ArrayList<FeatureVOItem>, so the JSON text written by save is parsed back into
                // list items instead of untyped maps.
                material.featureVOList = JsonUtil.fromJson(featureListJson, new TypeToken<ArrayList<FeatureVOItem>>() {
                }.getType());

                // Every entity read from this table gets download status 3, whatever status it had
                // when it was saved.
                material.setDownloadStatus(3);
                list.add(material);
            } while (!cursor.isAfterLast() && cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Closes the open database handle; any exception raised while closing is swallowed.
     */
    public void close() {
        try {
            helper.close();
        } catch (Exception e) {

        }
    }

    /**
     * Column names shared by save, the queries, readCursor and the table definition, so a rename
     * here changes all of them together.
     */
    private static class Fields {
        public static final String localurl = "localurl";
        public static final String materialId = "materialId";
        public static final String material_type = "material_type";
        public static final String material_send_type = "material_send_type";
        public static final String sex = "sex";
        public static final String sort = "sort";
        public static final String feature_vo_list = "feature_vo_list";
        public static final String brief_pic_url = "brief_pic_url";
        public static final String material_url = "material_url";
        public static final String material_size = "material_size";

        public static final String TABLE = "material";
        public static final String model_type = "model_type";
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            // Schema version 2; opening a database stored at version 1 runs onUpgrade, and a
            // missing database runs onCreate.
            super(context, "absstar.db", null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The drop runs before the create so onCreate never fails on an existing table of the
            // same name.
            db.execSQL("DROP TABLE IF EXISTS " + Fields.TABLE);
            db.execSQL("CREATE TABLE " + Fields.TABLE + " ("
                    + Fields.materialId + " INTEGER PRIMARY KEY, "
                    + Fields.material_type + " INTEGER, "
                    + Fields.material_send_type + " INTEGER, "
                    + Fields.sex + " INTEGER, "
                    + Fields.sort + " INTEGER, "
                    + Fields.brief_pic_url + " TEXT, "
                    + Fields.material_url + " TEXT, "
                    + Fields.material_size + " INTEGER, "
                    + Fields.localurl + " TEXT, "
                    + Fields.feature_vo_list + " TEXT, "
                    + Fields.model_type + " INTEGER "
                    + ");");

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Adds the model_type column to a table created at version 1; rows already there get
            // NULL in it, and in SQL NULL equals neither 3 nor 0, so they match neither model type
            // filter in the type and sex queries.
            db.execSQL("Alter table " + Fields.TABLE + " add column " + Fields.model_type + " INTEGER ");
        }
    }

}
