/*
 * Hands a request to browse a list of photos, starting at index, to the host's adapter fetched
 * from AdapterBase.getProvider().getAppHostAdapter() on every call; nothing is kept here.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.content.Context;
import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.common.user.entity.PhotoInfo;
import java.util.ArrayList;

/** 大图浏览入口，交给宿主的图片浏览页。 */
public final class PhotoGalleryFacade {
    private PhotoGalleryFacade() {
    }

    /**
     * Every argument, including extra, is forwarded unchanged to the adapter's eight-argument
     * method.
     */
    public static void startPhotoGalleryActivity(Context context, ArrayList<PhotoInfo> photos, int index, int type,
            boolean flag1, boolean flag2, boolean flag3, int extra) {
        AdapterBase.getProvider().getAppHostAdapter()
                .startPhotoGalleryActivity(context, photos, index, type, flag1, flag2, flag3, extra);
    }

    /**
     * Variant without the trailing extra; the seven arguments go to the adapter's matching method
     * unchanged.
     */
    public static void startPhotoGalleryActivity(Context context, ArrayList<PhotoInfo> photos, int index, int type,
            boolean flag1, boolean flag2, boolean flag3) {
        AdapterBase.getProvider().getAppHostAdapter()
                .startPhotoGalleryActivity(context, photos, index, type, flag1, flag2, flag3);
    }
}
