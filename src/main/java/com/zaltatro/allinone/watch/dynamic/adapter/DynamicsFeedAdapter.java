package com.zaltatro.allinone.watch.dynamic.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.config.DynamicsConfig;
import com.zaltatro.allinone.watch.dynamic.config.DynamicsRouter;
import com.zaltatro.allinone.watch.dynamic.entity.CommentAction;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicCheckHelper;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicEventHelper;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicsTextHelper;
import com.zaltatro.allinone.watch.dynamic.helper.EmojiHelper;
import com.zaltatro.allinone.watch.dynamic.helper.ExpandTextMeasurer;
import com.zaltatro.allinone.watch.dynamic.helper.RadioEventHelper;
import com.zaltatro.allinone.watch.dynamic.helper.RedPacketHelper;
import com.zaltatro.allinone.watch.dynamic.helper.SpanHelper;
import com.zaltatro.allinone.watch.dynamic.shineview.ShineButton;
import com.zaltatro.allinone.watch.dynamic.widget.AutoPlayVideoLayout;
import com.zaltatro.allinone.watch.dynamic.widget.HotTopicViewHolder;
import com.zaltatro.allinone.watch.dynamic.widget.MultiImageView;
import com.zaltatro.allinone.watch.dynamic.widget.RipperAnimationView;
import com.zaltatro.common.skinpro.entity.SkinColorType;
import com.zaltatro.common.skinpro.manager.SkinManager;
import com.zaltatro.fanxing.allinone.adapter.AppAdapter;
import com.zaltatro.fanxing.allinone.base.faimage.FaImageCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.global.UserSession;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.skin.DrawableCache;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.MD5Util;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.view.SimpleExpandableTextView;
import com.zaltatro.fanxing.allinone.common.widget.span.ChatMessageFilter;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.sdk.main.listener.RoomEventListener;
import com.zaltatro.fanxing.allinone.watch.dynamic.DynamicsVideoPlayer;
import com.zaltatro.fanxing.allinone.watch.dynamic.adapter.EmptyDynamicsViewHolder;
import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParam;
import com.zaltatro.fanxing.allinone.watch.guard.entity.MoreDynamicsEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.DynamicItemActionEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.HotTopicEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LikeChangedEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.RoomJumpHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.StarHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.EmojiSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.PrivilegeHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.ClickableImageSpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.LinkTouchMovementMethod;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioPlayerParamsEntity;
import com.zaltatro.fanxing.allinone.watch.song.EntryEvent;
import com.zaltatro.fanxing.allinone.watch.song.SongActionHelper;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.dynamics.entity.HighLightDetailEntity;
import com.zaltatro.fanxing.modul.mobilelive.songsheet.SongSheetManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class DynamicsFeedAdapter extends RecyclerView.Adapter {
    /**
     * Gets previous, next and voice taps from highlight and short video cards; when null those
     * taps do nothing.
     */
    private VideoActionListener videoListener;
    /**
     * Gets message-entrance taps with their amount, and follow-state notifications from item and
     * image taps.
     */
    private ItemActionListener itemListener;
    /**
     * Makes the photo-visit statistic fire at most once per adapter, on the first bind of an image
     * card that has images and is not the viewer's own.
     */
    private boolean hasLoggedPhotoVisit;
    /**
     * When true, getItemCount stops appending the footer placeholderItem; it does not remove one
     * that is already in the list.
     */
    private boolean hideHeader;
    /**
     * Fixed for the adapter's life and read almost everywhere: it decides per-item or adapter-wide
     * star info, follow-button mode, detail-page access, bottom padding, list type for song events
     * and which synthetic rows appear.
     */
    private int sourceType;
    /**
     * Adapter-wide star used for every row when sourceType is not 1, 2 or 9; getStatMap also reads
     * it for aid and rid, reporting 0 when it is null.
     */
    private DynamicsDetailEntity.StarInfo starInfo;
    /**
     * When set with hasFollow 0, getItemCount may insert officialItem; OfficialViewHolder.bind
     * reads its logo and nick name.
     */
    private DynamicsDetailEntity.OfficialInfo officialInfo;
    /**
     * The caller's list itself, not a copy, so synthetic rows added here are also visible to the
     * caller; positions in this list are adapter positions.
     */
    private List<DynamicsDetailEntity.DynamicsItem> items;
    /**
     * Cache expanded videos to avoid resending requests.
     */
    private final Map<String, List<DynamicsDetailEntity.DynamicsItem>> expandedVideos = new HashMap<>();
    /**
     * Used for image loading, dialogs, resources and page launches; toasts are shown only when it
     * is an Activity.
     */
    private Context context;
    /**
     * For source types other than 1, 2 and 9, isSelfAt returns this value for every row instead of
     * comparing the row's kugouId with the session.
     */
    private boolean showOwnerActions; //显示个人操作
    /**
     * For source types other than 1, 2 and 9, isFanAt returns this value for every row instead of
     * reading the row's isIdolFans.
     */
    private boolean showIdolActions; //显示明星操作
    /**
     * Ids marked as pending; setPendingIds only adds to it and clearPendingIds empties it, and
     * onBindViewHolder copies the result of isPending into each holder.
     */
    private List<String> pendingIds = new ArrayList<>();
    /**
     * Passed to DateUtils.formatTime for each card's time; addTime is in seconds and is multiplied
     * by 1000 before formatting.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    /**
     * Sentinel rows that share the list with real posts. The constructor argument becomes the
     * contentType that getItemViewType returns and onCreateViewHolder matches: 256 footer, 257
     * invite tip, 258 official, 259 message entrance, 262 empty state. They are final and reused
     * because contains and remove look for these same instances.
     */
    private final DynamicsDetailEntity.DynamicsItem placeholderItem = new DynamicsDetailEntity.DynamicsItem(256);
    private final DynamicsDetailEntity.DynamicsItem topTipItem = new DynamicsDetailEntity.DynamicsItem(257);
    private final DynamicsDetailEntity.DynamicsItem officialItem = new DynamicsDetailEntity.DynamicsItem(258);
    private final DynamicsDetailEntity.DynamicsItem messageEntranceItem = new DynamicsDetailEntity.DynamicsItem(259);
    private final DynamicsDetailEntity.DynamicsItem emptyItem = new DynamicsDetailEntity.DynamicsItem(262);
    /**
     * Added as a row by setHotTopic; its inner list is refilled in place so the row keeps the same
     * instance and contains and remove still find it.
     */
    private final HotTopicEntity hotTopicItem = new HotTopicEntity();
    /**
     * The song holder whose content was last tapped; updatePlayingState refreshes only this holder
     * when the reported hash matches the current one.
     */
    private SongViewHolder playingHolder;
    /**
     * Adapter position of the last tapped song card; -1 means no song was started from this
     * adapter, so updatePlayingState rebinds the whole list instead.
     */
    private int playingPosition = -1;
    private String currentSongHash; //当前播放歌曲hash
    /**
     * Playback state code read by SongViewHolder.updateState: 1 and 2 show the progress bar, 3 the
     * pause icon, and 0, 4 and 6 the play icon; isPlayingItem treats 1, 2 and 3 as playing.
     */
    private int currentSongState;
    /**
     * Ids whose audit-warning show event was already reported, so each warning is counted once
     * until clearItems empties the set.
     */
    private final Set<String> warnedIds = new HashSet<>();

    private RoomEventListener adapterListener;
    /**
     * Supplies the text under each card and handles the viewer-avatar tap; when null,
     * bindActionText leaves the text untouched and hasActionText returns false.
     */
    private ActionTextProvider dynamicHelper;
    private SongSheetManager songSheetManager = SongSheetManager.getInstance();
    /**
     * Created lazily in onCreateViewHolder from the first parent seen and then reused by
     * updateExpandState to decide whether content text needs collapsing.
     */
    private ExpandTextMeasurer itemHelper;
    private OnGiftClickListener giftClickListener;
    /**
     * Together with hasShownHotIcon, makes each icon-show statistic fire once per adapter
     * instance, whichever card shows it first.
     */
    private boolean hasShownUpIcon; //已经显示过up图标
    private boolean hasShownHotIcon; //已经显示过热门图标

    /**
     * Receives taps on the message entrance row and follow-state changes from card and image taps.
     */
    public interface ItemActionListener {
        /**
         * amount is the unread count captured when the row was bound.
         */
        void onMessageEntranceClick(View view, int amount);

        /**
         * wasEvent is true when the item already had followStateChanged set at tap time, and false
         * after an unlock check passes or a follow request succeeds.
         */
        void onFollowStateChanged(boolean wasEvent, long kugouId, String dynamicId);
    }

    /**
     * hasActionText counts a row as having action text when getActionText returns any non-null
     * string, even an empty one, while bindActionText shows it only when it is non-empty.
     */
    public interface ActionTextProvider {
        String getActionText(DynamicsDetailEntity.DynamicsItem item);

        void onUserAvatarClick();
    }

    /**
     * Called only when the viewer is logged in and either the viewer or the card's star has a
     * room.
     */
    public interface OnGiftClickListener {
        void onGiftClick(DynamicsDetailEntity.DynamicsItem item);
    }

    /**
     * The player passed is the tapped card's AutoPlayVideoLayout.
     */
    public interface VideoActionListener {
        void onNext(DynamicsVideoPlayer player);

        /**
         * visibility is true for the voice-on button and false for the voice-off button.
         */
        void onVoiceChanged(DynamicsVideoPlayer player, boolean visibility);

        void onPrevious(DynamicsVideoPlayer player);
    }

    /**
     * For sourceType 1 the message entrance row is put at index 0 of the caller's list right away,
     * so that list must be non-null and mutable; for other types nothing is added here.
     */
    public DynamicsFeedAdapter(Context context, RoomEventListener adapterListener, List<DynamicsDetailEntity.DynamicsItem> items, int sourceType) {
        this.adapterListener = adapterListener;
        this.items = items;
        this.context = context;
        this.sourceType = sourceType;
        if (sourceType == 1) {
            items.add(0, messageEntranceItem);
        }
    }

    public void setVideoListener(VideoActionListener videoListener) {
        this.videoListener = videoListener;
    }

    public void setItemListener(ItemActionListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setDynamicHelper(ActionTextProvider dynamicHelper) {
        this.dynamicHelper = dynamicHelper;
    }

    public void setGiftClickListener(OnGiftClickListener giftClickListener) {
        this.giftClickListener = giftClickListener;
    }

    /**
     * Maps sourceType to the list type used in song events and in updatePlayingState's filter:
     * sourceType 3 gives 3, 4 gives 2, and every other value gives 1.
     */
    private int getListType() {
        switch (sourceType) {
            case 3:
                return 3;
            case 4:
                return 2;
            default:
                return 1;
        }
    }


    /**
     * Ignores updates for another list type; for example, with sourceType 4 only type 2 is
     * accepted. When the hash matches the stored one and a song card was tapped here, only
     * playingHolder is refreshed; in every other case the new hash is stored and the whole list is
     * rebound so old and new cards both redraw.
     */
    public void updatePlayingState(int type, String songHash, int songState) {
        if (type != getListType()) {
            return;
        }
        // Stored before the hash checks, so both the single-holder refresh and a full rebind read
        // the new state.
        currentSongState = songState;
        if (!TextUtils.isEmpty(currentSongHash) && !TextUtils.isEmpty(songHash)) {
            if (TextUtils.equals(currentSongHash, songHash)) {
                if (playingPosition >= 0) {
                    if (playingHolder != null) {
                        playingHolder.updateState(songHash);
                    }
                } else {
                    currentSongHash = songHash;
                    notifyDataSetChanged();
                }

            } else {
                currentSongHash = songHash;
                notifyDataSetChanged();
            }
        } else {
            currentSongHash = songHash;
            notifyDataSetChanged();
        }

    }


    /**
     * Appends the empty-state row; while it is in the list, getItemCount does not append the
     * footer placeholder.
     */
    public void addEmptyItem() {
        items.add(emptyItem);
    }

    /**
     * Empties the list but puts back the message entrance row, and the hot topic row only for a
     * logged-in user, and drops cached expanded videos and reported warnings. It does not notify
     * the RecyclerView; the caller must.
     */
    public void clearItems() {
        boolean contain = items.contains(messageEntranceItem);
        boolean containHotTopic = items.contains(hotTopicItem);
        items.clear();
        if (contain) {
            items.add(messageEntranceItem);
        }
        // Added after the entrance so the order matches setHotTopic, which puts the hot topic
        // right after the entrance.
        if (containHotTopic && UserSession.isLogin()) {
            items.add(hotTopicItem);
        }
        expandedVideos.clear();
        warnedIds.clear();
    }

    /**
     * For sourceType 1 a list holding only the message entrance row with no entrance data counts
     * as empty; for example, [messageEntranceItem] with messageEntrance null returns true.
     */
    public boolean isEmptyList() {
        boolean isEmpty = items == null || items.size() <= 0;
        if (!isEmpty && sourceType == 1 && items.size() == 1 && messageEntranceItem.messageEntrance == null) {
            isEmpty = true;
        }
        return isEmpty;
    }

    /**
     * No notify is sent; rows pick up the new value on their next bind through isSelfAt.
     */
    public void setShowOwnerActions(boolean showOwnerActions) {
        if (this.showOwnerActions != showOwnerActions) {
            this.showOwnerActions = showOwnerActions;
        }
    }

    /**
     * For source types 1, 2 and 9 the row is the viewer's own when its kugouId equals the
     * session's; an out-of-range position gives null from getItemAt and so false. Other source
     * types use showOwnerActions for every row.
     */
    public boolean isSelfAt(int pos) {
        boolean self;
        switch (sourceType) {
            case 1:
            case 2:
            case 9:
                self = (getItemAt(pos) != null && getItemAt(pos).kugouId == UserSession.getKugouId());
                break;
            default:
                self = showOwnerActions;
        }
        return self;
    }

    /**
     * Same split as isSelfAt: per-row isIdolFans == 1 for source types 1, 2 and 9, otherwise the
     * adapter-wide showIdolActions.
     */
    public boolean isFanAt(int pos) {
        boolean fan;
        switch (sourceType) {
            case 1:
            case 2:
            case 9:
                fan = (getItemAt(pos) != null && getItemAt(pos).isIdolFans == 1);
                break;
            default:
                fan = showIdolActions;
        }
        return fan;
    }

    public void setStarInfo(DynamicsDetailEntity.StarInfo starInfo) {
        this.starInfo = starInfo;
    }

    /**
     * Per-item star for source types 1, 2 and 9, where a null item gives null; for other types the
     * adapter-wide starInfo is returned even for a null item.
     */
    public DynamicsDetailEntity.StarInfo getStarInfo(DynamicsDetailEntity.DynamicsItem item) {
        DynamicsDetailEntity.StarInfo item1;
        switch (sourceType) {
            case 1:
            case 2:
            case 9:
                item1 = item != null ? item.starInfo : null;
                break;
            default:
                item1 = starInfo;
        }
        return item1;
    }

    public DynamicsDetailEntity.StarInfo getStarInfoAt(int pos) {
        return getStarInfo(getItemAt(pos));
    }

    /**
     * Bounds-checked lookup that returns null for a null list or an out-of-range position, such as
     * -1.
     */
    public DynamicsDetailEntity.DynamicsItem getItemAt(int pos) {
        return items != null && pos >= 0 && pos < items.size() ? items.get(pos) : null;
    }

    /**
     * Returns null for holders that are not content cards, such as the footer, official, invite,
     * entrance and hot topic rows.
     */
    private BaseViewHolder getItemHolder(RecyclerView recyclerView, View view) {
        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
        return viewHolder instanceof BaseViewHolder ? (BaseViewHolder) viewHolder : null;
    }

    /**
     * Reads the item from the holder bound to view, not from the list, so the result matches what
     * that view last showed.
     */
    public DynamicsDetailEntity.DynamicsItem findItem(RecyclerView recyclerView, View view) {
        BaseViewHolder item = getItemHolder(recyclerView, view);
        return item != null ? item.dynamicsItem : null;
    }

    /**
     * Rebinds the action text of all visible holders.
     */
    public void refreshVisibleHolders(RecyclerView list) {
        // Only children currently attached to the list are visited; off-screen rows get the same
        // text when onBindViewHolder calls bindActionText.
        BaseViewHolder baseHolder;
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i);
            baseHolder = getItemHolder(list, view);
            if (baseHolder == null) {
                continue;
            }
            bindActionText(baseHolder);
        }
    }

    /**
     * Changes only the text of visible rows whose item id matches; the item's commentCnt is left
     * as is, so a later rebind shows the model's value. A count of 0 shows the literal label
     * instead of a number.
     */
    public void updateCommentCount(RecyclerView list, String id, long count) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        BaseViewHolder baseHolder;
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i);
            baseHolder = getItemHolder(list, view);
            if (baseHolder != null && baseHolder.dynamicsItem != null && id.equals(baseHolder.dynamicsItem.id)) {
                baseHolder.commentCount.setText(count == 0L ? "评论" : NumberFormatUtils.formatCount(count));
            }
        }

    }

    /**
     * Finds the row by the item's list position and redraws only its counts; nothing happens when
     * that position has no visible content holder.
     */
    public void refreshItemActions(RecyclerView recyclerView, DynamicsDetailEntity.DynamicsItem item) {
        if (recyclerView == null || item == null || items == null || items.size() == 0) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(items.indexOf(item));
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).bindCounts();
        }
    }

    /**
     * Passes a focus gain to the row's expandable content text, as if its window had just regained
     * focus.
     */
    public void notifyHolderFocus(RecyclerView recyclerView, View view) {
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).contentText.onWindowFocusChanged(true);
        }
    }

    public void setHideHeader(boolean hideHeader) {
        this.hideHeader = hideHeader;
    }

    public void setOfficialInfo(DynamicsDetailEntity.OfficialInfo officialInfo) {
        this.officialInfo = officialInfo;
    }

    /**
     * The row's contentType is used directly as the view type; a null entry gives -1, which
     * onCreateViewHolder handles with its image-holder fallback.
     */
    @Override
    public int getItemViewType(int position) {
        DynamicsDetailEntity.DynamicsItem item = items.get(position);
        return item != null ? item.contentType : -1;
    }

    /**
     * Synthetic types get their own layouts; every content type shares dynamics_list_item and
     * differs only in what its holder inflates into the content stub. Types not listed, including
     * -1, become ImageViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Created once from the first parent and reused for every later measurement.
        if (itemHelper == null) {
            itemHelper = new ExpandTextMeasurer(parent, R.layout.dynamics_list_item, R.id.dynamics_content_text);
        }
        if (viewType == 256) {
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dynamics_list_footer, parent, false));
        }
        if (viewType == 257) {
            return new InviteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dynamics_list_top_tip, parent, false));
        }
        if (viewType == 258) {
            return new OfficialViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dynamics_list_official, parent, false));
        }
        if (viewType == 259) {
            return new MessageEntranceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dynamics_list_message_entrance, parent, false));
        }
        if (viewType == 260) {
            return new HotTopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dynamics_list_hot_topic, parent, false));
        }
        if (viewType == 262) {
            // Empty-state text depends on sourceType and the height is fixed at 400dp, for example
            // 1200px at a density of 3.
            EmptyDynamicsViewHolder holder = new EmptyDynamicsViewHolder(parent);
            if (sourceType == 1) {
                holder.setEmptyText("没有你关注的动态");
            } else {
                holder.setEmptyText(StringUtils2.getString(R.string.dynamics_empty_tip));
            }
            holder.setHeight(DisplayUtils.dip2px(holder.itemView.getContext(), 400.0F));
            return holder;
        }
        // Inflated before the type is known because every content holder uses this layout;
        // BaseViewHolder's constructor fills its stub with the type's own layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dynamics_list_item, parent, false);
        BaseViewHolder holder = null;
        if (viewType == 1) {
            holder = new ImageViewHolder(view);
        } else if (viewType == 3) {
            holder = new ShortVideoViewHolder(view);
        } else if (viewType == 5) {
            holder = new HighLightViewHolder(view);
        } else if (viewType == 6) {
            holder = new SongViewHolder(view);
        } else if (viewType == 7) {
            holder = new SongSheetViewHolder(view);
        } else if (viewType == 8) {
            holder = new RadioViewHolder(view);
        } else if (viewType == 9) {
            holder = new RedPacketViewHolder(view);
        }

        if (holder == null) {
            holder = new ImageViewHolder(view);
        }

        return holder;
    }

    /**
     * Sets only padding for extra rows and then hands them to their own binders. Content cards are
     * filled in order: header from star info, time, content text, counts, menus, action text and
     * like state, and then the per-type section chosen by the holder's viewType.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // For source types 4 and 9 the last row gets 90dp of bottom padding (270px at a density of
        // 3) and other rows get 0, which is reset every time because holders are recycled between
        // positions.
        if (sourceType == 4 || sourceType == 9) {
            if (position == getItemCount() - 1) {
                holder.itemView.setPadding(holder.itemView.getPaddingLeft(), holder.itemView.getPaddingTop(), holder.itemView.getPaddingRight(), DisplayUtils.dip2px(holder.itemView.getContext(), 90.0F));
            } else {
                holder.itemView.setPadding(holder.itemView.getPaddingLeft(), holder.itemView.getPaddingTop(), holder.itemView.getPaddingRight(), 0);
            }
        }
        if (holder instanceof MessageEntranceViewHolder) {
            ((MessageEntranceViewHolder) holder).bind(messageEntranceItem.messageEntrance);
            return;
        }

        if (holder instanceof HotTopicViewHolder) {
            ((HotTopicViewHolder) holder).bind(hotTopicItem);
            return;
        }

        if (holder instanceof EmptyViewHolder) {
            return;
        }

        if (holder instanceof InviteViewHolder) {
            return;
        }
        if (holder instanceof OfficialViewHolder) {
            ((OfficialViewHolder) holder).bind();
            return;
        }

        // Past this point only content cards remain, and all of them extend BaseViewHolder.
        if (!(holder instanceof BaseViewHolder)) {
            return;
        }

        final BaseViewHolder baseHolder = (BaseViewHolder) holder;
        final DynamicsDetailEntity.DynamicsItem item = items.get(position);
        if (item == null) {
            return;
        }
        // dynamicsItem is set before bindMoreVideos because setMoreVideosExpanded reads
        // dynamicsItem.id to find cached videos.
        baseHolder.itemView.setTag(item);
        baseHolder.dynamicsItem = item;
        baseHolder.bindAuditInfo(item);
        baseHolder.bindMoreVideos(item);
        // Role flags are copied into the holder so click handlers read them later without looking
        // up the position again.
        baseHolder.isSelf = isSelfAt(position);
        baseHolder.starInfo = getStarInfoAt(position);
        baseHolder.isFan = isFanAt(position);
        baseHolder.isPending = isPending(item.id);

        // When a row has no star info the name, avatar and icons keep the values from the holder's
        // last bind; only the live animation is hidden.
        if (baseHolder.starInfo != null) {
            baseHolder.nickName.setText(baseHolder.starInfo.nickName);
            if (baseHolder.starInfo != null && baseHolder.starInfo.officialStatus == 1) {
                baseHolder.officialIcon.setImageResource(R.drawable.dynamics_ic_official);
                baseHolder.officialIcon.setVisibility(View.VISIBLE);
            } else {
                baseHolder.officialIcon.setVisibility(View.GONE);
            }
            String logo = baseHolder.starInfo.userLogo;
            // The logo is resized to 85x85 and drawn as a circle, with the default avatar shown
            // while it loads.
            ImageLoader.with(context)
                    .load(ImageUrlHelper.resize(ImageUrlUtils.fixUrl(logo), "85x85"))
                    .placeholder(R.drawable.default_avatar)
                    .circle().into(baseHolder.avatar);

            if (baseHolder.starInfo.singerExt != null) {
                int levelRid = StarHelper.getStarLevelIcon(baseHolder.starInfo.singerId > 0L, baseHolder.starInfo.singerExt.getLevel());
                // StarHelper's result -2 hides the level icon, and -1 is replaced by the top-level
                // icon.
                if (levelRid == -2) {
                    baseHolder.levelIcon.setVisibility(View.GONE);
                } else {
                    if (levelRid == -1) {
                        levelRid = R.drawable.star_level_max;
                    }
                    baseHolder.levelIcon.setVisibility(View.VISIBLE);
                    baseHolder.levelIcon.setImageDrawable(context.getResources().getDrawable(levelRid));
                }

            } else {
                baseHolder.levelIcon.setVisibility(View.GONE);
            }
            // The name switches between width 0 when the level icon shows and wrap_content when it
            // doesn't, reset on each bind since holders are recycled.
            ViewGroup.LayoutParams params = baseHolder.nickName.getLayoutParams();
            if (params instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) params;
                if (baseHolder.levelIcon.getVisibility() == View.VISIBLE) {
                    lp.width = 0;
                } else {
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                baseHolder.nickName.setLayoutParams(lp);
            }
            // The live or party animation is shown only for source types 1, 2 and 9, when the star
            // is live or its party room is active; a party takes the party icon.
            if (sourceType == 1 || sourceType == 2 || sourceType == 9) {
                if (baseHolder.starInfo.liveStatus != 0 || (baseHolder.starInfo.partyRoom != null && baseHolder.starInfo.partyRoom.isPartting())) {
                    showPlayingAnim(baseHolder, baseHolder.starInfo.partyRoom != null && baseHolder.starInfo.partyRoom.isPartting());
                } else {
                    hidePlayingAnim(baseHolder);
                }
            } else {
                hidePlayingAnim(baseHolder);
            }
        } else {
            hidePlayingAnim(baseHolder);
        }
        baseHolder.timeText.setText(DateUtils.formatTime(item.addTime * 1000L, dateFormat));

        // Resets any expanded state left from the previous item and sets the expand label back
        // before measuring the new text.
        baseHolder.contentText.reset();
        baseHolder.expandText.setText("全文");

        baseHolder.expandText.setVisibility(View.GONE);

        // A gift can be sent when the viewer owns a room or the card's star has one.
        boolean canSendGift = false;
        if ((UserSession.getUserInfo() != null && UserSession.getUserInfo().getRoomId() > 0) || (baseHolder.starInfo != null && baseHolder.starInfo.roomId > 0L)) {
            canSendGift = true;
        }
        // Faded to 0.3 only for logged-in viewers who cannot send; logged-out viewers see full
        // opacity because a tap sends them to login.
        baseHolder.giftView.setAlpha(UserSession.isLogin() && !canSendGift ? 0.3f : 1f);
        // Copied to a final local so the anonymous click listener can read it.
        final boolean finalCanSendGift = canSendGift;
        baseHolder.giftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.isValidClick()) {
                    return;
                }
                if (!DynamicCheckHelper.canInteract(baseHolder.itemView.getContext(), item)) {
                    return;
                }
                // orgCode records the outcome in the statistic: 3 for login started, 1 for gift
                // flow opened and 2 for gift unavailable.
                String orgCode;
                if (!UserSession.isLogin()) {
                    FanxingAppFacade.startLogin(context);
                    orgCode = "3";
                } else if (finalCanSendGift) {
                    if (giftClickListener != null) {
                        giftClickListener.onGiftClick(baseHolder.dynamicsItem);
                    }
                    orgCode = "1";
                } else {
                    FxToast.show(AppFacade.getApplicationContext(), R.string.dynamics_gift_unavailable, 0, 1);
                    orgCode = "2";
                }
                StatisticsReporter.onEvent(FanxingAppFacade.getContext(), "fx_dynamics_gift_send_click", String.valueOf(1), orgCode);
            }
        });
        // The content text is hidden only when there is no title and no top or hot icon to show.
        if (TextUtils.isEmpty(item.contentTitle) && !isTopOrHot(item)) {
            baseHolder.contentText.setVisibility(View.GONE);
        } else {
            baseHolder.contentText.setVisibility(View.VISIBLE);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // @mentions come first, each a clickable span carrying the mentioned kugouId; a tap
            // parses it back to a long and opens that homepage, and a parse error is dropped.
            if (item.relateStarInfos != null && item.relateStarInfos.size() > 0) {
                ChatMessageFilter messageFilter = new ChatMessageFilter() {
                    @Override
                    public void onClick(String id) {
                        try {
                            if (ClickThrottle.isNotFastClick()) {
                                FanxingAppFacade.openUserHomepage(context, Long.parseLong(id), 2, false);
                            }
                        } catch (Exception e) {
                        }
                    }
                };
                for (DynamicsDetailEntity.RelateStarInfo info : item.relateStarInfos) {
                    SpanHelper.appendClickableText(ssb, "@" + info.relateNickName + " ", "" + info.relateKugouId, Color.parseColor("#FF3C639F"), messageFilter);
                }
            }

            // Adds a hot or top icon span in front of the title; only the hot icon is clickable,
            // and it opens the hot secondary page.
            if (isTopOrHot(item)) { //【置顶】or【热门】
                boolean isHot = item.isHot == 1;
                int drawRes = isHot ? R.drawable.dynamics_ic_hot : R.drawable.dynamics_ic_top;
                ClickableImageSpan.OnImageClickListener drawClickListener = isHot ? new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View view) {
                        if (!ClickThrottle.isNotFastClick()) {
                            return;
                        }
                        DynamicsRouter.openHotSecondaryPage(context);
                    }
                } : null;
                ssb.append(EmojiSpanHelper.createImageSpan(context, drawRes, 16, drawClickListener, "t"));
                ssb.append(" ");
                // The else-if means one bind reports at most one icon statistic, and each flag
                // makes its event fire once per adapter.
                if (!hasShownUpIcon && !isHot) {
                    hasShownUpIcon = true;
                    StatisticsReporter.onEvent(FanxingAppFacade.getContext(), "fx_dynamics_upicon_show", "2", null, null, getStatMap());
                } else if (!hasShownHotIcon && isHot) {
                    hasShownHotIcon = true;
                    StatisticsReporter.onEvent(FanxingAppFacade.getContext(), "fx_dynamics_hoticon_show", "2", null, null, getStatMap());
                }
            }

            // The title passes through emoji parsing, then topic spans with the skin's primary
            // text color, then at-spans, and the result is appended after any mentions and icon.
            if (!TextUtils.isEmpty(item.contentTitle)) {
                SpannableString spanStr = EmojiHelper.parseEmoji(context, true, baseHolder.contentText, item.contentTitle);

                DynamicsTextHelper.SpanConfig config = new DynamicsTextHelper.SpanConfig();
                config.contentType = sourceType;
                config.textColor = SkinManager.getInstance().getColor(SkinColorType.PRIMARY_TEXT);

                spanStr = DynamicsTextHelper.addTopicSpans(context, spanStr, item.topics, config);

                ssb.append(DynamicsTextHelper.addAtSpans(context, spanStr, item.atInfo, sourceType));

                // Only highlight cards whose vlogEventType is 4 get the MV icon and a clickable
                // link that opens the full MV by mvOriginId.
                if (baseHolder.viewType == 5 && item.highDetail != null && item.highDetail.vlogEventType == 4) {
                    ChatMessageFilter messageFilter = new ChatMessageFilter() {
                        @Override
                        public void onClick(String id) {
                            if (ClickThrottle.isNotFastClick()) {
                                FanxingAppFacade.showSingleMvPlay(context, item.highDetail.mvOriginId, baseHolder.starInfo != null ? baseHolder.starInfo.userId : 0L);
                            }
                        }
                    };
                    Drawable d = context.getResources().getDrawable(R.drawable.dynamics_ic_mv);
                    SpanHelper.appendImage(ssb, d);
                    SpanHelper.appendClickableText(ssb, " 查看完整MV", "" + item.highDetail.mvOriginId, Color.parseColor("#FF3C639F"), messageFilter);
                }


            }
            baseHolder.contentText.setText(ssb);
            // Must run after setText so the measurement uses the final spanned text.
            updateExpandState(baseHolder, ssb);
        }

        baseHolder.bindCounts();

        // Both tags are set only when the item has an id, so a row without one keeps the previous
        // item's tags.
        if (!TextUtils.isEmpty(item.id)) {
            baseHolder.contentLayout.setTag(item.id);
            baseHolder.contentLayout.setTag(R.id.dynamics_item_tag, item);
        }

        // Cached items get no more menu.
        if (!item.isCache) {
            baseHolder.moreMenu.setVisibility(View.VISIBLE);
        } else {
            baseHolder.moreMenu.setVisibility(View.GONE);
        }
        // Source types 1, 2 and 9 show follow only when canFollow allows it; type 5 always shows
        // the button, in its published or publish style from status. Other types leave the button
        // as it was.
        if (sourceType == 1 || sourceType == 9 || sourceType == 2) {
            baseHolder.followText.setVisibility(item.canFollow() ? View.VISIBLE : View.GONE);
        } else if (sourceType == 5) {
            baseHolder.followText.setVisibility(View.VISIBLE);
            if (item.status == 1) {
                baseHolder.followText.setText("已发布");
                baseHolder.followText.setTextColor(Color.parseColor("#00D2BB"));
                baseHolder.followText.setBackgroundResource(R.drawable.dynamics_bg_published);
            } else {
                baseHolder.followText.setText("发至动态");
                baseHolder.followText.setTextColor(Color.parseColor("#FFFFFFFF"));
                baseHolder.followText.setBackgroundResource(R.drawable.dynamics_bg_publish);
            }
        }


        baseHolder.actionText.setTag(item);
        loadUserAvatar(context, baseHolder.userAvatar);
        bindActionText(baseHolder);
        // Sets the like button and icon from item.isLike every bind, which clears any like
        // animation state left from the previous item.
        bindLikeState(context, baseHolder.likeButton, baseHolder.likeIcon, baseHolder.likeCount, item);

        // viewType was fixed when the holder was created, so each case also checks the holder
        // class before casting.
        switch (baseHolder.viewType) {
            case 1:
                if (baseHolder instanceof ImageViewHolder) {
                    ImageViewHolder mHolder = (ImageViewHolder) baseHolder;
                    List<DynamicsDetailEntity.DynamicsPhoto> images = item.imgs;
                    if (images != null && images.size() > 0) {
                        // Images are locked only when the post is private, the viewer has no
                        // priority and it is not the viewer's own; for example, private, no
                        // priority and another user's post gives true.
                        boolean lockable = item.isPrivate() && !item.ishasPriority() && !baseHolder.isSelf;
                        mHolder.multiImageView.setLocked(lockable);
                        mHolder.multiImageView.setPrivate(item.isPrivate());
                        mHolder.multiImageView.setSelf(baseHolder.isSelf);

                        /*
                        统计
                         */
                        if (!hasLoggedPhotoVisit && !baseHolder.isSelf) {
                            // Set before reporting so only the first eligible image bind is
                            // counted, whether the viewer is a fan or not.
                            hasLoggedPhotoVisit = true;
                            if (baseHolder.isFan) {
                                StatisticsReporter.onEvent(context, FAStatisticsKey.fx_dynamics_photo_guard_visit.getKey(), (baseHolder.starInfo != null) ? "" + baseHolder.starInfo.kugouId : "");
                            } else {
                                StatisticsReporter.onEvent(context, FAStatisticsKey.fx_dynamics_photo_not_guard_visit.getKey(), (baseHolder.starInfo != null) ? "" + baseHolder.starInfo.kugouId : "");
                            }

                        }

                        // Kept on the item so the click handler sees the lock state computed at
                        // bind time.
                        item.isRealPrivate = lockable;
                        mHolder.multiImageView.setVisibility(View.VISIBLE);
                        mHolder.multiImageView.setImages(images);
                        mHolder.multiImageView.setOnImageClickListener(new MultiImageView.OnImageClickListener() {
                            @Override
                            public void onImageClick(View view, int imageIndex) {
                                if (!ClickThrottle.isNotFastClick()) {
                                    return;
                                }
                                // When the follow state already changed, a tap only notifies the
                                // listener and opens nothing.
                                if (item.followStateChanged && itemListener != null) {
                                    itemListener.onFollowStateChanged(true, item.kugouId, item.id);
                                    return;
                                }
                                if (!baseHolder.isSelf && item.isPrivate()) {
                                    if (baseHolder.isFan) {
                                        //主播粉丝的私有照片点击
                                        StatisticsReporter.onEvent(context, FAStatisticsKey.fx_dynamics_photo_guard_click.getKey(), (baseHolder.starInfo != null) ? "" + baseHolder.starInfo.kugouId : "");
                                    } else {
                                        //非主播粉丝的私有照片点击
                                        StatisticsReporter.onEvent(context, FAStatisticsKey.fx_dynamics_photo_not_guard_click.getKey(), (baseHolder.starInfo != null) ? "" + baseHolder.starInfo.kugouId : "");
                                    }
                                }
                                if (item.isRealPrivate && !UserSession.isLogin()) { //私有未登录时，跳到登录过程
                                    FanxingAppFacade.startLogin(context);
                                    return;
                                }

                                // For locked images: if the viewer follows and meets the fan level
                                // from AppConstants, the listener unlocks; if they follow but fall
                                // short, a dialog offers to enter the room; if they don't follow,
                                // a dialog offers to follow and notifies the listener on success.
                                if (item.isRealPrivate) {
                                    if (item.followed) {
                                        if (item.intimacyLevel >= AppConstants.getPrivatePhotoFansLevel()) {
                                            //解锁私有
                                            if (itemListener != null) {
                                                itemListener.onFollowStateChanged(false, item.kugouId, item.id);
                                            }
                                        } else {
                                            String dialogMsg = "粉丝等级需达到" + AppConstants.getPrivatePhotoFansLevel() + "级\n看直播或送礼都可加速升级哦~";
                                            DialogUtils.showConfirmDialog(context, dialogMsg, "前往了解", "取消", new DialogCallbacks.DialogClickListener() {
                                                @Override
                                                public void onOKClick(DialogInterface dialog) {
                                                    dialog.dismiss();
                                                    if (baseHolder.starInfo != null) {
                                                        // roomId is narrowed to int for
                                                        // RoomJumpHelper.enterRoom.
                                                        RoomJumpHelper.enterRoom(context, (int) baseHolder.starInfo.roomId, baseHolder.starInfo.kugouId, baseHolder.starInfo.userId, baseHolder.starInfo.nickName, false, false);
                                                    }
                                                }

                                                @Override
                                                public void onCancelClick(DialogInterface dialog) {
                                                    dialog.dismiss();
                                                }
                                            });
                                        }
                                    } else {//没关注提示关注
                                        String dialogMsg;
                                        if (item.intimacyLevel >= AppConstants.getPrivatePhotoFansLevel()) {
                                            dialogMsg = "您的粉丝等级已达到" + AppConstants.getPrivatePhotoFansLevel() + "级\n关注主播即可解锁特权~";
                                        } else {
                                            dialogMsg = "粉丝等级需达到" + AppConstants.getPrivatePhotoFansLevel() + "级才能解锁特权，\n关注主播加入粉丝团吧~";
                                        }
                                        DialogUtils.showConfirmDialog(context, dialogMsg, "关注主播", "取消", new DialogCallbacks.DialogClickListener() {
                                            @Override
                                            public void onOKClick(DialogInterface dialog) {
                                                dialog.dismiss();
                                                if (baseHolder.starInfo != null) {
                                                    FollowParam param = new FollowParam();
                                                    param.setSource("dynamics_list");
                                                    param.setDynamicId(item.id);
                                                    param.setKugouId(baseHolder.starInfo.kugouId);
                                                    // The second flag is true when the star has a room;
                                                    // a failed follow leaves the image locked and shows
                                                    // nothing.
                                                    FollowHelper.followWithFlagAndCallback(context, baseHolder.starInfo.userId, baseHolder.starInfo.roomId > 0L, false, param, new FollowHelper.FollowCallback() {
                                                        @Override
                                                        public void onSuccess() {
                                                            if (itemListener != null) {
                                                                itemListener.onFollowStateChanged(false, item.kugouId, item.id);
                                                            }
                                                        }

                                                        @Override
                                                        public void onFail(int errorCode, String errorMessage) {

                                                        }
                                                    });
                                                }
                                            }

                                            @Override
                                            public void onCancelClick(DialogInterface dialog) {
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                } else {
                                    //进入详情
                                    if (canOpenDetail()) {
                                        // Source 0 and the tapped image index go to the detail
                                        // event; otherwise event 3 carries the image index.
                                        openDynamicDetail(item, 0, imageIndex);
                                    } else {
                                        dispatchEvent(3, item, imageIndex, 0);
                                        DynamicEventHelper.onEvent(context, "fx_dynamics_content_click", AppConstants.getDynamicsEventParam(), item, getEventSource());
                                    }
                                }
                            }
                        });

                        // Turned on again for image cards with images; bindLikeState has already
                        // set both to enabled.
                        baseHolder.likeButton.setEnabled(true);
                        baseHolder.likeIcon.setEnabled(true);
                    } else {
                        mHolder.multiImageView.setVisibility(View.GONE);
                    }
                }
                break;
            case 3:
                if (baseHolder instanceof ShortVideoViewHolder) {
                    final ShortVideoViewHolder mHolder = (ShortVideoViewHolder) baseHolder;
                    // A failed audit or missing entity shows the portrait-sized placeholder
                    // instead of the player.
                    if (item.isAuditFailedShortVideo() || item.shortVideoEntity == null) {
                        mHolder.showPlaceholder();
                    } else {
                        mHolder.coverImage.setTag(item);
                        mHolder.player.bindItem(item);
                        mHolder.bindShortVideo(item.shortVideoEntity);
                    }
                }
                break;
            case 5:
                if (baseHolder instanceof HighLightViewHolder) {
                    final HighLightViewHolder mHolder = (HighLightViewHolder) baseHolder;

                    if (item.highDetail == null) {
                        mHolder.showPlaceholder();
                    } else {
                        mHolder.player.bindItem(item);
                        mHolder.coverImage.setTag(item);
                        mHolder.bindHighDetail(item.highDetail);
                    }
                }
                break;

            case 6:
                if (baseHolder instanceof SongViewHolder) {
                    SongViewHolder mHolder = (SongViewHolder) baseHolder;

                    mHolder.contentView.setTag(item);
                    final DynamicsDetailEntity.DynamicsSong song = item.song;
                    if (song != null) {
                        mHolder.updateState(song.hash);
                        // Stored so a tap on this card can compare it with playingPosition.
                        mHolder.itemPosition = position;
                        mHolder.songName.setText(TextUtils.isEmpty(song.songName) ? "" : song.songName);
                        mHolder.singerName.setText(TextUtils.isEmpty(song.singerName) ? "" : song.singerName);
                        mHolder.originalIcon.setVisibility(song.original == 1 ? View.VISIBLE : View.GONE);
                        String cover = ImageUrlHelper.process(song.cover);
                        ImageLoader.with(context)
                                .load(cover)
                                .placeholder(R.drawable.song_cover_default)
                                .into(mHolder.cover);

                        // isCollected -1 means unknown; for logged-in users it is filled once from
                        // SongSheetManager and kept on the song.
                        if (song.isCollected == -1 && UserSession.isLogin()) {
                            song.isCollected = SongSheetManager.getInstance().getCollectState(song.hash);
                        }

                        setSwitchIcon((song.isCollected == 1), mHolder.collectIcon);
                        mHolder.collectIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!ClickThrottle.isNotFastClick()) {
                                    return;
                                }
                                if (!UserSession.isLogin()) {
                                    FanxingAppFacade.startLogin(FanxingAppFacade.getContext());
                                    return;
                                }
                                // The tap only asks the manager to collect or uncollect; this
                                // listener does not change the icon itself.
                                if (song.isCollected == 1) {
                                    songSheetManager.cancelCollect(song);
                                } else {
                                    songSheetManager.collect(song);
                                }
                            }
                        });
                        // The icon's tag carries the song hash.
                        mHolder.collectIcon.setTag(song.hash);
                    }

                }
                break;
            case 7:
                if (baseHolder instanceof SongSheetViewHolder) {
                    SongSheetViewHolder mHolder = (SongSheetViewHolder) baseHolder;
                    mHolder.contentView.setTag(item);
                    if (item.songSheet != null) {
                        mHolder.itemPosition = position;
                        mHolder.nameText.setText(TextUtils.isEmpty(item.songSheet.name) ? "" : item.songSheet.name);
                        // Shows the song count followed by a fixed suffix.
                        mHolder.countText.setText(item.songSheet.count + "首");
                        String cover = ImageUrlHelper.process(item.songSheet.pic);
                        ImageLoader.with(context)
                                .load(cover)
                                .placeholder(R.drawable.song_cover_default)
                                .into(mHolder.cover);
                    }
                }
                break;
            case 8:
                if (baseHolder instanceof RadioViewHolder) {
                    RadioViewHolder mHolder = (RadioViewHolder) baseHolder;
                    mHolder.contentView.setTag(item);
                    if (item.radio != null) {
                        mHolder.nameText.setText(TextUtils.isEmpty(item.radio.radioName) ? "" : item.radio.radioName);
                        mHolder.countText.setText(TextUtils.isEmpty(item.radio.name) ? "" : item.radio.name);
                        String cover = ImageUrlHelper.process(item.radio.pic);
                        ImageLoader.with(context)
                                .load(cover)
                                .placeholder(R.color.image_placeholder)
                                .into(mHolder.cover);
                    }
                }
                break;
            case 9:
                if (baseHolder instanceof RedPacketViewHolder) {
                    if (item.redPacket == null) {
                        break;
                    }
                    final RedPacketViewHolder mHolder = (RedPacketViewHolder) baseHolder;

                    // With fetches, the count stays hidden only when the viewer neither received
                    // the packet nor is a receiver and the config disallows showing counts; with
                    // no fetches it is always hidden.
                    if (item.redPacket.fetchCnt > 0) {
                        if (item.redPacket.received == 0 && item.redPacket.isReceiver == 0 && !AppConstants.showRedPacketFetchCount()) {
                            mHolder.fetchCountLayout.setVisibility(View.INVISIBLE);
                        } else {
                            mHolder.fetchCountLayout.setVisibility(View.VISIBLE);
                            mHolder.fetchCountText.setText(FanxingAppFacade.getContext().getString(R.string.red_packet_fetch_count, Integer.valueOf(item.redPacket.fetchCnt)));
                            mHolder.fetchCountLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!ClickThrottle.isValidClick()) {
                                        return;
                                    }
                                    StatisticsReporter.onEvent(mHolder.itemView.getContext(), "fx_dynamics_redpacket_click", "2");
                                    dispatchEvent(19, item, RedPacketHelper.RECORD_TYPE_COUNT, 0);
                                }
                            });
                        }
                    } else {
                        mHolder.fetchCountLayout.setVisibility(View.INVISIBLE);

                    }

                    // Type 0 gets no label; any other type gets the type label.
                    String b = item.redPacket.type == 0 ? "" : FanxingAppFacade.getContext().getString(R.string.red_packet_type_label);
                    mHolder.typeText.setText(b);
                    mHolder.coverTip.setVisibility(View.GONE);
                    mHolder.statusLayout.setVisibility(View.VISIBLE);

                    // Status is checked in this order: received, then not a receiver (cover tip,
                    // no status), then finished, then expired, then open. For example, a packet
                    // that is both received and expired shows received. Closed states dim the
                    // status to 0.6.
                    if (item.redPacket.received == 1) {
                        mHolder.statusText.setText(R.string.red_packet_received);
                        mHolder.statusLayout.setAlpha(0.6f);
                    } else if (item.redPacket.isReceiver == 0) {
                        mHolder.coverTip.setVisibility(View.VISIBLE);
                        mHolder.statusLayout.setVisibility(View.GONE);
                        mHolder.typeText.setText("");
                    } else if (item.redPacket.finished == 1) {
                        mHolder.statusText.setText(R.string.red_packet_finished);
                        mHolder.statusLayout.setAlpha(0.6f);
                    } else if (item.redPacket.expired == 1) {
                        mHolder.statusText.setText(R.string.red_packet_expired);
                        mHolder.statusLayout.setAlpha(0.6f);
                    } else {
                        mHolder.statusText.setText(item.redPacket.type == 1 ? R.string.red_packet_comment_to_get : R.string.red_packet_get);
                        mHolder.statusLayout.setAlpha(1f);
                    }

                    // A tap follows the same order: received, finished or expired with fetches
                    // opens the detail record (19), not a receiver sends 20, and open sends 18 for
                    // type 0 or a comment action (14) for other types. Expired with no fetches
                    // does nothing.
                    mHolder.packetView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ClickThrottle.isValidClick()) {
                                return;
                            }
                            StatisticsReporter.onEvent(mHolder.itemView.getContext(), "fx_dynamics_redpacket_click", "1");
                            if (!UserSession.isLogin()) {
                                FanxingAppFacade.startLogin(context);
                                return;
                            }
                            if (item.redPacket.received == 1) {
                                dispatchEvent(19, item, RedPacketHelper.RECORD_TYPE_DETAIL, 0);
                            } else if (item.redPacket.isReceiver == 0) {
                                dispatchEvent(20, item, 0, 0);
                            } else if (item.redPacket.finished == 1) {
                                dispatchEvent(19, item, RedPacketHelper.RECORD_TYPE_DETAIL, 0);
                            } else if (item.redPacket.expired == 1) {
                                if (item.redPacket.fetchCnt > 0) {
                                    dispatchEvent(19, item, RedPacketHelper.RECORD_TYPE_DETAIL, 0);
                                }
                            } else {
                                if (item.redPacket.type == 0) {
                                    dispatchEvent(18, item, 0, 0);
                                } else {
                                    // createCommentAction reads redPacket.packetId, which exists
                                    // here because bind returns early for items without a red
                                    // packet.
                                    CommentAction action = createCommentAction(item, getStarInfo(item));

                                    if (action != null) {
                                        dispatchEvent(14, action, 0, 0);
                                    }

                                }
                            }

                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * The detail page needs both the DynamicsConfig switch and a source type listed in
     * isDetailSource.
     */
    private boolean canOpenDetail() {
        if (!DynamicsConfig.isDetailPageEnabled()) {
            return false;
        }
        return isDetailSource();
    }

    /**
     * Sends event 5 with the item, a source code and a position; callers here pass 0 for a normal
     * open or 4 from the comment area, and an image index as position.
     */
    private void openDynamicDetail(DynamicsDetailEntity.DynamicsItem item, int source, int position) {
        if (item == null) {
            return;
        }
        dispatchEvent(5, item, source, position);
    }

    private void openItemDetail(DynamicsDetailEntity.DynamicsItem item) {
        openDynamicDetail(item, 0, 0);
    }

    /**
     * Builds a play list of highlight items except MV-type (vlogEventType 4) ones and starts at
     * the tapped one, matched by vlogVideoId. For example, [highlight A, song B, highlight C] with
     * C tapped gives [A, C] and index 1. Each entry's starInfo is filled first so the player has
     * it.
     */
    private void openHighLightList(DynamicsDetailEntity.DynamicsItem item) {
        int index = 0;
        ArrayList<DynamicsDetailEntity.DynamicsItem> playLists = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            DynamicsDetailEntity.DynamicsItem d = items.get(i);
            if (d.contentType == 5 && d.highDetail != null && d.highDetail.vlogEventType != 4) {
                // Written onto each item so the list player has star info even for source types
                // where it is adapter-wide.
                d.starInfo = getStarInfoAt(items.indexOf(d));
                playLists.add(d);
                if (d.highDetail.vlogVideoId == item.highDetail.vlogVideoId) {
                    index = playLists.indexOf(d);
                }
            }
        }
        FanxingAppFacade.showHighLightListPlayActivity(context, playLists, index, null, true);
    }


    /**
     * Source types 1, 3, 4, 5 and 9 may open the detail page; 2 and all others may not.
     */
    private boolean isDetailSource() {
        return sourceType == 1 || sourceType == 4 || sourceType == 3 || sourceType == 5 || sourceType == 9;
    }

    /**
     * A fresh map each call; when starInfo is null both aid and rid are 0.
     */
    public Map<String, String> getStatMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("aid", String.valueOf(starInfo != null ? starInfo.userId : 0L));
        map.put("rid", String.valueOf(starInfo != null ? starInfo.roomId : 0L));
        return map;
    }

    /**
     * Top and hot markers count only for source types 3 and 4; elsewhere the flags are ignored.
     */
    private boolean isTopOrHot(DynamicsDetailEntity.DynamicsItem item) {
        return (item.isTop == 1 || item.isHot == 1) && (sourceType == 4 || sourceType == 3);
    }

    /**
     * Available width is the screen width minus 26dp, for example 1080 - 78 = 1002px at a density
     * of 3. The measurer compares the text at that width with the view's collapsed line count;
     * only text that needs it is toggled and gets the expand label.
     */
    private void updateExpandState(BaseViewHolder holder, CharSequence text) {
        boolean expandable = false;
        int validWidth = DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, 26.0F);
        if (itemHelper != null) {
            expandable = itemHelper.needsExpand(validWidth, text, holder.contentText.getCollapsedLines());
            if (expandable) {
                holder.contentText.toggle();
            }
        }
        holder.expandText.setVisibility(expandable ? View.VISIBLE : View.GONE);
    }

    /**
     * Only sourceType 1 uses the entrance; a null entity or an amount of 0 or less clears it. The
     * row stays in the list and its binder hides the content.
     */
    public void setMessageEntrance(DynamicsDetailEntity.MessageEntranceEntity entity) {
        if (sourceType == 1) {
            if (entity != null && entity.amount > 0) {
                messageEntranceItem.messageEntrance = entity;
            } else {
                messageEntranceItem.messageEntrance = null;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * A null entity changes nothing. An empty topic list removes the row; otherwise the row is
     * added once, at index 1 when the entrance is present or at 0 otherwise. For example,
     * [entrance, post] becomes [entrance, hot topic, post].
     */
    public void setHotTopic(HotTopicEntity entity) {
        if (sourceType == 1) {
            if (entity != null) {
                hotTopicItem.getList().clear();
                hotTopicItem.getList().addAll(entity.getList());
                if (CollectionUtils.isEmpty(hotTopicItem.getList())) {
                    items.remove(hotTopicItem);
                } else if (!items.contains(hotTopicItem)) {
                    int contain = items.contains(messageEntranceItem) ? 1 : 0;
                    items.add(contain, hotTopicItem);
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * The animation is ended before it starts so a recycled holder restarts it from the beginning.
     */
    private void showPlayingAnim(BaseViewHolder holder, boolean partying) {
        holder.playingAnim.setVisibility(View.VISIBLE);
        holder.playingIcon.setVisibility(View.VISIBLE);

        if (partying) {
            holder.playingIcon.setImageResource(R.drawable.dynamics_ic_partying);
        } else {
            holder.playingIcon.setImageResource(R.drawable.dynamics_ic_living);
        }
        if (holder.playingAnim != null) {
            holder.playingAnim.endAnim();
            holder.playingAnim.startAnim();
        }
    }

    private void hidePlayingAnim(BaseViewHolder holder) {
        holder.playingAnim.setVisibility(View.GONE);
        holder.playingIcon.setVisibility(View.GONE);
        if (holder.playingAnim != null) {
            holder.playingAnim.endAnim();
        }
    }

    /**
     * An empty id or an empty pending list is never pending.
     */
    private boolean isPending(String id) {
        return !TextUtils.isEmpty(id) && pendingIds != null && pendingIds.size() > 0 && pendingIds.contains(id);
    }

    /**
     * Also adds synthetic rows as a side effect, since RecyclerView calls it before binding;
     * contains checks keep each row to one copy. The invite tip goes to index 0, the footer to the
     * end and the official row to index 3. For example, sourceType 3 with 5 posts and a viewer who
     * owns a room gives 6 rows, then 7 with the footer, then 8 if the official row qualifies.
     */
    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        // The invite tip requires sourceType 3, not lite mode, a viewer with a room and at least
        // one row already present.
        if (sourceType == 3 && !AppAdapter.isLiteMode() && UserSession.getUserInfo() != null && UserSession.getUserInfo().getRoomId() > 0 && items.size() > 0 && !items.contains(topTipItem)) {
            items.add(0, topTipItem);
        }

        if (items.size() > 0) {
            if (!hideHeader && !items.contains(placeholderItem) && !items.contains(emptyItem)) {
                if (sourceType == 1) {
                    // For sourceType 1 the only row may be the entrance, so the footer is added
                    // only when there is another row or the entrance has data.
                    if (items.size() > 1 || messageEntranceItem.messageEntrance != null) {
                        items.add(placeholderItem);
                    }
                } else {
                    items.add(placeholderItem);
                }
            }
        }

        if (items.size() > 0 && officialInfo != null && officialInfo.hasFollow == 0 && !items.contains(officialItem)) {
            // The key includes the viewer's kugouId; the default 0 means the row was never closed,
            // so the time check passes.
            long lastTime = SpHelper.get(context, "last_time_show_official_" + UserSession.getKugouId(), Long.valueOf(0L));
            //30 天以上显示一次
            if (AppConstants.isOfficialRecommendEnabled() && System.currentTimeMillis() - lastTime > 2592000000L) {
                // With more than 3 rows the official row becomes the fourth; with 3 or fewer, for
                // example 2, it is appended at the end.
                if (items.size() > 3) {
                    items.add(3, officialItem);
                } else {
                    items.add(officialItem);
                }
            }
        }

        return items.size();
    }

    /**
     * Adds to the existing ids instead of replacing them, and duplicates are kept; null or empty
     * input is ignored.
     */
    public void setPendingIds(List<String> pendingIds) {
        if (pendingIds != null && pendingIds.size() > 0) {
            this.pendingIds.addAll(pendingIds);
        }
    }

    public void clearPendingIds() {
        this.pendingIds.clear();

    }


    public void setShowIdolActions(boolean showIdolActions) {
        this.showIdolActions = showIdolActions;
    }

    /**
     * Update more-videos of the provided holder.
     */
    public void updateMoreVideos(RecyclerView.ViewHolder holder, DynamicsDetailEntity.DynamicsItem item,
                                 MoreDynamicsEntity entity) {
        // Looks up the list's item by id, since the caller's item may be another instance. Items
        // with no more-videos are skipped. The fetched list is cached by id, even when null or
        // empty, and isSelected is true only for a non-empty list. The holder is always told to
        // expand, so an empty result shows the loading spinner.
        if (item == null) {
            return;
        }
        DynamicsDetailEntity.DynamicsItem targetItem = null;
        for (int i = 0, size = items.size(); i < size; i++) {
            DynamicsDetailEntity.DynamicsItem current = items.get(i);
            if (TextUtils.equals(current.id, item.id)) {
                targetItem = current;
                break;
            }
        }
        if (targetItem == null || targetItem.noMoreVideos()) {
            return;
        }
        List<DynamicsDetailEntity.DynamicsItem> list = null;
        if (entity != null) {
            // The list is chosen from the entity by the item's more.type.
            list = entity.getVideoList(targetItem.more.type);
        }
        if (list == null || list.isEmpty()) {
            targetItem.more.isSelected = false;
        } else {
            targetItem.more.isSelected = true;
        }
        expandedVideos.put(item.id, list);
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).setMoreVideosExpanded(true);
        }
    }


    public int indexOfItem(DynamicsDetailEntity.DynamicsItem item) {
        // A null item or list gives 0; an item that isn't found gives -1 from indexOf.
        return item != null && items != null ? items.indexOf(item) : 0;
    }

    public static void updateCollectIcon(boolean collected, ImageView iconView) {
        setSwitchIcon(collected, iconView);
    }

    /**
     * Sets the collected or uncollected icon; used for song collect buttons.
     */
    public static void setSwitchIcon(boolean isOn, ImageView iconView) {
        iconView.setImageResource(isOn ? R.drawable.dynamics_ic_collected : R.drawable.dynamics_ic_uncollected);
    }

    /**
     * The page address combines the key from buildSpecialKey with the raw id; returns null when no
     * key can be made.
     */
    public static String getSpecialUrl(String specialId) {
        String key = buildSpecialKey(specialId);
        if (!TextUtils.isEmpty(key)) {
            return "https://m3ws.musicapp.example/special/" + key + "/" + specialId + ".html";
        }
        return null;
    }

    /**
     * The key is the first 8 characters of the MD5 string of the id joined with a fixed suffix
     * constant; an empty digest gives null.
     */
    private static String buildSpecialKey(String specialId) {
        String md5 = MD5Util.md5(specialId + "SPECIAL_URL_SALT_PLACEHOLDER");
        if (!TextUtils.isEmpty(md5)) {
            return md5.substring(0, 8);
        }
        return null;
    }

    /**
     * Turns sourceType into the source code sent with DynamicEventHelper statistics.
     */
    private int getEventSource() {
        return DynamicEventHelper.mapToCode(sourceType);
    }

    /**
     * Holds the views common to every content card and sets up their click handling once per
     * holder; bind code then changes dynamicsItem and the role flags, which the handlers read at
     * tap time. Subclasses give the content area through inflateContent.
     */
    private abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * Fixed at creation and used by onBindViewHolder's switch and by the like handler's
         * short-video check.
         */
        public final int viewType;

        public ImageView avatar;
        public ImageView levelIcon;
        public ImageView thumbIcon;
        public ImageView officialIcon;
        public TextView nickName;
        public TextView timeText;
        public SimpleExpandableTextView contentText;
        public TextView expandText;
        public View contentLayout;

        public TextView likeCount;
        public TextView commentCount;
        public TextView giftCount;
        public TextView actionText;
        public TextView followText;


        public ShineButton likeButton;
        public ImageView likeIcon;
        public ImageView moreIcon;
        public ImageView moreMenu;
        public ImageView userAvatar;
        public RelativeLayout likeLayout;
        public RelativeLayout shareLayout;
        public View tagLayout;
        public View commentLayout;
        public RipperAnimationView playingAnim;
        public ImageView playingIcon;
        public View giftView;
        public RecyclerView expandList;
        public final LinearLayoutManager expandLayoutManager;
        public RelativeLayout expandLayout;
        public TextView expandTextView;
        /**
         * Created the first time the more-videos list is shown with data, then reused for later
         * items bound to this holder.
         */
        public DynamicsListAdapter expandAdapter;
        public DynamicsDetailEntity.DynamicsItem dynamicsItem;


        private View auditView;
        boolean isSelf;
        DynamicsDetailEntity.StarInfo starInfo;
        /**
         * Copied from the adapter on each bind and sent on in DynamicItemActionEvent.
         */
        boolean isFan, isPending;

        private ObjectAnimator animator;
        /**
         * Used only by performItemClick's own 500ms debounce, which runs after ClickThrottle in
         * the callers.
         */
        long lastClickTime = 0;

        /**
         * Detail opens only when the adapter allows it and the current item reports it can jump to
         * full screen.
         */
        private boolean canJumpToDetail() {
            if (!canOpenDetail()) {
                return false;
            }
            return dynamicsItem.canJumpToFullScreen();
        }

        protected void performItemClick() {
            // A second call within 500ms is dropped; for example, calls at t and t+300ms run once.
            if (System.currentTimeMillis() - lastClickTime < 500L) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            // After DynamicCheckHelper allows it, the item is sent as event 17; a pending
            // follow-state change is reported as well.
            if (DynamicCheckHelper.canOpen(itemView.getContext(), this.dynamicsItem)) {
                sendItemAction(dynamicsItem);
                if (dynamicsItem.followStateChanged && itemListener != null) {
                    itemListener.onFollowStateChanged(true, dynamicsItem.kugouId, dynamicsItem.id);
                }
            }
        }

        /**
         * The event carries the item and the holder's role flags so the receiver needs no adapter
         * lookups.
         */
        private void sendItemAction(DynamicsDetailEntity.DynamicsItem item) {
            DynamicItemActionEvent event = new DynamicItemActionEvent();
            event.item = item;
            event.isSelf = this.isSelf;
            event.isFan = this.isFan;
            event.starInfo = this.starInfo;
            event.isPending = isPending;
            dispatchEvent(17, event);
        }

        /**
         * Logged-out viewers go to login; otherwise the comment action from
         * CommentAction.getCommentAction is sent as event 14 when it isn't null.
         */
        private void openCommentInput() {
            if (!UserSession.isLogin()) {
                FanxingAppFacade.startLogin(context);
                return;
            }
            CommentAction commentAction = CommentAction.getCommentAction(dynamicsItem);
            if (commentAction != null) {
                dispatchEvent(14, commentAction, 0, 0);
            }
        }

        public BaseViewHolder(final View itemView, int viewType) {
            super(itemView);

            this.viewType = viewType;
            // inflateContent runs inside this constructor, before subclass field initializers, so
            // subclass fields set there must not have initializers, which would run afterward and
            // overwrite them.
            ViewStub contentImg = (ViewStub) itemView.findViewById(R.id.dynamics_content_stub);
            inflateContent(this.viewType, contentImg);
            avatar = (ImageView) itemView.findViewById(R.id.dynamics_avatar);
            levelIcon = (ImageView) itemView.findViewById(R.id.dynamics_level_icon);
            thumbIcon = (ImageView) itemView.findViewById(R.id.dynamics_thumb_icon);
            officialIcon = (ImageView) itemView.findViewById(R.id.dynamics_official_icon);

            nickName = (TextView) itemView.findViewById(R.id.dynamics_nickname);
            timeText = (TextView) itemView.findViewById(R.id.dynamics_time);
            contentText = (SimpleExpandableTextView) itemView.findViewById(R.id.dynamics_content_text);
            // Lets clickable spans in the text, such as mentions, topics and the MV link, receive
            // taps.
            contentText.setMovementMethod(LinkTouchMovementMethod.getInstance());
            expandText = (TextView) itemView.findViewById(R.id.dynamics_expand_text);
            commentCount = (TextView) itemView.findViewById(R.id.dynamics_comment_count);
            likeCount = (TextView) itemView.findViewById(R.id.dynamics_like_count);
            likeButton = (ShineButton) itemView.findViewById(R.id.dynamics_like_button);
            likeIcon = (ImageView) itemView.findViewById(R.id.dynamics_like_icon);
            moreIcon = (ImageView) itemView.findViewById(R.id.dynamics_more_icon);
            likeLayout = (RelativeLayout) itemView.findViewById(R.id.dynamics_like_layout);
            tagLayout = itemView.findViewById(R.id.dynamics_tag_layout);
            contentLayout = itemView.findViewById(R.id.dynamics_content_layout);
            userAvatar = (ImageView) itemView.findViewById(R.id.dynamics_user_avatar);
            actionText = (TextView) itemView.findViewById(R.id.dynamics_action_text);
            followText = (TextView) itemView.findViewById(R.id.dynamics_follow_text);
            giftCount = (TextView) itemView.findViewById(R.id.dynamics_gift_count);
            commentLayout = itemView.findViewById(R.id.dynamics_comment_layout);
            giftView = itemView.findViewById(R.id.dynamics_gift_view);
            expandLayout = (RelativeLayout) itemView.findViewById(R.id.dynamics_more_layout);
            expandTextView = (TextView) itemView.findViewById(R.id.dynamics_more_text);
            expandList = (RecyclerView) itemView.findViewById(R.id.dynamics_more_list);
            expandList.setNestedScrollingEnabled(true);
            // The more-videos list scrolls horizontally; this manager is also sent with event 16
            // when the list settles.
            expandLayoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            expandList.setLayoutManager(expandLayoutManager);
            // Taps reach the like button only through the layout and count listener below, which
            // calls performClick after its checks.
            likeButton.setClickable(false);
            userAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dynamicHelper != null) {
                        dynamicHelper.onUserAvatarClick();
                    }
                }
            });
            // Text taps and row taps share one rule: open detail when allowed, otherwise
            // performItemClick.
            contentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.isNotFastClick()) {
                        return;
                    }

                    if (canJumpToDetail()) {
                        openItemDetail(dynamicsItem);
                    } else {
                        performItemClick();
                    }
                }
            });
            expandText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contentText.toggle();
                }
            });
            // Swaps the expand label between its collapsed and expanded texts as the content text
            // changes state.
            contentText.setExpandStateListener(new SimpleExpandableTextView.ExpandStateListener() {
                @Override
                public void onExpanded(SimpleExpandableTextView view) {
                    expandText.setText("收起");
                }

                @Override
                public void onCollapsed(SimpleExpandableTextView view) {
                    expandText.setText("全文");
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.isNotFastClick()) {
                        return;
                    }
                    if (canJumpToDetail()) {
                        openItemDetail(dynamicsItem);
                    } else {
                        performItemClick();
                    }

                }
            });

            moreMenu = (ImageView) itemView.findViewById(R.id.dynamics_more_menu);

            // Checks run in this order: throttle, interaction allowed, network, login. Then the
            // animated button replaces the static icon and performClick toggles it, which fires
            // onCheckedChanged.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.isValidClick()) {
                        return;
                    }
                    if (!DynamicCheckHelper.canInteract(itemView.getContext(), dynamicsItem)) {
                        return;
                    }
                    if (!NetworkUtils.isNetworkAvailable()) {
                        if (context instanceof Activity) {
                            FxToast.show((Activity) context, "网络似乎不太好哦", 0, 0);
                        }
                        return;
                    }
                    if (!UserSession.isLogin()) {
                        FanxingAppFacade.startLogin(context);
                        return;
                    }

                    likeButton.setVisibility(View.VISIBLE);
                    likeIcon.setVisibility(View.INVISIBLE);
                    likeButton.performClick();

                }
            };
            likeLayout.setOnClickListener(listener);
            likeCount.setOnClickListener(listener);

            // A network or interaction failure sets the button back to the opposite state;
            // logged-out viewers only get the login screen.
            likeButton.setOnCheckedChangeListener(new ShineButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(View view, boolean isChecked) {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        if (context instanceof Activity) {
                            FxToast.show((Activity) context, "网络似乎不太好哦", 0, 0);
                        }

                        likeButton.setChecked(!isChecked);
                        return;
                    }
                    if (!DynamicCheckHelper.canInteract(itemView.getContext(), dynamicsItem)) {
                        likeButton.setChecked(!isChecked);
                        return;
                    }
                    if (!UserSession.isLogin()) {
                        FanxingAppFacade.startLogin(context);
                        return;
                    }
                    if (isChecked) {
                        // Posts the new like state with a count derived from the current one, for
                        // example 5 becomes 6 on like; the server call is event 1 for short videos
                        // with an id, otherwise event 2 when the item has an id.
                        EventBus2.getDefault().post(new LikeChangedEvent(dynamicsItem.id, null, 1, dynamicsItem.likeCnt + 1L));
                        if (BaseViewHolder.this.viewType == 3 && dynamicsItem.shortVideoEntity != null && !TextUtils.isEmpty(dynamicsItem.shortVideoEntity.id)) {
                            dispatchEvent(1, dynamicsItem);
                        } else if (!TextUtils.isEmpty(dynamicsItem.id)) {
                            dispatchEvent(2, dynamicsItem);
                        }
                        DynamicEventHelper.onEvent(context, "fx_dynamics_content_like_click", AppConstants.getDynamicsEventParam(), dynamicsItem, getEventSource());
                    } else {
                        // Unliking lowers the count by one but not below zero, so 0 stays 0.
                        EventBus2.getDefault().post(new LikeChangedEvent(dynamicsItem.id, null, 0, Math.max(dynamicsItem.likeCnt - 1L, 0L)));
                        if (BaseViewHolder.this.viewType == 3 && dynamicsItem.shortVideoEntity != null && !TextUtils.isEmpty(dynamicsItem.shortVideoEntity.id)) {
                            dispatchEvent(1, dynamicsItem);
                        } else if (!TextUtils.isEmpty(dynamicsItem.id)) {
                            dispatchEvent(2, dynamicsItem);
                        }
                    }
                }
            });
            followText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dynamicsItem == null) {
                        return;
                    }

                    // Source types 1, 2 and 9 send follow event 9, type 5 sends publish event 11,
                    // and the rest do nothing.
                    if (sourceType != 2 && sourceType != 9 && sourceType != 1) {
                        if (sourceType == 5) {
                            dispatchEvent(11, dynamicsItem);
                        }
                    } else {
                        dispatchEvent(9, dynamicsItem);
                    }
                }
            });

            moreMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dynamicsItem == null) {
                        return;
                    }
                    // arg1 is 1 for the viewer's own post and 0 otherwise, so the menu can offer
                    // owner options.
                    dispatchEvent(6, dynamicsItem, isSelf ? 1 : 0, 0);
                    DynamicEventHelper.onEvent(context, "fx_dynamics_more_click", dynamicsItem, getEventSource());
                }
            });


            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!ClickThrottle.isNotFastClick()) {
                        return;
                    }

                    if (!UserSession.isLogin()) {
                        FanxingAppFacade.startLogin(context);
                        return;
                    }
                    if (!DynamicCheckHelper.canInteract(itemView.getContext(), dynamicsItem)) {
                        return;
                    }

                    // The comment area opens detail or the item when comments exist; the tag area
                    // does so when action text exists. Otherwise both open comment input. For
                    // example, a comment-area tap with commentCnt 0 opens the input.
                    if ((v.getId() == R.id.dynamics_comment_layout) ? (dynamicsItem.commentCnt > 0L) : hasActionText(dynamicsItem)) {
                        if (canJumpToDetail()) {
                            openDynamicDetail(dynamicsItem, 4, 0);
                        } else {
                            performItemClick();
                        }
                    } else {
                        openCommentInput();
                        DynamicEventHelper.onEvent(context, "fx_dynamics_content_chat_click", AppConstants.getDynamicsEventParam(), dynamicsItem, getEventSource(), 3);
                    }
                }
            };
            commentLayout.setOnClickListener(onClickListener);
            tagLayout.setOnClickListener(onClickListener);
            playingAnim = (RipperAnimationView) itemView.findViewById(R.id.dynamics_playing_anim);
            playingIcon = (ImageView) itemView.findViewById(R.id.dynamics_playing_icon);
            shareLayout = (RelativeLayout) itemView.findViewById(R.id.dynamics_star_layout);
            View.OnClickListener onClickListener1 = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only source types 1, 2 and 9 react to avatar and star-area taps, with event
                    // 8.
                    if (!(sourceType == 1 || sourceType == 2 || sourceType == 9)) {
                        return;
                    }
                    if (dynamicsItem == null) {
                        return;
                    }
                    dispatchEvent(8, dynamicsItem);

                }
            };
            shareLayout.setOnClickListener(onClickListener1);
            avatar.setOnClickListener(onClickListener1);

            expandLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Items without more-videos ignore the tap, and logged-out viewers are sent to
                    // login first.
                    if (dynamicsItem == null || dynamicsItem.noMoreVideos()) {
                        return;
                    }

                    if (!UserSession.isLogin()) {
                        FanxingAppFacade.startLogin(itemView.getContext());
                        return;
                    }

                    boolean expand = !dynamicsItem.more.isSelected;
                    if (expand) {
                        // Event 15 asks for the more-videos only when none are cached;
                        // updateMoreVideos later fills the cache.
                        List<DynamicsDetailEntity.DynamicsItem> list = expandedVideos.get(dynamicsItem.id);
                        if (list == null || list.isEmpty()) {
                            dispatchEvent(15, dynamicsItem);
                        }
                    }
                    setMoreVideosExpanded(expand);

                    if (expand) {
                        StatisticsReporter.onEvent(v.getContext(), FAStatisticsKey.fx_v494_followedtab_moment_expand.getKey());
                    } else {
                        StatisticsReporter.onEvent(v.getContext(), FAStatisticsKey.fx_v494_followedtab_expandmoment_click.getKey());
                    }
                    // Written after setMoreVideosExpanded, which does not read it, so the next
                    // bind restores the same state.
                    dynamicsItem.more.isSelected = expand;
                }
            });
            expandList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Only the idle state reports, so the receiver sees each settled scroll once.
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            dispatchEvent(16, expandLayoutManager);
                            break;
                    }
                }
            });
        }

        /**
         * A count of 0 or less shows its label resource instead of a number; otherwise
         * NumberFormatUtils formats it.
         */
        public void bindCounts() {
            if (dynamicsItem == null) {
                return;
            }
            commentCount.setText(dynamicsItem.commentCnt <= 0L ? FanxingAppFacade.getContext().getText(R.string.dynamics_comment) : NumberFormatUtils.formatCount(dynamicsItem.commentCnt));
            likeCount.setText(dynamicsItem.likeCnt <= 0L ? FanxingAppFacade.getContext().getText(R.string.dynamics_like) : NumberFormatUtils.formatCount(dynamicsItem.likeCnt));
            giftCount.setText(dynamicsItem.giftCnt <= 0L ? FanxingAppFacade.getContext().getText(R.string.dynamics_gift) : NumberFormatUtils.formatCount(dynamicsItem.giftCnt));
        }

        /**
         * Called from the base constructor with the shared content stub; each implementation sets
         * the stub's layout, inflates it and keeps the views it needs.
         */
        public abstract void inflateContent(int type, ViewStub stub);

        /**
         * Items without audit text hide the panel. Otherwise the panel is inflated once per
         * holder, filled, and the appeal button sends event 23 unless the item is cached. The show
         * statistic fires once per id.
         */
        public void bindAuditInfo(final DynamicsDetailEntity.DynamicsItem item) {
            if (item == null) {
                return;
            }
            String warn = item.getDynamicAuditInfo();
            if (TextUtils.isEmpty(warn)) {
                if (auditView != null) {
                    auditView.setVisibility(View.GONE);
                }
                return;
            }

            if (auditView == null) {
                // A ViewStub is gone after inflate, so lookups on a later holder state fall back
                // to the inflated layout's id.
                ViewStub viewStub = (ViewStub) itemView.findViewById(R.id.dynamics_audit_stub);
                if (viewStub != null) {
                    auditView = viewStub.inflate();
                } else {
                    auditView = itemView.findViewById(R.id.dynamics_audit_layout);
                }
            }
            auditView.setVisibility(View.VISIBLE);

            TextView warningText = (TextView) auditView.findViewById(R.id.dynamics_audit_text);
            warningText.setText(warn);

            TextView appealView = (TextView) auditView.findViewById(R.id.dynamics_audit_appeal);
            appealView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.isNotFastClick()) {
                        return;
                    }
                    reportAuditEvent("fx_dynamics_abnormal_warn_click", item);
                    // The click is reported before the cache check, so cached items still count a
                    // click.
                    if (item.isCache) {
                        FxToast.show(AppFacade.getApplicationContext(), R.string.dynamics_cache_not_appealable, 0, 1);
                        return;
                    }
                    dispatchEvent(23, item);
                }
            });

            if (!warnedIds.contains(item.id)) {
                reportAuditEvent("fx_dynamics_abnormal_warn_show", item);
                warnedIds.add(item.id);
            }
        }

        /**
         * 显示更多相类似
         */
        public void bindMoreVideos(DynamicsDetailEntity.DynamicsItem item) {
            // Each bind first hides the section and clears the inner list so a recycled holder
            // shows nothing from its last item. The section reappears only for items with
            // more-videos that aren't cached, with text made of the star name (ellipsized at 15),
            // relative time, the description and, when positive, the count.
            expandLayout.setVisibility(View.GONE);
            if (expandAdapter != null) {
                expandAdapter.setItems((List) null);
            }

            if (getAdapterPosition() < items.size() - 1) {
                DynamicsFeedAdapter.this.getItemViewType(getAdapterPosition() + 1);
            }
            if (item == null) {
                return;
            }
            if (item.noMoreVideos() || item.isCache) { //不显示更多
                return;
            }
            expandLayout.setVisibility(View.VISIBLE);
            DynamicsDetailEntity.MoreEntity entity = item.more;
            // Uses the adapter position to get the star, which gives the adapter-wide star outside
            // source types 1, 2 and 9; with no star the fixed default name is used.
            DynamicsDetailEntity.StarInfo topInfo = getStarInfoAt(getAdapterPosition());
            String name = topInfo != null ? StringUtils2.ellipsize(topInfo.nickName, 15, true) : "主播";
            String desc = name + " " + DateUtils.formatRelativeTime(item.addTime * 1000L) + " " + entity.showDesc;
            if (entity.count > 0) {
                desc += "「" + entity.count + "条」";
            }
            expandTextView.setText(desc);
            setMoreVideosExpanded(entity.isSelected);
        }

        /**
         * Any running spinner is cancelled first. Collapsed shows the down arrow and hides the
         * list; expanded with no cached videos shows a spinner; expanded with videos shows the up
         * arrow and the list.
         */
        public void setMoreVideosExpanded(boolean selected) {
            if (animator != null) {
                animator.cancel();
            }

            if (!selected) {
                expandTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dynamics_ic_arrow_down, 0);
                expandList.setVisibility(View.GONE);
                return;
            }
            List<DynamicsDetailEntity.DynamicsItem> list = expandedVideos.get(dynamicsItem.id);
            if (list == null || list.isEmpty()) {
                RotateDrawable drawable = (RotateDrawable) expandTextView.getContext().getResources().getDrawable(R.drawable.dynamics_loading_rotate);
                expandTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                expandList.setVisibility(View.GONE);
                // Animates the RotateDrawable level from 0 to 10000 every second, forever, until
                // the next call cancels it.
                animator = ObjectAnimator.ofInt(drawable, "level", 0, 10000);
                animator.setDuration(1000L);
                animator.setRepeatCount(ObjectAnimator.INFINITE);
                animator.start();
            } else {
                expandTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dynamics_ic_arrow_up, 0);
                expandList.setVisibility(View.VISIBLE);
                if (expandAdapter == null) {
                    expandAdapter = new DynamicsListAdapter();
                    expandList.setAdapter(expandAdapter);
                    // The handler uses the holder's own dynamicsItem at tap time: MV-type opens
                    // the MV, otherwise detail, lite-mode item click, highlight player or short
                    // video event 4, in that order.
                    expandAdapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
                        @Override
                        public void onItemClick(View clickView, int position) {
                            if (!ClickThrottle.isValidClick()) {
                                return;
                            }
                            if (dynamicsItem == null) {
                                return;
                            }
                            HighLightDetailEntity.HighDetail detail = dynamicsItem.highDetail;
                            DynamicsDetailEntity.StarInfo info = getStarInfoAt(items.indexOf(dynamicsItem));
                            if (detail != null && detail.vlogEventType == 4) {
                                FanxingAppFacade.showSingleMvPlay(context, detail.mvOriginId, info != null ? info.userId : 0L);
                            } else {
                                if (canOpenDetail()) {
                                    openItemDetail(dynamicsItem);
                                } else if (AppAdapter.isLiteMode()) {
                                    performItemClick();
                                } else if (detail != null) {
                                    FanxingAppFacade.showHighLightPlayActivity(context, dynamicsItem, info, null);
                                } else if (dynamicsItem.shortVideoEntity != null) {
                                    dynamicsItem.starInfo = info;
                                    dispatchEvent(4, dynamicsItem);
                                }
                            }
                        }
                    });
                }
                expandAdapter.setItems(list);

                // The first time the list is shown with data for an item, event 16 reports what is
                // visible; hasBeenSelected keeps this to once per item.
                if (dynamicsItem.more != null && !dynamicsItem.more.hasBeenSelected) {
                    dynamicsItem.more.hasBeenSelected = true;
                    dispatchEvent(16, expandLayoutManager);
                }
            }
        }
    }

    /**
     * Sends the audit status as p1, plus aid and rid when the item's star is known.
     */
    private void reportAuditEvent(String eventName, DynamicsDetailEntity.DynamicsItem item) {
        if (item == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("p1", String.valueOf(item.getAuditStatus()));
        DynamicsDetailEntity.StarInfo starInfo = getStarInfo(item);
        if (starInfo != null) {
            map.put("aid", String.valueOf(starInfo.userId));
            map.put("rid", String.valueOf(starInfo.roomId));
        }
        StatisticsReporter.onEvent(FanxingAppFacade.getContext(), eventName, map);
    }

    /**
     * Image post card; the image grid is inflated into the shared content stub.
     */
    private class ImageViewHolder extends BaseViewHolder {
        public MultiImageView multiImageView;

        public ImageViewHolder(View itemView) {
            super(itemView, 1);
        }

        @Override
        public void inflateContent(int type, ViewStub stub) {
            stub.setLayoutResource(R.layout.dynamics_item_images);
            View content = stub.inflate();
            multiImageView = (MultiImageView) content.findViewById(R.id.dynamics_multi_image);
        }
    }

    /**
     * Song card. Its play icon follows the adapter-wide hash and state, and a tap makes it the
     * playingHolder.
     */
    private class SongViewHolder extends BaseViewHolder {
        public ImageView cover;
        public ImageView originalIcon;
        public ImageView playIcon;
        public ImageView collectIcon;
        public TextView songName;
        public TextView singerName;
        public View contentView;
        public ProgressBar progressBar;
        /**
         * Set during bind and compared with playingPosition to tell whether another card was
         * playing.
         */
        public int itemPosition;

        public SongViewHolder(View itemView) {
            super(itemView, 6);
        }


        public void updateState(String hash) {
            // Only the card whose hash equals the current one reflects the state; any other card,
            // including one reset with an empty hash, shows the play icon. States not listed, such
            // as 5, leave the views unchanged.
            if (!TextUtils.isEmpty(currentSongHash) && !TextUtils.isEmpty(hash) && TextUtils.equals(currentSongHash, hash)) {
                switch (currentSongState) {
                    case 1:
                    case 2:
                        progressBar.setVisibility(View.VISIBLE);
                        playIcon.setVisibility(View.GONE);
                        break;
                    case 3:
                        progressBar.setVisibility(View.GONE);
                        playIcon.setVisibility(View.VISIBLE);
                        playIcon.setImageResource(R.drawable.dynamics_ic_song_pause);
                        break;
                    case 0:
                    case 4:
                    case 6:
                        progressBar.setVisibility(View.GONE);
                        playIcon.setVisibility(View.VISIBLE);
                        playIcon.setImageResource(R.drawable.dynamics_ic_song_play);
                        break;
                }
            } else {
                progressBar.setVisibility(View.GONE);
                playIcon.setVisibility(View.VISIBLE);
                playIcon.setImageResource(R.drawable.dynamics_ic_song_play);
            }

        }


        @Override
        public void inflateContent(int type, ViewStub stub) {
            stub.setLayoutResource(R.layout.dynamics_item_song);
            View content = stub.inflate();
            cover = (ImageView) content.findViewById(R.id.dynamics_song_cover);
            songName = (TextView) content.findViewById(R.id.dynamics_song_name);
            singerName = (TextView) content.findViewById(R.id.dynamics_singer_name);
            originalIcon = (ImageView) content.findViewById(R.id.dynamics_song_original);
            playIcon = (ImageView) content.findViewById(R.id.dynamics_play_icon);
            collectIcon = (ImageView) content.findViewById(R.id.dynamics_collect_icon);
            progressBar = (ProgressBar) content.findViewById(R.id.dynamics_song_progress);
            contentView = content;
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ClickThrottle.isNotFastClick()) {
                        return;
                    }
                    if (dynamicsItem != null) {
                        DynamicEventHelper.onEvent(context, "fx_dynamics_content_click", AppConstants.getDynamicsEventParam(), dynamicsItem, getEventSource());
                        if (dynamicsItem.song != null) {
                            // A play privilege of 0 shows a toast and reports the attempt, with
                            // from "4" for list types 1, 2 and 3 and "1" otherwise.
                            if (PrivilegeHelper.getPlayPrivilege(dynamicsItem.song.privilege) == 0) { //没有版权
                                FxToast.showShort(context, "该歌曲暂无版权");
                                int listType = getListType();
                                String from = listType != 1 && listType != 2 && listType != 3 ? "1" : "4";
                                SongActionHelper.report("4", "0", dynamicsItem.kugouId, from, "2", dynamicsItem.song);
                                return;
                            }

                            // The previous card is reset with an empty hash, which takes
                            // updateState's play-icon branch.
                            if (itemPosition != playingPosition && playingPosition != -1 && playingHolder != null) {// 归位之前播放的
                                playingHolder.updateState("");
                            }
                            // The tapped card becomes the current one before the EntryEvent is
                            // posted, and playback state comes back later through
                            // updatePlayingState.
                            playingHolder = SongViewHolder.this;
                            playingPosition = itemPosition;
                            currentSongHash = dynamicsItem.song.hash;
                            EventBus2.getDefault().post(new EntryEvent(getListType(), false, dynamicsItem.kugouId, dynamicsItem.song));

                        }
                    }

                }
            });
        }
    }

    /**
     * Song sheet card; a tap opens the web page from getSpecialUrl when the sheet has a listId.
     */
    private class SongSheetViewHolder extends BaseViewHolder {
        public ImageView cover;
        public TextView nameText;
        public TextView countText;
        public View contentView;
        public int itemPosition;

        public SongSheetViewHolder(View itemView) {
            super(itemView, 7);
        }

        /**
         * Lets RadioViewHolder reuse this layout under its own view type.
         */
        public SongSheetViewHolder(View itemView, int type) {
            super(itemView, type);
        }

        @Override
        public void inflateContent(int type, ViewStub stub) {
            stub.setLayoutResource(R.layout.dynamics_item_song_sheet);
            View content = stub.inflate();
            contentView = content;
            cover = (ImageView) content.findViewById(R.id.dynamics_sheet_cover);
            ((TextView) content.findViewById(R.id.dynamics_content_label)).setText("歌单");
            nameText = (TextView) content.findViewById(R.id.dynamics_sheet_name);
            countText = (TextView) content.findViewById(R.id.dynamics_sheet_count);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ClickThrottle.isNotFastClick()) {
                        return;
                    }
                    if (dynamicsItem != null) {
                        if (dynamicsItem == null) {
                            return;
                        }
                        DynamicEventHelper.onEvent(context, "fx_dynamics_content_click", AppConstants.getDynamicsEventParam(), dynamicsItem, getEventSource());

                        if (dynamicsItem.songSheet != null && !TextUtils.isEmpty(dynamicsItem.songSheet.listId)) {
                            String specialUrl = getSpecialUrl(dynamicsItem.songSheet.listId);
                            if (!TextUtils.isEmpty(specialUrl)) {
                                FanxingAppFacade.openWebPage(context, specialUrl);
                            }
                        }

                    }

                }
            });
        }
    }

    /**
     * Radio card built on the song sheet layout: the constructor changes the label, shows the play
     * icon and replaces the sheet click listener.
     */
    private class RadioViewHolder extends SongSheetViewHolder {

        public RadioViewHolder(View itemView) {
            super(itemView, 8);
            ((TextView) contentView.findViewById(R.id.dynamics_content_label)).setText("电台");
            contentView.findViewById(R.id.dynamics_play_icon).setVisibility(View.VISIBLE);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ClickThrottle.isNotFastClick()) {
                        return;
                    }
                    if (dynamicsItem != null) {
                        DynamicEventHelper.onEvent(context, "fx_dynamics_content_click", AppConstants.getDynamicsEventParam(), dynamicsItem, getEventSource());
                        if (dynamicsItem.radio != null) {
                            int src = 0;
                            // Source 1 maps to radio source 1, source 4 to 2, and all others to 0.
                            switch (sourceType) {
                                case 1:
                                    src = 1;
                                    break;
                                case 4:
                                    src = 2;
                                    break;
                            }
                            // radioId must be a numeric string, since Long.parseLong throws
                            // otherwise.
                            RadioPlayerParamsEntity params = RadioPlayerParamsEntity.create().setRadioId(Long.parseLong(dynamicsItem.radio.radioId)).setSource(src);
                            FanxingAppFacade.openRadio(context, params);
                            RadioEventHelper.onRadioOpened(context, sourceType);
                        }

                    }

                }
            });
        }
    }

    /**
     * Short video card on the highlight layout; it uses the constructor that adds no highlight
     * cover handler and sets its own.
     */
    private class ShortVideoViewHolder extends HighLightViewHolder {

        public ShortVideoViewHolder(View itemView) {
            super(itemView, 3);
            coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ClickThrottle.isValidClick()) {
                        return;
                    }
                    if (dynamicsItem != null) {
                        // Opens detail when allowed, otherwise sends event 4; the click statistic
                        // is reported either way.
                        if (canOpenDetail()) {
                            openItemDetail(dynamicsItem);
                        } else {
                            dispatchEvent(4, dynamicsItem);
                        }

                        DynamicEventHelper.onEvent(context, "fx_dynamics_content_click", AppConstants.getDynamicsEventParam(), dynamicsItem, getEventSource());
                    }


                }
            });
        }

        /**
         * Only vertical fields are filled, so bindHighDetail takes the portrait branch when the
         * link is non-empty; with an empty link it takes the landscape branch with no video URL.
         */
        public void bindShortVideo(DynamicsDetailEntity.DynamicsShortVideo shortVideo) {
            HighLightDetailEntity.HighDetail detail = new HighLightDetailEntity.HighDetail();

            detail.verticalVideoUrl = shortVideo.getLink();
            detail.verticalImageUrl = ImageUrlUtils.fixUrl(shortVideo.list_cover);
            detail.songName = shortVideo.song;
            super.bindHighDetail(detail);
        }
    }

    /**
     * Red packet card with a fixed 170x215dp packet view; bind decides its status, labels and
     * click routes.
     */
    private class RedPacketViewHolder extends BaseViewHolder {
        public View packetView;
        public TextView typeText;
        public View statusLayout;
        public TextView statusText;
        public TextView fetchCountText;
        public View fetchCountLayout;
        public TextView coverTip;

        public RedPacketViewHolder(View itemView) {
            super(itemView, 9);
        }

        @Override
        public void inflateContent(int type, ViewStub stub) {
            stub.setLayoutResource(R.layout.dynamics_item_red_packet);

            packetView = stub.inflate();

            //调整宽高
            ViewGroup.LayoutParams params = packetView.getLayoutParams();
            params.height = DisplayUtils.dip2px(itemView.getContext(), 215.0F);
            params.width = DisplayUtils.dip2px(itemView.getContext(), 170.0F);
            packetView.setLayoutParams(params);

            Drawable dr = DrawableCache.from(itemView.getContext()).getDrawable("fa_dynamic_item_red_bg");
            // The skin's cached background is used when it exists on API 16 or later; otherwise
            // the plain color is used.
            if (dr != null && Build.VERSION.SDK_INT >= 16) {
                packetView.setBackground(dr);
            } else {
                packetView.setBackgroundResource(R.color.red_packet_bg);
            }

            typeText = (TextView) packetView.findViewById(R.id.red_packet_type);
            statusLayout = packetView.findViewById(R.id.red_packet_status_layout);

            // The shadow color setter exists only from API 28.
            if (Build.VERSION.SDK_INT >= 28) {
                statusLayout.setOutlineSpotShadowColor(itemView.getContext().getColor(R.color.red_packet_shadow));
            }

            statusText = (TextView) packetView.findViewById(R.id.red_packet_status);
            fetchCountText = (TextView) packetView.findViewById(R.id.red_packet_fetch_count);
            fetchCountLayout = packetView.findViewById(R.id.red_packet_fetch_layout);
            coverTip = (TextView) packetView.findViewById(R.id.red_packet_cover_tip);
        }
    }

    /**
     * Video card whose player is sized for landscape or portrait from the detail's URLs; the short
     * video card reuses it.
     */
    private class HighLightViewHolder extends BaseViewHolder {
        public DynamicsVideoPlayer player;
        public AutoPlayVideoLayout videoLayout;
        public ImageView placeholderImage;
        public ImageView coverImage;
        public TextView songNameText;
        public HighLightDetailEntity.HighDetail currentDetail;
        public boolean isLandscape = true;
        /**
         * Portrait size is 200x267dp, set after the base constructor runs, which is fine since
         * only bind code reads it.
         */
        public final int portraitWidth = DisplayUtils.dip2px(context, 200.0F);
        public final int portraitHeight = DisplayUtils.dip2px(context, 267.0F);

        /**
         * Used by subclasses; unlike the one-argument constructor it adds no cover click handler.
         */
        public HighLightViewHolder(View itemView, int itemViewType) {
            super(itemView, itemViewType);
        }

        public HighLightViewHolder(View itemView) {
            super(itemView, 5);

            coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ClickThrottle.isValidClick()) {
                        return;
                    }
                    if (dynamicsItem != null) {
                        HighLightDetailEntity.HighDetail detail = dynamicsItem.highDetail;
                        if (detail != null && detail.vlogEventType == 4) {
                            DynamicsDetailEntity.StarInfo info = getStarInfoAt(items.indexOf(dynamicsItem));
                            FanxingAppFacade.showSingleMvPlay(context, detail.mvOriginId, info != null ? info.userId : 0L);
                        } else if (detail != null) {
                            if (canOpenDetail()) {
                                openItemDetail(dynamicsItem);
                            } else if (AppAdapter.isLiteMode()) {
                                performItemClick();
                            } else if (AppConstants.isHighLightListEnabled()) {
                                openHighLightList(dynamicsItem);
                            } else {
                                DynamicsDetailEntity.StarInfo info = getStarInfoAt(items.indexOf(dynamicsItem));
                                FanxingAppFacade.showHighLightPlayActivity(context, dynamicsItem, info, null);
                            }
                        }
                        DynamicEventHelper.onEvent(context, "fx_dynamics_content_click", AppConstants.getDynamicsEventParam(), dynamicsItem, getEventSource());
                    }
                }
            });
        }

        @Override
        public void inflateContent(int type, ViewStub stub) {
            stub.setLayoutResource(R.layout.dynamics_item_video);
            View content = stub.inflate();
            videoLayout = (AutoPlayVideoLayout) content.findViewById(R.id.dynamics_video_layout);
            // Prepared before use as the player.
            videoLayout.prepare();
            player = videoLayout;
            coverImage = (ImageView) videoLayout.findViewById(R.id.dynamics_video_cover);
            songNameText = (TextView) videoLayout.findViewById(R.id.dynamics_video_song);
            placeholderImage = (ImageView) content.findViewById(R.id.dynamics_video_placeholder);
            videoLayout.findViewById(R.id.video_btn_previous).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (videoListener != null && player != null) {
                        videoListener.onPrevious(player);
                    }
                }
            });
            videoLayout.findViewById(R.id.video_btn_next).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (videoListener != null && player != null) {
                        videoListener.onNext(player);
                    }
                }
            });

            videoLayout.findViewById(R.id.video_btn_voice_on).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticsReporter.onEvent(FanxingAppFacade.getContext(), "fx_dynamics_listpg_video_voice_click", "0");
                    if (videoListener != null && player != null) {
                        videoListener.onVoiceChanged(player, true);
                    }
                }
            });

            videoLayout.findViewById(R.id.video_btn_voice_off).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticsReporter.onEvent(FanxingAppFacade.getContext(), "fx_dynamics_listpg_video_voice_click", "1");
                    if (videoListener != null && player != null) {
                        videoListener.onVoiceChanged(player, false);
                    }
                }
            });
        }


        /**
         * Swaps the player for a placeholder at the portrait size; holders without the placeholder
         * view are left alone.
         */
        public void showPlaceholder() {
            if (placeholderImage == null) {
                return;
            }

            placeholderImage.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);

            ViewGroup.LayoutParams params = placeholderImage.getLayoutParams();
            params.height = portraitHeight;
            params.width = portraitWidth;

            placeholderImage.setLayoutParams(params);
        }

        /**
         * Resets the player first so a recycled card never keeps the last video. Landscape is used
         * unless the horizontal URL is empty and a vertical one exists. Landscape width is the
         * display width minus 26dp and height is width × 382 / 668; for example 1002px gives
         * 573px.
         */
        public void bindHighDetail(final HighLightDetailEntity.HighDetail detail) {
            currentDetail = detail;
            player.reset();

            if (detail == null) {
                return;
            }

            placeholderImage.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);

            String image = detail.horizontalImageUrl;

            isLandscape = true;
            if (TextUtils.isEmpty(detail.horizontalVideoUrl) && !TextUtils.isEmpty(detail.verticalVideoUrl)) {
                image = detail.verticalImageUrl;
                isLandscape = false;
            }

            int minWidth = DisplayUtils.getDisplayWidth(videoLayout.getContext());
            minWidth = minWidth - DisplayUtils.dip2px(videoLayout.getContext(), 26.0F);
            int miniHeight = (int) (minWidth * 382.0F / 668.0F);

            player.setLandscapeWidth(minWidth);
            player.setLandscapeHeight(miniHeight);

            player.setPortraitWidth(portraitWidth);
            player.setPortraitHeight(portraitHeight);

            if (TextUtils.isEmpty(detail.songName)) {
                songNameText.setVisibility(View.GONE);
            } else {
                songNameText.setVisibility(View.VISIBLE);
                songNameText.setText("歌曲：" + detail.songName);
            }

            if (isLandscape) {
                ViewGroup.LayoutParams param = videoLayout.getLayoutParams();
                if (param == null) {
                    param = new ViewGroup.LayoutParams(minWidth, miniHeight);
                } else {
                    param.width = minWidth;
                    param.height = miniHeight;
                }
                videoLayout.setLayoutParams(param);
                player.setVideoUrl(detail.horizontalVideoUrl);
                player.setLandscape(true);

                // Aspect defaults to 4:3 when the detail gives no positive horizontal size.
                int w = 4, h = 3;
                if (detail.horizontalWidth > 0 && detail.horizontalHeight > 0) {
                    Logger.d("TAG", "horizontalWidth: " + detail.horizontalWidth + " horizontalHeight:" + detail.horizontalHeight);
                    w = detail.horizontalWidth;
                    h = detail.horizontalHeight;
                }

                player.setVideoSize(w, h);
            } else {
                ViewGroup.LayoutParams param = videoLayout.getLayoutParams();
                if (param == null) {
                    param = new ViewGroup.LayoutParams(portraitWidth, portraitHeight);
                } else {
                    param.width = portraitWidth;
                    param.height = portraitHeight;
                }
                videoLayout.setLayoutParams(param);
                player.setVideoUrl(detail.verticalVideoUrl);
                player.setLandscape(false);
                // Aspect defaults to 9:16 when the detail gives no positive vertical size.
                int w = 9, h = 16;
                if (detail.verticalWidth > 0 && detail.verticalHeight > 0) {
                    Logger.d("TAG", "verticalWidth: " + detail.verticalWidth + " verticalHeight:" + detail.verticalHeight);
                    w = detail.verticalWidth;
                    h = detail.verticalHeight;
                }
                player.setVideoSize(w, h);
            }

            // The cover fills the player until its image loads, when the callback below changes
            // its sizing.
            ViewGroup.LayoutParams param = coverImage.getLayoutParams();
            if (param != null) {
                param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                param.height = ViewGroup.LayoutParams.MATCH_PARENT;
                coverImage.setLayoutParams(param);
            }

            ImageLoader.with(context)
                    .load(image)
                    .placeholder(R.color.image_placeholder)
                    .resize(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .listener(new FaImageCallback() {
                        @Override
                        public void onResult(Object arg) {
                            onDrawableLoaded((Drawable) arg);
                        }

                        public void onDrawableLoaded(Drawable drawable) {
                            // A recycled holder bound to newer detail ignores a load started for
                            // an older one.
                            if (currentDetail != detail) {
                                return;
                            }

                            ViewGroup.LayoutParams coverParams = coverImage.getLayoutParams();
                            if (coverParams != null) {
                                coverParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                coverParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                if (coverParams instanceof RelativeLayout.LayoutParams) {
                                    ((RelativeLayout.LayoutParams) coverParams).addRule(RelativeLayout.CENTER_IN_PARENT);
                                }
                                // The loaded cover keeps its aspect ratio, is capped at 430dp high
                                // and is centered.
                                coverImage.setMaxHeight(DisplayUtils.dip2px(context, 430.0F));
                                coverImage.setAdjustViewBounds(true);
                                coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                        }
                    }).into(coverImage);
        }
    }

    /**
     * Entrance row showing the unread avatar and amount; it is shown only for logged-in viewers.
     */
    private class MessageEntranceViewHolder extends RecyclerView.ViewHolder {
        private View container;
        private ImageView avatar;
        private TextView amountText;

        public MessageEntranceViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.message_entrance_layout);
            avatar = (ImageView) itemView.findViewById(R.id.message_entrance_avatar);
            amountText = (TextView) itemView.findViewById(R.id.message_entrance_text);
        }


        public void bind(DynamicsDetailEntity.MessageEntranceEntity entity) {
            // A missing entity, an amount of 0 or less, or a logged-out viewer hides the content
            // and clears the click listener.
            if (entity != null && entity.amount > 0 && UserSession.isLogin()) {
                container.setVisibility(View.VISIBLE);
                String logo = ImageUrlHelper.resize(entity.userLogo, "45x45");
                ImageLoader.with(context)
                        .load(logo)
                        .placeholder(R.drawable.default_avatar)
                        .circle().into(avatar);
                // Copied so the listener reports the amount from this bind.
                final int amount = entity.amount;
                amountText.setText(amount + itemView.getContext().getString(R.string.message_entrance_suffix));
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemListener != null) {
                            itemListener.onMessageEntranceClick(v, amount);
                        }
                    }
                });
            } else {
                container.setVisibility(View.GONE);
                itemView.setOnClickListener(null);
            }

        }
    }

    /**
     * Invite tip row; a tap sends event 10.
     */
    private class InviteViewHolder extends RecyclerView.ViewHolder {
        public InviteViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchEvent(10);
                }
            });
        }
    }

    /**
     * Official recommendation row; one handler serves close, follow, logo and name.
     */
    private class OfficialViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView closeButton;
        public ImageView logoImage;
        public TextView nickNameText;
        public TextView followButton;

        public OfficialViewHolder(View itemView) {
            super(itemView);
            closeButton = (ImageView) itemView.findViewById(R.id.official_close);
            closeButton.setOnClickListener(this);
            logoImage = (ImageView) itemView.findViewById(R.id.official_logo);
            logoImage.setOnClickListener(this);
            nickNameText = (TextView) itemView.findViewById(R.id.official_name);
            nickNameText.setOnClickListener(this);
            followButton = (TextView) itemView.findViewById(R.id.official_follow);
            followButton.setOnClickListener(this);

        }

        public void bind() {
            String logo = ImageUrlHelper.resize(ImageUrlUtils.fixUrl(officialInfo.officialUserLogo), "100x100");
            ImageLoader.with(context)
                    .load(logo)
                    .into(logoImage);
            nickNameText.setText(TextUtils.isEmpty(officialInfo.officialNickName) ? DynamicsDetailEntity.OfficialInfo.DEFAULT_NICK_NAME : officialInfo.officialNickName);
        }

        @Override
        public void onClick(View v) {
            // Closing removes the row and saves the time, so getItemCount waits 30 days before
            // adding it again for this viewer.
            if (v.getId() == R.id.official_close) {
                items.remove(officialItem);
                SpHelper.put(context, "last_time_show_official_" + UserSession.getKugouId(), Long.valueOf(System.currentTimeMillis()));
                notifyDataSetChanged();
            } else if (v.getId() == R.id.official_follow) {
                dispatchEvent(12);
            } else if (v.getId() == R.id.official_logo || v.getId() == R.id.official_name) {
                dispatchEvent(13);
            }
        }
    }

    /**
     * Footer placeholder with no bind logic.
     */
    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Any non-null text counts, even an empty one.
     */
    private boolean hasActionText(DynamicsDetailEntity.DynamicsItem item) {
        if (item == null) {
            return false;
        }
        return dynamicHelper != null && dynamicHelper.getActionText(item) != null;
    }


    /**
     * Logged-in viewers see their own 85x85 circular logo; logged-out viewers see the default
     * avatar.
     */
    public void loadUserAvatar(Context context, ImageView view) {
        if (UserSession.isLogin()) {
            String logo = ImageUrlHelper.resize(UserSession.getUserInfo().getUserLogo(), "85x85");
            ImageLoader.with(context)
                    .load(logo)
                    .placeholder(R.drawable.default_avatar)
                    .resize(-1, -1)
                    .circle().into(view);
        } else {
            view.setImageResource(R.drawable.default_avatar);

        }
    }

    /**
     * Same result as createCommentAction.
     */
    public static CommentAction create(DynamicsDetailEntity.DynamicsItem item, DynamicsDetailEntity.StarInfo starInfo) {
        return createCommentAction(item, starInfo);
    }

    /**
     * A null item returns null; item.redPacket must be non-null since its packetId is read.
     * Without a star, the logo and nick name are empty strings.
     */
    public static CommentAction createCommentAction(DynamicsDetailEntity.DynamicsItem item, DynamicsDetailEntity.StarInfo starInfo) {
        if (item == null) {
            return null;
        }
        CommentAction commentAction = new CommentAction(item.id, item.kugouId, item.commentCnt, item.redPacket.packetId, starInfo != null ? starInfo.userLogo : "", starInfo != null ? starInfo.nickName : "");
        return commentAction;
    }

    /**
     * Non-empty text is shown plain inside a visible tag area; empty text gets the default text in
     * tag style while the tag area is hidden. With no provider nothing changes.
     */
    public void bindActionText(BaseViewHolder baseViewHolder) {
        TextView textView = baseViewHolder.actionText;
        if (dynamicHelper != null) {
            String actionString = dynamicHelper.getActionText(baseViewHolder.dynamicsItem);
            if (!TextUtils.isEmpty(actionString)) {
                textView.setText(EmojiHelper.parseEmoji(context, true, textView, actionString));
                textView.setPadding(0, 0, 0, 0);
                textView.setBackgroundResource(0);
                baseViewHolder.tagLayout.setVisibility(View.VISIBLE);
            } else {
                textView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dynamics_action_tag_padding), 0, 0, 0);
                textView.setBackgroundResource(R.drawable.dynamics_bg_action_tag);
                textView.setText(context.getString(R.string.dynamics_action_default));
                baseViewHolder.tagLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same as bindLikeState; exists for callers outside this adapter.
     */
    public static void updateLikeView(Context context, ShineButton likeButton, ImageView likeIcon, TextView likeCount, DynamicsDetailEntity.DynamicsItem item) {
        bindLikeState(context, likeButton, likeIcon, likeCount, item);
    }

    /**
     * Both branches enable the button and icon; the checked state then decides which one shows,
     * the animated button when liked and the static icon otherwise.
     */
    public static void bindLikeState(Context context, ShineButton likeButton, ImageView likeIcon, TextView likeCount, DynamicsDetailEntity.DynamicsItem item) {

        if (item == null) {
            return;
        }
        if (item.isLike == 1) {
            likeButton.setChecked(true);
            likeButton.setEnabled(true);
            likeIcon.setEnabled(true);
            likeCount.setTextColor(context.getResources().getColor(R.color.dynamics_liked_text));

        } else {
            likeCount.setTextColor(SkinManager.getInstance().getColor(SkinColorType.SECONDARY_TEXT));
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

    public List<DynamicsDetailEntity.DynamicsItem> getItems() {
        return items;
    }

    /**
     * The hash must equal the current one and the state must be 1, 2 or 3.
     */
    private boolean isPlayingItem(String hash) {
        if (TextUtils.equals(hash, currentSongHash)) {
            if (currentSongState == 1 || currentSongState == 2 || currentSongState == 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posts an EntryEvent flagged true for this list type only when the hash is the current one
     * and playing.
     */
    public void onSongPlayStateChanged(String hash) {
        if (isPlayingItem(hash)) {
            EventBus2.getDefault().post(new EntryEvent(getListType(), true));
        }
    }

    /**
     * Every dispatchEvent overload sends only while the listener exists and is alive; otherwise
     * the event is dropped silently.
     */
    public void dispatchEvent(int event) {
        if (adapterListener != null && adapterListener.isAlive()) {
            adapterListener.onEvent(event);
        }
    }

    public void dispatchEvent(int event, Object object) {
        if (adapterListener != null && adapterListener.isAlive()) {
            adapterListener.onEvent(event, object);
        }
    }

    public void dispatchEvent(int event, Object target, int arg1, int arg2) {
        if (adapterListener != null && adapterListener.isAlive()) {
            adapterListener.onEvent(event, target, arg1, arg2);
        }
    }
}
