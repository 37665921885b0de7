/*
 * Shows recommended stars in a RecyclerView, each row with an avatar, nickname, live indicator and
 * follow button, and forwards taps to an ItemClickListener. addStars appends items and clearStars
 * empties them, both redrawing the whole list; refreshItem redraws one row. Binding loads the
 * avatar, skipping the load when the view's url tag already matches. It starts or stops the live
 * badge animation from status and reports each shown room once through GuideStarReporter, with
 * refer as the extra value.
 */
package com.zaltatro.fanxing.allinone.watch.recGuide.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideStarEntity;
import com.zaltatro.fanxing.allinone.watch.recGuide.helper.GuideStarReporter;

import java.util.ArrayList;
import java.util.List;

public class GuideStarAdapter extends RecyclerView.Adapter<GuideStarAdapter.GuideStarViewHolder> {
    /**
     * May be null, in which case taps on follow buttons and rows do nothing.
     */
    private ItemClickListener listener;
    /**
     * Sent as the extra value of each room's first show report; 0 until setRefer is called.
     */
    private int refer;
    private List<HomeGuideStarEntity> stars = new ArrayList<>();

    /**
     * Looks up the row's views once from home_guide_star_item so binding does not search for them
     * again.
     */
    public static class GuideStarViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView avatar;
        View liveFlag;
        ImageView liveBadge;
        TextView nickName;
        TextView followButton;

        public GuideStarViewHolder(View view) {
            super(view);
            this.avatar = (RoundedImageView) view.findViewById(R.id.guide_star_avatar);
            this.liveFlag = view.findViewById(R.id.guide_star_living_layout);
            this.liveBadge = (ImageView) view.findViewById(R.id.guide_star_living_icon);
            this.nickName = (TextView) view.findViewById(R.id.guide_star_nickname);
            this.followButton = (TextView) view.findViewById(R.id.guide_star_follow);
        }
    }

    /**
     * Both callbacks receive the adapter position read at click time and the star there, which is
     * null when that position is out of range.
     */
    public interface ItemClickListener {
        void onFollowClick(int position, HomeGuideStarEntity homeGuideStarEntity);

        void onItemClick(int position, HomeGuideStarEntity homeGuideStarEntity);
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(GuideStarViewHolder guideStarViewHolder, int position) {
        bindStarAt(guideStarViewHolder, position);
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public GuideStarViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createStarViewHolder(viewGroup, viewType);
    }

    public GuideStarAdapter(ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    public void setRefer(int refer) {
        this.refer = refer;
    }

    public void addStars(List<HomeGuideStarEntity> list) {
        // Appends rather than replaces; ArrayList.addAll throws NullPointerException for a null
        // list.
        this.stars.addAll(list);
        notifyDataSetChanged();
    }

    public void refreshItem(int position) {
        // Only the upper bound is checked, so positions at or past the end are ignored.
        if (position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    public void clearStars() {
        this.stars.clear();
        notifyDataSetChanged();
    }

    public GuideStarViewHolder createStarViewHolder(ViewGroup viewGroup, int viewType) {
        final GuideStarViewHolder guideStarViewHolder = new GuideStarViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_guide_star_item, viewGroup, false));
        // Listeners are attached once per holder and read the position when clicked, so a recycled
        // holder reports the star it is bound to at that moment.
        guideStarViewHolder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (GuideStarAdapter.this.listener != null) {
                    HomeGuideStarEntity star = GuideStarAdapter.this.getStar(guideStarViewHolder.getAdapterPosition());
                    GuideStarAdapter.this.listener.onFollowClick(guideStarViewHolder.getAdapterPosition(), star);
                }
            }
        });
        guideStarViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (GuideStarAdapter.this.listener != null) {
                    HomeGuideStarEntity star = GuideStarAdapter.this.getStar(guideStarViewHolder.getAdapterPosition());
                    GuideStarAdapter.this.listener.onItemClick(guideStarViewHolder.getAdapterPosition(), star);
                }
            }
        });
        return guideStarViewHolder;
    }

    public void bindStarAt(GuideStarViewHolder guideStarViewHolder, int position) {
        HomeGuideStarEntity star = getStar(position);
        // An out-of-range position binds nothing, and the row keeps whatever it showed before.
        if (star == null) {
            return;
        }
        bindStarContent(guideStarViewHolder, star);
        // Runs on every bind, but reportOnce drops rooms already sent, so scrolling back to a star
        // does not report it again.
        GuideStarReporter.reportOnce("fx_follow_recommend_room_show", star, this.refer);
    }

    // Skips reloading when the view already shows this url; the tag is set once loading finishes
    public void loadAvatar(final ImageView imageView, final String url, final int placeholderRes) {
        String str = (String) imageView.getTag(R.id.image_url_tag);
        if (!TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(str) && url.equals(str)) {
                return;
            }
            // Cleared before the new load so the check above cannot match the previous url while
            // the new image is still pending.
            imageView.setTag(R.id.image_url_tag, null);
            ImageLoader.with(imageView.getContext()).load(url).placeholder(placeholderRes).listener(new ImageLoadCallback() {
                @Override
                public void onResult(Object result) {
                    applyTag((Drawable) result);
                }

                public void applyTag(Drawable drawable) {
                    imageView.setTag(R.id.image_url_tag, url);
                }
            }).into(imageView);
            return;
        }
        // With no url the placeholder is shown and the tag cleared, so the next real url always
        // loads.
        imageView.setImageResource(placeholderRes);
        imageView.setTag(R.id.image_url_tag, null);
    }

    private void bindStarContent(GuideStarViewHolder guideStarViewHolder, HomeGuideStarEntity homeGuideStarEntity) {
        if (homeGuideStarEntity == null) {
            // Resets every view of the row so none keeps a previous star's content.
            guideStarViewHolder.avatar.setImageResource(R.drawable.default_avatar);
            // The follow button is INVISIBLE rather than GONE, so it keeps its space.
            guideStarViewHolder.liveFlag.setVisibility(View.GONE);
            guideStarViewHolder.nickName.setText("");
            guideStarViewHolder.followButton.setVisibility(View.INVISIBLE);
            return;
        }
        // The avatar is requested at size 480x480 through ImageUrlHelper, with default_avatar
        // shown as placeholder.
        loadAvatar(guideStarViewHolder.avatar, ImageUrlHelper.getSizedUrl(homeGuideStarEntity.imgPath, "480x480"), R.drawable.default_avatar);
        guideStarViewHolder.nickName.setText(homeGuideStarEntity.nickName);
        AnimationDrawable animationDrawable = null;
        // The animation is started or stopped only when the badge's background is an
        // AnimationDrawable.
        Drawable background = guideStarViewHolder.liveBadge.getBackground();
        if (background != null && (background instanceof AnimationDrawable)) {
            animationDrawable = (AnimationDrawable) background;
        }
        // status 0 hides the live flag and stops the animation; any other value shows the flag and
        // starts it.
        if (homeGuideStarEntity.status == 0) {
            guideStarViewHolder.liveFlag.setVisibility(View.GONE);
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
        } else {
            guideStarViewHolder.liveFlag.setVisibility(View.VISIBLE);
            if (animationDrawable != null) {
                animationDrawable.start();
            }
        }
        setFollowState(guideStarViewHolder.followButton, homeGuideStarEntity.isFollowed());
    }

    public void setFollowState(TextView textView, boolean followed) {
        // Followed rows get the followed label, selected state, colour and background. Others get
        // the follow label, text colour -1 (opaque white as an Android colour int) and the
        // unfollowed background.
        if (followed) {
            textView.setText("已关注");
            textView.setSelected(true);
            textView.setTextColor(textView.getContext().getResources().getColor(R.color.followed_text_color));
            textView.setBackgroundResource(R.drawable.follow_btn_followed_bg);
            return;
        }
        textView.setText("关注");
        textView.setSelected(false);
        textView.setTextColor(-1);
        textView.setBackgroundResource(R.drawable.follow_btn_unfollowed_bg);
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.stars.size();
    }

    public boolean isEmpty() {
        return this.stars.isEmpty();
    }

    public HomeGuideStarEntity getStar(int position) {
        // Returns null rather than throwing, including for RecyclerView.NO_POSITION (-1) from a
        // holder being removed.
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return this.stars.get(position);
    }
}
