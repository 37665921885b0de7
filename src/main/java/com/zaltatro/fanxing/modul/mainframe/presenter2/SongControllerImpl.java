/*
 * Adds song names and labels to room entities through at most one SongHelper, chosen when the
 * controller is built. It uses a LabelSongHelper when label songs are enabled, otherwise a
 * SongNameHelper when song names are enabled and the cid is not special, otherwise none, in which
 * case the calls that use the helper do nothing. requestSongs asks the helper for data, the
 * helper's song and talent events reach the SongUpdateListener, and updateSongInfo then copies the
 * results onto the entities.
 */
package com.zaltatro.fanxing.modul.mainframe.presenter2;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.ISong;
import com.zaltatro.fanxing.core.common.app.LoginNavigator;
import com.zaltatro.fanxing.core.common.helper.LabelSongHelper;
import com.zaltatro.fanxing.core.common.helper.PendingRoom;
import com.zaltatro.fanxing.core.common.helper.RedPacketHelper;
import com.zaltatro.fanxing.core.common.helper.SongHelper;
import com.zaltatro.fanxing.core.common.helper.SongNameHelper;
import com.zaltatro.fanxing.core.common.helper.preload.RoomSupplier;
import com.zaltatro.fanxing.modul.mainframe.entity.SingerRecommendEntity;

import java.util.List;

public class SongControllerImpl implements SongController {
    private SongUpdateListener listener;
    private SongHelper songHelper;
    private RedPacketHelper pkState;
    public static final String logTag = SongControllerImpl.class.getSimpleName();
    /**
     * Song changes and talent changes both call listener.onChanged; game state changes are ignored
     * here.
     */
    private SongHelper.SongEventListener songEventListener = new SongHelper.SongEventListener() {
        @Override
        public void onTalentAndSkillChangeEvent() {
            if (SongControllerImpl.this.listener != null) {
                SongControllerImpl.this.listener.onChanged();
            }
        }

        @Override
        public void onSongChangeEvent() {
            if (SongControllerImpl.this.listener != null) {
                SongControllerImpl.this.listener.onChanged();
            }
        }

        @Override
        public void onGameStateChangeEvent() {
        }
    };

    /**
     * This cid only picks the helper class; setCid later passes a new cid to the existing helper
     * without choosing again.
     */
    public SongControllerImpl(SongUpdateListener songUpdateListener, int i) {
        this.listener = songUpdateListener;
        if (AppConfig2.isLabelSongEnabled()) {
            this.songHelper = new LabelSongHelper(LoginNavigator.getContext(), this.songEventListener, i);
        } else if (AppConfig2.isSongNameEnabled() && !isSpecialCid(i)) {
            this.songHelper = new SongNameHelper(LoginNavigator.getContext(), this.songEventListener, i);
        }
    }

    @Override
    public void setCid(int i) {
        if (this.songHelper != null) {
            this.songHelper.setCid(i);
        }
    }

    @Override
    public void setRecyclerStateHolder(RoomSupplier recyclerStateHolder) {
        if (this.songHelper != null) {
            this.songHelper.setRecyclerStateHolder(recyclerStateHolder);
        }
    }

    @Override
    public void requestSongs(List<PendingRoom> list, boolean z) {
        SongHelper songHelper = this.songHelper;
        if (songHelper != null) {
            // With z true the helper is reset before the new request is made.
            if (z) {
                songHelper.reset();
            }
            this.songHelper.request(list, true);
            Logger.log(logTag, "request song num:" + list.size());
        }
    }

    @Override
    public <T extends CategoryBaseInfo> void updateSongInfo(List<T> list) {
        if (this.songHelper == null) {
            return;
        }
        int i = 0;
        // Walks the list in order and stops at the first entity with roomId 0, leaving it and all
        // later entities untouched; rooms [5, 0, 8] update only the first.
        for (T t : list) {
            if (t.roomId == 0) {
                break;
            }
            // The song name is cleared, then refilled by room id only when the helper is a
            // SongNameHelper; i counts the names found.
            t.clearSongName();
            if (this.songHelper instanceof SongNameHelper) {
                ISong song = ((SongNameHelper) this.songHelper).getSong(t.roomId);
                if (song != null) {
                    t.setSongName(song);
                    i++;
                }
            }
            // An entity with kugouId 0 keeps its song update but skips the label step and ends the
            // loop.
            if (t.kugouId == 0) {
                break;
            }
            // The label is cleared, then set from kugouId only when the helper is a
            // LabelSongHelper.
            t.clearLableV2();
            SongHelper songHelper = this.songHelper;
            if (songHelper instanceof LabelSongHelper) {
                t.setLabelV2(((LabelSongHelper) songHelper).getLabelV2(t.kugouId));
            }
        }
        Logger.log(logTag, "song update ui:" + i);
    }

    @Override
    public void onWindowVisible(boolean z) {
        // When no helper was created this does nothing and logs nothing.
        SongHelper songHelper = this.songHelper;
        if (songHelper != null) {
            songHelper.setWindowVisible(z, true);
            Logger.log(logTag, "song onWindowVisible:" + z);
        }
    }

    @Override
    public void release() {
        if (this.songHelper != null) {
            this.songHelper.release();
        }
    }

    @Override
    public void setSingerContents(List<SingerRecommendEntity.Content> contents) {
        // Each content's starList goes through updateSongInfo; contents with a null starList are
        // skipped.
        for (SingerRecommendEntity.Content content : contents) {
            if (content.starList != null) {
                updateSongInfo(content.starList);
            }
        }
    }

    @Override
    public void setPkState(RedPacketHelper pkState) {
        this.pkState = pkState;
    }

    /**
     * True only for cid 1012, which keeps the song-name helper off for that tab.
     */
    private boolean isSpecialCid(int i) {
        return i == 1012 || i == 1012;
    }
}
