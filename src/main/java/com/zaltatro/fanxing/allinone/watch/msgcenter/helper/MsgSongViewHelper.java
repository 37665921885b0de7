/*
 * Static helpers for message views: two forward a list of user IDs to a shared RoomDataLoader, and
 * one sets a status row's icon and text from live state and an ISong. The loader is read once from
 * FaceSpanParser when the class loads. Both invite methods do nothing when that loader is null,
 * and the listener is then never called.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.category.entity.ISong;
import com.zaltatro.fanxing.allinone.watch.liveroominone.contract.RoomDataLoader;
import com.zaltatro.fanxing.face.FaceSpanParser;

import java.util.List;

public class MsgSongViewHelper {
    /**
     * Captured once at class initialisation; a loader registered later is not picked up.
     */
    private static RoomDataLoader service = FaceSpanParser.getInstance().getRoomDataLoader();

    public static void inviteUsers(Context context, List<Long> userIds, RoomDataLoader.LoadListener listener) {
        if (service != null) {
            service.loadRoomIdsWithTime(context, null, userIds, listener);
        }
    }

    public static void inviteUsersById(Context context, List<Integer> userIds, RoomDataLoader.LoadListener listener) {
        if (service != null) {
            service.loadRoomIds(context, userIds, listener);
        }
    }

    /**
     * 设置当前歌曲状态
     */
    public static void showSongStatus(View playStatusView, boolean isLive, ISong song) {
        // The view must contain iv_play_status and tv_play_status children.
        if (playStatusView == null) {
            return;
        }
        ImageView ivPlayStatus = playStatusView.findViewById(R.id.iv_play_status);
        TextView tvPlayStatus = playStatusView.findViewById(R.id.tv_play_status);
        // 默认隐藏当前播放状态
        playStatusView.setVisibility(View.GONE);
        // The live state takes precedence over any song data.
        if (isLive) {
            playStatusView.setVisibility(View.VISIBLE);
            tvPlayStatus.setText("热舞中");
            ivPlayStatus.setImageResource(R.drawable.fx_ic_rewu);
        } else {
            if (song == null) {
                return;
            }
            String instrumentName = song.getInstrumentName();
            String songName = song.getSongName();
            // An instrument or band song needs a non-empty instrument name to show. Singing with a
            // song name gives instrumentName + "表演:" + songName, otherwise instrumentName + "表演中";
            // the icon is loaded from the instrument URL.
            if (song.getIsInstrument() == 1 || song.getIsBand() == 1) {
                if (TextUtils.isEmpty(instrumentName)) {
                    return;
                }
                playStatusView.setVisibility(View.VISIBLE);
                if (song.getIsSing() == 1 && !TextUtils.isEmpty(songName)) {
                    tvPlayStatus.setText(TextUtils.isEmpty(instrumentName) ? "表演:" + songName : instrumentName + "表演:" + songName);
                } else {
                    tvPlayStatus.setText(TextUtils.isEmpty(instrumentName) ? "表演中" : instrumentName + "表演中");
                }
                ImageLoader.with(playStatusView.getContext()).load(song.getInstrumentUrl()).placeholder(R.drawable.fx_ic_song_play).into(ivPlayStatus);
            } else {
                // A plain song shows only with a non-empty name. For example, isSing 1 and name
                // "X" gives "在唱: X" with the sing icon, any other isSing gives "在播: X".
                if (song.getIsInstrument() != 1 && song.getIsBand() != 1 && !TextUtils.isEmpty(songName)) {
                    playStatusView.setVisibility(View.VISIBLE);
                    String prefix = song.getIsSing() == 1 ? "在唱: " : "在播: ";
                    tvPlayStatus.setText(prefix + songName);
                    ivPlayStatus.setImageResource(song.getIsSing() == 1 ? R.drawable.fx_ic_song_sing : R.drawable.fx_ic_song_play);
                }
            }
        }
    }
}
