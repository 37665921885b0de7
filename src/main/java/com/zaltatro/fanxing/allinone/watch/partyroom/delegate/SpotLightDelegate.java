/*
 * Shows a spotlight beam image aimed at a seat in the party room's media layer. A SpotLightEvent
 * either points the beam at the event's seat location or hides it. updateLayout derives the beam
 * length from the seat position and maxHeight, makes it a quarter of the screen width wide, pivots
 * it at its top centre and rotates it toward the seat. lastPosition remembers the seat now lit so
 * repeat events for it do nothing, and hide and onReset clear it to -1. Showing is gated on the
 * "spotLight" game business state, and onStateChange hides the beam when that state is disabled.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.BaseMediaModule;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.GameBizStates;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.GameStateCallback;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartySoundPlayer;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomState;

public class SpotLightDelegate extends BaseMediaModule implements GameStateCallback {
    private ImageView spotImage;
    private int lastPosition = -1;
    private int maxHeight;

    public SpotLightDelegate(Activity activity, BaseContextHolder contextHolder, MediaContext context) {
        super(activity, contextHolder, context);
        // Computed once: 360dp in fixed-height layouts, otherwise the full screen width.
        maxHeight = com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomLayoutHelper.useFixedHeight() ?
                DisplayUtils.dip2px(getContext(), 360f) : DisplayUtils.getScreenWidth(getContext());
    }

    @Override
    public void initViews(View root) {
        super.initViews(root);
        // The front stub wins when both ids exist in the tree.
        View v = findFirstView(root, com.zaltatro.fanxing.allinone.res.ResourceIds.IdRes.spot_light_stub_front, com.zaltatro.fanxing.allinone.res.ResourceIds.IdRes.spot_light_stub);
        if (v instanceof ViewStub) {
            this.rootView = ((ViewStub) v).inflate();
        } else {
            rootView = v;
        }
        // Without a root view spotImage stays null, and updateLayout then returns early.
        if (rootView == null) return;

        spotImage = (ImageView) rootView.findViewById(com.zaltatro.fanxing.allinone.res.ResourceIds.IdRes.spot_light_image);
    }

    public void onEventMainThread(com.zaltatro.fanxing.allinone.watch.partyroom.event.SpotLightEvent event) {
        if (event == null) return;
        // Showing needs seat info; a show event lacking it hides the beam.
        if (event.isShow() && event.getSeatInfo() != null) {
            updateLayout(event.getSeatInfo().getLocation(), event.isTest());
        } else {
            hide();
        }
    }

    private void updateLayout(int position, boolean isTest) {
        if (!GameBizStates.Companion.isBizEnabled(getKey())) return;
        if (spotImage == null) return;
        // Skipping the same seat also avoids replaying the sound.
        if (lastPosition == position) return;

        // Beam length depends on the seat position
        int height;
        // With maxHeight 1080: seat 2 gives 360, seats 3 to 5 give 540, seats 6 to 8 give 1080;
        // any other seat gives 0, which returns without touching lastPosition or the beam already
        // shown.
        if (position == 2) {
            height = maxHeight / 3;
        } else if (position >= 3 && position <= 5) {
            height = maxHeight / 2;
        } else if (position >= 6 && position <= 8) {
            height = maxHeight;
        } else {
            height = 0;
        }

        if (height == 0) return;

        lastPosition = position;

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) spotImage.getLayoutParams();
        lp.height = height + PartyRoomState.getTopOffset();
        lp.width = DisplayUtils.getScreenWidth(getHostActivity()) / 4;
        spotImage.setLayoutParams(lp);
        // Pivot at top centre so the rotation swings the beam's lower end while its top stays
        // anchored.
        spotImage.setPivotY(0);
        spotImage.setPivotX(lp.width / 2);
        spotImage.setRotation(0);

        // Seats 2, 4 and 7 hang straight down; 3 and 5 mirror at 25 degrees and 6 and 8 at 17
        // degrees.
        switch (position) {
            case 2:
            case 4:
            case 7:
                spotImage.setRotation(0);
                break;
            case 3:
                spotImage.setRotation(25);
                break;
            case 5:
                spotImage.setRotation(-25);
                break;
            case 6:
                spotImage.setRotation(17);
                break;
            case 8:
                spotImage.setRotation(-17);
                break;
        }
        spotImage.setVisibility(View.VISIBLE);

        if (!isTest) PartySoundPlayer.playSingleSound(getContext());
    }

    /**
     * lastPosition is reset only when the beam was not already gone, so the same seat can be lit
     * again after a hide.
     */
    public void hide() {
        if (spotImage != null && spotImage.getVisibility() != View.GONE) {
            lastPosition = -1;
            spotImage.setVisibility(View.GONE);
        }
    }

    private View findFirstView(View root, int frontId, int normalId) {
        if (root == null) return null;

        View v = root.findViewById(frontId);
        return v == null ? root.findViewById(normalId) : v;
    }

    /**
     * Unlike hide, this clears state whatever the current visibility.
     */
    @Override
    public void onReset() {
        if (spotImage != null) {
            spotImage.setVisibility(View.GONE);
        }
        lastPosition = -1;
    }

    public String getKey() {
        return "spotLight";
    }

    /**
     * Only hides; re-enabling the business state leaves the beam hidden until the next show event.
     */
    @Override
    public void onStateChange() {
        if (!GameBizStates.Companion.isBizEnabled(getKey())) {
            hide();
        }
    }
}
