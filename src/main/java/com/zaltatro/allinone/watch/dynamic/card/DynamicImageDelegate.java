/*
 * Image actions on a dynamic card. Both constructors get the dynamics module from
 * LiveDelegateHolder and register this object on the app event bus, and onDestroy unregisters it.
 * A preview through showStarInfo records the item it showed. When a PhotoInfoEvent with action 16
 * arrives later, that recorded item and the constructor's position are sent to DynamicEventHelper.
 * Saves and likes both go through one DynamicActionHelper, which is created lazily.
 */
package com.zaltatro.allinone.watch.dynamic.card;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zaltatro.allinone.watch.dynamic.event.PhotoInfoEvent;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicActionHelper;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicEventHelper;
import com.zaltatro.allinone.watch.dynamic.widget.DynamicsFragment;
import com.zaltatro.fanxing.allinone.common.base.PhotoGalleryFacade;
import com.zaltatro.fanxing.allinone.common.event.AppEventBus;
import com.zaltatro.fanxing.allinone.common.user.entity.PhotoInfo;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.modul.dynamics.DynamicsModule;

import java.util.ArrayList;

public class DynamicImageDelegate extends DynamicLifecycleListener {

    private DynamicsModule dynamicsApi;
    private DynamicActionHelper imageSaver;
    /**
     * Set once by registerEvents and used only in the save-click report.
     */
    private int currentPosition;
    /**
     * Null until a preview succeeds; after that it holds the most recently previewed item.
     */
    private DynamicsDetailEntity.DynamicsItem currentItem;

    public DynamicImageDelegate(Activity activity, int position) {
        super(activity);
        dynamicsApi = (DynamicsModule) LiveDelegateHolder.getDelegate().getDynamicsOperator();
        registerEvents(position);
    }

    public DynamicImageDelegate(DynamicsFragment fragment, int position) {
        super(fragment);
        dynamicsApi = (DynamicsModule) LiveDelegateHolder.getDelegate().getDynamicsOperator();
        registerEvents(position);
    }

    /**
     * Stores the position used in event reports before registering, so the first event that
     * arrives already has it.
     */
    public void registerEvents(int position) {
        currentPosition = position;
        AppEventBus.getInstance().register(this);
    }

    /** The feed's like of a dynamic, sent through the same action helper. */
    public void likeDynamics(long id, String picUrl, int index, String picName, String from) {
        saveImage(id, picUrl, index, picName, from);
    }

    public void openImage(DynamicsDetailEntity.StarInfo config, DynamicsDetailEntity.DynamicsItem item, int index, View anchor) {
        showStarInfo(config, item, index, anchor);
    }

    /**
     * The helper is built on first use from the activity at that moment and then reused, so later
     * calls share its state.
     */
    public void saveImage(long id, String picUrl, int index, String picName, String from) {
        if (imageSaver == null) {
            imageSaver = new DynamicActionHelper(getActivity());
        }

        imageSaver.sendAction(id, picUrl, index, picName, from);
    }

    public void showStarInfo(DynamicsDetailEntity.StarInfo config, DynamicsDetailEntity.DynamicsItem item, int index, View anchor) {
        // Does nothing, and leaves currentItem unchanged, when the config, the item or its image
        // list is null.
        if (config == null || item == null || item.imgs == null) return;

        currentItem = item;
        dynamicsApi.previewPhotos(getActivity(), config, item, index, anchor);
    }

    /**
     * Static pass-through to the photo gallery facade with every argument unchanged.
     */
    public static void openPhotoViewer(Context context, ArrayList<PhotoInfo> photoInfos, int index, int type, boolean bool, boolean bool2, boolean bool3, int astroPhotoType) {
        PhotoGalleryFacade.startPhotoGalleryActivity(context, photoInfos, index, type, bool, bool2, bool3, astroPhotoType);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only action 16 is handled. If no preview has run yet, the report carries a null item.
     */
    public void onEventMainThread(PhotoInfoEvent event) {
        if(event == null) return;
        switch (event.action) {
            case 16:
                // Image save clicked
                DynamicEventHelper.onEvent(getActivity(), "fx_dynamics_images_click_save", currentItem, currentPosition);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after the parent teardown, so events stop reaching this object only once it
        // is destroyed.
        AppEventBus.getInstance().unregister(this);
    }
}
