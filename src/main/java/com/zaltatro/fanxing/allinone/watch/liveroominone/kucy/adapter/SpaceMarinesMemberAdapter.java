/*
 * Shows a ranked member list for one room, one row per MemberEntity, and reports row taps with the
 * member's two ids. setMembers copies the given data, where null or empty leaves the list empty,
 * and then redraws. Each bind fills in the rank, avatar, offline mask, level and avatar-type
 * badges, fan plate and expiry text. FansPlateSpanHelper builds the fan plate asynchronously, and
 * a timestamp stored in the text view's tag lets a late callback for a recycled row be dropped.
 * The room type passed to the constructor decides whether the expiry text is shown.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.resource.DrawableCache;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FansPlateSpanHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucySpaceMarinesMemberEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.KucyBadgeLoader;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

import java.util.ArrayList;

/**
 * 太空陆战队成员列表适配器
 */
public class SpaceMarinesMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LiveRoomType roomType;
    /**
     * Fetched once in the constructor, so bind can use it without a null check.
     */
    private DrawableCache imageManager;
    private ArrayList<KucySpaceMarinesMemberEntity.MemberEntity> members = new ArrayList<>();
    private OnMemberClickListener listener;

    public SpaceMarinesMemberAdapter(Context context, LiveRoomType roomType) {
        this.context = context;
        this.roomType = roomType;
        this.imageManager = DrawableCache.getInstance(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        return new MemberViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fx_kucy_task_space_marines_member_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With no members getItemCount is 0, so this check only protects the get call below.
        if (members.isEmpty()) {
            return;
        }
        MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
        KucySpaceMarinesMemberEntity.MemberEntity entity = members.get(position);
        memberViewHolder.bind(entity, position);
    }

    /**
     * A null or empty argument clears the list instead of failing, and the caller's list is copied
     * rather than kept.
     */
    public void setMembers(ArrayList<KucySpaceMarinesMemberEntity.MemberEntity> data) {
        this.members.clear();
        if (data != null && data.size() > 0) {
            this.members.addAll(data);
        }
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return members == null || members.isEmpty();
    }

    public void setOnMemberClickListener(OnMemberClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    public class MemberViewHolder extends RecyclerView.ViewHolder {
        private ImageView rankIcon;
        private TextView rankText;
        private ImageView avatarImage;
        private View offlineMask;
        private TextView nickNameText;
        private ImageView levelIcon;
        private TextView plateText;
        private ImageView avatarTypeIcon;
        private TextView expireText;

        public MemberViewHolder(View itemView) {
            super(itemView);
            rankIcon = itemView.findViewById(R.id.fx_kucy_task_member_rank_icon);
            rankText = itemView.findViewById(R.id.fx_kucy_task_member_rank_text);
            avatarImage = itemView.findViewById(R.id.fx_kucy_task_member_avatar);
            offlineMask = itemView.findViewById(R.id.fx_kucy_task_member_offline_mask);
            nickNameText = itemView.findViewById(R.id.fx_kucy_task_member_nickname);
            levelIcon = itemView.findViewById(R.id.fx_kucy_task_member_level_icon);
            plateText = itemView.findViewById(R.id.fx_kucy_task_member_plate);
            avatarTypeIcon = itemView.findViewById(R.id.fx_kucy_task_member_avatar_type);
            expireText = itemView.findViewById(R.id.fx_kucy_task_member_expire_time);
        }

        public void bind(final KucySpaceMarinesMemberEntity.MemberEntity entity, int position) {
            if (entity == null) {
                return;
            }

            // 设置排名
            rankIcon.setVisibility(View.GONE);
            // Both rank views are hidden first so a recycled row starts empty. Ranks 1 to 3 then
            // use a drawable named from the rank, so rank 2 looks up "fa_ranking_icon_2"; ranks
            // above 3 show the number as text, and ranks of 0 or below show neither.
            rankText.setVisibility(View.GONE);
            if (entity.rankId >= 1 && entity.rankId <= 3) {
                Drawable rankDrawable = imageManager.getDrawable("fa_ranking_icon_" + entity.rankId);
                // If the drawable is missing, the icon stays hidden and a rank from 1 to 3 shows
                // nothing.
                if (rankDrawable != null && rankIcon != null) {
                    rankIcon.setImageDrawable(rankDrawable);
                    rankIcon.setVisibility(View.VISIBLE);
                }
            } else if (entity.rankId > 3) {
                rankText.setText("" + entity.rankId);
                rankText.setVisibility(View.VISIBLE);
            }

            // 设置昵称颜色
            boolean is_night = NightModeManager.getInstance().isNightMode();
            // Night mode is checked on every bind, so rows rebound after a mode switch pick up the
            // other name color.
            if (is_night) {
                nickNameText.setTextColor(context.getResources().getColor(R.color.fa_kucy_task_rank_name_night));
            } else {
                nickNameText.setTextColor(context.getResources().getColor(R.color.fa_kucy_task_rank_name));
            }

            // 设置头像
            ImageLoader.with(context).circle()
                    .load(ImageUrlHelper.getSizedUrl(ImageUrlUtils.normalizeUrl(entity.avatar), "200x200"))
                    .placeholder(R.drawable.gift_ic_default_head)
                    .into(avatarImage);

            // 设置离线状态
            offlineMask.setVisibility(entity.online ? View.GONE : View.VISIBLE);

            // 设置昵称
            nickNameText.setText(entity.nickName);

            // 设置等级图标
            Drawable levelDrawable = imageManager.getDrawable(KucyBadgeLoader.getLevelIconName(entity.kcyLevel));
            // The level is turned into a drawable name by KucyBadgeLoader; when no drawable is
            // found, the icon is left as it was.
            if (levelDrawable != null && levelIcon != null) {
                levelIcon.setImageDrawable(levelDrawable);
            }

            // 设置头像类型图标
            Drawable avatarTypeDrawable = KucyBadgeLoader.getAvatarTypeDrawable(context, entity.avatarType);
            // The avatar-type icon is hidden whenever no drawable exists for avatarType, so a
            // recycled row never keeps another member's badge.
            if (avatarTypeDrawable != null) {
                avatarTypeIcon.setImageDrawable(avatarTypeDrawable);
                avatarTypeIcon.setVisibility(View.VISIBLE);
            } else {
                avatarTypeIcon.setVisibility(View.GONE);
            }

            // 设置粉丝牌
            plateText.setText("");
            // The plate text is cleared and the bind time stored in the tag before the async
            // request, and the callback applies its span only if the tag still holds that time.
            // For example, a holder bound at time 100 and rebound at 250 carries tag 250, so the
            // callback that captured 100 is logged and ignored. If there is no tag, the span is
            // applied.
            final long requestTime = System.currentTimeMillis();
            plateText.setTag(R.id.fx_stable_plate_span_tag, requestTime);
            FansPlateSpanHelper.showFansPlateWithFlag(context, entity.plateId, entity.intimacyLevel, entity.starTeamLevel, entity.plateName, true, new FansPlateSpanHelper.SpanCallback() {
                @Override
                public void onSpanReady(SpannableStringBuilder spanBuilder) {
                    Object tag = plateText.getTag(R.id.fx_stable_plate_span_tag);
                    if (tag != null) {
                        long tagValue = (long) tag;
                        if (requestTime != tagValue) {
                            Logger.log("new_fans", "ViewerListAdapter: onResult: tag不一致");
                            return;
                        }
                    }
                    plateText.setText(spanBuilder);
                }
            });

            // 设置过期时间
            if (entity.endTime > 0) {
                // endTime is multiplied by 1000, so it is read as seconds and handed to DateUtils
                // as milliseconds; 60 becomes 60000. Zero or a negative value clears the text
                // instead.
                String time = DateUtils.formatDate(entity.endTime * 1000L);
                expireText.setText(time + "过期");
            } else {
                expireText.setText("");
            }
            // The expiry text is set in every room type but shown only in STAR rooms.
            expireText.setVisibility(roomType == LiveRoomType.STAR ? View.VISIBLE : View.GONE);

            // A new listener is attached on every bind, so a tap reports this row's userId and
            // kugouId; while no listener is set, taps are ignored.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMemberClick(entity.userId, entity.kugouId);
                    }
                }
            });
        }
    }

    /**
     * Receives both ids of the tapped member.
     */
    public interface OnMemberClickListener {
        void onMemberClick(long userId, long kugouId);
    }
}
