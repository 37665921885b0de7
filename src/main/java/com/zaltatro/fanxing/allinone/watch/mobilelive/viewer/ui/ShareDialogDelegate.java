/*
 * Runs the share flow of a live room, both for rooms flagged starLive and for other rooms. It
 * opens one of four panels: an official-channel picture panel, a grid for a captured image, a
 * landscape side panel, or a pager of share cards. It then turns a tapped channel into a
 * ShareBuilder bundle that is handed to ShareItem.share. Panels open along checkAndShare → doShare
 * → a show method, and a tap runs addShareItem → recordShareStat → startShare → shareWithBitmap →
 * one of three image strategies → shareWithPromoteInfo → onShareSuccess. roomKey, shareUrl,
 * shareMode, captureResult and the card lists are shared state filled in by earlier calls:
 * requestShareList should have run before the pager dialog opens, and requestShareUrl fills
 * shareUrl asynchronously. The outcome comes back as a ShareEvent in onEventMainThread, which
 * reports statistics only while shareStarted is set.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.adapter.permission.callback.StoragePermissionCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.helper.PermissionHelper;
import com.zaltatro.fanxing.allinone.common.module.mobilelive.SingerInfoEntity;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.qrcode.QrCodeUtils;
import com.zaltatro.fanxing.allinone.common.share.ShareItem;
import com.zaltatro.fanxing.allinone.common.share.ShareItemProvider;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ImageFileUtils;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.LoadingDialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.OsUtils;
import com.zaltatro.fanxing.allinone.common.utils.ParamUtils;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.watch.beanFan.protocol.BeanFanQrCodeRequest;
import com.zaltatro.fanxing.allinone.watch.beanFan.protocol.BeanFanShareRequest;
import com.zaltatro.fanxing.allinone.watch.capture.CaptureShareTemplatesWrapper;
import com.zaltatro.fanxing.allinone.watch.capture.ScreenCapture;
import com.zaltatro.fanxing.allinone.watch.capture.entity.CaptureResult;
import com.zaltatro.fanxing.allinone.watch.capture.entity.QrCodeDrawInfo;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.LiveroomShareListRequest;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.LiveroomShareRequest;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.ShareRewardRequest;
import com.zaltatro.fanxing.allinone.watch.common.protocol.shorturl.ShareRecordProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.shorturl.ShortUrlProtocol;
import com.zaltatro.fanxing.allinone.watch.common.share.ShareBuilder;
import com.zaltatro.fanxing.allinone.watch.common.share.ShareEvent;
import com.zaltatro.fanxing.allinone.watch.common.share.item.CopyLinkShareItem;
import com.zaltatro.fanxing.allinone.watch.common.share.item.QqShareItem;
import com.zaltatro.fanxing.allinone.watch.common.share.item.QzoneShareItem;
import com.zaltatro.fanxing.allinone.watch.common.share.item.SaveImageShareItem;
import com.zaltatro.fanxing.allinone.watch.common.share.item.WechatMomentsShareItem;
import com.zaltatro.fanxing.allinone.watch.common.share.item.WechatShareItem;
import com.zaltatro.fanxing.allinone.watch.common.share.item.WeiboShareItem;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.LiveRoomInOneEnterRoomInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.LiveRoomShareEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.LiveRoomStatHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.ShareBackgroundProvider;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.share.RoomKeyHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.level.LevelIconHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.LiveRoomUiHelper;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.GetPromoteEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.BeginLiveEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.modul.mobilelive.user.helper.MobileLiveUserHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.LiveroomShareEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.LiveroomShareListEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ShareDismissEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ShareStatisticsHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerInfoHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.TagLayout;
import com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelManager;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Uses activity, sendMessage, obtainMessage, isHostInvalid, getHostActivity, getContextForShare,
 * getRoomHelper and createDialog without defining them, so they come through BaseShareDelegate.
 * getRootView and the dismissDialogs, resetContent and release overrides are this class's hooks
 * into that base.
 */
public class ShareDialogDelegate extends BaseShareDelegate {
    /**
     * Static, so isSharing() and every instance see one value. Only onShareSuccess sets it true,
     * and only for starLive; onEventMainThread clears it for starLive when the result event
     * arrives.
     */
    private static boolean sharing = false;
    /**
     * Set by createShareDialog to the inflated grid layout and returned by getRootView; null until
     * the captured-image grid has been built once.
     */
    private View rootView;
    /**
     * Room key used as the share link (setLinkUrl) and as QR text while no short URL exists. Each
     * show path and shareDirect fill it lazily from RoomKeyHelper; a null result stops that path
     * with a toast.
     */
    private String roomKey = null;
    /**
     * Image shared in mode 2 by shareCapturedImage. showShareWithCaptureAndRemind sets it, and
     * captureShareView overwrites it with each fresh capture of a card.
     */
    private CaptureResult captureResult;
    /**
     * Short URL from requestShareUrl. While it is empty, every QR code falls back to roomKey, so a
     * card drawn before the reply arrives encodes the room key instead.
     */
    private String shareUrl = null;

    /**
     * Kept so dismissDialogs can close them. gridDialog, channelDialog and qrDialog are built once
     * and reused; shareDialog is rebuilt on every card show because its content view is
     * re-inflated each time.
     */
    private Dialog shareDialog;
    private Dialog gridDialog;
    private Dialog channelDialog;
    private Dialog qrDialog;

    private boolean shareRemind;
    private boolean urlRequesting = false;
    private Dialog progressDialog = null;
    /**
     * Becomes true only when ShareRewardRequest succeeds, after which onEventMainThread stops
     * sending reward or record reports; ShareRecordProtocol never sets it, so record reports
     * repeat on each counted success.
     */
    private boolean shareReported = false;
    // 2: captured image share, 1: side panel share, 0: share card pager
    private int shareMode = 0;
    /**
     * Set by onShareSuccess and cleared at the end of onEventMainThread. A ShareEvent that arrives
     * while it is false skips all result statistics and reports.
     */
    private boolean shareStarted = false;
    /**
     * When set through setChatRemind, the next counted success logs one extra event and then
     * clears this flag.
     */
    private boolean chatRemind = false;
    private boolean starLive;
    private LiveRoomType roomType;

    /**
     * Views of the official-channel panel, looked up once when showGuideDialog first builds
     * qrDialog and then reused by its image callbacks.
     */
    private TextView loadingText;
    private ImageView qrCodeImage;
    private ImageView shareImage;
    /**
     * Reassigned by each panel builder to the provider list it just turned into grid cells.
     * updateShareItems reads it, and release() frees whichever list was assigned last.
     */
    private List<ShareItem> channels;

    private TextView cancelText;
    private GridLayout channelGrid;
    private ShareItemProvider shareProvider;

    private View contentView;
    private boolean hasGuests;
    private ScrollView scrollView;
    private ViewPager pager;
    private TagLayout tagLayout;
    private SharePagerAdapter pagerAdapter;
    /**
     * Pages the pager shows. The adapter holds this same list object, so showRoomShareDialog
     * clears and refills it in place and then calls notifyDataSetChanged.
     */
    private List<SharePage> shareItems = new ArrayList<SharePage>();
    /**
     * Card data from requestShareList: the guests of a custom share room, or the one room entity.
     * On the guests path it is also the list stored as shareListEntity.guests.
     */
    private List<LiveroomShareEntity> shareEntities = new ArrayList<LiveroomShareEntity>();
    /**
     * Index of the selected tag and page. It is restored when the card dialog opens again, and
     * resetContent puts it back to 0.
     */
    private int currentPage = 0;
    /**
     * Load state of the official picture, set by showGuideDialog and its callbacks. On the
     * official and channel-live paths addShareItem refuses taps while loading or after a failure.
     */
    private boolean imageLoading;
    private boolean imageFailed;
    /**
     * Guards the one-time insertion of the room's own entry at index 0 of shareEntities, so
     * reopening the card dialog does not add it twice.
     */
    private boolean guestAdded;
    private LiveroomShareListEntity shareListEntity = new LiveroomShareListEntity();

    /**
     * Scale that lets the 272dp card fit the screen width minus 88dp. At density 3 on a
     * 1080px-wide screen: (1080 − 264) / 816 = 1.0.
     */
    private float widthRatio = (float) (DisplayUtils.getScreenWidth(activity) - DisplayUtils.dip2px(activity, 88.0F)) / DisplayUtils.dip2px(activity, 272.0F);

    /**
     * Scale that lets the 350dp card fit the screen height minus 290dp. At density 3 on a
     * 2160px-tall screen: (2160 − 870) / 1050 ≈ 1.23.
     */
    private float pageScale = (float) (DisplayUtils.getScreenHeight(activity) - DisplayUtils.dip2px(activity, 290.0F)) / DisplayUtils.dip2px(activity, 350.0F);

    /**
     * The smaller of the two ratios, so the card fits both ways. With the values above it is 1.0,
     * and the pager height becomes 1.0 × 1050 = 1050px.
     */
    private float pageScaleValue = (widthRatio < pageScale) ? widthRatio : pageScale;

    /**
     * starLive selects which live-state source every check in this class reads:
     * MobileLiveStaticCache when true, LiveRoomConfig otherwise. roomType only changes the
     * statistics keys and the title and content text.
     */
    public ShareDialogDelegate(FragmentActivity activity, boolean starLive, LiveRoomType roomType, ViewerHelper helper) {
        super(activity, helper);
        this.starLive = starLive;
        this.roomType = roomType;
        // shareProvider has no initializer and is private, so it is always null at this point and
        // a CaptureShareTemplatesWrapper is always created.
        if (shareProvider == null) {
            shareProvider = new CaptureShareTemplatesWrapper(activity);
        }
    }

    @Override
    protected View getRootView() {
        return rootView;
    }

    /**
     * Builds a fresh card content view: the guests layout when hasGuests is set, otherwise the
     * single layout. doShare must set hasGuests before calling this. Each call starts with an
     * empty grid and tag list, which showRoomShareDialog then fills, and replaces the contentView
     * that getShareTargetView searches.
     */
    private void initPager(int width, int height) {
        if (hasGuests) {
            contentView = activity.getLayoutInflater().inflate(ResIds.LayoutRes.share_dialog_guests, null);
        } else {
            contentView = activity.getLayoutInflater().inflate(ResIds.LayoutRes.share_dialog_single, null);
        }
        GridLayout grid = (GridLayout) contentView.findViewById(ResIds.IdRes.share_grid);
        int gridItemWidth = DisplayUtils.dip2px(activity, 60.0F);
        if (shareProvider != null) {
            channels = shareProvider.getShareItems();
            // Cells are inserted at their provider index, so the grid keeps the provider's order.
            // Each cell is 60dp wide.
            for (int i = 0; i < channels.size(); i++)
                addShareItem(grid, i, gridItemWidth, channels.get(i));
        }
        scrollView = (ScrollView) contentView.findViewById(ResIds.IdRes.tag_scroll);
        pager = (ViewPager) contentView.findViewById(ResIds.IdRes.share_pager);
        tagLayout = (TagLayout) contentView.findViewById(ResIds.IdRes.tag_layout);
        // The adapter shares the shareItems list itself, so pages added later appear after
        // notifyDataSetChanged.
        pagerAdapter = new SharePagerAdapter(shareItems);
        pager.setAdapter(pagerAdapter);
        // Keeps the tag strip in step with swipes; tag taps go the other way through
        // showRoomShareDialog's click listener.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                selectTag(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * Ignores indexes outside the current tag count, for example a restore of currentPage before
     * any tags exist. Otherwise it records the page, shows the chosen tag as selected in white and
     * every other tag in the normal color, then scrolls the strip toward that tag.
     */
    private void selectTag(int currentPosition) {
        if (tagLayout == null || currentPosition < 0 || currentPosition >= tagLayout.getChildCount()) {
            return;
        }
        currentPage = (currentPosition);
        for (int i = 0; i < tagLayout.getChildCount(); i++) {
            TextView txt = (TextView) tagLayout.getChildAt(i);
            if (i == currentPosition) {
                txt.setSelected(true);
                txt.setTextColor(0xffffffff);
            } else {
                txt.setSelected(false);
                txt.setTextColor(activity.getResources().getColor(ResIds.ColorIds.tag_text_normal));
            }
        }
        Logger.debug(tagLayout.getChildCount() + "mTagLayout" + tagLayout.getTagTop(currentPosition));
        // Scrolls only when getTagTop is non-zero, so a zero top leaves the scroll position as it
        // is.
        if ((tagLayout.getTagTop(currentPosition) != 0)) {
            scrollView.scrollTo(0, tagLayout.getTagTop(currentPosition));
        }
    }


    /**
     * Inflates one channel cell and tags it with the item's platform code. updateShareItems later
     * finds cells by that tag, so two items sharing a platform code would collide there.
     */
    private void addShareItem(GridLayout grid, int index, int gridItemWidth, final ShareItem item) {
        View view = activity.getLayoutInflater().inflate(ResIds.LayoutRes.share_item, grid, false);
        view.setTag(item.getPlatform());
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Login is checked first; without it nothing below runs, including the statistics.
                if (!LoginHelper.checkLogin()) {
                    return;
                }
                boolean loadFailed = true;
                // Official and channel-live rooms depend on the picture load flags. Other rooms in
                // card mode (shareMode 0) depend on the current page's cover loader.
                if (!(LiveRoomConfig.isOfficialChannel() || MobileLiveUserHelper.isChannelLive())) {
                    // The cover has not arrived yet. If the load failed, the page retries and a
                    // failure toast shows; otherwise a still-generating toast shows. The tap is
                    // dropped in both cases.
                    if (shareMode == 0 && getCurrentShareItem() != null && getCurrentShareItem().getCoverLoader() != null
                            && getCurrentShareItem().getCoverLoader().getBitmap() == null) {
                        if (getCurrentShareItem().getCoverLoader().isLoadFailed()) {
                            getCurrentShareItem().retry(true);
                        } else {
                            loadFailed = false;
                        }
                        if (loadFailed) {
                            FxToast.show(getHostActivity(), "封面下载异常，等一会儿再分享哈");
                        } else {
                            FxToast.show(getHostActivity(), "分享图正在生成请稍等");
                        }
                        return;
                    }
                } else {
                    if (imageLoading) {
                        FxToast.show(activity, "分享图生成中，稍后再分享吧");
                        return;
                    } else if (imageFailed) {
                        FxToast.show(activity, "分享图无法生成，稍后再分享吧");
                        return;
                    }
                }
                // Statistics are recorded before startShare, so a tap counts even when the share
                // later stops on an invalid room or a failed capture.
                recordShareStat(item);
                startShare(item);
                if (item.getPlatform() == 1) {
                    Statistics.onEvent(v.getContext(), "fx3_mobile_liveroom_click_share_qq");
                }
            }
        });
        ImageView icon = (ImageView) view.findViewById(ResIds.IdRes.share_item_icon);
        TextView name = (TextView) view.findViewById(ResIds.IdRes.share_item_name);
        icon.setImageResource(item.getIconRes());
        name.setText(item.getName());
        // The width is the caller's per-cell width, the height wraps content and the side margins
        // are zero, so cells line up with the grid's columns.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(gridItemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 0;
        params.rightMargin = 0;
        grid.addView(view, index, params);
    }

    /**
     * Closes the card, side-panel and grid dialogs if they have been built; each dismiss runs its
     * dismiss listener where one is set.
     */
    @Override
    public void dismissDialogs() {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        if (channelDialog != null) {
            channelDialog.dismiss();
        }

        if (gridDialog != null) {
            gridDialog.dismiss();
        }
    }

    /**
     * Logs a platform-specific click event and posts a LiveRoomShareEvent whose channel number
     * comes from the item class: Wechat 1, WechatMoments 2, Qq 3, Qzone 4, Weibo 5, CopyLink 6,
     * SaveImage 7, anything else 0. cardId is the nickname of the selected card; any lookup
     * exception leaves it empty.
     */
    private void recordShareStat(ShareItem item) {
        int channel = 0;
        String cardId = "";
        try {
            // Only indexes above 0 give a nickname, so a click on the first card sends an empty
            // cardId.
            if (pager != null && pager.getCurrentItem() > 0) {
                cardId = shareEntities.get(pager.getCurrentItem()).nickName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (item instanceof CopyLinkShareItem) {
            if (roomType == LiveRoomType.PC) {
                Statistics.onEvent(activity, "fx3_liveroom_share_copy_click", cardId);
            } else {
                Statistics.onEvent(getHostActivity(), "fx3_mobile_liveroom_copy_hyperlink", cardId);
            }
            channel = 6;
        } else if (item instanceof QqShareItem) {
            if (roomType == LiveRoomType.PC) {
                Statistics.onEvent(activity, "fx3_liveroom_share_qq_click", cardId);
            }
            channel = 3;
        } else if (item instanceof QzoneShareItem) {
            if (roomType == LiveRoomType.PC) {
                Statistics.onEvent(activity, "fx3_liveroom_share_qzone_click", cardId);
            } else {
                Statistics.onEvent(getHostActivity(), "fx3_mobile_liveroom_click_qqzone", cardId);
            }
            channel = 4;
        } else if (item instanceof WeiboShareItem) {
            if (roomType == LiveRoomType.PC) {
                Statistics.onEvent(activity, "fx3_liveroom_share_weibo_click", cardId);
            } else {
                Statistics.onEvent(getHostActivity(), "fx3_mobile_liveroom_click_share_weibo", cardId);
            }
            channel = 5;
        } else if (item instanceof WechatMomentsShareItem) {
            if (roomType == LiveRoomType.PC) {
                Statistics.onEvent(activity, "fx3_liveroom_share_wechatquan_click");
            } else {
                Statistics.onEvent(getHostActivity(), "fx3_mobile_liveroom_click_share_wechat_pyquan");
            }
            channel = 2;
        } else if (item instanceof WechatShareItem) {
            if (roomType == LiveRoomType.PC) {
                Statistics.onEvent(activity, "fx3_liveroom_share_wechat_click", cardId);
            } else {
                Statistics.onEvent(getHostActivity(), "fx3_mobile_liveroom_click_share_wechat", cardId);
            }
            channel = 1;
        } else if (item instanceof SaveImageShareItem) {
            channel = 7;
        }
        // These two calls run for every item, whether or not a branch above matched.
        ShareStatisticsHelper.onShareClick(activity, 1, item.getPlatform(), getShareRoomId());
        EventBus2.getDefault().post(new LiveRoomShareEvent(channel));
    }


    /**
     * Always passes isCapture true and reuses the shareRemind value stored by an earlier call.
     */
    public void showShare(int width, int height, boolean isAnchor) {
        checkAndShare(width, height, isAnchor, true, shareRemind);
    }

    /**
     * Storage permission must be granted before any panel opens; on denial the request ends with
     * no feedback.
     */
    public void checkAndShare(final int width, final int height, final boolean isAnchor, final boolean isCapture, final boolean isShareRemind) {
        PermissionHelper.requestStorage(getHostActivity(), new StoragePermissionCallback() {

            @Override
            public void onGranted() {
                doShare(width, height, isAnchor, isCapture, isShareRemind);
            }

            @Override
            public void onDenied() {

            }
        });
    }

    /**
     * Picks the panel and shows it. Examples of the shareMode choice: anchor false gives 2; anchor
     * true in landscape gives 1; anchor true in portrait gives 0.
     */
    private void doShare(int width, int height, boolean anchor, boolean isCapture, boolean isShareRemind) {
        shareMode = !anchor ? 2 : LiveRoomConfig.isLandscape() ? 1 : 0;

        shareRemind = isShareRemind;
        // Message 601 goes out with arguments 0,1 before the validity checks below, so it is sent
        // even if no panel opens; the dismiss listeners send 601 with 1,0.
        if (isCapture) {
            sendMessage(obtainMessage(601, 0, 1));
        }

        if (!starLive && LiveRoomConfig.isRoomInvalid()) {
            return;
        }
        if (starLive && MobileLiveStaticCache.isLiveStopped()) {
            return;
        }
        // When these config and install checks pass, outside starLive and outside mode 2, no panel
        // opens at all and shareDirect sends to WechatShareItem at once.
        if (!starLive && shareMode != 2 && OsUtils.isWechatInstalled(getContextForShare())
                && AppConfig2.isDirectShareEnabled() && AppConfig2.isProgramShareEnabled()) {
            shareDirect();
            return;
        }
        if (shareProvider == null) {
            return;
        }
        if (!shareProvider.isAvailable()) {
            return;
        }

        // official channels only show the fixed share picture panel
        if (LiveRoomConfig.isOfficialChannel() || MobileLiveUserHelper.isChannelLive()) {
            showGuideDialog();
            return;
        }

        // Mode 2 opens the captured-image grid, mode 1 the side panel; mode 0 builds the card
        // pager.
        if (shareMode == 2) {
            showGridDialog(width, height);
        } else if (shareMode == 1) {
            showChannelDialog();
        } else {
            // The multi-card layout needs a custom share room with at least one guest, and a
            // screen wider than 480px. For example, a 480px-wide screen always gets the
            // single-card layout.
            hasGuests = LiveRoomConfig.isCustomShareRoom() && shareListEntity != null && shareListEntity.guests != null && shareListEntity.guests.size() >= 1;
            if (DisplayUtils.getScreenWidth(activity) <= 480) {
                hasGuests = false;
            }
            // initPager has to run first, since showRoomShareDialog uses the pager, tagLayout and
            // contentView it creates.
            initPager(width, height);
            showRoomShareDialog(width, height, anchor);
        }
    }

    /**
     * Opens the fixed picture panel. It does nothing unless OfficialChannelManager has channel
     * info. The dialog and its grid are built only on the first call; every call resets the load
     * flags, reloads the picture and shows the dialog.
     */
    private void showGuideDialog() {
        if (OfficialChannelManager.getChannelInfo() == null) {
            return;
        }
        if (qrDialog == null) {
            // contentView now holds this panel, which getShareTargetView and getShareImageView
            // search for share_content and qr_code_image on the official and channel-live paths.
            contentView = LayoutInflater.from(activity).inflate(ResIds.LayoutRes.official_share_dialog, null, false);
            qrDialog = new Dialog(getHostActivity(), ResIds.StyleRes.share_dialog);
            qrDialog.setContentView(contentView);
            qrDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Same teardown as the card dialog: message 601 with 1,0, both forms of the
                    // visible-dialog tag removed, and a ShareDismissEvent posted.
                    sendMessage(BaseActivityPresenter.obtainMessage(601, 1, 0));
                    LiveRoomConfig.visibleDialogTags.remove("ShareDialogDelegate");
                    LiveRoomConfig.visibleDialogTags.remove(ShareDialogDelegate.class.getName());
                    EventBus2.getDefault().post(new ShareDismissEvent());
                }
            });
            qrDialog.setCancelable(true);
            qrDialog.setCanceledOnTouchOutside(true);
            GridLayout grid = (GridLayout) contentView.findViewById(ResIds.IdRes.official_share_grid);
            qrCodeImage = (ImageView) contentView.findViewById(ResIds.IdRes.qr_code_image);
            shareImage = (ImageView) contentView.findViewById(ResIds.IdRes.share_image);
            loadingText = (TextView) contentView.findViewById(ResIds.IdRes.loading_text);
            // Cells here are 65dp wide, compared with 60dp in initPager.
            int gridItemWidth = DisplayUtils.dip2px(activity, 65.0F);
            if (shareProvider != null) {
                channels = shareProvider.getShareItems();
                for (int i = 0; i < channels.size(); i++)
                    addShareItem(grid, i, gridItemWidth, channels.get(i));
            }
        }
        // Taps stay blocked from here until the load callback clears imageLoading.
        loadingText.setVisibility(View.VISIBLE);
        imageFailed = false;
        imageLoading = true;
        loadingText.setText("加载中...");

        roomKey = RoomKeyHelper.getRoomKey(starLive);


        // Picks the official channel picture when channel info exists, otherwise the channel-live
        // picture; an empty URL marks the load as failed at once.
        String photoUrl = (OfficialChannelManager.getChannelInfo() != null) ? (OfficialChannelManager.getChannelInfo().getSharePicture()) : MobileLiveUserHelper.getChannelInfo().getSharePicture();
        if (TextUtils.isEmpty(photoUrl)) {
            imageFailed = true;
            imageLoading = false;
            loadingText.setText("无法获取图片,请重新尝试");
        } else {
            ImageLoader.with(activity).load(ImageUrlUtils.getFullUrl(photoUrl)).callback(new ImageLoadCallback() {
                @Override
                public void onResult(Object result) {
                    onBitmap((Bitmap) result);
                }

                // The QR code is drawn only once the picture has arrived, using shareUrl if known
                // and roomKey otherwise. The square is 52.5dp per side, which is 105px at density
                // 2.
                public void onBitmap(Bitmap bitmap) {
                    loadingText.setVisibility(View.GONE);
                    imageLoading = false;
                    if (qrCodeImage != null) {
                        Bitmap qrBitmap = QrCodeUtils.createQrCode((TextUtils.isEmpty(shareUrl) ? roomKey : shareUrl), DisplayUtils.dip2px(activity, 52.5F), DisplayUtils.dip2px(activity, 52.5F));
                        qrCodeImage.setImageBitmap(qrBitmap);
                    }
                    if (shareImage != null) {
                        shareImage.setImageBitmap(bitmap);
                    }

                }

                @Override
                public void onError(boolean invalidate) {
                    // A failure keeps the panel open with an error text; taps then get the
                    // cannot-generate toast until the next show reloads.
                    super.onError(invalidate);
                    imageLoading = false;
                    imageFailed = true;
                    loadingText.setText("无法获取图片,请重新尝试");
                }
            }).request();
        }

        // The dialog is shown before the picture finishes loading; the loading text covers the
        // gap.
        qrDialog.show();
        ShareStatisticsHelper.onDialogShow(getHostActivity(), 1, getShareRoomId());
    }

    public void showShareWithCapture(int width, int height, boolean isAnchor, CaptureResult captureResult) {
        showShareWithCaptureAndRemind(width, height, isAnchor, captureResult, false);
    }

    /**
     * Stores the captured image before permission is requested, so shareCapturedImage can find it
     * once the grid opens.
     */
    public void showShareWithCaptureAndRemind(int width, int height, boolean isAnchor, CaptureResult captureResult, boolean isShareRemind) {
        this.captureResult = captureResult;
        checkAndShare(width, height, isAnchor, isShareRemind, shareRemind);
    }

    /**
     * Fetches card data for the room: the guest list in custom share rooms, otherwise one share
     * entity. Errors are ignored, which leaves the previous cards in place. Both success paths end
     * with preloadImages.
     */
    public void requestShareList(int liveRoomId) {
        if (LiveRoomConfig.isCustomShareRoom()) {
            new LiveroomShareListRequest(getHostActivity()).request(liveRoomId, new ResponseCallback() {

                @Override
                public void onSuccess(BaseEntity result) {
                    handleResult((LiveroomShareListEntity) result);
                }

                public void handleResult(LiveroomShareListEntity entity) {
                    // Replies that arrive after the host has become invalid, or that carry no
                    // entity, are dropped.
                    if (isHostInvalid() || entity == null) {
                        return;
                    }
                    // Stored before the guest check, so a reply without guests still updates the
                    // background, song and copy fields used by showRoomShareDialog.
                    shareListEntity = entity;
                    List<LiveroomShareEntity> guests = entity.guests;
                    if (guests == null || guests.isEmpty()) {
                        return;
                    }
                    // Only non-null guests are kept. The entity's guest list is then replaced by
                    // shareEntities, so both refer to the same list and the size check in doShare
                    // sees the filtered count.
                    shareEntities.clear();
                    for (int i = 0; i < guests.size(); i++) {
                        if (guests.get(i) != null)
                            shareEntities.add(guests.get(i));
                    }
                    shareListEntity.guests = shareEntities;
                    preloadImages();
                }

                @Override
                public void onFail(Integer arg0, String errMsg) {

                }

                @Override
                public void onNetworkError() {

                }
            });
        } else {
            new LiveroomShareRequest(getHostActivity()).request(liveRoomId, new ResponseCallback() {

                @Override
                public void onSuccess(BaseEntity result) {
                    handleResult((LiveroomShareEntity) result);
                }

                public void handleResult(LiveroomShareEntity shareEntity) {
                    if (isHostInvalid() || shareEntity == null) {
                        return;
                    }
                    // The single room entity replaces whatever cards were there before.
                    shareEntities.clear();
                    shareEntities.add(shareEntity);
                    preloadImages();

                }

                @Override
                public void onFail(Integer arg0, String errMsg) {

                }

                @Override
                public void onNetworkError() {

                }
            });
        }
    }

    /**
     * Adds or removes only the SaveImage, CopyLink and Qzone cells. childCount is read once before
     * the loop. Example with 7 channels and showCopyLink false: 7 > 4, so all three cells found by
     * platform tag are removed. With showCopyLink true, cells are added only while the count read
     * at the start is below 7.
     */
    private void updateShareItems(GridLayout grid, int gridWidth, boolean showCopyLink) {
        if (shareProvider == null || channels == null) return;
        int childCount = grid.getChildCount();
        final int channelSize = channels.size();
        for (int i = 0; i < channelSize; i++) {
            ShareItem item = channels.get(i);
            if (!(item instanceof SaveImageShareItem || item instanceof CopyLinkShareItem || item instanceof QzoneShareItem)) {
                continue;
            }
            if (showCopyLink && childCount < channelSize) {
                addShareItem(grid, i, gridWidth / grid.getColumnCount(), item);
            } else if (!showCopyLink && childCount > channelSize - 3) {
                View view = grid.findViewWithTag(item.getPlatform());
                if (view != null) {
                    grid.removeView(view);
                }
            }
        }
    }

    /**
     * Builds the captured-image grid into rootView. Each cell gets width divided by the column
     * count; a width of 1080 over 4 columns gives 270. The grid then drops the save, copy-link and
     * Qzone cells through updateShareItems.
     */
    private Dialog createShareDialog(int width, int height) {
        rootView = LayoutInflater.from(getHostActivity()).inflate(ResIds.LayoutRes.share_grid_dialog, null);
        GridLayout grid = (GridLayout) rootView.findViewById(ResIds.IdRes.share_grid);
        int gridItemWidth = width / grid.getColumnCount();
        if (shareProvider != null) {
            channels = shareProvider.getShareItems();
            for (int i = 0; i < channels.size(); i++)
                addShareItem(grid, i, gridItemWidth, channels.get(i));
            updateShareItems(grid, width, false);
        }
        return createDialog(width, height, true, true);
    }


    /**
     * Reuses the grid dialog after the first build. The dialog opens before roomKey is resolved; a
     * missing key only shows a toast, and the short URL request is skipped.
     */
    private void showGridDialog(int width, int height) {
        if (gridDialog == null) {
            gridDialog = createShareDialog(width, height);
        }
        gridDialog.show();
        ShareStatisticsHelper.onDialogShow(getHostActivity(), 1, getShareRoomId());
        LiveRoomConfig.visibleDialogTags.add("ShareDialogDelegate");
        if (TextUtils.isEmpty(roomKey)) {
            roomKey = RoomKeyHelper.getRoomKey(starLive);
            if (roomKey == null) {
                FxToast.show(activity, "房间信息数据异常", 0);
                return;
            }
        }
        // The short URL is requested once and kept for the life of this delegate.
        if (TextUtils.isEmpty(shareUrl)) {
            requestShareUrl();
        }
    }

    /**
     * Builds and shows the card dialog for mode 0. It stops silently if the live state or room
     * info is invalid, and with a toast if no room key can be found.
     */
    private void showRoomShareDialog(final int width, final int height, boolean isAnchor) {
        if (starLive) {
            if (MobileLiveStaticCache.isLiveStopped()) {
                return;
            }
        } else {
            if (LiveRoomConfig.isRoomInfoInvalid()) {
                return;
            }
        }
        String bgUrl = "";
        boolean isVsinger = false;
        SingerInfoEntity singerInfo = null;
        if (TextUtils.isEmpty(roomKey)) {
            roomKey = RoomKeyHelper.getRoomKey(starLive);
            if (roomKey == null) {
                FxToast.showToast(activity, "房间信息数据异常", 0);
                return;
            }
        }
        if (TextUtils.isEmpty(shareUrl)) {
            requestShareUrl();
        }
        // Default used for starLive, filled below from the logged-in user; for other rooms it is
        // replaced by the room's NormalRoomInfo.
        LiveRoomInOneEnterRoomInfo.NormalRoomInfo info = new LiveRoomInOneEnterRoomInfo().new NormalRoomInfo();
        if (!starLive) {
            info = LiveRoomConfig.getEnterRoomInfo().getNormalRoomInfo();
            singerInfo = info.singerInfo;
            String url = "";
            // A singerId above 0 marks the room as vsinger, and the singer avatar is used as the
            // card background when present.
            if (singerInfo != null && singerInfo.singerId > 0) {
                isVsinger = true;
            }
            if (isVsinger && !TextUtils.isEmpty(singerInfo.avatar)) {
                // The {size} placeholder in the avatar URL becomes 480; other avatars go through
                // the 400x400 resize and are made full URLs.
                url = singerInfo.avatar.replace("{size}", "480");
            } else {
                url = ImageUrlHelper.resize(info.userLogo, "400x400");
                url = ImageUrlUtils.getFullUrl(url);
            }
            bgUrl = url;
        } else {
            UserEntity entity = LoginUser.getUserInfo();
            if (entity != null) {
                info.userLogo = entity.getUserLogo();
                info.nickName = entity.getNickName();
                info.starLevel = entity.getStarLevel();
                info.roomId = entity.getRoomId();
                bgUrl = ImageUrlHelper.resize(info.userLogo, "400x400");
                bgUrl = ImageUrlUtils.getFullUrl(bgUrl);
            }

        }

        // In guest mode the room's own entry is built from info plus the list-level fields and put
        // first, so index 0 is the room and later indexes are guests.
        if (hasGuests && !guestAdded) {
            LiveroomShareEntity shareEntity = new LiveroomShareEntity();
            shareEntity.nickName = info.nickName;
            shareEntity.isVsinger = isVsinger;
            shareEntity.singerInfo = singerInfo;
            shareEntity.userLogo = ImageUrlUtils.getFullUrl(ImageUrlHelper.resize(info.userLogo, "400x400"));
            shareEntity.shareBackgroundImg = shareListEntity.shareBackgroundImg;
            shareEntity.songCommentCount = shareListEntity.songCommentCount;
            shareEntity.songKugouIndex = shareListEntity.songKugouIndex;
            shareEntity.repreSong = shareListEntity.repreSong;
            shareEntity.shareCopywriting = shareListEntity.shareCopywriting;
            shareEntity.shareIcon = shareListEntity.shareIcon;
            shareEntities.add(0, shareEntity);

            guestAdded = true;
        }

        // A new Dialog on every call, because contentView was just re-inflated by initPager.
        shareDialog = new Dialog(getHostActivity(), ResIds.StyleRes.share_dialog);
        shareDialog.setContentView(contentView);
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                sendMessage(BaseActivityPresenter.obtainMessage(601, 1, 0));
                LiveRoomConfig.visibleDialogTags.remove("ShareDialogDelegate");
                LiveRoomConfig.visibleDialogTags.remove(ShareDialogDelegate.class.getName());
                EventBus2.getDefault().post(new ShareDismissEvent());

                // Releases the pages on dismiss; the list itself is emptied only at the next show.
                for (int i = 0; i < shareItems.size(); i++) {
                    if (shareItems.get(i) != null) {
                        shareItems.get(i).release();
                    }
                }
            }
        });
        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(true);
        // Pages are rebuilt from scratch each show, so old SharePage views are never put back into
        // the pager.
        shareItems.clear();
        // One QR bitmap of 80dp per side serves every page, encoding shareUrl if already known and
        // roomKey otherwise.
        Bitmap qrBitmap = QrCodeUtils.createQrCode((TextUtils.isEmpty(shareUrl) ? roomKey : shareUrl), DisplayUtils.dip2px(activity, 80.0F), DisplayUtils.dip2px(activity, 80.0F));

        String finalBgUrl = bgUrl;

        if (hasGuests) {
            // Guest mode uses a full-width dialog at the bottom with scaled pages; single mode
            // uses a 325dp centered dialog.
            WindowManager.LayoutParams lp = shareDialog.getWindow().getAttributes();
            lp.width = DisplayUtils.getRealWidth(activity);
            lp.gravity = Gravity.BOTTOM;
            shareDialog.getWindow().setAttributes(lp);

            pager.setPageTransformer(true, new ScalePageTransformer(pageScaleValue));
            ViewGroup.LayoutParams params = pager.getLayoutParams();
            // Page height follows the card scale; with pageScaleValue 1.0 at density 3 this is
            // 1050px.
            params.height = (int) (pageScaleValue * DisplayUtils.dip2px(activity, 350.0F));
            pager.setLayoutParams(params);
            for (int i = 0; i < shareEntities.size(); i++) {
                SharePage page = new SharePage(activity, true);
                shareEntities.get(i).QRCodeBitmap = qrBitmap;
                // liveState is 1 for starLive or when the room is not offline, otherwise 0.
                shareEntities.get(i).liveState = (starLive || !LiveRoomConfig.isOffline()) ? 1 : 0;
                page.bind(shareEntities.get(i), new ShareBackgroundProvider(shareEntities.get(i).getShareBackgroundImg()));
                shareItems.add(page);
                TextView textView = new TextView(activity);
                // Tag labels show at most 15 characters of the nickname.
                textView.setText(ParamUtils.truncate(shareEntities.get(i).nickName, 15, true));
                textView.setTextSize(12.0F);
                textView.setTextColor(activity.getResources().getColor(ResIds.ColorIds.tag_text_normal));
                textView.setBackgroundResource(ResIds.DrawableRes.tag_background);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(DisplayUtils.dip2px(activity, 10.0F), 0, DisplayUtils.dip2px(activity, 10.0F), 0);
                textView.setHeight(DisplayUtils.dip2px(activity, 22.0F));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(DisplayUtils.dip2px(activity, 5.0F), DisplayUtils.dip2px(activity, 5.0F), DisplayUtils.dip2px(activity, 5.0F), DisplayUtils.dip2px(activity, 5.0F));
                textView.setLayoutParams(layoutParams);
                // Copied into a final local so each click listener keeps its own index.
                final int position = i;
                textView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        selectTag(position);
                        pager.setCurrentItem(position);
                    }
                });

                tagLayout.addView(textView);
            }

            // Restores the page that was selected last time, if that index still exists among the
            // new pages.
            if (currentPage < shareItems.size()) {
                pager.setCurrentItem(currentPage);
                selectTag(currentPage);
            }

        } else {
            WindowManager.LayoutParams lp = shareDialog.getWindow().getAttributes();
            lp.width = DisplayUtils.dip2px(activity, 325.0F);
            lp.gravity = Gravity.CENTER;
            shareDialog.getWindow().setAttributes(lp);

            // The scale transformer is removed so a single card shows at full size.
            pager.setPageTransformer(false, null);
            // With exactly one entity, that entity is reused and overwritten with the current
            // room's name and singer data. Otherwise, whether there are none or several guests
            // outside guest mode, a temporary entity is built instead.
            if (shareEntities.size() == 1) {
                SharePage page = new SharePage(activity, false);
                shareEntities.get(0).QRCodeBitmap = qrBitmap;
                shareEntities.get(0).liveState = (starLive || !LiveRoomConfig.isOffline()) ? 1 : 0;
                shareEntities.get(0).nickName = info.nickName;
                shareEntities.get(0).isVsinger = isVsinger;
                shareEntities.get(0).singerInfo = singerInfo;

                page.bind(shareEntities.get(0), new ShareBackgroundProvider(finalBgUrl));
                shareItems.add(page);
            } else {
                LiveroomShareEntity temp = new LiveroomShareEntity();
                SharePage page = new SharePage(activity, false);
                temp.QRCodeBitmap = qrBitmap;
                temp.liveState = (starLive || !LiveRoomConfig.isOffline()) ? 1 : 0;
                temp.nickName = info.nickName;
                temp.isVsinger = isVsinger;
                temp.singerInfo = singerInfo;

                if (LiveRoomConfig.isCustomShareRoom()) {
                    temp.shareBackgroundImg = shareListEntity.shareBackgroundImg;
                    temp.songCommentCount = shareListEntity.songCommentCount;
                    temp.songKugouIndex = shareListEntity.songKugouIndex;
                    temp.repreSong = shareListEntity.repreSong;
                    temp.shareCopywriting = shareListEntity.shareCopywriting;
                    temp.shareIcon = shareListEntity.shareIcon;
                    // In a custom share room, a non-empty list background replaces the avatar
                    // background chosen above.
                    if (!TextUtils.isEmpty(temp.shareBackgroundImg)) {
                        finalBgUrl = temp.shareBackgroundImg;
                    }
                }
                page.bind(temp, new ShareBackgroundProvider(finalBgUrl));
                shareItems.add(page);
            }
        }
        // Must follow the list rebuild, since the adapter reads shareItems directly.
        pagerAdapter.notifyDataSetChanged();

        shareDialog.show();
        ShareStatisticsHelper.onDialogShow(getHostActivity(), 1, getShareRoomId());
        LiveRoomConfig.visibleDialogTags.add("ShareDialogDelegate");
    }

    /**
     * Opens the landscape side panel, built once and reused; roomKey and the short URL are
     * resolved the same way as in showGridDialog.
     */
    private void showChannelDialog() {
        if (channelDialog == null) {
            channelDialog = createChannelDialog();
        }
        channelDialog.show();
        LiveRoomConfig.visibleDialogTags.add("ShareDialogDelegate");
        if (TextUtils.isEmpty(roomKey)) {
            roomKey = RoomKeyHelper.getRoomKey(starLive);
            if (roomKey == null) {
                FxToast.showToast(activity, "房间信息数据异常", 0);
                return;
            }
        }
        if (TextUtils.isEmpty(shareUrl)) {
            requestShareUrl();
        }
    }

    /**
     * Builds the right-hand side panel from the provider's side items. The panel width and each
     * cell's width come from DisplayUtils.getRealHeight; if that returns 1080 and the grid has 4
     * columns, each cell is 270px. Background dimming is turned off.
     */
    private Dialog createChannelDialog() {
        final View view = LayoutInflater.from(getHostActivity()).inflate(ResIds.LayoutRes.share_side_dialog, null);
        channelGrid = (GridLayout) view.findViewById(ResIds.IdRes.side_share_grid);
        cancelText = (TextView) view.findViewById(ResIds.IdRes.side_cancel);
        cancelText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (channelDialog != null) {
                    channelDialog.dismiss();
                }
            }
        });
        int screenWidth = DisplayUtils.getRealHeight(activity);
        int gridItemWidth = screenWidth / channelGrid.getColumnCount();
        if (shareProvider != null) {
            channels = shareProvider.getSideShareItems();
            for (int i = 0; i < channels.size(); i++) {
                ShareItem item = channels.get(i);

                addShareItem(channelGrid, i, gridItemWidth, item);
            }
        }
        Dialog dialog = new Dialog(getHostActivity(), ResIds.StyleRes.side_dialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.RIGHT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = screenWidth;
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        window.setAttributes(lp);
        return dialog;
    }


    /**
     * Captures the room id at request time and drops the reply if the room has changed or the host
     * has become invalid, so a late short URL never lands in a different room's share.
     */
    private void requestShareUrl() {
        urlRequesting = true;
        final int roomId = LiveRoomConfig.getRoomId();
        ShortUrlProtocol.request(roomKey, new ShortUrlProtocol.Callback() {
            @Override
            public void onResult(String shortUrl) {
                urlRequesting = false;
                if (isHostInvalid()) {
                    return;
                }
                // ignore results that arrive after the room has changed
                if (roomId != LiveRoomConfig.getRoomId()) {
                    return;
                }
                shareUrl = shortUrl;
            }
        });
    }

    /**
     * Reuses a dialog that exists but is hidden; otherwise, when there is none yet or one is
     * already showing, a new cancelable loading dialog is built and stored.
     */
    private void showLoading() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        } else {
            progressDialog = new LoadingDialogBuilder(activity, 0)
                    .setMessage(ResIds.StringRes.loading).setCancelable(true).setCanceledOnTouchOutside(true)
                    .show();
        }
    }

    private void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private String getRoomKey() {
        return roomKey;
    }

    /**
     * Shares straight to a new WechatShareItem without a panel and without recordShareStat. It
     * needs only a room key, looked up here if missing.
     */
    public void shareDirect() {
        if (TextUtils.isEmpty(roomKey)) {
            roomKey = RoomKeyHelper.getRoomKey(starLive);
            if (roomKey == null) {
                FxToast.showToast(activity, "房间信息数据异常", 0);
                return;
            }
        }
        WechatShareItem item = new WechatShareItem(activity);
        startShare(item);
    }


    /**
     * Platform 10 shares only the room key link, and platform 14 saves the current card to the
     * album; neither shows the loading dialog. Every other platform shows it, and a 5 × 1000 =
     * 5000 ms timer hides it even if the share never finishes.
     */
    private void startShare(final ShareItem item) {
        Logger.debug("Share", "分享第一步");
        if (item.getPlatform() == 10) {
            onShareSuccess(item, ShareBuilder.create().setLinkUrl(getRoomKey()).build());
            return;
        }
        if (item.getPlatform() == 14) {
            saveViewToAlbum(getShareTargetView());
            return;
        }
        showLoading();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                hideLoading();
            }
        }, 5 * 1000L);


        // A cover image is loaded first in mode 1, and in mode 0 only for platform 3 when program
        // or promote sharing is on. Examples: mode 0 with platform 1 goes straight to
        // shareWithBitmap with null; mode 1 with any platform loads an image.
        if (shareMode != 2 && (shareMode != 0 || ((AppConfig2.isProgramShareEnabled() || AppConfig2.isPromoteShareEnabled()) && item.getPlatform() == 3))) {
            // The custom share image takes priority; if it fails to load, the flow falls back to
            // shareWithImage.
            if (LiveRoomConfig.isCustomShareRoom() && LiveRoomConfig.getCustomShareInfo() != null && !TextUtils.isEmpty(LiveRoomConfig.getCustomShareInfo().shareImg)) {
                ImageLoader.with(getHostActivity()).load(LiveRoomConfig.getCustomShareInfo().shareImg).callback(new ImageLoadCallback() {

                    @Override
                    public void onResult(Object result) {
                        onBitmap((Bitmap) result);
                    }

                    public void onBitmap(Bitmap result) {
                        shareWithBitmap(item, result);
                    }

                    @Override
                    public void onError(boolean invalidate) {
                        super.onError(invalidate);
                        shareWithImage(item);
                    }

                }).request();
            } else {
                String bgUrl = "";
                // Without a custom image, starLive uses the begin-live image path. Other rooms use
                // the official channel picture, or the room cover when that is empty. No URL at
                // all falls back to shareWithImage.
                if (starLive) {
                    if (MobileLiveStaticCache.getBeginLiveEntity() != null) {
                        bgUrl = ImageUrlUtils.getFullUrl(getHostActivity(), MobileLiveStaticCache.getBeginLiveEntity().imgPath);
                    }
                } else {
                    if (LiveRoomConfig.isOfficialChannel() && OfficialChannelManager.getChannelInfo() != null) {
                        bgUrl = ImageUrlUtils.getFullUrl(getHostActivity(), OfficialChannelManager.getChannelInfo().getSharePicture());
                    }
                    if (TextUtils.isEmpty(bgUrl)) {
                        bgUrl = ImageUrlUtils.getFullUrl(getHostActivity(), LiveRoomConfig.getRoomCover());
                    }
                }
                if (!TextUtils.isEmpty(bgUrl)) {
                    ImageLoader.with(getHostActivity()).load(ImageUrlUtils.getFullUrl(getHostActivity(), bgUrl)).callback(new ImageLoadCallback() {

                        @Override
                        public void onResult(Object result) {
                            onBitmap((Bitmap) result);
                        }

                        public void onBitmap(Bitmap result) {
                            // The host is re-checked inside the async callbacks, since the
                            // activity may have finished during the load.
                            if (isHostInvalid()) {
                                return;
                            }
                            shareWithBitmap(item, result);
                        }

                        @Override
                        public void onError(boolean invalidate) {
                            super.onError(invalidate);
                            if (isHostInvalid()) {
                                return;
                            }
                            shareWithImage(item);
                        }

                    }).request();
                } else {
                    shareWithImage(item);
                }
            }
        } else {
            shareWithBitmap(item, (Bitmap) null);
        }
    }

    /**
     * Loads an avatar to attach: the logged-in user's logo for starLive, otherwise the star
     * avatar. A failed load still shares with a null bitmap. For starLive with no logo, and for an
     * invalid room, no share is sent.
     */
    private void shareWithImage(final ShareItem item) {
        if (starLive) {
            if (LoginUser.getUserInfo() != null && !TextUtils.isEmpty(LoginUser.getUserInfo().getUserLogo())) {
                ImageLoader.with(getHostActivity()).load(ImageUrlUtils.getFullUrl(getHostActivity(), LoginUser.getUserInfo().getUserLogo())).callback(new ImageLoadCallback() {

                    @Override
                    public void onResult(Object result) {
                        onBitmap((Bitmap) result);
                    }

                    public void onBitmap(Bitmap result) {
                        shareWithBitmap(item, result);
                    }

                    @Override
                    public void onError(boolean invalidate) {
                        super.onError(invalidate);
                        shareWithBitmap(item, (Bitmap) null);
                    }

                }).request();
            }
        } else {
            if (getRoomHelper() == null || LiveRoomConfig.isRoomInvalid()) {
                return;
            }
            ImageLoader.with(getHostActivity()).load(ImageUrlUtils.getFullUrl(getHostActivity(), LiveRoomConfig.getStarAvatar())).callback(new ImageLoadCallback() {

                @Override
                public void onResult(Object result) {
                    onBitmap((Bitmap) result);
                }

                public void onBitmap(Bitmap result) {
                    shareWithBitmap(item, result);
                }

                @Override
                public void onError(boolean invalidate) {
                    super.onError(invalidate);
                    shareWithBitmap(item, (Bitmap) null);
                }

            }).request();
        }
    }

    /**
     * The common second step. It re-checks host and live state because it is often reached after
     * an async image load. It builds title, content and link, then dispatches by shareMode and
     * platform.
     */
    private void shareWithBitmap(final ShareItem item, Bitmap bitmap) {
        Logger.debug("Share", "分享第二步");
        if (isHostInvalid()) {
            return;
        }
        if (!starLive && LiveRoomConfig.isRoomInvalid()) {
            return;
        }
        if (starLive) {
            if (MobileLiveStaticCache.isLiveStopped()) {
                return;
            }
        }
        ShareBuilder builder = ShareBuilder.create();
        // The link is always roomKey; shareUrl appears only inside QR codes.
        builder.setTitle(getShareTitle()).setContent(getShareContent(item)).setLinkUrl(getRoomKey());
        if (shareMode == 2) {
            shareCapturedImage(builder, item, bitmap);
        } else {
            // Mode 0 captures the card for every platform except 2. Platform 2, and all of mode 1,
            // share by image URL instead.
            if (shareMode == 0 && item.getPlatform() != 2) {
                shareWithDefaultImage(builder, item, bitmap);
            } else {
                shareWithImageLoaded(builder, item, bitmap);
            }
        }
    }

    /**
     * Shares the captured image; for platforms 3 and 4 the room QR code is drawn onto it first.
     */
    private void shareCapturedImage(final ShareBuilder builder, final ShareItem item, final Bitmap bitmap) {
        // Without a stored capture nothing is shared; the loading dialog then closes only through
        // the 5-second timer.
        if (captureResult == null) {
            return;
        }
        final QrCodeDrawInfo qrInfo = captureResult.getQrCodeDrawInfo();
        builder.setType(2);
        // Platforms other than 3 and 4 share the capture as it is. Platforms 3 and 4 first request
        // a room QR code to draw onto it.
        if (item.getPlatform() != 4 && item.getPlatform() != 3) {
            builder.setImagePath(captureResult.path);
            builder.setBitmap(captureResult.bitmap);
            shareWithPromoteInfo(item, builder, bitmap);
        } else {
            int rid = starLive ? MobileLiveStaticCache.getRoomId() : LiveRoomConfig.getRoomId();
            // The requested QR size comes from the capture's draw info, or 0 by 0 when that info
            // is missing or not usable.
            int width = qrInfo != null && qrInfo.isUseful() ? qrInfo.getQrCodeWidth() : 0;
            int height = qrInfo != null && qrInfo.isUseful() ? qrInfo.getQrCodeHeight() : 0;

            new BeanFanQrCodeRequest(getContextForShare()).requestQrCode(rid, width, height, new BeanFanQrCodeRequest.QrCodeCallback() {

                @Override
                public void onQrCode(Bitmap result) {
                    // A missing, recycled or unusable QR result falls back to the plain capture.
                    if (result == null || result.isRecycled() || qrInfo == null || !qrInfo.isUseful()) {
                        builder.setImagePath(captureResult.path);
                        builder.setBitmap(captureResult.bitmap);
                        shareWithPromoteInfo(item, builder, bitmap);
                    } else {
                        // Draws the QR code onto the captured bitmap, then saves the result. If
                        // the save fails the original capture path is kept, but the drawn bitmap
                        // is still attached.
                        qrInfo.saveQrCodeBitmap(result);
                        final Bitmap drawBitmap = qrInfo.drawToTarget(captureResult.bitmap);
                        ScreenCapture.saveBitmap(drawBitmap, new ScreenCapture.CompleteCallback() {
                            @Override
                            public void onComplete(final Boolean suc, final String path) {
                                // The save callback's result is moved onto the UI thread before
                                // the builder is touched and the share continues.
                                ThreadHelper.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (suc) {
                                            builder.setImagePath(path);
                                        } else {
                                            builder.setImagePath(captureResult.path);
                                        }
                                        builder.setBitmap(drawBitmap);
                                        shareWithPromoteInfo(item, builder, bitmap);
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Captures the current share card and shares it; for platform 4 the QR code view is replaced first.
     */
    private void shareWithDefaultImage(final ShareBuilder builder, final ShareItem item, final Bitmap bitmap) {
        // Mode 0 card sharing: the visible card is captured to a file, then the share continues
        // through shareWithPromoteInfo. Platform 4 first asks for a room QR code and puts it into
        // the card's QR view before the capture.
        final Runnable captureRunnable = new Runnable() {
            @Override
            public void run() {
                shareWithPromoteInfo(item, builder, bitmap);
            }
        };

        if (item.getPlatform() == 4) {
            int rid = starLive ? MobileLiveStaticCache.getRoomId() : LiveRoomConfig.getRoomId();
            new BeanFanQrCodeRequest(getContextForShare()).requestQrCode(rid, new BeanFanQrCodeRequest.QrCodeCallback() {

                @Override
                public void onQrCode(Bitmap result) {
                    // A usable QR result is swapped into the card for the capture; otherwise the
                    // card is captured as drawn.
                    if (result != null && !result.isRecycled()) {
                        shareWithImageView(builder, result, captureRunnable);
                    } else {
                        captureShareView(builder, captureRunnable);
                    }
                }
            });
        } else {
            captureShareView(builder, captureRunnable);
        }
    }

    /**
     * Shares by image URL. Priority is official channel picture, channel-live picture, custom
     * share image, begin-live image (starLive), then star avatar. Only the Weibo, Wechat and
     * WechatMoments items also get the loaded bitmap.
     */
    private void shareWithImageLoaded(ShareBuilder builder, ShareItem item, Bitmap bitmap) {
        if (LiveRoomConfig.isOfficialChannel()) {
            builder.setImageUrl(ImageUrlUtils.getFullUrl(activity, OfficialChannelManager.getChannelInfo().getChannelPicture()));
        } else if (MobileLiveUserHelper.isChannelLive()) {
            builder.setImageUrl(ImageUrlUtils.getFullUrl(activity, MobileLiveUserHelper.getChannelInfo().getChannelPicture()));
        } else if (LiveRoomConfig.isCustomShareRoom() && LiveRoomConfig.getCustomShareInfo() != null && !TextUtils.isEmpty(LiveRoomConfig.getCustomShareInfo().shareImg)) {
            builder.setImageUrl(LiveRoomConfig.getCustomShareInfo().shareImg);
        } else if (starLive && MobileLiveStaticCache.getBeginLiveEntity() != null) {
            builder.setImageUrl(ImageUrlUtils.getFullUrl(activity, MobileLiveStaticCache.getBeginLiveEntity().imgPath));
        } else {
            builder.setImageUrl(ImageUrlUtils.getFullUrl(activity, LiveRoomConfig.getStarAvatar()));
        }
        if (item instanceof WeiboShareItem || item instanceof WechatShareItem || item instanceof WechatMomentsShareItem) {
            builder.setBitmap(bitmap);
        }
        shareWithPromoteInfo(item, builder, bitmap);
    }

    /**
     * Draws the current card into a bitmap, saves it, then on the UI thread stores it as
     * captureResult, sets the builder to type 2 with its path and bitmap, and runs the follow-up.
     * A card that cannot be drawn, or a failed save, stops the share with no message.
     */
    private void captureShareView(final ShareBuilder builder, final Runnable run) {
        final Bitmap bitmap = captureView(getShareTargetView());
        if (bitmap == null) {
            return;
        }
        ScreenCapture.saveBitmap(bitmap, new ScreenCapture.CompleteCallback() {
            @Override
            public void onComplete(Boolean suc, final String path) {
                if (!suc) {
                    return;
                }
                ThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        captureResult = new CaptureResult(bitmap, path);
                        builder.setType(2);
                        builder.setImagePath(captureResult.path);
                        builder.setBitmap(captureResult.bitmap);
                        if (run != null) {
                            run.run();
                        }
                    }

                });
            }
        });
    }

    /**
     * Only platform 3, outside mode 2 and with program or promote sharing on, may become a
     * mini-program share (type 10). Every other case goes straight to onShareSuccess with the
     * builder as it is.
     */
    private void shareWithPromoteInfo(final ShareItem item, final ShareBuilder builder, final Bitmap bitmap) {
        if (shareMode != 2 && item.getPlatform() == 3 && (AppConfig2.isProgramShareEnabled() || AppConfig2.isPromoteShareEnabled())) {
            if (!starLive && LiveRoomConfig.isOffline()) {
                // && binds tighter than ||, so this reads as (promote on, host program, status 2)
                // or (program share on, neither guest nor host program).
                if (AppConfig2.isPromoteShareEnabled() && LiveRoomUiHelper.isHostProgram() && LiveRoomConfig.getProgramStatus() == 2
                        || AppConfig2.isProgramShareEnabled() && !LiveRoomUiHelper.isGuestProgram() && !LiveRoomUiHelper.isHostProgram()) {
                    builder.setType(10).setBitmap(bitmap)
                            .setMiniProgramPath(RoomKeyHelper.getMiniProgramPath(starLive));
                } else if (AppConfig2.isPromoteShareEnabled() && LiveRoomUiHelper.isGuestProgram() && LiveRoomConfig.getProgramStatus() == 2) {
                    builder.setType(10).setBitmap(bitmap)
                            .setMiniProgramPath(RoomKeyHelper.getGuestMiniProgramPath(LiveRoomUiHelper.getGuestProgram()));
                }
                // For an offline room the share goes out whether or not either branch turned it
                // into a mini-program share.
                onShareSuccess(item, builder.build());
                return;
            }
            // Online rooms ask the server for first-sing info about the room before choosing the
            // share type.
            HttpRequestBuilder.create()
                    .url("http://service.example/show7/web/json/v2/program/room/firstSingInfo")
                    .configKey(FxUrlKeys.programFirstSingInfo)
                    .param("roomId", Integer.valueOf(starLive ? MobileLiveStaticCache.getRoomId() : LiveRoomConfig.getRoomId()))
                    .param("isWeb", Boolean.valueOf(false))
                    .get()
                    .execute(new RequestCallback<GetPromoteEntity>() {
                        @Override
                        public void onSuccess(GetPromoteEntity result) {
                            handleResult(result);
                        }

                        // Either condition turns the share into a mini-program share; a non-empty
                        // programTitle also replaces the title. A failed or dropped request still
                        // shares, unless the activity is finishing.
                        public void handleResult(GetPromoteEntity result) {
                            if (isPromoteShown(result)) {
                                builder.setType(10)
                                        .setBitmap(bitmap).setMiniProgramPath(RoomKeyHelper.getMiniProgramPath(starLive));
                            }
                            if (result != null && !TextUtils.isEmpty(result.programTitle)) {
                                builder.setType(10).setTitle(result.programTitle)
                                        .setBitmap(bitmap).setMiniProgramPath(RoomKeyHelper.getMiniProgramPath(starLive));
                            }
                            onShareSuccess(item, builder.build());
                        }

                        @Override
                        public void onFail(Integer errorCode, String msg) {
                            if (getHostActivity() != null && !getHostActivity().isFinishing()) {
                                onShareSuccess(item, builder.build());
                            }
                        }

                        @Override
                        public void onNetworkError() {
                            if (getHostActivity() != null && !getHostActivity().isFinishing()) {
                                onShareSuccess(item, builder.build());
                            }
                        }
                    });
        } else {
            onShareSuccess(item, builder.build());
        }
    }

    /**
     * With no result or no programId, the answer depends only on program sharing being on. With a
     * programId, promote sharing must be on, plus either starLive with promotion not disabled or
     * another room with program status 2.
     */
    private boolean isPromoteShown(GetPromoteEntity result) {
        if (result == null || result.programId == null) {
            if (AppConfig2.isProgramShareEnabled()) {
                return true;
            }
        } else {
            if (AppConfig2.isPromoteShareEnabled() && (starLive && !MobileLiveStaticCache.isPromoteDisabled() || !starLive && LiveRoomConfig.getProgramStatus() == 2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The final step. It hands the bundle to the item and marks shareStarted, so the result
     * ShareEvent is counted. starLive also sets the static sharing flag. Any toast still showing
     * is cancelled.
     */
    private void onShareSuccess(ShareItem item, Bundle bundle) {
        Logger.debug("Share", "分享第三步");
        item.share(bundle);
        if (starLive) {
            sharing = true;
        }
        shareStarted = true;
        FxToast.cancel(getHostActivity());
    }

    /**
     * For starLive and mobile rooms, the title is the nickname plus either the live title or an
     * on-site phrase. Other rooms use the custom share title, then the official or channel-live
     * channel name after the fixed prefix, then the prefix plus "-" and the room's channel name.
     * Example: channel "A" gives the prefix followed by "-A"; an empty channel gives the prefix
     * alone.
     */
    private String getShareTitle() {
        String title = "";
        String nickName = "";
        String location = "";
        if (starLive) {
            BeginLiveEntity entity = MobileLiveStaticCache.getBeginLiveEntity();
            title = entity.title;
            nickName = LoginUser.getUserInfo() != null ? LoginUser.getUserInfo().getNickName() : "";
            location = entity.location;
        } else if (roomType == LiveRoomType.MOBILE) {
            LiveRoomInOneEnterRoomInfo.MobileLiveRoomInfo mobileInfo = LiveRoomConfig.getEnterRoomInfo().getMobileLiveRoomInfo();
            title = mobileInfo.getTitle();
            nickName = mobileInfo.getNickName();
            location = mobileInfo.location;
        }
        if (starLive || roomType == LiveRoomType.MOBILE) {
            if (!TextUtils.isEmpty(title)) {
                return nickName + "正在直播“" + title + "”";
            } else if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(location)) {
                return nickName + "正在现场直播";
            } else if (TextUtils.isEmpty(title) && TextUtils.isEmpty(location)) {
                return nickName + "正在现场直播";
            }
            return "酷次元";
        } else {
            if (LiveRoomConfig.isCustomShareRoom() && LiveRoomConfig.getCustomShareInfo() != null && !TextUtils.isEmpty(LiveRoomConfig.getCustomShareInfo().shareTitle)) {
                return LiveRoomConfig.getCustomShareInfo().shareTitle;
            } else if (LiveRoomConfig.isOfficialChannel()) {
                return "酷次元" + OfficialChannelManager.getChannelInfo().getChannelName();
            } else if (MobileLiveUserHelper.isChannelLive()) {
                return "酷次元" + MobileLiveUserHelper.getChannelInfo().getChannelName();
            } else {
                String channelName = LiveRoomConfig.getChannelName();
                channelName = TextUtils.isEmpty(channelName) ? "" : ("-" + channelName);
                return "酷次元" + channelName;
            }
        }
    }

    /**
     * Builds the share text. starLive and mobile rooms get a sentence from nickname, title or
     * location, and popularity. Other rooms get the custom share content, or a sentence naming
     * channel, song or title, and room number, or a fixed slogan when channel or room id is
     * missing.
     */
    private String getShareContent(ShareItem item) {
        long popularity = 0;
        String title = "";
        String nickName = "";
        String location = "";
        if (starLive) {
            BeginLiveEntity entity = MobileLiveStaticCache.getBeginLiveEntity();
            nickName = LoginUser.getUserInfo().getNickName();
            title = entity.title;
            location = entity.location;
            popularity = entity.roomPopularity;
        } else if (roomType == LiveRoomType.MOBILE) {
            LiveRoomInOneEnterRoomInfo.MobileLiveRoomInfo mobileLiveRoomInfo = LiveRoomConfig.getEnterRoomInfo().getMobileLiveRoomInfo();
            title = mobileLiveRoomInfo.getTitle();
            nickName = mobileLiveRoomInfo.getNickName();
            location = mobileLiveRoomInfo.location;
            popularity = mobileLiveRoomInfo.roomPopularity;
        }
        // Hiding the online count forces popularity to 0, which always drops the viewer count from
        // the text.
        if (AppConfig2.isHideOnlineCount()) {
            popularity = 0;
        }
        if (starLive || roomType == LiveRoomType.MOBILE) {
            if (!TextUtils.isEmpty(title)) {
                // The viewer count appears only above 10: 11 adds "11 watching" to the sentence,
                // 10 leaves it out.
                if (popularity > 10) {
                    return nickName + "正在直播“" + title + "”" + "，" + popularity + "人正在围观，快来看看吧！";
                }
                return nickName + "正在直播“" + title + "”" + "，快来看看吧！";

            } else if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(location)) {
                if (popularity > 10) {
                    return nickName + "正在" + location + "直播" + "，" + popularity + "人正在围观，快来看看吧！";
                }
                return nickName + "正在" + location + "直播" + "，快来看看吧！";

            } else if (TextUtils.isEmpty(title) && TextUtils.isEmpty(location)) {
                if (popularity > 10) {
                    return nickName + "正在直播，" + popularity + "人正在围观，快来看看吧！";
                }
                return nickName + "正在直播，快来看看吧！";

            }
            return "唱歌最好听的直播平台。看音乐直播，就上酷次元";
        } else {
            if (LiveRoomConfig.isCustomShareRoom() && LiveRoomConfig.getCustomShareInfo() != null && !TextUtils.isEmpty(LiveRoomConfig.getCustomShareInfo().shareContent)) {
                return LiveRoomConfig.getCustomShareInfo().shareContent;
            }
            String channelName = LiveRoomConfig.getChannelName();
            // Channel name priority, last match winning: channel-live name, then official channel
            // name, then the room's own channel name.
            if (LiveRoomConfig.isOfficialChannel()) {
                channelName = OfficialChannelManager.getChannelInfo().getChannelName();
            }
            if (MobileLiveUserHelper.isChannelLive()) {
                channelName = MobileLiveUserHelper.getChannelInfo().getChannelName();
            }
            int roomId = LiveRoomConfig.getRoomId();
            String singerName = ViewerInfoHelper.getSongName(getRoomHelper().getCurrentSong());
            LiveRoomConfig.isOfficialRoom();
            AppConfig2.isHideOnlineCount();
            // An empty channel name or room id 0 gives the fixed slogan instead of a room
            // sentence.
            if (TextUtils.isEmpty(channelName) || roomId == 0) {
                return "唱歌最好听的直播平台。看音乐直播，就上酷次元";
            } else {
                // The middle part is the song phrase when a song name exists. Otherwise it is
                // "-title" for a custom share room with a title, or the highlights phrase for
                // other rooms. Example: channel "C", no song, not custom, room 123 gives the lead
                // text, C, the highlights phrase, then the room-number label and 123.
                String forShow = "，";
                if (TextUtils.isEmpty(singerName)) {
                    if (LiveRoomConfig.isCustomShareRoom()) {
                        if (LiveRoomConfig.getCustomShareInfo() != null && !TextUtils.isEmpty(LiveRoomConfig.getCustomShareInfo().title)) {
                            forShow = "-" + LiveRoomConfig.getCustomShareInfo().title + "，";
                        }
                    } else {
                        forShow = "的精彩直播，";
                    }
                } else {
                    forShow = "演唱的" + singerName + "，";
                }
                forShow = channelName + forShow + "房号" + roomId;
                forShow = "大家都在酷次元观看" + forShow;

                // Platform 5 gets the title on its own line before the content.
                if (item.getPlatform() == 5) {
                    forShow = getShareTitle() + "\n" + forShow;
                }
                return forShow;
            }
        }

    }

    /**
     * True only between a starLive onShareSuccess and the matching ShareEvent.
     */
    public static boolean isSharing() {
        return sharing;
    }

    /**
     * Receives the share outcome. It always marks the event as canceled and hides the loading
     * dialog. Statistics and reports run only when this delegate started the share; status 0
     * counts as success and any other status as failure.
     */
    public void onEventMainThread(ShareEvent event) {
        if (event == null) {
            return;
        }
        if (starLive) {
            sharing = false;
        }
        // Set on every event this method receives, even those from shares this delegate did not
        // start.
        event.canceled = true;

        if (shareProvider == null) {
            return;
        }
        hideLoading();
        Logger.debug("ShareDialogDelegate", "onEventMainThread: " + event.status);
        if (shareStarted) {
            if (event.status == 0) {
                // The reward or record report is sent on each counted success until a reward
                // report succeeds: reward for starLive and mobile rooms, record for the rest.
                if (!shareReported && shareStarted) {
                    if (starLive || roomType == LiveRoomType.MOBILE) {
                        reportSharePromo();
                    } else {
                        reportShareRecord();
                    }
                }
                if (starLive || roomType == LiveRoomType.MOBILE) {
                    Statistics.onEvent(activity, starLive ? "fx3_star_live_share_result" : "fx3_mobile_liveroom_share_result", "" + event.type, "" + event.status);
                } else {
                    Statistics.onEvent(activity, "fx3_liveroom_share_succ", String.valueOf(event.type), String.valueOf(event.status));
                }
                if (chatRemind) {
                    Statistics.onEvent(activity, "fx3_chat_share_remind_success");
                    setChatRemind(false);
                }
                // The bean-fan report needs its config switch on, a non-starLive room, a logged-in
                // user and a non-official channel.
                if (AppConfig2.isBeanFanShareEnabled() && !starLive && LoginUser.isLoggedIn() && !LiveRoomConfig.isOfficialChannel()) {
                    new BeanFanShareRequest(getContextForShare()).report(LoginUser.getUserId(), LiveRoomConfig.getStarUserId());
                }

                ShareStatisticsHelper.onShareSuccess(activity, 1, event.type, getShareRoomId());

                if (LiveRoomConfig.isKucyRoom()) {
                    LevelIconHelper.refresh();
                }

            } else {
                ShareStatisticsHelper.onShareFail(activity, 1, event.type, getShareRoomId());
            }

            // Runs for logged-in users outside starLive on both success and failure statuses.
            if (!starLive && shareStarted && LoginUser.isLoggedIn()) {
                LiveRoomStatHelper.reportShare(LiveRoomConfig.getRoomId(), LiveRoomConfig.getStarUserId(), null);
            }
        }

        // Cleared last so later events without a new share are ignored.
        if (shareStarted) {
            shareStarted = false;
        }
    }

    /**
     * The room id for statistics: the live-room id or the starLive room id, or 0 when the relevant
     * room state is invalid or stopped.
     */
    private int getShareRoomId() {
        if (!starLive && !LiveRoomConfig.isRoomInvalid()) {
            return LiveRoomConfig.getRoomId();
        }
        if (starLive && !MobileLiveStaticCache.isLiveStopped()) {
            return MobileLiveStaticCache.getRoomId();
        }
        return 0;
    }

    /**
     * Posts a share record for the logged-in user and current room; its results are ignored. The
     * same guards as reportSharePromo skip finished hosts, logged-out users and dead rooms.
     */
    private void reportShareRecord() {
        if (getHostActivity() == null || getHostActivity().isFinishing()) {
            return;
        }
        if (!LoginUser.isLoggedIn()) {
            return;
        }
        if (!starLive && LiveRoomConfig.isRoomInvalid()) {
            return;
        }
        if (starLive && MobileLiveStaticCache.isLiveStopped()) {
            return;
        }
        long userId = LoginUser.getUserId();
        int roomId = starLive ? MobileLiveStaticCache.getRoomId() : LiveRoomConfig.getRoomId();
        new ShareRecordProtocol(activity.getApplicationContext()).request(userId, roomId, new ResponseCallback() {

            @Override
            public void onFail(Integer errorCode, String msg) {
            }

            @Override
            public void onNetworkError() {
            }

            @Override
            public void onSuccess(BaseEntity result) {
            }
        });
    }

    /**
     * Posts the share reward request; only success sets shareReported, which stops further
     * reports.
     */
    private void reportSharePromo() {
        if (getHostActivity() == null || getHostActivity().isFinishing()) {
            return;
        }
        if (!LoginUser.isLoggedIn()) {
            return;
        }
        if (!starLive && LiveRoomConfig.isRoomInvalid()) {
            return;
        }
        if (starLive && MobileLiveStaticCache.isLiveStopped()) {
            return;
        }
        long userId = LoginUser.getUserId();
        int roomId = starLive ? MobileLiveStaticCache.getRoomId() : LiveRoomConfig.getRoomId();
        new ShareRewardRequest(getHostActivity()).request(roomId, userId, new NetworkCallback() {

            @Override
            public void onSuccess(String arg0) {
                shareReported = true;
            }

            @Override
            public void onFail(Integer arg0, String arg1) {

            }

            @Override
            public void onNetworkError() {

            }
        });
    }

    /**
     * Drops the card content view and resets the selected page to 0.
     */
    @Override
    public void resetContent() {
        if (contentView == null) {
            return;
        }
        contentView = null;
        currentPage = 0;
    }

    /**
     * Hides the loading dialog, releases and clears the current channel list, releases every card
     * page, then lets the base class release.
     */
    @Override
    public void release() {
        hideLoading();
        if (channels != null) {
            for (ShareItem item : channels) {
                item.release();
            }
            channels.clear();
        }
        for (int i = 0; i < shareItems.size(); i++) {
            if (shareItems.get(i) != null) {
                shareItems.get(i).release();
            }
        }
        super.release();
    }

    /**
     * Arms the extra event logged on the next counted successful share.
     */
    public void setChatRemind(boolean chatRemind) {
        this.chatRemind = chatRemind;
    }

    /**
     * Draws the view at its current size into a new ARGB_8888 bitmap, 4 bytes per pixel. A
     * 900×1200 card takes 4,320,000 bytes. A null or not-yet-measured view gives null, and callers
     * then stop.
     */
    private Bitmap captureView(View v) {
        if (v == null || v.getWidth() <= 0 || v.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Official and channel-live rooms capture the share_content view of contentView. Other rooms
     * capture the selected pager page. A missing pager or out-of-range index is caught and gives
     * null.
     */
    private View getShareTargetView() {
        View target;
        if (LiveRoomConfig.isOfficialChannel() && contentView != null) {
            return contentView.findViewById(ResIds.IdRes.share_content);
        } else if (MobileLiveUserHelper.isChannelLive() && contentView != null) {
            return contentView.findViewById(ResIds.IdRes.share_content);
        } else {
            try {
                target = shareItems.get(pager.getCurrentItem()).getShareView();
            } catch (Exception e) {
                e.printStackTrace();
                target = null;
            }
            return target;
        }
    }

    /**
     * Swaps the QR bitmap into the card's QR view, captures the card, then restores the previous
     * drawable before continuing. The saved picture carries the QR code, while the dialog returns
     * to how it looked before.
     */
    private void shareWithImageView(ShareBuilder builder, Bitmap qrBitmap, final Runnable runnable) {
        final ImageView iv = getShareImageView();
        if (iv != null) {
            final Drawable backup = iv.getDrawable();
            if (qrBitmap != null && !qrBitmap.isRecycled()) {
                iv.setImageBitmap(qrBitmap);
                iv.setVisibility(View.VISIBLE);
            }
            captureShareView(builder, new Runnable() {
                @Override
                public void run() {
                    iv.setImageDrawable(backup);
                    runnable.run();
                }
            });
        } else {
            captureShareView(builder, null);
        }
    }

    /**
     * Finds the QR image view the same way getShareTargetView finds the card: qr_code_image inside
     * share_content for official and channel-live rooms, otherwise the selected page's QR view.
     * Any lookup exception gives null.
     */
    private ImageView getShareImageView() {
        ImageView iv = null;
        View view = getShareTargetView();
        if (LiveRoomConfig.isOfficialChannel() && view != null) {
            iv = (ImageView) view.findViewById(ResIds.IdRes.qr_code_image);
        } else if (MobileLiveUserHelper.isChannelLive() && view != null) {
            iv = (ImageView) view.findViewById(ResIds.IdRes.qr_code_image);
        } else {
            try {
                iv = shareItems.get(pager.getCurrentItem()).getQrCodeView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return iv;
    }


    /**
     * Returns null when the pager is missing or its index has no page, so addShareItem's cover
     * check is skipped in that case.
     */
    private SharePage getCurrentShareItem() {
        SharePage page;
        try {
            page = shareItems.get(pager.getCurrentItem());
        } catch (Exception e) {
            e.printStackTrace();
            page = null;
        }
        return page;
    }

    /**
     * The capture is taken before the permission request, so the saved image is what was on screen
     * at the tap. The file is a JPEG at quality 100; the gallery is notified and a toast shown
     * only if the save succeeds.
     */
    private void saveViewToAlbum(View view) {
        final Bitmap bitmap = captureView(view);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        PermissionHelper.requestStorage(getHostActivity(), new StoragePermissionCallback() {

            @Override
            public void onGranted() {
                String path = getSaveDirPath();
                boolean success = ImageFileUtils.saveBitmap(bitmap, path, Bitmap.CompressFormat.JPEG, 100);
                if (success) {
                    ImageFileUtils.notifyGallery(activity, path);
                    FxToast.showSuccess(activity, "成功保存到相册");
                }
            }

            @Override
            public void onDenied() {

            }
        });

    }

    /**
     * Uses the pictures dir, or the app image dir when that is empty, creating it if needed. If
     * the path is a file, its parent is used instead. The file name comes from the current time in
     * the yyyy-MM-dd_HH-mm-ss pattern plus .jpg. Example: dir /x/Pictures becomes /x/Pictures/
     * followed by that name.
     */
    private String getSaveDirPath() {
        String picturesDir = DisplayUtils.getPicturesDir(activity);
        if (TextUtils.isEmpty(picturesDir)) {
            picturesDir = FanxingConfig.userImageDir;
        }
        File dir = new File(picturesDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (dir.isFile() && dir.getParent() != null) {
            dir = new File(dir.getParent());
        }
        String dirPath = dir.getPath();
        if (!dirPath.endsWith("/")) {
            dirPath += "/";
        }
        String name = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA).format(new Date()) + ".jpg";
        dirPath += name;
        return dirPath;
    }


    /**
     * Reflects only the card dialog; the grid, side and official panels are not checked.
     */
    public boolean isDialogShowing() {
        return shareDialog != null && shareDialog.isShowing();
    }


    /**
     * Serves the SharePage views themselves as pager items, reading the list passed in, which is
     * the live shareItems list.
     */
    class SharePagerAdapter extends PagerAdapter {
        private List<SharePage> items;

        public SharePagerAdapter(List<SharePage> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages that are not current start at pageScaleValue × 0.97, for example 0.97 when the
            // scale is 1.0, so they match the shrunk neighbors before the transformer first runs.
            View sp = items.get(position);
            if (position != pager.getCurrentItem()) {
                sp.setScaleX(pageScaleValue * 0.97f);
                sp.setScaleY(pageScaleValue * 0.97f);
            }
            container.addView(sp);

            return sp;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(items.get(position));
        }

        /**
         * The page view is its own key object, so identity is the whole test.
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }


    /**
     * Warms the Glide cache for the card images before the dialog opens. It preloads the list
     * background and the same avatar URL that showRoomShareDialog builds: the vsinger avatar at
     * size 480, or the 400x400 logo. It does nothing when room info is invalid or the starLive
     * broadcast has stopped.
     */
    public void preloadImages() {
        if (!starLive && LiveRoomConfig.isRoomInfoInvalid()) {
            return;
        }
        if (starLive) {
            if (MobileLiveStaticCache.isLiveStopped()) {
                return;
            }
        }

        new LiveRoomInOneEnterRoomInfo().new NormalRoomInfo();
        String bgUrl;

        if (!starLive) {
            LiveRoomInOneEnterRoomInfo.NormalRoomInfo info = LiveRoomConfig.getEnterRoomInfo().getNormalRoomInfo();
            SingerInfoEntity singerInfo = info.singerInfo;
            boolean isVsinger = singerInfo != null && singerInfo.singerId > 0;
            if (isVsinger && !TextUtils.isEmpty(singerInfo.avatar)) {
                bgUrl = singerInfo.avatar.replace("{size}", "480");
            } else {
                bgUrl = ImageUrlUtils.getFullUrl(ImageUrlHelper.resize(info.userLogo, "400x400"));
            }
        } else {
            UserEntity entity = LoginUser.getUserInfo();
            if (entity != null) {
                bgUrl = ImageUrlUtils.getFullUrl(ImageUrlHelper.resize(entity.getUserLogo(), "400x400"));
            } else {
                bgUrl = "";
            }
        }

        // The list background is preloaded only when requestShareList has supplied one.
        if (shareListEntity != null && !TextUtils.isEmpty(shareListEntity.shareBackgroundImg)) {
            com.bumptech.glide.Glide.with(activity).load(shareListEntity.shareBackgroundImg).preload();
        }

        // An empty URL, such as starLive with no logged-in user, skips the avatar preload.
        if (!TextUtils.isEmpty(bgUrl)) {
            com.bumptech.glide.Glide.with(activity).load(bgUrl).preload();
        }

    }

}
