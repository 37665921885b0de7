/*
 * Shows a scrolling feed of posts in a RecyclerView. Each row's view type is the item's
 * contentType, which picks a holder subclass; that subclass fills a shared ViewStub with its own
 * body, while invite, footer and header rows get separate holders. onBindViewHolder fills the
 * parts every post shares (date or pinned/hot badge, rich text, counts, like state, audit banner,
 * expandable more-videos strip) and then the body for that type. Clicks go back through
 * OnDynamicsActionListener or open pages directly. Holders read adapter state: the item list,
 * which getItemCount and setInviteVisible edit in place, the per-post video cache, pending ids,
 * reported audit ids and one static click timestamp.
 */
package com.zaltatro.allinone.watch.dynamic.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.config.DynamicsConfig;
import com.zaltatro.allinone.watch.dynamic.config.DynamicsRouter;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicCheckHelper;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicEventHelper;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicsNavigator;
import com.zaltatro.allinone.watch.dynamic.helper.EmojiHelper;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicsTextHelper;
import com.zaltatro.allinone.watch.dynamic.helper.PlayerController;
import com.zaltatro.allinone.watch.dynamic.helper.RadioEventHelper;
import com.zaltatro.allinone.watch.dynamic.helper.SpanHelper;
import com.zaltatro.allinone.watch.dynamic.helper.ExpandTextMeasurer;
import com.zaltatro.allinone.watch.dynamic.shineview.ShineButton;
import com.zaltatro.allinone.watch.dynamic.widget.AutoPlayVideoLayout;
import com.zaltatro.allinone.watch.dynamic.widget.MultiImageView;
import com.zaltatro.allinone.watch.dynamic.widget.RipperAnimationView;
import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.base.faimage.FaImageCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.skin.DrawableCache;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.view.SimpleExpandableTextView;
import com.zaltatro.fanxing.allinone.common.widget.LinkSpan;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.dynamic.VideoController;
import com.zaltatro.fanxing.allinone.watch.dynamic.viewholder.DynamicViewHolder;
import com.zaltatro.fanxing.allinone.watch.dynamic.viewholder.FooterViewHolder;
import com.zaltatro.fanxing.allinone.watch.dynamic.viewholder.InviteViewHolder;
import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParam;
import com.zaltatro.fanxing.allinone.watch.guard.entity.MoreDynamicsEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LikeChangedEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.RoomJumpHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioPlayerParamsEntity;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity.DynamicsItem;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity.StarInfo;
import com.zaltatro.fanxing.dynamics.entity.HighLightDetailEntity;
import com.zaltatro.fanxing.dynamics.entity.HighLightDetailEntity.HighDetail;
import com.zaltatro.fanxing.modul.mobilelive.songsheet.SongSheetManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DynamicsAdapter extends RecyclerView.Adapter {

    /**
     * Content view types match DynamicsItem.contentType. Each holder also keeps its constant in
     * its position field, and the bind switch reads that field. The 261–263 values are only for
     * rows this adapter inserts itself.
     */
    private static final int SHORT_VIDEO = 3;
    private static final int HIGHT_LIGHT = 5;
    private static final int SONG = 6;
    private static final int SONGSHEET = 7;
    private static final int RADIO = 8;
    private static final int REDPACKET = 9;
    private static final int IMAGE = 1;
    private static final int TYPE_INVITE = 261;
    private static final int TYPE_FOOTER = 262;
    private static final int TYPE_HEADER = 263;

    /**
     * The caller passes this list in by reference. clearItems, getItemCount and setInviteVisible
     * change it in place, so the caller's list also gains or loses the header, footer and invite
     * rows.
     */
    private List<DynamicsDetailEntity.DynamicsItem> items;

    private Fragment fragment;
    private int source;
    /**
     * The header and footer rows are placeholder items that carry only a view type. The adapter
     * finds and removes them again with List.contains and List.remove, so it keeps these same
     * instances for its whole life.
     */
    private DynamicsDetailEntity.DynamicsItem headerItem = new DynamicsDetailEntity.DynamicsItem(TYPE_HEADER);
    private DynamicsDetailEntity.DynamicsItem inviteItem;
    private final DynamicsDetailEntity.DynamicsItem footerItem = new DynamicsDetailEntity.DynamicsItem(TYPE_FOOTER);
    /**
     * Maps a post id to the extra videos loaded for that post's "more" strip. The value may be
     * null or empty when a load returned nothing. updateMoreState treats either case as still
     * loading and shows the spinner.
     */
    private final Map<String, List<DynamicsDetailEntity.DynamicsItem>> expandedVideos = new HashMap<>();
    private OnDynamicsActionListener listener;
    private DynamicsDetailEntity.StarInfo starInfo;
    private boolean showHeader;
    /**
     * Ids of posts to bind with isFollowed set. They come from addPendingIds and are looked up
     * with List.contains, so duplicates have no effect.
     */
    private List<String> pendingIds = new ArrayList<>();

    /**
     * Created on the first content-row creation, from the parent and the list-item layout. Until
     * then updateExpandState treats every text as short.
     */
    private ExpandTextMeasurer textMeasurer;
    /**
     * Post ids whose audit-warning "show" event was already reported, so each id is reported at
     * most once while this adapter lives.
     */
    private final Set<String> warnedIds = new HashSet<>();

    private SongSheetManager songSheetManager = SongSheetManager.getInstance();
    // 是否展示过hot图标
    private boolean hasShownHotIcon = false;
    // 是否展示过up黄色标志
    private boolean hasShownUpIcon = false;
    /**
     * Only read where isSpecialSource() is true. For other sources the layout's default colors
     * stay.
     */
    private boolean darkMode = false;

    /**
     * source is kept for the adapter's lifetime. It decides footer sizing, the header row,
     * dark/light styling, radio launch codes and the event source passed to detail pages.
     */
    public DynamicsAdapter(List<DynamicsDetailEntity.DynamicsItem> items, Fragment fragment, int source,
            boolean isDarkMode) {
        this.items = items;
        this.fragment = fragment;
        this.source = source;
        this.darkMode = isDarkMode;
    }

    public void setListener(OnDynamicsActionListener listener) {
        this.listener = listener;
    }

    /**
     * Inserted rows report the type given to their DynamicsItem constructor, so header, footer and
     * invite rows reach their own holders.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).contentType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Invite, footer and header rows return their holder before textMeasurer is created or the
        // shared list-item layout is inflated.
        if (viewType == TYPE_INVITE) {
            InviteViewHolder viewHolder = new InviteViewHolder(parent);
            viewHolder.setOnInviteClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.isValidClick())
                        return;
                    if (listener != null) {
                        listener.onInviteClick();
                    }
                }
            });
            return viewHolder;
        }

        if (viewType == TYPE_FOOTER) {
            FooterViewHolder viewHolder = new FooterViewHolder(parent);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFooterClick();
                    }
                }
            });
            // For source 17 the footer shows a different tip string and a fixed 200dp height.
            // Other sources keep FooterViewHolder's defaults.
            if (source == 17) {
                viewHolder.setTipText(StringUtils2.getString(ResourceIds.StringRes.dynamics_empty_homepage));
                viewHolder.setHeight(DisplayUtils.dip2px(viewHolder.itemView.getContext(), 200f));
            }
            return viewHolder;
        }

        if (viewType == TYPE_HEADER) {
            DynamicViewHolder viewHolder = new DynamicViewHolder(parent);
            viewHolder.setClickListener(new DynamicViewHolder.ClickListener() {
                @Override
                public void onFirstClick() {
                    if (!ClickThrottle.isValidClick())
                        return;
                    if (listener != null) {
                        listener.onHeaderPrimaryClick();
                    }
                }

                @Override
                public void onSecondClick() {
                    if (!ClickThrottle.isValidClick())
                        return;
                    if (listener != null) {
                        listener.onHeaderSecondaryClick();
                    }
                }
            });
            return viewHolder;
        }

        // Built once from the same layout and text-view id that content rows use, so that
        // measuring matches what a bound row will render.
        if (textMeasurer == null) {
            textMeasurer = new ExpandTextMeasurer(parent, ResourceIds.LayoutIds.dynamics_list_item,
                    ResourceIds.IdRes.dynamics_content_text);
        }

        BaseDynamicViewHolder dynamicViewHolder = null;

        // Every content type inflates the same list-item layout. The subclass constructor passes
        // it to BaseDynamicViewHolder, which calls onInflate to fill the content stub before it
        // looks up the shared views.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutIds.dynamics_list_item,
                parent, false);

        if (viewType == SHORT_VIDEO) {
            dynamicViewHolder = new ShortVideoViewHolder(rootView);
        } else if (viewType == HIGHT_LIGHT) {
            dynamicViewHolder = new HighLightViewHolder(rootView);
        } else if (viewType == SONG) {
            dynamicViewHolder = new SongViewHolder(rootView);
        } else if (viewType == SONGSHEET) {
            dynamicViewHolder = new SongSheetViewHolder(rootView);
        } else if (viewType == RADIO) {
            dynamicViewHolder = new RadioViewHolder(rootView);
        } else if (viewType == REDPACKET) {
            dynamicViewHolder = new RedPacketViewHolder(rootView);
        } else if (viewType == IMAGE) {
            dynamicViewHolder = new ImageViewHolder(rootView);
        }

        // A type the adapter doesn't know, such as a new server value, gets an image holder. That
        // holder's position is IMAGE, so binding runs the image branch and hides the grid when the
        // item has no images.
        if (dynamicViewHolder == null) {
            dynamicViewHolder = new ImageViewHolder(rootView);
        }

        return dynamicViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        // The item is read before the null checks. A null entry in the list returns early and
        // leaves whatever the recycled holder showed before.
        final DynamicsDetailEntity.DynamicsItem item = items.get(position);
        if (rawHolder == null || item == null) {
            return;
        }

        // Invite rows only show the current starInfo. Footer and header rows then fall through the
        // instanceof check below and get no binding here.
        if (rawHolder instanceof InviteViewHolder) {
            InviteViewHolder inviteHolder = (InviteViewHolder) rawHolder;
            inviteHolder.bindStarInfo(starInfo);
            return;
        }

        if (!(rawHolder instanceof BaseDynamicViewHolder)) {
            return;
        }

        final BaseDynamicViewHolder holder = (BaseDynamicViewHolder) rawHolder;
        final Context context = holder.itemView.getContext();

        // holder.item must be set before anything else, because every click listener built in the
        // holder constructor reads it when the tap happens, not at bind time.
        holder.item = item;
        holder.bindAuditInfo(item);
        // True only when a logged-in viewer's kugouId equals the star's, so private posts are
        // visible to the star themself. A null starInfo makes it false.
        holder.isPrivateVisible = UserSession.isLoggedIn()
                && starInfo != null && (UserSession.getKugouId() == starInfo.kugouId);
        holder.starInfoHolder = starInfo;
        holder.isGuard = showHeader;
        // isFollowed is carried into detail pages through trackAction and is true when
        // addPendingIds supplied this post's id.
        holder.isFollowed = isPending(item.id);
        holder.bindMoreVideos(item);

        // The year label is hidden for each bind and shown again only by the first-of-year check
        // below, because the holder may be recycled from a row that showed one.
        holder.yearText.setVisibility(View.GONE);

        // Pinned or hot posts show a badge instead of the day and month. When both flags are 1,
        // isHot wins and the hot icon is used.
        if (item.isTop == 1 || item.isHot == 1) {
            holder.topIcon.setVisibility(View.VISIBLE);

            holder.dayText.setVisibility(View.GONE);
            holder.monthText.setVisibility(View.GONE);

            boolean isHot = item.isHot == 1;
            int iconId = isHot ? ResourceIds.DrawableRes.dynamics_icon_hot : ResourceIds.DrawableRes.dynamics_icon_top;

            holder.topIcon.setImageResource(iconId);

            // Each badge's exposure event fires at most once per adapter instance. The two flags
            // are separate, so one hot and one pinned row each report once.
            if (!hasShownUpIcon && !isHot) {
                hasShownUpIcon = true;
                StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_dynamics_upicon_show", "1", null, null,
                        StatisticsReporter.getPageParams());
            } else if (!hasShownHotIcon && isHot) {
                hasShownHotIcon = true;
                StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_dynamics_hoticon_show", "1", null, null,
                        StatisticsReporter.getPageParams());
            }

        } else {
            holder.topIcon.setVisibility(View.GONE);
            holder.dayText.setVisibility(View.VISIBLE);
            holder.monthText.setVisibility(View.VISIBLE);

            // For dated rows, the year is shown above the first post of each year. Example: the
            // previous row is dated, not pinned, and from the year before this row, so isFirst
            // stays true and the year label appears. If both rows share a year, the label stays
            // hidden.
            DynamicsDetailEntity.DynamicsItem prev = null;
            // addTime is in seconds. Multiplying by 1000L gives milliseconds and keeps the product
            // a long, so large timestamps don't overflow int.
            DateUtils.DateParts dateParts = DateUtils.getDateParts(item.addTime * 1000L);
            holder.dayText.setText(String.valueOf(dateParts.day));
            holder.monthText.setText(String.valueOf(dateParts.month) + "月");

            // A parsed year of 0 skips the year label entirely, whatever the neighbouring rows
            // hold.
            if (dateParts.year != 0) {
                boolean isFirst = true;
                if (position != 0) {
                    prev = items.get(position - 1);

                    // A previous row that is missing, undated or pinned/hot doesn't count as a
                    // dated neighbour, so the year is shown again on this row.
                    if (prev == null || prev.addTime <= 0
                            || (prev != null && (prev.isTop == 1 || prev.isHot == 1))) {
                        isFirst = true;
                    } else {
                        isFirst = false;
                    }
                    if (isFirst == false) {
                        DateUtils.DateParts prevPart = DateUtils.getDateParts(prev.addTime * 1000L);
                        if (dateParts.year != prevPart.year)
                            isFirst = true;
                    }
                }
                if (isFirst) {
                    holder.yearText.setVisibility(View.VISIBLE);
                    holder.yearText.setText(String.valueOf(dateParts.year));
                }
            }
        }

        // reset() clears expansion state left from the holder's previous post before the new text
        // is measured and set.
        holder.contentText.reset();

        // 收起文本
        holder.expandText.setText("全文");
        holder.expandText.setVisibility(View.GONE);

        // The room entry is dimmed to 0.3 and shows a toast instead of opening only when a
        // logged-in viewer has no room and the star has no room either. Logged-out viewers always
        // see it at full opacity.
        boolean isRoomLive = false;
        if ((UserSession.getUserInfo() != null && UserSession.getUserInfo().getRoomId() > 0)
                || (holder.starInfoHolder != null && holder.starInfoHolder.roomId > 0)) {
            isRoomLive = true;
        }
        holder.roomEntry.setAlpha(UserSession.isLoggedIn() && !isRoomLive ? 0.3f : 1f);
        final boolean isLiveRoom = isRoomLive;
        holder.roomEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // canInteract runs first, so a blocked post neither shows the toast nor opens the
                // detail page.
                if (!DynamicCheckHelper.canInteract(context, item))
                    return;
                if (UserSession.isLoggedIn() && !isLiveRoom) {
                    FxToast.show(AppFacade.getContext(), ResourceIds.StringRes.dynamics_room_entry_unavailable, 0, 1);
                } else {
                    StatisticsReporter.onEvent(FanxingAppFacade.getApplication(),
                            "fx_room_dynamicspg_click", "5", StatisticsReporter.getPageParams());
                    holder.onActionClick(1);
                }
            }
        });

        // An empty title hides both the text and the divider. A recycled holder must not keep the
        // previous post's text.
        if (TextUtils.isEmpty(item.contentTitle)) {
            holder.contentText.setVisibility(View.GONE);
            holder.bottomDivider.setVisibility(View.GONE);
        } else {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.bottomDivider.setVisibility(View.VISIBLE);

            final SpannableStringBuilder spanText = new SpannableStringBuilder();

            // Each related star is added before the body as an "@nickname " link that carries the
            // kugouId. The links appear in list order.
            if (item.relateStarInfos != null && item.relateStarInfos.size() > 0) {

                // The kugouId comes back as a string and is parsed to long. If parsing fails, the
                // exception is caught and the tap does nothing.
                LinkSpan.ChatMessageFilter listener = new LinkSpan.ChatMessageFilter() {
                    @Override
                    public void onLinkClick(String kugouId) {

                        try {
                            if (ClickThrottle.isValidTap()) {
                                FanxingAppFacade.showUserInfoByKugouId(context, Long.parseLong(kugouId), 2, false);
                            }
                        } catch (Exception e) {

                        }

                    }
                };
                for (DynamicsDetailEntity.RelateStarInfo info : item.relateStarInfos) {
                    SpanHelper.appendLink(spanText, "@" + info.relateNickName + " ", "" + info.relateKugouId,
                            Color.parseColor("#FF3C639F"), listener);
                }

            }

            // The text is built in stages: emoji spans first, then topic spans, then @-mention
            // spans, and the result is appended after the related-star links.
            SpannableString kgUrlSpan = EmojiHelper.parseEmoji(context, true,
                    holder.contentText, item.contentTitle);

            // contentType is filled from the adapter source, not the item's type. Colors are set
            // only for special sources, and the TextView's base color is updated to match.
            DynamicsTextHelper.SpanConfig config = new DynamicsTextHelper.SpanConfig();
            config.contentType = source;
            if (isSpecialSource()) {
                if (darkMode) {
                    config.textColor = ContextCompat.getColor(context, ResourceIds.ColorRes.dynamics_text_dark);
                    config.highlightColor = ContextCompat.getColor(context, ResourceIds.ColorRes.dynamics_highlight_dark);
                    holder.contentText.setTextColor(ContextCompat.getColor(context, ResourceIds.ColorRes.dynamics_text_dark));
                } else {
                    config.textColor = ContextCompat.getColor(context, ResourceIds.ColorRes.dynamics_text_light);
                    config.highlightColor = ContextCompat.getColor(context, ResourceIds.ColorRes.dynamics_highlight_light);
                    holder.contentText.setTextColor(ContextCompat.getColor(context, ResourceIds.ColorRes.dynamics_text_light));
                }
            }

            SpannableString topicText = DynamicsTextHelper.addTopicSpans(context, kgUrlSpan,
                    item.topics, config);

            SpannableString atText = DynamicsTextHelper.applyAtSpans(context, topicText,
                    item.atInfo, config);

            spanText.append(atText);

            // holder.position is the view-type constant. This branch therefore runs only for
            // HighLightViewHolder rows, not short-video rows, and only for MV posts (vlogEventType
            // 4).
            if (holder.position == HIGHT_LIGHT
                    && item.highDetail != null && item.highDetail.vlogEventType == 4) {
                LinkSpan.ChatMessageFilter listener = new LinkSpan.ChatMessageFilter() {
                    @Override
                    public void onLinkClick(String kugouId) {
                        if (ClickThrottle.isValidTap()) {
                            FanxingAppFacade.showSingleMvPlay(context, item.highDetail.mvOriginId,
                                    holder.starInfoHolder != null ? holder.starInfoHolder.userId : 0,
                                    false);
                        }
                    }
                };
                // Adds an MV icon and then a link. Tapping the link opens the single-MV player
                // with the MV id and the star's userId, or 0 when no star is set.
                SpanHelper.appendDrawable(spanText,
                        context.getResources().getDrawable(ResourceIds.DrawableRes.dynamics_icon_mv));
                try {
                    SpanHelper.appendLink(spanText, " 查看完整MV", "" + item.highDetail.mvOriginId,
                            Color.parseColor("#FF3C639F"), listener);
                } catch (Exception e) {
                }
            }

            // Without LinkMovementMethod the ClickableSpans added above would not receive taps.
            holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());

            holder.contentText.setText(spanText);
            // Must run after setText, because it measures the final spanned text and may toggle
            // the view that now holds it.
            updateExpandState(holder, spanText);

        }

        // 赞评礼
        holder.commentCountText
                .setText(item.commentCnt <= 0 ? FanxingAppFacade.getApplication()
                        .getText(ResourceIds.StringRes.dynamics_comment)
                        : NumberFormatUtils.formatCount(item.commentCnt));

        // A count of zero or less shows the label text instead of a number. The comment and gift
        // counts above and below follow the same rule.
        holder.likeCountText
                .setText(item.likeCnt <= 0 ? FanxingAppFacade.getApplication()
                        .getText(ResourceIds.StringRes.dynamics_like)
                        : NumberFormatUtils.formatCount(item.likeCnt));
        holder.giftCountText
                .setText(item.giftCnt <= 0 ? FanxingAppFacade.getApplication()
                        .getText(ResourceIds.StringRes.dynamics_gift)
                        : NumberFormatUtils.formatCount(item.giftCnt));

        // The action bar carries the post id as its plain tag and the whole item under a keyed
        // tag, for code that finds rows by tag. Posts with no id set neither tag.
        if (!TextUtils.isEmpty(item.id)) {
            holder.actionBar.setTag(item.id);
            holder.actionBar.setTag(ResourceIds.IdRes.dynamics_item_tag, item);
        }

        // DynamicsFeedAdapter's shared helper sets the like button, icon and count from the item.
        DynamicsFeedAdapter.bindLikeState(context, holder.likeButton, holder.iconView,
                holder.likeCountText, item);

        // This switch uses the holder's construction-time type, not the adapter position. A
        // fallback image holder for an unknown contentType therefore takes the IMAGE case.
        switch (holder.position) {
            case IMAGE:
                if (holder instanceof ImageViewHolder) {
                    ImageViewHolder imageHolder = (ImageViewHolder) holder;
                    final List<DynamicsDetailEntity.DynamicsPhoto> imgs = item.imgs;
                    // With no images the grid is hidden. The like controls are not re-enabled
                    // here, unlike the branch that has images.
                    if (imgs != null && imgs.size() > 0) {

                        // Images are blurred when the post is private, the viewer has no priority
                        // access and isn't the star. The result is stored on the item as
                        // isRealPrivate, which the click handler below reads.
                        boolean isPrivateGuard = item.isPrivate() && !(item.ishasPriority())&& !holder.isPrivateVisible;
                        imageHolder.imageGrid.setBlur(isPrivateGuard);
                        imageHolder.imageGrid.setPrivate(item.isPrivate());
                        imageHolder.imageGrid.setGuard(holder.isPrivateVisible);
                        item.isRealPrivate = isPrivateGuard;
                        imageHolder.imageGrid.setVisibility(View.VISIBLE);
                        imageHolder.imageGrid.setImages(imgs);

                        // Tap order: a follow change already pending only tells the listener to
                        // refresh. Otherwise private photos report a guard/non-guard stat. A
                        // real-private photo then asks logged-out viewers to log in, or shows a
                        // follow or fan-level dialog. Only non-private photos open the viewer.
                        imageHolder.imageGrid.setImageClickListener(new MultiImageView.OnImageClickListener() {

                            @Override
                            public void onImageClick(View view, int imgPos) {
                                if (ClickThrottle.isValidTap()) {

                                    // followStateChanged short-circuits everything else, so the
                                    // listener can reload before any gating runs against stale
                                    // follow data.
                                    if (item.followStateChanged && listener != null) {
                                        listener.onFollowChanged(true, item.kugouId, item.id);
                                    } else {
                                        if (!holder.isPrivateVisible && item.isPrivate()) {
                                            if (holder.isGuard) {
                                                StatisticsReporter.onEvent(context,
                                                        FAStatisticsKey.fx_dynamics_photo_guard_click.getKey(),
                                                        holder.starInfoHolder != null ? ("" + holder.starInfoHolder.kugouId) : "");
                                            } else {
                                                StatisticsReporter.onEvent(context,
                                                        FAStatisticsKey.fx_dynamics_photo_not_guard_click.getKey(),
                                                        holder.starInfoHolder != null ? ("" + holder.starInfoHolder.kugouId) : "");
                                            }
                                        }
                                        // Only locked photos need login. Non-private photos open
                                        // the viewer even when logged out.
                                        if (item.isRealPrivate && !UserSession.isLoggedIn()) {
                                            FanxingAppFacade.startLogin(context);
                                            return;
                                        }
                                        if (item.isRealPrivate) {
                                            if (item.followed) {
                                                // Example: with a fan-level limit of L, a follower
                                                // at level L tells the listener to refresh without a
                                                // dialog. A follower at level L−1 gets the upgrade
                                                // dialog.
                                                if (item.intimacyLevel >= AppConstants.getFanLevelLimit()) {
                                                    if (listener != null)
                                                        listener.onFollowChanged(false, item.kugouId, item.id);
                                                } else {
                                                    String msg = "粉丝等级需达到" + AppConstants.getFanLevelLimit() + "级\n看直播或送礼都可加速升级哦~";
                                                    // The OK button takes the viewer to the star's room.
                                                    // Nothing happens if starInfo is null when the
                                                    // dialog is confirmed.
                                                    DialogUtils.showConfirmDialog(context, msg, "前往了解", "取消", new DialogCallbacks.OnDialogClickListener() {
                                                        @Override
                                                        public void onOKClick(DialogInterface dialog) {
                                                            dialog.dismiss();
                                                            if (holder.starInfoHolder != null) {
                                                                // Without the new room flow the room opens directly.
                                                                // With it, trackAction(6) opens the detail page with
                                                                // action 6 and obeys the shared one-second click
                                                                // guard.
                                                                if (!LiveRoomConfig.isNewRoomEnabled()) {
                                                                    RoomJumpHelper.enterRoom(context,
                                                                            (int) holder.starInfoHolder.roomId, holder.starInfoHolder.kugouId, holder.starInfoHolder.userId, holder.starInfoHolder.nickName, true, false);
                                                                } else {
                                                                    holder.trackAction(6);
                                                                }
                                                            }
                                                        }

                                                        @Override
                                                        public void onCancelClick(DialogInterface dialog) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                }
                                            } else {
                                                String msg;
                                                if (item.intimacyLevel >= AppConstants.getFanLevelLimit()) {
                                                    msg = "您的粉丝等级已达到" + AppConstants.getFanLevelLimit() + "级\n关注主播即可解锁特权~";
                                                } else {
                                                    msg = "粉丝等级需达到" + AppConstants.getFanLevelLimit() + "级才能解锁特权，\n关注主播加入粉丝团吧~";
                                                }
                                                // Non-followers see one of two messages, depending
                                                // on whether their fan level already meets the
                                                // limit. Both messages offer to follow.
                                                DialogUtils.showConfirmDialog(context, msg, "关注主播", "取消", new DialogCallbacks.OnDialogClickListener() {
                                                    @Override
                                                    public void onOKClick(DialogInterface dialog) {
                                                        dialog.dismiss();
                                                        if (holder.starInfoHolder != null) {
                                                            FollowParam param = new FollowParam();
                                                            param.setSource("dynamics_list");
                                                            param.setDynamicId(item.id);
                                                            param.setKugouId(holder.starInfoHolder.kugouId);
                                                            // The follow request marks the star as live when
                                                            // roomId > 0. Only success tells the listener to
                                                            // refresh, and failures are ignored.
                                                            FollowHelper.followWithFlagAndCallback(context, holder.starInfoHolder.userId, holder.starInfoHolder.roomId > 0, false, param, new FollowHelper.FollowCallback() {
                                                                @Override
                                                                public void onSuccess() {
                                                                    if (listener != null)
                                                                        listener.onFollowChanged(false, item.kugouId, item.id);
                                                                }

                                                                @Override
                                                                public void onFail(int errCode, String msg) {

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

                                            return;
                                        } else {
                                            if (listener != null) {
                                                // Immersive mode opens the full-screen image page at
                                                // section 0. Otherwise the listener's plain image
                                                // viewer is used.
                                                if (DynamicsConfig.isImmersiveEnabled()) {
                                                    listener.onOpenFullScreenImage(item, 0, imgPos);
                                                } else {
                                                    listener.onImageClick(item, imgPos);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        });
                        // Only rows with images re-enable the like controls here.
                        holder.likeButton.setEnabled(true);
                        holder.iconView.setEnabled(true);
                    } else {
                        imageHolder.imageGrid.setVisibility(View.GONE);
                    }
                }
                break;
            case HIGHT_LIGHT:
                if (holder instanceof HighLightViewHolder) {
                    HighLightViewHolder highLightViewHolder = (HighLightViewHolder) holder;
                    // The item is stored on the play button's tag because the click listener,
                    // built once per holder, reads the current post from that tag.
                    if (item.highDetail != null) {
                        highLightViewHolder.videoController.bindItem(item);
                        highLightViewHolder.playButton.setTag(item);
                        highLightViewHolder.bindHighDetail(item.highDetail);
                    } else {
                        highLightViewHolder.showFallbackCover();
                    }
                }
                break;
            case SHORT_VIDEO:
                if (holder instanceof ShortVideoViewHolder) {
                    ShortVideoViewHolder shortVideoHolder = (ShortVideoViewHolder) holder;
                    // Short videos that failed audit, or that have no video entity, show the
                    // fixed-size fallback cover, and their play button tag is left as it was.
                    if (item.isAuditFailedShortVideo() || item.shortVideoEntity == null) {
                        shortVideoHolder.showFallbackCover();
                    } else {
                        shortVideoHolder.playButton.setTag(item);
                        shortVideoHolder.videoController.bindItem(item);
                        shortVideoHolder.bindShortVideo(item.shortVideoEntity);
                    }
                }
                break;
            case SONG:
                if (holder instanceof SongViewHolder) {
                    SongViewHolder songHolder = (SongViewHolder) holder;
                    songHolder.root.setTag(item);

                    final DynamicsDetailEntity.DynamicsSong song = item.song;
                    if (song != null) {
                        songHolder.position = position;
                        songHolder.songNameText
                                .setText(TextUtils.isEmpty(song.songName) ? "" : song.songName);
                        songHolder.singerNameText
                                .setText(TextUtils.isEmpty(song.singerName) ? "" : song.singerName);
                        songHolder.originalIcon
                                .setVisibility(song.original == 1 ? View.VISIBLE
                                        : View.GONE);
                        String url = ImageUrlHelper.formatUrl(song.cover);

                        ImageLoader.with(context)
                                .load(url)
                                .placeholder(ResourceIds.DrawableRes.dynamics_default_cover)
                                .into(songHolder.coverImage);

                        // -1 is the only value that triggers a lookup. The result is written back
                        // onto the song, so later binds reuse it. Logged-out viewers keep -1,
                        // which shows as not collected.
                        if (song.isCollected == -1 && UserSession.isLoggedIn()) {
                            song.isCollected = SongSheetManager.getInstance().getCollectState(song.hash);
                        }
                        DynamicsFeedAdapter
                                .setSwitchIcon(song.isCollected == 1, songHolder.collectButton);

                        // The collect toggle opens login on the top activity for logged-out users.
                        // Otherwise it removes the song when isCollected is 1 and adds it in every
                        // other case, including -1.
                        songHolder.collectButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!ClickThrottle.isValidTap())
                                    return;
                                if (!UserSession.isLoggedIn()) {
                                    FanxingAppFacade
                                            .startLogin((Context) FanxingAppFacade.getTopActivity());
                                    return;
                                }
                                if (song.isCollected == 1) {
                                    songSheetManager.removeFromSheet(song);
                                } else {
                                    songSheetManager.addToSheet(song);
                                }
                            }
                        });

                        // Tagging the button with the song hash lets code outside the bind find
                        // the button for a given song.
                        songHolder.collectButton.setTag(song.hash);

                    }
                }
                break;
            case SONGSHEET:
                if (holder instanceof SongSheetViewHolder) {
                    SongSheetViewHolder songSheetHolder = (SongSheetViewHolder) holder;
                    songSheetHolder.rootView.setTag(item);
                    // The root is tagged even when songSheet is null, because the click listener
                    // reads the item from the tag and then checks songSheet itself.
                    DynamicsDetailEntity.SongSheet songSheet = item.songSheet;
                    if (songSheet != null) {
                        songSheetHolder.position = position;
                        songSheetHolder.nameText.setText(TextUtils.isEmpty(songSheet.name) ? ""
                                : songSheet.name);
                        songSheetHolder.countText.setText(songSheet.count + "首");
                        String url = ImageUrlHelper.formatUrl(songSheet.pic);

                        ImageLoader.with(context)
                                .load(url)
                                .placeholder(ResourceIds.DrawableRes.dynamics_default_cover)
                                .into(songSheetHolder.coverImage);
                    }
                }
                break;
            case RADIO:
                if (holder instanceof RadioViewHolder) {
                    RadioViewHolder radioHolder = (RadioViewHolder) holder;
                    radioHolder.rootView.setTag(item);
                    // Radio rows reuse the song-sheet layout. The radio name goes into nameText
                    // and the radio's name field into the count slot.
                    DynamicsDetailEntity.DynamicsRadio songSheet = item.radio;
                    if (songSheet != null) {
                        radioHolder.nameText
                                .setText(TextUtils.isEmpty(songSheet.radioName) ? ""
                                        : songSheet.radioName);
                        radioHolder.countText
                                .setText(TextUtils.isEmpty(songSheet.name) ? "" : songSheet.name);
                        String url = ImageUrlHelper.formatUrl(songSheet.pic);
                        ImageLoader.with(context)
                                .load(url)
                                .placeholder(ResourceIds.ColorRes.dynamics_placeholder)
                                .into(radioHolder.coverImage);
                    }
                }
                break;

            case REDPACKET:
                if (holder instanceof RedPacketViewHolder) {
                    final RedPacketViewHolder packetHolder = (RedPacketViewHolder) holder;
                    DynamicsDetailEntity.RedPacketEntity redPacket = item.redPacket;
                    // A null red packet leaves every packet view as the recycled holder had it.
                    if (redPacket != null) {
                        if (redPacket.fetchCnt > 0) {
                            // The open button is shown when fetchCnt > 0, unless the packet is
                            // unreceived, the viewer isn't a receiver and the feature is off.
                            // Example: fetchCnt 3, received 1 gives a visible button with the
                            // count and action 2. fetchCnt 0 always hides it.
                            if (redPacket.received == 0 && redPacket.isReceiver == 0 && !AppConstants.isRedPacketEnabled()) {
                                packetHolder.openButton.setVisibility(View.INVISIBLE);
                            } else {
                                packetHolder.openButton.setVisibility(View.VISIBLE);
                                packetHolder.countText.setText(FanxingAppFacade.getApplication().
                                        getString(ResourceIds.StringRes.dynamics_red_packet_fetch_count, redPacket.fetchCnt));
                                packetHolder.openButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        packetHolder.onActionClick(2);
                                    }
                                });
                            }
                        } else {
                            packetHolder.openButton.setVisibility(View.INVISIBLE);
                        }
                        // Type 0 shows no label. Any other type shows the resource label, which
                        // the not-receiver branch below may clear again.
                        String type = redPacket.type == 0 ? ""
                                : FanxingAppFacade.getApplication().getString(ResourceIds.StringRes.dynamics_red_packet_type);
                        packetHolder.typeText.setText(type);

                        // The hint and the status area are reset for every bind, because only the
                        // not-receiver case swaps them.
                        packetHolder.hintText.setVisibility(View.GONE);
                        packetHolder.statusArea.setVisibility(View.VISIBLE);
                        // The status checks run in priority order: received, then not a receiver,
                        // then finished, then expired, then claimable. A received packet shows
                        // "received" at 0.6 alpha even if it has also expired.
                        if (redPacket.received == 1) {
                            packetHolder.statusText.setText(ResourceIds.StringRes.dynamics_red_packet_received);
                            packetHolder.statusArea.setAlpha(0.6f);
                        } else if (redPacket.isReceiver == 0) {
                            packetHolder.hintText.setVisibility(View.VISIBLE);
                            packetHolder.statusArea.setVisibility(View.GONE);
                            packetHolder.typeText.setText("");
                        } else if (redPacket.finished == 1) {
                            packetHolder.statusText.setText(ResourceIds.StringRes.dynamics_red_packet_finished);
                            packetHolder.statusArea.setAlpha(0.6f);
                        } else if (redPacket.expired == 1) {
                            packetHolder.statusText.setText(ResourceIds.StringRes.dynamics_red_packet_expired);
                            packetHolder.statusArea.setAlpha(0.6f);
                        } else {
                            packetHolder.statusText
                                    .setText(redPacket.type == 1 ? ResourceIds.StringRes.dynamics_red_packet_action_special
                                            : ResourceIds.StringRes.dynamics_red_packet_action);
                            packetHolder.statusArea.setAlpha(1);
                        }

                        packetHolder.container.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                packetHolder.onActionClick(3);
                            }
                        });
                    }
                }
                break;
        }

    }

    /**
     * Only read during binds and clicks. Callers need to refresh the list for rows already on
     * screen to pick up a new star.
     */
    public void setStarInfo(DynamicsDetailEntity.StarInfo starInfo) {
        this.starInfo = starInfo;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    /**
     * Clears the caller's list and the video cache without notifying, so the caller is expected to
     * call a notify method afterwards.
     */
    public void clearItems() {
        items.clear();
        expandedVideos.clear();
    }

    public void clearPendingIds() {
        pendingIds.clear();
    }

    /**
     * Appends to the existing ids. A null or empty list is ignored, and clearPendingIds is the
     * only way to drop entries.
     */
    public void addPendingIds(List<String> pendingIds) {
        if (pendingIds != null && pendingIds.size() > 0)
            this.pendingIds.addAll(pendingIds);
    }

    /**
     * Text is measured against the screen width minus 26dp. Example: with a 1080px screen at
     * density 3, maxWidth is 1080 − 78 = 1002px. Without a measurer, isLong stays false and the
     * "full text" button stays hidden.
     */
    private void updateExpandState(BaseDynamicViewHolder holder, CharSequence text) {
        final int maxWidth = DisplayUtils.getScreenWidth(holder.itemView.getContext())
                - DisplayUtils.dip2px(holder.itemView.getContext(),
                26);
        boolean isLong = false;
        if (textMeasurer != null)
            isLong = textMeasurer.needsExpand(maxWidth, text,
                    holder.contentText.getCollapsedLines());
        // toggle() is called only for long text, starting from the state reset() set earlier in
        // the bind.
        if (isLong) {
            holder.contentText.toggle();
        }
        holder.expandText.setVisibility(isLong ? View.VISIBLE
                : View.GONE);
    }

    /**
     * Only rows currently attached to the RecyclerView are updated. item.commentCnt is not
     * changed, so a later rebind shows the item's stored count.
     */
    public void updateCommentCount(RecyclerView rv, String dynId, long count) {
        if (TextUtils.isEmpty(dynId)) {
            return;
        }

        // Header, footer and invite children are skipped because findViewHolder returns null for
        // holders that aren't BaseDynamicViewHolder.
        for (int index = 0; index < rv.getChildCount(); index++) {
            View view = rv.getChildAt(index);
            BaseDynamicViewHolder holder = findViewHolder(rv, view);
            if (holder != null && holder.item != null) {
                if (dynId.equals(holder.item.id)) {
                    holder.commentCountText
                            .setText(count == 0 ? "评论" : NumberFormatUtils
                                    .formatCount(count));
                }
            }
        }
    }

    /**
     * Returns null for a null list or an index out of range instead of throwing.
     */
    public DynamicsDetailEntity.DynamicsItem getItem(int pos) {
        if (items != null && pos >= 0 && pos < items.size()) {
            return items.get(pos);
        }
        return null;
    }

    private BaseDynamicViewHolder findViewHolder(RecyclerView recyclerView, View view) {
        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
        if (viewHolder instanceof BaseDynamicViewHolder) {
            return (BaseDynamicViewHolder) viewHolder;
        }
        return null;
    }

    /**
     * Empty ids and an empty pending list return false without a lookup.
     */
    private boolean isPending(String entryId) {
        if (!TextUtils.isEmpty(entryId) && pendingIds != null && pendingIds.size() > 0) {
            return pendingIds.contains(entryId);
        }
        return false;
    }

    /**
     * For source 17 this call also edits the list: the header goes at index 0, and the footer is
     * kept only while there are no real posts. Example: an empty list becomes [header, footer]
     * with size 2. After three posts are added, the size is 5, so the footer is removed and 4 is
     * returned.
     */
    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            if (source == 17) {
                // Index 0 is used when the header is missing, so an invite row added earlier is
                // pushed to index 1.
                if (!items.contains(headerItem)) {
                    items.add(0, headerItem);
                }

                // The footer is removed only once the list holds more than two rows, so [header,
                // footer] stays as the empty state.
                if (items.contains(footerItem)) {
                    if (items.size() > 2) {
                        items.remove(footerItem);
                    }
                } else {
                    if (items.size() <= 1)
                        items.add(footerItem);
                }
            }
        }
        return items.size();
    }

    /**
     * Puts a single invite row at index 0, and a footer as well when the list was empty. The
     * exposure event fires only when the row is actually inserted. Hiding removes the row but
     * leaves that footer. Every call notifies the whole list.
     */
    public void setInviteVisible(boolean visible) {
        if (items == null) {
            return;
        }

        if (visible) {
            if (inviteItem == null) {
                inviteItem = new DynamicsDetailEntity.DynamicsItem(TYPE_INVITE);
            }
            // isZero is read before the invite is inserted. Afterwards the list is never empty.
            boolean isZero = items.isEmpty();
            if (!items.contains(inviteItem)) {
                StatisticsReporter.onEvent(FanxingAppFacade.getApplication(),
                        "fx_dynamics_invite_update_show", StatisticsReporter.getPageParams());
                items.add(0, inviteItem);
                if (isZero)
                    items.add(footerItem);
            }
        } else {
            if (inviteItem != null) {
                items.remove(inviteItem);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * The items parameter hides the field, so the list is reached through this.items. Only the
     * first post whose id matches is updated.
     */
    public void updateMoreVideos(DynamicsDetailEntity.DynamicsItem entryItem,
            MoreDynamicsEntity items) {
        if (entryItem == null)
            return;

        DynamicsDetailEntity.DynamicsItem dynamicsItem;
        for (int i = 0; i < this.items.size(); i++) {
            dynamicsItem = this.items.get(i);
            if (TextUtils.equals(dynamicsItem.id, entryItem.id)) {
                // Posts with no more-videos section are left unchanged and not notified.
                if (dynamicsItem.noMoreVideos())
                    return;

                List<DynamicsDetailEntity.DynamicsItem> videos = null;

                if (items != null)
                    videos = items.getVideoList(dynamicsItem.more.type);
                if (videos != null && !videos.isEmpty()) {
                    dynamicsItem.more.isSelected = true;
                } else {
                    dynamicsItem.more.isSelected = false;
                }
                // The result is stored even when it is null or empty. updateMoreState then keeps
                // the spinner, while isSelected has been set to false.
                expandedVideos.put(entryItem.id, videos);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Reuses the highlight holder's layout and binding. It calls the constructor that takes a view
     * type, which sets no play listener, so only the listener below handles taps.
     */
    private class ShortVideoViewHolder extends HighLightViewHolder {

        public ShortVideoViewHolder(View itemView) {
            super(itemView, SHORT_VIDEO);
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ClickThrottle.isValidClick())
                        return;

                    if (view.getTag() != null
                            && view.getTag() instanceof DynamicsDetailEntity.DynamicsItem) {
                        DynamicsDetailEntity.DynamicsItem item
                                = (DynamicsDetailEntity.DynamicsItem) view.getTag();

                        if (listener != null) {
                            if (DynamicsConfig.isImmersiveEnabled()) {
                                listener.onOpenFullScreen(item, 0);
                            } else {
                                listener.onPlayShortVideo(item);
                            }
                        }
                    }
                }
            });
        }

        /**
         * Copies only the vertical link and cover into a new HighDetail. If the link is non-empty,
         * bindHighDetail takes the vertical 9:16 branch. If it is empty, both URLs are empty and
         * the horizontal branch runs.
         */
        public void bindShortVideo(DynamicsDetailEntity.DynamicsShortVideo info) {
            HighLightDetailEntity.HighDetail highDetail = new HighLightDetailEntity.HighDetail();
            highDetail.verticalVideoUrl = info.getLink();
            highDetail.verticalImageUrl = ImageUrlUtils.getCoverUrl(info.list_cover);
            highDetail.songName = info.song;

            super.bindHighDetail(highDetail);

        }
    }

    /**
     * Highlight rows show an auto-playing video, or a fixed-size cover when there is no detail.
     * The 119×159dp vertical size below is computed once, after onInflate has set videoLayout.
     */
    private class HighLightViewHolder extends BaseDynamicViewHolder {
        public ImageView coverImage;
        public ImageView playButton;
        public TextView titleText;
        public VideoController videoController;
        public AutoPlayVideoLayout videoLayout;
        /**
         * Reset to true for each bind, and set false only when the post has just a vertical video.
         */
        public boolean isHorizontal = true;
        /**
         * Set at the start of each bind, so an image-load callback can see whether the holder has
         * since been bound to another post.
         */
        public HighLightDetailEntity.HighDetail currentHighDetail;

        // videoLayout is already set by onInflate() during the super constructor
        int verticalWidth = DisplayUtils.dip2px(videoLayout.getContext(), 119);
        int verticalHeight = DisplayUtils.dip2px(videoLayout.getContext(), 159);

        /**
         * Used by ShortVideoViewHolder to pass its own view type. This constructor sets no play
         * listener.
         */
        public HighLightViewHolder(View rootView, int pos) {
            super(rootView, pos);
        }

        /**
         * Highlight play taps open an MV (vlogEventType 4) in the MV player. Otherwise, in order:
         * immersive full screen, the detail page in the host app, the vlog list in full-screen
         * mode, or the single highlight player.
         */
        public HighLightViewHolder(final View rootView) {
            super(rootView, HIGHT_LIGHT);
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ClickThrottle.isValidClick())
                        return;
                    if (view.getTag() != null
                            && view.getTag() instanceof DynamicsDetailEntity.DynamicsItem) {
                        DynamicsDetailEntity.DynamicsItem item
                                = (DynamicsDetailEntity.DynamicsItem) view.getTag();

                        if (item == null) {
                            return;
                        }

                        if (listener != null) {
                            // The playback position is copied onto the item before any page opens,
                            // so that page can resume from it.
                            item.playProgress = listener.getPlayProgress(getAdapterPosition());
                        }

                        HighLightDetailEntity.HighDetail info = item.highDetail;
                        if (info != null && info.vlogEventType == 4) {
                            FanxingAppFacade.showSingleMvPlay(rootView.getContext(), info.mvOriginId,
                                    starInfoHolder != null ? starInfoHolder.userId : 0,
                                    false);

                        } else if (info != null) {

                            if (DynamicsConfig.isImmersiveEnabled()) {
                                if (listener != null) {
                                    listener.onOpenFullScreen(item, 0);
                                }
                            } else {
                                // onItemClick2 goes through trackAction, so this path is subject
                                // to the shared one-second guard and the canOpenDetail check.
                                if (AdapterBase.isHostApp()) {
                                    onItemClick2();
                                } else if (AppConstants.isFullScreenMode()) {
                                    openVlogList(rootView.getContext(), item, starInfoHolder);
                                } else
                                    FanxingAppFacade.showHighLightPlayActivity(rootView.getContext(),
                                            item, starInfoHolder, null, false);
                            }
                        }
                    }
                }
            });
        }

        /**
         * This runs from the BaseDynamicViewHolder constructor, before this class's field
         * initializers. Fields set here must not have initializers in this class, or those
         * initializers would overwrite them.
         */
        @Override
        public void onInflate(int pos, ViewStub stub) {
            stub.setLayoutResource(ResourceIds.LayoutIds.dynamics_item_video);
            View rootView = stub.inflate();
            videoLayout = (AutoPlayVideoLayout) rootView.findViewById(ResourceIds.IdRes.dynamics_video_layout);
            // The layout object also acts as the controller, so both fields point to the same
            // view.
            videoLayout.initPlayer();
            videoController = videoLayout;

            playButton = (ImageView) videoLayout
                    .findViewById(ResourceIds.IdRes.dynamics_video_play);
            titleText = (TextView) videoLayout
                    .findViewById(ResourceIds.IdRes.dynamics_video_title);
            coverImage = (ImageView) rootView.findViewById(ResourceIds.IdRes.dynamics_video_cover);
        }

        /**
         * Shows the static cover at the fixed vertical size and hides the player. It returns early
         * if the stub gave no cover view.
         */
        public void showFallbackCover() {
            if (coverImage == null) {
                return;
            }

            coverImage.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);

            ViewGroup.LayoutParams params = coverImage.getLayoutParams();
            params.height = verticalHeight;
            params.width = verticalWidth;
            coverImage.setLayoutParams(params);
        }

        /**
         * The controller is reset before anything else, so a recycled holder stops the previous
         * video. A null info only resets and leaves the cover and layout visibility unchanged.
         */
        public void bindHighDetail(final HighLightDetailEntity.HighDetail info) {
            currentHighDetail = info;

            videoController.reset();
            if (info != null) {
                coverImage.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                String cover = info.horizontalImageUrl;
                isHorizontal = true;
                // A post is vertical only when it has no horizontal URL and does have a vertical
                // one. With both URLs, or neither, it stays horizontal.
                if (TextUtils.isEmpty(info.horizontalVideoUrl)
                        && !TextUtils.isEmpty(info.verticalVideoUrl)) {
                    isHorizontal = false;
                    cover = info.verticalImageUrl;
                }

                final int videoWidth = DisplayUtils.getScreenWidth(videoLayout.getContext())
                        - DisplayUtils.dip2px(videoLayout.getContext(), 77);
                // The horizontal box is the screen width minus 77dp, at a 668:382 aspect ratio.
                // Example: a 1080px screen at density 3 gives 1080 − 231 = 849px wide and 849 ×
                // 382 / 668 ≈ 485px high.
                final int videoHeight = (int) ((videoWidth * 382f / 668));
                videoController.setHorizontalWidth(videoWidth);
                videoController.setHorizontalHeight(videoHeight);

                videoController.setVerticalWidth(verticalWidth);
                videoController.setVerticalHeight(verticalHeight);

                if (isHorizontal) {
                    ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
                    if (params == null) {
                        params = new ViewGroup.LayoutParams(videoWidth, videoHeight);
                    } else {
                        params.width = videoWidth;
                        params.height = videoHeight;
                    }
                    videoLayout.setLayoutParams(params);
                    videoController.setVideoUrl(info.horizontalVideoUrl);
                    videoController.setHorizontal(true);
                    // 4:3 is used unless the server sends positive dimensions for both sides. The
                    // vertical branch defaults to 9:16 in the same way.
                    int w = 4, h = 3;
                    if (info.horizontalWidth > 0 && info.horizontalHeight > 0) {
                        Logger.log("TAG", "horizontalWidth: " + info.horizontalWidth
                                + " horizontalHeight:" + info.horizontalHeight);
                        w = info.horizontalWidth;
                        h = info.horizontalHeight;
                    }
                    videoController.setVideoRatio(w, h);
                } else {
                    ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
                    if (params == null) {
                        params = new ViewGroup.LayoutParams(verticalWidth, verticalHeight);
                    } else {
                        params.width = verticalWidth;
                        params.height = verticalHeight;
                    }
                    videoLayout.setLayoutParams(params);
                    videoController.setVideoUrl(info.verticalVideoUrl);
                    videoController.setHorizontal(false);
                    int w = 9, h = 16;
                    if (info.verticalWidth > 0 && info.verticalHeight > 0) {
                        Logger.log("TAG", "verticalWidth: " + info.verticalWidth
                                + " verticalHeight:" + info.verticalHeight);
                        w = info.verticalWidth;
                        h = info.verticalHeight;
                    }
                    videoController.setVideoRatio(w, h);
                }

                // The play button fills the box until the cover loads. The image callback then
                // changes it to wrap content and centres it.
                ViewGroup.LayoutParams lp = playButton.getLayoutParams();
                if (lp != null) {
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    playButton.setLayoutParams(lp);
                }

                // Loads through the fragment, so loading follows its lifecycle. The cover is drawn
                // into the play button itself.
                ImageLoader.with(fragment).load(cover)
                        .placeholder(ResourceIds.ColorRes.dynamics_placeholder)
                        .resize(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .callback(new FaImageCallback() {
                            @Override
                            public void onResult(Object response) {
                                applyPlaceholderLayout((Drawable) response);
                            }

                            public void applyPlaceholderLayout(Drawable response) {
                                // Drops results for a post this holder no longer shows, because a
                                // recycled holder may get a late callback for an earlier cover.
                                if (currentHighDetail != info) {
                                    return;
                                }

                                ViewGroup.LayoutParams lp = playButton.getLayoutParams();
                                if (lp != null) {
                                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    if (lp instanceof RelativeLayout.LayoutParams) {
                                        ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_IN_PARENT);
                                    }

                                    playButton.setMaxHeight(DisplayUtils.dip2px(itemView.getContext(), 430));
                                    playButton.setAdjustViewBounds(true);
                                    playButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                }
                            }
                        }).into(playButton);
            }
        }
    }

    /**
     * The image grid uses the same screen-minus-77dp width as horizontal videos, so images and
     * videos line up in the feed.
     */
    private class ImageViewHolder extends BaseDynamicViewHolder {
        public MultiImageView imageGrid;

        public ImageViewHolder(View rootView) {
            super(rootView, IMAGE);
        }

        @Override
        public void onInflate(int pos, ViewStub stub) {
            stub.setLayoutResource(ResourceIds.LayoutIds.dynamics_item_images);
            imageGrid = (MultiImageView) stub.inflate()
                    .findViewById(ResourceIds.IdRes.dynamics_images);
            imageGrid.setFragment(fragment);
            // The width is computed once, when the holder is inflated, not at each bind.
            int imageWidth = DisplayUtils.getScreenWidth(itemView.getContext()) - DisplayUtils.dip2px(itemView.getContext(),
                    77);
            imageGrid.setImageWidth(imageWidth);
        }

    }

    /**
     * Song rows show cover, title, singer and an original-song mark. Tapping the card opens the
     * detail page with action 5.
     */
    private class SongViewHolder extends BaseDynamicViewHolder {

        public View root;
        /**
         * This field hides BaseDynamicViewHolder.position. The bind sets it to the adapter
         * position, while the switch there still reads the base field, which holds the type
         * constant.
         */
        public int position;
        public ImageView coverImage;
        public TextView songNameText;
        public TextView singerNameText;
        public ImageView originalIcon;
        public ImageView actionIcon;
        public ImageView collectButton;
        public ProgressBar progressBar;

        public SongViewHolder(View root) {
            super(root, SONG);
        }

        @Override
        public void onInflate(int viewType, ViewStub stub) {
            stub.setLayoutResource(ResourceIds.LayoutIds.dynamics_item_song);
            View rootView = stub.inflate();
            coverImage = (ImageView) rootView.findViewById(ResourceIds.IdRes.song_cover);
            songNameText = (TextView) rootView.findViewById(ResourceIds.IdRes.song_name);
            singerNameText = (TextView) rootView.findViewById(ResourceIds.IdRes.singer_name);
            originalIcon = (ImageView) rootView.findViewById(ResourceIds.IdRes.song_original_icon);
            actionIcon = (ImageView) rootView.findViewById(ResourceIds.IdRes.media_action_icon);
            collectButton = (ImageView) rootView.findViewById(ResourceIds.IdRes.song_collect_button);
            progressBar = (ProgressBar) rootView.findViewById(ResourceIds.IdRes.song_progress);

            root = rootView;

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onActionClick(5);
                }
            });

            // Special sources restyle the card background and title color once, at inflate time. A
            // change to darkMode later doesn't restyle holders that already exist.
            if (isSpecialSource()) {
                if (darkMode) {
                    rootView.setBackgroundResource(ResourceIds.DrawableRes.dynamics_card_bg_dark);
                    songNameText.setTextColor(ContextCompat.getColor(FanxingAppFacade.getApplication(),
                            ResourceIds.ColorRes.dynamics_title_dark));
                } else {
                    rootView.setBackgroundResource(ResourceIds.DrawableRes.dynamics_card_bg_light);
                    songNameText.setTextColor(ContextCompat.getColor(FanxingAppFacade.getApplication(),
                            ResourceIds.ColorRes.dynamics_title_light));
                }
            }
        }
    }

    /**
     * Song-sheet rows open a browser page built from the sheet's listId. A missing listId or an
     * empty URL does nothing.
     */
    private class SongSheetViewHolder extends BaseDynamicViewHolder {

        public View rootView;
        public int position;
        public ImageView coverImage;
        public TextView nameText;
        public TextView countText;

        public SongSheetViewHolder(View rootView) {
            super(rootView, SONGSHEET);
        }

        /**
         * Lets RadioViewHolder reuse this layout and its onInflate with its own view type.
         */
        public SongSheetViewHolder(View rootView, int pos) {
            super(rootView, pos);
        }

        @Override
        public void onInflate(int viewType, ViewStub stub) {
            stub.setLayoutResource(ResourceIds.LayoutIds.dynamics_item_song_sheet);
            rootView = stub.inflate();

            if (isSpecialSource()) {
                int bgResId = darkMode ? ResourceIds.DrawableRes.dynamics_card_bg_dark : ResourceIds.DrawableRes.dynamics_card_bg_light;
                rootView.setBackgroundResource(bgResId);
            }

            coverImage = (ImageView) rootView.findViewById(ResourceIds.IdRes.song_sheet_cover);
            TextView tagTextview = (TextView) rootView.findViewById(ResourceIds.IdRes.song_sheet_tag);
            tagTextview.setText("歌单");
            nameText = (TextView) rootView.findViewById(ResourceIds.IdRes.song_sheet_name);
            countText = (TextView) rootView.findViewById(ResourceIds.IdRes.song_sheet_count);

            // The item is read from the root's tag, which onBindViewHolder sets each time it
            // binds, so one listener serves every post the holder shows.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.isValidTap())
                        return;
                    if (v.getTag() != null) {
                        DynamicsDetailEntity.DynamicsItem item
                                = (DynamicsDetailEntity.DynamicsItem) v.getTag();
                        if (item == null)
                            return;
                        if (item.songSheet != null) {
                            if (!TextUtils.isEmpty(item.songSheet.listId)) {
                                String url = DynamicsFeedAdapter
                                        .getSpecialUrl(item.songSheet.listId);
                                if (!TextUtils.isEmpty(url)) {
                                    FanxingAppFacade.showBrowser(itemView.getContext(), url);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds on the song-sheet layout. The super constructor has already run
     * SongSheetViewHolder.onInflate, so this constructor only relabels the tag text, shows the
     * action icon and replaces the click listener.
     */
    private class RadioViewHolder extends SongSheetViewHolder {

        public RadioViewHolder(final View view) {
            super(view, RADIO);
            // rootView is still set here because SongSheetViewHolder.rootView has no initializer
            // that could run after onInflate.
            TextView tagTextview = (TextView) rootView.findViewById(ResourceIds.IdRes.song_sheet_tag);
            tagTextview.setText("电台");

            rootView.findViewById(ResourceIds.IdRes.media_action_icon).setVisibility(View.VISIBLE);

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.isValidTap())
                        return;
                    if (v.getTag() != null) {
                        DynamicsDetailEntity.DynamicsItem item
                                = (DynamicsDetailEntity.DynamicsItem) v.getTag();
                        if (item == null)
                            return;
                        if (item.radio != null) {
                            // The adapter source is mapped to a launch code: 1 stays 1, 4 becomes
                            // 2, and every other source becomes 0. Example: an adapter built with
                            // source 19 opens the radio player with source 0.
                            int source = DynamicsAdapter.this.source;
                            switch (source) {
                                case 1:
                                    source = 1;
                                    break;
                                case 4:
                                    source = 2;
                                    break;
                                default:
                                    source = 0;
                            }

                            RadioPlayerParamsEntity params =
                                    RadioPlayerParamsEntity.create()
                                            .setRadioId(Long.parseLong(item.radio.radioId)).setSource(source);
                            FanxingAppFacade.showRadioPlayerActivity(view.getContext(), params);

                            // The event gets the unmapped adapter source, not the launch code.
                            RadioEventHelper.onRadioOpened(view.getContext(), DynamicsAdapter.this.source);
                        }
                    }
                }
            });
        }
    }

    /**
     * Red-packet rows use a fixed 170×215dp card. Taps on the card and on the open button go
     * through onActionClick with actions 3 and 2.
     */
    private class RedPacketViewHolder extends BaseDynamicViewHolder {

        public View container;
        public TextView typeText;
        public View statusArea;
        public TextView statusText;
        public TextView countText;
        public View openButton;
        public TextView hintText;

        public RedPacketViewHolder(View rootView) {
            super(rootView, REDPACKET);
        }

        @Override
        public void onInflate(int viewType, ViewStub stub) {
            stub.setLayoutResource(ResourceIds.LayoutIds.dynamics_item_red_packet);
            container = stub.inflate();

            // Assumes the inflated stub view has layout params, which ViewStub assigns from the
            // stub's own attributes.
            ViewGroup.LayoutParams params = container.getLayoutParams();
            params.height = DisplayUtils.dip2px(itemView.getContext(), 215);
            params.width = DisplayUtils.dip2px(itemView.getContext(), 170);

            container.setLayoutParams(params);

            DrawableCache drawableCache = DrawableCache.getInstance(itemView.getContext());
            Drawable bgDrawable = drawableCache.getDrawable(
                    "fa_dynamic_item_red_bg");
            // View.setBackground only exists from API 16. Older devices, or a drawable missing
            // from the cache, get the color resource instead.
            if (bgDrawable != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                container.setBackground(bgDrawable);
            } else {
                container.setBackgroundResource(ResourceIds.ColorRes.dynamics_red_packet_bg);
            }

            typeText = (TextView) container.findViewById(ResourceIds.IdRes.red_packet_type);
            statusArea = container.findViewById(ResourceIds.IdRes.red_packet_status_area);
            statusText = (TextView) container.findViewById(ResourceIds.IdRes.red_packet_status);
            countText = (TextView) container.findViewById(ResourceIds.IdRes.red_packet_count);
            openButton = container.findViewById(ResourceIds.IdRes.red_packet_open);
            hintText = (TextView) container.findViewById(ResourceIds.IdRes.red_packet_hint);
        }
    }

    /**
     * Sources 10 and 19 get the dark or light styling chosen by darkMode in text, cards and nested
     * lists.
     */
    public boolean isSpecialSource() {
        return source == 10 || source == 19;
    }

    /**
     * Shared row holder. The constructor calls onInflate to fill the content stub, then wires the
     * date, text, like, comment, room, more-videos and top-icon views. Listeners read item when
     * they fire, so binding only has to update fields.
     */
    private abstract class BaseDynamicViewHolder extends RecyclerView.ViewHolder {
        /**
         * The view-type constant this holder was built for, not its adapter position. Bind, like
         * handling and MV links branch on it.
         */
        public final int position;
        boolean isPrivateVisible;
        StarInfo starInfoHolder;
        public DynamicsItem item;
        public TextView dayText;
        public TextView monthText;
        public TextView yearText;
        public SimpleExpandableTextView contentText;
        public TextView expandText;
        public TextView commentCountText;
        public View actionBar;
        public View bottomDivider;
        public TextView likeCountText;
        public ShineButton likeButton;
        public ImageView iconView;
        public ImageView coverView;
        public RelativeLayout likeLayout;
        public TextView giftCountText;
        public View roomEntry;
        public View actionButton;
        public RelativeLayout moreLayout;
        public ImageView topIcon;
        public TextView moreText;
        public RecyclerView moreVideosList;
        private ObjectAnimator spinAnimator;
        public final LinearLayoutManager moreVideosLayoutManager;
        public DynamicsListAdapter moreVideosAdapter;
        boolean isFollowed;
        private View auditView;
        public RipperAnimationView ripperView;
        public View loadingView;
        boolean isGuard;

        /**
         * onInflate is called before any shared view is looked up. Subclasses must not read their
         * own field initializers or the shared views inside onInflate.
         */
        public BaseDynamicViewHolder(final View rootView, int pos) {
            super(rootView);
            position = pos;

            // Every holder type goes through this stub. Each subclass chooses the layout to
            // inflate into it.
            onInflate(position, (ViewStub) rootView.findViewById(ResourceIds.IdRes.dynamics_content_stub));

            dayText = (TextView) rootView.findViewById(ResourceIds.IdRes.dynamics_day);
            monthText = (TextView) rootView.findViewById(ResourceIds.IdRes.dynamics_month);
            yearText = (TextView) rootView.findViewById(ResourceIds.IdRes.dynamics_year);
            contentText = (SimpleExpandableTextView) rootView
                    .findViewById(ResourceIds.IdRes.dynamics_content_text);
            expandText
                    = (TextView) rootView.findViewById(ResourceIds.IdRes.dynamics_expand);

            commentCountText = (TextView) rootView.findViewById(ResourceIds.IdRes.dynamics_comment_count);

            actionBar = rootView.findViewById(ResourceIds.IdRes.dynamics_action_bar);

            bottomDivider = rootView.findViewById(ResourceIds.IdRes.dynamics_bottom_divider);
            likeCountText = (TextView) rootView.findViewById(ResourceIds.IdRes.dynamics_like_count);
            likeButton = (ShineButton) rootView.findViewById(ResourceIds.IdRes.dynamics_like_button);
            // The shine button starts checked and ignores direct taps. The like layout and the
            // count text pass taps to it through performClick after their own checks.
            likeButton.setChecked(true);
            likeButton.setClickable(false);
            iconView = (ImageView) rootView.findViewById(ResourceIds.IdRes.dynamics_like_icon);
            coverView = (ImageView) rootView.findViewById(ResourceIds.IdRes.dynamics_cover);
            likeLayout = (RelativeLayout) rootView.findViewById(ResourceIds.IdRes.dynamics_like_layout);

            giftCountText = (TextView) rootView.findViewById(ResourceIds.IdRes.dynamics_gift_count);
            roomEntry = rootView.findViewById(ResourceIds.IdRes.dynamics_room_entry);
            actionButton = rootView.findViewById(ResourceIds.IdRes.dynamics_action_button);
            moreLayout = (RelativeLayout) rootView.findViewById(ResourceIds.IdRes.dynamics_more_layout);
            topIcon = (ImageView) rootView.findViewById(ResourceIds.IdRes.dynamics_top_icon);
            moreText = (TextView) rootView.findViewById(ResourceIds.IdRes.dynamics_more_text);
            moreVideosList = (RecyclerView) rootView.findViewById(ResourceIds.IdRes.dynamics_more_list);
            moreVideosList.setNestedScrollingEnabled(true);
            moreVideosLayoutManager = new LinearLayoutManager(rootView.getContext(),
                    LinearLayoutManager.HORIZONTAL, false);
            moreVideosList.setLayoutManager(moreVideosLayoutManager);

            // The year color and the more-videos background are set once per holder for special
            // sources.
            if (isSpecialSource()) {
                View moreContainer = rootView.findViewById(ResourceIds.IdRes.dynamics_more_container);
                if (darkMode) {
                    yearText.setTextColor(ContextCompat.getColor(FanxingAppFacade.getApplication(),
                            ResourceIds.ColorRes.dynamics_title_dark));
                    moreContainer.setBackgroundColor(ContextCompat.getColor(FanxingAppFacade.getApplication(),
                            ResourceIds.ColorRes.dynamics_more_bg_dark));
                } else {
                    yearText.setTextColor(ContextCompat.getColor(FanxingAppFacade.getApplication(),
                            ResourceIds.ColorRes.dynamics_title_light));
                    moreContainer.setBackgroundColor(ContextCompat.getColor(FanxingAppFacade.getApplication(),
                            ResourceIds.ColorRes.dynamics_more_bg_light));
                }
            }
            // Taps on the text and on the whole row both open the post with action 0. Link spans
            // handle their own taps first through LinkMovementMethod.
            contentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.isValidTap())
                        return;
                    onActionClick(0);
                }
            });
            // Only toggles. The expand listener below switches the label between "full text" and
            // "collapse".
            expandText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contentText.toggle();
                }
            });

            contentText.setOnExpandListener(new SimpleExpandableTextView.OnExpandListener() {
                @Override
                public void onExpanded(SimpleExpandableTextView view) {
                    expandText
                            .setText("收起");
                }

                @Override
                public void onCollapsed(SimpleExpandableTextView view) {
                    expandText.setText("全文");
                }
            });

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.isValidTap())
                        return;
                    onActionClick(0);
                }
            });
            // Uses its own throttle check, then canInteract, before opening with action 4.
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.isValidActionClick())
                        return;

                    if (DynamicCheckHelper.canInteract(rootView.getContext(),
                            item)) {
                        StatisticsReporter.onEvent(FanxingAppFacade.getApplication(),
                                "fx_room_dynamicspg_click", "5", StatisticsReporter
                                        .getPageParams());
                        onActionClick(4);
                    }
                }
            });

            // Checks run before any visual change: throttle, interaction rules, network, login.
            // Only then is the animated button shown in place of the static icon and clicked.
            View.OnClickListener likeClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ClickThrottle.isValidClick())
                        return;

                    if (!DynamicCheckHelper.canInteract(rootView.getContext(), item))
                        return;

                    if (!NetworkUtils.isNetworkAvailable()) {
                        FxToast.show(rootView.getContext(), "网络似乎不太好哦", 0, 0);
                        return;
                    }

                    if (!UserSession.isLoggedIn()) {
                        FanxingAppFacade.startLogin(rootView.getContext());
                        return;
                    }

                    // The static icon hides and the animated button shows so the toggle animation
                    // can be seen.
                    likeButton.setVisibility(View.VISIBLE);
                    iconView.setVisibility(View.INVISIBLE);

                    likeButton.performClick();
                }
            };

            likeLayout.setOnClickListener(likeClickListener);
            likeCountText.setOnClickListener(likeClickListener);

            // Works on the new checked state. A network or interaction failure sets the previous
            // state back without firing this listener again. Otherwise it reports, posts a
            // LikeChangedEvent with an updated count, and asks the listener to save.
            likeButton
                    .setOnCheckedListener(new ShineButton.OnCheckedListener() {
                        @Override
                        public void onCheckedChanged(View v, boolean isChecked) {

                            // setCheckedSilently reverses the toggle the user just made, so the
                            // button matches the server state.
                            if (!NetworkUtils.isNetworkAvailable()) {
                                FxToast.show(rootView.getContext(), "网络似乎不太好哦", 0, 0);
                                likeButton.setCheckedSilently(!isChecked);
                                return;
                            }

                            if (!DynamicCheckHelper.canInteract(rootView.getContext(), item)) {
                                likeButton.setCheckedSilently(!isChecked);
                                return;
                            }
                            StatisticsReporter.onEvent(FanxingAppFacade.getApplication(),
                                    "fx_room_dynamicspg_click", "5", StatisticsReporter
                                            .getPageParams());

                            if (!UserSession.isLoggedIn()) {
                                FanxingAppFacade.startLogin(rootView.getContext());
                                return;
                            }

                            // Other rows learn the new count from the event. Example: likeCnt 5
                            // posts 6 on like and 4 on unlike. With likeCnt 0, an unlike posts 0
                            // because of Math.max.
                            if (isChecked) {
                                EventBus2.getDefault()
                                        .post(new LikeChangedEvent(
                                                item.id, null, 1, item.likeCnt + 1));
                                DynamicEventHelper.onEvent(rootView.getContext(),
                                        "fx_dynamics_content_like_click",
                                        AppConstants.getLikePageType(),
                                        item, getEventSource());
                            } else {
                                EventBus2.getDefault()
                                        .post(new LikeChangedEvent(
                                                item.id, null, 0,
                                                Math.max(item.likeCnt - 1, 0)));
                            }

                            // Short-video likes need the video entity's id, and other likes need
                            // the post id. If the id is missing, no save is requested.
                            if (listener != null) {
                                if (position == SHORT_VIDEO) {
                                    if (item.shortVideoEntity == null || TextUtils.isEmpty(item.shortVideoEntity.id)) {
                                        return;
                                    }
                                    listener.onLikeShortVideo(item);
                                } else {
                                    if (TextUtils.isEmpty(item.id))
                                        return;

                                    listener.onLike(item);
                                }
                            }
                        }
                    });
            ripperView = (RipperAnimationView) rootView.findViewById(ResourceIds.IdRes.dynamics_ripper);
            loadingView = rootView.findViewById(ResourceIds.IdRes.dynamics_loading);

            // Toggles the more-videos strip. When it opens with nothing cached, the listener is
            // asked to load, and the spinner shows until updateMoreVideos stores the result and
            // rebinds.
            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ClickThrottle.isValidClick())
                        return;
                    if (item == null || item.noMoreVideos())
                        return;

                    if (!UserSession.isLoggedIn()) {
                        FanxingAppFacade.startLogin(rootView.getContext());
                        return;
                    }

                    // The new state is worked out from the item, not the view, so a rebind during
                    // loading still shows the right state.
                    boolean select = !item.more.isSelected;
                    if (select) {
                        List<DynamicsDetailEntity.DynamicsItem> videos
                                = expandedVideos.get(item.id);
                        // A load is requested only if there is a listener. Without one the spinner
                        // keeps turning.
                        if ((videos == null || videos.isEmpty()) && listener != null) {
                            listener.onLoadMoreVideos(item);
                        }
                    }

                    updateMoreState(select);
                    if (select) {
                        StatisticsReporter.onEvent(view.getContext(),
                                FAStatisticsKey.fx_v494_followedtab_moment_expand.getKey());
                    } else {
                        StatisticsReporter.onEvent(view.getContext(),
                                FAStatisticsKey.fx_v494_followedtab_expandmoment_click.getKey());
                    }

                    // The flag is written after updateMoreState. bindMoreVideos reads it again on
                    // the next rebind.
                    item.more.isSelected = select;
                }
            });

            // Exposure is reported each time the horizontal strip stops scrolling, and the
            // listener is given the layout manager to read visible positions.
            moreVideosList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
                        listener.onMoreVideosExposed(moreVideosLayoutManager);
                    }
                }
            });

            // Only hot posts react. A pinned-only badge ignores taps.
            topIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.isValidTap())
                        return;

                    if (item == null || item.isHot != 1)
                        return;

                    DynamicsRouter.openHotSecondaryPage(v.getContext());
                }
            });
        }

        /**
         * Converts the adapter source into the event code used by like events.
         */
        private int getEventSource() {
            return DynamicEventHelper.mapToCode(source);
        }

        public abstract void onInflate(int viewType, ViewStub stub);

        /**
         * Immersive mode opens full screen with this action code when the item allows it.
         * Otherwise the detail page opens through trackAction. A null item does nothing.
         */
        public void onActionClick(int action) {
            if (this.item == null) {
                return;
            }

            if (DynamicsConfig.isImmersiveEnabled()
                    && this.item.canJumpToFullScreen()) {

                if (listener != null) {
                    listener.onOpenFullScreen(this.item, action);
                }
            } else {
                trackAction(action);
            }
        }

        public void onItemClick2() {
            trackAction(0);
        }

        /**
         * Opens the post's detail page with the given action code, then reports a click and, if
         * follow state changed, asks the listener to refresh. Inside the host app it pauses the
         * shared player first.
         */
        public void trackAction(int action) {
            // ignore repeated opens within one second
            long currentTime = System.currentTimeMillis();
            // lastClickTime is static, so the guard covers every holder and adapter. Example: a
            // tap on one row and a tap on another row 400ms later open only the first.
            if (currentTime - lastClickTime < 1000) {
                return;
            }
            lastClickTime = currentTime;
            // The player is paused before canOpenDetail is checked, so it stays paused even when
            // the detail page is refused.
            if (AdapterBase.isHostApp()) {
                PlayerController.getInstance().pause();
            }

            if (!DynamicCheckHelper.canOpenDetail(itemView.getContext(),
                    item))
                return;
            DynamicsNavigator.openDetail(itemView.getContext(),
                    source, item, starInfoHolder, isPrivateVisible, isGuard,isFollowed,
                    action, 0);

            StatisticsReporter.onEvent(itemView.getContext(),
                    "fx_room_dynamicspg_click", "6",
                    StatisticsReporter.getPageParams());

            // Runs after navigation, so the listener refreshes follow state while the detail page
            // is opening.
            if (item.followStateChanged
                    && listener != null)
                listener.onFollowChanged(true, item.kugouId, item.id);
        }

        /**
         * Shows an audit-warning banner when the item has audit text and hides it otherwise. The
         * banner's stub is inflated the first time it is needed, and its show event is reported
         * once per post id.
         */
        public void bindAuditInfo(final DynamicsItem item) {
            if (item == null) {
                return;
            }

            String auditInfo = item.getDynamicAuditInfo();
            if (TextUtils.isEmpty(auditInfo)) {
                if (auditView != null) {
                    auditView.setVisibility(View.GONE);
                }
                return;
            }

            // Once inflated, the stub leaves the hierarchy and the cached auditView is reused.
            // Looking the layout up by id covers a holder that has no stub.
            if (auditView == null) {
                ViewStub auditViewStub = (ViewStub) itemView.findViewById(ResourceIds.IdRes.dynamics_audit_stub);
                if (auditViewStub != null) {
                    auditView = auditViewStub.inflate();
                } else {
                    auditView = itemView.findViewById(ResourceIds.IdRes.dynamics_audit_layout);
                }
            }
            auditView.setVisibility(View.VISIBLE);
            TextView auditTextView = (TextView) auditView.findViewById(ResourceIds.IdRes.dynamics_audit_text);
            auditTextView.setText(auditInfo);
            TextView detailView = (TextView) auditView.findViewById(ResourceIds.IdRes.dynamics_audit_detail);
            detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.isValidTap())
                        return;
                    reportAuditEvent("fx_dynamics_abnormal_warn_click", item);

                    // Cached posts only show a tip. The listener is asked for audit details only
                    // for posts that came from the network.
                    if (item.isCache) {
                        FxToast.show(AppFacade.getContext(), ResourceIds.StringRes.dynamics_audit_cached_tip, 0, 1);
                    } else {
                        if (listener != null) {
                            listener.onAuditDetailClick(item);
                        }
                    }
                }
            });

            // The event is reported before the id is recorded. The set keeps growing with each
            // warned post until the adapter is dropped.
            if (!warnedIds.contains(item.id)) {
                reportAuditEvent("fx_dynamics_abnormal_warn_show", item);
                warnedIds.add(item.id);
            }
        }

        /**
         * The strip starts hidden, and the spinner and nested rows are cleared, so a recycled
         * holder never shows another post's videos. Cached posts and posts without more videos
         * keep it hidden.
         */
        public void bindMoreVideos(final DynamicsItem item) {
            moreLayout.setVisibility(View.GONE);
            if (spinAnimator != null) {
                spinAnimator.cancel();
            }
            // The cast to List picks the setItems overload that takes a list when null is passed.
            if (moreVideosAdapter != null)
                moreVideosAdapter.setItems((List<DynamicsItem>) null);

            if (item == null) {
                return;
            }

            if (item.noMoreVideos() || item.isCache) {
                return;
            }

            moreLayout.setVisibility(View.VISIBLE);

            DynamicsDetailEntity.MoreEntity moreEntity = item.more;
            // The label is the post's formatted date, a space and showDesc, with "(N条)" added when
            // count > 0. Example: count 3 ends the label with "(3条)", and count 0 adds nothing.
            String desc = DateUtils.formatDate(item.addTime * 1000L)
                    + " " + moreEntity.showDesc;
            if (moreEntity.count > 0) {
                desc += ("(" + moreEntity.count + "条)");
            }
            moreText.setText(desc);

            updateMoreState(moreEntity.isSelected);
        }

        /**
         * Any running spinner is cancelled first. Collapsing shows the down arrow and hides the
         * list. Expanding shows a spinner while the cache for item.id is empty, or the up arrow
         * with the list once videos exist.
         */
        public void updateMoreState(boolean select) {
            if (spinAnimator != null) {
                spinAnimator.cancel();
            }

            if (!select) {// 收起
                moreText.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, ResourceIds.DrawableRes.dynamics_arrow_down, 0);
                moreVideosList.setVisibility(View.GONE);
            } else {// 展开
                // Reads the adapter-wide cache by the current post's id, so data loaded while the
                // row was off-screen shows on rebind.
                List<DynamicsItem> videos = expandedVideos.get(item.id);
                if (videos == null || videos.isEmpty()) {

                    RotateDrawable drawable = (RotateDrawable) moreText
                            .getContext().getResources()
                            .getDrawable(ResourceIds.DrawableRes.dynamics_loading_rotate);
                    moreText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            drawable, null);
                    moreVideosList.setVisibility(View.GONE);

                    // A RotateDrawable maps levels 0–10000 across its rotation range. Animating
                    // the level over one second, repeated forever, spins the icon until it is
                    // cancelled.
                    spinAnimator = ObjectAnimator.ofInt(drawable, "level", 0, 10000);
                    spinAnimator.setDuration(1000);
                    spinAnimator.setRepeatCount(ObjectAnimator.INFINITE);

                    spinAnimator.start();
                } else {

                    moreText.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, ResourceIds.DrawableRes.dynamics_arrow_up, 0);
                    moreVideosList.setVisibility(View.VISIBLE);
                    // The nested adapter is created once per holder and reused. Its style flags
                    // come from the adapter's source and darkMode when it is created.
                    if (moreVideosAdapter == null) {
                        moreVideosAdapter = new DynamicsListAdapter();
                        moreVideosAdapter.setCompact(isSpecialSource());
                        moreVideosAdapter.setHighlighted(darkMode);
                        moreVideosAdapter.setColoredTitle(true);
                        moreVideosList.setAdapter(moreVideosAdapter);
                        moreVideosAdapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                if (!ClickThrottle.isValidClick())
                                    return;

                                // Nested rows are identified by their view tag. A tag that isn't
                                // an item ignores the tap.
                                Object tag = view.getTag();
                                if (!(tag instanceof DynamicsItem))
                                    return;

                                DynamicsItem item = (DynamicsItem) tag;
                                HighDetail info = item.highDetail;
                                if (info != null && info.vlogEventType == 4) {
                                    FanxingAppFacade.showSingleMvPlay(
                                            view.getContext(), info.mvOriginId,
                                            starInfoHolder != null ? starInfoHolder.userId : 0,
                                            false);

                                } else if (DynamicsConfig.isImmersiveEnabled()) {
                                    if (listener != null) {
                                        listener.onOpenFullScreen(item, 0);
                                    }
                                } else {
                                    // In the host app, a nested tap opens the outer post's detail
                                    // page through onItemClick2, not the tapped video. Otherwise
                                    // highlights open their player, and short videos get the star
                                    // attached before the listener plays them.
                                    if (AdapterBase.isHostApp()) {
                                        onItemClick2();
                                    } else if (info != null) {
                                        FanxingAppFacade.showHighLightPlayActivity(
                                                view.getContext(),
                                                item, starInfoHolder, null, false);
                                    } else if (item.shortVideoEntity != null) {
                                        item.starInfo = starInfoHolder;
                                        if (listener != null) {
                                            listener.onPlayShortVideo(item);
                                        }
                                    }
                                }
                            }
                        });
                    }
                    moreVideosAdapter.setItems(videos);
                    // hasBeenSelected makes this first-exposure report fire once per item, the
                    // first time its list actually shows. Later exposures come from the scroll
                    // listener.
                    if (item.more != null && !item.more.hasBeenSelected) {
                        item.more.hasBeenSelected = true;
                        if (listener != null)
                            listener.onMoreVideosExposed(moreVideosLayoutManager);
                    }
                }
            }
        }
    }

    /**
     * Shared by all holders of all adapters in the process, for the one-second guard in
     * trackAction.
     */
    private static long lastClickTime;

    /**
     * Builds the vlog playlist from every non-MV highlight post in list order, attaches the given
     * star to each, and starts at the tapped post. Example: if the tapped post is the third such
     * highlight, playback starts at index 2.
     */
    private void openVlogList(Context context, DynamicsItem item, StarInfo starInfo) {

        int position = 0;
        DynamicsDetailEntity.DynamicsItem tempItem;
        ArrayList<DynamicsDetailEntity.DynamicsItem> itemList = new ArrayList<>();
        for (int ii = 0; ii < items.size(); ii++) {
            tempItem = items.get(ii);
            if (tempItem.contentType == HIGHT_LIGHT && tempItem.highDetail != null
                    && tempItem.highDetail.vlogEventType != 4) {

                tempItem.starInfo = starInfo;
                itemList.add(tempItem);
                // Matches by vlogVideoId, not by item identity. When several posts share an id,
                // the last match wins. When none match, playback starts at 0.
                if (tempItem.highDetail.vlogVideoId == item.highDetail.vlogVideoId) {
                    position = itemList.indexOf(tempItem);
                }
            }
        }
        // The items in the list are the adapter's own objects, now carrying starInfo.
        FanxingAppFacade.showHighLightListPlayActivity(context, itemList, position, null,
        false);
    }

    /**
     * Receives the feed's actions from the adapter: loading, liking, playing, full-screen opens,
     * follow refreshes and header/invite/footer taps. It also supplies play progress. The default
     * methods below do nothing, and this adapter calls none of them.
     */
    public interface OnDynamicsActionListener {
        void onInviteClick();

        void onFooterClick();

        void onImageClick(DynamicsDetailEntity.DynamicsItem item, int index);

        void onLike(DynamicsDetailEntity.DynamicsItem item);

        void onLikeShortVideo(DynamicsDetailEntity.DynamicsItem item);

        void onLoadMoreVideos(DynamicsDetailEntity.DynamicsItem item);

        void onPlayShortVideo(DynamicsDetailEntity.DynamicsItem item);

        void onAuditDetailClick(DynamicsDetailEntity.DynamicsItem item);

        void onMoreVideosExposed(LinearLayoutManager lm);

        /**
         * The int is the action code passed from onActionClick, or 0 for direct video taps, not
         * the adapter source.
         */
        void onOpenFullScreen(DynamicsDetailEntity.DynamicsItem item, int source);

        void onHeaderPrimaryClick();

        void onHeaderSecondaryClick();

        void onFollowChanged(boolean follow, long kugouId, String dynamicsId);

        void onOpenFullScreenImage(DynamicsDetailEntity.DynamicsItem item, int source, int position);

        /**
         * Called with the holder's adapter position when a highlight play button is tapped. The
         * result is stored on the item as playProgress.
         */
        float getPlayProgress(int position);

        // The same calls under the names that the dynamics list page answers.
        default void onDynamicClick(DynamicsDetailEntity.DynamicsItem item, int position) {
        }

        default void onLikeClick(DynamicsDetailEntity.DynamicsItem item) {
        }

        default void onVideoLikeClick(DynamicsDetailEntity.DynamicsItem item) {
        }

        default void onMoreVideosRequest(DynamicsDetailEntity.DynamicsItem item) {
        }

        default void onShortVideoClick(DynamicsDetailEntity.DynamicsItem item) {
        }

        default void onVideoClick(DynamicsDetailEntity.DynamicsItem item, int position) {
        }

        default void onImageClick(DynamicsDetailEntity.DynamicsItem item, int section, int position) {
        }

        default void onHeaderClick() {
        }

        default void onHotTipClick() {
        }

        default void onAuditWarnClick(DynamicsDetailEntity.DynamicsItem item) {
        }

        default void onScrolled2(LinearLayoutManager layoutManager) {
        }

        default void onFollowClick(boolean forceRefresh, long userId, String hasBuyIds) {
        }
    }

    /**
     * The event always carries the item's audit status as p1. Star user and room ids are added
     * only when the adapter has starInfo.
     */
    private void reportAuditEvent(String eventName, DynamicsItem item) {
        if (item == null) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("p1", String.valueOf(item.getAuditStatus()));

        // Uses the adapter-level starInfo, not the holder's copy, so a later setStarInfo affects
        // events even for rows that have not been rebound.
        if (starInfo != null) {
            params.put("aid", String.valueOf(starInfo.userId));
            params.put("rid", String.valueOf(starInfo.roomId));
        }

        StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), eventName, params);
    }
}
