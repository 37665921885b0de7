/*
 * Binds one row of the hourly star ranking: a circular avatar, a nickname whose width is capped to
 * leave room for the detail view, a live-status animation, and a click that opens either the
 * user's live room or home page. Views are looked up on each bind rather than cached. The click
 * listener is replaced each time, so it always refers to the current user.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter.viewholder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.allinone.watch.starlight.entity.HourRankListEntity;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

/**
 * 星光榜 item
 *
 */
public class HourRankUserViewHolder extends RecyclerView.ViewHolder {
    public HourRankUserViewHolder(View view) {
        super(view);
    }

    public void bind(final HourRankListEntity.UserEntity user) {
        if (user == null) {
            return;
        }
        // This app context serves both the image request and the user home jump in the click
        // handler.
        final Context context = AccountJumpHelper.getAppContext();
        ImageView userLogoView = (ImageView) itemView.findViewById(R.id.user_logo);
        String url = ImageUrlHelper.getSizedUrl(user.getUserLogo(), "85x85");
        ImageLoader
                .with(context)
                .load(url)
                .placeholder(R.drawable.fa_default_user_circle)
                .circle()
                .border(2, context.getResources().getColor(R.color.fx_abs_star_border_color))
                .into(userLogoView);

        TextView userNameView = (TextView) itemView.findViewById(R.id.fx_star_name);
        View lookDetailView = itemView.findViewById(R.id.look_detail);
        // An unconstrained measure gives the detail view's natural width before layout has run.
        lookDetailView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int lookDetailWidth = lookDetailView.getMeasuredWidth();
        int totalWidth = DisplayUtils.getScreenWidth(userNameView.getContext());
        // The reserved space is 110dp for a living user and 90dp otherwise.
        int padding = DisplayUtils.dip2px(userNameView.getContext(), user.isLiving() ? 110 : 90);

        // Example: a 1080px screen at density 3 with a living user reserves 330px; with a 120px
        // detail view the name may use at most 1080 - 330 - 120 = 630px.
        userNameView.setMaxWidth(totalWidth - padding - lookDetailWidth);

        userNameView.setText(user.getNickName());
        final ImageView liveStatusView = (ImageView) itemView.findViewById(R.id.fx_abs_star_live_status);
        Drawable liveStatusDrawable = liveStatusView.getDrawable();
        // The animation is started or stopped explicitly because a recycled row may carry a
        // running animation from a user who was live.
        if (user.isLiving()) {
            liveStatusView.setVisibility(View.VISIBLE);
            if (liveStatusDrawable != null && liveStatusDrawable instanceof AnimationDrawable) {
                ((AnimationDrawable) liveStatusDrawable).start();
            }
        } else {
            liveStatusView.setVisibility(View.GONE);
            if (liveStatusDrawable != null && liveStatusDrawable instanceof AnimationDrawable) {
                ((AnimationDrawable) liveStatusDrawable).stop();
            }
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {
                    if (user.isLiving()) {
                        // A living user opens the live room built from the user's ids and
                        // nickname, with a refer value chosen by AdapterBase.useDefaultRefer.
                        FALiveRoomRouter.obtain()
                                .setLiveRoomListEntity(
                                        LiveRoomEntityFactory.create(user.getKugouId(), user.getRoomId(), "", user.getNickName())
                                ).setRefer(AdapterBase.useDefaultRefer() ? 0 : 2104)
                                .enter(v.getContext());
                    } else {
                        // A user who is not living opens their home page instead.
                        AccountJumpHelper.openUserHome(context, user.getKugouId(), false);
                    }
                }
            }
        });
    }
}
