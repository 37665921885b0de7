/*
 * Drives a profile header that shows a user's photo gallery and stretches when pulled down.
 * bindUser shows the avatar or a placeholder at once and requests the album; on success applyAlbum
 * rebuilds the photos list, which the adapter, the statistics and the full-screen viewer read by
 * position. The host calls attachView first, then updateBannerSize to set the height limits. It
 * then feeds drag steps to onDrag and ends each gesture with onRelease, which animates the header
 * back to its resting height and tells the ScrollThresholdListener when the pull was long enough.
 * reset returns the gallery to a single placeholder and detaches the photo action listener.
 */
package com.zaltatro.fanxing.modul.information.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.entity.PhotoInfo;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.BeanFanCallbacks;
import com.zaltatro.fanxing.allinone.watch.album.protocol.AlbumDetailLoader;
import com.zaltatro.fanxing.allinone.watch.guard.entity.UserAlbumDetailEntity;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.photo.ui.PhotoFullScreenActivity;
import com.zaltatro.fanxing.core.widget.BannerGallery;
import com.zaltatro.fanxing.modul.information.adapter.UserPhotoGalleryAdapter;
import com.zaltatro.fanxing.modul.information.entity.UserGalleryPhotoEntity;
import com.zaltatro.fanxing.modul.information.widget.UserPhotoGalleryContainer;
import com.zaltatro.fanxing.modul.mainframe.event.UserAlbumLoadedEvent;
import com.zaltatro.fanxing.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class UserAlbumHeader extends MessageFactory {
    private View headerView;
    private BannerGallery bannerGallery;
    private UserPhotoGalleryContainer galleryContainer;
    private View topView;
    private View maskView;
    private UserPhotoGalleryAdapter galleryAdapter;
    private ValueAnimator releaseAnimator;
    /**
     * Side of the square banner set by updateBannerSize; applyHeaderHeight never lets the banner's
     * height fall below it.
     */
    private int bannerSize;
    /**
     * Upper bound on header height while dragging; it stays 0 until updateBannerSize runs, and
     * while it is 0 onDrag changes nothing.
     */
    private int maxHeaderHeight;
    private ScrollThresholdListener scrollThresholdListener;
    /**
     * Gallery entries in display order, rebuilt by bindUser, reset and applyAlbum; openPhoto and
     * the statistics use positions into this list.
     */
    private List<UserGalleryPhotoEntity> photos = new ArrayList<>();
    private UserAlbumDetailEntity albumDetail = null;
    private float maxScale = 1.2f;
    /**
     * Signed offset of the previous drag step; 0 means no step since the last release, so the next
     * step is never taken as a direction change.
     */
    private int lastDragOffset = 0;
    /**
     * Limits the listener to one notification per release animation.
     */
    private boolean thresholdNotified = false;
    /**
     * Resting height the header animates back to on release, and the lower bound while dragging.
     */
    private int minHeaderHeight;
    /**
     * Span in pixels (33dp) that a release animation must cover before the listener is told.
     */
    private int releaseThreshold;
    /**
     * Keeps maxHeaderHeight at least this far (60dp) above the resting height, so a short screen
     * still leaves room to pull.
     */
    private int minPullDistance;

    /** Told once a pull is released far enough; the pages name the call differently. */
    public interface ScrollThresholdListener {
        /**
         * Each default forwards to the next name, onPullReleased to onScrollThreshold to
         * onThresholdReached, so an implementer overrides whichever one it uses; overriding an
         * earlier one stops the forwarding, and onThresholdReached does nothing by default.
         */
        default void onPullReleased() {
            onScrollThreshold();
        }

        default void onScrollThreshold() {
            onThresholdReached();
        }

        default void onThresholdReached() {
        }
    }

    /**
     * fixedHeight picks a 180dp resting height instead of the dimension resource; both pull
     * distances are converted to pixels once here.
     */
    public UserAlbumHeader(Activity activity, boolean fixedHeight) {
        super(activity);
        if (fixedHeight) {
            this.minHeaderHeight = DisplayUtils.dip2px(getContext(), 180.0f);
        } else {
            this.minHeaderHeight = (int) activity.getResources().getDimension(ResourceIds.DimenIds.user_album_header_height);
        }
        this.releaseThreshold = DisplayUtils.dip2px(activity, 33.0f);
        this.minPullDistance = DisplayUtils.dip2px(activity, 60.0f);
    }

    /**
     * Every later method uses the views looked up here, so this must run before bindUser, reset,
     * updateBannerSize or any drag call.
     */
    @Override
    public void attachView(View view) {
        super.attachView(view);
        this.headerView = view.findViewById(ResourceIds.IdRes.user_album_header);
        this.bannerGallery = (BannerGallery) view.findViewById(ResourceIds.IdRes.user_album_banner);
        this.galleryContainer = (UserPhotoGalleryContainer) view.findViewById(ResourceIds.IdRes.user_album_gallery_container);
        this.topView = view.findViewById(ResourceIds.IdRes.user_album_top);
        this.maskView = view.findViewById(ResourceIds.IdRes.user_album_mask);
        View clickArea = view.findViewById(ResourceIds.IdRes.user_album_click_area);
        if (clickArea != null) {
            // Consumes clicks on this area
            clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                }
            });
        }
    }

    /**
     * Passing false shows the mask.
     */
    private void setMaskHidden(boolean hidden) {
        this.maskView.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void showCover(boolean useAvatar, String avatarTemplate, String avatarUrl, long userId) {
        bindUser(useAvatar, avatarTemplate, avatarUrl, userId);
    }

    /**
     * useAvatar decides whether the avatar leads the gallery. When it is false, hasAvatar is set
     * true and fallbackUrl null, so applyAlbum later shows the mask and, for an empty album, the
     * default drawable.
     */
    public void bindUser(final boolean useAvatar, String avatarTemplate, String avatarUrl, final long userId) {
        String fallbackUrl;
        boolean hasAvatar;
        UserGalleryPhotoEntity userGalleryPhotoEntity = new UserGalleryPhotoEntity(ResourceIds.DrawableRes.user_album_default_photo);
        if (useAvatar) {
            if (!TextUtils.isEmpty(avatarTemplate)) {
                // A non-empty template replaces avatarUrl, with its {size} placeholder filled with
                // 480.
                avatarUrl = avatarTemplate.replace("{size}", "480");
            }
            fallbackUrl = avatarUrl;
            if (TextUtils.isEmpty(avatarUrl)) {
                hasAvatar = false;
            } else {
                hasAvatar = true;
                // The avatar entry gets id -1; album entries carry each photo's dynamic id.
                userGalleryPhotoEntity = new UserGalleryPhotoEntity(avatarUrl, -1L);
                setMaskHidden(false);
            }
        } else {
            fallbackUrl = null;
            hasAvatar = true;
        }
        if (this.galleryAdapter == null) {
            this.galleryAdapter = new UserPhotoGalleryAdapter();
        }
        // Only an empty list is seeded, so a second bindUser keeps the photos already shown until
        // the new album arrives; call reset first to show the placeholder for a different user.
        if (this.photos.isEmpty()) {
            this.photos.add(userGalleryPhotoEntity);
            this.galleryAdapter.setPhotos(this.photos);
            this.galleryContainer.setAdapter(this.galleryAdapter);
        }
        // Replaced on every call so taps use the latest useAvatar; reset sets it to null.
        this.galleryContainer.setActionListener(new UserPhotoGalleryContainer.OnPhotoActionListener() {
            @Override
            public void onPhotoClick(int position, Object item) {
                UserAlbumHeader.this.openPhoto(useAvatar, position);
            }

            @Override
            public void onPhotoSelected(int position, Object item) {
                // Counts a view of a real photo, with a 1-based position, only while the header is
                // not hidden and an album has loaded; the default drawable is never counted.
                if (item instanceof UserGalleryPhotoEntity && !((UserGalleryPhotoEntity) item).isDefaultRes()
                        && !UserAlbumHeader.this.hidden && UserAlbumHeader.this.albumDetail != null) {
                    StatisticsReporter.onEvent(UserAlbumHeader.this.getHostActivity(), FAStatisticsKey.fx_profile_photo_show.getKey(), "" + (position + 1));
                }
            }
        });
        loadAlbum(useAvatar, userId, hasAvatar, fallbackUrl);
    }

    public void clearPhotos() {
        reset();
    }

    /**
     * Leaves one default-drawable entry and no album, so isAlbumEmpty returns true. With the
     * action listener removed, photo taps do nothing until bindUser runs again.
     */
    public void reset() {
        if (this.galleryAdapter == null) {
            this.galleryAdapter = new UserPhotoGalleryAdapter();
        }
        this.albumDetail = null;
        UserGalleryPhotoEntity userGalleryPhotoEntity = new UserGalleryPhotoEntity(ResourceIds.DrawableRes.user_album_default_photo);
        this.albumDetail = null;
        this.photos.clear();
        this.photos.add(userGalleryPhotoEntity);
        this.galleryAdapter.setPhotos(this.photos);
        this.galleryContainer.setAdapter(this.galleryAdapter);
        this.galleryContainer.setActionListener(null);
    }

    public boolean hasNoPhotos() {
        return isAlbumEmpty();
    }

    /**
     * Depends only on the last loaded album, not on photos, which after bindUser or reset holds at
     * least the avatar or the placeholder.
     */
    public boolean isAlbumEmpty() {
        UserAlbumDetailEntity userAlbumDetailEntity = this.albumDetail;
        return userAlbumDetailEntity == null || userAlbumDetailEntity.getPhotos() == null || this.albumDetail.getPhotos().isEmpty();
    }

    /**
     * Makes the banner a square as wide as the real screen when that exceeds the resting height,
     * and derives the drag limit. Example: width 1080, resting 540, maxScale 1.2, 60dp = 180 px
     * gives a 1080 x 1080 banner and maxHeaderHeight = max(1296, 720) = 1296. If the width is not
     * larger, or the banner has no layout params, bannerSize falls back to the resting height and
     * the banner is left as it is.
     */
    public void updateBannerSize() {
        if (this.bannerGallery == null) {
            return;
        }
        int size = DisplayUtils.getRealScreenWidth(getContext());
        int minHeight = this.minHeaderHeight;
        ViewGroup.LayoutParams layoutParams;
        if (size > minHeight && (layoutParams = this.bannerGallery.getLayoutParams()) != null) {
            layoutParams.height = size;
            layoutParams.width = size;
            this.bannerGallery.setLayoutParams(layoutParams);
        } else {
            size = minHeight;
        }
        this.bannerSize = size;
        this.maxHeaderHeight = (int) (size * this.maxScale);
        this.maxHeaderHeight = Math.max(this.maxHeaderHeight, minHeight + this.minPullDistance);
    }

    /**
     * A null result, a failure or a network error changes nothing, and the photos bindUser seeded
     * stay shown.
     */
    private void loadAlbum(final boolean useAvatar, final long userId, final boolean hasAvatar, final String fallbackUrl) {
        new AlbumDetailLoader(getHostActivity()).request(userId, new BeanFanCallbacks.ResultCallback<UserAlbumDetailEntity>() {
            @Override
            public void onSuccess(UserAlbumDetailEntity userAlbumDetailEntity, long time) {
                if (userAlbumDetailEntity != null) {
                    UserAlbumHeader.this.applyAlbum(userAlbumDetailEntity, useAvatar, hasAvatar, fallbackUrl);
                    // UserAlbumLoadedEvent is posted only when the album belongs to the logged-in
                    // user.
                    if (UserSession.isLoggedIn() && UserSession.getUserId() == userId) {
                        EventBus2.getDefault().post(new UserAlbumLoadedEvent(userAlbumDetailEntity));
                    }
                }
            }

            @Override
            public void onNetworkError() {
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
    }

    private void applyAlbum(UserAlbumDetailEntity userAlbumDetailEntity, boolean useAvatar, boolean hasAvatar, String fallbackUrl) {
        // An album equal to the one already shown is skipped, so identical responses don't rebuild
        // the adapter.
        if (this.albumDetail != null && this.albumDetail.equals(userAlbumDetailEntity)) {
            return;
        }
        this.albumDetail = userAlbumDetailEntity;
        if (userAlbumDetailEntity != null && userAlbumDetailEntity.getPhotos() != null && !this.albumDetail.getPhotos().isEmpty()) {
            // The avatar stays in front of the album photos when one is shown
            this.photos.clear();
            // The mask is shown whenever no avatar entry goes in front. Example: useAvatar true,
            // avatar A, album P1, P2 gives A, P1, P2; useAvatar false gives P1, P2 with the mask.
            if (!useAvatar || !hasAvatar) {
                setMaskHidden(false);
            } else {
                this.photos.add(new UserGalleryPhotoEntity(fallbackUrl, -1L));
            }
            for (UserAlbumDetailEntity.PhotoBean photoBean : userAlbumDetailEntity.getPhotos()) {
                this.photos.add(new UserGalleryPhotoEntity(photoBean.getUrl(), photoBean.getDynamicId()));
            }
            this.galleryAdapter.setPhotos(this.photos);
            this.galleryContainer.setAdapter(this.galleryAdapter);
            return;
        }
        // Missing or empty album: one entry, the avatar URL when there is one, otherwise the
        // default drawable.
        UserGalleryPhotoEntity userGalleryPhotoEntity = new UserGalleryPhotoEntity(ResourceIds.DrawableRes.user_album_default_photo);
        this.photos.clear();
        if (!TextUtils.isEmpty(fallbackUrl)) {
            userGalleryPhotoEntity = new UserGalleryPhotoEntity(fallbackUrl, -1L);
        }
        this.photos.add(userGalleryPhotoEntity);
        this.galleryAdapter.setPhotos(this.photos);
        this.galleryContainer.setAdapter(this.galleryAdapter);
    }

    public void setPhotoPaging(boolean enabled) {
        setInterceptEnabled(enabled);
    }

    /**
     * Forwarded to the gallery container; setPhotoPaging passes its flag through to here.
     */
    public void setInterceptEnabled(boolean enabled) {
        this.galleryContainer.setInterceptEnabled(enabled);
    }

    /**
     * Sets the header to exactly height while keeping the banner at least bannerSize tall. Example
     * with bannerSize 1080: height 1200 makes both 1200; height 600 sets the header to 600 and
     * leaves the banner at 1080.
     */
    private void applyHeaderHeight(int height) {
        ViewGroup.LayoutParams layoutParams = this.bannerGallery.getLayoutParams();
        layoutParams.height = Math.max(height, this.bannerSize);
        this.bannerGallery.setLayoutParams(layoutParams);
        float scale = Math.min(Math.max((float) height / layoutParams.height, 1.0f), this.maxScale);
        this.bannerGallery.setScaleX(scale);
        this.bannerGallery.setScaleY(scale);
        ViewGroup.LayoutParams headerLayoutParams = this.headerView.getLayoutParams();
        headerLayoutParams.height = height;
        this.headerView.setLayoutParams(headerLayoutParams);
    }

    public void onHeaderScroll(int dy) {
        onDrag(dy);
    }

    /** The header goes back to its height over duration. */
    public void animateExpand(long duration) {
        onRelease(duration);
    }

    /**
     * dy is negated, so a negative dy grows the header. Auto-scroll stops and a running release
     * animation is cancelled so the drag takes over from the current height.
     */
    public void onDrag(int dy) {
        this.bannerGallery.stopAutoScroll();
        cancelReleaseAnimation();
        int offset = -dy;
        if (this.lastDragOffset * offset < 0) {
            // Direction changed: skip this step
            this.lastDragOffset = offset;
            return;
        }
        this.lastDragOffset = offset;
        // Each step moves 1 to 15 px in the drag's direction whatever the raw offset, and an
        // offset of 0 counts as +1. Example: dy -40 gives +15, dy 3 gives -3.
        int step = offset < 0 ? Math.max(Math.min(offset, -1), -15) : Math.min(Math.max(offset, 1), 15);
        int newHeight = this.headerView.getHeight() + step;
        // A step that would leave the minHeaderHeight to maxHeaderHeight range is dropped whole,
        // not clamped, so the header can stop up to 14 px short of either bound.
        if (newHeight < this.minHeaderHeight || newHeight > this.maxHeaderHeight || newHeight == this.headerView.getHeight()) {
            return;
        }
        applyHeaderHeight(newHeight);
    }

    /**
     * Animates from the current layout height to minHeaderHeight over duration ms with an
     * accelerate-decelerate curve, moving down after a pull or up if the header is below it.
     * Clearing lastDragOffset lets the next drag start fresh, and auto-scroll resumes.
     */
    public void onRelease(long duration) {
        this.lastDragOffset = 0;
        this.bannerGallery.startAutoScroll();
        cancelReleaseAnimation();
        final int height = this.headerView.getLayoutParams().height;
        final int minHeight = this.minHeaderHeight;
        this.releaseAnimator = ValueAnimator.ofInt(height, minHeight);
        // Cleared for each release so each release can notify the listener once.
        this.thresholdNotified = false;
        this.releaseAnimator.addUpdateListener(animation -> onReleaseAnimationUpdate(height, minHeight, animation));
        this.releaseAnimator.setDuration(duration);
        this.releaseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.releaseAnimator.start();
    }

    /**
     * Frames are ignored once isHostInvalid() is true. The threshold test uses the whole span of
     * the animation, not its progress, so a long enough pull notifies on the first frame. Example
     * at density 3: going back from 720 to 540 is 180 px, at least 99 px (33dp), so the listener
     * fires; starting below the resting height never fires.
     */
    private void onReleaseAnimationUpdate(int startHeight, int endHeight, ValueAnimator valueAnimator) {
        if (isHostInvalid()) {
            return;
        }
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        applyHeaderHeight(intValue);
        if (startHeight - endHeight >= this.releaseThreshold && !this.thresholdNotified) {
            this.thresholdNotified = true;
            ScrollThresholdListener listener = this.scrollThresholdListener;
            if (listener != null) {
                listener.onPullReleased();
            }
        }
    }

    /**
     * Only a running animator is cancelled; cancelling leaves the header at the height of the last
     * applied frame.
     */
    private void cancelReleaseAnimation() {
        ValueAnimator valueAnimator = this.releaseAnimator;
        if (valueAnimator == null || !valueAnimator.isRunning()) {
            return;
        }
        this.releaseAnimator.cancel();
    }

    /**
     * Opens the full-screen viewer only when the header uses the avatar or an album with photos
     * has loaded. The tap is counted, 1-based, only for a position inside photos, and every
     * PhotoInfo gets the same on-screen position and size of the banner.
     */
    private void openPhoto(boolean useAvatar, int position) {
        if (useAvatar || (this.albumDetail != null && this.albumDetail.getPhotos() != null && !this.albumDetail.getPhotos().isEmpty())) {
            if (position >= 0 && position < this.photos.size()) {
                StatisticsReporter.onEvent(getHostActivity(), FAStatisticsKey.fx_profile_photo_click.getKey(), "" + (position + 1));
            }
            int[] location = new int[2];
            this.bannerGallery.getLocationOnScreen(location);
            ArrayList<PhotoInfo> photoInfos = new ArrayList<>();
            for (UserGalleryPhotoEntity userGalleryPhotoEntity : this.photos) {
                PhotoInfo photoInfo = new PhotoInfo(userGalleryPhotoEntity.mWebUrl, userGalleryPhotoEntity.mId);
                photoInfo.left = location[0];
                photoInfo.top = location[1];
                photoInfo.width = this.bannerGallery.getWidth();
                photoInfo.height = this.bannerGallery.getHeight();
                photoInfos.add(photoInfo);
            }
            PhotoFullScreenActivity.start(getContext(), photoInfos, position, 18, false, false);
        }
    }

    public void setScrollListener(ScrollThresholdListener scrollThresholdListener) {
        setScrollThresholdListener(scrollThresholdListener);
    }

    /**
     * Only one listener is kept; a later call replaces it, and null stops notifications.
     */
    public void setScrollThresholdListener(ScrollThresholdListener scrollThresholdListener) {
        this.scrollThresholdListener = scrollThresholdListener;
    }

    @Override
    public void release() {
        super.release();
    }
}
