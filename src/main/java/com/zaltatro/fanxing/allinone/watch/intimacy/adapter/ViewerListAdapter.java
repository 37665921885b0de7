/*
 * Backs a RecyclerView list of room viewers made of an optional header row that shows one viewer
 * on its own, then one row per viewer, then a fixed footer row. updateData replaces the list and
 * the header together and triggers a full rebind. getItemCount and getItemViewType work out the
 * row layout from whether a header is set, and onBindViewHolder shifts positions by one when it
 * is, so each viewer row reads its entity by list index. Both row holders draw badges, rank,
 * avatar, guard frame and a fans plate from the entity plus room-wide state read from
 * LiveRoomConfig and RoomStateHelper. Taps are reported to the ViewerActionListener given to the
 * constructor.
 */
package com.zaltatro.fanxing.allinone.watch.intimacy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.drawable.DrawableCache;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.TextStyleHelper;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.intimacy.utils.IntimacyUtils;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.ViewerEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.ChatStatHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FansPlateSpanHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.KucyBadgeLoader;
import com.zaltatro.fanxing.allinone.watch.liveroominone.nightmode.FASkinResource;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.stardiamond.ui.FaStarDiamondKingView;
import com.zaltatro.fanxing.allinone.watch.stardiamond.helper.StarDiamondHelper;
import com.zaltatro.fanxing.allinone.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row order is header (only when headerViewer is set), then the viewers, then one footer, and the
 * view types follow that order.
 */
public class ViewerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These three values must match the literals 0, 1 and 2 that onCreateViewHolder switches on;
     * changing one without the other inflates the wrong layout.
     */
    private final int TYPE_VIEWER;
    private final int TYPE_FOOTER;
    private final int TYPE_HEADER;
    /**
     * Passed to the rich-level icon and king view of the plain viewer rows only; the header row
     * always passes false.
     */
    private boolean useNightStyle;
    /**
     * Together with the logged-in user being the row's viewer, this decides whether the mount hint
     * shows and whether the mount area reports onManageClick.
     */
    private boolean canManage;
    private boolean intimacyEnabled;
    /**
     * Owned by the adapter: updateData copies entries into it instead of keeping the caller's
     * list, so it is never null after construction.
     */
    private List<ViewerEntity> viewers;
    private ViewerEntity headerViewer;    //头部显示，这里为独占一排单独显示
    /**
     * May be null; every click handler checks it before calling.
     */
    private com.zaltatro.fanxing.allinone.watch.intimacy.adapter.ViewerListAdapter.ViewerActionListener listener;

    /**
     * The canManage field is assigned twice; the constructor argument is the value that sticks.
     */
    public ViewerListAdapter(boolean intimacyEnabled, boolean canManage, ViewerListAdapter.ViewerActionListener listener) {
        this.TYPE_VIEWER = 0;
        this.TYPE_FOOTER = 1;
        this.TYPE_HEADER = 2;
        this.useNightStyle = false;
        this.canManage = false;
        this.viewers = new ArrayList();
        this.canManage = canManage;
        this.listener = listener;
        this.intimacyEnabled = intimacyEnabled;
    }

    /** The rows need nothing while the list scrolls (the page pauses their animations itself). */
    public void setScrolling(boolean scrolling) {
    }

    /**
     * Takes effect only on rows bound after the call, because nothing here triggers a rebind.
     */
    public void setNightStyle(boolean useNightStyle) {
        this.useNightStyle = useNightStyle;
    }

    /**
     * Returns the adapter's own list, so changes made through it show only after the next notify.
     */
    public List<ViewerEntity> getViewers() {
        return this.viewers;
    }

    /**
     * True only when there are no viewers and no header; the footer row, which is always counted,
     * does not make the list non-empty.
     */
    public boolean isEmpty() {
        List list = this.viewers;
        return (list == null || list.isEmpty()) && headerViewer == null;
    }

    /**
     * The viewType values come from getItemViewType: 1 gives the footer, 2 the header, and
     * anything else a viewer row.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Object headerHolder;
        Object holder;
        switch (viewType) {
            case 1:
                View footerView = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutIds.viewer_list_footer, parent, false);
                holder = new FooterHolder(footerView);
                return (RecyclerView.ViewHolder)holder;
            case 2:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutIds.viewer_list_header, parent, false);
                headerHolder = new TopViewerHolder(headerView);
                return (RecyclerView.ViewHolder)headerHolder;
            default:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutIds.viewer_list_item, parent, false);
                holder = new ViewerHolder(itemView);
                return (RecyclerView.ViewHolder)holder;
        }
    }

    /**
     * With a header the adapter positions are off by one from the list, so the index is shifted
     * before binding; e.g. adapter position 3 binds viewers.get(2). The footer holder matches
     * neither branch and gets no binding.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewerHolder) {
            int dataId = position;
            if (headerViewer != null) {
                dataId = position - 1;
            }
            ViewerHolder viewerHolder = (ViewerHolder) holder;
            viewerHolder.bind(viewers, dataId);
        } else if (holder instanceof TopViewerHolder) {
            TopViewerHolder topHolder = (TopViewerHolder) holder;
            topHolder.bind(headerViewer);
        }
    }

    /**
     * Example: 5 viewers and no header give 6 rows; with a header, 7.
     */
    public int getItemCount() {
        //末尾固定一个底部项，有头部时再加一项
        return headerViewer == null ? this.viewers.size() + 1 : this.viewers.size() + 2;
    }

    /**
     * Without a header, positions 0 to size-1 are viewers and position size is the footer. With a
     * header, 0 is the header, 1 to size are viewers and size+1 is the footer; e.g. 5 viewers put
     * the footer at 6.
     */
    public int getItemViewType(int position) {
        if (headerViewer == null) {
            return position == this.viewers.size() ? TYPE_FOOTER : TYPE_VIEWER;
        } else {
            if (position == 0) {
                return TYPE_HEADER;
            }
            return position == viewers.size() + 1 ? TYPE_FOOTER : TYPE_VIEWER;
        }
    }

    /**
     * The header is replaced even when list is null, and a null list leaves the viewer list empty.
     * notifyDataSetChanged rebinds every row, since no per-item change is computed.
     */
    public void updateData(List<ViewerEntity> list,ViewerEntity headerViewer) {
        this.viewers.clear();
        this.headerViewer = headerViewer;
        if (list != null) {
            this.viewers.addAll(list);
        }

        this.notifyDataSetChanged();
    }

    /**
     * onItemClick gets the viewer's index in the list, not the adapter position; onFollowClick
     * gets the header entity; the other two carry no data.
     */
    public interface ViewerActionListener {
        void onItemClick(View view, int position);
        void onFollowClick(ViewerEntity entity);
        void onFamiliarClick();
        void onManageClick();
    }

    /**
     * Holder for the single header row. Unlike the plain rows it takes fan state from the room
     * config when that is present and always sets the follow button label.
     */
    class TopViewerHolder extends RecyclerView.ViewHolder{
        private TextView rankView;
        private ImageView guardIcon;
        private ImageView weekVipIcon;
        private ImageView richIcon;
        private FaStarDiamondKingView kingView;
        private TextView plateView;
        private ImageView adminIcon;
        private ImageView avatarView;
        private final int nicknameColor;
        private TextView nickView;
        private TextView followButton;

        /**
         * A field initializer runs after super(view) in the constructor, so itemView is already
         * set when this reads its resources.
         */
        private int vipColor = itemView.getContext().getResources().getColor(ResourceIds.ColorRes.star_diamond_nickname);
        /**
         * Remembered by bind so the follow button's listener, which is set only once in the
         * constructor, reports the entity shown most recently.
         */
        private ViewerEntity viewer;
        TopViewerHolder(View view){
            super(view);
            this.rankView = (TextView)view.findViewById(ResourceIds.IdRes.rank_text);
            this.weekVipIcon = (ImageView)view.findViewById(ResourceIds.IdRes.week_vip_icon);
            this.richIcon = (ImageView)view.findViewById(ResourceIds.IdRes.rich_level_icon);
            this.kingView = (FaStarDiamondKingView)view.findViewById(ResourceIds.IdRes.star_diamond_king_view);
            this.plateView = (TextView)view.findViewById(ResourceIds.IdRes.fans_plate_text);
            ((FlowLayout)view.findViewById(ResourceIds.IdRes.fans_plate_flow_layout)).setCenterVertically(true);
            this.adminIcon = (ImageView)view.findViewById(ResourceIds.IdRes.admin_icon);
            this.avatarView = (ImageView)view.findViewById(ResourceIds.IdRes.header_avatar_image);
            this.nickView = (TextView)view.findViewById(ResourceIds.IdRes.header_nickname_text);
            this.followButton = (TextView)view.findViewById(ResourceIds.IdRes.follow_button);
            this.guardIcon = (ImageView)view.findViewById(ResourceIds.IdRes.guard_frame_icon);

            //加关注
            followButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (ViewerListAdapter.this.listener != null) {
                        ViewerListAdapter.this.listener.onFollowClick(viewer);
                    }
                }
            });
            TextStyleHelper textStyleHelper = TextStyleHelper.getInstance(view.getContext());
            textStyleHelper.applyTypeface(textStyleHelper.getTypeface(), new TextView[]{this.rankView});
            // Read once here, so a later skin change reaches this holder's video-live nickname
            // colour only when a new holder is created.
            nicknameColor = FASkinResource.getInstance().getColor("1");
        }

        /**
         * A null entity leaves the previous contents in place. Outside video-live the icon
         * visibilities are reset first and each star-VIP case then hides what it does not use.
         */
        public void bind(ViewerEntity entity) {
            if (entity == null) {
                return;
            }

            // Set on every bind so that switching night mode and rebinding repaints the header
            // background.
            if(NightModeManager.getInstance().isNightMode())
            {
                itemView.setBackgroundColor(itemView.getResources().getColor(ResourceIds.ColorRes.night_mode_header_bg));
            }
            else
            {
                itemView.setBackgroundColor(itemView.getResources().getColor(ResourceIds.ColorRes.header_bg));
            }

            Context context = itemView.getContext();
            this.viewer = entity;

            // In video-live rooms only the nickname colour is chosen here; the rich, king and
            // admin icons are left as they were.
            if (RoomStateHelper.isVideoLive()) {
                if (entity.starvipType > 0 && StarDiamondHelper.isMysticOn(entity.starvipType, entity.starvipLevel, entity.mysticStatus)) {
                    this.nickView.setTextColor(vipColor);
                } else {
                    this.nickView.setTextColor(nicknameColor);
                }
            } else {
                // Reset to visible first so that a previous bind which hid them does not leave
                // them hidden.
                this.richIcon.setVisibility(View.VISIBLE);
                this.kingView.setVisibility(View.VISIBLE);
                this.adminIcon.setVisibility(View.VISIBLE);
                // Order of cases: mystic star VIP shows the mystic icon and special nickname
                // colour and hides the king view; any other star VIP shows the rich level and king
                // info; non-VIP shows the rich level and hides the king view.
                if (entity.starvipType > 0) {
                    if (StarDiamondHelper.isMysticOn(entity.starvipType, entity.starvipLevel, entity.mysticStatus)) {
                        this.richIcon.setImageResource(ResourceIds.DrawableRes.star_diamond_mystic_icon);
                        this.nickView.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.star_diamond_nickname));
                        this.kingView.setVisibility(View.GONE);
                    } else {
                        // A rich icon is shown only for a positive user id. In Kucy rooms it comes
                        // from arliveRichLevel and is hidden when that is 0 or less; elsewhere
                        // RankIconUtils draws richLevel.
                        if (entity.userId > 0L) {
                            this.richIcon.setVisibility(View.VISIBLE);
                            if (LiveRoomConfig.isKucyRoom()) {
                                if (entity.arliveRichLevel > 0) {
                                    Drawable drawable = DrawableCache.getInstance(context).getDrawable(KucyBadgeLoader.getLevelIconName(entity.arliveRichLevel));
                                    this.richIcon.setImageDrawable(drawable);
                                } else {
                                    this.richIcon.setVisibility(View.GONE);
                                }
                            } else {
                                RankIconUtils.setRichLevelIcon(context, entity.richLevel, this.richIcon, false);
                            }
                        } else {
                            this.richIcon.setVisibility(View.GONE);
                        }

                        this.nickView.setTextColor(FASkinResource.getInstance().getColor("1"));
                        this.kingView.setKingInfo(entity.starvipType, entity.starvipLevel, false, entity.kingName);
                    }
                } else {
                    if (entity.userId > 0L) {
                        this.richIcon.setVisibility(View.VISIBLE);
                        if (LiveRoomConfig.isKucyRoom()) {
                            if (entity.arliveRichLevel > 0) {
                                Drawable drawable = DrawableCache.getInstance(context).getDrawable(KucyBadgeLoader.getLevelIconName(entity.arliveRichLevel));
                                this.richIcon.setImageDrawable(drawable);
                            } else {
                                this.richIcon.setVisibility(View.GONE);
                            }
                        } else {
                            RankIconUtils.setRichLevelIcon(context, entity.richLevel, this.richIcon, false);
                        }
                    } else {
                        this.richIcon.setVisibility(View.GONE);
                    }

                    this.nickView.setTextColor(FASkinResource.getInstance().getColor("1"));
                    this.kingView.setVisibility(View.GONE);
                }

                // The admin badge takes precedence; the anchor badge needs both the star flag and
                // the user id equal to the room's star user id, and otherwise the icon is cleared
                // and hidden.
                if (entity.admin == 1) {
                    this.adminIcon.setImageResource(ResourceIds.DrawableRes.admin_badge);
                    this.adminIcon.setVisibility(View.VISIBLE);
                } else if (entity.star == 1 && entity.userId == LiveRoomConfig.getStarUserId()) {
                    this.adminIcon.setImageResource(ResourceIds.DrawableRes.anchor_badge);
                    this.adminIcon.setVisibility(View.VISIBLE);
                } else {
                    this.adminIcon.setImageResource(0);
                    this.adminIcon.setVisibility(View.GONE);
                }
            }

            // A week VIP level of 0 or less hides the icon.
            if (entity.weekVipLevel > 0) {
                this.weekVipIcon.setVisibility(View.VISIBLE);
                this.weekVipIcon.setImageResource(RankIconUtils.getVipIconRes(context, entity.weekVipLevel));
            } else {
                this.weekVipIcon.setVisibility(View.GONE);
            }
            loadAvatar(entity);
            this.nickView.setText(entity.nickName);
            // In Kucy rooms a non-null star-team badge replaces the guard frame; when neither
            // exists the frame icon is hidden.
            Drawable frameDrawable = ChatStatHelper.getGuardFrameDrawable(itemView.getContext(), entity.isGuard(), entity.isLittleGuard());
            if (LiveRoomConfig.isKucyRoom()) {
                Drawable kucyFrame = KucyBadgeLoader.loadBadge(context, entity.starTeamFrame);
                if (kucyFrame != null) {
                    frameDrawable = kucyFrame;
                }
            }
            if (frameDrawable != null) {
                this.guardIcon.setVisibility(View.VISIBLE);
                this.guardIcon.setImageDrawable(frameDrawable);
            } else {
                this.guardIcon.setVisibility(View.GONE);
            }
            bindPlate(entity);
        }

        /**
         * The logo URL is resized to "100x100" first; the one fixed URL compared here is turned
         * into an empty string before loading, with the default avatar as placeholder.
         */
        private void loadAvatar(ViewerEntity entity) {
            String url = ImageUrlHelper.resizeUrl(entity.userLogo, "100x100");
            if ("http://img.example/avatar/system.gif".equals(url)) {
                url = "";
            }

            ImageLoader.with(this.itemView.getContext()).load(url)
                    .placeholder(ResourceIds.DrawableRes.default_avatar).circle().into(this.avatarView);
        }

        /**
         * Resets the rank text colour and size before bindRank, because the -2 rank case changes
         * both and would otherwise carry over to the next bind.
         */
        private void bindPlate(ViewerEntity entity) {
            if (entity == null) {
                return;
            }
            this.rankView.setTextColor(itemView.getContext().getResources().getColor(ResourceIds.ColorRes.header_rank_text));
            this.rankView.setTextSize(14.0F);
            bindRank(entity);


            boolean fansTeamMember;
            boolean guard;
            int annualFee;
            boolean littleGuard;
            boolean lighted;
            boolean showPlate;
            int plateId;
            String plateName;
            int intimacyLevel;
            int plateLevel;
            //有本人粉丝信息时优先使用
            if (LiveRoomConfig.getFansInfo() != null) {
                // The room config's fans info sets every field here, so the entity's own plate
                // fields are ignored while it exists. annualFee becomes 1 only when guard is true
                // and guardType is 2; e.g. guard with guardType 1 gives 0.
                fansTeamMember = LiveRoomConfig.isFansTeamMember();
                guard = LiveRoomConfig.getFansInfo().isGuard();
                annualFee = !guard || LiveRoomConfig.getFansInfo().guardType != 2 ? 0 : 1;
                littleGuard = LiveRoomConfig.getFansInfo().isLittleGuard();
                lighted = LiveRoomConfig.getFansInfo().isLighted();
                showPlate = LiveRoomConfig.isShowPlate();
                plateName = LiveRoomConfig.getFansInfo().plateName;
                plateId = LiveRoomConfig.getFansInfo().plateId;
                intimacyLevel = LiveRoomConfig.getFansInfo().intimacyLevel;
            } else {
                fansTeamMember = ViewerEntity.isFansTeamMember(entity);
                littleGuard = entity.isLittleGuard();
                guard = entity.isGuard();
                lighted = entity.isLighted();
                annualFee = entity.annualFee;
                showPlate = ViewerEntity.isShowPlate(entity);
                plateName = entity.plateName;
                plateId = entity.plateId;
                intimacyLevel = entity.intimacyLevel;
            }


            // Labels chosen: a non-member gets "关注主播"; a member with an unlit plate gets "点亮粉丝牌";
            // a lit member who is neither guard nor little guard gets "加速升级"; a lit guard or
            // little guard gets "查看进度".
            if (fansTeamMember) {
                if (lighted) {
                    if (!guard && !littleGuard) {
                        this.followButton.setText("加速升级");
                    } else {
                        this.followButton.setText("查看进度");
                    }
                } else {
                    this.followButton.setText("点亮粉丝牌");
                }
            } else {
                this.followButton.setText("关注主播");
            }


            // The star-team level is used only in Kucy rooms with a positive starTeamLevel;
            // otherwise the level comes from the guard flags and annualFee == 1.
            if (showPlate) {
                this.plateView.setVisibility(View.VISIBLE);
                boolean useStarTeamLevel = LiveRoomConfig.isKucyRoom() && entity.starTeamLevel > 0;
                if (useStarTeamLevel) {
                    plateLevel = entity.starTeamLevel;
                } else {
                    plateLevel = ChatStatHelper.hasAnyGuard(littleGuard, guard, annualFee == 1);
                }
                // Cleared before the asynchronous build so the old plate does not show while the
                // new one is pending.
                this.plateView.setText("");
                //以请求时间作标记，丢弃过期的异步结果
                long requestTime = System.currentTimeMillis();
                this.plateView.setTag(ResourceIds.IdRes.tag_plate_request_time, Long.valueOf(requestTime));
                FansPlateSpanHelper.showFansPlateWithFlag(this.plateView.getContext(), plateId, intimacyLevel, plateLevel, plateName, useStarTeamLevel, new FansPlateSpanHelper.SpanCallback(){
                    public void onSpanReady(SpannableStringBuilder builder) {
                        // A callback from an earlier bind sees a newer time in the tag and is
                        // dropped; when the tag is missing the text is applied without a check.
                        if (TopViewerHolder.this.plateView.getTag(ResourceIds.IdRes.tag_plate_request_time) != null) {
                            long tagTime = (Long) TopViewerHolder.this.plateView.getTag(ResourceIds.IdRes.tag_plate_request_time);
                            if (requestTime != tagTime) {
                                Logger.debug("new_fans", "ViewerListAdapter: onResult: tag不一致");
                                return;
                            }
                        }

                        ViewerListAdapter.TopViewerHolder.this.plateView.setText(builder);
                    }
                });
            }
            else {
                // This branch builds the plate at once from the fixed flags (true, false, false)
                // rather than from the guard state read above.
                SpannableStringBuilder plateText = FansPlateSpanHelper.makeLevelNameSpan(this.itemView.getContext(), ChatStatHelper.resolveGuardType(true, false, false), plateName, intimacyLevel);
                this.plateView.setVisibility(View.VISIBLE);
                this.plateView.setText(plateText);
            }
        }

        /**
         * Ranks 1 to 999 show the number; -2 shows a fixed label in a fixed colour at 12sp;
         * anything else, e.g. 0 or 1000, shows the unranked string.
         */
        private void bindRank(ViewerEntity entity) {

            rankView.setBackgroundResource(ResourceIds.ColorRes.header_rank_bg);

            int rankNum = entity.rankNum;
            if (rankNum > 0 && rankNum <= 999) {
                this.rankView.setText(String.valueOf(rankNum));
            } else if (rankNum == -2) {
                //特殊颜色和大小
                this.rankView.setTextColor(Color.parseColor("#F80061"));
                rankView.setTextSize(12.0F);
                this.rankView.setText("上榜中");
            } else {
                this.rankView.setText(itemView.getContext().getString(ResourceIds.StringRes.rank_unranked));
            }

        }
    }

    /**
     * Holder for each plain viewer row. It reads fan state only from its own entity, shows the
     * familiar or mount area according to orderType, and shows a badge image instead of a number
     * for the top three ranks.
     */
    class ViewerHolder extends RecyclerView.ViewHolder {
        RelativeLayout rowLayout;
        ImageView avatarImage;
        ImageView guardIcon;
        TextView nickView;
        ImageView adminIcon;
        ImageView weekVipIcon;
        FaStarDiamondKingView kingView;
        ImageView adminIconSmall;
        ImageView richIcon;
        ImageView mountIcon;
        View familiarContainer;
        TextView followHint;
        View familiarRow;
        TextView familiarCount;
        TextView familiarButton;
        TextView speedUpText;
        TextView plateView;
        FrameLayout guardFrame;
        /**
         * Starts true and nothing in this class changes it, so bind follows the plate branches
         * unless a caller sets it.
         */
        boolean showPlate = true;
        private TextView rankTextView;
        private ImageView rankBadge;

        ViewerHolder(View view) {
            super(view);
            this.rankTextView = (TextView)view.findViewById(ResourceIds.IdRes.rank_text);
            this.rankBadge = (ImageView)view.findViewById(ResourceIds.IdRes.rank_badge);
            this.rowLayout = (RelativeLayout)view.findViewById(ResourceIds.IdRes.item_root_layout);
            this.avatarImage = (ImageView)view.findViewById(ResourceIds.IdRes.avatar_image);
            this.adminIcon = (ImageView)view.findViewById(ResourceIds.IdRes.admin_icon);
            this.adminIconSmall = (ImageView)view.findViewById(ResourceIds.IdRes.admin_icon_small);
            this.nickView = (TextView)view.findViewById(ResourceIds.IdRes.nickname_text);
            this.weekVipIcon = (ImageView)view.findViewById(ResourceIds.IdRes.week_vip_icon);
            this.richIcon = (ImageView)view.findViewById(ResourceIds.IdRes.rich_level_icon);
            this.familiarContainer = view.findViewById(ResourceIds.IdRes.mount_layout);
            this.mountIcon = (ImageView)view.findViewById(ResourceIds.IdRes.mount_icon);
            this.followHint = (TextView)view.findViewById(ResourceIds.IdRes.mount_hint_text);
            this.familiarRow = view.findViewById(ResourceIds.IdRes.familiar_layout);
            this.familiarCount = (TextView)view.findViewById(ResourceIds.IdRes.familiar_count_text);
            this.familiarButton = (TextView)view.findViewById(ResourceIds.IdRes.familiar_speed_up_button);
            this.speedUpText = (TextView)view.findViewById(ResourceIds.IdRes.familiar_speed_up_tips);
            this.kingView = (FaStarDiamondKingView)view.findViewById(ResourceIds.IdRes.star_diamond_king_view);
            this.guardFrame = (FrameLayout)view.findViewById(ResourceIds.IdRes.little_guard_frame);
            this.guardIcon = (ImageView)view.findViewById(ResourceIds.IdRes.guard_frame_icon);
            this.plateView = (TextView)view.findViewById(ResourceIds.IdRes.fans_plate_text);
            ((FlowLayout)view.findViewById(ResourceIds.IdRes.fans_plate_flow_layout)).setCenterVertically(true);
            TextStyleHelper textStyleHelper = TextStyleHelper.getInstance(view.getContext());
            textStyleHelper.applyTypeface(textStyleHelper.getTypeface(), new TextView[]{this.rankTextView});
        }


        /**
         * An index outside the list or a null entry returns early and leaves the row showing its
         * previous viewer. Views that some branches hide are set again on every bind so a recycled
         * row does not keep another viewer's state.
         */
        public void bind(List<ViewerEntity> list, final int position) {
            if (position >= 0 && position < list.size()) {
                final ViewerEntity entity = list.get(position);
                if (entity == null) {
                    return;
                }

                nickView.setText(entity.nickName);
                String userLogo = entity.userLogo;
                Context context = this.itemView.getContext();
                String avatarUrl = ImageUrlHelper.resizeUrl(userLogo, "100x100");
                // Both a null result and the one fixed URL become an empty string before loading.
                if (avatarUrl == null || avatarUrl.equals("http://img.example/avatar/system.gif")) {
                    avatarUrl = "";
                }

                boolean videoLive = RoomStateHelper.isVideoLive();
                // The avatar background and 3dp padding are added only outside video-live, for
                // mystic star VIPs who are not little guards; the else branch clears both for
                // recycled rows.
                if (!videoLive && StarDiamondHelper.isMysticOn(entity.starvipType, entity.starvipLevel, entity.mysticStatus) && !entity.isLittleGuard()) {
                    this.avatarImage.setBackgroundResource(ResourceIds.DrawableRes.star_diamond_avatar_bg);
                    int padding = DisplayUtils.dpToPx(context, 3.0F);
                    this.avatarImage.setPadding(padding, padding, padding, padding);
                } else {
                    this.avatarImage.setBackgroundResource(0);
                    this.avatarImage.setPadding(0, 0, 0, 0);
                }

                ImageLoader.with(context).load(avatarUrl).placeholder(ResourceIds.DrawableRes.default_avatar).circle().into(this.avatarImage);
                Drawable drawable;
                // With showPlate set, the little-guard frame layout is hidden and the frame icon
                // is used, except in video-live rooms where no frame shows. Without it, only
                // little guards outside video-live get the frame layout.
                if (this.showPlate) {
                    this.guardFrame.setVisibility(View.GONE);
                    if (videoLive) {
                        this.guardIcon.setVisibility(View.GONE);
                    } else {
                        drawable = ChatStatHelper.getGuardFrameDrawable(this.itemView.getContext(), entity.isGuard(), entity.isLittleGuard());
                        if (LiveRoomConfig.isKucyRoom()) {
                            Drawable kucyFrame = KucyBadgeLoader.loadBadge(context, entity.starTeamFrame);
                            if (kucyFrame != null) {
                                drawable = kucyFrame;
                            }
                        }

                        if (drawable != null) {
                            this.guardIcon.setVisibility(View.VISIBLE);
                            this.guardIcon.setImageDrawable(drawable);
                        } else {
                            this.guardIcon.setVisibility(View.GONE);
                        }
                    }
                } else {
                    this.guardIcon.setVisibility(View.GONE);
                    this.guardFrame.setVisibility(!videoLive && entity.isLittleGuard() ? View.VISIBLE : View.GONE);
                }

                // Bound before the star-VIP block because the mystic case below hides this icon
                // again.
                if (entity.weekVipLevel > 0) {
                    this.weekVipIcon.setVisibility(View.VISIBLE);
                    this.weekVipIcon.setImageResource(RankIconUtils.getVipIconRes(context, entity.weekVipLevel));
                } else {
                    this.weekVipIcon.setVisibility(View.GONE);
                }
                // Outside video-live the large admin icon is used and the small one is hidden; in
                // video-live the reverse holds and only the admin flag, not the anchor case, is
                // shown.
                if (!videoLive) {
                    this.adminIconSmall.setVisibility(View.GONE);
                    this.richIcon.setVisibility(View.VISIBLE);
                    this.kingView.setVisibility(View.VISIBLE);
                    this.adminIcon.setVisibility(View.VISIBLE);
                    if (entity.starvipType > 0) {
                        // Mystic star VIPs also lose the week VIP and admin icons, so no admin or
                        // anchor badge appears for them.
                        if (StarDiamondHelper.isMysticOn(entity.starvipType, entity.starvipLevel, entity.mysticStatus)) {
                            this.richIcon.setImageResource(ResourceIds.DrawableRes.star_diamond_mystic_icon);
                            this.nickView.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.star_diamond_nickname));
                            this.kingView.setVisibility(View.GONE);
                            this.weekVipIcon.setVisibility(View.GONE);
                            this.adminIcon.setVisibility(View.GONE);
                        } else {
                            if (entity.userId > 0L) {
                                this.richIcon.setVisibility(View.VISIBLE);
                                if (LiveRoomConfig.isKucyRoom()) {
                                    if (entity.arliveRichLevel > 0) {
                                        drawable = DrawableCache.getInstance(context).getDrawable(KucyBadgeLoader.getLevelIconName(entity.arliveRichLevel));
                                        this.richIcon.setImageDrawable(drawable);
                                    } else {
                                        this.richIcon.setVisibility(View.GONE);
                                    }
                                } else {
                                    // Unlike the header row, this row passes useNightStyle to the
                                    // icon and king view.
                                    RankIconUtils.setRichLevelIcon(context, entity.richLevel, this.richIcon, ViewerListAdapter.this.useNightStyle);
                                }
                            } else {
                                this.richIcon.setVisibility(View.GONE);
                            }

                            this.nickView.setTextColor(FASkinResource.getInstance().getColor("1"));
                            this.kingView.setKingInfo(entity.starvipType, entity.starvipLevel, ViewerListAdapter.this.useNightStyle, entity.kingName);
                            if (entity.admin == 1) {
                                this.adminIcon.setImageResource(ResourceIds.DrawableRes.admin_badge);
                                this.adminIcon.setVisibility(View.VISIBLE);
                            } else if (entity.star == 1 && entity.userId == LiveRoomConfig.getStarUserId()) {
                                this.adminIcon.setImageResource(ResourceIds.DrawableRes.anchor_badge);
                                this.adminIcon.setVisibility(View.VISIBLE);
                            } else {
                                this.adminIcon.setImageResource(0);
                                this.adminIcon.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (entity.userId > 0L) {
                            this.richIcon.setVisibility(View.VISIBLE);
                            if (LiveRoomConfig.isKucyRoom()) {
                                if (entity.arliveRichLevel > 0) {
                                    drawable = DrawableCache.getInstance(context).getDrawable(KucyBadgeLoader.getLevelIconName(entity.arliveRichLevel));
                                    this.richIcon.setImageDrawable(drawable);
                                } else {
                                    this.richIcon.setVisibility(View.GONE);
                                }
                            } else {
                                RankIconUtils.setRichLevelIcon(context, entity.richLevel, this.richIcon, ViewerListAdapter.this.useNightStyle);
                            }
                        } else {
                            this.richIcon.setVisibility(View.GONE);
                        }

                        this.nickView.setTextColor(FASkinResource.getInstance().getColor("1"));
                        this.kingView.setVisibility(View.GONE);
                        if (entity.admin == 1) {
                            this.adminIcon.setImageResource(ResourceIds.DrawableRes.admin_badge);
                            this.adminIcon.setVisibility(View.VISIBLE);
                        } else if (entity.star == 1 && entity.userId == LiveRoomConfig.getStarUserId()) {
                            this.adminIcon.setImageResource(ResourceIds.DrawableRes.anchor_badge);
                            this.adminIcon.setVisibility(View.VISIBLE);
                        } else {
                            this.adminIcon.setImageResource(0);
                            this.adminIcon.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // In video-live the rich, king and large admin icons are always hidden and
                    // only the nickname colour depends on the star-VIP state.
                    this.richIcon.setVisibility(View.GONE);
                    this.kingView.setVisibility(View.GONE);
                    this.adminIcon.setVisibility(View.GONE);
                    if (entity.starvipType > 0) {
                        if (StarDiamondHelper.isMysticOn(entity.starvipType, entity.starvipLevel, entity.mysticStatus)) {
                            this.nickView.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.star_diamond_nickname));
                        } else {
                            this.nickView.setTextColor(FASkinResource.getInstance().getColor("1"));
                        }
                    } else {
                        this.nickView.setTextColor(FASkinResource.getInstance().getColor("1"));
                    }

                    if (entity.admin == 1) {
                        this.adminIconSmall.setImageResource(ResourceIds.DrawableRes.admin_badge);
                        this.adminIconSmall.setVisibility(View.VISIBLE);
                    } else {
                        this.adminIconSmall.setVisibility(View.GONE);
                    }
                }

                // Both areas start hidden and the orderType checks below show at most one of them.
                this.familiarContainer.setVisibility(View.GONE);
                this.familiarRow.setVisibility(View.GONE);
                // With showPlate set, the plate depends on the entity's own plate flag; otherwise
                // an intimacy text is shown when IntimacyUtils.isEnabled(0) is true, and the plate
                // view is hidden in the remaining cases.
                if (this.showPlate) {
                    if (ViewerEntity.isShowPlate(entity)) {
                        this.plateView.setVisibility(View.VISIBLE);
                        boolean useStarTeamLevel = LiveRoomConfig.isKucyRoom() && entity.starTeamLevel > 0;
                        int plateLevel;
                        if (useStarTeamLevel) {
                            plateLevel = entity.starTeamLevel;
                        } else {
                            plateLevel = ChatStatHelper.hasAnyGuard(entity.isLittleGuard(), entity.isGuard(), entity.annualFee == 1);
                        }

                        // Cleared and tagged with the request time so that an older asynchronous
                        // result arriving late is discarded by the callback below.
                        this.plateView.setText("");
                        //以请求时间作标记，丢弃过期的异步结果
                        long requestTime = System.currentTimeMillis();
                        this.plateView.setTag(ResourceIds.IdRes.tag_plate_request_time, Long.valueOf(requestTime));
                        FansPlateSpanHelper.showFansPlateWithFlag(context, entity.plateId, entity.intimacyLevel, plateLevel, entity.plateName, useStarTeamLevel, new FansPlateSpanHelper.SpanCallback() {
                            public void onSpanReady(SpannableStringBuilder builder) {
                                if (ViewerHolder.this.plateView.getTag(ResourceIds.IdRes.tag_plate_request_time) != null) {
                                    long tagTime = (Long) ViewerHolder.this.plateView.getTag(ResourceIds.IdRes.tag_plate_request_time);
                                    if (requestTime != tagTime) {
                                        Logger.debug("new_fans", "ViewerListAdapter: onResult: tag不一致");
                                        return;
                                    }
                                }

                                ViewerListAdapter.ViewerHolder.this.plateView.setText(builder);
                            }
                        });
                    } else {
                        this.plateView.setVisibility(View.GONE);
                    }
                } else if (IntimacyUtils.isEnabled(0)) {
                    // A trailing space is appended after the intimacy text.
                    SpannableStringBuilder intimacyText = new SpannableStringBuilder(IntimacyUtils.buildIntimacyText(entity.getIntimacy(), context, 14));
                    intimacyText.append(" ");
                    this.plateView.setText(intimacyText);
                    this.plateView.setVisibility(View.VISIBLE);
                } else {
                    this.plateView.setVisibility(View.GONE);
                }

                // orderType 0 shows the mount area. A black card takes precedence; Kucy rooms
                // without one hide the area; outside video-live a mount image is loaded when
                // present, and otherwise the hint shows only when canManage is set and the row is
                // the logged-in user.
                if (entity.orderType == 0) {
                    this.familiarContainer.setVisibility(View.VISIBLE);
                    this.followHint.setVisibility(View.GONE);
                    this.mountIcon.setVisibility(View.GONE);
                    if (entity.blackCard == 1) {
                        this.mountIcon.setVisibility(View.VISIBLE);
                        this.mountIcon.setImageResource(ResourceIds.DrawableRes.black_card_icon);
                    } else if (LiveRoomConfig.isKucyRoom()) {
                        this.familiarContainer.setVisibility(View.GONE);
                    } else if (!videoLive) {
                        if (TextUtils.isEmpty(entity.mountImageInRoom)) {
                            if (ViewerListAdapter.this.canManage && UserSession.isLoggedIn() && UserSession.getUserId() == entity.userId) {
                                this.followHint.setVisibility(View.VISIBLE);
                            }
                        } else {
                            this.mountIcon.setVisibility(View.VISIBLE);
                            ImageLoader.with(context).load(entity.mountImageInRoom).placeholder(ResourceIds.DrawableRes.mount_placeholder).into(this.mountIcon);
                        }
                    }
                } else if (entity.orderType == 1 && !entity.isMaster()) {
                    this.familiarRow.setVisibility(View.VISIBLE);
                    this.familiarCount.setText(String.valueOf(entity.familiar));
                    this.familiarButton.setVisibility(View.GONE);
                    this.speedUpText.setVisibility(View.GONE);
                    if (AppConstants.isFamiliarSpeedUpEnabled() && !LiveRoomConfig.isSpecialRoomMode() && UserSession.isLoggedIn() && UserSession.getUserId() == entity.userId) {
                        if (entity.isSpeedUp()) {
                            this.speedUpText.setVisibility(View.VISIBLE);
                            this.speedUpText.setText(TextUtils.isEmpty(entity.familiarTips) ? "已开通豆粉,2倍加速中" : entity.familiarTips);
                        } else {
                            this.familiarButton.setVisibility(View.VISIBLE);
                            this.familiarButton.setText(TextUtils.isEmpty(entity.familiarTips) ? "开豆粉加速" : entity.familiarTips);
                        }
                    }
                }

                // position is the list index from onBindViewHolder, so with a header the adapter
                // position is one higher; e.g. adapter row 3 reports 2.
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (ViewerListAdapter.this.listener != null) {
                            ViewerListAdapter.this.listener.onItemClick(view, position);
                        }
                    }
                });
                // Same condition as the mount hint above; other rows have the listener removed and
                // are made not clickable, so a recycled row stops reporting taps.
                if (ViewerListAdapter.this.canManage && UserSession.isLoggedIn() && UserSession.getUserId() == entity.userId) {
                    this.familiarContainer.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (ViewerListAdapter.this.listener != null) {
                                ViewerListAdapter.this.listener.onManageClick();
                            }

                        }
                    });
                } else {
                    this.familiarContainer.setOnClickListener(null);
                    this.familiarContainer.setClickable(false);
                }

                // Set on every row, but the button is visible only in the self speed-up case
                // above.
                this.familiarButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (ViewerListAdapter.this.listener != null) {
                            ViewerListAdapter.this.listener.onFamiliarClick();
                        }

                    }
                });
                // Rank is bound last; its views are not touched by anything earlier in bind.
                bindRank(entity);
            }
        }
        /**
         * Ranks 1 to 3 set the badge's image level to the rank and hide the number; others show
         * the number for 1 to 999 or the unranked string, with the badge hidden. E.g. rank 2 shows
         * the badge at level 2; rank 0 shows the unranked text.
         */
        private void bindRank(ViewerEntity entity) {
            int rankNum = entity.rankNum;
            boolean showBadge = false;
            if (rankNum != 1 && rankNum != 2 && rankNum != 3) {
                if (rankNum > 0 && rankNum <= 999) {
                    this.rankTextView.setText(String.valueOf(rankNum));
                } else {
                    this.rankTextView.setText(this.itemView.getContext().getString(ResourceIds.StringRes.rank_unranked));
                }
            } else {
                this.rankBadge.setImageLevel(rankNum);
            }

            boolean topThree;
            TextView rankText;
            byte visibility;
            //前三名显示图标，其余显示数字
            resolveVisibility: {
                if (rankNum >= 1 && rankNum <= 3) {
                    topThree = true;
                    showBadge = true;
                } else {
                    topThree = false;
                }

                this.rankBadge.setVisibility(showBadge ? View.VISIBLE : View.GONE);
                rankText = this.rankTextView;
                if (topThree) {
                    // 8 is the value of View.GONE and 0 below is View.VISIBLE, so top-three rows
                    // hide the number text.
                    visibility = 8;
                    break resolveVisibility;
                }

                visibility = 0;
            }

            rankText.setVisibility(visibility);
        }
    }

    /**
     * The footer is inflated but never bound; onBindViewHolder matches neither of its branches for
     * this holder.
     */
    class FooterHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        FooterHolder(View view) {
            super(view);
            this.titleView = (TextView)view.findViewById(ResourceIds.IdRes.footer_text);
        }

    }
}
