package com.zaltatro.fanxing.core.common.app;

import android.content.Context;

import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.MaterialItem;

import java.util.ArrayList;

/**
 * The name under which these callers reach {@link AccountJumpHelper}: the same application access
 * and page jumps.
 */
public class LoginNavigator extends AccountJumpHelper {

    /** Opens the dynamic editor with the picked pictures. */
    public static void openImageList(Context context, ArrayList<MaterialItem> items) {
        startDynamicEditActivityFromMaterial(context, items);
    }
}
