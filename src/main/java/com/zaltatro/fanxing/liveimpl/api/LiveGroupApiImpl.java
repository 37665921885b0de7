/*
 * Implements LiveGroupApi by asking the IconResLoader instance to download the resource named by
 * AppConstants.getStarLevelRes().
 */
package com.zaltatro.fanxing.liveimpl.api;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.liveapi.group.LiveGroupApi;

public class LiveGroupApiImpl implements LiveGroupApi {
    @Override
    public void downloadStarLevelRes() {
        com.zaltatro.fanxing.core.common.iconload.loader.IconResLoader.getInstance().download(AppConstants.getStarLevelRes());
    }
}
