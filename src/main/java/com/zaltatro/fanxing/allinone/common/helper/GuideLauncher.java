/*
 * Opens the configured song help page in the app browser, with the given type added as a query
 * parameter.
 */
package com.zaltatro.fanxing.allinone.common.helper;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;

/**
 * 歌单的说明页（如何创建歌单、什么是投稿）：配置里的歌曲帮助页，type 指明看哪一节；没有配置时不打开。
 */
public final class GuideLauncher {

    private GuideLauncher() {
    }

    public static void launch(Context context, int type) {
        String url = AppConstants.getSongHelpUrl();
        // With no context or an empty configured URL, nothing opens.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        FanxingAppFacade.showBrowser(context, ImageUrlUtils.addQueryParam(url, "type", String.valueOf(type)));
    }
}
