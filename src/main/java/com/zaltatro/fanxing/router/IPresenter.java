package com.zaltatro.fanxing.router;

import android.content.Context;
import android.os.Bundle;

import com.zaltatro.fanxing.media.ILiveRoomListEntity;

/**
 * Hook FALiveRoomRouter calls after it has opened a live room.
 */
interface IPresenter {

    void afterEnter(Context context, Bundle bundle, ILiveRoomListEntity entity);
}
