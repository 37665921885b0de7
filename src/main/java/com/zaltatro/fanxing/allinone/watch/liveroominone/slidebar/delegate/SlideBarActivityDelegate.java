/*
 * Binds one activity card: it sizes and spaces the card, loads the picture and an optional round
 * logo, and fills the title, the shortened subtitle, the button text and the visibility of the new
 * tag. Cards alternate between a left and a right column, counted from startPosition, which the
 * owner can set through setStartPosition. Sizes derived from the view width apply only once the
 * view has been laid out, because getWidth returns 0 before that.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.widget.recycler.BaseViewDelegate;
import com.zaltatro.fanxing.allinone.common.widget.recycler.ViewHolder;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarActivityEntity;

public class SlideBarActivityDelegate extends BaseViewDelegate<SlideBarActivityEntity> {
    /**
     * Adapter position of the first card in the left/right alternation. It defaults to 0, and a
     * negative value or one past the bound position makes the card count as a left one.
     */
    private int startPosition;


    @Override
    public void bindView(ViewHolder holder, SlideBarActivityEntity item, int position) {

        final View rootView = holder.itemView;
        final Context context = rootView.getContext();

        //  设置layout-params
        applyLayoutParams(position, rootView, context);

        //  活动图片 & 活动logo
        ImageView activityPic = (ImageView) holder.getView(R.id.slide_bar_activity_pic);
        ImageView activityLogo = (ImageView) holder.getView(R.id.slide_bar_activity_logo);

        //  活动标题副标题、参与按钮
        TextView activityTitle = (TextView) holder.getView(R.id.slide_bar_activity_title);
        TextView activitySubtitle = (TextView) holder.getView(R.id.slide_bar_activity_subtitle);
        TextView activityJoinBtn = (TextView) holder.getView(R.id.slide_bar_activity_join_button);

        //  新活动标签
        TextView activityTag = (TextView) holder.getView(R.id.slide_bar_activity_new_tag);

        //  绘制图片
        ImageLoader.with(context).load(item.picUrl)
                .placeholder(R.drawable.slide_bar_activity_default_pic)
                .into(activityPic);

        //  绘制图标
        String logoUrl = item.getLogoUrl();
        // TextUtils.isEmpty covers both null and empty, so a missing logo URL hides the logo and a
        // recycled view does not keep an old one visible.
        if (TextUtils.isEmpty(logoUrl)) {
            activityLogo.setVisibility(View.GONE);
        } else {
            activityLogo.setVisibility(View.VISIBLE);
            ImageLoader.with(context).load(logoUrl)
                    .circleCrop()
                    .placeholder(R.color.slide_bar_activity_logo_placeholder)
                    .into(activityLogo);

            // The logo is a quarter of the card width, with margins of one fourteenth of it. For
            // example, a 280 px card gives a 70 px square logo with 20 px right and bottom
            // margins. This step is skipped while the width is 0.
            int width = rootView.getWidth();
            if (width > 0) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) activityLogo.getLayoutParams();
                layoutParams.width = width / 4;
                layoutParams.height = layoutParams.width;
                layoutParams.rightMargin = width / 14;
                layoutParams.bottomMargin = layoutParams.rightMargin;
                activityLogo.setLayoutParams(layoutParams);
            }
        }

        //  绘制标题与参与按钮
        activityTitle.setText(item.activityName);
        // The subtitle is shortened by StringUtils2.ellipsize with a limit of 18.
        activitySubtitle.setText(StringUtils2.ellipsize(item.subTitle, 18));
        activityJoinBtn.setText(item.btnText);

        activityTag.setVisibility(item.needShowNewIcon() ? View.VISIBLE : View.GONE);
    }

    //  按照布局方向、间距修改
    protected void applyLayoutParams(int position, View rootView, Context context) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
        int intervalCount = 0;
        // Example with startPosition 2: position 2 gives 0 and sits left, position 3 gives 1 and
        // sits right, and position 5 gives 3 and sits right.
        if (this.startPosition >= 0 && this.startPosition <= position) {
            intervalCount = position - this.startPosition;
        }
        if (intervalCount % 2 == 0) {
            //先布局左边
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = DisplayUtils.dip2px(context, 5.0F);
        } else {
            layoutParams.leftMargin = DisplayUtils.dip2px(context, 5.0F);
            layoutParams.rightMargin = 0;
        }

        //  高度取宽度的一半
        int width = rootView.getWidth();
        // Before layout the width is 0, so the height from the layout file is kept; once laid out,
        // a 300 px wide card gets a height of 150 px.
        if (width > 0) {
            layoutParams.height = width / 2;
        }
        rootView.setLayoutParams(layoutParams);
    }


    @Override
    public int getLayoutId() {
        return R.layout.slide_bar_activity_item;
    }

    @Override
    public int getRootViewId() {
        return R.id.slide_bar_activity_root;
    }


    /**
     * applyLayoutParams reads this value on each bind, so a new value affects only later binds and
     * cards already bound keep their margins until they are bound again.
     */
    public void setStartPosition(int position) {
        Logger.debug("SlideBarDelegate", "setStartPosition " + position);
        this.startPosition = position;
    }
}
