/*
 * Static entry points that open mini programs full-screen or as half pages. Each passes the
 * caller's arguments straight to the service container and adds launch configs taken from
 * AppConstants. No state is kept, and every call reads the configs again through their getters.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram;

import android.content.Context;
import android.view.View;

import com.zaltatro.fanxing.allinone.base.famp.FampServiceLauncher;
import com.zaltatro.fanxing.allinone.base.famp.ui.entity.MPHalfPageExtra;
import com.zaltatro.fanxing.allinone.base.famp.ui.entity.MPSimpleEntity;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;

import java.util.ArrayList;

/**
 * 小程序入口
 */
public class MiniProgramLauncher {

    /**
     * 通过appId打开.
     */
    public static void openById(Context context, int appId, boolean isLandscape) {
        // Only the mini-program launch config is added here, and the orientation comes from
        // isLandscape.
        FampServiceLauncher.startFampService(context, appId, isLandscape, AppConstants.getMiniProgramLaunchConfig());
    }


    /**
     * 半屏打开小程序
     */
    public static void openHalfPage(Context context,
                                    String appName,
                                    String appId,
                                    int source,
                                    int kugouId,
                                    MPHalfPageExtra mpHalfPageExtra,
                                    boolean autoExpand) {
        // Here appId is a String and no orientation is passed, unlike openById. The half-page
        // config goes before the mini-program config.
        FampServiceLauncher.getContainer().openHalfPage(context, appName, appId, source, kugouId,
                mpHalfPageExtra, autoExpand, AppConstants.getHalfPageLaunchConfig(), AppConstants.getMiniProgramLaunchConfig());


    }

    /**
     * Opens a half page built from a list of entries instead of a single appId. Every argument is
     * passed through unchanged, followed by the half-page and mini-program configs.
     */
    public static void openHalfPageWithList(Context context,
                                            String appName,
                                            ArrayList<MPSimpleEntity> datas,
                                            int pos,
                                            boolean isLandscape,
                                            int source,
                                            View target,
                                            int kugouId,
                                            MPHalfPageExtra mpHalfPageExtra,
                                            boolean autoExpand, boolean isOpenTopRadius, boolean isAlpha) {
        FampServiceLauncher.getContainer().openHalfPageWithList(context, appName, datas, pos, isLandscape, source,
                target, kugouId, mpHalfPageExtra, autoExpand, isOpenTopRadius, isAlpha,
                AppConstants.getHalfPageLaunchConfig(), AppConstants.getMiniProgramLaunchConfig());

    }

    /**
     * Passes four configs: the two used by the other half-page methods plus the entity-page launch
     * and extra configs. Here appId is an int.
     */
    public static void openHalfPageWithEntity(Context context,
                                              int appId,
                                              boolean autoExpand,
                                              boolean isOpenTopRadius,
                                              String previewUrl,
                                              MPSimpleEntity simpleEntity,
                                              int from,
                                              View target,
                                              int kugouId, MPHalfPageExtra mpHalfPageExtra, boolean use3orientation) {
        FampServiceLauncher.getContainer().openHalfPageWithEntity(context, appId, autoExpand, isOpenTopRadius, previewUrl, simpleEntity,
                from, target, kugouId, mpHalfPageExtra, use3orientation, AppConstants.getHalfPageLaunchConfig(), AppConstants.getMiniProgramLaunchConfig(), AppConstants.getEntityPageLaunchConfig(), AppConstants.getEntityPageExtraConfig());
    }


}
