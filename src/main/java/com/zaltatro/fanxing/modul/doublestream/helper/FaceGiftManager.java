package com.zaltatro.fanxing.modul.doublestream.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;

import com.zaltatro.fanxing.modul.doublestream.entity.FaceGiftEntity;

import java.io.File;

/**
 * The face gifts already unpacked on this device, by gift id: their paths are kept in preferences,
 * so a gift downloaded once plays again without a download while its files are there.
 */
public class FaceGiftManager {

    private static final String PREFS = "fx_face_gift_paths";

    private final SparseArray<FaceGiftEntity> gifts = new SparseArray<>();
    private SharedPreferences prefs;

    public void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The gift whose unpacked files are on the device, or null. */
    public FaceGiftEntity getFaceGift(int giftId) {
        FaceGiftEntity gift = gifts.get(giftId);
        if (gift == null && prefs != null) {
            String path = prefs.getString(String.valueOf(giftId), null);
            if (!TextUtils.isEmpty(path)) {
                gift = new FaceGiftEntity(giftId, null, 0, 0);
                gift.setPath(path);
                gifts.put(giftId, gift);
            }
        }
        if (gift != null && (gift.getPath() == null || !new File(gift.getPath()).exists())) {
            gifts.remove(giftId);
            return null;
        }
        return gift;
    }

    /** Records where the gift's files were unpacked. */
    public void updatePath(int giftId, String path) {
        FaceGiftEntity gift = gifts.get(giftId);
        if (gift == null) {
            gift = new FaceGiftEntity(giftId, null, 0, 0);
            gifts.put(giftId, gift);
        }
        gift.setPath(path);
        if (prefs != null) {
            prefs.edit().putString(String.valueOf(giftId), path).apply();
        }
    }
}
