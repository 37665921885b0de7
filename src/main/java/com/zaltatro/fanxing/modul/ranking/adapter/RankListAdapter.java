/*
 * Backs a ranking list: setData copies a list of regular entries and a separate top-three list,
 * and their sizes decide the row count and the three row kinds. getItemViewType, getView and
 * getUserAt all use that same layout. Row 0 is a single top-three row when any top users exist.
 * When there are no regular users, one header row follows; otherwise each remaining row binds one
 * user from userList. Each row kind keeps its own view holder on the view under a distinct tag id,
 * and RankDataProvider callers reach the data through methods such as getFirstAvatarUrl and
 * getDataList.
 */
package com.zaltatro.fanxing.modul.ranking.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.helper.FollowListHelper;
import com.zaltatro.fanxing.allinone.base.faimage.FaImageCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseListAdapter;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.StarHelper;
import com.zaltatro.fanxing.allinone.watch.starlight.StarlightUtils;
import com.zaltatro.fanxing.allinone.watch.starlight.entity.HourRankListEntity;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.resource.ResourceIds;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.modul.ranking.ui.RankDataProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 排行榜rank_list适配器
 */
public class RankListAdapter extends BaseListAdapter<HourRankListEntity.UserEntity> implements RankDataProvider {
    /**
     * Used to inflate every row and as the context for image loading and level icons.
     */
    private Activity activity;
    /**
     * Regular ranking rows in display order; nulls are stripped in setData, and each row after the
     * top row maps straight onto an index here.
     */
    private List<HourRankListEntity.UserEntity> userList = new ArrayList<HourRankListEntity.UserEntity>();
    private List<HourRankListEntity.UserEntity> topUsers = new ArrayList<HourRankListEntity.UserEntity>();
    /**
     * Rows taken by the regular part: its size, or 1 when it is empty so a single header row still
     * gets a slot, e.g. 0 users and 3 top users give 1 + 1 = 2 rows.
     */
    private int userCount = 0;// 榜单数目
    /**
     * All top users share one row, so this is never more than 1.
     */
    private int topUsersCount = 0;// 前三名项数目（0或1）
    /**
     * Only read in getView: when false the header row shows the "本小时" label, when true the label
     * is hidden but keeps its space.
     */
    private boolean hourly = true;// 标记是否是小时排行数据 false 本小时榜
    private int roomType;//当前房间类型
    /**
     * Passed to RankIconUtils on every user-row bind to choose the level icon style.
     */
    private boolean levelIconStyle;// 等级图标的夜间样式

    public RankListAdapter(Activity activity, boolean hourly, int roomType) {
        this.activity = activity;
        this.hourly = hourly;
        this.roomType = roomType;
    }

    /**
     * The null entries are removed from the caller's own lists, not from copies, before the rest
     * are copied in. For example, com2 of 5 users and top3 of 3 users give userCount 5 and
     * topUsersCount 1, so getCount returns 6.
     */
    public void setData(List<HourRankListEntity.UserEntity> com2, List<HourRankListEntity.UserEntity> top3) {
        userList.clear();
        topUsers.clear();
        if (com2 != null) {
            // 添加空对象判断
            com2.removeAll(Collections.singleton(null));
            userList.addAll(com2);
        }
        if (top3 != null) {
            // 添加空对象判断
            top3.removeAll(Collections.singleton(null));
            topUsers.addAll(top3);
        }
        // 计算用户数目
        userCount = (userList.size() == 0) ? 1 : userList.size();
        topUsersCount = (topUsers.size() == 0) ? 0 : 1;
        // Called after both counters are set, so the list re-reads getCount with consistent
        // values.
        notifyDataSetChanged();
    }

    /** RankListPresenter hands its whole list here: user rows with no top row. */
    @Override
    public void setData(List<HourRankListEntity.UserEntity> data) {
        setData(data, null);
    }

    @Override
    public String getFirstAvatarUrl() {
        // Uses the first regular user, not the first top user, at 400x400; returns an empty string
        // when there are no regular users.
        if (userList != null && !userList.isEmpty()) {
            HourRankListEntity.UserEntity temp = userList.get(0);
            if (temp != null) {
                return ImageUrlHelper.getResizedUrl(temp.userLogo, "400x400");
            }
        }
        return "";
    }

    @Override
    public void clearData() {
        // The counters are not reset here; getCount still returns 0 because it checks both lists
        // first, and the next setData recomputes them.
        userList.clear();
        topUsers.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // This check makes a fully empty adapter show 0 rows, overriding userCount's minimum of 1,
        // so no lone header appears when there is no data.
        if (userList.size() == 0 && topUsers.size() == 0) {
            return 0;
        }
        return userCount + topUsersCount;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // 三种item种类 分别为前三名，列表数据，footer
        return 3;
    }

    /**
     * Traced: with a top row and no users, position 0 gives 0 and position 1 gives 1; with no top
     * row and no users, position 0 gives 1; otherwise every position holding a user gives 2. These
     * values must stay below the 3 returned by getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        // 第一位且有前三名数据
        if (position == 0 && topUsersCount > 0) {
            return 0;
        } else if (userList.size() == 0 && position == topUsersCount) {
            // 如果没有自己的数据 需标记footer
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * The index is position - topUsersCount, e.g. position 3 with a top row gives userList index
     * 2, the third regular user. Returns null for the top row, the header row, or when userList is
     * empty.
     */
    public HourRankListEntity.UserEntity getUserAt(int position) {

        if (getItemViewType(position) != 1 && getItemViewType(position) != 0 && userList.size() > 0) {
            return userList.get(position - topUsersCount);
        }
        return null;
    }


    /**
     * 获取榜单用户列表对象的副本
     */
    public ArrayList<HourRankListEntity.UserEntity> getUsersCopy() {
        // A shallow copy: a new list holding the same entry objects.
        ArrayList<HourRankListEntity.UserEntity> temp = new ArrayList<HourRankListEntity.UserEntity>();
        if (userList.size() > 0) {
            temp.addAll(userList);
        }
        return temp;
    }

    @Override
    public ArrayList<HourRankListEntity.UserEntity> getDataList() {
        // Returns the adapter's own list, not a copy; the cast holds because the field is created
        // as an ArrayList. Edits made through it do not update userCount or notify the list.
        return (ArrayList<HourRankListEntity.UserEntity>) userList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The view type picks the layout and the holder. Because each holder sits under its own
        // tag id, a view recycled from another row kind fails the tag lookup and is inflated
        // afresh instead of being cast to the wrong holder.
        int viewType = getItemViewType(position);
        switch (viewType) {
            // 前三名
            case 0:
                TopUsersViewHolder topUsersViewHolder;
                if (convertView == null) {
                    convertView = activity.getLayoutInflater().inflate(
                            ResourceIds.LayoutIds.rank_list_top_users_item, parent, false);
                    topUsersViewHolder = new TopUsersViewHolder(convertView);
                    convertView.setTag(ResourceIds.IdRes.tag_top_users_view_holder, topUsersViewHolder);
                } else if (convertView.getTag(ResourceIds.IdRes.tag_top_users_view_holder) != null) {
                    topUsersViewHolder = (TopUsersViewHolder) convertView.getTag(ResourceIds.IdRes.tag_top_users_view_holder);
                } else {
                    convertView = activity.getLayoutInflater().inflate(
                            ResourceIds.LayoutIds.rank_list_header_item, parent, false);
                    topUsersViewHolder = new TopUsersViewHolder(convertView);
                    convertView.setTag(ResourceIds.IdRes.tag_top_users_view_holder, topUsersViewHolder);
                }
                topUsersViewHolder.bindTopUsers(topUsers);
                break;
            case 1:
                HeaderViewHolder headerViewHolder;
                if (convertView == null) {
                    convertView = activity.getLayoutInflater().inflate(
                            ResourceIds.LayoutIds.rank_list_header_item, parent, false);
                    headerViewHolder = new HeaderViewHolder(convertView);
                    convertView.setTag(ResourceIds.IdRes.tag_header_view_holder, headerViewHolder);
                } else if (convertView.getTag(ResourceIds.IdRes.tag_header_view_holder) != null) {
                    headerViewHolder = (HeaderViewHolder) convertView.getTag(ResourceIds.IdRes.tag_header_view_holder);
                } else {
                    convertView = activity.getLayoutInflater().inflate(
                            ResourceIds.LayoutIds.rank_list_header_item, parent, false);
                    headerViewHolder = new HeaderViewHolder(convertView);
                    convertView.setTag(ResourceIds.IdRes.tag_header_view_holder, headerViewHolder);
                }
                // Made visible first because a recycled header may have been set INVISIBLE by an
                // earlier hourly bind.
                headerViewHolder.hourLabel.setVisibility(View.VISIBLE);
                if (!hourly) {// 本小时榜
                    headerViewHolder.hourLabel.setText("本小时");
                } else {
                    // INVISIBLE rather than GONE, so the header keeps its height.
                    headerViewHolder.hourLabel.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                UserViewHolder userViewHolder;
                if (convertView == null) {
                    convertView = activity.getLayoutInflater().inflate(
                            ResourceIds.LayoutIds.rank_list_user_item, parent, false);
                    userViewHolder = new UserViewHolder(convertView);
                    convertView.setTag(ResourceIds.IdRes.tag_user_view_holder, userViewHolder);
                } else if (convertView.getTag(ResourceIds.IdRes.tag_user_view_holder) != null) {
                    userViewHolder = (UserViewHolder) convertView.getTag(ResourceIds.IdRes.tag_user_view_holder);
                } else {
                    convertView = activity.getLayoutInflater().inflate(
                            ResourceIds.LayoutIds.rank_list_user_item, parent, false);
                    userViewHolder = new UserViewHolder(convertView);
                    convertView.setTag(ResourceIds.IdRes.tag_user_view_holder, userViewHolder);
                }
                final HourRankListEntity.UserEntity data = getUserAt(position);
                // The shown rank is 1-based and skips the top row: with a top row, position 1
                // gives rank 1; without one, position 0 gives rank 1.
                userViewHolder.bindData((position + 1 - topUsersCount), data);
                break;
        }
        return convertView;
    }

    /**
     * 只能设置GONE和VISIBLE
     */
    private void setViewVisible(View view, boolean visible) {
        // Only switches between GONE and VISIBLE: a view that is INVISIBLE is left as it is in
        // both directions, and a call that would change nothing skips setVisibility.
        if (visible) {
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 用户项
     */
    private class UserViewHolder {
        /**
         * Holds one regular row's child views, looked up once in the constructor and reused while
         * the row view is recycled.
         */
        View rootView;
        /**
         * 排行
         */
        TextView rankText;
        /**
         * 标识前三名
         */
        ImageView rankIcon;
        /**
         * 头像
         */
        ImageView avatar;
        /**
         * 昵称
         */
        TextView nicknameText;
        /**
         * 等级
         */
        ImageView levelIcon;
        /**
         * 星光图标
         */
        ImageView starIcon;
        /**
         * 关注
         */
        TextView followText;
        /**
         * 已关注
         */
        TextView followedText;
        /**
         * 是否在直播
         */
        ImageView liveIcon;
        /**
         * 歌手标识
         */
        ImageView singerIcon;
        /**
         * 星光值
         */
        TextView costText;
        /**
         * Looked up in the constructor, but bindData never sets it.
         */
        TextView extraText;


        public UserViewHolder(View rootView) {
            this.rootView = rootView;
            this.rankText = (TextView) rootView.findViewById(ResourceIds.IdRes.rank_text);
            this.rankIcon = (ImageView) rootView.findViewById(ResourceIds.IdRes.rank_icon);
            this.avatar = (ImageView) rootView.findViewById(ResourceIds.IdRes.avatar);
            this.nicknameText = (TextView) rootView.findViewById(ResourceIds.IdRes.nickname);
            this.levelIcon = (ImageView) rootView.findViewById(ResourceIds.IdRes.level_icon);
            this.liveIcon = (ImageView) rootView.findViewById(ResourceIds.IdRes.live_icon);
            this.followText = (TextView) rootView.findViewById(ResourceIds.IdRes.follow_text);
            this.followedText = (TextView) rootView.findViewById(ResourceIds.IdRes.followed_text);
            this.costText = (TextView) rootView.findViewById(ResourceIds.IdRes.cost_text);
            this.starIcon = (ImageView) rootView.findViewById(ResourceIds.IdRes.star_icon);
            this.extraText = (TextView) rootView.findViewById(ResourceIds.IdRes.extra_text);
            this.singerIcon = (ImageView) rootView.findViewById(ResourceIds.IdRes.singer_icon);
        }

        /**
         * Ranks 1 to 3 show rankIcon with the image level set to the rank, so the drawable's level
         * selects its picture. Any other rank shows the number as text, and -1 shows "暂无". The
         * rank cell is set before the null check, so it is filled even when data is null.
         */
        public void bindData(int rankPosition, final HourRankListEntity.UserEntity data) {
            if (rankPosition == -1) {
                rankText.setText("暂无");
            } else {
                switch (rankPosition) {
                    case 1:
                    case 2:
                    case 3:
                        rankIcon.setImageLevel(rankPosition);
                        break;
                    default:
                        rankText.setText(String.valueOf(rankPosition));
                }
            }
            // 前三名
            boolean hasTopThree = rankPosition >= 1 && rankPosition <= 3;
            rankIcon.setVisibility(hasTopThree ? View.VISIBLE : View.GONE);
            rankText.setVisibility(hasTopThree ? View.GONE : View.VISIBLE);

            // Returns before any field of the entry is read.
            if (data == null) {
                return;
            }

            StarHelper.setSingerIcon(singerIcon, data.isOfficialSinger(), data.getSingerExt(), true, ResourceIds.DrawableRes.official_singer_icon);
            this.nicknameText.setText(data.nickName);
            //加载等级图标
            RankIconUtils.setStarLevelIcon(RankListAdapter.this.activity,
                    data.level, this.levelIcon, RankListAdapter.this.levelIconStyle);

            // 头像
            final String urlbig = ImageUrlHelper.getResizedUrl(data.userLogo, "100x100");
            // The tag holds the URL last loaded into this ImageView without error, so rebinding a
            // recycled row to the same user skips the reload. The tag is written only on success
            // and cleared on error, so a failed load is tried again on the next bind.
            String tag = (String) avatar.getTag(ResourceIds.IdRes.tag_avatar_url);
            if (!TextUtils.isEmpty(urlbig)) {
                if (TextUtils.isEmpty(tag) || !(urlbig.equals(tag))) {
                    ImageLoader.with(activity)
                            .load(urlbig)
                            .placeholder(ResourceIds.DrawableRes.default_avatar)
                            .listener(new FaImageCallback() {

                                @Override
                                public void onResult(Object result) {
                                    onImageLoaded((Drawable) result);
                                }

                                public void onImageLoaded(Drawable drawable) {
                                    avatar.setTag(ResourceIds.IdRes.tag_avatar_url, urlbig);
                                }

                                @Override
                                public void onError(boolean errorFlag) {
                                    super.onError(errorFlag);
                                    avatar.setTag(ResourceIds.IdRes.tag_avatar_url, null);
                                }

                            })
                            .into(avatar);
                }
            } else {
                // With no URL, the default avatar is shown and the tag is cleared, so the next
                // real URL is always loaded.
                avatar.setImageResource(ResourceIds.DrawableRes.default_avatar);
                avatar.setTag(ResourceIds.IdRes.tag_avatar_url, null);
            }
            setLiveVisible(data.isLiving());
            // When logged out, the follow button is always shown; when logged in, isFollow decides
            // which of the two follow views is shown.
            if (!UserSession.hasLoginInfo()) {
                setViewVisible(followText, true);
                setViewVisible(followedText, false);
            } else {
                // 关注按钮
                setViewVisible(followedText, data.isFollow);
                setViewVisible(followText, !data.isFollow);
            }

            //设置星光的显示
            setViewVisible(starIcon, true);
            setViewVisible(costText, true);
            starIcon.setVisibility(View.GONE);
            costText.setText(data.cost + "星光");
            // The listener is replaced on every bind, so it captures this row's entry rather than
            // one from an earlier bind of a recycled row. It follows with the source
            // "rank_list_btn", and reports the click event with the room id only when the room
            // type is a dance category.
            followText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    FollowListHelper.follow(LiveDelegateHolder.getDelegate().getApplication(), data.userId, "rank_list_btn", true);
                    if (StarlightUtils.isDanceCategory(roomType)) {
                        StatisticsReporter.onEvent(v.getContext(), "fx_category_dance_last_hour_list_follow_click", String.valueOf(data.roomId));
                    }
                }
            });
        }

        private void setLiveVisible(boolean isLiveVisible) {
            liveIcon.setVisibility(isLiveVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * HeaderViewHolder
     */
    public class HeaderViewHolder {
        public View rootView;
        /**
         * “本小时榜”标签
         */
        public TextView hourLabel;

        /**
         * Finds the hour label once, so getView only updates its text and visibility.
         */
        public HeaderViewHolder(View rootView) {
            this.rootView = rootView;
            this.hourLabel = (TextView) rootView.findViewById(ResourceIds.IdRes.hour_label);
        }
    }

    /**
     * 前三名
     */
    public class TopUsersViewHolder {
        public View rootView;
        /**
         * 前三名头像
         */
        public final ImageView[] topAvatars;
        /**
         * 前三名头像的星光标识
         */
        private final ImageView[] topBadges;

        /**
         * Slot i of both arrays shows the top user at index i of the list given to bindTopUsers.
         */
        public TopUsersViewHolder(View rootView) {
            this.rootView = rootView;
            this.topAvatars = new ImageView[]{
                    (ImageView) rootView.findViewById(ResourceIds.IdRes.top_avatar_1),
                    (ImageView) rootView.findViewById(ResourceIds.IdRes.top_avatar_2),
                    (ImageView) rootView.findViewById(ResourceIds.IdRes.top_avatar_3),};
            this.topBadges = new ImageView[]{
                    (ImageView) rootView.findViewById(ResourceIds.IdRes.top_badge_1),
                    (ImageView) rootView.findViewById(ResourceIds.IdRes.top_badge_2),
                    (ImageView) rootView.findViewById(ResourceIds.IdRes.top_badge_3),};

        }

        /**
         * Avatars are cropped to circles and reloaded on every bind, with no URL tag check. For
         * example, 2 top users load and show slots 0 and 1 with their badges and hide slot 2; any
         * users past the third are ignored through bound.
         */
        public void bindTopUsers(List<HourRankListEntity.UserEntity> topUsersList) {
            if (topUsersList == null || topUsersList.isEmpty()) {
                for (int i = 0; i < topAvatars.length; i++) {
                    this.topAvatars[i].setVisibility(View.GONE);
                    this.topBadges[i].setVisibility(View.GONE);
                }
            } else {
                int bound = Math.min(topUsersList.size(),
                        topAvatars.length);
                String tempUrl2big;
                for (int i = 0; i < bound; i++) {
                    tempUrl2big = ImageUrlHelper.getResizedUrl(topUsersList.get(i).userLogo, "100x100");
                    ImageLoader.with(activity)
                            .load(tempUrl2big)
                            .placeholder(ResourceIds.DrawableRes.default_avatar)
                            .circleCrop()
                            .into(topAvatars[i]);
                    this.topAvatars[i].setVisibility(View.VISIBLE);
                    this.topBadges[i].setVisibility(View.VISIBLE);
                }
                // Hides the unused slots, because a recycled top row may have shown more users
                // before.
                if (topUsersList.size() < topAvatars.length) {
                    for (int i = topUsersList.size(); i < topAvatars.length; i++) {
                        this.topAvatars[i].setVisibility(View.GONE);
                        this.topBadges[i].setVisibility(View.GONE);
                    }
                }
            }
        }

    }

}
