/*
 * Drives a horizontally paged photo carousel inside a dynamic-feed card, with a "n/total"
 * indicator, timed auto-scroll, a full-screen viewer launch and a jump to the poster's profile.
 * setItem must run before touches are handled, because it supplies the photo list and the touch
 * slop that the touch listener and the scroll interceptor compare against. Selection callbacks
 * keep currentPosition in step with the visible photo, and that index feeds the indicator, the
 * play-duration report and the viewer's start page. During a drag the holder stops the parent or
 * host activity from taking the gesture, and gives it back on release or at the first photo's
 * edge.
 */
package com.zaltatro.allinone.watch.dynamic.card;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.adapter.PhotoPagerAdapter;
import com.zaltatro.allinone.watch.dynamic.event.PhotoInfoEvent;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicEventHelper;
import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.PhotoGalleryFacade;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.user.entity.PhotoInfo;
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.utils.ViewVisibilityUtil;
import com.zaltatro.fanxing.allinone.common.widget.BannerGallery;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Also handles plain clicks by opening the viewer, the same as tapping a gallery item.
 */
public class PhotoGalleryHolder extends BaseDynamicDelegate implements View.OnClickListener {
    private TextView pageIndicator;
    /**
     * Index into photos, not the raw gallery position; set only through adapter.getRealPosition or
     * clamped back to 0 in openPhotoViewer.
     */
    private int currentPosition;
    /**
     * Applied after setItem only when it is above 0 and below the photo count.
     */
    private int initialPosition;
    private List<DynamicsDetailEntity.DynamicsPhoto> photos;
    private PhotoPagerAdapter adapter;
    private BannerGallery gallery;
    /**
     * Once set by a user page scroll, it stops startAutoPlay from restarting the carousel until
     * activate clears it.
     */
    private boolean userScrolling;
    private ViewParent parentView;
    private int lastFlingPosition = -1;

    public PhotoGalleryHolder(Activity activity, Handler.Callback fragment) {
        super(activity, fragment);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The indicator is shown and hidden together with the gallery in setGalleryVisible.
        pageIndicator = (TextView) view.findViewById(ResourceIds.IdRes.dynamicPhotoIndex);
        gallery = (BannerGallery) view.findViewById(ResourceIds.IdRes.dynamicPhotoGallery);
        // Captured once here, so setSlidingEnabled always targets the parent the gallery had at
        // initView.
        parentView = gallery.getParent();
        gallery.setUnselectedAlpha(1);
        gallery.setAutoScrollInterval(2500);
        gallery.setAnimationDuration(2000);
        gallery.setAutoScrollEnabled(true);
        gallery.setScrollInterceptor(new BannerGallery.ScrollInterceptor() {
            @Override
            public boolean shouldNotInterceptScroll(MotionEvent motionEvent, MotionEvent motionEvent1,
                    float distanceX, float distanceY) {
                return shouldBlockScroll(motionEvent, motionEvent1, distanceX, distanceY);
            }
        });
        gallery.setOnPageScrollListener(new BannerGallery.OnPageScrollListener() {

            @Override
            public void onScrollPage(boolean scrolling, int resId) {
                // When the listener reports false, auto-scroll stops for good and the duration
                // report fires with the current index.
                if (!scrolling) {
                    userScrolling = true;
                    stopAutoPlayAndReport();
                }
                lastFlingPosition = currentPosition;
                Logger.debug("PhotoGalleryDebug", "onScrollPage: lastFlingPosition = " + lastFlingPosition);
            }
        });
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openPhotoViewer();
            }
        });
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the mapped photo index rather than the gallery position, so the indicator
                // and the reports stay within 0..size-1.
                currentPosition = adapter.getRealPosition(position);
                updatePageIndicator(currentPosition);
                Logger.debug("PhotoGalleryDebug", "onItemSelected: " + currentPosition);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        gallery.setOnTouchListener(new View.OnTouchListener() {
            private float minX;
            private int downPosition = -1;
            private boolean atLastPage;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A detached gallery gets no drag handling.
                if (gallery.getParent() == null) {
                    return false;
                }
                float curX = event.getX();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // downX is the outer field, so the up/cancel branch compares against this
                        // same press point.
                        downPosition = currentPosition;
                        // photos must already be set by setItem here; a press on the last photo
                        // arms the swipe-to-profile action.
                        atLastPage = downPosition == photos.size() - 1;
                        downX = curX;
                        minX = curX;
                        Log.d("FullScreenPhoto",
                                "onTouch: ACTION_DOWN  " + downPosition + " " + downX);
                        // Keeps the parent or activity from stealing the drag while the finger is
                        // down.
                        setSlidingEnabled(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Logger.debug("FullScreenPhoto", "onTouch: ACTION_MOVE  " + curX);
                        // With slop 8, a press at x=100 on the first photo moving to x=120 gives
                        // 20 > 8, so sliding is handed back and the event is consumed.
                        if (curX - downX > touchSlop && downPosition == 0) {
                            //滑动到第一张向右滑动
                            setSlidingEnabled(true);
                            return true;
                        }
                        // A rightward drag past the slop from the leftmost point reached clears the
                        // last-page flag, so a back-and-forth swipe does not open the profile.
                        minX = Math.min(minX, curX);
                        if (curX - minX > touchSlop) {
                            atLastPage = false;
                        }
                        setSlidingEnabled(false);
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        Logger.debug("FullScreenPhoto", "onTouch: ACTION_UP  " + curX);
                        // With slop 8, downX=300 and release at 250 gives -50 < -8, so the profile
                        // opens if the flag survived the move checks.
                        if (atLastPage && curX - downX < -touchSlop) {
                            //滑动到最后
                            openStarProfile();
                        }
                        // Reached on both up and cancel, so a cancelled gesture never leaves
                        // sliding disabled.
                        setSlidingEnabled(true);
                        break;
                }
                // Returning false lets the gallery still process the event for its own paging.
                return false;
            }
        });
        adapter = new PhotoPagerAdapter(getContext());
        gallery.setAdapter(adapter);
    }

    private void openStarProfile() {
        // The throttle is tried first; the item and its poster info are checked only after it
        // grants the call.
        if (ClickThrottle.tryAcquire() && item != null && item.starInfo != null) {
            FanxingAppFacade.showUserInfo(getHostActivity(), item.starInfo.userId, 2);
        }
    }

    private boolean shouldBlockScroll(MotionEvent motionEvent, MotionEvent motionEvent1,
            float distanceX, float distanceY) {
        // A mostly vertical move is blocked before the null-event check, so it works even without
        // events; slop 8 with distanceX 3 and distanceY 12 returns true.
        if (Math.abs(distanceX) < touchSlop && Math.abs(distanceY) > touchSlop) {
            return true;
        }
        if (motionEvent == null || motionEvent1 == null) {
            return false;
        }
        Logger.debug("PhotoGalleryDebug",
                "shouldNotInterceptScroll: currentPosition = " + currentPosition + ";  lastFlingPosition = " + lastFlingPosition);
        // A positive distanceX on the last photo is blocked, as is a negative one on the first
        // photo below.
        if (photos != null && currentPosition == photos.size() - 1 && distanceX > 0) {
            return true;
        }
        //在首页或末页继续向外拖拽时不拦截
        if (currentPosition == 0 && distanceX < 0) {
            setScrollLocked(true);
            return true;
        }
        setScrollLocked(false);
        return false;
    }

    @Override
    public void activate() {
        super.activate();
        // Reactivating clears the user-scroll flag, so auto-scroll can resume.
        userScrolling = false;
        startAutoPlay();
    }

    @Override
    public void deactivate() {
        super.deactivate();
        stopAutoPlayAndReport();
    }

    @Override
    public void onStart() {
        super.onStart();
        startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopAutoPlayAndReport();
    }

    public void startAutoPlay() {
        if (userScrolling) {
            return;
        }
        if (gallery != null) {
            gallery.startAutoScroll();
        }
    }

    public void stopAutoPlayAndReport() {
        if (gallery != null) {
            gallery.stopAutoScroll();
        }
        // Reports currentPosition + 1 as the photo number; index 2 is sent as 3.
        if (item != null) {
            DynamicEventHelper.onPicturePlayDurEvent(getContext(), getPosition(), item, currentPosition + 1);
        }
    }

    @Override
    public void setItem(DynamicsDetailEntity.DynamicsItem item) {
        super.setItem(item);
        // Refreshed on every bind; the touch listener and the interceptor read it, and it stays 0
        // until the first setItem.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        photos = this.item.imgs;
        // A null or empty list hides the gallery and indicator and leaves the adapter holding the
        // previous photos.
        if (photos == null || photos.isEmpty()) {
            setGalleryVisible(false);
            return;
        }
        setGalleryVisible(true);
        adapter.setPhotos(photos);
        // Posted to the view's queue so the selection runs after the adapter has taken the new
        // photos in this call.
        gallery.post(new Runnable() {
            @Override
            public void run() {
                if (initialPosition > 0 && initialPosition < photos.size()) {
                    gallery.setSelection(initialPosition);
                    updatePageIndicator(initialPosition);
                    setScrollLocked(initialPosition == 0);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        openPhotoViewer();
    }

    public void updatePageIndicator(int position) {
        if (photos != null && pageIndicator != null) {
            // Converts to one-based text; position 0 of 5 photos shows "1/5".
            pageIndicator.setText((position + 1) + "/" + photos.size());
        }
    }

    public void setInitialPosition(int initialPosition) {
        this.initialPosition = initialPosition;
    }


    public void openPhotoViewer() {
        // Reads item.imgs directly, so it needs setItem to have run first.
        List<DynamicsDetailEntity.DynamicsPhoto> imgs = item.imgs;
        if (imgs == null || imgs.isEmpty() || gallery == null) {
            return;
        }
        ArrayList<PhotoInfo> infos = new ArrayList<>();
        for (DynamicsDetailEntity.DynamicsPhoto photo : imgs) {
            // A photoId that does not parse becomes -1 rather than failing the launch.
            infos.add(new PhotoInfo(photo.url, StringUtils2.parseInt(photo.photoId, -1)));
        }
        // An out-of-range index falls back to the first photo; with 3 photos, currentPosition 5
        // becomes 0 and is written back.
        if (currentPosition < 0 || currentPosition >= infos.size()) {
            currentPosition = 0;
        }
        int[] location = new int[2];
        gallery.getLocationOnScreen(location);
        // Only the photo being opened gets the gallery's on-screen bounds: left fixed at 0, top
        // from the screen y.
        PhotoInfo photoInfo = infos.get(currentPosition);
        photoInfo.left = 0;
        photoInfo.top = location[1];
        photoInfo.width = gallery.getWidth();
        photoInfo.height = gallery.getHeight();
        // Passes 20 as the source, the same value onEventMainThread checks to match events from
        // this viewer.
        PhotoGalleryFacade.startPhotoGalleryActivity(getContext(), infos, currentPosition, 20, false, false, true, 0);
    }

    private void setGalleryVisible(boolean visible) {
        if (gallery == null) {
            return;
        }
        if (visible) {
            gallery.setVisibility(View.VISIBLE);
            pageIndicator.setVisibility(View.VISIBLE);
        } else {
            gallery.setVisibility(View.GONE);
            pageIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (gallery != null) {
            // Stops scrolling without sending the duration report, unlike deactivate and onStop.
            gallery.stopAutoScroll();
        }
    }

    public boolean openIfTouched(float[] point) {
        // Expects x at index 0 and y at index 1; a shorter array is treated as a miss.
        if (point == null || point.length < 2) {
            return false;
        }
        if (ViewVisibilityUtil.isTouchInView(gallery, point[0], point[1])) {
            openPhotoViewer();
            return true;
        }
        return false;
    }

    public void onEventMainThread(PhotoInfoEvent event) {
        if (event == null || event.photo == null) {
            return;
        }
        // Only events tagged with source 20 and an item with photos are matched.
        if (event.source == 20 && item != null && !CollectionUtils.isEmpty(item.imgs)) {
            for (DynamicsDetailEntity.DynamicsPhoto photo : item.imgs) {
                // Compares non-empty URLs and reports at most once per event, on the first
                // matching photo.
                if (!TextUtils.isEmpty(photo.url)
                        && TextUtils.equals(photo.url, event.photo.url)) {
                    DynamicEventHelper.onSaveClickEvent(getContext(), item, 3);
                    return;
                }
            }
        }
    }

    /**
     * Set from the scaled system touch slop in setItem.
     */
    private int touchSlop;
    /**
     * Written on ACTION_DOWN by the touch listener and read back on move and up.
     */
    private float downX;

    @Deprecated
    private void setScrollLocked(boolean enabled) {
    }

    private void setSlidingEnabled(boolean enabled) {
        Logger.debug("FullScreenPhoto", "setActivitySlidingEnabled: " + enabled);
        // In one app type, the gallery's parent is told not to intercept, inverting the flag;
        // otherwise the host activity's own sliding is toggled, and only when the context is a
        // BaseUIActivity.
        if (AdapterProvider.isAppTypeOne()) {
            if (parentView != null) {
                parentView.requestDisallowInterceptTouchEvent(!enabled);
            }
        } else {
            Context context = getContext();
            if (context != null && context instanceof BaseUIActivity) {
                BaseUIActivity activity = (BaseUIActivity) context;
                activity.setSlidingEnabled(enabled);
            }
        }
    }
}
