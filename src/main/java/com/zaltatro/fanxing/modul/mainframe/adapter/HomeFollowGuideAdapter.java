/*
 * Turns a list of recommended stars into follow-guide rows in a RecyclerView. onCreateViewHolder
 * inflates a row and hands it the adapter's item click listener. onBindViewHolder runs the base
 * binding, fills the avatar, live indicator, nickname, reason and follow button from the entity,
 * then sends a show report tagged with sourceType. Taps on the avatar, nickname or follow button
 * reach that listener with the row's position, and markFollowed changes the data so the next bind
 * shows the followed state.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.FaImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseRecyclerAdapter;
import com.zaltatro.fanxing.allinone.common.base.BaseRecyclerAdapter.BaseViewHolder;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideStarEntity;
import com.zaltatro.fanxing.allinone.watch.recGuide.helper.GuideStarReporter;

public class HomeFollowGuideAdapter extends BaseRecyclerAdapter {

    /**
     * Sent with every show report; it stays 0 until setSourceType is called, so set it before rows
     * bind.
     */
    private int sourceType;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((HomeFollowGuideViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public HomeGuideStarEntity getItem(int position) {
        return (HomeGuideStarEntity) super.getItem(position);
    }

    public HomeFollowGuideViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fx_home_follow_guide_item, parent, false);
        HomeFollowGuideViewHolder viewHolder = new HomeFollowGuideViewHolder(view);
        // The listener is handed over when the holder is created, not on each bind.
        viewHolder.setOnItemClickListener(getOnItemClickListener());
        return viewHolder;
    }

    public void bindItem(HomeFollowGuideViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        HomeGuideStarEntity entity = getItem(position);
        holder.bindEntity(entity);
        // Runs on every bind, including rebinds caused by scrolling or notifyDataSetChanged.
        GuideStarReporter.reportOnce("fx_recommendtab_room_show", entity, sourceType);
    }

    // Marks the star with the given user id as followed and refreshes the list.
    public void markFollowed(long userId) {
        // A userId of 0 counts as no user, so nothing changes and no refresh happens.
        if (dataList == null || dataList.isEmpty() || userId == 0) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            HomeGuideStarEntity entity = (HomeGuideStarEntity) dataList.get(i);
            // Only the first matching entry is updated and null entries are skipped; if nothing
            // matches, the list is still refreshed.
            if (entity != null && entity.userId == userId) {
                entity.isFollow = 1;
                break;
            }
        }
        // A full refresh rebinds every row, so bindEntity disables the button of the star just
        // followed.
        notifyDataSetChanged();
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public static class HomeFollowGuideViewHolder extends BaseViewHolder implements View.OnClickListener {

        private ImageView userLogo;
        private ImageView livingStateImg;
        private TextView nickNameTv;
        private TextView recommendTv;
        private TextView followTv;

        @Override
        public void bindData(Object data) {
            // Entry point for the base holder API; any data that is not a HomeGuideStarEntity
            // throws ClassCastException.
            bindEntity((HomeGuideStarEntity) data);
        }

        public HomeFollowGuideViewHolder(View itemView) {
            super(itemView);
            userLogo = (ImageView) itemView.findViewById(R.id.fx_follow_guide_user_logo);
            livingStateImg = (ImageView) itemView.findViewById(R.id.fx_follow_guide_living_state_img);
            nickNameTv = (TextView) itemView.findViewById(R.id.fx_follow_guide_nick_name_tv);
            recommendTv = (TextView) itemView.findViewById(R.id.fx_follow_guide_recommend_tv);
            followTv = (TextView) itemView.findViewById(R.id.fx_follow_guide_follow_tv);
            // All three views share one handler; onClick passes the tapped view so the listener
            // can tell a follow tap from a profile tap.
            followTv.setOnClickListener(this);
            userLogo.setOnClickListener(this);
            nickNameTv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (getOnItemClickListener() != null) {
                // The position can be RecyclerView.NO_POSITION (-1) while the row is being removed
                // or before layout catches up with a data change; it is passed on unchecked.
                getOnItemClickListener().onItemClick(v, getAdapterPosition());
            }
        }

        public void bindEntity(HomeGuideStarEntity entity) {
            // With a null entity the recycled row keeps whatever it showed last.
            if (entity == null) {
                return;
            }
            // Loads a 100x100 resized avatar, shows the default circle while it loads, and crops
            // the image to a circle.
            FaImageLoader.with(itemView.getContext()).load(ImageUrlHelper.getResizedUrl(entity.imgPath, "100x100")).placeholder(R.drawable.fa_default_user_circle).circle().into(userLogo);
            updateLivingState(entity.isLiving());
            nickNameTv.setText(entity.nickName);
            recommendTv.setText(entity.reason);

            // A followed star gets a selected, disabled button labelled as followed, so it cannot
            // be tapped again.
            followTv.setSelected(entity.isFollowed());
            followTv.setEnabled(!entity.isFollowed());
            followTv.setText(entity.isFollowed() ? "已关注" : "关注");
        }

        private void updateLivingState(boolean isLiving) {
            livingStateImg.setVisibility(isLiving ? View.VISIBLE : View.GONE);
            Drawable drawable = livingStateImg.getDrawable();
            // The animation runs only while the image is visible; other drawables only have their
            // visibility toggled.
            if (drawable != null && drawable instanceof AnimationDrawable) {
                if (isLiving) {
                    ((AnimationDrawable) drawable).start();
                } else {
                    ((AnimationDrawable) drawable).stop();
                }
            }
        }
    }

}
