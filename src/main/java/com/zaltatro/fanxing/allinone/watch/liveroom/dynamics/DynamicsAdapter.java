/*
 * Feeds a RecyclerView with dynamics posts of eight content types, plus synthetic rows for a
 * message entrance, hot topics, a room entrance, an official card and a footer. The caller owns
 * the backing list. getItemCount and the set methods insert or remove the synthetic rows in that
 * same list, and onCreateViewHolder picks a holder from each item's contentType. Post holders
 * extend BaseViewHolder, which inflates a shared row, lets each subclass fill a ViewStub, and
 * wires the like, comment, follow and more-videos controls. Taps mostly become numbered actions
 * sent to the DynamicsListener. Song playback state arrives through setSongState, and play
 * requests go out over EventBus2.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.dynamics;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback2;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.BaseRecyclerAdapter;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FileHashUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils2;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.ParamUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.common.view.SimpleExpandableTextView;
import com.zaltatro.fanxing.allinone.common.widget.span.ClickableSpanListener;
import com.zaltatro.fanxing.allinone.watch.common.musicbar.MusicStatsReporter;
import com.zaltatro.fanxing.allinone.watch.dynamic.HighLightView;
import com.zaltatro.fanxing.allinone.watch.dynamic.event.MusicPlayRequestEvent;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.CommentAction;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.DynamicCommentType;
import com.zaltatro.fanxing.allinone.watch.dynamic.stats.DynamicReporter;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.allinone.watch.guard.entity.HighLightClickInfo;
import com.zaltatro.fanxing.dynamics.entity.HighLightDetailEntity;
import com.zaltatro.fanxing.allinone.watch.guard.entity.MoreDynamicsEntity;
import com.zaltatro.allinone.watch.dynamic.widget.HotTopicViewHolder;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.DynamicDetailParams;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.HotTopicEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LikeStateEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.SingerExtEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.RoomJumpHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.SingerLevelHelper;
import com.zaltatro.allinone.watch.dynamic.helper.ExpandTextMeasurer;
import com.zaltatro.allinone.watch.dynamic.helper.EmojiHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.TopicSpanner;
import com.zaltatro.allinone.watch.dynamic.widget.RipperAnimationView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.DynamicsListener;
import com.zaltatro.allinone.watch.dynamic.widget.MultiImageView;
import com.zaltatro.allinone.watch.dynamic.shineview.ShineButton;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NewFansHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.PrivilegeHelper;
import com.zaltatro.allinone.watch.dynamic.helper.SpanHelper;
import com.zaltatro.fanxing.allinone.watch.radio.statistics.RadioStats;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioPlayerParamsEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DynamicsAdapter extends RecyclerView.Adapter {
    /**
     * Prefix of the SpUtils key, followed by the logged-in kugouId, under which the time the
     * official card was last closed is stored. getItemCount reads it and OfficialViewHolder writes
     * it.
     */
    public static final String KEY_SHOW_VALUE = "last_time_show_official_";
    /**
     * View types 1 to 8 are post content types taken straight from DynamicsItem.contentType. Types
     * from 256 up mark the synthetic rows that this adapter inserts itself.
     */
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_MV = 2;
    private static final int TYPE_SHORT_VIDEO = 3;
    private static final int TYPE_VLOG = 4;
    private static final int TYPE_HIGH_LIGHT = 5;
    private static final int TYPE_MUSIC = 6;
    private static final int TYPE_SONG_SHEET = 7;
    private static final int TYPE_RADIO = 8;
    private static final int TYPE_FOOTER = 256;
    private static final int TYPE_ROOM_ENTRANCE = 257;
    private static final int TYPE_OFFICIAL_CARD = 258;
    private static final int TYPE_MESSAGE_ENTRANCE = 259;
    private static final int TYPE_TOPIC = 260;
    /**
     * Backing list shared with the caller. The adapter inserts and removes its synthetic rows in
     * this same list, so the caller sees them too.
     */
    private List<DynamicsDetailEntity.DynamicsItem> items;
    private Context context;
    /**
     * Selects behavior throughout the adapter. List types 1, 2 and 9 take owner, fan and star data
     * per item, and the others take it from adapter-wide fields. Only type 1 accepts message
     * entrance and hot topic rows, and only type 3 gets the room entrance row.
     */
    private int listType;
    private ItemClickListener itemClickListener;
    /**
     * Star info used for every row when the list type is not 1, 2 or 9; see getStarInfo.
     */
    private DynamicsDetailEntity.StarInfo hostStarInfo;
    /**
     * The music holder, adapter position and song hash last tapped for playback. setSongState and
     * setSongPlayState compare incoming hashes against currentSongHash to decide which row shows
     * the progress bar or a state icon.
     */
    private MusicViewHolder currentSongHolder;
    private int currentSongPosition = -1;
    private String currentSongHash;
    /**
     * Last status passed to setSongState. setSongPlayState maps 1 and 2 to the progress bar, 3 to
     * the playing icon, and 0, 4 and 6 to the idle icon.
     */
    private int songState;
    /**
     * Receiver of every numbered action; the dispatch methods forward to it only while it reports
     * isAlive.
     */
    private DynamicsListener dynamicsHost;
    private boolean ownerMode;
    private boolean fansMode;
    private TextProvider textProvider;
    /**
     * Measures content text off-screen to decide whether the expand toggle is needed. It is
     * created in the first onCreateViewHolder call because it needs a parent ViewGroup.
     */
    private ExpandTextMeasurer loadingView;
    /**
     * Makes the photo visit statistic fire at most once for the adapter's lifetime, on the first
     * bound non-owner image post that has photos.
     */
    private boolean photoVisitReported;
    /**
     * Extra videos fetched for a post's more section, keyed by the post id. updateMoreVideos fills
     * it, the holders read it, and resetItems clears it.
     */
    private final Map<String, List<DynamicsDetailEntity.DynamicsItem>> moreVideosMap = new HashMap<>();
    private DynamicsActionListener actionListener;
    /**
     * Ids added through addBlockedIds. A bound post whose id is listed gets isFollowed set to true
     * on its holder, which feeds the private photo lock and the detail parameters.
     */
    private List<String> blockedIds = new ArrayList<>();
    /**
     * When true, getItemCount does not append footerItem; it never takes out a footer that is
     * already in the list.
     */
    private boolean footerHidden;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    /**
     * Synthetic rows are fixed instances created once, so contains and remove on items work on the
     * same object each time the row is added back.
     */
    private final DynamicsDetailEntity.DynamicsItem footerItem = new DynamicsDetailEntity.DynamicsItem(TYPE_FOOTER);
    private final DynamicsDetailEntity.DynamicsItem roomEntranceItem = new DynamicsDetailEntity.DynamicsItem(TYPE_ROOM_ENTRANCE);
    private final DynamicsDetailEntity.DynamicsItem officialItem = new DynamicsDetailEntity.DynamicsItem(TYPE_OFFICIAL_CARD);
    private DynamicsDetailEntity.OfficialInfo officialInfo;
    private final DynamicsDetailEntity.DynamicsItem messageEntranceItem = new DynamicsDetailEntity.DynamicsItem(TYPE_MESSAGE_ENTRANCE);
    private final HotTopicEntity hotTopicEntity = new HotTopicEntity();

    /**
     * items is stored by reference. A null list makes getItemCount return 0, so nothing gets
     * bound.
     */
    public DynamicsAdapter(Context context, DynamicsListener v, List<DynamicsDetailEntity.DynamicsItem> items, int listType) {
        this.dynamicsHost = v;
        this.items = items;
        this.context = context;
        this.listType = listType;
    }

    public void setActionListener(DynamicsActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setTextProvider(TextProvider textProvider) {
        this.textProvider = textProvider;
    }

    /**
     * Maps the list type to the source type used by music events: list type 3 gives 3, list type 4
     * gives 2, and every other type gives 1.
     */
    private int getSourceType() {
        int type = 1;
        if (listType == 3) {
            type = 3;
        } else if (listType == 4) {
            type = 2;
        }
        return type;
    }

    /**
     * Updates from another source type are dropped. When the hash equals the one already tracked
     * and a row was tapped, only that row's holder is refreshed. Otherwise the hash is recorded
     * and the whole list is rebound, so the row that holds that song picks up the state.
     */
    public void setSongState(int sourceType, String hashInfo, int status) {
        if (sourceType != getSourceType()) {
            return;
        }
        songState = status;
        if (!TextUtils.isEmpty(currentSongHash) && !TextUtils.isEmpty(hashInfo) && TextUtils.equals(currentSongHash, hashInfo)) {
            if (currentSongPosition >= 0) {
                if (currentSongHolder != null) {
                    currentSongHolder.setSongPlayState(hashInfo);
                }
            } else {
                currentSongHash = hashInfo;
                notifyDataSetChanged();
            }
        } else {
            currentSongHash = hashInfo;
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list for a fresh load. Only the message entrance and, for a logged-in user, the
     * hot topic row are kept, in that order; the footer, room entrance and official card come back
     * through getItemCount. This does not notify the RecyclerView.
     */
    public void resetItems() {
        boolean messageFlag = items.contains(messageEntranceItem);
        boolean hotTopicFlag = items.contains(hotTopicEntity);
        items.clear();
        if (messageFlag) {
            items.add(messageEntranceItem);
        }
        if (hotTopicFlag && LoginUser.isLogin()) {
            items.add(hotTopicEntity);
        }
        moreVideosMap.clear();
    }

    public void setOwnerMode(boolean ownerMode) {
        if (this.ownerMode == ownerMode) {
            return;
        }
        this.ownerMode = ownerMode;
    }

    /**
     * A position with no item counts as cached, which hides the more button in onBindViewHolder.
     */
    public boolean isItemCache(int adapterPosition) {
        DynamicsDetailEntity.DynamicsItem item = getItem(adapterPosition);
        return item != null ? item.isCache : true;
    }

    /**
     * In list types 1, 2 and 9 ownership is decided per item: it is true when the item's kugouId
     * equals the logged-in user's. Other list types use the ownerMode flag for every row.
     */
    public boolean isOwnerItem(int adapterPosition) {
        boolean own = false;
        if (listType == 1 || listType == 2 || listType == 9) {
            own = (getItem(adapterPosition) == null || getItem(adapterPosition).kugouId != LoginUser.getKugouId()) ? false : true;
        } else {
            own = ownerMode;
        }
        return own;
    }

    /**
     * Uses the same split as isOwnerItem: per item isIdolFans == 1 in list types 1, 2 and 9, and
     * the fansMode flag otherwise.
     */
    public boolean isIdolFanItem(int adapterPosition) {
        boolean isGuard = false;
        if (listType == 1 || listType == 2 || listType == 9) {
            isGuard = (getItem(adapterPosition) != null && getItem(adapterPosition).isIdolFans == 1) ? true : false;
        } else {
            isGuard = fansMode;
        }
        return isGuard;
    }

    public void setStarInfo(DynamicsDetailEntity.StarInfo starInfo) {
        this.hostStarInfo = starInfo;
    }

    /**
     * Returns the per-item starInfo in list types 1, 2 and 9, and hostStarInfo otherwise. In the
     * per-item case an out-of-range position, such as -1 from indexOf, gives null.
     */
    public DynamicsDetailEntity.StarInfo getStarInfo(int adapterPosition) {
        DynamicsDetailEntity.StarInfo info = null;
        if (listType == 1 || listType == 2 || listType == 9) {
            if (getItem(adapterPosition) != null) {
                info = getItem(adapterPosition).starInfo;
            }
        } else {
            info = hostStarInfo;
        }
        return info;
    }

    /**
     * Bounds-checked lookup. It returns null for a null list or for any position outside 0 to size
     * - 1, such as RecyclerView.NO_POSITION.
     */
    public DynamicsDetailEntity.DynamicsItem getItem(int adapterPosition) {
        return (items != null && adapterPosition >= 0 && adapterPosition < items.size()) ? items.get(adapterPosition) : null;
    }

    /** The item of the row that holds the view, or null when the view is in no row. */
    public DynamicsDetailEntity.DynamicsItem findItemByView(RecyclerView listView, View v) {
        View row = listView.findContainingItemView(v);
        return row == null ? null : getItem(listView.getChildAdapterPosition(row));
    }

    /**
     * Linear search by dynamic id that returns the first match. A null id finds nothing, because
     * equals(null) is false.
     */
    public DynamicsDetailEntity.DynamicsItem findItemById(String id) {
        if (items != null) {
            for (DynamicsDetailEntity.DynamicsItem item : items) {
                if (item != null && item.id != null && item.id.equals(id)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Matches on the short video's own id, not on the dynamic id, and only among items whose
     * contentType is TYPE_SHORT_VIDEO.
     */
    public DynamicsDetailEntity.DynamicsItem findShortVideoItemById(String id) {
        if (items != null) {
            for (DynamicsDetailEntity.DynamicsItem item : items) {
                if (item != null && (item.contentType == TYPE_SHORT_VIDEO) && item.shortVideoEntity != null && item.shortVideoEntity.id != null && item.shortVideoEntity.id.equals(id)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * v must be a direct child of listView, as RecyclerView.getChildViewHolder requires. Synthetic
     * rows give null because their holders are not BaseViewHolder.
     */
    private BaseViewHolder getViewHolder(RecyclerView listView, View v) {
        RecyclerView.ViewHolder baseHolder = listView.getChildViewHolder(v);
        if (baseHolder instanceof BaseViewHolder) {
            return (BaseViewHolder) baseHolder;
        }
        return null;
    }

    /**
     * Unlike findItemByView, this returns the item last bound into the holder instead of looking
     * its position up in the list.
     */
    public DynamicsDetailEntity.DynamicsItem getItemByView(RecyclerView listView, View v) {
        BaseViewHolder baseHolder = getViewHolder(listView, v);
        return baseHolder != null ? baseHolder.item : null;
    }

    /**
     * Rebinds only the tag text of the rows currently attached, for when the TextProvider's text
     * changes without a full data refresh.
     */
    public void refreshHolderStates(RecyclerView listView) {
        int count = listView.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = listView.getChildAt(i);
            BaseViewHolder baseHolder = getViewHolder(listView, v);
            if (baseHolder != null) {
                bindTagText(baseHolder);
            }
        }
    }

    /**
     * Patches the comment count of the attached rows bound to dynamicId without rebinding them;
     * zero shows as empty text, as in onBindViewHolder. Rows that are off screen show their item's
     * stored commentCnt on their next bind.
     */
    public void updateCommentCount(RecyclerView listView, String dynamicId, long commentCnt) {
        if (TextUtils.isEmpty(dynamicId)) {
            return;
        }
        int count = listView.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = listView.getChildAt(i);
            BaseViewHolder baseHolder = getViewHolder(listView, v);
            if (baseHolder != null && baseHolder.item != null && dynamicId.equals(baseHolder.item.id)) {
                baseHolder.commentCountText.setText(commentCnt == 0 ? "" : NumberFormatUtils.formatCount(commentCnt));
            }
        }
    }

    /**
     * Passes a window-focus-gained call to the row's content text view; views whose holder is not
     * a BaseViewHolder are skipped.
     */
    public void notifyHolderFocus(RecyclerView listView, View v) {
        RecyclerView.ViewHolder baseHolder = listView.getChildViewHolder(v);
        if (baseHolder instanceof BaseViewHolder) {
            ((BaseViewHolder) baseHolder).contentText.onWindowFocusChanged(true);
        }
    }

    /** With more to load, the end-of-list footer stays hidden. */
    public void setHasMore(boolean hasMore) {
        setFooterHidden(hasMore);
    }

    public void setFooterHidden(boolean footerHidden) {
        this.footerHidden = footerHidden;
    }

    public void setOfficialInfo(DynamicsDetailEntity.OfficialInfo officialInfo) {
        this.officialInfo = officialInfo;
    }

    /**
     * Row types come straight from each item's contentType. A null entry yields -1, which
     * onCreateViewHolder turns into an image row.
     */
    @Override
    public int getItemViewType(int position) {
        DynamicsDetailEntity.DynamicsItem item = items.get(position);
        return item != null ? item.contentType : -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The measurer is built once, from the first parent and the full post layout, so it
        // measures text with the same content view that the rows use.
        if (loadingView == null) {
            loadingView = new ExpandTextMeasurer(viewGroup, R.layout.dynamics_list_item, R.id.dynamics_content_text);
        }
        // Synthetic rows get their own layouts. TYPE_ROOM_ENTRANCE uses FooterViewHolder and
        // TYPE_FOOTER uses EmptyViewHolder.
        if (viewType == TYPE_FOOTER) {
            return new EmptyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dynamics_list_footer, viewGroup, false));
        } else if (viewType == TYPE_ROOM_ENTRANCE) {
            return new FooterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dynamics_room_entrance, viewGroup, false));
        } else if (viewType == TYPE_OFFICIAL_CARD) {
            return new OfficialViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dynamics_official_card, viewGroup, false));
        } else if (viewType == TYPE_MESSAGE_ENTRANCE) {
            return new MessageEntranceViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dynamics_message_entrance, viewGroup, false));
        } else if (viewType == TYPE_TOPIC) {
            return new HotTopicViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dynamics_hot_topic, viewGroup, false));
        } else {
            // All post types share dynamics_list_item, and the holder subclass decides which
            // layout fills its ViewStub. Any type that matches no branch, including -1, becomes a
            // SingleImageViewHolder.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dynamics_list_item, viewGroup, false);
            return viewType == TYPE_MV ? new MvViewHolder(v) :
                    viewType == TYPE_SHORT_VIDEO ? new ShortVideoViewHolder(v) :
                            viewType == TYPE_VLOG ? new VlogViewHolder(v) :
                                    viewType == TYPE_HIGH_LIGHT ? new HighLightViewHolder(v) :
                                            viewType == TYPE_MUSIC ? new MusicViewHolder(v) :
                                                    viewType == TYPE_SONG_SHEET ? new SongSheetViewHolder(v) :
                                                            viewType == TYPE_RADIO ? new RadioViewHolder(v) : new SingleImageViewHolder(v);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // List types 4 and 9 give the last row 90dp of bottom padding. Every other row is reset to
        // 0, because a recycled holder may have been the last row before.
        if ((listType == 4 || listType == 9)) {
            if (position == getItemCount() - 1) {
                holder.itemView.setPadding(holder.itemView.getPaddingLeft(),
                        holder.itemView.getPaddingTop(),
                        holder.itemView.getPaddingRight(),
                        DisplayUtils.dip2px(holder.itemView.getContext(), 90));
            } else {
                holder.itemView.setPadding(holder.itemView.getPaddingLeft(),
                        holder.itemView.getPaddingTop(),
                        holder.itemView.getPaddingRight(),
                        0);
            }
        }
        // Synthetic rows bind from adapter fields and return here, before the cast to
        // BaseViewHolder below, which they would fail.
        if (holder instanceof MessageEntranceViewHolder) {
            MessageEntranceViewHolder messageHolder = (MessageEntranceViewHolder) holder;
            messageHolder.bindMessageEntrance(messageEntranceItem.messageEntrance);
            return;
        }
        if (holder instanceof HotTopicViewHolder) {
            HotTopicViewHolder topicHolder = (HotTopicViewHolder) holder;
            topicHolder.bind(hotTopicEntity);
            return;
        }
        if (holder instanceof EmptyViewHolder) {
            return;
        }
        if (holder instanceof FooterViewHolder) {
            return;
        }
        if (holder instanceof OfficialViewHolder) {
            OfficialViewHolder officialHolder = (OfficialViewHolder) holder;
            officialHolder.bindOfficialCard();
            return;
        }
        // Every holder that reaches this point is a post holder made by the last branch of
        // onCreateViewHolder.
        BaseViewHolder baseHolder = (BaseViewHolder) holder;
        DynamicsDetailEntity.DynamicsItem item = items.get(position);
        if (item == null) {
            return;
        }
        // Per-row state is stored on the holder, so its click listeners, built once in the
        // constructor, act on whichever item is bound now.
        baseHolder.item = item;
        baseHolder.bindMoreVideos(item);
        baseHolder.isOwner = isOwnerItem(position);
        baseHolder.starInfo = getStarInfo(position);
        baseHolder.isGuard = isIdolFanItem(position);
        // isFollowed holds the blocked-id membership. Together with isOwner and isGuard it drives
        // the private photo lock and openDetail.
        baseHolder.isFollowed = isBlockedId(item.id);
        // Without star info, only the live animation is turned off.
        if (baseHolder.starInfo != null) {

            baseHolder.nickName.setText(baseHolder.starInfo.nickName);
            // 加V认证
            if (baseHolder.starInfo != null && baseHolder.starInfo.officialStatus == 1) {
                baseHolder.officialIcon.setImageResource(R.drawable.dynamics_official_badge);
                baseHolder.officialIcon.setVisibility(View.VISIBLE);
            } else {
                baseHolder.officialIcon.setVisibility(View.GONE);
            }

            // 头像
            ImageLoader.with(context).load(ImageUrlHelper.getAvatarUrl(ImageUrlUtils.normalize(baseHolder.starInfo.userLogo), "")).placeholder(R.drawable.default_avatar).circle().into(baseHolder.avatar);
            // 演唱者等级
            SingerExtEntity singerExtEntity = baseHolder.starInfo.singerExt;
            if (singerExtEntity != null) {
                // getLevelIcon returning -2 hides the level icon, and -1 selects the default level
                // drawable; any other value is used as a drawable resource id.
                int singerLevel = SingerLevelHelper.getLevelIcon(baseHolder.starInfo.singerId > 0, singerExtEntity.getLevel());
                if (singerLevel == -2) {
                    baseHolder.levelIcon.setVisibility(View.GONE);
                } else {
                    int d = (singerLevel == -1) ? R.drawable.singer_level_default : singerLevel;
                    baseHolder.levelIcon.setVisibility(View.VISIBLE);
                    baseHolder.levelIcon.setImageDrawable(context.getResources().getDrawable(d));
                }
            } else {
                baseHolder.levelIcon.setVisibility(View.GONE);
            }

            // The nickname width follows the level icon: 0 when the icon shows and WRAP_CONTENT
            // when it is hidden. Both branches are needed because recycled rows switch between the
            // two cases.
            ViewGroup.LayoutParams itemLayoutParams = baseHolder.nickName.getLayoutParams();
            if (itemLayoutParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemLayoutParams;
                if (baseHolder.levelIcon.getVisibility() == View.VISIBLE) {
                    layoutParams.width = 0;
                } else {
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                baseHolder.nickName.setLayoutParams(layoutParams);
            }
            // The ripple and the loading line run only in list types 1, 2 and 9, and only when the
            // star's liveStatus is non-zero.
            if (listType == 1 || listType == 2 || listType == 9) {
                if (baseHolder.starInfo.liveStatus != 0) {
                    showLoadingAnim(baseHolder);
                } else {
                    hideLoadingAnim(baseHolder);
                }
            } else {
                hideLoadingAnim(baseHolder);
            }
        } else {
            hideLoadingAnim(baseHolder);
        }
        // addTime is in seconds. Multiplying by 1000L turns it into milliseconds in long
        // arithmetic before it is formatted as yyyy-MM-dd HH:mm.
        baseHolder.timeText.setText(DateUtils.format(item.addTime * 1000L, dateFormat));

        // These views are shown on every bind and hidden again further down for vlog rows.
        baseHolder.divider.setVisibility(View.VISIBLE);
        baseHolder.viewCountText.setVisibility(View.VISIBLE);
        baseHolder.viewCountText.setText(NumberFormatUtils.formatCount(item.viewCnt) + "");
        // The expandable text is reset and the toggle hidden before any new text is set, so a
        // recycled row never keeps the expanded state or toggle of its previous post.
        // updateExpandToggle shows the toggle again when it is needed.
        baseHolder.contentText.reset();
        baseHolder.expandToggle.setText("");
        baseHolder.expandToggle.setVisibility(View.GONE);
        // MV rows take their text from item.mv.description in the switch below, not from
        // contentTitle.
        if (baseHolder.viewType != TYPE_MV) {
            if (TextUtils.isEmpty(item.contentTitle)) {
                baseHolder.contentText.setVisibility(View.GONE);
            } else {
                baseHolder.contentText.setVisibility(View.VISIBLE);
                SpannableStringBuilder text = new SpannableStringBuilder();
                // Related stars become clickable names placed before the content. Each span
                // carries the star's kugouId as its text, and the listener parses that into a
                // profile id; a parse failure opens nothing.
                if (item.relateStarInfos != null && item.relateStarInfos.size() > 0) {
                    ClickableSpanListener listener = new ClickableSpanListener() {
                        @Override
                        public void onClick(String text) {
                            try {
                                if (LoginHelper.canClick()) {
                                    AppActivities.startUserProfile(context, Long.parseLong(text), 2, false);
                                }
                            } catch (Exception e) {
                            }
                        }
                    };
                    for (DynamicsDetailEntity.RelateStarInfo relateStarInfo : item.relateStarInfos) {
                        SpanHelper.appendClickableText(text, "" + relateStarInfo.relateNickName + "", relateStarInfo.relateKugouId + "", Color
                                .parseColor(""), listener);
                    }
                }
                // The text is built in layers: emoji first, then topic spans, then @-user spans,
                // all appended after any related-star names.
                CharSequence highlight = EmojiHelper.parseEmoji(context, true, baseHolder.contentText, item.contentTitle);
                highlight = TopicSpanner.appendTopics(context, highlight, item.topics, listType);
                text.append(TopicSpanner.appendAtUsers(context, highlight, item.atInfo, listType));
                // Highlight posts whose highDetail.vlogEventType is 4 also get an MV icon and a
                // clickable span that opens the MV player with mvOriginId.
                if (baseHolder.viewType == TYPE_HIGH_LIGHT && item.highDetail != null && item.highDetail.vlogEventType == 4) {
                    ClickableSpanListener listener = new ClickableSpanListener() {
                        @Override
                        public void onClick(String text) {
                            if (LoginHelper.canClick()) {
                                AppActivities.startMvPlayer(context, item.highDetail.mvOriginId, baseHolder.starInfo != null ? baseHolder.starInfo.userId : 0);
                            }
                        }
                    };
                    SpanHelper.appendImage(text, context.getResources().getDrawable(R.drawable.dynamics_mv_span_icon));
                    SpanHelper.appendClickableText(text, "", item.highDetail.mvOriginId + "", Color
                            .parseColor(""), listener);

                }
                // LinkMovementMethod lets the clickable spans receive taps inside the text view.
                baseHolder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
                baseHolder.contentText.setText(text);
                // Measures the same spanned text that was just set.
                updateExpandToggle(baseHolder, text);
            }
        }
        // Zero counts show as empty text, not as 0.
        baseHolder.commentCountText.setText(item.commentCnt == 0 ? "" : NumberFormatUtils.formatCount(item.commentCnt));
        baseHolder.likeCountText.setText(item.likeCnt == 0 ? "" : NumberFormatUtils.formatCount(item.likeCnt));
        // tagLayout carries the item under R.id.dynamics_item_tag for findItemFromView, which the
        // like button's check listener uses. These tags are set only when the item has a non-empty
        // id.
        if (!TextUtils.isEmpty(item.id)) {
            baseHolder.tagLayout.setTag(item.id);
            baseHolder.tagLayout.setTag(R.id.dynamics_item_tag, item);
        }
        // Cached items get no more button. Other items are stored as the button's tag for its
        // click listener.
        if (isItemCache(position)) {
            baseHolder.moreButton.setVisibility(View.GONE);
        } else {
            baseHolder.moreButton.setVisibility(View.VISIBLE);
            baseHolder.moreButton.setTag(item);
        }
        // List types 1, 2 and 9 hide the follow button once the item is followed. List type 5
        // always shows it, styled by item.status, and other list types leave it as it is.
        if (listType == 1 || listType == 2 || listType == 9) {
            baseHolder.followButton.setVisibility(item.followed ? View.GONE : View.VISIBLE);
        } else if (listType == 5) {
            baseHolder.followButton.setVisibility(View.VISIBLE);
            if (item.status == 1) {
                baseHolder.followButton.setText("");
                baseHolder.followButton.setTextColor(Color.parseColor(""));
                baseHolder.followButton.setBackgroundResource(R.drawable.follow_button_followed_bg);
            } else {
                baseHolder.followButton.setText("");
                baseHolder.followButton.setTextColor(Color.parseColor(""));
                baseHolder.followButton.setBackgroundResource(R.drawable.follow_button_unfollowed_bg);
            }
        }
        baseHolder.tagText.setTag(item);
        // The tag clear icon shows the logged-in user's avatar.
        loadCurrentUserAvatar(context, baseHolder.tagClearIcon);
        bindTagText(baseHolder);
        // Sets the like button's checked state and the count color from item.isLike.
        updateLikeState(context, baseHolder.likeButton, baseHolder.likeIcon, baseHolder.likeCountText, item);

        // 动态图片 Begin
        switch (baseHolder.viewType) {
            case TYPE_IMAGE:
                if (baseHolder instanceof SingleImageViewHolder) {
                    SingleImageViewHolder singleImageViewHolder = (SingleImageViewHolder) baseHolder;
                    List<DynamicsDetailEntity.DynamicsPhoto> photos = item.imgs;
                    if (photos != null && photos.size() > 0) {
                        // A photo post is locked when it is private and the viewer lacks access.
                        // Under the new fans rule, only owners and items reporting priority get
                        // through; otherwise following (blocked-id membership), guard status or
                        // ownership unlocks it. For example, a private post seen by a non-owner
                        // guard is locked under the new rule unless ishasPriority is set, but open
                        // under the old rule.
                        boolean isPrivate = NewFansHelper.isEnabled() ? (item.isPrivate() && !item.ishasPriority() && !baseHolder.isOwner) : (item.isPrivate() && !baseHolder.isFollowed && !baseHolder.isGuard && !baseHolder.isOwner);
                        singleImageViewHolder.multiImageView.setLocked(isPrivate);
                        singleImageViewHolder.multiImageView.setPrivate(item.isPrivate());
                        singleImageViewHolder.multiImageView.setSelf(baseHolder.isOwner);
                        // Only the first non-owner image bind reports a visit, split by guard
                        // status.
                        if (!photoVisitReported && !baseHolder.isOwner) {
                            photoVisitReported = true;
                            if (baseHolder.isGuard) {
                                Statistics.onEvent(context, FAStatisticsKey.fx_dynamics_photo_guard_visit.getKey(), baseHolder.starInfo != null ? baseHolder.starInfo.kugouId + "" : "");
                            } else {
                                Statistics.onEvent(context, FAStatisticsKey.fx_dynamics_photo_not_guard_visit.getKey(), baseHolder.starInfo != null ? baseHolder.starInfo.kugouId + "" : "");
                            }
                        }
                        // The computed lock is written back into the item, so the click listener
                        // below, which runs later, decides with the same value.
                        item.isRealPrivate = isPrivate;
                        singleImageViewHolder.multiImageView.setVisibility(View.VISIBLE);
                        singleImageViewHolder.multiImageView.setImages(photos);
                        // A new listener is set on each bind so that it closes over the current
                        // item and holder.
                        singleImageViewHolder.multiImageView.setOnImageClickListener(new MultiImageView.OnImageClickListener() {
                            @Override
                            public void onImageClick(View view, int position) {
                                if (!LoginHelper.canClick()) {
                                    return;
                                }
                                if (!baseHolder.isOwner && item.isPrivate()) {
                                    if (baseHolder.isGuard) {
                                        Statistics.onEvent(context, FAStatisticsKey.fx_dynamics_photo_guard_click.getKey(), baseHolder.starInfo != null ? baseHolder.starInfo.kugouId + "" : "");
                                    } else {
                                        Statistics.onEvent(context, FAStatisticsKey.fx_dynamics_photo_not_guard_click.getKey(), baseHolder.starInfo != null ? baseHolder.starInfo.kugouId + "" : "");
                                    }
                                }
                                // Locked photos send logged-out users to login. Under the new fans
                                // rule, a logged-in user gets a dialog whose confirm button enters
                                // the star's room. In every other case action 4 is dispatched with
                                // the item and the index of the tapped image.
                                if (item.isRealPrivate && !LoginUser.isLogin()) {
                                    AppActivities.startLogin(context);
                                } else if (NewFansHelper.isEnabled() && item.isRealPrivate) {
                                    // The dialog text includes the fans level required by
                                    // AppConfig2.
                                    String msg = "粉丝等级需达到" + AppConfig2.getRequiredFansLevel() + "级\n看直播或送礼都可加速升级哦~";
                                    DialogUtils2.showConfirmDialog(context, msg, "", "", new ConfirmDialogs.DialogClickListener() {
                                        @Override
                                        public void onOKClick(DialogInterface dialog) {
                                            dialog.dismiss();
                                            if (baseHolder.starInfo != null) {
                                                RoomJumpHelper.enterRoom(context, (int) baseHolder.starInfo.roomId, baseHolder.starInfo.kugouId
                                                        , baseHolder.starInfo.userId, baseHolder.starInfo.nickName, false, false);
                                            }
                                        }

                                        @Override
                                        public void onCancelClick(DialogInterface dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                                } else {
                                    dispatchActionWithArgs(4, item, position, 0);
                                    DynamicReporter.onEvent(context, "fx_dynamics_content_click", AppConfig2.getDynamicsStyle(), item, getStatisticsSource());
                                }
                            }
                        });
                        baseHolder.likeButton.setEnabled(true);
                        baseHolder.likeIcon.setEnabled(true);
                    } else {
                        singleImageViewHolder.multiImageView.setVisibility(View.GONE);
                    }
                }
                break;
            // 动态图片 End

            // 动态Mv Begin
            case TYPE_MV:
                if (baseHolder instanceof MvViewHolder) {
                    MvViewHolder mvViewHolder = (MvViewHolder) baseHolder;
                    if (item.mv != null) {
                        // mvRoot carries the item for its click listener, which opens the MV list
                        // starting at this post.
                        mvViewHolder.mvRoot.setTag(item);
                        mvViewHolder.mvTitle.setText("" + item.mv.title + "");
                        mvViewHolder.mvDirector.setText("" + item.mv.directorName);
                        ImageLoader.with(context).load(ImageUrlUtils.normalize(ImageUrlHelper.getCoverUrl(item.mv.coverUrl, ""))).placeholder(R.drawable.dynamics_cover_placeholder).into(mvViewHolder.mvCover);
                        // The MV description is measured for the expand toggle in the same way
                        // that contentTitle is for other types.
                        if (TextUtils.isEmpty(item.mv.description)) {
                            baseHolder.contentText.setVisibility(View.GONE);
                        } else {
                            baseHolder.contentText.setVisibility(View.VISIBLE);
                            baseHolder.contentText.setText(item.mv.description);
                            updateExpandToggle(baseHolder, item.mv.description);
                        }
                    }
                }
                break;
            // 动态Mv End

            // 动态歌曲 Begin
            case TYPE_MUSIC: {
                if (baseHolder instanceof MusicViewHolder) {
                    MusicViewHolder musicViewHolder = (MusicViewHolder) baseHolder;
                    // songRoot is tagged even when the item has no song; its click listener then
                    // does nothing after reporting the click.
                    musicViewHolder.songRoot.setTag(item);
                    if (item.song != null) {
                        // Refreshes the progress bar and state icon against the tracked hash. The
                        // position is recorded so the click listener can compare it with
                        // currentSongPosition.
                        musicViewHolder.setSongPlayState(item.song.hash);
                        musicViewHolder.position = position;
                        musicViewHolder.songNameText.setText(TextUtils.isEmpty(item.song.songName) ? "" : item.song.songName);
                        musicViewHolder.singerNameText.setText(TextUtils.isEmpty(item.song.singerName) ? "" : item.song.singerName);
                        musicViewHolder.songOriginalIcon.setVisibility(item.song.original == 1 ? View.VISIBLE : View.GONE);
                        String url = ImageUrlHelper.getImageUrl(item.song.cover);
                        ImageLoader.with(context).load(url).placeholder(R.drawable.song_cover_placeholder).into(musicViewHolder.songCover);
                    }
                }
            }
            break;
            // 动态歌曲 End

            // 动态歌单 Begin
            case TYPE_SONG_SHEET:
                if (baseHolder instanceof SongSheetViewHolder) {
                    SongSheetViewHolder musicViewHolder = (SongSheetViewHolder) baseHolder;
                    musicViewHolder.sheetRoot.setTag(item);
                    if (item.songSheet != null) {
                        musicViewHolder.position = position;
                        musicViewHolder.sheetNameText.setText(TextUtils.isEmpty(item.songSheet.name) ? "" : item.songSheet.name);
                        // The track count is shown as a plain number.
                        musicViewHolder.sheetCountText.setText(item.songSheet.count + "");
                        String url = ImageUrlHelper.getImageUrl(item.songSheet.pic);
                        ImageLoader.with(context).load(url).placeholder(R.drawable.song_cover_placeholder).into(musicViewHolder.sheetCover);
                    }
                }
                break;
            // 动态歌单 End

            // 动态电台 Begin
            case TYPE_RADIO:
                if (baseHolder instanceof RadioViewHolder) {
                    RadioViewHolder musicViewHolder = (RadioViewHolder) baseHolder;
                    // Radio rows reuse the song-sheet layout: the sheet name view shows radioName
                    // and the count view shows the radio's name field.
                    musicViewHolder.sheetRoot.setTag(item);
                    if (item.radio != null) {
                        musicViewHolder.sheetNameText.setText(TextUtils.isEmpty(item.radio.radioName) ? "" : item.radio.radioName);
                        musicViewHolder.sheetCountText.setText(TextUtils.isEmpty(item.radio.name) ? "" : item.radio.name);
                        String url = ImageUrlHelper.getImageUrl(item.radio.pic);
                        ImageLoader.with(context).load(url).placeholder(R.color.dynamics_image_placeholder).into(musicViewHolder.sheetCover);
                    }
                }
                break;
            // 动态电台 End
            // 短视频 Begin
            case TYPE_SHORT_VIDEO: {
                // Short videos bind through the highlight player: the item goes to the player and
                // to the cover tag, and bindShortVideo turns the short-video fields into a
                // vertical highlight detail.
                if (baseHolder instanceof ShortVideoViewHolder) {
                    ShortVideoViewHolder shortVideoViewHolder = (ShortVideoViewHolder) baseHolder;
                    if (item.shortVideoEntity != null) {
                        shortVideoViewHolder.highCover.setTag(item);
                        shortVideoViewHolder.highPlayer.bindItem(item);
                        shortVideoViewHolder.bindShortVideo(item.shortVideoEntity);
                    }
                }
            }
            break;
            // 短视频 End
            // 高光
            case TYPE_HIGH_LIGHT: {
                if (baseHolder instanceof HighLightViewHolder) {
                    HighLightViewHolder holder1 = (HighLightViewHolder) baseHolder;
                    if (item.highDetail != null) {
                        holder1.highPlayer.bindItem(item);
                        holder1.highRoot.setTag(item);
                        holder1.bindHighDetail(item.highDetail);
                    }
                }
            }
            break;
            // Vlog
            case TYPE_VLOG: {
                if (baseHolder instanceof VlogViewHolder) {
                    // Vlog rows hide the action, comment, like and count views. A VlogViewHolder
                    // is only recycled for vlog rows, so no other bind has to show these views
                    // again; the divider and view count are reset above on every bind.
                    baseHolder.actionIcon.setVisibility(View.GONE);
                    baseHolder.commentCountText.setVisibility(View.GONE);
                    baseHolder.likeLayout.setVisibility(View.GONE);
                    baseHolder.likeCountText.setVisibility(View.GONE);
                    baseHolder.commentTouchArea.setVisibility(View.GONE);
                    baseHolder.divider.setVisibility(View.GONE);
                    baseHolder.viewCountText.setVisibility(View.GONE);
                    if (item.high != null) {
                        VlogViewHolder holder1 = (VlogViewHolder) baseHolder;
                        holder1.vlogRoot.setTag(item);
                        // The row is horizontal unless the horizontal image URL is empty and the
                        // vertical one is not; in that case the vertical cover and block are used.
                        boolean horizontal = true;
                        String imageUrl = item.high.horizontalImageUrl;
                        if (TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(item.high.verticalImageUrl)) {
                            horizontal = false;
                            imageUrl = item.high.verticalImageUrl;
                        }
                        // The item count is clamped to the range 0 to 99 and written back into the
                        // item; for example, 150 becomes 99 and -3 becomes 0.
                        if (item.high.vlogItemsCount < 0) {
                            item.high.vlogItemsCount = 0;
                        } else if (item.high.vlogItemsCount > 99) {
                            item.high.vlogItemsCount = 99;
                        }
                        if (horizontal) {
                            holder1.vlogHorizontalRoot.setVisibility(View.VISIBLE);
                            holder1.vlogVerticalRoot.setVisibility(View.GONE);
                            ImageLoader.with(context).load(imageUrl).placeholder(R.drawable.dynamics_cover_placeholder).into(holder1.vlogHorizontalCover);
                            holder1.vlogHorizontalTitle.setText(item.high.vlogTitle);
                            holder1.vlogHorizontalTime.setText(item.high.vlogTime);
                            holder1.vlogHorizontalCount.setText(String.valueOf(item.high.vlogItemsCount));
                        } else {
                            holder1.vlogHorizontalRoot.setVisibility(View.GONE);
                            holder1.vlogVerticalRoot.setVisibility(View.VISIBLE);
                            ImageLoader.with(context).load(imageUrl).placeholder(R.drawable.dynamics_cover_placeholder).into(holder1.vlogVerticalCover);
                            holder1.vlogVerticalTitle.setText(item.high.vlogTitle);
                            holder1.vlogVerticalTime.setText(item.high.vlogTime);
                            holder1.vlogVerticalCount.setText(String.valueOf(item.high.vlogItemsCount));
                        }
                    }
                }
            }
            break;
        }

    }

    /**
     * The content width is taken as the display width less 26dp. When the measurer reports that
     * the text needs more than the collapsed line count at that width, the view is toggled and the
     * expand toggle is shown. Without a measurer the toggle stays hidden.
     */
    private void updateExpandToggle(BaseViewHolder holder, CharSequence text) {
        int suggestWidth = DisplayUtils.getDisplayWidth(context) - DisplayUtils.dip2px(context, 26);
        boolean singleLine = false;
        if (this.loadingView != null) {
            singleLine = this.loadingView.needsExpand(suggestWidth, text, holder.contentText.getCollapsedLines());
            if (singleLine) {
                holder.contentText.toggle();
            }
        }
        holder.expandToggle.setVisibility(singleLine ? View.VISIBLE : View.GONE);
    }

    /**
     * Only list type 1 shows the message entrance. A positive amount for a logged-in user puts the
     * row at index 0, added only once; otherwise an existing row is removed. entity must not be
     * null, since its amount is read first.
     */
    public void setMessageEntrance(DynamicsDetailEntity.MessageEntranceEntity entity) {
        if (listType != 1) {
            return;
        }
        if (entity.amount > 0 && LoginUser.isLogin()) {
            messageEntranceItem.messageEntrance = entity;
            if (!items.contains(messageEntranceItem)) {
                items.add(0, messageEntranceItem);
            }
            notifyDataSetChanged();
        } else if (items.contains(messageEntranceItem)) {
            items.remove(messageEntranceItem);
            notifyDataSetChanged();
        }
    }

    /**
     * Only list type 1. Topics are copied into the adapter's own hotTopicEntity, so the row in
     * items stays the same object across updates. An empty list removes the row; a non-empty one
     * inserts it at index 1 below the message entrance, or at index 0. A null entity changes
     * nothing and triggers no refresh.
     */
    public void setHotTopic(HotTopicEntity entity) {
        if (listType != 1) {
            return;
        }
        if (entity != null) {
            hotTopicEntity.getList().clear();
            hotTopicEntity.getList().addAll(entity.getList());
            if (ListUtils2.isEmpty(hotTopicEntity.getList())) {
                items.remove(hotTopicEntity);
            } else {
                if (!items.contains(hotTopicEntity)) {
                    int index = items.contains(messageEntranceItem) ? 1 : 0;
                    items.add(index, hotTopicEntity);
                }
            }
            notifyDataSetChanged();
        }
    }

    private void showLoadingAnim(BaseViewHolder holder) {
        holder.ripperView.setVisibility(View.VISIBLE);
        holder.loadingLine.setVisibility(View.VISIBLE);
        if (holder.ripperView != null) {
            holder.ripperView.endAnim();
            holder.ripperView.startAnim();
        }
    }

    private void hideLoadingAnim(BaseViewHolder holder) {
        holder.ripperView.setVisibility(View.GONE);
        holder.loadingLine.setVisibility(View.GONE);
        if (holder.ripperView != null) {
            holder.ripperView.endAnim();
        }
    }

    /**
     * An empty or null id, or an empty blocked list, gives false without searching.
     */
    private boolean isBlockedId(String id) {
        if (!TextUtils.isEmpty(id) && blockedIds != null && blockedIds.size() > 0) {
            return blockedIds.contains(id);
        }
        return false;
    }

    /**
     * Besides counting, this inserts synthetic rows into items when they are due. RecyclerView
     * calls it often, and the contains checks keep one copy of each row. The room entrance needs
     * list type 3, a non-empty list and a logged-in user with a positive roomId, and goes at index
     * 0.
     */
    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        if (listType == 3 && LoginUser.getUserInfo() != null && LoginUser.getUserInfo().getRoomId() > 0 && items.size() > 0 && !items.contains(roomEntranceItem)) {
            items.add(0, roomEntranceItem);
        }
        // The footer is appended to any non-empty list while footerHidden is false.
        if (items.size() > 0 && !footerHidden && !items.contains(footerItem)) {
            items.add(footerItem);
        }
        // The official card needs a non-empty list, an officialInfo with hasFollow 0, the card
        // switch turned on in AppConfig2, and enough time since it was last closed. With no stored
        // time, the default of 0 always passes the age test.
        if (items.size() > 0 && officialInfo != null && officialInfo.hasFollow == 0 && !items.contains(officialItem)) {
            Object value = SpUtils.get(context, KEY_SHOW_VALUE + LoginUser.getKugouId(), 0L);
            if (AppConfig2.isOfficialCardEnabled()) {
                // 30 * 24 * 3600 * 1000L is 2,592,000,000 ms, or 30 days. It is computed as long
                // because of 1000L, since the int result would exceed the int range.
                if (System.currentTimeMillis() - (Long) value > 30 * 24 * 3600 * 1000L) {
                    // With more than 3 items the card becomes the fourth row; for example, with 5
                    // items it lands at index 3. A shorter list gets it at the end, after the
                    // footer that was appended just before.
                    if (items.size() > 3) {
                        items.add(3, officialItem);
                    } else {
                        items.add(officialItem);
                    }
                }
            }
        }
        return items.size();
    }

    /**
     * Appends without removing duplicates. The change shows on the next bind.
     */
    public void addBlockedIds(List<String> blockedIds) {
        if (blockedIds != null && blockedIds.size() > 0) {
            this.blockedIds.addAll(blockedIds);
        }
    }

    public void clearBlockedIds() {
        this.blockedIds.clear();
    }

    public void setFansMode(boolean fansMode) {
        this.fansMode = fansMode;
    }

    /**
     * Finds the bound post by id and skips posts that have no more-videos section. isSelected
     * becomes true only when the response has videos for item.more.type, so an empty or null
     * response collapses the section on the refresh. The list is stored under the id even when it
     * is null, and the full refresh rebinds every row.
     */
    public void updateMoreVideos(DynamicsDetailEntity.DynamicsItem originItem, MoreDynamicsEntity entity) {
        if (originItem == null) {
            return;
        }
        DynamicsDetailEntity.DynamicsItem item = null;
        for (int i = 0, size = items.size(); i < size; i++) {
            item = items.get(i);
            if (TextUtils.equals(item.id, originItem.id)) {
                break;
            }
            item = null;
        }
        if (item == null || item.noMoreVideos()) {
            return;
        }
        List<DynamicsDetailEntity.DynamicsItem> videoList = entity == null ? null : entity.getVideoList(item.more.type);
        if (videoList == null || videoList.isEmpty()) {
            item.more.isSelected = false;
        } else {
            item.more.isSelected = true;
        }
        moreVideosMap.put(originItem.id, videoList);
        notifyDataSetChanged();
    }

    /**
     * The URL is the first eight characters of a hash of filename, then a slash, the filename and
     * .html. For example, a hash starting abcdef12 for 123 gives abcdef12/123.html. It is null
     * when no hash is produced.
     */
    public static String buildHtmlUrl(String filename) {
        String hashCode = getHashPrefix(filename);
        if (!TextUtils.isEmpty(hashCode)) {
            return hashCode + "/" + filename + ".html";
        }
        return null;
    }

    private static String getHashPrefix(String str) {
        String hash32 = FileHashUtils.getHash(str + "");
        if (!TextUtils.isEmpty(hash32)) {
            return hash32.substring(0, 8);
        }
        return null;
    }

    /**
     * Statistics source that DynamicReporter derives from the list type.
     */
    private int getStatisticsSource() {
        return DynamicReporter.convertSourceType(listType);
    }

    /**
     * view is the like button's parent. The item is read from that view's own parent, which has to
     * be a RelativeLayout carrying R.id.dynamics_item_tag, as tagLayout does after
     * onBindViewHolder; a parent of another class makes the cast throw.
     */
    private DynamicsDetailEntity.DynamicsItem findItemFromView(View view) {
        if (view.getParent() == null) {
            return null;
        }
        RelativeLayout likeLayout = (RelativeLayout) view.getParent();
        if (likeLayout.getTag(R.id.dynamics_item_tag) != null) {
            return (DynamicsDetailEntity.DynamicsItem) likeLayout.getTag(R.id.dynamics_item_tag);
        }
        return null;
    }

    /**
     * The three dispatch methods forward an action code, and optionally data and two int
     * arguments, to the host only while it reports isAlive; otherwise the action is dropped.
     */
    public void dispatchAction(int action) {
        if (dynamicsHost != null && dynamicsHost.isAlive()) {
            dynamicsHost.onEvent(action);
        }
    }

    public void dispatchActionWithData(int action, Object data) {
        if (dynamicsHost != null && dynamicsHost.isAlive()) {
            dynamicsHost.onEvent(action, data);
        }
    }

    public void dispatchActionWithArgs(int action, Object data, int arg1, int arg2) {
        if (dynamicsHost != null && dynamicsHost.isAlive()) {
            dynamicsHost.onEvent(action, data, arg1, arg2);
        }
    }

    /**
     * A post counts as having comments only when latestComments is set and the TextProvider
     * returns tag text for it. With no provider the result is false.
     */
    private boolean hasComments(DynamicsDetailEntity.DynamicsItem item) {
        return item != null && item.latestComments != null && textProvider != null && textProvider.getTagText(item) != null;
    }

    /**
     * Logged-out users get the default avatar drawable without any image load.
     */
    public void loadCurrentUserAvatar(Context context, ImageView imageView) {
        if (LoginUser.isLogin()) {
            String cover = ImageUrlHelper.getAvatarUrl(LoginUser.getUserInfo().getUserLogo(), "");
            ImageLoader.with(context).load(cover).placeholder(R.drawable.default_avatar).override(-1, -1).circle().into(imageView);
        } else {
            imageView.setImageResource(R.drawable.default_avatar);
        }
    }

    /**
     * Picks the comment target from the row's view type and the fields present. MV, image or
     * highlight, and short-video posts produce the seven-argument CommentAction, with the short
     * video id or an empty one. Songs, sheets and radios produce the ten-argument form with a
     * target id, a name and, for songs, the album audio id. When no branch matches, type keeps
     * TYPE_MV and the MV form is returned. Only a null item returns null.
     */
    public static CommentAction buildCommentAction(int itemViewType, DynamicsDetailEntity.DynamicsItem item) {
        if (item == null) {
            return null;
        }
        String dynamicId = item.id;
        long starKugouId = item.kugouId;
        long commentCnt = item.commentCnt;
        DynamicCommentType type = DynamicCommentType.TYPE_MV;
        String shortVideoId = "";
        String targetId = "";
        String name = "";
        String albumAudioId = "";
        if (itemViewType == TYPE_MV && item.mv != null && !TextUtils.isEmpty(item.mv.mvId)) {
            // MV
            type = DynamicCommentType.TYPE_MV;
        } else if ((itemViewType == TYPE_IMAGE || itemViewType == TYPE_HIGH_LIGHT) && !TextUtils.isEmpty(item.id)) {

            // 一般评论
            type = DynamicCommentType.TYPE_NORMAL;

        } else if (itemViewType == TYPE_SHORT_VIDEO && item.shortVideoEntity != null && !TextUtils.isEmpty(item.shortVideoEntity.id)) {
            type = DynamicCommentType.TYPE_SHORT_VIDEO;
            shortVideoId = item.shortVideoEntity != null ? item.shortVideoEntity.id : "";
        } else if (itemViewType == TYPE_MUSIC && item.song != null) {
            // 歌曲
            type = DynamicCommentType.TYPE_SONG;
            // Song ids are numeric, so they are turned into strings for the target id.
            targetId = String.valueOf(item.song.audioId);
            name = item.song.songName;
            albumAudioId = String.valueOf(item.song.albumAudioId);
            new CommentAction(item.id, item.kugouId, item.commentCnt, true, true, null, item.song.audioId, DynamicCommentType.TYPE_SONG, item.song.songName, item.song.albumAudioId);
        } else if (itemViewType == TYPE_SONG_SHEET && item.songSheet != null && !TextUtils.isEmpty(item.songSheet.listId)) {
            // 歌单
            type = DynamicCommentType.TYPE_SONG_SHEET;
            targetId = item.songSheet.listId;
            name = item.songSheet.name;
            new CommentAction(item.id, item.kugouId, item.commentCnt, true, true, null, item.songSheet.listId, DynamicCommentType.TYPE_SONG_SHEET, item.songSheet.name, "");
        } else if (itemViewType == TYPE_RADIO && item.radio != null && !TextUtils.isEmpty(item.radio.radioId)) {
            // 电台
            type = DynamicCommentType.TYPE_RADIO;
            targetId = item.radio.radioId;
            name = item.radio.radioName;
            new CommentAction(item.id, item.kugouId, item.commentCnt, true, true, null, item.radio.radioId, DynamicCommentType.TYPE_RADIO, item.radio.radioName, "");
        }
        if (type == DynamicCommentType.TYPE_MV || type == DynamicCommentType.TYPE_NORMAL || type == DynamicCommentType.TYPE_SHORT_VIDEO) {
            return new CommentAction(dynamicId, starKugouId, commentCnt, true, false, shortVideoId, type);
        }
        return new CommentAction(dynamicId, starKugouId, commentCnt, true, false, null, targetId, type, name, albumAudioId);
    }

    /**
     * Does nothing without a TextProvider. Provider text is shown with emoji, no padding and no
     * background, and makes the comment touch area visible. Empty text falls back to the default
     * string on the tag background with start padding, and hides the touch area.
     */
    public void bindTagText(BaseViewHolder holder) {
        TextView tagText = holder.tagText;
        if (textProvider != null) {
            String text = textProvider.getTagText(holder.item);
            if (!TextUtils.isEmpty(text)) {
                tagText.setText(EmojiHelper.parseEmoji(context, true, tagText, text));
                tagText.setPadding(0, 0, 0, 0);
                tagText.setBackground(null);
                holder.commentTouchArea.setVisibility(View.VISIBLE);
            } else {
                tagText.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dynamics_tag_text_padding), 0, 0, 0);
                tagText.setBackgroundResource(R.drawable.dynamics_tag_text_bg);
                tagText.setText(context.getString(R.string.dynamics_tag_text_default));
                holder.commentTouchArea.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A checked button is shown and the plain icon hidden, and the reverse when unchecked.
     * INVISIBLE keeps both views in the layout, so swapping them does not shift the row. Both
     * branches enable the button and the icon.
     */
    public static void updateLikeState(Context context, ShineButton likeButton, ImageView likeIcon, TextView likeCountText, DynamicsDetailEntity.DynamicsItem item) {
        if (item == null) {
            return;
        }
        if (item.isLike == 1) {
            likeButton.setChecked(true);
            likeButton.setEnabled(true);
            likeIcon.setEnabled(true);
            likeCountText.setTextColor(context.getResources().getColor(R.color.like_count_checked));
        } else {
            likeCountText.setTextColor(context.getResources().getColor(R.color.like_count_normal));
            likeButton.setChecked(false);
            likeButton.setEnabled(true);
            likeIcon.setEnabled(true);
        }
        if (likeButton.isChecked()) {
            likeButton.setVisibility(View.VISIBLE);
            likeIcon.setVisibility(View.INVISIBLE);
        } else {
            likeButton.setVisibility(View.INVISIBLE);
            likeIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Collects the mv ids of every MV post in list order, skipping ids that fail to parse, and
     * dispatches them with the index of the tapped post. For example, ids 10, 20 and 30 with a tap
     * on 20 give position 1. A tapped id that is missing or cannot be parsed gives indexOf -1,
     * which Math.max raises to 0.
     */
    private void openMvList(int key, DynamicsDetailEntity.DynamicsItem item) {
        if (items == null || items.isEmpty() || item == null) {
            return;
        }
        long targetMvId = 0;
        if ((item.contentType == TYPE_MV) && item.mv != null) {
            try {
                targetMvId = Long.parseLong(item.mv.mvId);
            } catch (Exception e) {
                targetMvId = 0;
            }
        }
        List<Long> mvIdList = new ArrayList<>();
        for (DynamicsDetailEntity.DynamicsItem item2 : items) {
            if ((item2.contentType == TYPE_MV) && item2.mv != null) {
                try {
                    mvIdList.add(Long.parseLong(item2.mv.mvId));
                } catch (Exception e) {
                }
            }
        }
        int position = Math.max(mvIdList.indexOf(targetMvId), 0);
        dispatchActionWithArgs(key, mvIdList, position, 0);
    }

    public List<DynamicsDetailEntity.DynamicsItem> getItems() {
        return items;
    }

    /**
     * True when hashInfo is the tracked hash and songState is 1, 2 or 3.
     */
    private boolean isSongPlaying(String hashInfo) {
        return TextUtils.equals(hashInfo, currentSongHash)
                && (songState == 1 || songState == 2 || songState == 3);
    }

    /**
     * When that holds, posts a MusicPlayRequestEvent with true for this adapter's source type;
     * otherwise nothing is posted.
     */
    public void onSongStateChanged(String hashInfo) {
        if (isSongPlaying(hashInfo)) EventBus2.getDefault().post(new MusicPlayRequestEvent(getSourceType(), true));
    }

    /**
     * Image post holder; its stub becomes the multi-image grid.
     */
    private class SingleImageViewHolder extends BaseViewHolder {
        public MultiImageView multiImageView;

        public SingleImageViewHolder(View itemView) {
            super(itemView, TYPE_IMAGE);
        }

        @Override
        public void inflateContent(int viewType, ViewStub stub) {
            stub.setLayoutResource(R.layout.dynamics_item_images);
            View inflated = stub.inflate();
            multiImageView = (MultiImageView) inflated.findViewById(R.id.dynamics_multi_image);
        }
    }

    /**
     * MV post holder; a tap on its root reports the click and then opens the MV list from this
     * post.
     */
    private class MvViewHolder extends BaseViewHolder {
        public View mvRoot;
        public ImageView mvCover;
        public TextView mvTitle;
        public TextView mvDirector;

        public MvViewHolder(View itemView) {
            super(itemView, TYPE_MV);
        }

        @Override
        public void inflateContent(int viewType, ViewStub stub) {
            stub.setLayoutResource(R.layout.dynamics_item_mv);
            View inflated = stub.inflate();
            mvCover = (ImageView) inflated.findViewById(R.id.dynamics_mv_cover);
            mvTitle = (TextView) inflated.findViewById(R.id.dynamics_mv_title);
            mvDirector = (TextView) inflated.findViewById(R.id.dynamics_mv_director);
            mvRoot = inflated.findViewById(R.id.dynamics_mv_root);
            mvRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginHelper.canClick()) {
                        return;
                    }
                    if (v.getTag() != null) {
                        DynamicsDetailEntity.DynamicsItem item = (DynamicsDetailEntity.DynamicsItem) v.getTag();
                        DynamicReporter.onEvent(context, "fx_dynamics_content_click", AppConfig2.getDynamicsStyle(), item, getStatisticsSource());
                        openMvList(6, item);
                    }
                }
            });
        }
    }

    /**
     * Song post holder. position is the adapter position from the last bind, and the click
     * listener uses it to tell whether a tap moves playback to another row.
     */
    private class MusicViewHolder extends BaseViewHolder {
        public View songRoot;
        public ImageView songCover;
        public ImageView songOriginalIcon;
        public TextView songNameText;
        public TextView singerNameText;
        public ImageView songPlayIcon;
        public ImageView songStateIcon;
        public ProgressBar songProgress;
        public int position;

        public MusicViewHolder(View itemView) {
            super(itemView, TYPE_MUSIC);
        }

        /**
         * Rows whose song is not the tracked one always show the idle icon. For the tracked song,
         * states 1 and 2 show the progress bar, 3 the playing icon, and 0, 4 and 6 the idle icon;
         * any other state leaves the views as they are.
         */
        public void setSongPlayState(String hashInfo) {
            if (TextUtils.isEmpty(currentSongHash) || TextUtils.isEmpty(hashInfo) || !TextUtils.equals(currentSongHash, hashInfo)) {
                songProgress.setVisibility(View.GONE);
                songStateIcon.setVisibility(View.VISIBLE);
                songStateIcon.setImageResource(R.drawable.song_state_idle);
                return;
            }

            switch (songState) {
                case 1:
                case 2:
                    songProgress.setVisibility(View.VISIBLE);
                    songStateIcon.setVisibility(View.GONE);
                    break;
                case 3:
                    songProgress.setVisibility(View.GONE);
                    songStateIcon.setVisibility(View.VISIBLE);
                    songStateIcon.setImageResource(R.drawable.song_state_playing);
                    break;
                case 0:
                case 4:
                case 6:
                    songProgress.setVisibility(View.GONE);
                    songStateIcon.setVisibility(View.VISIBLE);
                    songStateIcon.setImageResource(R.drawable.song_state_idle);
                    break;
                default:
                    // 其他状态保持当前显示
                    break;
            }
        }

        @Override
        public void inflateContent(int viewType, ViewStub stub) {
            stub.setLayoutResource(R.layout.dynamics_item_song);
            View inflated = stub.inflate();
            songCover = (ImageView) inflated.findViewById(R.id.dynamics_song_cover);
            songNameText = (TextView) inflated.findViewById(R.id.dynamics_song_name);
            singerNameText = (TextView) inflated.findViewById(R.id.dynamics_singer_name);
            songOriginalIcon = (ImageView) inflated.findViewById(R.id.dynamics_song_original);
            songPlayIcon = (ImageView) inflated.findViewById(R.id.dynamics_song_play_icon);
            songStateIcon = (ImageView) inflated.findViewById(R.id.dynamics_song_state_icon);
            songProgress = (ProgressBar) inflated.findViewById(R.id.dynamics_song_progress);
            songRoot = inflated;
            songRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginHelper.canClick()) {
                        return;
                    }
                    if (v.getTag() != null) {
                        DynamicsDetailEntity.DynamicsItem item = (DynamicsDetailEntity.DynamicsItem) v.getTag();
                        if (item == null) {
                            return;
                        }
                        DynamicReporter.onEvent(context, "fx_dynamics_content_click", AppConfig2.getDynamicsStyle(), item, getStatisticsSource());
                        if (item.song != null) {
                            // A play privilege of 0 shows a toast and reports statistics instead
                            // of playing.
                            if (PrivilegeHelper.getPlayPrivilege(item.song.privilege) == 0) {
                                FxToast.showMessage(context, "该歌曲暂无版权");
                                int sourceType = getSourceType();
                                String fromId = sourceType == 1 || sourceType == 2 || sourceType == 3 ?
                                        "4" : "1";
                                MusicStatsReporter.report("4", "0", item.song.hash, item.kugouId, fromId,
                                        "2", item.song.audioId, item.song.albumAudioId);
                            } else {
                                // When another row was playing, its holder is reset by passing an
                                // empty hash, which setSongPlayState treats as not the tracked
                                // song.
                                if (position != currentSongPosition && currentSongPosition != -1 && currentSongHolder != null) {
                                    currentSongHolder.setSongPlayState("");
                                }
                                // Records this holder, its position and the hash before posting,
                                // so later setSongState calls for that hash refresh only this row.
                                currentSongHolder = MusicViewHolder.this;
                                currentSongPosition = position;
                                currentSongHash = item.song.hash;
                                EventBus2.getDefault().post(new MusicPlayRequestEvent(getSourceType(), item.song.hash, item.song.songName, item.song.singerName, item.kugouId, item.song.cover, item.song.albumAudioId, item.song.albumId, item.song.audioId, true));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Song sheet holder; a tap opens a web page at the path that buildHtmlUrl builds from the
     * sheet's listId.
     */
    private class SongSheetViewHolder extends BaseViewHolder {

        public View sheetRoot;
        public ImageView sheetCover;
        public TextView sheetNameText;
        public TextView sheetCountText;
        public int position;

        public SongSheetViewHolder(View itemView) {
            super(itemView, TYPE_SONG_SHEET);
        }

        /**
         * Lets RadioViewHolder reuse this layout under its own view type.
         */
        protected SongSheetViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public void inflateContent(int viewType, ViewStub stub) {
            stub.setLayoutResource(R.layout.dynamics_item_song_sheet);
            View inflated = stub.inflate();
            sheetRoot = inflated;
            sheetCover = (ImageView) inflated.findViewById(R.id.dynamics_sheet_cover);
            TextView newFlag = ((TextView) inflated.findViewById(R.id.dynamics_sheet_flag));
            newFlag.setText("");
            sheetNameText = (TextView) inflated.findViewById(R.id.dynamics_sheet_name);
            sheetCountText = (TextView) inflated.findViewById(R.id.dynamics_sheet_count);
            sheetRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginHelper.canClick()) {
                        return;
                    }
                    if (v.getTag() != null) {
                        DynamicsDetailEntity.DynamicsItem item = (DynamicsDetailEntity.DynamicsItem) v.getTag();
                        if (item == null) {
                            return;
                        }
                        DynamicReporter.onEvent(context, "fx_dynamics_content_click", AppConfig2.getDynamicsStyle(), item, getStatisticsSource());
                        if (item.songSheet != null && !TextUtils.isEmpty(item.songSheet.listId)) {
                            String url = buildHtmlUrl(item.songSheet.listId);
                            if (!TextUtils.isEmpty(url)) {
                                AppActivities.startWebPage(context, url);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Radio holder built on the song-sheet layout. Its constructor shows the state icon and
     * replaces the inherited click listener with one that opens the radio player. The player
     * source is 1 for list type 1, 2 for list type 4 and 0 otherwise.
     */
    private class RadioViewHolder extends SongSheetViewHolder {

        public RadioViewHolder(View itemView) {
            super(itemView, TYPE_RADIO);
            // sheetRoot already exists here, because BaseViewHolder's constructor has run
            // inflateContent.
            TextView newFlag = ((TextView) sheetRoot.findViewById(R.id.dynamics_sheet_flag));
            newFlag.setText("");
            sheetRoot.findViewById(R.id.dynamics_song_state_icon).setVisibility(View.VISIBLE);
            sheetRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginHelper.canClick()) {
                        return;
                    }
                    if (v.getTag() != null) {
                        DynamicsDetailEntity.DynamicsItem item = (DynamicsDetailEntity.DynamicsItem) v.getTag();
                        if (item == null) {
                            return;
                        }
                        DynamicReporter.onEvent(context, "fx_dynamics_content_click", AppConfig2.getDynamicsStyle(), item, getStatisticsSource());
                        if (item.radio != null) {
                            int source = 0;
                            if (listType == 1) {
                                source = 1;
                            } else if (listType == 4) {
                                source = 2;
                            }
                            RadioPlayerParamsEntity data = RadioPlayerParamsEntity
                                    .create()
                                    .setRadioId(Long.parseLong(item.radio.radioId))
                                    .setSource(source);
                            AppActivities.startRadioPlayer(context, data);
                            RadioStats.reportRadioClick(context, listType);
                        }
                    }
                }
            });
        }
    }

    /**
     * Row showing a count of new messages with an avatar; it binds from messageEntranceItem.
     */
    private class MessageEntranceViewHolder extends RecyclerView.ViewHolder {
        private ImageView entranceAvatar;
        private TextView entranceText;
        private View entrancePlaceholder;

        public MessageEntranceViewHolder(View v) {
            super(v);
            entranceAvatar = (ImageView) v.findViewById(R.id.message_entrance_avatar);
            entranceText = (TextView) v.findViewById(R.id.message_entrance_text);
            entrancePlaceholder = v.findViewById(R.id.message_entrance_placeholder);
        }

        /**
         * A null entity or an amount of 0 or less shows only the placeholder. Otherwise the click
         * listener is replaced on each bind so that it reports the current amount to the
         * ItemClickListener.
         */
        public void bindMessageEntrance(DynamicsDetailEntity.MessageEntranceEntity entity) {
            if (entity == null || entity.amount <= 0) {
                entranceAvatar.setVisibility(View.GONE);
                entranceText.setVisibility(View.GONE);
                entrancePlaceholder.setVisibility(View.VISIBLE);
                return;
            } else {
                entranceAvatar.setVisibility(View.VISIBLE);
                entranceText.setVisibility(View.VISIBLE);
                entrancePlaceholder.setVisibility(View.GONE);
            }
            ImageLoader.with(context).load(ImageUrlHelper.getAvatarUrl(entity.userLogo, ""))
                    .placeholder(R.drawable.default_avatar)
                    .circle()
                    .into(entranceAvatar);
            final int amount = entity.amount;
            entranceText.setText(amount + itemView.getContext().getString(R.string.dynamics_message_count_suffix));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, amount);
                    }
                }
            });
        }
    }

    /**
     * Official account card. Closing removes the card and stores the current time under the
     * per-user key, which keeps getItemCount from adding it back for 30 days. Follow dispatches
     * action 19, and the avatar or name dispatch action 20.
     */
    private class OfficialViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView officialLikeView;
        public ImageView officialAvatar;
        public TextView officialNameText;
        public TextView officialFollowText;

        public OfficialViewHolder(View v) {
            super(v);
            officialLikeView = (ImageView) v.findViewById(R.id.official_card_close);
            officialLikeView.setOnClickListener(this);
            officialAvatar = (ImageView) v.findViewById(R.id.official_card_avatar);
            officialAvatar.setOnClickListener(this);
            officialNameText = (TextView) v.findViewById(R.id.official_card_name);
            officialNameText.setOnClickListener(this);
            officialFollowText = (TextView) v.findViewById(R.id.official_card_follow);
            officialFollowText.setOnClickListener(this);
        }

        /**
         * Reads the adapter's officialInfo, which getItemCount required to be non-null when it
         * inserted the card.
         */
        public void bindOfficialCard() {
            String url = ImageUrlHelper.getAvatarUrl(ImageUrlUtils.normalize(officialInfo.officialUserLogo), "");
            ImageLoader.with(context).load(url).into(officialAvatar);
            officialNameText.setText(TextUtils.isEmpty(officialInfo.officialNickName) ? "" : officialInfo.officialNickName);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.official_card_close) {
                items.remove(officialItem);
                SpUtils.put(context, KEY_SHOW_VALUE + LoginUser.getKugouId(), System.currentTimeMillis());
                notifyDataSetChanged();
            } else if (v.getId() == R.id.official_card_follow) {
                dispatchAction(19);
            } else if (v.getId() == R.id.official_card_avatar || v.getId() == R.id.official_card_name) {
                dispatchAction(20);
            }
        }
    }

    /**
     * Holder for the footer row; onBindViewHolder binds nothing into it.
     */
    private class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the room entrance row; any tap on it dispatches action 17.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchAction(17);
                }
            });
        }
    }

    /**
     * Short video holder built on the highlight layout. It calls the protected constructor, so
     * HighLightViewHolder's cover listener is not installed. Its own listener uses the fast-click
     * check and dispatches action 5 with the item.
     */
    private class ShortVideoViewHolder extends HighLightViewHolder {

        public ShortVideoViewHolder(View itemView) {
            super(itemView, TYPE_SHORT_VIDEO);
            highCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginHelper.canClickFast()) {
                        return;
                    }
                    if (v.getTag() != null && v.getTag() instanceof DynamicsDetailEntity.DynamicsItem) {
                        DynamicsDetailEntity.DynamicsItem item = (DynamicsDetailEntity.DynamicsItem) v.getTag();
                        dispatchActionWithData(5, item);
                        DynamicReporter.onEvent(context, "fx_dynamics_content_click", AppConfig2.getDynamicsStyle(), item, getStatisticsSource());
                    }
                }
            });
        }

        /**
         * Builds a highlight detail with vertical fields only: b_link when it is non-empty,
         * otherwise ori_size_link, plus the normalized list cover and the song. With no horizontal
         * video URL, bindHighDetail picks the vertical layout whenever that link is non-empty.
         */
        public void bindShortVideo(DynamicsDetailEntity.DynamicsShortVideo shortVideo) {
            HighLightDetailEntity.HighDetail highDetail = new HighLightDetailEntity.HighDetail();
            highDetail.verticalVideoUrl = TextUtils.isEmpty(shortVideo.b_link) ? shortVideo.ori_size_link : shortVideo.b_link;
            highDetail.verticalImageUrl = ImageUrlUtils.normalize(shortVideo.list_cover);
            highDetail.songName = shortVideo.song;
            super.bindHighDetail(highDetail);
        }
    }

    /**
     * Vlog post holder with a horizontal and a vertical block in one layout; onBindViewHolder
     * shows one of them. A tap dispatches action 15 with a HighLightClickInfo.
     */
    private class VlogViewHolder extends BaseViewHolder {

        public View vlogRoot;
        public View vlogHorizontalRoot;
        public ImageView vlogHorizontalCover;
        public TextView vlogHorizontalTitle;
        public TextView vlogHorizontalTime;
        public TextView vlogHorizontalCount;
        public View vlogVerticalRoot;
        public ImageView vlogVerticalCover;
        public TextView vlogVerticalTitle;
        public TextView vlogVerticalTime;
        public TextView vlogVerticalCount;

        public VlogViewHolder(View itemView) {
            super(itemView, TYPE_VLOG);
        }

        @Override
        public void inflateContent(int viewType, ViewStub stub) {
            stub.setLayoutResource(R.layout.dynamics_item_vlog);
            View inflated = stub.inflate();
            vlogRoot = inflated;
            vlogHorizontalRoot = vlogRoot.findViewById(R.id.dynamics_vlog_horizontal);
            vlogHorizontalCover = (ImageView) vlogHorizontalRoot.findViewById(R.id.dynamics_high_light_cover);
            vlogHorizontalTitle = (TextView) vlogHorizontalRoot.findViewById(R.id.dynamics_vlog_title);
            vlogHorizontalTime = (TextView) vlogHorizontalRoot.findViewById(R.id.dynamics_vlog_time);
            vlogHorizontalCount = (TextView) vlogHorizontalRoot.findViewById(R.id.dynamics_vlog_count);
            vlogVerticalRoot = vlogRoot.findViewById(R.id.dynamics_vlog_vertical);
            vlogVerticalCover = (ImageView) vlogVerticalRoot.findViewById(R.id.dynamics_high_light_cover);
            vlogVerticalTitle = (TextView) vlogVerticalRoot.findViewById(R.id.dynamics_vlog_title);
            vlogVerticalTime = (TextView) vlogVerticalRoot.findViewById(R.id.dynamics_vlog_time);
            vlogVerticalCount = (TextView) vlogVerticalRoot.findViewById(R.id.dynamics_vlog_count);
            vlogRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginHelper.canClick()) {
                        return;
                    }
                    if (v.getTag() instanceof DynamicsDetailEntity.DynamicsItem) {
                        DynamicsDetailEntity.DynamicsItem item = (DynamicsDetailEntity.DynamicsItem) v.getTag();
                        HighLightClickInfo info = new HighLightClickInfo();
                        info.id = item.id;
                        info.kugouId = item.kugouId;
                        // Only list types 1 and 2 count as follow lists here. Follow lists take
                        // the live status and avatar from the item's star, and other lists take
                        // them from hostStarInfo.
                        info.isFollowList = listType == 1 || listType == 2;
                        if (item.high != null) {
                            info.vlogTitle = item.high.vlogTitle;
                            info.vlogTime = item.high.vlogTime;
                        }
                        if (!info.isFollowList) {
                            if (hostStarInfo != null) {
                                info.liveStatus = hostStarInfo.liveStatus;
                                info.userLogo = hostStarInfo.userLogo;
                            }
                        } else {
                            if (item.starInfo != null) {
                                info.liveStatus = item.starInfo.liveStatus;
                                info.userLogo = item.starInfo.userLogo;
                            }
                        }
                        dispatchActionWithData(15, info);
                        DynamicReporter.onEvent(context, "fx_dynamics_content_click", AppConfig2.getDynamicsStyle(), item, getStatisticsSource());
                    }
                }
            });
        }
    }

    /**
     * Highlight post holder; the highlight root is itself the HighLightView player.
     */
    private class HighLightViewHolder extends BaseViewHolder {
        public View highRoot;
        public ImageView highCover;
        public HighLightView highPlayer;
        public TextView highSongName;
        public HighLightDetailEntity.HighDetail highDetail;
        public boolean isHorizontal = true;

        public HighLightViewHolder(View itemView) {
            super(itemView, TYPE_HIGH_LIGHT);
            highCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginHelper.canClickFast()) {
                        return;
                    }
                    if (v.getTag() != null && v.getTag() instanceof DynamicsDetailEntity.DynamicsItem) {
                        DynamicsDetailEntity.DynamicsItem item = (DynamicsDetailEntity.DynamicsItem) v.getTag();
                        if (item == null) {
                            return;
                        }
                        // vlogEventType 4 opens the MV player with mvOriginId. Any other highlight
                        // opens the highlight screen, with the star info looked up from the item's
                        // index in the list.
                        if (item.highDetail != null && item.highDetail.vlogEventType == 4) {
                            DynamicsDetailEntity.StarInfo info = getStarInfo(items.indexOf(item));
                            AppActivities.startMvPlayer(context, item.highDetail.mvOriginId, info != null ? info.userId : 0);
                        } else if (item.highDetail != null) {
                            DynamicsDetailEntity.StarInfo info = getStarInfo(items.indexOf(item));
                            AppActivities.startHighLight(context, item, info);
                        }
                        DynamicReporter.onEvent(context, "fx_dynamics_content_click", AppConfig2.getDynamicsStyle(), item, getStatisticsSource());
                    }
                }
            });
        }

        /**
         * For subclasses that install their own cover listener.
         */
        protected HighLightViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public void inflateContent(int viewType, ViewStub stub) {
            stub.setLayoutResource(R.layout.dynamics_item_high_light);
            View inflated = stub.inflate();
            highRoot = inflated.findViewById(R.id.dynamics_high_light_root);
            highPlayer = (HighLightView) highRoot;
            highCover = (ImageView) highRoot.findViewById(R.id.dynamics_high_light_cover);
            highSongName = (TextView) highRoot.findViewById(R.id.dynamics_high_light_song);
            // The secondary and primary buttons pass the player view to the
            // DynamicsActionListener, if one is set.
            highRoot.findViewById(R.id.dynamics_high_light_secondary).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null && highPlayer != null) {
                        actionListener.onSecondaryAction(highPlayer);
                    }
                }
            });
            highRoot.findViewById(R.id.dynamics_high_light_primary).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null && highPlayer != null) {
                        actionListener.onPrimaryAction(highPlayer);
                    }
                }
            });
        }

        /**
         * Resets the player and stores detail for the identity check in the image callback. The
         * row is horizontal unless the horizontal video URL is empty and the vertical one is not.
         */
        public void bindHighDetail(final HighLightDetailEntity.HighDetail detail) {
            highDetail = detail;
            highPlayer.reset();
            if (detail != null) {
                String imageUrl = detail.horizontalImageUrl;
                isHorizontal = true;
                if (TextUtils.isEmpty(detail.horizontalVideoUrl) && !TextUtils.isEmpty(detail.verticalVideoUrl)) {
                    isHorizontal = false;
                    imageUrl = detail.verticalImageUrl;
                }

                // The horizontal size is the screen width less 26dp, at a 668:382 ratio. For
                // example, at 1080px wide and 3x density, 1080 - 78 = 1002 and 1002 * 382 / 668 =
                // 573 px high. The vertical size is fixed at 200 by 267dp.
                int videoViewWidth = DisplayUtils.getScreenWidth(highRoot.getContext()) - DisplayUtils.dip2px(highRoot.getContext(), 26);
                int videoViewHeight = (int) ((videoViewWidth * 382f / 668));

                highPlayer.setHorizontalWidth(videoViewWidth);
                highPlayer.setHorizontalHeight(videoViewHeight);

                int width1 = DisplayUtils.dip2px(highRoot.getContext(), 200);
                int height1 = DisplayUtils.dip2px(highRoot.getContext(), 267);
                highPlayer.setVerticalWidth(width1);
                highPlayer.setVerticalHeight(height1);

                // The song label's right margin is 5dp in dynamics style 1 and 40dp otherwise.
                if (TextUtils.isEmpty(detail.songName)) {
                    highSongName.setVisibility(View.GONE);
                } else {
                    highSongName.setVisibility(View.VISIBLE);
                    if (AppConfig2.getDynamicsStyle() == 1) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) highSongName.getLayoutParams();
                        marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, DisplayUtils.dip2px(context, 5), marginLayoutParams.bottomMargin);
                    } else {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) highSongName.getLayoutParams();
                        marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, DisplayUtils.dip2px(context, 40), marginLayoutParams.bottomMargin);
                    }
                    highSongName.setText("" + detail.songName);
                }
                // The root is resized to the chosen box, and the player gets the matching URL and
                // ratio. The ratio defaults to 4:3 for horizontal and 9:16 for vertical when the
                // detail gives no positive size.
                if (isHorizontal) {
                    ViewGroup.LayoutParams rootLayoutParams = highRoot.getLayoutParams();
                    if (rootLayoutParams == null) {
                        rootLayoutParams = new ViewGroup.LayoutParams(videoViewWidth, videoViewHeight);
                    } else {
                        rootLayoutParams.width = videoViewWidth;
                        rootLayoutParams.height = videoViewHeight;
                    }
                    highRoot.setLayoutParams(rootLayoutParams);
                    highPlayer.setVideoUrl(detail.horizontalVideoUrl);
                    highPlayer.setHorizontal(true);
                    int horizontalWidth = 4;
                    int horizontalHeight = 3;
                    if (detail.horizontalWidth > 0 && detail.horizontalHeight > 0) {
                        Logger.d("TAG", "horizontalWidth: " + detail.horizontalWidth + " horizontalHeight:" + detail.horizontalHeight);
                        horizontalWidth = detail.horizontalWidth;
                        horizontalHeight = detail.horizontalHeight;
                    }
                    highPlayer.setVideoRatio(horizontalWidth, horizontalHeight);
                } else {
                    ViewGroup.LayoutParams rootLayoutParams = highRoot.getLayoutParams();
                    if (rootLayoutParams == null) {
                        rootLayoutParams = new ViewGroup.LayoutParams(width1, height1);
                    } else {
                        rootLayoutParams.width = width1;
                        rootLayoutParams.height = height1;
                    }
                    highRoot.setLayoutParams(rootLayoutParams);
                    highPlayer.setVideoUrl(detail.verticalVideoUrl);
                    highPlayer.setHorizontal(false);
                    int verticalWidth = 9;
                    int verticalHeight = 16;
                    if (detail.verticalWidth > 0 && detail.verticalHeight > 0) {
                        Logger.d("TAG", "verticalWidth: " + detail.verticalWidth + " verticalHeight:" + detail.verticalHeight);
                        verticalWidth = detail.verticalWidth;
                        verticalHeight = detail.verticalHeight;
                    }
                    highPlayer.setVideoRatio(verticalWidth, verticalHeight);
                }
                // The cover fills the root until the image arrives.
                ViewGroup.LayoutParams finalLayoutParams = highCover.getLayoutParams();
                if (finalLayoutParams != null) {
                    finalLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    finalLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    highCover.setLayoutParams(finalLayoutParams);
                }

                // Once the image loads, the cover switches to wrap-content height, centered,
                // capped at 430dp and center-cropped.
                ImageLoader.with(context).load(imageUrl).placeholder(R.color.dynamics_image_placeholder).override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .listener(new ImageLoadCallback2() {
                            @Override
                            public void onResult(Object result) {
                                applyDrawable((Drawable) result);
                            }

                            public void applyDrawable(Drawable resource) {
                                // 图片返回时条目已绑定其他数据则忽略
                                if (highDetail != detail) {
                                    return;
                                }
                                ViewGroup.LayoutParams finalLayoutParams = highCover.getLayoutParams();
                                if (finalLayoutParams != null) {
                                    finalLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    finalLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    if (finalLayoutParams instanceof RelativeLayout.LayoutParams) {
                                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) finalLayoutParams;
                                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    }
                                    highCover.setMaxHeight(DisplayUtils.dip2px(context, 430));
                                    highCover.setAdjustViewBounds(true);
                                    highCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                }
                            }
                        }).into(highCover);
            }
        }
    }

    /**
     * Shared base of post rows. It wires the common header, text, like, comment, follow, more-menu
     * and more-videos views, and subclasses only inflate their content stub. onBindViewHolder sets
     * item, isOwner, starInfo, isGuard and isFollowed before any listener below reads them.
     */
    private abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public final int viewType;
        public DynamicsDetailEntity.DynamicsItem item;
        boolean isOwner;
        DynamicsDetailEntity.StarInfo starInfo;
        boolean isGuard;
        boolean isFollowed;
        public ImageView avatar;
        public ImageView levelIcon;
        public ImageView badgeIcon;
        public ImageView officialIcon;
        public TextView nickName;
        public TextView timeText;
        public SimpleExpandableTextView contentText;
        public TextView expandToggle;
        public TextView commentCountText;
        public View divider;
        public TextView viewCountText;
        public TextView extraText;
        public RelativeLayout tagLayout;
        public TextView likeCountText;
        public ShineButton likeButton;
        public ImageView likeIcon;
        public RelativeLayout likeLayout;
        public View commentTouchArea;
        public ImageView tagClearIcon;
        public TextView tagText;
        public TextView followButton;
        public View commentLayout;
        public RelativeLayout moreLayout;
        public TextView moreText;
        public RecyclerView moreRecycler;
        /**
         * Horizontal layout manager for the more-videos list; it is the object sent with action
         * 23.
         */
        public final LinearLayoutManager moreLayoutManager;
        public MoreDynamicsAdapter videoAdapter;
        public View moreDividerTop;
        public View moreDividerBottom;
        public View loadingLine;
        public ImageView moreButton;
        public RipperAnimationView ripperView;
        public RelativeLayout contentContainer;
        public ImageView actionIcon;
        /**
         * Spinner animation of the more text; it is cancelled at the start of each setMoreExpanded
         * call.
         */
        private ObjectAnimator moreAnimator;

        public BaseViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            ViewStub stub = (ViewStub) itemView.findViewById(R.id.dynamics_content_stub);
            // inflateContent runs here, before the subclass constructor body and before the
            // subclass field initializers. A subclass field that has an initializer and is
            // assigned in inflateContent would be reset after this call returns.
            inflateContent(viewType, stub);
            avatar = (ImageView) itemView.findViewById(R.id.dynamics_avatar);
            levelIcon = (ImageView) itemView.findViewById(R.id.dynamics_level_icon);
            badgeIcon = (ImageView) itemView.findViewById(R.id.dynamics_badge_icon);
            officialIcon = (ImageView) itemView.findViewById(R.id.dynamics_official_icon);
            nickName = (TextView) itemView.findViewById(R.id.dynamics_nick_name);
            timeText = (TextView) itemView.findViewById(R.id.dynamics_time);
            contentText = (SimpleExpandableTextView) itemView.findViewById(R.id.dynamics_content_text);
            expandToggle = (TextView) itemView.findViewById(R.id.dynamics_expand_toggle);
            commentCountText = (TextView) itemView.findViewById(R.id.dynamics_comment_count);
            divider = itemView.findViewById(R.id.dynamics_divider);
            viewCountText = (TextView) itemView.findViewById(R.id.dynamics_view_count);
            extraText = (TextView) itemView.findViewById(R.id.dynamics_extra_text);
            tagLayout = (RelativeLayout) itemView.findViewById(R.id.dynamics_tag_layout);
            likeCountText = (TextView) itemView.findViewById(R.id.dynamics_like_count);
            likeButton = (ShineButton) itemView.findViewById(R.id.dynamics_like_button);
            likeIcon = (ImageView) itemView.findViewById(R.id.dynamics_like_icon);
            actionIcon = (ImageView) itemView.findViewById(R.id.dynamics_action_icon);
            likeLayout = (RelativeLayout) itemView.findViewById(R.id.dynamics_like_layout);
            commentTouchArea = itemView.findViewById(R.id.dynamics_comment_touch_area);
            tagClearIcon = (ImageView) itemView.findViewById(R.id.dynamics_tag_clear_icon);
            tagText = (TextView) itemView.findViewById(R.id.dynamics_tag_text);
            followButton = (TextView) itemView.findViewById(R.id.dynamics_follow_button);
            commentLayout = itemView.findViewById(R.id.dynamics_comment_layout);
            moreLayout = (RelativeLayout) itemView.findViewById(R.id.dynamics_more_layout);
            moreText = (TextView) itemView.findViewById(R.id.dynamics_more_text);
            moreRecycler = (RecyclerView) itemView.findViewById(R.id.dynamics_more_list);
            moreRecycler.setNestedScrollingEnabled(true);
            moreLayoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            moreRecycler.setLayoutManager(moreLayoutManager);
            moreDividerTop = itemView.findViewById(R.id.dynamics_more_divider_top);
            moreDividerBottom = itemView.findViewById(R.id.dynamics_more_divider_bottom);
            tagClearIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (textProvider != null) {
                        textProvider.onTagIconClick();
                    }
                }
            });
            // Taps on the content text and on the whole row both open detail.
            contentText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    openDetail();
                }
            });
            expandToggle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    contentText.toggle();
                }
            });
            contentText.setOnExpandStateChangeListener(new SimpleExpandableTextView.OnExpandStateChangeListener() {
                @Override
                public void onExpand(SimpleExpandableTextView tv) {
                    expandToggle.setText("");
                }

                @Override
                public void onCollapse(SimpleExpandableTextView tv) {
                    expandToggle.setText("");
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    openDetail();
                }
            });
            moreButton = (ImageView) itemView.findViewById(R.id.dynamics_more_button);
            // Taps on the like area and on the like count run the same checks, then reveal the
            // ShineButton and click it. The like itself happens in the check listener below.
            likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!LoginHelper.canClickFast()) {
                        return;
                    }
                    if (!NetworkUtils.isNetworkAvailable()) {
                        if (context instanceof Activity) {
                            FxToast.show((Activity) context, "网络似乎不太好哦", 0, 0);
                        }
                        return;
                    }
                    if (!LoginUser.isLogin()) {
                        AppActivities.startLogin(context);
                        return;
                    }
                    likeButton.setVisibility(View.VISIBLE);
                    likeIcon.setVisibility(View.INVISIBLE);
                    likeButton.performClick();
                }
            });
            likeCountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!LoginHelper.canClickFast()) {
                        return;
                    }
                    if (!NetworkUtils.isNetworkAvailable()) {
                        if (context instanceof Activity) {
                            FxToast.show((Activity) context, "网络似乎不太好哦", 0, 0);
                        }
                        return;
                    }
                    if (!LoginUser.isLogin()) {
                        AppActivities.startLogin(context);
                        return;
                    }
                    likeButton.setVisibility(View.VISIBLE);
                    likeIcon.setVisibility(View.INVISIBLE);
                    likeButton.performClick();
                }
            });
            // Reacts to the button's new state. With no network the change is reverted, and
            // logged-out users go to login. The item is read from the tag two levels up.
            likeButton.setOnCheckStateChangeListener(new ShineButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(View view, boolean checked) {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        if (context instanceof Activity) {
                            FxToast.show((Activity) context, "网络似乎不太好哦", 0, 0);
                        }
                        likeButton.setChecked(!checked);
                        return;
                    }
                    if (!LoginUser.isLogin()) {
                        AppActivities.startLogin(context);
                        return;
                    }
                    if (view.getParent() == null) {
                        return;
                    }
                    DynamicsDetailEntity.DynamicsItem item = findItemFromView((View) view.getParent());
                    if (item == null) {
                        return;
                    }
                    // A like posts a LikeStateEvent with count + 1. It dispatches 3 for MV posts,
                    // 2 for image, song, highlight, sheet and radio posts, or 1 for short videos.
                    if (checked) {
                        EventBus2.getDefault().post(new LikeStateEvent(item.id, null, 1, item.likeCnt + 1));
                        if ((viewType == TYPE_MV) && item.mv != null && !TextUtils.isEmpty(item.mv.mvId)) {

                            dispatchActionWithData(3, item);

                        } else if ((viewType == TYPE_IMAGE || viewType == TYPE_MUSIC || viewType == TYPE_HIGH_LIGHT || viewType == TYPE_SONG_SHEET || viewType == TYPE_RADIO) && !TextUtils.isEmpty(item.id)) {

                            dispatchActionWithData(2, item);

                        } else if (viewType == TYPE_SHORT_VIDEO && item.shortVideoEntity != null && !TextUtils.isEmpty(item
                                .shortVideoEntity.id)) {

                            dispatchActionWithData(1, item);

                        }
                        DynamicReporter.onEvent(context, "fx_dynamics_content_like_click", AppConfig2.getDynamicsStyle(), item, getStatisticsSource());
                    } else {
                        // An unlike posts count - 1 floored at 0, so 0 stays 0. It dispatches 2 or
                        // 1 by the same rules, with no MV case.
                        EventBus2.getDefault().post(new LikeStateEvent(item.id, null, 0, Math.max(item.likeCnt - 1, 0)));
                        if ((viewType == TYPE_IMAGE || viewType == TYPE_MUSIC || viewType == TYPE_HIGH_LIGHT || viewType == TYPE_SONG_SHEET || viewType == TYPE_RADIO) && !TextUtils.isEmpty(item.id)) {

                            dispatchActionWithData(2, item);

                        } else if (viewType == TYPE_SHORT_VIDEO && item.shortVideoEntity != null && !TextUtils.isEmpty(item
                                .shortVideoEntity.id)) {

                            dispatchActionWithData(1, item);

                        }
                    }
                }
            });
            // Follow taps dispatch 16 in list types 1, 2 and 9 and 18 in list type 5; in other
            // list types they do nothing.
            followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item != null) {
                        if (listType == 1 || listType == 2 || listType == 9) {
                            dispatchActionWithData(16, item);
                        } else if (listType == 5) {
                            dispatchActionWithData(18, item);
                        }
                    }
                }
            });
            // Dispatches action 10 with the tagged item and 1 or 0 for ownership.
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getTag() != null) {
                        DynamicsDetailEntity.DynamicsItem item = (DynamicsDetailEntity.DynamicsItem) view.getTag();
                        dispatchActionWithArgs(10, item, isOwner ? 1 : 0, 0);
                        DynamicReporter.onEvent(context, "fx_dynamics_more_click", item, getStatisticsSource());
                    }
                }
            });
            // One listener serves the comment layout and the comment touch area. From the layout,
            // a post with commentCnt above 0 opens detail; from the touch area, hasComments
            // decides. Otherwise the comment composer opens through openComment and the chat click
            // is reported. For example, a post with commentCnt 0 tapped on the layout opens the
            // composer.
            View.OnClickListener commentClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!LoginUser.isLogin()) {
                        AppActivities.startLogin(context);
                        return;
                    }
                    if (item != null) {
                        if ((view.getId() == R.id.dynamics_comment_layout) ? item.commentCnt > 0 : hasComments(item)) {

                            openDetail();

                        } else {

                            openComment();

                            DynamicReporter.onEvent(context, "fx_dynamics_content_chat_click", AppConfig2.getDynamicsStyle(), item, getStatisticsSource(), 3);

                        }
                    }
                }
            };
            commentLayout.setOnClickListener(commentClickListener);
            commentTouchArea.setOnClickListener(commentClickListener);
            ripperView = (RipperAnimationView) itemView.findViewById(R.id.dynamics_ripper_view);
            loadingLine = itemView.findViewById(R.id.dynamics_loading_line);
            contentContainer = (RelativeLayout) itemView.findViewById(R.id.dynamics_content_container);

            // Taps on the content container and the avatar dispatch action 14, in list types 1, 2
            // and 9 only.
            View.OnClickListener detailClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listType == 1 || listType == 2 || listType == 9) {
                        if (item != null) {
                            dispatchActionWithData(14, item);
                        }
                    }
                }
            };
            contentContainer.setOnClickListener(detailClickListener);
            avatar.setOnClickListener(detailClickListener);
            // Toggles the more-videos section. Expanding with nothing cached asks the host for
            // videos with action 22, and setMoreExpanded shows the spinner until updateMoreVideos
            // stores them and refreshes. The new state is written into item.more.isSelected last.
            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item == null || item.noMoreVideos()) {
                        return;
                    }
                    boolean selected = !item.more.isSelected;
                    if (selected) {
                        List<DynamicsDetailEntity.DynamicsItem> videoList = moreVideosMap.get(item.id);
                        if (videoList == null || videoList.isEmpty()) {
                            dispatchActionWithData(22, item);
                        }
                    }
                    setMoreExpanded(selected);
                    if (selected) {
                        Statistics.onEvent(view.getContext(), FAStatisticsKey.fx_v494_followedtab_moment_expand.getKey());
                    } else {
                        Statistics.onEvent(view.getContext(), FAStatisticsKey.fx_v494_followedtab_expandmoment_click.getKey());
                    }
                    item.more.isSelected = selected;
                }
            });
            // When the horizontal list stops scrolling, action 23 is dispatched with its layout
            // manager.
            moreRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        dispatchActionWithData(23, moreLayoutManager);
                    }
                }
            });
        }

        /**
         * Must point the stub at a layout and inflate it; it is called from the base constructor.
         */
        public abstract void inflateContent(int viewType, ViewStub stub);

        /**
         * Only post types other than vlog open detail, and cached or unbound rows show a toast
         * instead. The detail parameters bundle the item with the holder's owner, guard, star and
         * followed state, and are sent as action 27.
         */
        private void openDetail() {
            if (viewType == TYPE_IMAGE
                    || viewType == TYPE_MV
                    || viewType == TYPE_SHORT_VIDEO
                    || viewType == TYPE_HIGH_LIGHT
                    || viewType == TYPE_MUSIC
                    || viewType == TYPE_SONG_SHEET
                    || viewType == TYPE_RADIO) {
                if (item == null || item.isCache) {
                    FxToast.show(itemView.getContext(), itemView.getContext().getString(R.string.dynamics_not_ready), 0, 1);
                    return;
                }
                DynamicDetailParams detailItem = new DynamicDetailParams();
                detailItem.item = item;
                detailItem.isOwner = isOwner;
                detailItem.isGuard = isGuard;
                detailItem.starInfo = starInfo;
                detailItem.isFollowed = isFollowed;
                dispatchActionWithData(27, detailItem);
            }
        }

        /**
         * Dispatches action 21 with the CommentAction for this row's type; buildCommentAction
         * returns null only for a null item.
         */
        private void openComment() {
            if (!LoginUser.isLogin()) {
                AppActivities.startLogin(context);
                return;
            }
            CommentAction action = buildCommentAction(viewType, item);
            if (action != null) {
                dispatchActionWithArgs(21, action, 0, 0);
            }
        }

        /**
         * Resets the section first, so a recycled row never shows another post's videos, then
         * shows it only for posts with more videos. The bottom divider shows only when the next
         * row is the room entrance and this post has no section.
         */
        public void bindMoreVideos(DynamicsDetailEntity.DynamicsItem item) {
            moreLayout.setVisibility(View.GONE);
            if (videoAdapter != null) videoAdapter.setItems(null);
            boolean showDivider = getAdapterPosition() < items.size() - 1 && (DynamicsAdapter.this.getItemViewType(getAdapterPosition() + 1) == TYPE_ROOM_ENTRANCE);
            moreDividerBottom.setVisibility(showDivider ? View.VISIBLE : View.GONE);
            if (item == null) {
                return;
            }
            if (item.noMoreVideos()) {
                return;
            }
            moreLayout.setVisibility(View.VISIBLE);
            moreDividerBottom.setVisibility(View.GONE);
            DynamicsDetailEntity.MoreEntity more = item.more;
            DynamicsDetailEntity.StarInfo starInfo = getStarInfo(getAdapterPosition());
            // The summary is the star's nickname cut to 15 characters, the friendly post time and
            // showDesc, followed by the count when it is positive.
            String desc = "" + (starInfo != null ? ParamUtils.ellipsize(starInfo.nickName, 15, true) : "")
                    + " " + DateUtils.formatFriendly(item.addTime * 1000L)
                    + " " + more.showDesc;
            if (more.count > 0) {
                desc += "" + more.count + "";
            }
            moreText.setText(desc);
            setMoreExpanded(more.isSelected);
        }

        /**
         * Collapsed: down arrow, with the list and top divider hidden. Expanded without videos:
         * the list is hidden and a RotateDrawable runs through levels 0 to 10000 every second,
         * repeating, as a spinner. Expanded with videos: up arrow, with the list shown.
         */
        public void setMoreExpanded(boolean selected) {
            if (moreAnimator != null) {
                moreAnimator.cancel();
            }
            if (!selected) {
                moreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                moreRecycler.setVisibility(View.GONE);
                moreDividerTop.setVisibility(View.GONE);
            } else {
                List<DynamicsDetailEntity.DynamicsItem> videoList = moreVideosMap.get(item.id);
                if (videoList == null || videoList.isEmpty()) {
                    // 数据未返回时显示旋转的加载图标
                    RotateDrawable drawable = (RotateDrawable) moreText.getContext().getResources().getDrawable(R.drawable.loading_rotate);
                    moreText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    moreRecycler.setVisibility(View.GONE);
                    moreAnimator = ObjectAnimator.ofInt(drawable, "level", 0, 10000);
                    moreAnimator.setDuration(1000);
                    moreAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    moreAnimator.start();
                } else {
                    moreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                    moreRecycler.setVisibility(View.VISIBLE);
                    moreDividerTop.setVisibility(View.VISIBLE);
                    // The nested adapter and its listener are created once per holder and reused
                    // across binds.
                    if (videoAdapter == null) {
                        videoAdapter = new MoreDynamicsAdapter();
                        moreRecycler.setAdapter(videoAdapter);
                        videoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.LifecycleListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                if (!LoginHelper.canClickFast()) {
                                    return;
                                }
                                if (!(view.getTag() instanceof DynamicsDetailEntity.DynamicsItem)) {
                                    return;
                                }
                                DynamicsDetailEntity.DynamicsItem item = (DynamicsDetailEntity.DynamicsItem) view.getTag();
                                HighLightDetailEntity.HighDetail detail = item.highDetail;
                                // Star info comes from the outer post bound to this holder, not
                                // from the tapped video. MV events open the MV player and other
                                // highlights the highlight screen. Short videos get that star info
                                // attached and go out as action 5.
                                DynamicsDetailEntity.StarInfo info = getStarInfo(items.indexOf(BaseViewHolder.this.item));
                                if (detail != null && detail.vlogEventType == 4) {
                                    AppActivities.startMvPlayer(context, detail.mvOriginId, info != null ? info.userId : 0);
                                } else if (detail != null) {
                                    AppActivities.startHighLight(context, item, info);
                                } else if (item.shortVideoEntity != null) {
                                    item.starInfo = info;
                                    dispatchActionWithData(5, item);

                                }
                            }
                        });
                    }
                    videoAdapter.setItems(videoList);

                    if (item.more != null) {
                        // The first expansion with videos dispatches action 23 once per item,
                        // tracked by hasBeenSelected.
                        if (!item.more.hasBeenSelected) {
                            item.more.hasBeenSelected = true;
                            dispatchActionWithData(23, moreLayoutManager);
                        }
                    }
                }
            }
        }

    }

    /**
     * notifyCount receives the amount shown on the message entrance row when that row is tapped.
     */
    public interface ItemClickListener {
        public void onItemClick(View view, int notifyCount);

        /** The message remind row was tapped (the dynamics list's name for onItemClick). */
        default void onMessageRemindClick(View view, int sourceType) {
        }
    }

    /**
     * Supplies the tag line text for each post and handles taps on the tag clear icon; bindTagText
     * and hasComments both depend on it.
     */
    public interface TextProvider {
        public String getTagText(DynamicsDetailEntity.DynamicsItem item);

        public void onTagIconClick();

        /** The list's names for getTagText and onTagIconClick. */
        default String getText(DynamicsDetailEntity.DynamicsItem item) {
            return null;
        }

        default void onLoginClick() {
        }
    }

    /**
     * Receives the highlight player view when its primary or secondary button is tapped.
     */
    public interface DynamicsActionListener {
        public void onPrimaryAction(HighLightView view);

        public void onSecondaryAction(HighLightView view);

        /** The list's names for onPrimaryAction (a highlight came into play) and onSecondaryAction. */
        default void onHighlightAttached(HighLightView view) {
        }

        default void onHighlightDetached(HighLightView view) {
        }
    }
}
