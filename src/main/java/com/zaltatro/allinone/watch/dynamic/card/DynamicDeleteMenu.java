/*
 * Shows a confirmation dialog for deleting one dynamics item and sends the delete request when the
 * user confirms. The dialog is built once on the first show() call and reused after that. Each
 * show() call binds the item and list position that deleteDynamic later reads, and it resets the
 * "also delete short video" toggle. On success, the code reports a statistics event, shows a
 * toast, tells the short-video helper when the video was also deleted, and posts bus events so
 * other screens can drop the item. On failure, it only shows a toast.
 */
package com.zaltatro.allinone.watch.dynamic.card;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.allinone.watch.dynamic.event.UserHLVideoListChangeEvent;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicEventHelper;
import com.zaltatro.allinone.watch.dynamic.protocol.DynamicDeleteProtocol;
import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.RequestCallbacks;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DynamicDeleteEvent;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

public class DynamicDeleteMenu extends MessageFactory {
    /**
     * Created lazily by initDialog on the first show() call and kept for later calls, so the same
     * views and listeners are reused.
     */
    private Dialog dialog;
    /**
     * Its selected state is the flag for also deleting the attached short video; show() resets it
     * to unselected each time.
     */
    private View toggleView;
    private View shortVideoOption;
    private DynamicsDetailEntity.DynamicsItem item;
    private int position;

    public DynamicDeleteMenu(Activity owner) {
        super(owner);
    }

    public void show(DynamicsDetailEntity.DynamicsItem entity, int pos) {
        if (entity == null) {
            return;
        }
        item = entity;
        position = pos;
        // initDialog also assigns toggleView and shortVideoOption, so it must run before the lines
        // below touch them.
        if (dialog == null) {
            initDialog();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // Cleared so a choice made for a previous item does not carry over to this one.
        toggleView.setSelected(false);
        // The option row appears only for short-video items while the feature is enabled. When it
        // is hidden, the toggle stays unselected, so deleteDynamic receives false.
        if (entity.isShortVideo() && AppConstants.isShortVideoDeleteEnabled()) {
            shortVideoOption.setVisibility(View.VISIBLE);
        } else {
            shortVideoOption.setVisibility(View.GONE);
        }
    }

    private void initDialog() {
        View content = LayoutInflater.from(getContext()).inflate(ResourceIds.layout.dynamic_delete_dialog, null);
        shortVideoOption = content.findViewById(ResourceIds.id.delete_short_video_layout);
        toggleView = content.findViewById(ResourceIds.id.delete_short_video_check);
        TextView toggleLabel = content.findViewById(ResourceIds.id.delete_short_video_text);
        // Tapping anywhere on the option row flips the toggle, not only the check view itself.
        shortVideoOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleView.setSelected(!toggleView.isSelected());
            }
        });
        // The confirm button dismisses the dialog and then deletes, passing the toggle state read
        // at that moment. The cancel button only dismisses.
        dialog = DialogUtil.createDialog(getContext(), content, null, null, "删除", "取消",
                false, true, new DialogCallbacks.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        dialog.dismiss();
                        deleteDynamic(toggleView.isSelected());
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
    }

    private void deleteDynamic(final boolean alsoDeleteShortVideo) {
        // Captures the item so the callbacks still act on it if show() rebinds the menu meanwhile.
        // Position is captured the same way.
        final DynamicsDetailEntity.DynamicsItem target = item;
        final int targetPosition = position;
        if (target == null) {
            return;
        }
        // The request carries the item id and the flag. The result arrives later through the
        // callback below.
        new DynamicDeleteProtocol(getHostActivity()).delete(target.id, alsoDeleteShortVideo, new RequestCallbacks.ResultCallback() {
            @Override
            public void onSuccess(String data, long version) {
                final String result;
                // Statistics result code: "1" means a short-video item whose video was also
                // deleted, "0" means a short-video item whose video was kept, and "-1" means any
                // other item.
                if (target.isShortVideo()) {
                    result = alsoDeleteShortVideo ? "1" : "0";
                    if (alsoDeleteShortVideo) {
                        AdapterProvider.getInstance().getShortVideoHelper().onVideoDeleted(target.shortVideoEntity.id);
                    }
                } else {
                    result = "-1";
                }
                // Reported before the host check, so the success is recorded even if the activity
                // has gone away meanwhile.
                StatisticsReporter.onEvent(FanxingAppFacade.getApplication(),
                        "fx_dynamics_delete_success", String.valueOf(target.contentType), result);
                // The host may have been destroyed while the request was in flight. In that case
                // the toast and events are skipped.
                if (isHostInvalid()) {
                    return;
                }
                FxToast.showSuccess((Context) getHostActivity(), "删除成功", Toast.LENGTH_SHORT);
                DynamicEventHelper.onEvent(getHostActivity(), "fx_dynamics_more_delete_success", target, targetPosition);
                // Listeners use the id in these events to drop the deleted item from their lists.
                EventBus2.getDefault().post(new DynamicDeleteEvent(target.id));
                EventBus2.getDefault().post(new UserHLVideoListChangeEvent(true, 1,
                        2, 1, target.id));
            }

            @Override
            public void onFail(int errCode, String data) {
                // Server failures and network errors give the same toast, and the error code is
                // not shown.
                if (isHostInvalid()) {
                    return;
                }
                FxToast.show((Context) getHostActivity(), "删除失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onNetworkError() {
                if (isHostInvalid()) {
                    return;
                }
                FxToast.show((Context) getHostActivity(), "删除失败", Toast.LENGTH_SHORT);
            }
        });
    }
}
