/*
 * Turns one flat anchor list into a RecyclerView. Anchor cards sit among fixed rows: an optional
 * top spacer, a row at position 0 (follow count header, error tip or login prompt), a bottom row
 * after the follow section, a recommend title and a trailing look-more button. Flags and counts
 * set by updateFollowCounts, setFollowList, setHeaderHeight, setHasRecommendHead and
 * setShowLookMore decide which fixed rows exist; getItemCount adds them to the list size, while
 * getItemViewType and toAnchorIndex subtract them to map adapter positions to anchorList indices.
 * bindViewHolder fills fixed rows with text and anchor rows through bindAnchorItem and
 * bindNegativeReport. Visible-range helpers map positions back to anchors the same way.
 */
package com.zaltatro.fanxing.modul.livehall.list;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.allinone.common.helper.AbTestHelper;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.RoomScale;
import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;
import com.zaltatro.fanxing.allinone.common.helper.FeatureSwitch;
import com.zaltatro.fanxing.core.common.app.LoginNavigator;
import com.zaltatro.fanxing.core.common.helper.ExposureChecker;
import com.zaltatro.fanxing.core.common.helper.ExposureReporter;
import com.zaltatro.fanxing.core.common.helper.RedPacketHelper;
import com.zaltatro.fanxing.core.modul.category.listener.CategoryItemListener;
import com.zaltatro.fanxing.core.modul.category.card.CategoryCardBinder;
import com.zaltatro.fanxing.core.modul.category.entity.CategoryConfig;
import com.zaltatro.fanxing.core.widget.CategorySubView;
import com.zaltatro.fanxing.modul.mainframe.entity.NegativeReportBiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.NegativeReportConfigEntity;
import com.zaltatro.fanxing.modul.mainframe.event.MainTabEvent;
import com.zaltatro.fanxing.modul.mainframe.event.TabSwitchEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.image.CoverHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.negative.NegativeLongPressListener;
import com.zaltatro.fanxing.modul.mainframe.helper.negative.NegativeReportClickListener;
import com.zaltatro.fanxing.modul.mainframe.helper.negative.NegativeReportHelper;
import com.zaltatro.fanxing.modul.mainframe.presenter2.NegativeReportHost;
import com.zaltatro.fanxing.modul.playlist.SelectedItem;
import com.zaltatro.fanxing.modul.playlist.VideoItemHost;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类下的适配器
 */
public class CategoryListAdapter extends RecyclerView.Adapter implements NegativeReportHost
{
    protected BaseActivity activity;
    protected LayoutInflater inflater;
    /**
     * Height in pixels of the top spacer row; 0 means no spacer, and any positive value adds one
     * row at position 0 whose height is this value.
     */
    private int headerHeight;
    /**
     * Shorter of screen width and height, the base width for big-card covers in setupSubView, so
     * the result does not depend on orientation.
     */
    private int screenMinSize = 0;
    /**
     * Margins and the big-card size are read once in the constructor; bigWidth and bigHeight only
     * serve as the aspect ratio for scaling the cover.
     */
    private int marginLeft;
    private int marginRight;
    private int marginTop;
    private int bigWidth;
    private int bigHeight;
    /**
     * May stay null until setRedPacketHelper is called; it is read at each bind and passed to
     * RedPacketHelper.bindRedPacket.
     */
    private RedPacketHelper redPacketHelper;
    protected CategoryItemListener itemListener;
    /**
     * Holds the caller's list by reference, so removeAnchorAt removes entries from the caller's
     * list as well.
     */
    protected final List<CategoryAnchorInfo> anchorList;
    /**
     * Follow-tab anchors gathered by setFollowList; its size marks where the follow section ends
     * in getItemViewType, toAnchorIndex and bindViewHolder, and removeAnchorAt removes from it at
     * the same index as from anchorList.
     */
    protected List<CategoryAnchorInfo> followList = new ArrayList<>();
    /**
     * Each of these flags adds exactly one row to getItemCount while true.
     */
    public boolean showLookMore = false;
    public boolean hasFollowList = false;   //是否有我关注的主播列表
    public boolean hasFollowBottom = false; //是否有关注列表底部项
    public boolean showErrorTip = false;    //关注tab 是否显示没有关注项或关注的主播未开播的提示
    public boolean hasRecommendHead = false;    //是否有“推荐”标题项
    public boolean showLoginHead = false;
    /**
     * Counts clamped to zero or more by updateFollowCounts; together with LoginUser.isVip() they
     * choose the type of row 0.
     */
    public int followCount = 0;
    public int onlineCount = 0;
    /**
     * Adapter position of the one row showing the negative-report overlay, or -1 when no row shows
     * it.
     */
    private int negativeReportPosition = -1;
    /**
     * 12dp converted to pixels; the amount adjustItemHeight adds to or removes from a card's
     * height.
     */
    private int cardGap = DisplayUtils.dip2px(LoginNavigator.getContext(), 12.0F);

    /**
     * Stores the list and listener and reads screen size and dimensions once; getDimension values
     * are truncated to whole pixels by the int cast.
     */
    public CategoryListAdapter(BaseActivity context, List<CategoryAnchorInfo> list, CategoryItemListener itemListener)
    {
        this.activity = context;
        inflater = context.getLayoutInflater();
        this.anchorList = list;
        this.itemListener = itemListener;
        this.screenMinSize = Math.min(DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenHeight(context));

        Resources res = context.getResources();
        this.marginLeft = (int)res.getDimension(R.dimen.fx_main_livehall_list_margin_left);
        this.marginRight = (int)res.getDimension(R.dimen.fx_main_livehall_list_margin_right);
        this.marginTop = (int)res.getDimension(R.dimen.fx_main_livehall_list_margin_top);
        this.bigWidth = (int)res.getDimension(R.dimen.fx_main_livehall_list_big_width);
        this.bigHeight = (int)res.getDimension(R.dimen.fx_main_livehall_list_big_height);
    }

    /**
     * Rows already bound keep the helper they were bound with; the new helper applies from the
     * next bind or reportVisibleItems pass.
     */
    public void setRedPacketHelper(RedPacketHelper redPacketHelper)
    {
        this.redPacketHelper = redPacketHelper;
    }

    /**
     * Wraps a CategorySubView for anchor cards or a TextView; for any other root view both fields
     * stay null. labelShown is true while adjustItemHeight has shrunk the card by cardGap, so a
     * recycled holder changes height only when the label state flips.
     */
    protected static class AnchorViewHolder extends RecyclerView.ViewHolder
    {
        CategorySubView subView;
        TextView textView;
        private boolean labelShown;

        public AnchorViewHolder(View itemView)
        {
            super(itemView);

            if (itemView instanceof CategorySubView)
            {
                subView = (CategorySubView) itemView;
            }
            else if (itemView instanceof TextView)
            {
                textView = (TextView) itemView;
            }
        }

        public void setLabelShown(boolean labelShown)
        {
            this.labelShown = labelShown;
        }

        public boolean isLabelShown()
        {
            return labelShown;
        }
    }

    /**
     * Used for both type 7 (follow count) and type 10 (recommend title), which share
     * fx_list_follow_head_layout.
     */
    protected static class FollowHeadHolder extends AnchorViewHolder
    {
        private TextView headName;
        private TextView headNum;

        public FollowHeadHolder(View itemView)
        {
            super(itemView);
            headName = (TextView) itemView.findViewById(R.id.fa_list_follow_head_name);
            headNum = (TextView) itemView.findViewById(R.id.fa_list_follow_head_num);
        }
    }


    protected static class FollowErrorHolder extends AnchorViewHolder
    {
        private TextView errorTip;

        public FollowErrorHolder(View itemView)
        {
            super(itemView);
            errorTip = (TextView) itemView.findViewById(R.id.fa_list_follow_error_tip);
        }
    }

    /**
     * Holds the login row's views; the click that starts login is set on the whole row in
     * createAnchorViewHolder.
     */
    protected static class FollowLoginHolder extends AnchorViewHolder
    {
        private View loginLayout;
        private TextView loginButton;

        public FollowLoginHolder(View itemView)
        {
            super(itemView);
            loginLayout = itemView.findViewById(R.id.fa_livehall_tab_follow_login_layout);
            loginButton = (TextView) itemView.findViewById(R.id.fx_livehall_tab_follow_login_btn);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Every holder returned is an AnchorViewHolder or subclass, which onBindViewHolder relies
        // on when it casts.
        return createAnchorViewHolder(parent, viewType);
    }

    /**
     * Picks a layout by view type: 5 is a plain spacer View, 9 the error tip, 7 and 10 the head
     * layout, 8 the follow bottom, 11 the login prompt, 6 the look-more button, and any other type
     * an anchor card.
     */
    public AnchorViewHolder createAnchorViewHolder(ViewGroup parent, int viewType)
    {
        AnchorViewHolder holder = null;

        if (viewType == 5)//标题paddingTop高度 viewholder
        {
            View itemView = new View(activity);
            // The spacer height is read when the holder is created, so changing headerHeight later
            // does not resize spacer views that already exist.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, headerHeight);
            itemView.setLayoutParams(params);

            holder = new AnchorViewHolder(itemView);
        }
        else if (viewType == 9)//关注错误，没有关注项或者关注项没有开播 的 viewholder
        {
            View itemView = inflater.inflate(R.layout.fx_list_follow_error_layout, parent, false);

            holder = new FollowErrorHolder(itemView);
        }
        else if (viewType == 7)//“我关注的”文字，人数 viewholder
        {
            View itemView = inflater.inflate(R.layout.fx_list_follow_head_layout, parent, false);

            holder = new FollowHeadHolder(itemView);
        }
        else if (viewType == 8)//关注tab底部 viewholder
        {
            View itemView = inflater.inflate(R.layout.fx_list_follow_bottom_layout, parent, false);

            holder = new AnchorViewHolder(itemView);
        } else if(viewType==10){
            View itemView = inflater.inflate(R.layout.fx_list_follow_head_layout, parent, false);

            holder = new FollowHeadHolder(itemView);
        }else if(viewType==11){
            View itemView = inflater.inflate(R.layout.fx_list_follow_head_login_layout, parent, false);

            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The click is ignored while LoginHelper.isClickAllowed() returns false.
                    if (!LoginHelper.isClickAllowed())
                    {
                        return;
                    }

                    AppActivities.startLoginWithSource(activity, 7);
                }
            });
            holder = new FollowLoginHolder(itemView);
        }
        else if (viewType == 6)//跳往“推荐”tab viewholder
        {
            View itemView = inflater.inflate(R.layout.fx_list_look_more_layout, parent, false);
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Posts the tab switch event, records the statistic, then posts the main-tab
                    // switch event, in that order.
                    EventBus.getDefault().post(new TabSwitchEvent("推荐"));
                    Statistics.onEvent(activity, "fx_flpg_skip_button_click");
                    EventBus.getDefault().post(new MainTabEvent(MainTabEvent.TYPE_SWITCH));
                }
            });

            holder = new AnchorViewHolder(itemView);
        }
        else
        {
            // Anchor card types 0, 1, 3 and 4 all land here; the type only changes how the card is
            // styled.
            CategorySubView element = (CategorySubView) inflater.inflate(R.layout.fx_cate_sub_list_item, parent, false);

            // The big-card state is read at creation, so holders created before it changes keep
            // their styling; bindViewHolder reads it again on each bind.
            int fxHomeFollowBigState = FanxingConfig.getFxHomeFollowBigState();
            if (fxHomeFollowBigState == 1)
            {
                setupSubView(parent, viewType, element);
            }
            else
            {
                // The second flag is true for types 0 and 1, the third for types 0 and 3; for
                // example type 3 passes false then true, and type 4 passes false twice.
                CoverHelper.applyItemStyle(element, false, viewType == 0 || viewType == 1, viewType == 0 || viewType == 3);
            }

            holder = new AnchorViewHolder(element);
        }

        return holder;
    }

    @Override
    public int getItemCount()
    {
        // Example: 10 anchors, no spacer, showErrorTip and hasRecommendHead true and every other
        // flag false give 10 + 1 + 1 = 12 rows; a null list counts as 0 anchors.
        int itemCount = (anchorList != null ? anchorList.size() : 0) +
                (headerHeight == 0 ? 0 : 1) + (showLookMore ? 1 : 0) + (showErrorTip ? 1 : 0) + (hasFollowList ? 1 : 0) + (hasFollowBottom ? 1 : 0) + (hasRecommendHead ? 1 : 0) + (showLoginHead ? 1 : 0);
        return itemCount;
    }

    /**
     * Returns 0 only when there is no spacer and both follow counts are positive, which is when
     * row 0 shows the follow count; otherwise -1. removeAnchorAt uses it to refresh that row.
     */
    private int getFollowHeaderIndex()
    {
        //只有当顶部没有加满，并且有我关注时才知道有我关注的这个位置指针
        if (headerHeight == 0 && followCount > 0 && onlineCount > 0)
        {
            return 0;
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position)
    {
        int type;
        // Checks run in a fixed order, and the first match wins: spacer, row 0, follow bottom,
        // recommend title, look-more, then anchor cards. Example with 3 follows, hasFollowList,
        // hasFollowBottom and hasRecommendHead and no spacer: 0 is the head, 1 to 3 are follow
        // cards, 4 (1+3) is the bottom, 5 (1+3+1) is the title and 6 onward are recommended cards.
        if (headerHeight > 0 && position == 0)
        {
            type = 5;
        }
        //关注tab下的 “我关注的”文字
        else if (position == 0)
        {
            // Position 0 is the error tip (9) when nothing is followed or online, the follow head
            // (7) otherwise, and the login prompt (11) when LoginUser.isVip() is false.
            if (LoginUser.isVip())
            {
                if (followCount == 0)
                {
                    type = 9;
                }
                else if (onlineCount == 0)
                {
                    type = 9;
                }
                else
                {
                    type = 7;
                }
            }
            else
            {
                type = 11;
            }
        }
        //关注tab底部的 为你推荐 文字提示
        else if (hasFollowBottom && followList != null && followList.size() > 0
                && position == ((hasFollowList ? 1 : 0) + followList.size()))
        {
            type = 8;
        }
        //主页顶部推荐标签
        else if (hasRecommendHead && followList != null && followList.size() > 0
                && position == ((hasFollowList ? 1 : 0) + followList.size()) + (hasFollowBottom ? 1 : 0))
        {
            type = 10;
        }
        //主页当没有关注主播时候，为你推荐tab
        else if (hasRecommendHead && (followList == null || followList.size() == 0) && position == 1)
        {
            type = 10;
        }
        //关注tab底部的 为你推荐 按钮
        else if (showLookMore && position == getItemCount() - 1)
        {
            type = 6;
        }
        else
        {
            // Derives the data index the same way as toAnchorIndex; hasLastInc records that the
            // two rows between the sections, the follow bottom and the title, were skipped.
            int anchorPos = position;
            boolean hasLastInc = false;
            if (headerHeight > 0)
            {
                anchorPos--;
            }

            //按照有 “我关注的”文字项，则anchorPos减1,此时anchorPos也就是数据集中的位置
            if (followList != null && !followList.isEmpty())
            {
                anchorPos--;

                //超出关注列表时，跳过中间的两项
                if (anchorPos > followList.size())
                {
                    anchorPos -= 2;
                    hasLastInc = true;
                }
            }
            else
            {
                anchorPos -= 2;
                hasLastInc = true;
            }

            //关注列表的数量会影响奇偶关系
            int parity = anchorPos;
            // Past the follow section the follow count's oddness is added back. Example: 3 follows
            // and position 6 give anchorPos 6-1-2 = 3, and parity becomes 3 + 1 = 4, which is
            // even.
            if (followList != null && !followList.isEmpty() && hasLastInc)
            {
                parity += (followList.size() % 2);
            }

            // Even parity gives type 0, or 3 when anchorPos equals one of the last two values
            // below getItemCount(); odd parity gives 1, or 4 at the last. anchorPos is a data
            // index here while getItemCount() counts rows including the fixed ones.
            if (parity % 2 == 0)
            {
                int size = getItemCount();
                if (anchorPos == size - 1 || anchorPos == size - 2)
                {
                    type = 3;
                }
                else
                {
                    type = 0;
                }
            }
            else
            {
                int size = getItemCount();
                if (anchorPos == size - 1)
                {
                    type = 4;
                }
                else
                {
                    type = 1;
                }
            }
        }

        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because createAnchorViewHolder only returns AnchorViewHolder instances.
        bindViewHolder((AnchorViewHolder) holder, position);
    }



    /**
     * Maps an adapter position to an index in anchorList, returning a negative value for rows that
     * hold no anchor. With a follow list of 3 and no spacer, positions 1..3 map to 0..2, and
     * position 6 maps to 6-1-2 = 3. With no follow list the first anchor sits at position 2 and
     * maps to 0. The spacer row, when present, is subtracted first in both branches.
     */
    public int toAnchorIndex(int position){
        int headerHeightItem = headerHeight == 0 ? 0 : 1;
        int anchorPos = position - headerHeightItem;

        //关注tab的处理
        if(followList!=null && !followList.isEmpty()){
            anchorPos -= 1;
            //处理被隔开的推荐列表
            if (anchorPos > followList.size())
            {
                anchorPos -= 2;
            }
        }else{
            anchorPos -= 2;
        }
        return anchorPos;
    }

    public void bindViewHolder(AnchorViewHolder holder, int position)
    {
        // The type is recomputed from the current flags, so the flags must match those used when
        // the holder was created.
        int viewType = getItemViewType(position);
        // Spacer, look-more, follow bottom and login rows carry no per-position data and bind
        // nothing.
        if (viewType == 5 || viewType == 6 || viewType == 8 || viewType == 11)
        {
            return;
        } else if (viewType == 9)
        {
            // The class check skips a recycled holder whose class does not match the type now
            // computed for this position.
            if (!(holder instanceof FollowErrorHolder))
            {
                return;
            }
            FollowErrorHolder followErrorHolder = (FollowErrorHolder) holder;
            // Row 0 only becomes type 9 when one count is zero, so one of the two texts is set;
            // with both counts positive neither branch runs.
            if (followCount <= 0)
            {
                followErrorHolder.errorTip.setText("你还没有关注主播，看看推荐吧");
            }
            else if (onlineCount <= 0)
            {
                followErrorHolder.errorTip.setText("关注的主播都休息啦，看看推荐吧");
            }
            return;
        } else if (viewType == 7)
        {
            if (!(holder instanceof FollowHeadHolder))
            {
                return;
            }
            FollowHeadHolder followHeadHolder = (FollowHeadHolder) holder;
            followHeadHolder.headName.setText("我关注的");
            followHeadHolder.headNum.setVisibility(View.VISIBLE);
            // For example an onlineCount of 5 shows "5个主播在线".
            followHeadHolder.headNum.setText(onlineCount + "个主播在线");

            return;
        } else if(viewType==10){
            if (!(holder instanceof FollowHeadHolder))
            {
                return;
            }
            FollowHeadHolder followHeadHolder = (FollowHeadHolder) holder;
            // The title text depends on AbTestHelper.isPersonalRecommendEnabled().
            if(AbTestHelper.isPersonalRecommendEnabled()){
                followHeadHolder.headName.setText("为你推荐");
            }else{
                followHeadHolder.headName.setText("推荐");
            }

            // The count view in the shared head layout is hidden because the recommend title has
            // no count.
            followHeadHolder.headNum.setVisibility(View.GONE);

            return;
        }


        // Same mapping as toAnchorIndex, plus recommendItem, which is true for cards past the
        // follow section and for every card when there is no follow list.
        int anchorPos;
        boolean recommendItem;
        int headerHeightItem = headerHeight > 0 ? 1 : 0;
        anchorPos = position - headerHeightItem;

        //关注tab的处理
        if(followList!=null && !followList.isEmpty()){
            recommendItem=false;
            anchorPos -= 1;
            //处理被隔开的推荐列表
            if (anchorPos > followList.size())
            {
                anchorPos -= 2;
                recommendItem=true;
            }
        }else{
            anchorPos -= 2;
            recommendItem=true;
        }

        // Fixed rows map to negative indices and anything past the list is out of range; both
        // leave the holder unbound.
        if (anchorList == null || anchorList.isEmpty() || anchorPos >= anchorList.size() || anchorPos < 0)
        {
            return;
        }

        CategoryAnchorInfo info = anchorList.get(anchorPos);
        // A fresh config per bind, so the overlay state reflects negativeReportPosition at this
        // moment.
        CategoryConfig config = new CategoryConfig();
        // Negative report is offered only when LoginUser.isVip() is true and the room id is
        // positive.
        config.setEnableNegativeReport(NegativeReportHelper.isEnabled() && LoginUser.isVip() && info.roomId > 0);
        config.setShowNegativeReport(negativeReportPosition == position);
        config.setShowNegativeDelete(true);
        config.setShowClassfiyView(FanxingConfig.isFxHomeShowCategoryEnable());
        // bindNegativeReport sets new click listeners on the card, replacing the click listener
        // set in setupSubView at creation.
        bindNegativeReport(this, info, holder.subView, position);

        if (FanxingConfig.getFxHomeFollowBigState() != 1)
        {
            // The room scale is 4:3 when feature switch 3001 is enabled and 1:1 otherwise; it is
            // applied only outside the big-card state.
            RoomScale roomScale = FeatureSwitch.isEnabled(String.valueOf(3001)) ? new RoomScale(4, 3) : new RoomScale(1, 1);

            CoverHelper.applyRoomScale(holder.itemView, holder.subView.getContentLayout(), holder.subView.getCoverView(), roomScale);
        }

        // Gets the data index anchorPos, not the adapter position.
        bindAnchorItem(holder, anchorPos, info, config);

        long roomId = info.getRoomId();
        // The room id is stored under the fa_list_room_id key only for nonzero ids.
        if (0L != roomId)
        {
            holder.itemView.setTag(R.id.fa_list_room_id, roomId);
        }

        // Only recommended cards show the reason and follow button; follow cards hide both
        // explicitly because a recycled holder may still show them from a recommended card.
        if (recommendItem)
        {
            if (TextUtils.isEmpty(info.recommendReason))
            {
                holder.subView.getRecommendReasonView().setVisibility(View.GONE);
            }else
            {
                holder.subView.getRecommendReasonView().setVisibility(View.VISIBLE);
                holder.subView.getRecommendReasonView().setText(info.recommendReason);
            }

            //大卡样式 关注按钮
            int fxHomeFollowBigState = FanxingConfig.getFxHomeFollowBigState();
            // The follow button appears only in big-card state 1 and is hidden otherwise.
            if (fxHomeFollowBigState == 1)
            {
                holder.subView.getFollowButton().setVisibility(View.VISIBLE);
                // Followed anchors get a grey "已关注" button whose click asks for confirmation
                // before unfollowing.
                if (info.isFollow()) //已关注
                {
                    holder.subView.getFollowButton().setText("已关注");
                    holder.subView.getFollowButton().setTextColor(activity.getResources().getColor(R.color.fa_c_888888));
                    holder.subView.getFollowButton().setBackground(activity.getResources().getDrawable(R.drawable.fa_live_item_followed_bg));
                    holder.subView.getFollowButton().setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // A user without LoginUser.isVip() is sent to login, and a
                            // non-positive user id stops with a toast, before any dialog appears.
                            if (!LoginUser.isVip())
                            {
                                AppActivities.startLogin((Context) activity);
                                return;
                            }

                            if (info.getUserId() <= 0)
                            {
                                FxToast.show(activity, "非法ID", 0);
                                return;
                            }

                            DialogUtils.showConfirmDialog(activity, null, "取消关注后不能收到艺人的开播通知哦", "继续关注", "不再关注", new ConfirmDialogs.DialogClickListener()
                            {
                                @Override
                                public void onOKClick(DialogInterface dialog)
                                {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancelClick(DialogInterface dialog)
                                {
                                    // The dialog's cancel button, labelled "不再关注", performs the
                                    // unfollow; the OK button only closes the dialog.
                                    FollowHelper.unfollow(activity, info.getUserId(), true);
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                }
                else
                {
                    // Unfollowed anchors get a white "+ 关注" button that follows directly after the
                    // same login and id checks.
                    holder.subView.getFollowButton().setText("+ 关注");
                    holder.subView.getFollowButton().setTextColor(activity.getResources().getColor(R.color.fa_white));
                    holder.subView.getFollowButton().setBackground(activity.getResources().getDrawable(R.drawable.fa_live_item_unfollow_bg));
                    holder.subView.getFollowButton().setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (!LoginUser.isVip())
                            {
                                AppActivities.startLogin((Context) activity);
                                return;
                            }

                            if (info.getUserId() <= 0)
                            {
                                FxToast.show(activity, "非法ID", 0);
                                return;
                            }

                            FollowHelper.follow(activity, info.getUserId(), true);
                        }
                    });
                }
            }
            else
            {
                holder.subView.getFollowButton().setVisibility(View.GONE);
            }
        }
        else
        {
            holder.subView.getRecommendReasonView().setVisibility(View.GONE);
            holder.subView.getFollowButton().setVisibility(View.GONE);
        }
    }

    /**
     * Sizes a big-card cover from the screen: width is screenMinSize minus the parent's paddings
     * and both margins, and height keeps the bigHeight:bigWidth ratio.
     */
    protected void setupSubView(ViewGroup parent, int viewType, CategorySubView subView)
    {
        int paddingLeft = parent.getPaddingLeft();
        int paddingRight = parent.getPaddingRight();

        int desiredWidth = screenMinSize - paddingLeft - paddingRight - marginLeft - marginRight;
        // Multiplying before dividing keeps precision. Example: 1080 minus two 30px margins gives
        // 1020, and with bigHeight 388 and bigWidth 690 the height is 388 * 1020 / 690 = 573 after
        // integer division.
        int desiredHeight = bigHeight * desiredWidth / bigWidth;

        View virtualCoverView = subView.getCoverView();
        if (virtualCoverView != null)
        {
            ViewGroup.LayoutParams layoutParams = virtualCoverView.getLayoutParams();
            layoutParams.width = desiredWidth;
            layoutParams.height = desiredHeight;
            virtualCoverView.setLayoutParams(layoutParams);
        }

        // Bottom padding is marginTop plus twice marginRight, for example 20 + 2 * 30 = 80.
        subView.setPadding(marginLeft, 0, marginRight, marginTop + marginRight * 2);

        // Opens the anchor whose index is held in the view's Integer tag; bindNegativeReport
        // replaces this listener on every bind.
        subView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Object obj = v.getTag();
                if (obj != null && obj instanceof Integer)
                {
                    int pos = (Integer) obj;
                    if (anchorList.size() > pos)
                    {
                        CategoryAnchorInfo info = anchorList.get(pos);
                        onAnchorClick(info, pos);
                    }
                }
            }
        });
    }

    protected void bindAnchorItem(AnchorViewHolder holder, int pos, CategoryAnchorInfo info, CategoryConfig config)
    {
        // Without an activity nothing is bound, not even label or height changes.
        if (activity == null)
        {
            return;
        }

        // With neither a new label nor a recommend reason, the card is shrunk by cardGap once and
        // the holder remembers that.
        if (!info.canShowNewLabelString() && TextUtils.isEmpty(info.recommendReason))
        {
            if (!holder.isLabelShown())
            {
                adjustItemHeight(holder.subView, false);

                holder.setLabelShown(true);
            }
        }
        else
        {
            // When a label or reason comes back on a card that was shrunk, the cardGap is
            // restored, so repeated binds never stack height changes.
            if ((info.canShowNewLabelString() || !TextUtils.isEmpty(info.recommendReason)) && holder.isLabelShown())
            {
                adjustItemHeight(holder.subView, true);

                holder.setLabelShown(false);
            }
        }

        // Card content, then red packet, then exposure, then label text; all use the same info and
        // view.
        CategoryCardBinder.bindAnchorInfoWithConfig(pos, holder.subView, info, config);
        RedPacketHelper.bindRedPacket(holder.subView, info, redPacketHelper);

        //曝光
        ExposureReporter.bindExposure(info, holder.subView);

        CategoryCardBinder.bindLabelText(holder.subView, info.getLabel());
    }

    /**
     * Expects MarginLayoutParams with a pixel height; for example a height of 300 becomes 300 -
     * cardGap when shrinking and goes back to 300 when growing.
     */
    private void adjustItemHeight(CategorySubView subView, boolean isIncrement)
    {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) subView.getLayoutParams();
        lp.height += isIncrement ? cardGap : -cardGap;
        subView.setLayoutParams(lp);
    }

    /**
     * Ignored while LoginHelper.isClickAllowed() returns false; otherwise forwarded to
     * itemListener when one is set.
     */
    protected void onAnchorClick(CategoryAnchorInfo item, int pos)
    {
        if (!LoginHelper.isClickAllowed())
            return;

        if (itemListener != null)
        {
            itemListener.onItemClick(item, pos);
        }
    }

    /**
     * Walks the visible positions. The first pass (isFirst) rebinds exposure and label text, and
     * later passes rebind only red packets.
     */
    public void reportVisibleItems(LinearLayoutManager layoutManager, boolean isFirst)
    {
        if (layoutManager == null || anchorList == null || anchorList.isEmpty())
        {
            return;
        }

        int begin = layoutManager.findFirstVisibleItemPosition();
        int end = layoutManager.findLastVisibleItemPosition();

        int itemCount = anchorList.size();
        // findFirstVisibleItemPosition can return -1 when nothing is laid out; it is raised to 0,
        // and an empty range (begin > end) returns.
        if (begin < 0)
        {
            begin = 0;
        }

        if (begin > end)
        {
            return;
        }

        for (int pos = begin; pos <= end; ++pos)
        {
            int viewType = getItemViewType(pos);
            // Only positions not listed as fixed-row types are mapped to anchors.
            if (viewType != 6 && viewType != 5 && viewType != 9 && viewType != 7 && viewType != 8 && viewType != 10)
            {
                int anchorIndex = toAnchorIndex(pos);
                if (anchorIndex >= 0)
                {
                    if (anchorIndex >= itemCount)
                    {
                        // Indices grow with position, so once one passes the list end every later
                        // one does too.
                        break;
                    }
                    CategoryAnchorInfo cai = anchorList.get(anchorIndex);
                    if (cai != null)
                    {
                        View itemView = layoutManager.findViewByPosition(pos);
                        // findViewByPosition gives null for rows not attached, and the instanceof
                        // check then skips them.
                        if (itemView instanceof CategorySubView)
                        {
                            CategorySubView subView = (CategorySubView) itemView;
                            if (isFirst)
                            {
                                //曝光
                                ExposureReporter.bindExposure(cai, subView);

                                CategoryCardBinder.bindLabelText(subView, cai.getLabel());
                            }
                            else
                            {
                                //红包
                                RedPacketHelper.bindRedPacket(subView, cai, redPacketHelper);
                            }
                        }
                    }
                }
            }
        }
    }

    public List<CategoryAnchorInfo> getAnchorList()
    {
        return anchorList;
    }

    /**
     * 获取列表中可视item项的播放列表项
     */
    public List<SelectedItem> getPlaylistItems(LinearLayoutManager layoutManager, int pos, int visibleLast)
    {
        // Returns null when there is no list or nothing visible, and an empty list when no visible
        // row qualifies.
        if (anchorList == null || visibleLast < 0)
        {
            return null;
        }

        if (pos < 0)
        {
            pos = 0;
        }

        int datasetSize = anchorList.size();
        final List<SelectedItem> playItems = new ArrayList<SelectedItem>(6);
        for (int i = pos; i <= visibleLast; ++i)
        {
            int anchorIndex = toAnchorIndex(i);
            if (anchorIndex >= 0)
            {
                // Indices grow with position, so the first index past the list ends the walk.
                if (anchorIndex >= datasetSize)
                    break;
                CategoryAnchorInfo item = anchorList.get(anchorIndex);
                View itemView = layoutManager.findViewByPosition(i);

                // 视频播放实现了VideoItemHost接口
                if (item != null && !item.isOffLine() && itemView instanceof VideoItemHost)
                {
                    SelectedItem si = new SelectedItem();
                    // liveType is 1 for a PC live room and 2 otherwise; position holds the adapter
                    // position, not the data index.
                    si.liveType = item.isLivingPc() ? 1 : 2;
                    si.roomId = item.getRoomId();
                    si.itemHost = (VideoItemHost) itemView;
                    si.isVoiceRoom = item.isVoiceLiveRoom();
                    si.position = i;

                    playItems.add(si);
                }
            }
        }

        return playItems;
    }

    public List<ExposureChecker.ExposureItem> getExposureItems(LinearLayoutManager layoutManager)
    {
        int begin = layoutManager.findFirstVisibleItemPosition();
        int end = layoutManager.findLastVisibleItemPosition();
        // The spacer row is skipped at the top and end is capped at the last row; an empty range
        // returns null instead of an empty list.
        if (headerHeight > 0 && begin <= 0)
        {
            begin = 1;
        }

        if (end >= getItemCount())
        {
            end = getItemCount() - 1;
        }

        if (begin > end)
        {
            return null;
        }

        List<ExposureChecker.ExposureItem> results = new ArrayList<>();
        for (int pos = begin; pos <= end; ++pos)
        {
            View itemView = layoutManager.findViewByPosition(pos);
            int viewType = getItemViewType(pos);
            if (viewType == 0 || viewType == 1 || viewType == 3 || viewType == 4)
            {
                int anchorIndex = toAnchorIndex(pos);
                if (anchorIndex >= 0)
                {
                    if (anchorIndex >= anchorList.size())
                    {
                        break;
                    }
                    CategoryAnchorInfo item = anchorList.get(anchorIndex);

                    // Offline anchors, anchors with getIsPk() equal to 1 and views
                    // ExposureChecker.isExposed does not accept are left out.
                    if (item != null && !item.isOffLine() && !(1 == item.getIsPk()) && ExposureChecker.isExposed(itemView))
                    {
                        int type = item.isRecommendData ? 2 : 1;//如果是推荐数据就是2；否则就是1
                        // The item records the data index anchorIndex, not the adapter position.
                        ExposureChecker.ExposureItem exposureItem = new ExposureChecker.ExposureItem(item.getRoomId(), "", item.getUserId(), anchorIndex, type, item.recommendSource);
                        results.add(exposureItem);
                    }
                }
            }
        }
        return results;
    }

    //获取Kugou id
    public List<Long> getKugouIdsInRange(int left, int right)
    {
        List<Long> kugouIds = new ArrayList<Long>();
        if (anchorList == null || anchorList.isEmpty())
        {
            return kugouIds;
        }
        for (int i = left; i <= right; ++i)
        {
            int anchorIndex = toAnchorIndex(i);
            if (anchorIndex >= 0)
            {
                if (anchorIndex >= anchorList.size())
                {
                    break;
                }

                CategoryAnchorInfo item = anchorList.get(anchorIndex);
                if (item != null && item.getRoomId() > 0)
                {
                    kugouIds.add(item.getKugouId());
                }
            }
        }
        return kugouIds;
    }

    /**
     * Same walk as the id range getter above, but it collects the anchors themselves.
     */
    public List<CategoryBaseInfo> getAnchorsInRange(int left, int right)
    {
        List<CategoryBaseInfo> categoryBaseInfos = new ArrayList<CategoryBaseInfo>();
        if (anchorList == null || anchorList.isEmpty())
        {
            return categoryBaseInfos;
        }

        for (int i = left; i <= right; ++i)
        {
            int anchorIndex = toAnchorIndex(i);
            if (anchorIndex >= 0)
            {
                if (anchorIndex >= anchorList.size())
                {
                    break;
                }

                CategoryAnchorInfo item = anchorList.get(anchorIndex);
                if (item != null && item.getRoomId() > 0)
                {
                    categoryBaseInfos.add(item);
                }
            }
        }
        return categoryBaseInfos;
    }

    /**
     * Does not notify the adapter; the caller must refresh, since the spacer changes the row count
     * and every mapping.
     */
    public void setHeaderHeight(int headerHeight)
    {
        this.headerHeight = headerHeight;
    }

    //显示跳往推荐的按钮
    public void setShowLookMore(boolean showLookMore)
    {
        this.showLookMore = showLookMore;
        if (this.showLookMore)
            notifyDataSetChanged();
    }

    /**
     * Ignored unless followMode is true. Negative counts are clamped to 0 before the row flags are
     * set. No notification is sent, so the caller or removeAnchorAt refreshes.
     */
    public void updateFollowCounts(boolean followMode, int followCount, int onlineCount)
    {
        if (!followMode)
        {
            return;
        }

        if (followCount < 0)
        {
            followCount = 0;
        }

        if (onlineCount < 0)
        {
            onlineCount = 0;
        }
        this.followCount = followCount;    //关注主播数
        this.onlineCount = onlineCount;    //开播数

        // Zero follows and zero online both give the error tip with no follow rows. Without
        // LoginUser.isVip() the login row replaces all of them.
        if (LoginUser.isVip())
        {
            showLoginHead = false;

            if (followCount == 0)//没有关注项
            {
                showErrorTip = true;
                hasFollowList = false;
                hasFollowBottom = false;
            }
            else if (onlineCount == 0)//关注的主播都未开播
            {
                showErrorTip = true;
                hasFollowList = false;
                hasFollowBottom = false;
            }
            else
            {
                showErrorTip = false;
                hasFollowList = true;
                hasFollowBottom = true;
            }
        }
        else
        {
            showLoginHead = true;
            showErrorTip = false;
            hasFollowList = false;
            hasFollowBottom = false;
        }
    }

    //关注tab
    public void setFollowList(boolean current, List<CategoryAnchorInfo> followList)
    {
        // current true replaces the follow list and false appends to it; the argument must be
        // non-null because addAll is called on it.
        if (current)
        {
            this.followList.clear();
        }
        this.followList.addAll(followList);

        if (LoginUser.isVip())
        {
            showLoginHead = false;

            // An empty merged list shows the error tip and resets onlineCount, while followCount
            // is left unchanged.
            if (this.followList.isEmpty())
            {
                showErrorTip = true;
                hasFollowList = false;
                hasFollowBottom = false;
                onlineCount = 0;
            }
            else
            {
                showErrorTip = false;
                hasFollowList = true;
                hasFollowBottom = true;
            }
        }
        else
        {
            showLoginHead = true;
            showErrorTip = false;
            hasFollowList = false;
            hasFollowBottom = false;
        }
    }

    public boolean isAnchorViewType(int position)
    {
        // True for the four anchor card types 0, 1, 3 and 4.
        int type = getItemViewType(position);
        return (type == 0 || type == 1 || type == 3 || type == 4);
    }

    public void setHasRecommendHead(boolean hasRecommendHead)
    {
        // Does not notify; the title row changes the row count and the positions that follow it.
        this.hasRecommendHead = hasRecommendHead;
    }

    /**
     * Removes the anchor shown at an adapter position from anchorList and, when its index lies
     * inside the follow list, from followList and both counts, then refreshes the affected rows.
     */
    public void removeAnchorAt(int position)
    {
        //需要先取消掉相关的
        clearNegativeReport();

        //list 需要重新刷新
        if (getItemCount() > position)
        {
            // Fixed rows map to negative indices and are never removed.
            int anchorIndex = toAnchorIndex(position);
            if (anchorIndex < 0 || anchorIndex >= anchorList.size())
                return;

            // 做删除
            anchorList.remove(anchorIndex);

            notifyItemRemoved(position);

            // Example: followCount 3 and onlineCount 1 become 2 and 0, updateFollowCounts switches
            // row 0 to the error tip and drops the follow rows, and the whole list is refreshed.
            if (followList.size() > anchorIndex)
            {
                //从 Following Live删除了主播
                followList.remove(anchorIndex);
                //更新数字
                updateFollowCounts(true, --followCount, --onlineCount);
                if (onlineCount == 0)
                {
                    // Row 0 changes type and the row count may change, so everything is rebound.
                    notifyDataSetChanged();
                    return;
                }
                if (!followList.isEmpty())
                {
                    // Otherwise only the header row is refreshed so its online count text matches.
                    int headIndex = getFollowHeaderIndex();
                    if (getFollowHeaderIndex() >= 0)
                    {
                        notifyItemChanged(headIndex);
                    }
                }
            }
        }
        //删除最后的元素没有必要刷新范围
        if (position != getItemCount())
        {
            // Rows below are rebound because their listeners hold the adapter position captured at
            // bind time. Example: removing position 9 of 10 rows leaves 9 rows, so no range is
            // refreshed.
            notifyItemRangeChanged(position, getItemCount());
        }
    }

    @Override
    public void showNegativeReport(int position)
    {
        // NegativeReportHelper decides whether the overlay may open; if it may, the previous row
        // is cleared and refreshed before the new one is marked, so one row at most shows it.
        if (NegativeReportHelper.canShowReport(activity, negativeReportPosition, position, getItemCount()))
        {
            clearNegativeReport();
            negativeReportPosition = position;
            notifyItemChanged(position);
        }
    }

    @Override
    public void clearNegativeReport()
    {
        // The field is reset before notifying, so the rebound row sees the overlay off.
        int lastPosition = negativeReportPosition;
        negativeReportPosition = -1;
        if (NegativeReportHelper.isValidPosition(activity, lastPosition))
        {
            notifyItemChanged(lastPosition);
        }
    }

    /**
     * Wires one card's report, classify, delete and click listeners for the info and adapter
     * position at bind time; rows rebound after a removal get the new position.
     */
    public void bindNegativeReport(NegativeReportHost host, final CategoryAnchorInfo info, final CategorySubView subView, final int position)
    {
        final NegativeReportBiEntity biEntity = new NegativeReportBiEntity(info.roomId, -901, info.isFollow());
        final NegativeReportConfigEntity configEntity = new NegativeReportConfigEntity(this, subView.getNegativeLayout(), position, info.roomId, info.kugouId, info.getUserId());
        configEntity.setCheckFollow(true);
        final NegativeLongPressListener negativeLongPressListener = new NegativeLongPressListener(activity, configEntity, biEntity);
        final NegativeReportClickListener negativeReportClickListener = new NegativeReportClickListener(activity, configEntity, biEntity);
        subView.setOnLongClickListener(negativeLongPressListener);
        subView.getNegativeReportButton().setOnClickListener(negativeReportClickListener);
        // Forwards to itemListener when one is set and always reports the click through
        // NegativeReportHelper.
        subView.getNegativeLayout().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (itemListener != null)
                {
                    itemListener.onNegativeLayoutClick(info, position);
                }
                NegativeReportHelper.reportClick(activity, biEntity);
            }
        });
        subView.getClassifyView().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (itemListener != null)
                {
                    itemListener.onClassifyClick(info);
                }
            }
        });

        subView.getNegativeDeleteView().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (itemListener != null)
                {
                    itemListener.onNegativeDeleteClick(info, position);
                }
            }
        });

        subView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Compares the live negativeReportPosition with the bound position, letting
                // NegativeReportHelper consume the click while an overlay is open.
                if (NegativeReportHelper.interceptClick(host, negativeReportPosition, position))
                {
                    return;
                }
                // Reads the view's unkeyed tag, separate from the fa_list_room_id key, and opens
                // the anchor only when it is an Integer within anchorList.
                Object obj = v.getTag();
                if (obj != null && obj instanceof Integer)
                {
                    int pos = (Integer) obj;
                    if (anchorList.size() > pos)
                    {
                        CategoryAnchorInfo info = anchorList.get(pos);
                        onAnchorClick(info, pos);
                    }
                }
            }
        });

    }
}
