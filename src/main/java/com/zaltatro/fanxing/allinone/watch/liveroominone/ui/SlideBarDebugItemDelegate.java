/*
 * Binds a debug list item whose button requests location permission and refreshes the app's
 * location once it is granted. There is a single item type, 0, with a fixed layout.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zaltatro.fanxing.allinone.adapter.collection.PermissionSuccessCallbacks;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.helper.NetworkHelper;
import com.zaltatro.fanxing.allinone.common.widget.recycler.BaseViewDelegate;
import com.zaltatro.fanxing.allinone.common.widget.recycler.ViewHolder;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.SlideBarDebugEntity;

public class SlideBarDebugItemDelegate extends BaseViewDelegate<SlideBarDebugEntity> {
    @Override
    public int getLayoutId() {
        return ResourceIds.LayoutIds.slide_bar_debug_item;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public void bindView(ViewHolder holder, final SlideBarDebugEntity data, final int position) {
        View v = holder.findView(ResourceIds.IdRes.slide_bar_debug_btn);
        // If the layout lacks the button, no click handling is bound.
        if (v == null) {
            return;
        }
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Context context = v.getContext();
                // requestLocation needs an Activity; a click from any other context does nothing.
                if (context instanceof Activity) {
                    NetworkHelper.requestLocation((Activity) context, new PermissionSuccessCallbacks.SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            // context is captured as final so the asynchronous permission callback
                            // can refresh the location with it.
                            FanxingAppFacade.refreshLocation(context);
                        }
                    });
                }
            }
        });
    }
}
