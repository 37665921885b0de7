/*
 * Lays out eight mic-seat avatar ImageViews in three inflated rows and fills them from a per-seat
 * location list. initViews first gives every avatar a square size of screen width / 2.9, then
 * layoutItems replaces each of those sizes with one derived from baseWidth and the ratio
 * constants. layoutItems also sets the row paddings and uses sized GradientDrawables with no
 * colour as the gaps between items. bindLocations maps list position i to seat i, loading an
 * avatar for occupied seats and a solid colour for empty ones; setLogoVisible shows or hides a
 * single seat.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicLocationInfoEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class PartyRoomUserLogoWidget extends FrameLayout {
    ImageView avatar1;
    ImageView avatar2;
    ImageView avatar3;
    ImageView avatar4;
    ImageView avatar5;
    ImageView avatar6;
    ImageView avatar7;
    ImageView avatar8;

    private List<ImageView> avatarViews;
    private LinearLayout seatRowTop;
    private LinearLayout seatRowMiddle;
    private LinearLayout seatRowBottom;
    View rootView;
    /**
     * Each ratio is a fraction of baseWidth; with a base of 1080 px this gives a 34 px divider,
     * 311 px seats, a 303 px first seat, a 48 px vertical divider and 71 px of top-row padding
     * before the spacing is subtracted.
     */
    private final double dividerWidthRatio = 0.032; // 32/1000 横向分割线宽度
    public final double itemSizeRatio = 0.288;      // 288/1000 每个头像的宽高
    private final double topPaddingRatio = 0.0665;   // 66.5/1000 顶部行的底部内边距
    private final double firstItemSizeRatio = 0.281; // 281/1000 麦位1的头像宽高
    private final double verticalDividerRatio = 0.045; // 45/1000 竖向分割线宽度
    private final double firstItemTopRatio = 0.0;    // 首麦位距离顶部的偏移

    // 内容区域的基准宽度
    private int baseWidth = PartyRoomScreenUtils.useFixedBaseWidth()
            ? DisplayUtils.dip2px(getContext(), 360)
            : DisplayUtils.getScreenWidth(getContext());

    /**
     * Like baseWidth, this is initialized after super(...) returns, so getContext() is already
     * set; the 6dp is taken off and added back in the row paddings in layoutItems.
     */
    private final int spacing = DisplayUtils.dip2px(getContext(), 6);

    public PartyRoomUserLogoWidget(Context context) {
        super(context);
        initViews();
    }

    public PartyRoomUserLogoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PartyRoomUserLogoWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public PartyRoomUserLogoWidget(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Finds the eight seats in seat order and the three row containers before calling layoutItems,
     * which needs both.
     */
    private void initViews() {

        rootView
                = LayoutInflater.from(getContext())
                .inflate(ResourceIds.LayoutIds.party_room_user_logo_widget, this);
        avatar1 = rootView.findViewById(ResourceIds.IdRes.mic_seat_1);
        avatar2 = rootView.findViewById(ResourceIds.IdRes.mic_seat_2);
        avatar3 = rootView.findViewById(ResourceIds.IdRes.mic_seat_3);
        avatar4 = rootView.findViewById(ResourceIds.IdRes.mic_seat_4);
        avatar5 = rootView.findViewById(ResourceIds.IdRes.mic_seat_5);
        avatar6 = rootView.findViewById(ResourceIds.IdRes.mic_seat_6);
        avatar7 = rootView.findViewById(ResourceIds.IdRes.mic_seat_7);
        avatar8 = rootView.findViewById(ResourceIds.IdRes.mic_seat_8);

        avatarViews = new ArrayList<>();
        avatarViews.add(avatar1);
        avatarViews.add(avatar2);
        avatarViews.add(avatar3);
        avatarViews.add(avatar4);
        avatarViews.add(avatar5);
        avatarViews.add(avatar6);
        avatarViews.add(avatar7);
        avatarViews.add(avatar8);

        // 找到对应的布局
         seatRowTop =    rootView.findViewById(ResourceIds.IdRes.mic_seat_row_top);
         seatRowMiddle =    rootView.findViewById(ResourceIds.IdRes.mic_seat_row_middle);
         seatRowBottom =    rootView.findViewById(ResourceIds.IdRes.mic_seat_row_bottom);

        // 计算动态尺寸
        double screenWidth = DisplayUtils.getScreenWidth(getContext());
        // On a 1080 px screen this gives 372 px, but layoutItems sets width and height again for
        // every avatar, so the final size comes from baseWidth and not from this value.
        int dynamicItemSize = (int) (screenWidth / 2.9);

        // 所有 ImageView 设置为宽高相同
        for (ImageView avatar : avatarViews) {
            // The cast relies on each seat sitting directly inside a LinearLayout in the inflated
            // layout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) avatar.getLayoutParams();
            layoutParams.width = dynamicItemSize;
            layoutParams.height = dynamicItemSize;
            avatar.setLayoutParams(layoutParams);
        }

        layoutItems();
    }

    /**
     * Binding is skipped entirely unless the list has exactly eight entries, one per seat; a null
     * entry leaves that seat's current image and visibility unchanged.
     */
    public void bindLocations(MicLocationInfoEntity micLocationInfoEntity) {
        if (micLocationInfoEntity == null || micLocationInfoEntity.getLocationList() == null) {
            return;
        }
        if(avatarViews.size() != micLocationInfoEntity.getLocationList().size()){
            return;
        }


        for (int i = 0; i < micLocationInfoEntity.getLocationList().size(); i++) {
            MicLocationInfoEntity.LocationListBean locationInfoBean =
                    micLocationInfoEntity.getLocationList().get(i);
            if (locationInfoBean == null) {
                continue;
            }
            // A non-zero id marks an occupied seat; a 400x400 variant of the logo is requested,
            // with the default avatar shown until it loads. Visibility is not changed on this
            // path.
            if (locationInfoBean.getKugouId() != 0) {
                ImageLoader
                        .with(getContext())
                        .load(ImageUrlHelper.getSizedUrl(
                                locationInfoBean.getUserLogo(), "400x400"))
                        .placeholder(ResourceIds.DrawableRes.default_avatar)
                        .into(avatarViews.get(i));
            } else {
                // Empty seats are always made visible so that they show the empty-seat colour.
                avatarViews.get(i).setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(LiveRoomConfig.getEmptySeatColor())){
                    String pos = LiveRoomConfig.getEmptySeatColor();
                    try{
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // read, and the catch then falls back to the empty_seat colour resource.
                        final int color = Color.parseColor(pos);
                        if (avatarViews.get(i) != null) {
                            avatarViews.get(i).setImageDrawable(new ColorDrawable(color));
                        }
                    }catch (Exception e){
                        if (avatarViews.get(i) != null) {
                            avatarViews.get(i)
                                    .setImageResource(ResourceIds.ColorRes.empty_seat);
                        }
                    }
                }else{
                    if (avatarViews.get(i) != null) {
                        avatarViews.get(i)
                                .setImageResource(ResourceIds.ColorRes.empty_seat);
                    }
                }

            }
        }
    }


    // 使用 Java 代码动态布局
    public void layoutItems() {
        // 横向分割线宽度，额外加 1dp
        int dividerWidth = (int) (baseWidth * dividerWidthRatio) + DisplayUtils.dip2px(getContext(), 1);
        // 调整 LinearLayout 的布局
        seatRowTop.setPadding(dividerWidth + (baseWidth * 0), 0, 0, (int) (baseWidth * topPaddingRatio) - spacing);  // 添加左右间隙

        // dividerWidth is baseWidth × 0.032 plus 1dp; at 1080 px and density 3 that is 34 + 3 = 37
        // px. The top row gets that as left padding and 71 − 18 = 53 px as bottom padding. Its
        // items are separated by the wider 48 px divider.
        seatRowTop.setDividerDrawable(createVerticalDivider());
        seatRowTop.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);



        // The middle and bottom rows get a top padding of spacing and a bottom padding of
        // dividerWidth − spacing. Their items are separated by the narrower 34 px divider.
        seatRowBottom.setPadding(dividerWidth, spacing, dividerWidth,
                dividerWidth - spacing);  // 添加左右间隙
        seatRowBottom.setDividerDrawable(createHorizontalDivider());
        seatRowBottom.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        seatRowMiddle.setPadding(dividerWidth, spacing, dividerWidth,
                dividerWidth - spacing);  // 添加左右间隙
        seatRowMiddle.setDividerDrawable(createHorizontalDivider());
        seatRowMiddle.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        // 为每个麦位设置尺寸和边距
        for (int i = 0; i < avatarViews.size(); i++) {
            ImageView avatar = avatarViews.get(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) avatar.getLayoutParams();

            // The first seat uses its own size ratio, and setMargins replaces every margin from
            // the XML; since firstItemTopRatio is 0, the top margin ends up 0.
            if (i == 0) {
                // 领麦位（麦位1）的尺寸和边距
                params.width = (int) (baseWidth * firstItemSizeRatio);
                params.height = (int) (baseWidth * firstItemSizeRatio);

                // 添加领麦位的顶部边距
                params.setMargins(0, (int) (baseWidth * firstItemTopRatio), 0, 0);

                avatar.setLayoutParams(params);
            } else {
                // getLayoutParams returns the same params object the seat already holds, so the
                // new size is written onto it.
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) avatar.getLayoutParams();
                params1.height = (int) (baseWidth * itemSizeRatio);
                params1.width = (int) (baseWidth * itemSizeRatio);
                avatar.setLayoutParams(params1);
            }

        }

    }

    // 创建动态分割线
    public GradientDrawable createHorizontalDivider() {
        GradientDrawable dividerDrawable = new GradientDrawable();
        // The divider is as tall as a regular seat and only sets the size of the gap; no colour is
        // given to it.
        dividerDrawable.setSize((int) (baseWidth * dividerWidthRatio), (int) (baseWidth * itemSizeRatio)); // 设置分割线尺寸
        return dividerDrawable;
    }

    // 创建动态竖向分割线
    public GradientDrawable createVerticalDivider() {
        GradientDrawable dividerDrawable = new GradientDrawable();
        // Same as the other divider, but its width comes from verticalDividerRatio, which gives a
        // wider gap.
        dividerDrawable.setSize((int) (baseWidth * verticalDividerRatio), (int) (baseWidth * itemSizeRatio)); // 设置分割线尺寸
        return dividerDrawable;
    }
    //根据index来判断是否需要隐藏/显示
    public void setLogoVisible(int index, boolean show) {
        // This logs before the bounds check, so calls with invalid indices are logged too.
        Logger.debug("PartyRoomUserLogoWidget", "changeLogoShow, index =%s, boolean = %s", index, show);
        // An index outside 0..size−1 is ignored without any error.
        if (avatarViews == null || avatarViews.isEmpty()
                || avatarViews.size() <= index || index < 0) {
            return;
        }
        ImageView imageView = avatarViews.get(index);
        if (imageView != null) {
            // INVISIBLE rather than GONE keeps the seat's space, so the other seats in the grid do
            // not shift.
            imageView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
