/*
 * Shows the anchor's avatar and nickname from the holder's RoomInfo in a big card, and turns a
 * single tap on its live container into a message. The constructor binds views from the holder's
 * root view and fills them at once; onShow and onRefresh reload both. Touches go through a
 * GestureDetector that onDestroy drops, after which touches are still consumed but do nothing.
 */
package com.zaltatro.fanxing.modul.mainframe.bigcard;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;
import com.zaltatro.fanxing.modul.portraitlive.bigcard.business.BusinessDelegate;
import com.zaltatro.fanxing.modul.portraitlive.bigcard.business.BusinessHolder;
import com.zaltatro.fanxing.modul.portraitlive.bigcard.business.RoomInfo;

public class BigCardLiveHolderDelegate extends BusinessDelegate {

    private TextView nameView;
    private RoundedImageView avatarView;
    private String tag = "BigCardLiveHolderInfoDelegate";

    private GestureDetector gestureDetector;

    public BigCardLiveHolderDelegate(BusinessHolder holder) {
        super(holder);
        updateTag();
        bindViews(holder.getRootView());
    }

    @Override
    protected void updateTag() {
        if (holder != null) {
            // The tag is left unchanged when holder is null.
            tag = this.getClass().getSimpleName() + this.holder.getIndex();
        }
    }

    protected void bindViews(View root) {
        if (root == null) {
            return;
        }
        // Either view may be absent from the layout; the load methods then skip it.
        avatarView = (RoundedImageView) root.findViewById(R.id.fa_big_cart_room_offline_userlogo);

        nameView = (TextView) root.findViewById(R.id.fa_big_cart_room_offline_username);
        refreshAll();

        View innerContainer = root.findViewById(R.id.fa_big_card_live_room_container);
        if (innerContainer !=  null) {
            innerContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (gestureDetector != null) {
                        gestureDetector.onTouchEvent(event);
                    }
                    // Returning true consumes every touch on the container, so the container's own
                    // onTouchEvent is never called.
                    return  true;
                }
            });
        }


        // Built after the touch listener is set; the listener's null check covers the time after
        // onDestroy clears it.
        gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Forward a single tap to the holder as message 20504
                sendMessage(obtainMessage(20504));
                return true;
            }
        });


    }

    @Override
    public void onShow() {
        refreshAll();
    }

    @Override
    public void onRefresh() {
        refreshAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (gestureDetector != null) {
            gestureDetector = null;
        }

    }

    protected void refreshAll() {
        loadAvatar();
        loadName();
    }

    /**
     * With no holder nothing is loaded. With no RoomInfo the image load still runs, with an empty
     * url and the default circle placeholder.
     */
    protected void loadAvatar() {
        String url = "";
        if (holder == null) {
            return;
        }

        if (holder != null) {
            RoomInfo anchorRoom = holder.getRoomInfo();
            if (anchorRoom != null) {
                url = ImageUrlHelper.getSizedUrl(anchorRoom.getUserLogo(), "100x100");
            }
        }

        if (avatarView != null) {
            ImageLoader.with(getContext()).load(url).circle().placeholder(R.drawable.fa_default_user_circle).into(avatarView);
        }

    }
  
    /**
     * With no RoomInfo the name is set to an empty string, clearing any earlier nickname.
     */
    protected void loadName() {
        if (holder == null) {
            return;
        }

        String title = "";
        RoomInfo anchorRoom = holder.getRoomInfo();
        if (anchorRoom != null) {
            title = anchorRoom.getNickName();
        }
        if (nameView != null) {
            nameView.setText(title);
        }
    }


}
