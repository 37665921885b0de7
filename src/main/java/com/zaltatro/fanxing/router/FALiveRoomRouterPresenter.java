/*
 * Default post-entry step for the router: ignores the bundle and passes the context and room list
 * to AppContext.afterEnterLiveRoom.
 */
package com.zaltatro.fanxing.router;

import android.content.Context;
import android.os.Bundle;

import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.media.ILiveRoomListEntity;

class FALiveRoomRouterPresenter implements IPresenter {

    @Override
    public void afterEnter(Context context, Bundle bundle, ILiveRoomListEntity entity) {
        AppContext.afterEnterLiveRoom(context,entity);
    }
}
