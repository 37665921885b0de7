package com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.seat;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.bossteam.team.TeamDetailActivity;

/**
 * A boss team's seat in the room, opened from the viewer panel: the team's name, how many of its
 * members are in the room, and the way to the team's page.
 */
public class BossSeatDialogFragment extends DialogFragment {

    /** The team's page is opened from the room (as the room's boss team entry opens its page). */
    private static final int SOURCE_ROOM = 2;

    private long groupId;
    private String name;
    private int memberCount;

    public static BossSeatDialogFragment newInstance() {
        return new BossSeatDialogFragment();
    }

    /** The team of the seat; the first flag (false from every caller) is not read. */
    public void setTeamInfo(boolean mine, long groupId, String name, int memberCount) {
        this.groupId = groupId;
        this.name = name;
        this.memberCount = memberCount;
        if (getView() != null) {
            bind(getView());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fa_boss_seat_dialog, container, false);
        view.findViewById(R.id.fa_boss_seat_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeamDetailActivity.start(getActivity(), groupId, SOURCE_ROOM);
                dismissAllowingStateLoss();
            }
        });
        bind(view);
        return view;
    }

    private void bind(View view) {
        ((TextView) view.findViewById(R.id.fa_boss_seat_name)).setText(name);
        ((TextView) view.findViewById(R.id.fa_boss_seat_count)).setText(memberCount + "位成员在直播间");
    }
}
