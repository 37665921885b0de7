/*
 * Declares the operations the host calls on the dynamics module. Because it extends
 * DynamicsOperator, any implementation can also be handed out as that operator. Changes reach the
 * host through registered DynamicsChangeListener instances. The phone-bind check returns nothing;
 * its answer arrives through a PhoneBindCallback.
 */
package com.zaltatro.fanxing.modul.dynamics;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.modul.dynamics.delegate.DynamicsChangeListener;

import java.util.List;

/**
 * 动态模块的操作：动态 tab、新动态提示、动态列表同步、打开短视频和图片预览。
 */
public interface DynamicsModule extends DynamicsOperator {

    void adjustViewHeight(View view, boolean isPagTitleIsFixed);

    boolean hasNewDynamicsMsg();

    void setNewDynamicsMsg(boolean state);

    void openDynamicsTab(Context context);

    void registerListener(DynamicsChangeListener listener);

    List<DynamicsDetailEntity.DynamicsItem> mergeDynamicsItems(List<DynamicsDetailEntity.DynamicsItem> sourceItems, List<DynamicsDetailEntity.DynamicsItem> targetItems);

    void deleteDynamic(String id);

    void openShortVideo(Activity activity, DynamicsDetailEntity.DynamicsItem dynamicsItem, boolean filterEffective,
                        DynamicsDetailEntity.StarInfo starInfo, DynamicsDetailEntity dyEntity, int source, boolean isShowLiveRoom);

    void previewPhotos(Context context, DynamicsDetailEntity.StarInfo starInfo, DynamicsDetailEntity.DynamicsItem dItem, int position, View view);

    /**
     * The answer comes through listener.onPhoneBindResult, not as a return value, so callers must
     * act inside the callback.
     */
    void checkPhoneBind(Activity activity, PhoneBindCallback listener);
}
