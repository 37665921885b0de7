/*
 * Shows the live room's viewer list on top of BaseViewerListFragment and adds a BossSeatPanel. The
 * panel is built in onCreate, attached to the list's parent in bindListView, refreshed from the
 * enter-room info in refreshListView, and released in onDestroy. A seat click, once the user is
 * logged in, opens a shared BossSeatDialogFragment; a team click shows a tip or offers to open the
 * Boss team page. The fragment is on EventBus2 from onCreate to onDestroy, and a room-type change
 * rebinds the panel and reloads the list.
 */
package com.zaltatro.fanxing.allinone.watch.starlight.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamHelper;
import com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.seat.BossSeatDialogFragment;
import com.zaltatro.fanxing.allinone.watch.bossteam.main.BossMainActivity;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.BossSeatDialogEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.ChangeRoomTypeEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.BossTeamSeatEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.viewer.ui.BossSeatPanel;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomHelper;

/**
 * 直播间观众列表
 */
@PageInfoAnnotation(id = 593605124)
public class ViewerListFragment extends BaseViewerListFragment {

    /**
     * Owns the seat area over the viewer list. It is created in onCreate and released in onDestroy.
     */
    private BossSeatPanel viewerListView;

    /**
     * Created on the first seat click and reused afterwards; setTeamInfo refreshes its contents on
     * every click.
     */
    private BossSeatDialogFragment bossSeatDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before the view, because the base class calls bindListView and
        // refreshListView on it.
        viewerListView = new BossSeatPanel(getActivity(), null) {
            @Override
            public boolean isClickEnabled() {
                // Seat clicks are enabled only when none of the three seat-hiding flags is set.
                return !LiveRoomConfig.isBossSeatHidden() && !LiveRoomConfig.isSeatAreaHidden() && !RoomHelper.isSeatHidden();
            }

            @Override
            public void onBossSeatClick(BossTeamSeatEntity entity) {
                // A seat with no group id or name is ignored.
                if (entity == null || entity.groupId == 0 || TextUtils.isEmpty(entity.name)) {
                    return;
                }
                if (isHostInvalid()) {
                    return;
                }
                // Logged-out users are sent to the login screen instead of seeing the dialog.
                if (!LoginUser.isLogin()) {
                    AppActivities.startLogin(getHostActivity());
                    return;
                }
                if (bossSeatDialog == null) {
                    bossSeatDialog = BossSeatDialogFragment.newInstance();
                }
                bossSeatDialog.setTeamInfo(false, entity.groupId, entity.name, entity.memberCount);
                if (getHostActivity() instanceof FragmentActivity) {
                    FragmentActivity fragmentActivity = (FragmentActivity) getHostActivity();
                    // Checking both the cached instance and any fragment under the tag prevents a
                    // second copy. executePendingTransactions makes the show take effect at once,
                    // so a quick second click sees it as added.
                    Fragment dialogFragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag("BossSeatDialogFragment");
                    if (!bossSeatDialog.isAdded() && dialogFragment == null) {
                        bossSeatDialog.show(fragmentActivity.getSupportFragmentManager(), "BossSeatDialogFragment");
                        fragmentActivity.getSupportFragmentManager().executePendingTransactions();
                    }
                }
                // The shown event is posted after any click that passes the checks, including when
                // the dialog was already showing.
                EventBus2.getDefault().post(new BossSeatDialogEvent(BossSeatDialogEvent.TYPE_SHOWN));
            }

            @Override
            public void onBossTeamClick() {
                if (isHostInvalid()) {
                    return;
                }
                if (!LoginUser.isLogin()) {
                    AppActivities.startLogin(getHostActivity());
                    return;
                }
                // When BossTeamHelper reports an active team, only the tip is shown; otherwise the
                // user is asked whether to go to the Boss team page.
                if (BossTeamHelper.isTeamActive()) {
                    ConfirmDialogs.showTipDialog(getHostActivity(), null, "当前直播间还没有其他Boos团的成员进来~", "我知道了", null);
                    return;
                }
                ConfirmDialogs.showConfirmDialog(getHostActivity(), null, "你当前不是Boss团成员，是否创建你的Boss团或加入其他人的Boss团",
                        "前往Boss团", "取消", true, new ConfirmDialogs.DialogClickListener() {
                            @Override
                            public void onOKClick(DialogInterface dialog) {
                                // The host is checked again because the confirm button can be
                                // pressed long after the dialog opened.
                                if (isHostInvalid()) {
                                    return;
                                }
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                BossMainActivity.start(getHostActivity(), LoginUser.getKugouId(), 2, true);
                            }

                            @Override
                            public void onCancelClick(DialogInterface dialog) {
                            }
                        });
            }
        };
        // The isRegistered check avoids registering twice if onCreate runs again on the same
        // instance.
        if (!EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void bindListView() {
        // Attaches the seat panel to the list's parent view, so the base class's listView must
        // already be inflated.
        viewerListView.attach((View) listView.getParent(), false);
    }

    @Override
    protected void refreshListView() {
        // The seat area is redrawn from the current enter-room info each time the base class
        // refreshes.
        viewerListView.refresh(LiveRoomConfig.getEnterRoomInfo());
    }

    @Override
    public void onDestroy() {
        Logger.d("hyh_sale_live", "PcViewerListFragment: onDestroy: ");
        super.onDestroy();
        // Released after super.onDestroy, matching its creation in onCreate.
        viewerListView.release();
        if (EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().unregister(this);
        }
    }

    public void onEventMainThread(ChangeRoomTypeEvent event) {
        Logger.d("hyh_sale_live", "PcViewerListFragment: onEventMainThread: ChangeRoomTypeEvent");
        // A room-type change re-attaches the seat panel, reloads the data and refreshes the
        // adapter if it exists.
        bindListView();
        reloadData();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
