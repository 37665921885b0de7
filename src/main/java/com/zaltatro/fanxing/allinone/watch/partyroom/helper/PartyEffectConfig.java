/*
 * Rebuilds the beauty, filter and makeup settings to apply from values saved in the live-room
 * preference store. loadSelectedEffects first empties the three public lists. It then parses
 * stored JSON strings into EffectParam type/strength pairs, falling back to built-in defaults when
 * a key is empty. Values are stored on a 0–100 scale and multiplied by 0.01, so 50 becomes 0.5.
 * Filters and makeup become items whose model path lies under a storage directory named by the
 * store's preference name. Callers read the lists directly after loading. A shared instance comes
 * from getInstance, and a FlutterMotionEntity can be parked here by callers.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.helper;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.AdapterFacade;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.helper.Face240PointsSwtich;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.util.BeautyMakeupItem;
import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.utils.FileStorage;
import com.zaltatro.fanxing.allinone.watch.liveroominone.storage.PreferenceStore;
import com.zaltatro.fanxing.flutter.FlutterMotionEntity;
import com.zaltatro.fanxing.modul.doublestream.entity.EffectParam;
import com.zaltatro.fanxing.modul.doublestream.entity.FilterItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class PartyEffectConfig {
    /**
     * The lists are public and filled in append order by loadSelectedEffects or by
     * addFilter/addMakeup. Consumers read them directly, and each load clears them again.
     */
    public ArrayList<EffectParam> effectParams = new ArrayList<>();
    public ArrayList<FilterItem> filterItems = new ArrayList<>();
    public ArrayList<BeautyMakeupItem> makeupItems = new ArrayList<>();
    /**
     * When the adapter supplies no store, readSetting and getModelDir both return null.
     * loadSelectedEffects then treats every key as empty and uses the defaults.
     */
    private PreferenceStore roomManager;
    /**
     * Defaults use the 0–100 scale that addEffectParam multiplies by 0.01. For example,
     * defaultWhiten 70 becomes 0.7 and defaultFaceLift 75 becomes 0.75.
     */
    private int defaultSmooth = 50;
    private int defaultWhiten = 70;
    private int defaultRuddy = 0;
    private int defaultFaceA = 10;
    private int defaultFaceB = 20;
    private int defaultFaceC = 10;
    private int defaultFaceD = 10;
    private int defaultFaceLift = 75;
    private FlutterMotionEntity motionEntity;

    /**
     * The holder class creates INSTANCE only when getInstance first touches it, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class InstanceHolder {
        private static PartyEffectConfig INSTANCE = new PartyEffectConfig();
    }

    public static PartyEffectConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The constructor is public, so an instance made here has its own lists and does not share
     * them with getInstance().
     */
    public PartyEffectConfig() {
        this.roomManager = AdapterFacade.getInstance().getLiveRoomFeatures();
    }

    public void clearMotionEntity() {
        this.motionEntity = null;
    }

    public void setMotionEntity(FlutterMotionEntity entity) {
        this.motionEntity = entity;
    }

    public FlutterMotionEntity getMotionEntity() {
        return this.motionEntity;
    }

    public void loadSelectedEffects() {
        // Clearing first lets repeated calls replace the previous selection instead of appending
        // duplicates.
        clearLists();
        String shapeJson = (String) readSetting("live_shape", "");
        String beautyJson = (String) readSetting("live_beauty", "");
        String makeupLastSelect = (String) readSetting("fx_magic_emoji_makeup_last_select", "");
        String filterLastSelect = (String) readSetting("fx_magic_emoji_filter_last_select", "");
        String liveFilterSelected = (String) readSetting("live_filter_selected", "");
        String faceSelected = (String) readSetting("live_face_selected", "");
        String beautyMakeupSelected = (String) readSetting("live_beauty_makeup_selected", "");
        // Shape JSON is keyed by the effect type as a string, and missing keys use the defaults.
        // If the string does not parse, the catch skips all three entries, so none of types 5,
        // 1001 and 1002 is added.
        if (!TextUtils.isEmpty(shapeJson)) {
            try {
                JSONObject shapeObj = new JSONObject(shapeJson);
                // The cast truncates toward zero. A stored 49.9 becomes 49, and then 0.49 in
                // addEffectParam.
                addEffectParam(5, (int) shapeObj.optDouble(String.valueOf(5), this.defaultSmooth));
                addEffectParam(1001, (int) shapeObj.optDouble(String.valueOf(1001), this.defaultWhiten));
                addEffectParam(1002, (int) shapeObj.optDouble(String.valueOf(1002), this.defaultRuddy));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            addEffectParam(5, this.defaultSmooth);
            addEffectParam(1001, this.defaultWhiten);
            addEffectParam(1002, this.defaultRuddy);
        }
        // Each beauty type defaults to 0 when absent. Type 19 is dropped inside addEffectParam
        // unless the 240-point face effect is available.
        if (!TextUtils.isEmpty(beautyJson)) {
            try {
                JSONObject beautyObj = new JSONObject(beautyJson);
                addEffectParam(6, (int) beautyObj.optDouble(String.valueOf(6), 0.0d));
                addEffectParam(7, (int) beautyObj.optDouble(String.valueOf(7), 0.0d));
                addEffectParam(8, (int) beautyObj.optDouble(String.valueOf(8), 0.0d));
                addEffectParam(9, (int) beautyObj.optDouble(String.valueOf(9), 0.0d));
                addEffectParam(10, (int) beautyObj.optDouble(String.valueOf(10), 0.0d));
                addEffectParam(11, (int) beautyObj.optDouble(String.valueOf(11), 0.0d));
                addEffectParam(12, (int) beautyObj.optDouble(String.valueOf(12), 0.0d));
                addEffectParam(13, (int) beautyObj.optDouble(String.valueOf(13), 0.0d));
                addEffectParam(14, (int) beautyObj.optDouble(String.valueOf(14), 0.0d));
                addEffectParam(15, (int) beautyObj.optDouble(String.valueOf(15), 0.0d));
                addEffectParam(16, (int) beautyObj.optDouble(String.valueOf(16), 0.0d));
                addEffectParam(17, (int) beautyObj.optDouble(String.valueOf(17), 0.0d));
                addEffectParam(18, (int) beautyObj.optDouble(String.valueOf(18), 0.0d));
                addEffectParam(1008, (int) beautyObj.optDouble(String.valueOf(1008), 0.0d));
                addEffectParam(19, (int) beautyObj.optDouble(String.valueOf(19), 0.0d));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else {
            addEffectParam(6, 0);
            addEffectParam(7, 0);
            addEffectParam(8, 0);
            addEffectParam(9, 0);
            addEffectParam(10, 0);
            addEffectParam(11, 0);
            addEffectParam(12, 0);
            addEffectParam(13, 0);
            addEffectParam(14, 0);
            addEffectParam(15, 0);
            addEffectParam(16, 0);
            addEffectParam(17, 0);
            addEffectParam(18, 0);
            addEffectParam(1008, 0);
            addEffectParam(19, 0);
        }
        // These four face entries are always appended with their defaults, whatever the stored
        // data says.
        addEffectParam(1004, this.defaultFaceA);
        addEffectParam(1005, this.defaultFaceB);
        addEffectParam(1006, this.defaultFaceC);
        addEffectParam(1007, this.defaultFaceD);
        if (!TextUtils.isEmpty(faceSelected)) {
            try {
                JSONObject faceObj = new JSONObject(faceSelected);
                // A missing "id" gives type 0. A missing "val" gives NaN from optDouble, and Java
                // casts NaN to int 0.
                addEffectParam(faceObj.optInt("id"), (int) faceObj.optDouble("val"));
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        } else {
            addEffectParam(1, this.defaultFaceLift);
        }
        // The newer "last select" key wins, and the older key is read only when it is empty, so at
        // most one filter is loaded here.
        if (!TextUtils.isEmpty(filterLastSelect)) {
            addFilterFromJson(filterLastSelect);
        } else if (!TextUtils.isEmpty(liveFilterSelected)) {
            addFilterFromJson(liveFilterSelected);
        }
        if (!TextUtils.isEmpty(makeupLastSelect)) {
            addMakeupFromJson(makeupLastSelect);
        } else if (!TextUtils.isEmpty(beautyMakeupSelected)) {
            addMakeupFromJson(beautyMakeupSelected);
        }
    }

    private void clearLists() {
        this.effectParams.clear();
        this.filterItems.clear();
        this.makeupItems.clear();
    }

    // Type 19 is only applied when the 240-point face effect is available
    private void addEffectParam(int type, int rawValue) {
        if (type != 19 || getFace240Flag() == 1) {
            // Scales 0–100 to 0–1. For example, rawValue 20 is stored as 0.2f.
            this.effectParams.add(new EffectParam(type, rawValue * 0.01f));
        }
    }

    private void addFilterFromJson(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // A missing "model" yields an empty string, which addFilter ignores, so no item is
            // added.
            addFilter(obj.optString("model"), (int) obj.optDouble("val"), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addFilter(String model, int strength, boolean switchCase) {
        if (!TextUtils.isEmpty(model)) {
            FilterItem item = new FilterItem();
            // The path is the storage directory named by getModelDir, then the platform separator,
            // then the model name.
            item.model = FileStorage.getDirectory(AppContextHolder.getContext(), getModelDir()).getAbsolutePath() + File.separator + model;
            item.filterStrength = strength * 0.01f;
            item.switchCase = switchCase;
            this.filterItems.add(item);
        }
    }

    private void addMakeupFromJson(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // The makeup JSON is an object whose values are per-item objects, and each becomes one
            // makeup entry. An exception stops the remaining keys, but keeps the items already
            // added.
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                JSONObject item = obj.optJSONObject(keys.next());
                int type = item.optInt("type");
                String model = item.optString("model");
                int val = (int) item.optDouble("val");
                addMakeup(type, model, val, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addMakeup(Integer type, String model, int strength, boolean switchCase) {
        // Makeup is added only when the 240-point makeup switch is on and the device supports 240
        // points. Otherwise the call does nothing, even with a valid model.
        if (getFace240Mode() == 1 && !TextUtils.isEmpty(model)) {
            String modelPath = FileStorage.getDirectory(AppContextHolder.getContext(), getModelDir()).getAbsolutePath() + File.separator + model;
            BeautyMakeupItem makeupItem = new BeautyMakeupItem(type, modelPath, strength * 0.01f);
            makeupItem.setSwitchCase(switchCase);
            this.makeupItems.add(makeupItem);
        }
    }

    /**
     * Returns the store's value for the key, or null when there is no store. Callers cast the
     * result to String, and null passes both the cast and TextUtils.isEmpty.
     */
    public Object readSetting(String key, Object defaultValue) {
        if (this.roomManager != null) {
            return this.roomManager.getPreference(FanxingAppFacade.getApplication(), key, defaultValue);
        }
        return null;
    }

    public String getModelDir() {
        if (this.roomManager != null) {
            return this.roomManager.getPreferenceName();
        }
        return null;
    }

    /**
     * Both flags require device support, but this one uses the effect switch and getFace240Mode
     * uses the makeup switch. They can therefore differ.
     */
    private int getFace240Flag() {
        return (AppConstants.isFace240EffectSwitchOn() && Face240PointsSwtich.deviceCanUse240()) ? 1 : 0;
    }

    private int getFace240Mode() {
        return (AppConstants.isFace240MakeupSwitchOn() && Face240PointsSwtich.deviceCanUse240()) ? 1 : 0;
    }
}
