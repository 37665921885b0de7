/*
 * Static helpers for the new fans-group badge: an enabled flag and a gray flag that AppConfig2 can
 * force on, a name plate built as a span from level colors and a type icon, mappings from guard
 * and bean flags to icon types, priority indexes and skinned backgrounds, a tip switch persisted
 * in SpUtils, and a pass-through fans-info request. The buildSpannable overloads pass through to
 * the six-argument form with a null param and the icon shown.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;

import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.skin.SkinManager;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.FansPlateSpan;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.fans.FansSpanParam;

/**
 * 新粉丝团helper
 */

public class NewFansHelper {
    /**
     * Stores the flag only; isGray still answers true while AppConfig2 forces gray.
     */
    public static void setGray(boolean isGray) {
        Logger.debug("new_fans", "NewFansHelper: setGray: isGray=" + isGray);
        NewFansHelper.gray = isGray;
    }


    private static boolean enabled = false;
    private static boolean gray = false;

    /**
     * The forced config wins over the stored flag.
     */
    public static boolean isGray() {
        if (AppConfig2.isNewFansGrayForced()) {
            return true;
        }
        return gray;
    }

    /** Whether the list requests ask for the gray (intimacy) version: the new-fans-group flag. */
    public static boolean getStatParams() {
        return isGray();
    }

    /**
     * Colors come from FansPlateManager by level: first is the gradient start and second is the
     * gradient end.
     */
    public static Pair<String, String> getColorPair(int level) {
        return FansPlateManager.getInstance().getPlateColors(level);
    }

    public static SpannableStringBuilder buildSpannable(Context context, int level, int type, String teamName) {
        return buildSpannable(context, level, type, teamName, null);
    }

    public static SpannableStringBuilder buildSpannable(Context context, int level, int type, String teamName, FansSpanParam fansSpanParam) {
        return buildSpannable(context, level, type, teamName, fansSpanParam, true);
    }

    public static SpannableStringBuilder buildSpannable(Context context, int level, int type, String teamName, FansSpanParam fansSpanParam, boolean showIcon) {
        // A null or empty name falls back to the default text, so the span always covers a
        // non-empty range.
        if (TextUtils.isEmpty(teamName)) {
            teamName = "粉丝团";
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(teamName);
        Pair<String, String> colorPair = getColorPair(level);
        // The plate span covers the whole name; exclusive bounds keep text added at either edge
        // out of it, and style is 0 when no param is given.
        sb.setSpan(new FansPlateSpan.Builder(context)
                        .setIcon(showIcon ? getIconDrawable(context, type) : null)
                        .setCount(level)
                        .setText(teamName)
                        .setGradientStart(colorPair.first)
                        .setGradientEnd(colorPair.second)
                        .setStyle(fansSpanParam != null ? fansSpanParam.style : 0)
                        .build()
                , 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The trailing space is appended after the span's end, so it stays outside the plate and
        // separates it from whatever follows.
        sb.append(" ");
        return sb;
    }

    /**
     * Type 1 gives the guard icon, 2 the bean icon and 3 the bean-horse icon; any other type or a
     * null context yields null, so the plate is drawn without an icon.
     */
    public static Drawable getIconDrawable(Context context, int type) {
        if (context == null) {
            return null;
        }
        Drawable drawable = null;
        switch (type) {
            case 1:
                drawable = context.getResources().getDrawable(R.mipmap.fa_fans_type_guard);
                break;
            case 2:
                drawable = context.getResources().getDrawable(R.mipmap.fa_fans_type_bean);
                break;
            case 3:
                drawable = context.getResources().getDrawable(R.mipmap.fa_fans_type_bean_horse);
                break;
        }
        return drawable;
    }

    /**
     * The guard type of a fans-list user, as getIconDrawable takes it: 1 for a guard or a little
     * guard (the guard icon), 0 for the rest. The annual fee has no icon of its own.
     */
    public static int getGuardType(boolean isLittleGuard, boolean isGuard, int annualFee) {
        return isGuard || isLittleGuard ? 1 : 0;
    }

    /** The guard icon of a guard or little guard, null for the rest. */
    public static Drawable getGuardDrawable(Context context, boolean isGuard, boolean isLittleGuard) {
        return getIconDrawable(context, getGuardType(isLittleGuard, isGuard, 0));
    }

    public static boolean isEnabled() {
        return enabled;
    }


    /**
     * 返回类型：3 豆粉且rank为1，2 豆粉且rank为0，1 守护，其余为0
     */
    public static int getTypeIndex(boolean isGuard, boolean isBean, int rank) {
        // Bean outranks guard: a guard who is a bean with rank 0 gets 2, while a bean with any
        // rank other than 0 or 1 falls through to 1 if a guard, else 0.
        return indexOf(isGuard,
                isBean && rank == 0,
                isBean && rank == 1);
    }

    /**
     * Guard takes precedence over bean, and neither yields null; the strings are skin resource
     * keys looked up through SkinManager.
     */
    public static Drawable getBackground(Context context, boolean isGuard, boolean isBean) {
        Drawable bgDrawable = null;
        if (isGuard) {
            bgDrawable =
                    SkinManager.getInstance(context).getDrawable("fa_shouhu_kuang");
        } else if (isBean) {
            bgDrawable =
                    SkinManager.getInstance(context).getDrawable("fa_doufen_kuang");
        }
        return bgDrawable;
    }

    /**
     * Checks run from highest priority down, so the first true flag decides the index.
     */
    private static int indexOf(boolean isGuard, boolean isBeanNormal, boolean isBeanHorse) {
        if (isBeanHorse) {
            return 3;
        } else if (isBeanNormal) {
            return 2;
        } else if (isGuard) {
            return 1;
        } else {
            return 0;
        }
    }

    public static boolean isTipEnabled() {
        // Defaults to true when the key has never been written; the value is cast to boolean as
        // stored by setTipEnabled.
        return (boolean) SpUtils.get(AppContext.getContext(), "key_fans_tips", true);
    }

    public static void setTipEnabled(boolean enabled) {
        SpUtils.put(AppContext.getContext(), "key_fans_tips",enabled);
    }

    /** The viewer's fans info with a star: NewFansProtocolManager's relation info request. */
    public static void requestFansInfo(boolean refresh, long roomId, long kugouId, long timeoutMs,
            com.zaltatro.fanxing.allinone.network.callback.RequestCallback callback) {
        // Delegates unchanged to NewFansProtocolManager, and the callback receives that request's
        // result.
        NewFansProtocolManager.requestNewFansInfo(refresh, roomId, kugouId, timeoutMs, callback);
    }
}
