/*
 * Holds eight square mic-seat ImageViews, each a third of the screen width, and decides which of
 * them are shown; it loads no images, so what each seat draws comes from the inflated layout.
 * updateVisibility sets every seat from the per-seat location list and the live mode, and
 * setItemVisible overrides a single seat.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicLocationInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class PartyRoomUserOfflineWidget extends FrameLayout {
    ImageView avatar1;
    ImageView avatar2;
    ImageView avatar3;
    ImageView avatar4;
    ImageView avatar5;
    ImageView avatar6;
    ImageView avatar7;
    ImageView avatar8;
    View rootView;
    private List<ImageView> avatarViews;

    public PartyRoomUserOfflineWidget(Context context) {
        super(context);
        initViews();
    }

    public PartyRoomUserOfflineWidget(Context context,
                                      AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PartyRoomUserOfflineWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public PartyRoomUserOfflineWidget(Context context, AttributeSet attrs,
                                      int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        rootView
                = LayoutInflater.from(getContext())
                .inflate(ResourceIds.LayoutIds.party_room_user_offline_widget, this);
        // Seats are collected in order 1 to 8 so that list position i in updateVisibility matches
        // seat i.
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

        // 计算动态尺寸
        double screenWidth = DisplayUtils.getScreenWidth(getContext());
        // On a 1080 px screen each seat becomes 360 × 360 px; the cast below relies on each seat's
        // parent being a LinearLayout.
        int dynamicItemSize = (int) (screenWidth / 3);

        // 所有 ImageView 设置为宽高相同
        for (ImageView avatar : avatarViews) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) avatar.getLayoutParams();
            layoutParams.width = dynamicItemSize;
            layoutParams.height = dynamicItemSize;
            avatar.setLayoutParams(layoutParams);
        }
    }

    /**
     * Nothing changes unless the list has exactly eight entries, and null entries keep their
     * previous visibility. micSeatIndex is read only in group-live mode.
     */
    public void updateVisibility(boolean isGroupLive, int micSeatIndex,
            MicLocationInfoEntity micLocationInfoEntity) {
        if (micLocationInfoEntity == null || micLocationInfoEntity.getLocationList() == null) {
            return;
        }
        if (avatarViews.size() != micLocationInfoEntity.getLocationList().size()) {
            return;
        }

        for (int i = 0; i < micLocationInfoEntity.getLocationList().size(); i++) {
            MicLocationInfoEntity.LocationListBean locationInfoBean =
                    micLocationInfoEntity.getLocationList().get(i);
            if (locationInfoBean == null) {
                continue;
            }
            ImageView avatarView = avatarViews.get(i);
            // Outside group-live mode, a seat is shown only when it is occupied and its live
            // status is 0.
            if (!isGroupLive) {
                if (locationInfoBean.getKugouId() != 0 && locationInfoBean.getLiveStatus() == 0) {
                    avatarView.setVisibility(View.VISIBLE);
                } else {
                    avatarView.setVisibility(View.INVISIBLE);
                }
            } else {
                // In group-live mode every occupied seat is shown except the seat at micSeatIndex
                // while its live status is non-zero. For example, with micSeatIndex 2 and seats 2
                // and 3 both occupied with status 1, seat 2 is hidden and seat 3 is shown.
                if (locationInfoBean.getKugouId() != 0) {
                    if (locationInfoBean.getLiveStatus() != 0) {
                        if (micSeatIndex == i) {
                            avatarView.setVisibility(View.INVISIBLE);
                        } else {
                            avatarView.setVisibility(View.VISIBLE);
                        }

                    } else {
                        avatarView.setVisibility(View.VISIBLE);
                    }
                } else {
                    //没人
                    avatarView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }


    //设置某一个 Item 是否隐藏
    public void setItemVisible(int position, boolean hidden) {
        // There is no bounds check, so a position outside 0..7 throws IndexOutOfBoundsException.
        // Here true means hide, the opposite of setLogoVisible's flag in the logo widget.
        ImageView imageView = avatarViews.get(position);
        if (hidden) {
            imageView.setVisibility(View.INVISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
