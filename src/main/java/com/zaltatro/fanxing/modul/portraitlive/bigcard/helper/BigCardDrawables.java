/*
 * Keeps two shared background drawables, one for offline cards and one for PK cards, behind a
 * lazily created singleton. loadDrawables must run before the getters return anything but null.
 * Each drawable comes from the current skin and falls back to a packaged resource when the skin
 * has none. clearDrawables drops both, so the next load queries the skin again.
 */
package com.zaltatro.fanxing.modul.portraitlive.bigcard.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.skin.SkinManager;

public class BigCardDrawables {
    /**
     * Static, so every caller of the singleton sees the same instances.
     */
    private static Drawable offlineDrawable;
    private static Drawable pkDrawable;

    private static class InstanceHolder {
        /**
         * Created on the first call to getInstance, since the holder class is initialized only
         * then.
         */
        private static final BigCardDrawables INSTANCE = new BigCardDrawables();

        private InstanceHolder() {
        }
    }

    public static BigCardDrawables getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void loadDrawables(Context context) {
        if (offlineDrawable == null) {
            offlineDrawable = SkinManager.getInstance(context).getDrawable("fx_big_card_offline");
        }
        if (offlineDrawable == null) {
            offlineDrawable = context.getResources().getDrawable(R.drawable.fa_202020bg);
        }
        if (pkDrawable == null) {
            pkDrawable = SkinManager.getInstance(context).getDrawable("fx_big_card_pk");
        }
        if (pkDrawable == null) {
            pkDrawable = context.getResources().getDrawable(R.drawable.fa_202020bg);
        }
    }

    public Drawable getOfflineDrawable() {
        return offlineDrawable;
    }

    public Drawable getPkDrawable() {
        return pkDrawable;
    }

    public void clearDrawables() {
        pkDrawable = null;
        offlineDrawable = null;
    }
}
