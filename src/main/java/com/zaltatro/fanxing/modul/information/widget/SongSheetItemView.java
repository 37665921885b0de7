/*
 * Shows one song-sheet cell in a three-across grid. onFinishInflate sizes the cover and its
 * overlays once from the screen width. bindEntity then rebinds the cover, the name, a
 * status-or-date overlay and a tag on each reuse. In bindEntity, each branch sets the visibility
 * of every view that any branch toggles, so a recycled cell keeps no overlay or tag state from the
 * previous entity.
 */
package com.zaltatro.fanxing.modul.information.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.TextStyleHelper;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.format.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundLayout;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;
import com.zaltatro.fanxing.res.ResourceIds;
import com.zaltatro.fanxing.modul.information.entity.SongSheetEntity;

public class SongSheetItemView extends RelativeLayout {

    private TextView playCountText, timeText, nameText, autoBadge;

    private TextView tagText;

    private RoundedImageView coverImage;

    private RoundLayout playStatusLayout, tagLayout, timeLayout;

    private ImageView statusIcon;

    private int screenWidth;
    private int itemSize;

    public SongSheetItemView(Context context) {
        super(context);
    }

    public SongSheetItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SongSheetItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        playCountText = (TextView) findViewById(ResourceIds.id.songSheetPlayCount);
        timeText = (TextView) findViewById(ResourceIds.id.songSheetTime);
        nameText = (TextView) findViewById(ResourceIds.id.songSheetName);
        tagText = (TextView) findViewById(ResourceIds.id.songSheetTag);
        coverImage = (RoundedImageView) findViewById(ResourceIds.id.songSheetCover);
        playStatusLayout = (RoundLayout) findViewById(ResourceIds.id.songSheetStatusLayout);
        tagLayout = (RoundLayout) findViewById(ResourceIds.id.songSheetTagLayout);
        timeLayout = (RoundLayout) findViewById(ResourceIds.id.songSheetTimeLayout);
        statusIcon = (ImageView) findViewById(ResourceIds.id.songSheetStatusIcon);
        autoBadge = (TextView) findViewById(ResourceIds.id.songSheetAutoBadge);


        // Same arithmetic as the other grid cells: screen width minus 40dp, divided by three and
        // truncated. For example, 960px of content gives a 320px square.
        screenWidth = DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dip2px(getContext(), 40.0f);
        itemSize = (int) ((screenWidth + 0.5f) / 3.0f);


        ViewGroup.LayoutParams lp = coverImage.getLayoutParams();
        lp.width = itemSize;
        lp.height = itemSize;


        // 初始化播放状态控件
        ViewGroup.LayoutParams play_status_params = playStatusLayout.getLayoutParams();
        // The status overlay takes the cover's square size.
        play_status_params.width = itemSize;
        play_status_params.height = itemSize;

        // The tag and time strips are as wide as the cover and a fixed 18dp tall.
        ViewGroup.LayoutParams tag_params = tagLayout.getLayoutParams();
        tag_params.width = itemSize;
        tag_params.height = DisplayUtils.dip2px(getContext(), 18.0f);
        ViewGroup.LayoutParams time_params = timeLayout.getLayoutParams();
        time_params.width = itemSize;
        time_params.height = DisplayUtils.dip2px(getContext(), 18.0f);

        playStatusLayout.setLayoutParams(play_status_params);

        coverImage.setLayoutParams(lp);
        // The tag layout starts hidden; bindEntity toggles tagText and autoBadge, not this layout.
        tagLayout.setVisibility(GONE);
    }

    /**
     * namlines is applied as the name's maximum line count on every bind.
     */
    public void bindEntity(SongSheetEntity entity, int namlines) {

        if (!TextUtils.isEmpty(entity.getPic())) {
            // An image type of 0 or less falls back to 4 before the URL is built. For example,
            // getImageType() returning -1 builds the URL with type 4.
            int imageType = entity.getImageType() > 0 ? entity.getImageType() : 4;
            String url = ImageUrlHelper.getImageUrl(imageType, entity.getPic());
            ImageLoader
                    .with(getContext())
                    .load(url)
                    .placeholder(ResourceIds.drawable.songSheetDefaultCover)
                    .into(coverImage);
        } else {
            // With no picture, the default cover is set directly and no load request is made.
            coverImage.setImageResource(ResourceIds.drawable.songSheetDefaultCover);
        }

        // An empty name clears the text so a reused cell does not keep the last bound name.
        if (!TextUtils.isEmpty(entity.getName())) {
            nameText.setText(entity.getName());
        } else {
            nameText.setText("");
        }

        nameText.setMaxLines(namlines);

        TextStyleHelper tph = TextStyleHelper.getInstance(getContext());
        tph.applyFontStyle(tph.getFontStyle(), new TextView[]{playCountText});

        // A negative play count is stored back on the entity as 0. The formatted text is then set,
        // but the view is hidden.
        if (entity.getPlayNum() < 0) {
            entity.setPlayNum(0);
        }
        playCountText.setText(NumberFormatUtils.formatCount(entity.getPlayNum()));
        playCountText.setVisibility(GONE);

        // def 1 and def 2 show the status overlay with different icons and hide the date. Any
        // other value hides the overlay and shows the creation date.
        if (entity.getDef() == 1) {
            playStatusLayout.setVisibility(VISIBLE);
            timeText.setVisibility(GONE);
            timeLayout.setVisibility(GONE);
            statusIcon.setImageResource(ResourceIds.drawable.songSheetDefaultIcon);
        } else if (entity.getDef() == 2) {
            playStatusLayout.setVisibility(VISIBLE);
            timeText.setVisibility(GONE);
            timeLayout.setVisibility(GONE);
            statusIcon.setImageResource(ResourceIds.drawable.songSheetSpecialIcon);
        } else {
            playStatusLayout.setVisibility(GONE);
            timeText.setVisibility(VISIBLE);
            timeLayout.setVisibility(VISIBLE);
            // createTime is in seconds and is scaled to milliseconds for formatting, so 60 becomes
            // 60000.
            timeText.setText(DateUtils.formatDate(entity.getCreateTime() * 1000L));
        }

        // An excellent, non-live entry gets the fixed tag text in a fixed tint, plus the separate
        // auto badge if it is also auto. A live entry falls through to the auto check below.
        if (entity.isExcellent() && !entity.isLive()) {
            tagText.setVisibility(VISIBLE);
            // The colour filter multiplies over the tag's background drawable, so the shade also
            // depends on the drawable's own colours.
            tagText.getBackground().setColorFilter(Color.parseColor("#E7BA60"), PorterDuff.Mode.MULTIPLY);
            tagText.setText("优质");

            if (entity.isAuto()) {
                autoBadge.setVisibility(VISIBLE);
                autoBadge.getBackground().setColorFilter(getContext().getResources().getColor(ResourceIds.color.songSheetAutoTag), PorterDuff.Mode.MULTIPLY);
            } else {
                autoBadge.setVisibility(GONE);
            }
        } else if (entity.isAuto()) {
            // Auto entries that fail the first test reuse tagText itself, with the auto tint and
            // the other fixed text, so the separate badge is hidden.
            tagText.setVisibility(VISIBLE);
            autoBadge.setVisibility(GONE);
            tagText.getBackground().setColorFilter(getContext().getResources().getColor(ResourceIds.color.songSheetAutoTag), PorterDuff.Mode.MULTIPLY);
            tagText.setText("多期");
        } else {
            // With neither condition true, both tag views are hidden.
            tagText.setVisibility(GONE);
            autoBadge.setVisibility(GONE);
        }
    }
}
