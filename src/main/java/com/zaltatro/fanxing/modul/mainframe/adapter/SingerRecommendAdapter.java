/*
 * Adds a row type to the home list for song-based singer recommendations and feeds those rows to
 * the autoplay playlist. Each song row is drawn either as a card with a horizontal strip of star
 * tiles or as a single list row showing the first star; an app setting picks the form when holders
 * are created. The playlist methods walk the visible rows, reach each row's view holder through
 * its parent RecyclerView, and turn HomeRoom data into SelectedItem entries; playCardTag remembers
 * which card row was picked, so later picks stay on it until it is reset. The optional
 * PlayListController is state shared by the adapter and its holders: inner strips forward scroll
 * events to it, card holders get a shadow animation holder only if it exists, and shadows show
 * when its playing items carry the row's tag and one of its rooms. Click binding stores the chosen
 * star's index on the row's Content before calling the item listener or the negative-report
 * helpers.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.graphics.ColorUtils;
import com.zaltatro.fanxing.allinone.common.utils.graphics.DrawableBuilder;
import com.zaltatro.fanxing.allinone.common.utils.kugou.KugouLog;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.allinone.watch.category.entity.LiveTitleEntity;
import com.zaltatro.fanxing.core.modul.category.entity.CategoryConfig;
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.PlayTagHolder;
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.SingerCDViewHolder;
import com.zaltatro.fanxing.modul.mainframe.bigcard.BusinessCenterManager;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.NegativeReportBiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.NegativeReportConfigEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.SingerRecommendEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.CategoryImageBinder;
import com.zaltatro.fanxing.modul.mainframe.helper.SingerTextBinder;
import com.zaltatro.fanxing.modul.mainframe.homelist.CategoryActionListener;
import com.zaltatro.fanxing.modul.mainframe.ui.HomeListUi;
import com.zaltatro.fanxing.modul.mainframe.widget.IconTextDrawable;
import com.zaltatro.fanxing.modul.mainframe.widget.SingerRecommendVideoLayout;
import com.zaltatro.fanxing.modul.playlist.PlayListItemView;
import com.zaltatro.fanxing.modul.playlist.SelectedItem;
import com.zaltatro.fanxing.modul.playlist.VideoLayout;
import com.zaltatro.fanxing.modul.playlist.grouping.PlayListUtils2;
import com.zaltatro.fanxing.modul.playlist.playback.control.PlayListController;
import com.zaltatro.shortvideo.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingerRecommendAdapter extends HomeListAdapter {
    /**
     * Optional controller; null means none. getPlaylistItems offers card rows only while it is
     * null, the scroll dispatchers do nothing without it, and CardHolder builds its shadow holder
     * only if it is set at construction time.
     */
    private PlayListController playController;
    /**
     * Tag of the card row last chosen by pickRandomRowItems, in the form songName_mixSongId; the
     * empty string means no row is chosen yet.
     */
    private String playCardTag = "";

    public SingerRecommendAdapter(Activity activity, HomeListUi host, ItemActionListener listener, BusinessCenterManager businessCenterManager) {
        super(activity, host, listener, businessCenterManager);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entity maps to view type -1, which none of the singer handling matches.
        HomeListUiEntity entity = getEntity(position);
        if (entity == null) {
            return -1;
        }

        // Entities of this UI type get view type 23, the value every other method here tests for;
        // all other types keep the parent's view type.
        if (entity.getUiType().equals("singer_commend")) {
            return 23;
        }
        return super.getItemViewType(position);
    }

    /**
     * Each visible row of view type 23 offers at most one item. A list row offers its first star.
     * A card row offers one random completely visible star, and only while no play controller is
     * set. Stars that are casts of a voice room are skipped. An empty result falls through to the
     * parent adapter. It returns null when items is null or lastVisiblePosition is negative.
     */
    @Override
    public List<SelectedItem> getPlaylistItems(LinearLayoutManager lm, int firstVisiblePosition, int lastVisiblePosition) {
        if (items != null && lastVisiblePosition >= 0) {
            // Clamp a negative first position, such as -1 from a layout manager with nothing laid
            // out, so the loop starts at row 0.
            if (firstVisiblePosition < 0) {
                firstVisiblePosition = 0;
            }
            // Read once before the loop, so every row in this pass sees the same controller state.
            boolean bHasPlayController = playController != null;
            List<SelectedItem> selectedItems = new ArrayList<>(6);
            for (int j = firstVisiblePosition; j <= lastVisiblePosition; j++) {
                int positionItemViewType = getItemViewType(j);
                if (positionItemViewType == 23) {
                    // Rows that are not laid out give a null view and are skipped; the holder is
                    // taken from the view's parent RecyclerView so its class decides list or card
                    // handling.
                    View view = lm.findViewByPosition(j);
                    if (view != null) {
                        ViewParent parent = view.getParent();
                        if (parent instanceof RecyclerView) {
                            RecyclerView rv = (RecyclerView) parent;
                            RecyclerView.ViewHolder vh = rv.getChildViewHolder(view);
                            if (vh instanceof ListHolder) {
                                final SingerRecommendEntity.Content currContent = getContent(j, SingerRecommendEntity.Content.class);
                                // List rows offer starList's first element, the same star that
                                // bindList shows.
                                if (currContent.starList != null && !currContent.starList.isEmpty()) {
                                    HomeRoom userData = currContent.starList.get(0);
                                    // continue skips only this row; later visible rows are still
                                    // scanned.
                                    if (userData != null && userData.isRoomCastOfVoiceRoom()) {
                                        continue;
                                    }
                                    SelectedItem si = new SelectedItem();
                                    si.itemView = (ListHolder) vh;
                                    si.position = j;
                                    LiveTitleEntity tag = userData.getLabelV2();
                                    // Video cover fields are copied unless the star's label has
                                    // title type 41 with a non-empty title containing songName;
                                    // for example, songName "Rain" and title "Rain live" leave the
                                    // cover fields at their defaults.
                                    if (tag == null || tag.getTitleType() != 41 || TextUtils.isEmpty(tag.getTitle())
                                            || !tag.getTitle().contains( currContent.songName)) {
                                        si.setVideoCover(userData.getVideoCover(), userData.getOriginVideoCover());
                                        si.videoCoverHash = userData.getVideoCoverHash();
                                        si.originVideoCoverHash = userData.getOriginVideoCoverHash();
                                        si.lowVideoCover = userData.getLowVideoCover();
                                        si.lowVideoCoverHash = userData.getLowVideoCoverHash();
                                    }
                                    // cid and liveType are filled the same way in all three item
                                    // builders; liveType is 1 for a PC live room and 2 otherwise.
                                    si.cid = getCategoryId();
                                    si.liveType = userData.isLivingPc() ? 1 : 2;
                                    si.roomId = userData.getRoomId();
                                    si.isVoiceLiveRoom = userData.isVoiceLive() || userData.isRoomCastOfVoiceRoom();
                                    si.recomJson = userData.recomJson;
                                    selectedItems.add(si);
                                }
                            } else if(vh instanceof CardHolder && !bHasPlayController) {
                                final SingerRecommendEntity.Content currContent = getContent(j, SingerRecommendEntity.Content.class);
                                if (currContent.starList != null && !currContent.starList.isEmpty()) {
                                    CardHolder cardHolder = (CardHolder) vh;
                                    RecyclerView pageRecycler = cardHolder.pageRecycler;
                                    LinearLayoutManager manager = (LinearLayoutManager) pageRecycler.getLayoutManager();
                                    // A random completely visible inner index; values outside
                                    // 0..starList.size()-1, such as -1 when no tile is fully
                                    // visible, fall back to index 0.
                                    int complents = randomVisiblePosition(manager);
                                    if (complents < 0 || complents >= currContent.starList.size()) {
                                        complents = 0;
                                    }
                                    // The cast assumes the inner strip holds SmallCardHolder
                                    // items; a null holder, meaning the tile is not laid out,
                                    // makes this row offer nothing.
                                    SmallCardHolder itemHolder = (SmallCardHolder) pageRecycler.findViewHolderForAdapterPosition(complents);
                                    if (itemHolder != null) {
                                        HomeRoom userData = currContent.starList.get(complents);
                                        if (userData != null && userData.isRoomCastOfVoiceRoom()) {
                                            continue;
                                        }
                                        SelectedItem si = new SelectedItem();
                                        si.itemView = itemHolder;
                                        // Unlike buildRowItems, the item's position here is the
                                        // outer row position j, not the tile index.
                                        si.position = j;
                                        LiveTitleEntity tag = userData.getLabelV2();
                                        if (tag == null || tag.getTitleType() != 41 || TextUtils.isEmpty(tag.getTitle())
                                                || !tag.getTitle().contains( currContent.songName)) {
                                            si.setVideoCover(userData.getVideoCover(), userData.getOriginVideoCover());
                                            si.videoCoverHash = userData.getVideoCoverHash();
                                            si.originVideoCoverHash = userData.getOriginVideoCoverHash();
                                            si.lowVideoCover = userData.getLowVideoCover();
                                            si.lowVideoCoverHash = userData.getLowVideoCoverHash();
                                        }
                                        si.cid = getCategoryId();
                                        si.liveType = userData.isLivingPc() ? 1 : 2;
                                        si.roomId = userData.getRoomId();
                                        si.isVoiceLiveRoom = userData.isVoiceLive() || userData.isRoomCastOfVoiceRoom();
                                        si.recomJson = userData.recomJson;
                                        selectedItems.add(si);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The parent's items are used only when no singer row gave any item.
            if(!selectedItems.isEmpty())
                return selectedItems;
            return super.getPlaylistItems(lm, firstVisiblePosition, lastVisiblePosition);
        }

        return null;
    }

    // 随机取一个完全可见的位置
    private int randomVisiblePosition(LinearLayoutManager manager) {
        // Both calls return -1 when no child is completely visible.
        int firstCompletelyVisibleItemPosition = manager.findFirstCompletelyVisibleItemPosition();
        int lastCompletelyVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
        // first + (last - first + 1) * random, truncated; with first 2 and last 4 it gives 2, 3 or
        // 4 with equal chance. With both at -1 the value lies in [-1, 0) and truncates to 0 except
        // when random is exactly 0, giving -1.
        return (int) (firstCompletelyVisibleItemPosition + (lastCompletelyVisibleItemPosition - firstCompletelyVisibleItemPosition + 1) * Math.random());
    }

    /**
     * With a running controller any visible card row counts as playable without checking its
     * stars; otherwise the answer comes from pickRandomRowItems, which can change playCardTag as a
     * side effect.
     */
    public boolean hasPlayableItem(LinearLayoutManager manager, int firstVisiblePosition, int lastVisiblePosition) {
        if (playController!= null && !playController.isEngineStopped()) {
            return hasCardHolder(manager, firstVisiblePosition, lastVisiblePosition);
        }
        List<SelectedItem> selectedItems = pickRandomRowItems(manager, firstVisiblePosition, lastVisiblePosition);
        return selectedItems != null && !selectedItems.isEmpty();
    }

    /**
     * True at the first visible type-23 row whose holder is a CardHolder; list rows never count.
     */
    private boolean hasCardHolder(LinearLayoutManager manager, int firstVisiblePosition, int lastVisiblePosition) {
        if (lastVisiblePosition >= 0 && manager != null) {
            if (firstVisiblePosition < 0) {
                firstVisiblePosition = 0;
            }
            for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                int positionItemViewType = getItemViewType(i);
                if (positionItemViewType == 23) {
                    View view = manager.findViewByPosition(i);
                    if (view != null) {
                        ViewParent parent = view.getParent();
                        if (parent instanceof RecyclerView) {
                            RecyclerView rv = (RecyclerView) parent;
                            RecyclerView.ViewHolder vh = rv.getChildViewHolder(view);
                            if (vh instanceof CardHolder) {
                               return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * This returns the autoplay items for one horizontal card row. A row whose tag matches
     * playCardTag wins at once, so horizontal scrolling keeps playing the same row. Otherwise one
     * row is picked at random and its tag is stored. It returns null when items or manager is
     * null or lastVisiblePosition is negative. It returns an empty list when no row gives items.
     */
    public List<SelectedItem> pickRandomRowItems(LinearLayoutManager manager, int firstVisiblePosition, int lastVisiblePosition) {
        // Local reference to the item list used for the null check before the scan.
        List<HomeListUiEntity> all = this.items;
        if (all == null || lastVisiblePosition < 0 || manager == null) {
            return null;
        }
        if (firstVisiblePosition < 0) {
            firstVisiblePosition = 0;
        }
        // Maps each row tag to its items; keys keeps the tags in scan order for the random pick. A
        // tag seen twice is added to keys twice, doubling its chance, while the map keeps only the
        // later row's items.
        Map<String, List<SelectedItem>> rowItemsMap = new HashMap<>(0);
        List<String> keys = new ArrayList<>(0);
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            int positionItemViewType = getItemViewType(i);
            if (positionItemViewType == 23) {
                View view = manager.findViewByPosition(i);
                if (view == null) {
                    continue;
                }
                ViewParent parent = view.getParent();
                if (!(parent instanceof RecyclerView)) {
                    continue;
                }
                RecyclerView rv = (RecyclerView) parent;
                RecyclerView.ViewHolder vh = rv.getChildViewHolder(view);
                if (!(vh instanceof CardHolder)) {
                    continue;
                }
                final SingerRecommendEntity.Content currContent = getContent(i, SingerRecommendEntity.Content.class);
                if (currContent.starList != null && !currContent.starList.isEmpty()) {
                    CardHolder cardHolder = (CardHolder) vh;
                    RecyclerView pageRecycler = cardHolder.pageRecycler;
                    RecyclerView.LayoutManager layoutManager = pageRecycler.getLayoutManager();
                    if (!(layoutManager instanceof LinearLayoutManager)) {
                        continue;
                    }
                    // CardHolder implements PlayTagHolder, so the getPlayTag branch applies; both
                    // routes read the same playTag field.
                    String cardTag = cardHolder.playTag;
                    if (vh instanceof PlayTagHolder) {
                        cardTag = ((PlayTagHolder) vh).getPlayTag();
                    }
                    // Only completely visible, uncovered, non-cast tiles of this row become items,
                    // each tagged with cardTag.
                    List<SelectedItem> rowItems = buildRowItems(pageRecycler, (LinearLayoutManager) layoutManager, currContent, cardTag);
                    if (rowItems != null && !rowItems.isEmpty()) {
                        KugouLog.debug("homelist_singer", "同一行上滑动取同一行数据 tag=" + cardTag);
                        // The row already being played wins immediately and playCardTag is left as
                        // it is, so horizontal scrolling keeps the same row.
                        if (PlayListUtils2.isSameTag(cardTag, this.playCardTag)) {
                            return rowItems;
                        }
                        //多行数据
                        rowItemsMap.put(cardTag, rowItems);
                        keys.add(cardTag);
                    }
                }
            }
        }

        if (keys.size() > 0) {
            // The index is clamped on the next line, so a result outside 0..keys.size()-1 picks
            // the first row; with three rows the pick is among indices 0, 1 and 2.
            int index = PlayListUtils2.randomInt(0, keys.size());
            if (index < 0 || index >= keys.size()) index = 0;
            // Storing the tag makes the next call return this row through the early match while it
            // stays visible.
            this.playCardTag = keys.get(index);
            KugouLog.debug("homelist_singer", "随机抽取一行数据:" + index + ",mPlayCardTag=" + this.playCardTag);
            List<SelectedItem> pickedItems = rowItemsMap.get(this.playCardTag);
            if (pickedItems != null) {
                return pickedItems;
            }
        }
        // No row gave items, so an empty list is returned and playCardTag keeps its earlier value.
        return new ArrayList<>(0);
    }

    /**
     * After this the next pickRandomRowItems call picks a row at random again.
     */
    public void resetPlayCardTag() {
        this.playCardTag = "";
    }

    /**
     * Resetting the playing state currently clears only the stored card tag.
     */
    public void resetPlayingState() {
        resetPlayCardTag();
    }

    /**
     * Returns an empty list on null arguments; the caller guarantees starList is non-null and
     * non-empty.
     */
    private List<SelectedItem> buildRowItems(RecyclerView pageRecycler, LinearLayoutManager manager, SingerRecommendEntity.Content content, String cardTag) {
        List<SelectedItem> results = new ArrayList<>(0);
        if (pageRecycler == null || content == null || manager == null) {
            return results;
        }
        // Only completely visible tiles are considered; partly visible ones at the edges are left
        // out.
        int first = manager.findFirstCompletelyVisibleItemPosition();
        int last = manager.findLastCompletelyVisibleItemPosition();
        // last < 0 means no tile is completely visible, so the row gives no items.
        if (last < 0) return results;
        if (first < 0) first = 0;
        for (int i = first; i <= last; i++) {
            SmallCardHolder itemHolder = (SmallCardHolder) pageRecycler.findViewHolderForAdapterPosition(i);
            if (itemHolder == null) {
                continue;
            }
            // Guards tile indices beyond starList.
            if (i >= content.starList.size()) {
                continue;
            }
            // Tiles whose cover centre is not visible, as tested by isDisabled, are skipped.
            if (itemHolder.isDisabled()) {
                continue;
            }
            // Cast-of-voice-room stars are skipped, as in getPlaylistItems.
            HomeRoom userData = content.starList.get(i);
            if (userData != null && userData.isRoomCastOfVoiceRoom()) {
                continue;
            }
            SelectedItem si = new SelectedItem();
            si.itemView = itemHolder;
            // Here position is the tile index within the strip, not the outer row.
            si.position = i;
            LiveTitleEntity tag = userData.getLabelV2();
            if (tag == null || tag.getTitleType() != 41 || TextUtils.isEmpty(tag.getTitle())
                    || !tag.getTitle().contains( content.songName)) {
                si.setVideoCover(userData.getVideoCover(), userData.getOriginVideoCover());
                si.videoCoverHash = userData.getVideoCoverHash();
                si.originVideoCoverHash = userData.getOriginVideoCoverHash();
                si.lowVideoCover = userData.getLowVideoCover();
                si.lowVideoCoverHash = userData.getLowVideoCoverHash();
            }
            si.cid = getCategoryId();
            si.liveType = userData.isLivingPc() ? 1 : 2;
            si.roomId = userData.getRoomId();
            si.isVoiceLiveRoom = userData.isVoiceLive() || userData.isRoomCastOfVoiceRoom();
            si.recomJson = userData.recomJson;
            // The tag lets containsPlayingRoom later match playing items back to this card row.
            si.tag = cardTag;
            results.add(si);
        }
        return results;
    }

    /**
     * For each visible card row, shows or hides the shadow depending on whether the controller is
     * playing one of that row's rooms under the row's tag; list rows are not touched.
     */
    public void refreshCardData(LinearLayoutManager manager, int firstVisiblePosition, int lastVisiblePosition) {
        if (lastVisiblePosition >= 0 && manager != null) {
            if (firstVisiblePosition < 0) {
                firstVisiblePosition = 0;
            }
            for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                int positionItemViewType = getItemViewType(i);
                if (positionItemViewType == 23) {
                    View view = manager.findViewByPosition(i);
                    if (view != null) {
                        ViewParent parent = view.getParent();
                        if (parent instanceof RecyclerView) {
                            RecyclerView rv = (RecyclerView) parent;
                            RecyclerView.ViewHolder vh = rv.getChildViewHolder(view);
                            if (vh instanceof CardHolder) {
                                CardHolder cardHolder = (CardHolder) vh;
                                final SingerRecommendEntity.Content currContent = getContent(i, SingerRecommendEntity.Content.class);
                                // Rows with an empty starList keep their current shadow state.
                                if (currContent.starList != null && !currContent.starList.isEmpty()) {
                                    //横版卡片
                                    cardHolder.setShadowVisible(containsPlayingRoom(currContent, cardHolder.playTag));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Forwards the inner strip's scroll state to the controller; does nothing when no controller
     * is set.
     */
    private void dispatchScrollState(RecyclerView recyclerView, int newState) {
        if (this.playController != null) {
            this.playController.onScrollState(recyclerView, newState);
        }
    }

    /**
     * Forwards inner strip scroll offsets to the controller; does nothing when no controller is
     * set.
     */
    private void dispatchScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (this.playController != null) {
            this.playController.onScrolledPosition(recyclerView, dx, dy, false);
        }
    }

    /**
     * Card holders created before this call have no shadow holder, so setShadowVisible has no
     * effect on them.
     */
    public void setPlayController(PlayListController playController) {
        this.playController = playController;
    }

    /**
     * After clearing, getPlaylistItems offers card rows again and the scroll dispatchers stop
     * forwarding.
     */
    public void clearPlayController() {
        this.playController = null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Style 1 gives card rows and style 2 list rows; any other style lets the parent create
        // the holder for type 23.
        if (viewType == 23) {
            if (getCardStyle() == 1) {
                return new CardHolder(parent, this);
            } else if (getCardStyle() == 2) {
                return new ListHolder(parent);
            }
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding follows the holder class, so a holder made under one style still binds correctly
        // after the setting changes.
        if (holder.getItemViewType() == 23) {
            SingerRecommendEntity.Content currContent = getContent(position, SingerRecommendEntity.Content.class);
            // With no Content, nothing is bound and the item tag is not set.
            if (currContent != null) {
                if (holder instanceof CardHolder) {
                    ((CardHolder)holder).bindCard(currContent, this);
                } else if (holder instanceof ListHolder) {
                    ((ListHolder)holder).bindList(currContent, this);
                }
                // The outer position stored here is read back by the click listeners in
                // bindRoomClicks to look up the Content at click time.
                holder.itemView.setTag(position);
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * True when any playing item has a String tag matching cardTag and the same roomId as any star
     * in the row; for example, a playing item tagged "A_7" with room 100 matches row "A_7" if one
     * of its stars has room 100.
     */
    private boolean containsPlayingRoom(SingerRecommendEntity.Content currContent, String cardTag) {
        PlayListController playListController = this.playController;
        if (TextUtils.isEmpty(cardTag) || currContent == null || playListController == null) {
            return false;
        }
        //检查歌单是否包含房间
        List<HomeRoom> starList = currContent.starList;
        if (starList == null || starList.isEmpty()) {
            return false;
        }
        // Returns false early when the controller has nothing playing.
        List<SelectedItem> playList = playListController.getPlayingItems();
        if (playList == null || playList.isEmpty()) {
            return false;
        }

        // Checks every star against every playing item, so the cost is stars times playing items.
        for (HomeRoom userData : starList) {
            if (userData == null) continue;
            for (SelectedItem o : playList) {
                if (o == null) continue;
                Object s = o.tag;
                if (s instanceof String && PlayListUtils2.isSameTag(cardTag, (String)s)) {
                    if (o.roomId == userData.roomId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * With a controller and a PlayTagHolder at this position: when the highlight turns on, the
     * holder's play position becomes the Content's selected index, and that tile is refreshed;
     * when it turns off, the old tile is refreshed first and the play position is then cleared. If
     * no tile could be refreshed, the whole row is refreshed instead.
     */
    @Override
    protected void onSelectionChanged(boolean heightLightChanged, int position) {
        boolean canRun = false;
        RecyclerView recyclerView;
        if (host != null && playController != null && (recyclerView = host.getRecyclerView()) != null) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null && holder instanceof PlayTagHolder) {
                PlayTagHolder cardHolder = (PlayTagHolder) holder;
                // Example: highlight on with selectIndex 2 sets play position 2, and only inner
                // tile 2 is rebound.
                if (heightLightChanged) {
                    //横版播放,设定播放位置
                    SingerRecommendEntity.Content currContent = getContent(position, SingerRecommendEntity.Content.class);
                    if (currContent != null) {
                        cardHolder.setPlayPosition(currContent.getSelectIndex());
                    }
                }
                // Returns true only when the play position is 0 or more, meaning a single tile was
                // refreshed.
                canRun = cardHolder.notifyPlayItemChanged(cardHolder.getPlayPosition());
                // The reset comes after the notify so the tile that was highlighted gets rebound
                // before the position is lost.
                if (!heightLightChanged) {
                    cardHolder.setPlayPosition(RecyclerView.NO_POSITION);
                }
            }
        }

        // A tile-level refresh was enough, so the full row refresh below is skipped.
        if (canRun) {
            return;
        }
        notifyItemChanged(position);
    }

    /**
     * Read on every call, so a changed setting affects only holders created afterwards.
     */
    private int getCardStyle() {
        return AppConstants.getSingerRecommendStyle();
    }

    // This list's names for the base adapter's item, data and selection members.
    public <T> T getContent(int position, Class<T> clazz) {
        // Typed lookup through the parent adapter's item data.
        return getItemData(position, clazz);
    }

    public HomeListUiEntity getEntity(int position) {
        return getItem(position);
    }

    public HomeRoom getRoomAt(int position) {
        return getRoom(position);
    }

    /**
     * Hides the negative report; called when an inner strip starts scrolling and when a long press
     * moves the selection to another star in the same row.
     */
    public void resetSelection() {
        hideNegativeReport();
    }

    /**
     * After the parent's refresh, type-23 rows whose holder implements SingerContentListener
     * redraw their tag icons; only ListHolder does, so card rows are not refreshed here.
     */
    @Override
    public void refreshPkIcons(int startPos, int endPos) {
        super.refreshPkIcons(startPos, endPos);

        RecyclerView recyclerView = host.getRecyclerView();
        if (recyclerView == null) {
            return;
        }
        // The range is inclusive at both ends.
        for (int i = startPos; i <= endPos; i++) {
            int positionItemViewType = getItemViewType(i);
            if (positionItemViewType == 23) {
                SingerRecommendEntity.Content content = getContent(i, SingerRecommendEntity.Content.class);
                if (content != null) {
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
                    if (viewHolder instanceof SingerContentListener) {
                        ((SingerContentListener)viewHolder).refreshLivingState(content);
                    }
                }
            }
        }
    }

    /**
     * Runs on every bind and replaces the long-click, report and item click listeners; picReport
     * and tvReport may be null and are then left without listeners.
     */
    @Override
    public void bindRoomClicks(CategoryActionListener listener, HomeRoom room, int categoryId, int position, View itemView, View tvReport, View picReport) {
        // Whether the room's user is followed goes into the report's BI entity.
        final boolean isFriend = com.zaltatro.fanxing.modul.mainframe.helper.negative.HomeListCache.getInstance().isFollowing(room.getUserId());
        final NegativeReportBiEntity biEntity = new NegativeReportBiEntity(room.roomId, categoryId, isFriend);
        NegativeReportConfigEntity reportConfigEntity = new NegativeReportConfigEntity(listener, tvReport, position, room.roomId, room.kugouId, room.getUserId());
        // Follow checking is turned on for the report configuration.
        reportConfigEntity.setCheckFollow(true);
        // The long press first records which star was pressed, then shows the negative report
        // through the parent class.
        com.zaltatro.fanxing.modul.mainframe.helper.negative.NegativeReportLongClick selectFragmentLongClick = new com.zaltatro.fanxing.modul.mainframe.helper.negative.NegativeReportLongClick(itemView.getContext(), reportConfigEntity, biEntity) {

            @Override
            public boolean onLongClick(View v) {
                //记录选中对象
                SingerRecommendEntity.Content currContent = SingerRecommendAdapter.this.getContent(position, SingerRecommendEntity.Content.class);
                if (currContent != null) {
                    // If this row already holds the report selection but for a different star, it
                    // is cleared first so only one star in the row shows it.
                    if (SingerRecommendAdapter.this.selectedPosition == position && currContent.getSelectStar() != room) {
                        SingerRecommendAdapter.this.resetSelection();
                    }
                    // indexOf gives -1 when the room is not in starList, and that value is stored
                    // as is.
                    int index = currContent.starList.indexOf(room);
                    currContent.setSelectIndex(index);
                }
                return super.onLongClick(v);
            }
        };

        com.zaltatro.fanxing.modul.mainframe.helper.negative.NegativeReportClick negativeReportClickListener = new com.zaltatro.fanxing.modul.mainframe.helper.negative.NegativeReportClick(itemView.getContext(), reportConfigEntity, biEntity);

        itemView.setOnLongClickListener(selectFragmentLongClick);
        if (picReport != null) {
            picReport.setOnClickListener(negativeReportClickListener);
        }
        if (tvReport != null) {
            // The report text view's click resolves the row from the item view's tag; with Content
            // it selects the star and calls onSingerClick, without Content it calls
            // onRoomPositionClick with the bind-time position. The report helper is called
            // afterwards in every case, even when clicks are disabled or the tag is missing.
            tvReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = itemView.getTag();
                    if (tag instanceof Integer && !isClickDisabled()) {
                        int tagPosition = (Integer) tag;
                        SingerRecommendEntity.Content currContent = SingerRecommendAdapter.this.getContent(tagPosition, SingerRecommendEntity.Content.class);
                        if (currContent != null) {
                            int index = currContent.starList.indexOf(room);
                            currContent.setSelectIndex(index);
                            //单独设定选中播放的内容
                            if (itemListener != null) {
                                itemListener.onSingerClick(currContent, tagPosition);
                            }
                        } else {
                            // The fallback uses the position captured at bind time, not the tag
                            // position.
                            if (itemListener != null) {
                                itemListener.onRoomPositionClick(room, position, 0);
                            }
                        }
                    }
                    //举报
                    com.zaltatro.fanxing.modul.mainframe.helper.negative.NegativeReportHelper.onReportButtonClick(v.getContext(), biEntity);
                }
            });
        }

        // The item click is ignored while the report helper intercepts it, when the tag is not an
        // Integer, or when clicks are disabled.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the helper reports it handled the click, nothing else runs.
                boolean show = com.zaltatro.fanxing.modul.mainframe.helper.negative.NegativeReportHelper.interceptClick(listener, selectedPosition, position);
                if (show) {
                    return;
                }

                // The tag holds the outer row position, set in onBindViewHolder for list rows and
                // in bindRoom for card tiles.
                Object tag = v.getTag();
                if (tag instanceof Integer && !isClickDisabled()) {
                    int tagPosition = (Integer) tag;
                    SingerRecommendEntity.Content currContent = SingerRecommendAdapter.this.getContent(tagPosition, SingerRecommendEntity.Content.class);
                    if (currContent != null) {
                        // Rapid repeat clicks are dropped; the throttle is consulted only on the
                        // singer Content path, not on the fallback room path.
                        if (!ClickThrottle.tryAcquire()) {
                            return;
                        }
                        // An empty starList makes the click do nothing after the throttle has been
                        // taken.
                        if (currContent.starList != null && !currContent.starList.isEmpty()) {
                            int index = currContent.starList.indexOf(room);
                            currContent.setSelectIndex(index);
                            // With playback enabled and a label whose playback id passes
                            // room.isPlayback, the playback id is sent and recorded as the room's
                            // last playback id, and the normal click is skipped.
                            if (AppConstants.isPlaybackEnabled()) {
                                LiveTitleEntity titleName = room.getLabelV2();
                                if (titleName != null && room.isPlayback(titleName.getPlaybackId())) {
                                    if (itemListener != null) {
                                        itemListener.onSingerPlaybackClick(currContent, tagPosition, titleName.getPlaybackId());
                                    }
                                    room.setLastPlaybackId(titleName.getPlaybackId());
                                    return;
                                }
                            }
                            // Normal path: the listener gets the Content and row position with the
                            // room's playuuid.
                            if (itemListener != null) {
                                itemListener.onSingerPlaybackClick(currContent, tagPosition, room.playuuid);
                            }
                        }
                    } else {
                        // The row is not singer Content, so the room comes from the parent by
                        // position and goes through the same playback check.
                        HomeRoom clickedRoom = getRoomAt(tagPosition);
                        if (clickedRoom != null) {
                            if (AppConstants.isPlaybackEnabled()) {
                                LiveTitleEntity titleName = clickedRoom.getLabelV2();
                                if (titleName != null && clickedRoom.isPlayback(titleName.getPlaybackId())) {
                                    notifyRoomClickWithId(clickedRoom, tagPosition, titleName.getPlaybackId());
                                    clickedRoom.setLastPlaybackId(titleName.getPlaybackId());
                                    return;
                                }
                            }
                            notifyRoomClick(clickedRoom, tagPosition);
                        }
                    }
                }
            }
        });
    }

    /**
     * The range runs from findFirstVisibleItemPosition to findLastVisibleItemPosition inclusive.
     * Rows whose stored range is negative or reaches past starList add only their selected star.
     */
    public List<HomeRoom> getVisibleRooms(int start, int end) {
        // Example: stored range 1..3 with five stars adds stars 1, 2 and 3; rows with null Content
        // add nothing.
        List<HomeRoom> list = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            SingerRecommendEntity.Content content = getContent(i, SingerRecommendEntity.Content.class);
            if (content != null) {
                // The stored range is written by CardHolder's scroll listener, so list rows and
                // cards that were never scrolled keep whatever values their Content already had.
                if (content.findFirstVisibleItemPosition >= 0 && content.findLastVisibleItemPosition >= 0
                        && content.findLastVisibleItemPosition < content.starList.size()) {
                    list.addAll(content.starList.subList(content.findFirstVisibleItemPosition, content.findLastVisibleItemPosition + 1));
                } else {
                    list.add(content.getSelectStar());
                }
            }
        }
        return list;
    }

    /**
     * Implemented by ListHolder; refreshPkIcons calls it for visible singer rows.
     */
    public interface SingerContentListener {
        /**
         * 刷新直播状态
         */
        void refreshLivingState(SingerRecommendEntity.Content content);
    }

    /**
     * Shared base for the list row and the card tiles; it provides the PlayListItemView parts, the
     * cover-centre occlusion test and lazy lookups of the report, shadow and clickable views.
     */
    private static abstract class BaseSingerHolder extends RecyclerView.ViewHolder implements PlayListItemView {
        /**
         * Package-visible so the inner adapter in CardHolder can attach a shadow holder or the
         * card view to each tile's video layout.
         */
        final SingerRecommendVideoLayout videoLayout;
        private final TextView roomIdView;
        /**
         * Reused between calls to isDisabled to avoid making a new Rect each time.
         */
        private Rect visibleRect;

        private View livingShadowView;
        private View clickableView;
        private TextView tvNegativeReportView;

        public BaseSingerHolder(View itemView) {
            super(itemView);
            videoLayout = itemView.findViewById(R.id.video_layout);
            roomIdView = itemView.findViewById(R.id.room_id);

            // The play animation image is given to the video layout only when both views exist in
            // the layout.
            ImageView view = itemView.findViewById(R.id.play_anim);
            if (videoLayout != null && view != null) {
                videoLayout.setImageView(view);
            }
        }

        /**
         * Always reports that a video is shown.
         */
        @Override
        public boolean isShowingVideo() {
            return true;
        }

        @Override
        public VideoLayout getVideoLayout() {
            return videoLayout;
        }

        @Override
        public TextView getTextView() {
            return roomIdView;
        }

        protected abstract ImageView getCoverView();

        // 封面中心点不可见时视为被遮挡
        @Override
        public boolean isDisabled() {
            // A missing cover or one with zero height counts as covered.
            ImageView coverView = getCoverView();
            if (coverView == null) {
                return true;
            }
            int height = coverView.getHeight();
            int width = coverView.getWidth();
            if (height == 0) {
                return true;
            }
            // Created on first use and then reused.
            if (visibleRect == null) {
                visibleRect = new Rect();
            }
            coverView.getLocalVisibleRect(visibleRect);

            // The tile counts as visible only if its locally visible rect strictly contains the
            // cover's centre; for a 200 by 100 cover the centre is (100, 50), so a visible rect
            // starting at top 60 marks it covered. A zero width puts the centre at x 0, which a
            // rect starting at left 0 does not strictly contain.
            int top = (int) (height * 1.0f / 2);
            int left = (int) (width * 1.0f / 2);
            int bottom = top;
            int right = left;

            if (visibleRect.top < top &&
                    visibleRect.left < left &&
                    visibleRect.bottom > bottom &&
                    visibleRect.right > right) {
                return false;
            }
            return true;
        }

        /**
         * Counts as visible whenever the item view is attached to a parent, whatever its scroll
         * position.
         */
        @Override
        public boolean isVisibleOnScreen() {
            return itemView.getParent() != null;
        }

        public View getNegativeReportView() {
            // The view is looked up once and cached; later calls return the cached view.
            if (tvNegativeReportView == null) {
                View reportViewStub = itemView.findViewById(R.id.tv_negative_report_view_stub);
                // On first use the ViewStub is inflated; if the stub is no longer present, the
                // already inflated report view is found by its id.
                if (reportViewStub instanceof ViewStub) {
                    tvNegativeReportView = (TextView) ((ViewStub) reportViewStub).inflate();
                } else {
                    tvNegativeReportView = itemView.findViewById(R.id.tv_negative_report);
                }
            }
            return tvNegativeReportView;
        }

        /**
         * Cached after the first successful lookup; a null result is looked up again on the next
         * call.
         */
        public View getLivingShadowView() {
            if (livingShadowView == null) {
                livingShadowView = itemView.findViewById(R.id.living_shadow);
            }
            return livingShadowView;
        }

        /**
         * Cached like the shadow view; a missing view is looked up again on each call.
         */
        public View getClickableView() {
            if (clickableView == null) {
                clickableView = itemView.findViewById(R.id.clickable_view);
            }
            return clickableView;
        }
    }

    /**
     * One song as a card whose inner horizontal strip shows a SmallCardHolder tile per star; it
     * implements PlayTagHolder so the outer adapter can read the row tag and drive tile
     * highlighting.
     */
    private static class CardHolder extends RecyclerView.ViewHolder implements PlayTagHolder {
        private final RecyclerView pageRecycler;
        private final RecyclerView.Adapter<SmallCardHolder> pageAdapter;
        /**
         * Copy of starList that backs the inner adapter; refilled on each bind.
         */
        private final List<HomeRoom> rooms = new ArrayList<>();
        /**
         * Set on bind; null until the first bind, so the scroll listener checks it.
         */
        private SingerRecommendAdapter owner;
        private String playTag;
        private ShadowAnimHolder shadowHolder;
        private final ImageView coverView;
        private final TextView nameView;
        private final TextView numView;
        /**
         * -1 means no tile is being played, the same value as RecyclerView.NO_POSITION.
         */
        private int playPosition = -1;
        /**
         * Content of the current bind; the scroll listener writes the visible tile range into it.
         */
        private SingerRecommendEntity.Content currentContent;

        public CardHolder(ViewGroup parent, final SingerRecommendAdapter adapter) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fa_home_singer_recommend_card_item, parent, false));

            // Rounded 10 dp background with a 0.5 dp stroke.
            itemView.findViewById(R.id.fa_home_singer_recommend_item_bg).setBackground(
                    DrawableBuilder.create().cornerRadius((float) ScreenUtils.dip2px(parent.getContext(), 10)).solidColor(ColorUtils.parseColor("#FFFFFF", 0))
                            .strokeWidth(ScreenUtils.dip2px(parent.getContext(), .5f)).strokeColor(parent.getContext().getResources().getColor(R.color.fa_black_6)).build());
            coverView =  itemView.findViewById(R.id.fa_home_singer_recommend_item_icon);
            nameView = itemView.findViewById(R.id.fa_home_singer_recommend_item_name);
            numView = itemView.findViewById(R.id.fa_home_singer_recommend_item_num);
            pageRecycler = itemView.findViewById(R.id.fa_home_singer_recommend_item_page);
            // Horizontal LinearLayoutManager; the playlist methods rely on this type when reading
            // completely visible tiles.
            final LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            pageRecycler.setLayoutManager(layoutManager);
            // With no item animator, tile refreshes from notifyPlayItemChanged rebind without
            // change animations.
            pageRecycler.setItemAnimator(null);
            // Created only when a controller exists at construction time.
            if (adapter.playController != null) {
                shadowHolder = new ShadowAnimHolder(itemView);
            }

            pageAdapter = new RecyclerView.Adapter<SmallCardHolder>() {
                @Override
                public SmallCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    // Every tile's video layout shares this card's shadow holder, or is bound to
                    // the whole card view when there is none.
                    SmallCardHolder holder = new SmallCardHolder(parent);
                    if (holder.videoLayout != null) {
                        if (shadowHolder != null) {
                            holder.videoLayout.setViewHolder(shadowHolder);
                        } else {
                            holder.videoLayout.bindViewHolder(itemView);
                        }
                    }
                    return holder;
                }

                @Override
                public void onBindViewHolder(SmallCardHolder holder, int position) {
                    // Tiles get the outer card's adapter position, so their tags and clicks refer
                    // to the song row, not the tile.
                    holder.bindRoom(rooms.get(position), owner, getAdapterPosition());
                }

                @Override
                public int getItemCount() {
                    return rooms.size();
                }
            };
            // Adds a 9 dp gap to the right of every tile, including the last one.
            pageRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.right = ScreenUtils.dip2px(view.getContext(), 9);
                }
            });
            pageRecycler.setAdapter(pageAdapter);
            // Listener on the inner strip: it hides the report while scrolling, records the
            // visible range, and forwards events to the controller.
            pageRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Any non-idle state, dragging or settling, hides the negative report.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        if (owner != null) {
                            owner.resetSelection();
                        }
                    }
                    if (adapter != null) {
                        adapter.dispatchScrollState(recyclerView, newState);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The visible range written here is what getVisibleRooms later reads.
                    if (currentContent != null) {
                        currentContent.findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        currentContent.findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    }
                    if (adapter != null) {
                        adapter.dispatchScrolled(recyclerView, dx, dy);
                    }
                }
            });
        }

        /**
         * Refills the tile list, binds the song cover and name, rebuilds playTag and updates the
         * shadow.
         */
        void bindCard(SingerRecommendEntity.Content content, SingerRecommendAdapter adapter) {
            this.owner = adapter;
            currentContent = content;
            // When starList is null, rooms and the inner adapter are emptied.
            rooms.clear();
            if (content.starList != null) {
                rooms.addAll(content.starList);
            }
            // All tiles are rebound because the whole room list may have changed.
            pageAdapter.notifyDataSetChanged();
            ImageLoader.with(itemView.getContext()).load(ImageUrlHelper.getUrl(content.cover)).placeholder(R.drawable.fx_liveroom_add_song_default_cover).into(coverView);
            nameView.setText(content.songName);
            if (content != null) {
                // Example: songName "A" and mixSongId 7 give the tag "A_7", used by
                // pickRandomRowItems, containsPlayingRoom and the items' tag.
                playTag = content.songName +"_"+content.mixSongId;
            }
            // The shadow state is refreshed only when a controller is set at bind time.
            if (adapter.playController != null) {
                setShadowVisible(adapter.containsPlayingRoom(content, playTag));
            }
        }

        /**
         * Refreshes just the given tile and returns true, or returns false for a negative position
         * so the caller refreshes the whole row.
         */
        @Override
        public boolean notifyPlayItemChanged(int oldPosition) {
            if (oldPosition >= 0 && pageAdapter != null) {
                pageAdapter.notifyItemChanged(oldPosition);
                return true;
            }
            return false;
        }

        @Override
        public int getPlayPosition() {
            return playPosition;
        }

        @Override
        public void setPlayPosition(int playPosition) {
            this.playPosition = playPosition;
        }

        @Override
        public String getPlayTag() {
            return playTag;
        }

        /**
         * Shows the shadow animation when visible; otherwise calls createShowAnimator, which hides
         * it only while it is playing. Does nothing without a shadow holder.
         */
        void setShadowVisible(boolean visible) {
            if (shadowHolder != null) {
                if (visible) {
                    shadowHolder.show();
                } else {
                    shadowHolder.createShowAnimator();
                }
            }
        }

    }

    /**
     * List-form row showing the song and its first star; it implements SingerContentListener so
     * refreshPkIcons can redraw its tag icons.
     */
    private static class ListHolder extends BaseSingerHolder implements SingerContentListener {
        private final ImageView coverView;
        private final TextView nameView;
        private final TextView singerView;
        private final ImageView imageView;
        private final TextView numView;
        /**
         * Draws the singer icon and text tag onto singerView.
         */
        private final IconTextDrawable tagHelper;

        /**
         * Inflates the list layout and sets rounded backgrounds for the row and the viewer count.
         */
        public ListHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fa_home_singer_recommend_list_item, parent, false));
            itemView.findViewById(R.id.fa_home_singer_recommend_item_bg).setBackground(
                    DrawableBuilder.create().cornerRadius((float) ScreenUtils.dip2px(parent.getContext(), 10)).solidColor(ColorUtils.parseColor("#F6F9FB",0)).build());
            coverView = itemView.findViewById(R.id.fa_home_singer_recommend_item_icon);
            nameView = itemView.findViewById(R.id.fa_home_singer_recommend_item_name);
            singerView = itemView.findViewById(R.id.fa_home_singer_recommend_item_singer);
            imageView = itemView.findViewById(R.id.fa_home_singer_recommend_item_cover);
            numView = itemView.findViewById(R.id.fa_home_singer_recommend_item_num);
            numView.setBackground(DrawableBuilder.create().cornerRadius((float) ScreenUtils.dip2px(parent.getContext(), 7.5f)).solidColor(ColorUtils.parseColor("#3C070707", 0)).build());
            tagHelper = IconTextDrawable.create(singerView);

        }

        /**
         * Star details and click listeners are bound only when starList has a star; the song cover
         * and name are bound in every case.
         */
        void bindList(SingerRecommendEntity.Content content, SingerRecommendAdapter adapter) {
            List<HomeRoom> starList = content.starList;
            if (starList != null && !starList.isEmpty()) {
                HomeRoom room = starList.get(0);
                // The viewer count is shown as plain text.
                numView.setText(room.watchCount + "");
                singerView.setText(room.getNickName());
                ImageLoader.with(itemView.getContext()).load(ImageUrlHelper.getResizedUrl(
                        room.getImgPath(),
                        ScreenUtils.dip2px(itemView.getContext(), 70),
                        ScreenUtils.dip2px(itemView.getContext(), 90)
                )).placeholder(R.drawable.fa_default_photo).into(imageView);

                // Config is built for this outer position and the first star, and decides the
                // report view state below.
                CategoryConfig categoryConfig = adapter.createCategoryConfig(getAdapterPosition(), room);
                View livingShadowView = getLivingShadowView();
                // The living shadow is hidden and its background cleared before the report state
                // is applied.
                if (livingShadowView != null) {
                    livingShadowView.setVisibility(View.GONE);
                    livingShadowView.setBackgroundResource(0);
                }

                // The adapter passes itself as the action listener; picReport is null, so only the
                // item view and the report text view get click listeners.
                adapter.bindRoomClicks(adapter, room, adapter.getCategoryId(), getAdapterPosition(),itemView, getNegativeReportView(), null);
                CategoryImageBinder.updateNegativeReport(getNegativeReportView(), getLivingShadowView(),
                        getClickableView(), categoryConfig);
            }

            // Song cover and name are bound even when starList is empty.
            ImageLoader.with(itemView.getContext()).load(ImageUrlHelper.getUrl(content.cover)).placeholder(R.drawable.fx_liveroom_add_song_default_cover).into(coverView);
            nameView.setText(content.songName);
            // Redraws the singer icon and text tag for the first star.
            refreshLivingState(content);
        }

        @Override
        protected ImageView getCoverView() {
            return imageView;
        }

        /**
         * Clears the icons first so repeated refreshes do not add icons twice.
         */
        @Override
        public void refreshLivingState(SingerRecommendEntity.Content content) {
            tagHelper.clearIcons();
            if (content.starList != null && !content.starList.isEmpty()) {
                HomeRoom room = content.starList.get(0);
                // The singer icon needs a non-empty nickname, an official singer, singer extras
                // marked as singer, and a level above 0.
                if (!TextUtils.isEmpty(room.getNickName()) && room.isOfficialSinger() && room.getSingerExt() != null
                        && room.getSingerExt().isSinger() && room.getSingerExt().getLevel() > 0) {
                    tagHelper.addIcon(R.drawable.fx_icon_home_room_cover_singer,
                            ScreenUtils.dip2px(itemView.getContext(), 1));
                }
                LiveTitleEntity titleEntity = room.getLabelV2();
                // Same label test that makes getPlaylistItems skip the video cover: title type 41
                // with a title containing songName.
                if (titleEntity != null
                        && titleEntity.getTitleType() == 41
                        && !TextUtils.isEmpty(titleEntity.getTitle())
                        && titleEntity.getTitle().contains(content.songName)) {
                    tagHelper.addText("正在唱");
                }
                // Layout runs only when there is a star; with an empty starList the icons are
                // cleared and nothing is laid out.
                tagHelper.measureAndLayout();
            }
        }

        /**
         * Visibility ratio changes are ignored by this row.
         */
        @Override
        public void setVisibilityRatio(float alpha) {
            //EMPTY
        }
    }

    /**
     * One star tile in a card's inner strip; its bind also sets the item tag and click handlers
     * for the outer row.
     */
    private static class SmallCardHolder extends BaseSingerHolder {
        private final ImageView coverView;
        private final TextView numView;
        private final TextView singerNameView;
        /**
         * Inflates the tile layout and sets a rounded background on the viewer count.
         */
        public SmallCardHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fa_home_singer_recommend_small_card_item, parent, false));
            coverView = itemView.findViewById(R.id.fa_home_singer_recommend_item_cover);
            numView = itemView.findViewById(R.id.fa_home_singer_recommend_item_num);
            numView.setBackground(DrawableBuilder.create().cornerRadius((float) ScreenUtils.dip2px(parent.getContext(), 7.5f)).solidColor(ColorUtils.parseColor("#3C070707", 0)).build());
            singerNameView = itemView.findViewById(R.id.fa_home_singer_recommend_item_singer);
        }

        @Override
        public void setVisibilityRatio(float alpha) {
            // EMPTY
        }

        @Override
        protected ImageView getCoverView() {
            return coverView;
        }

        /**
         * position is the outer row position passed in by the card's inner adapter.
         */
        void bindRoom(HomeRoom room, SingerRecommendAdapter adapter, int position) {
            numView.setText(room.watchCount + "");
            // The cover is requested at 94 by 124 dp.
            ImageLoader.with(itemView.getContext()).load(ImageUrlHelper.getResizedUrl(
                    room.getImgPath(),
                    ScreenUtils.dip2px(itemView.getContext(), 94),
                    ScreenUtils.dip2px(itemView.getContext(), 124)
            )).placeholder(R.drawable.fa_default_photo).into(coverView);

            // Name text and singer badge are drawn by the shared binder.
            SingerTextBinder.bind(singerNameView, room.getNickName(), room.isOfficialSinger(), room.getSingerExt());

            // With a null adapter only the count, cover and name are bound; no tag, listeners or
            // report state are set.
            if (adapter != null) {
                CategoryConfig categoryConfig = adapter.createCategoryConfig(position, room);
                View livingShadowView = getLivingShadowView();
                if (livingShadowView != null) {
                    livingShadowView.setVisibility(View.GONE);
                    livingShadowView.setBackgroundResource(0);
                }
                // The outer position is stored so the click handlers can find the row's Content.
                itemView.setTag(position);
                adapter.bindRoomClicks(adapter, room, adapter.getCategoryId(), position, itemView, getNegativeReportView(), null);
                // Looked up by the outer row position, so it is the song that owns this tile.
                SingerRecommendEntity.Content content = adapter.getContent(position, SingerRecommendEntity.Content.class);
                // The report shows only when the config allows it and either there is no Content
                // or this room is the row's selected star, so at most that star's tile shows it.
                boolean showNegativeReport = categoryConfig.isShowNegativeReport() && ((content == null) || content.getSelectStar() == room);
                CategoryImageBinder.updateNegativeReportWithState(getNegativeReportView(), getLivingShadowView(), getClickableView(),
                        categoryConfig, showNegativeReport);
            }
        }

        /**
         * Tile-sized padding and text size are applied on every call, not only when the view is
         * first inflated.
         */
        @Override
        public View getNegativeReportView() {
            View view = super.getNegativeReportView();
            if (view instanceof TextView) {
                // 10 dp horizontal padding and an 11 dp text size.
                int padding = ScreenUtils.dip2px(itemView.getContext(), 10);
                ((TextView) view).setPadding(padding, 0, padding, 0);
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            }
            return view;
        }
    }

    /**
     * Shadow holder shared by a card's tiles; it blocks outside hide calls so the shadow is hidden
     * only through createShowAnimator.
     */
    private static class ShadowAnimHolder extends SingerCDViewHolder {

        ShadowAnimHolder(View itemView) {
            super(itemView);
        }

        /**
         * Hides the CD animation through the parent's hide, only while playing and only if the
         * animation view exists and is not GONE.
         */
        void createShowAnimator() {
            if (playing) {
                if (cdAnimView != null && cdAnimView.getVisibility() != View.GONE) {
                    super.hide();
                }
            }
        }

        @Override
        public void hide() {
            // 忽略默认的隐藏调用
        }
    }
}
