/*
 * Caches the region and category list in a local SQLite table. saveClassifyList replaces the whole
 * table in one transaction. For each region it writes its list position as sort_index and its
 * categories as a Gson JSON string. queryClassifyList reads the rows back ordered by sort_index
 * and parses the JSON into category lists again. Each method opens the database through the helper
 * and closes the helper when it ends, so the calls need no setup order.
 */
package com.zaltatro.fanxing.core.module.rolechat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyPlotClassifyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的剧本区域与类别：每个区域一行，按服务端给出的顺序；区域下的类别以 JSON 存放。
 */
public class KucyPlotClassifyDbManager {

    private static final String DB_NAME = "kucy_plot_classify.db";
    private static final String TABLE = "table_plot_classify";

    private final ClassifyDbHelper dbHelper;
    private final Gson gson = new Gson();

    public KucyPlotClassifyDbManager(Context context) {
        // Keeps the application context so the helper does not hold on to an Activity.
        this.dbHelper = new ClassifyDbHelper(context.getApplicationContext());
    }

    /** Replaces the stored regions with the given ones. */
    public void saveClassifyList(List<KucyPlotClassifyEntity> list) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The delete and all inserts share one transaction; if anything throws before
        // setTransactionSuccessful, endTransaction rolls back and the old rows stay.
        db.beginTransaction();
        try {
            db.delete(TABLE, null, null);
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    KucyPlotClassifyEntity entity = list.get(i);
                    ContentValues values = new ContentValues();
                    // Stores the list position because rows come back in no fixed order without
                    // ORDER BY; for a list [region 7, region 3], it stores 0 and 1 and reads back
                    // region 7 first.
                    values.put("sort_index", i);
                    values.put("region_id", entity.regionId);
                    values.put("region_name", entity.regionName);
                    values.put("classify_list", gson.toJson(entity.classifyList));
                    db.insert(TABLE, null, values);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            dbHelper.close();
        }
    }

    /** The stored regions in their order; empty when none are stored. */
    public ArrayList<KucyPlotClassifyEntity> queryClassifyList() {
        ArrayList<KucyPlotClassifyEntity> result = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Selects columns in this order, so indexes 0, 1 and 2 below mean region_id, region_name
        // and classify_list.
        Cursor cursor = db.query(TABLE, new String[]{"region_id", "region_name", "classify_list"},
                null, null, null, null, "sort_index ASC");
        try {
            while (cursor.moveToNext()) {
                KucyPlotClassifyEntity entity = new KucyPlotClassifyEntity();
                entity.regionId = cursor.getInt(0);
                entity.regionName = cursor.getString(1);
                ArrayList<KucyPlotClassifyEntity.KucyClassifyEntity> classifies = gson.fromJson(cursor.getString(2),
                        new TypeToken<ArrayList<KucyPlotClassifyEntity.KucyClassifyEntity>>() {
                        }.getType());
                // When the stored JSON parses to null, the entity keeps whatever classifyList it
                // was created with.
                if (classifies != null) {
                    entity.classifyList = classifies;
                }
                result.add(entity);
            }
        } finally {
            cursor.close();
            dbHelper.close();
        }
        return result;
    }

    private static class ClassifyDbHelper extends SQLiteOpenHelper {
        ClassifyDbHelper(Context context) {
            // Schema version 1. Raising it runs onUpgrade, which drops and recreates the table and
            // loses the cached rows until the next save.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (sort_index INTEGER, region_id INTEGER, "
                    + "region_name TEXT, classify_list TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
