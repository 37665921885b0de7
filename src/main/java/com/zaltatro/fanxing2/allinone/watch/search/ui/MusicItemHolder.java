/*
 * Binds a music search result card and opens the song's playback in a live room on click. bind
 * copies a MusicEntity into the views and keeps its ids, and the click listener uses those ids to
 * route into the room and log a click event. bind must run before a click does anything: the click
 * is ignored until userId and roomId parse as positive numbers and songName and playUuid are
 * non-empty. Matching parts of the song and singer names are highlighted against the keyword
 * supplied by the subclass.
 */
package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.watch.highlight.HighlightHelper;
import com.zaltatro.fanxing.allinone.watch.highlight.SearchStatsHelper;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing2.allinone.watch.search.entity.MusicEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class MusicItemHolder extends BaseStarItemView {

    /**
     * Set by bind. It is 0 when the entity's userId string does not parse.
     */
    private long userId;
    private String songName;
    private String playUuid;
    private MusicEntity musicEntity;

    public MusicItemHolder(View itemView, boolean left) {
        super(itemView, left);
    }

    @Override
    protected View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four conditions must hold, so a holder whose entity lacked parseable ids
                // does nothing on click. The guard needs a userId parsed by bind, which means bind
                // has also set musicEntity whenever this body runs.
                if (userId > 0 && !TextUtils.isEmpty(songName) && !TextUtils.isEmpty(playUuid) && roomId > 0) {
                    // The room list handed to the router holds only this one room and reports no
                    // next page.
                    MobileLiveRoomListEntity springListEntity = new MobileLiveRoomListEntity(false);
                    ArrayList<MobileLiveRoomListItemEntity> itemEntityList = new ArrayList<>();
                    MobileLiveRoomListItemEntity itemEntity = new MobileLiveRoomListItemEntity();
                    itemEntity.setRoomId(roomId);
                    itemEntity.setNickName(nickName);
                    itemEntityList.add(itemEntity);
                    springListEntity.setLiveRoomLists(itemEntityList);
                    springListEntity.setHasNextPage(false);
                    FALiveRoomRouter router = FALiveRoomRouter.obtain()
                            .setIsPlayBack(userId, songName, playUuid, null, 104, 0, 0L)
                            .setLiveRoomListEntity(springListEntity);
                    router.setRefer(901);
                    // Kan mode and the default mode enter with different source keys. Only the
                    // default mode also sets a category source.
                    if (AdapterConfig.isKanMode()) {
                        router.setFAKeySource(Source.KAN_SEARCH)
                                .enter(itemView.getContext());
                    } else {
                        router.setFAKeySource(Source.FX_APP_HOME_TOP_SEARCH)
                                .setCategorySource(0, "new_search_2")
                                .enter(itemView.getContext());
                    }
                    // The total is capped for reporting: 42 gives "42" and 150 gives "99+".
                    String sourceStat = SearchStatsHelper.getSearchTypeName(getSourceTab()) + "#" + getKeyword() + "#" +
                            (getTotalCount() > 99 ? "99+" : getTotalCount());
                    Map<String, String> params = new HashMap<>();
                    params.put("p1", SearchStatsHelper.getFromPageName(getSourceIndex()) + "#" + getSourceLabel());
                    params.put("p2", sourceStat);
                    // p3 joins the play id, the entity's live status and the adapter position with
                    // "#".
                    params.put("p3", playUuid + "#" + musicEntity.liveStatus + "#" + position);
                    Statistics.onEvent(itemView.getContext(), FAStatisticsKey.fx_search_pg_result_musicmvtab_click.getKey(), params);
                    // The page listener is told about the click after the statistics event, with
                    // the type "music", the play id and the position.
                    if (getItemClickListener() != null) {
                        getItemClickListener().onItemClicked(view, "music", playUuid, position);
                    }
                }
            }
        };
    }

    /**
     * A null entity leaves the holder's previous views and ids untouched.
     */
    public void bind(MusicEntity entity, int position) {
        if (entity == null) return;
        loadCover(entity.coverImage);
        singerNameView.setText(entity.nickName);
        if (!TextUtils.isEmpty(entity.songName)) {
            SpannableString spannableString = new SpannableString(entity.songName);
            // The keyword and the name are both lowercased so highlighting ignores case, starting
            // at offset 0.
            if (getKeyword() != null && entity.songName != null) {
                HighlightHelper.highlightInView(getKeyword().toLowerCase(), entity.songName.toLowerCase(), spannableString, 0, itemView);
            }
            songNameView.setVisibility(View.VISIBLE);
            songNameView.setText(spannableString);
            // The play icon is shown only alongside a song name.
            playIconView.setVisibility(View.VISIBLE);
        } else {
            songNameView.setVisibility(View.GONE);
            playIconView.setVisibility(View.GONE);
        }
        // Music cards always hide the title, subtitle and tag views and always show the badge
        // container, whatever an earlier bind set.
        titleView.setVisibility(View.GONE);
        subtitleView.setVisibility(View.GONE);
        tagView.setVisibility(View.GONE);
        badgeView.setVisibility(View.VISIBLE);

        // The singer name is placed in countView. singerNameView instead holds the entity's
        // nickName.
        if (!TextUtils.isEmpty(entity.singerName)) {
            SpannableString spannableString = new SpannableString(entity.singerName);
            if (getKeyword() != null && entity.singerName != null) {
                HighlightHelper.highlightInView(getKeyword().toLowerCase(), entity.singerName.toLowerCase(), spannableString, 0, itemView);
            }
            countView.setVisibility(View.VISIBLE);
            countView.setText(spannableString);
        } else {
            countView.setVisibility(View.GONE);
        }

        songName = entity.songName;
        playUuid = entity.playuuid;
        // Ids arrive as strings. If userId fails to parse, roomId is not parsed either, and both
        // stay 0.
        userId = 0;
        roomId = 0;
        try {
            userId = Long.parseLong(entity.userId);
            roomId = Integer.parseInt(entity.roomId);
        } catch (Exception e) {
        }
        // nickName is passed into the one-room list on click.
        nickName = entity.nickName;
        this.musicEntity = entity;
        // position is the adapter position reported in statistics and to the page listener.
        this.position = position;
    }

}
