package com.zaltatro.fanxing.allinone.watch.liveroominone.viewer.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.ListResponseCallback;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.BossTeamSeatEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.LiveRoomInOneEnterRoomInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import java.util.List;

/**
 * The boss team seats over the room's viewer list: the teams whose members are in the room
 * (FxUrlKeys.bossUserSeatList), asked for on each refresh. A tap on a seat goes to onBossSeatClick
 * while clicks are enabled; the boss team entry goes to onBossTeamClick. The panel shows once the
 * room has seats.
 */
public class BossSeatPanel extends LiveRoomMediaBase {

    private static final String URL = "https://fx.service.example/boss_group/query_user_seat_list";

    private View panelView;
    private LinearLayout seatList;

    public BossSeatPanel(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
    }

    /** A tap on a seat is handed on. */
    public boolean isClickEnabled() {
        return true;
    }

    public void onBossSeatClick(BossTeamSeatEntity seat) {
    }

    public void onBossTeamClick() {
    }

    /** Puts the panel at the top of the list's page (root, a vertical layout), once; the flag is not read. */
    public void attach(View root, boolean landscape) {
        ViewGroup parent = (ViewGroup) root;
        if (panelView != null) {
            ((ViewGroup) panelView.getParent()).removeView(panelView);
        }
        panelView = LayoutInflater.from(root.getContext()).inflate(R.layout.fa_viewer_seat_panel, parent, false);
        parent.addView(panelView, 0);
        seatList = (LinearLayout) panelView.findViewById(R.id.fa_viewer_seat_list);
        panelView.findViewById(R.id.fa_viewer_seat_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBossTeamClick();
            }
        });
    }

    public View getContentView() {
        return panelView;
    }

    /** Asks for the seats of the room entered (none while no room is entered). */
    public void refresh(LiveRoomInOneEnterRoomInfo roomInfo) {
        if (roomInfo == null || panelView == null) {
            return;
        }
        HttpClientFactory.newRequest().url(URL).url(FxUrlKeys.bossUserSeatList)
                .param("roomId", LiveRoomConfig.getRoomId())
                .method("GET")
                .execute(new ListResponseCallback<BossTeamSeatEntity>() {
                    @Override
                    public void onDataLoaded(boolean hasNextPage, List<BossTeamSeatEntity> list) {
                        showSeats(list);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                    }

                    @Override
                    public void onNetworkError() {
                    }
                });
    }

    private void showSeats(List<BossTeamSeatEntity> seats) {
        if (isHostInvalid() || seatList == null) {
            return;
        }
        seatList.removeAllViews();
        for (final BossTeamSeatEntity seat : seats) {
            TextView seatView = (TextView) LayoutInflater.from(seatList.getContext())
                    .inflate(R.layout.fa_viewer_seat_item, seatList, false);
            seatView.setText(seat.name + " " + seat.memberCount);
            seatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isClickEnabled()) {
                        onBossSeatClick(seat);
                    }
                }
            });
            seatList.addView(seatView);
        }
        panelView.setVisibility(seats.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void release() {
        super.release();
        seatList = null;
    }
}
