/*
 * Builds and runs the share sheet for short-video pages. showDialog inflates a grid with one entry
 * per ShareManager item, plus an extra entry on video pages, then builds the long share link and
 * asks ShortUrlProtocol for a short one. Tapping an entry logs a statistics event keyed by page
 * type and channel. performShare then either dispatches a bundle at once or shows a loading
 * dialog, loads the cover image and builds a titled bundle in shareWithImage before dispatchShare
 * hands it to the ShareItem. EventBus handlers receive results: ShareEvent closes the loading
 * dialog and reports success per channel, and ShareChannelEvent replays a share chosen elsewhere
 * for the same videoId. shareUrl, shortShareUrl, shareView and shareItems persist across calls,
 * and onDismiss cancels pending timers and releases the items.
 */
package com.zaltatro.fanxing.modul.video.delegate;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.event.KeyKindEvent;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseDialogDelegate;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.share.ShareItem;
import com.zaltatro.fanxing.allinone.common.share.ShareManager;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.watch.capture.entity.CaptureResult;
import com.zaltatro.fanxing.allinone.watch.common.protocol.shorturl.ShortUrlProtocol;
import com.zaltatro.fanxing.allinone.watch.common.share.FxShareManager;
import com.zaltatro.fanxing.allinone.watch.common.share.ShareBundleBuilder;
import com.zaltatro.fanxing.allinone.watch.common.share.ShareEvent;
import com.zaltatro.fanxing.allinone.watch.common.share.item.CopyLinkShareItem;
import com.zaltatro.fanxing.modul.video.analytics.ShortVideoStats;
import com.zaltatro.fanxing.modul.video.entity.VideoEntity;
import com.zaltatro.fanxing.shortvideo.event.ShareClickEvent;
import com.zaltatro.fanxing.shortvideo.player.delegate.SVShareDialogDelegate;
import com.zaltatro.fanxing.shortvideo.player.entity.ExtraVideoShareItem;
import com.zaltatro.fanxing.shortvideo.player.entity.ShareChannelEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Random;

/**
 * Call the setters before showDialog, because the long link is built from videoId on the first
 * show and kept while it is non-empty.
 */
public class VideoShareDialogDelegate extends BaseDialogDelegate implements View.OnClickListener {
    /**
     * Each value picks the URL parameters in buildShareUrl and the event names in
     * reportShareEvent; values 4 and 5 have no branch in either.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PageType {
        int SHARE_TYPE_VIDEO = 0;
        int SHARE_TYPE_TOPIC = 1;
        int SHARE_TYPE_AUDIO = 2;
        int SHARE_TYPE_USER_AUDIO = 3;
        int SHARE_TYPE_MINE = 4;
        int SHARE_TYPE_VIDEO_UPLOAD = 5;
    }

    /**
     * Long link built by buildShareUrl; getShareUrl uses it only while shortShareUrl is still
     * empty.
     */
    private String shareUrl = null;
    /**
     * Filled asynchronously by requestShortUrl; getShareUrl prefers it once it is set.
     */
    private String shortShareUrl = null;
    /**
     * Blocks a second short-link request while one is pending; the callback clears it.
     */
    private boolean requesting = false;
    /**
     * Chooses the URL shape, the statistics names and the random titles for the whole life of this
     * delegate.
     */
    private int pageType;
    private final float fixedWidth = 330f;
    private VideoEntity video;
    /**
     * Created lazily by showLoadingDialog and reused for every later share.
     */
    private Dialog loadingDialog = null;
    /**
     * Items from ShareManager that back the grid; onDismiss releases and clears them.
     */
    private List<ShareItem> shareItems;
    private ShareManager shareManager;
    /**
     * A width of 0 means no size has been chosen yet, so showDialog uses the screen width and a
     * WRAP_CONTENT height on the first show.
     */
    private int width = 0;
    private int height = 0;
    private String title;
    private String subTitle = "";
    private String coverUrl;
    /**
     * Inflated once by buildShareGrid and returned as the dialog content on every show.
     */
    private View shareView;
    private SVShareDialogDelegate.OnShareItemClickListener shareListener;
    private String videoId;
    private String topicId;
    private String audioId;
    private String songName;
    private String authorName = "";
    private String hash;
    private boolean active = false;
    /**
     * Every page type shares this prefix; buildShareUrl appends the query string.
     */
    private String baseUrl = "http://share.example/staticPub/rmobile/shortVideo/views/index.html";

    //有歌名的标题
    private int[] titlesWithSong = {R.string.sv_share_title_with_songname_1, R.string.sv_share_title_with_songname_2,
            R.string.sv_share_title_with_songname_3, R.string.sv_share_title_with_songname_4, R.string.sv_share_title_with_songname_5,
            R.string.sv_share_title_with_songname_6, R.string.sv_share_title_with_songname_7, R.string.sv_share_title_with_songname_8,
            R.string.sv_share_title_with_songname_9};
    //没有歌名的标题
    private int[] titlesWithoutSong = {R.string.sv_share_title_without_songname_1, R.string.sv_share_title_without_songname_2,
            R.string.sv_share_title_without_songname_3, R.string.sv_share_title_without_songname_4, R.string.sv_share_title_without_songname_5,
            R.string.sv_share_title_without_songname_6, R.string.sv_share_title_without_songname_7, R.string.sv_share_title_without_songname_8,
            R.string.sv_share_title_without_songname_9};
    //包含话题时的标题
    private int tipTitleRes = R.string.sv_share_title_with_tipic;
    /**
     * Bound to the looper of the thread that constructs this delegate; it runs the 5 second
     * loading-dialog timeout and is emptied in onDismiss.
     */
    private Handler handler = new Handler();


    public VideoShareDialogDelegate(Activity activity, @PageType int pageType) {
        super(activity, null);
        shareManager = new FxShareManager(getContext());
        this.pageType = pageType;
    }

    /**
     * Read when the long link is built and when incoming ShareChannelEvents are matched.
     */
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }


    public void setSongName(String songName) {
        this.songName = songName;
    }

    /**
     * Loaded as the share bitmap and also passed on as the image URL.
     */
    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
    }

    @Override
    protected View getContentView() {
        return shareView;
    }

    /**
     * Inflates one grid cell itemWidth wide; its click handler runs the whole share flow for that
     * item.
     */
    private void addShareItem(GridLayout gridLayout, int itemWidth, final ShareItem item) {
        View entry = activity.getLayoutInflater().inflate(R.layout.fa_common_share_item_layout, gridLayout, false);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores the tap when the click throttle refuses it, so rapid repeated taps do
                // not start several shares.
                if (!ClickThrottle.tryAcquireEvery1000ms()) {
                    return;
                }
                // With no network, the share is abandoned with a toast and the sheet stays open.
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    FxToast.show(activity, activity.getResources().getString(R.string.fx_network_error_off), 0);
                    return;
                }
                if (shareListener != null) {
                    shareListener.onShareItemClick(item);
                }

                // The statistics event is logged before the share starts, and the sheet is hidden
                // right after performShare, so a loading dialog shown by performShare stays on
                // screen.
                reportShareEvent(item);
                performShare(item, null);
                hideDialog();

                // Tells other listeners which channel was tapped; it is posted while the share
                // result is still pending.
                ShareClickEvent event = new ShareClickEvent(item.getChannel());
                EventBus2.getDefault().post(event);
            }
        });
        ImageView icon = (ImageView) entry.findViewById(R.id.fa_share_icon);
        TextView text = (TextView) entry.findViewById(R.id.fa_share_text);

        icon.setImageResource(item.getIconRes());
        text.setText(item.getName());

        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, activity.getResources().getDisplayMetrics());
        // Width is itemWidth and height wraps the icon and text; the grid places cells in the
        // order they are added.
        ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        gridLayout.addView(entry, mlp);
    }

    /**
     * Maps page type plus channel code to a statistics event name. Video pages also pass the short
     * video id, which is empty when no video entity is set. Channels other than the six listed,
     * and page types 4 and 5, log nothing.
     */
    private void reportShareEvent(ShareItem item) {
        int type = item.getChannel();
        if (pageType == PageType.SHARE_TYPE_VIDEO) {
            String shortVideoId = "";
            if (video != null && video.video != null) {
                shortVideoId = video.video.shortVideoId;
            }
            if (type == 3) {
                //微信
                StatisticsReporter.onEvent(activity.getApplicationContext(), "fx_short_video_play_share_weixin", shortVideoId, "");
            } else if (type == 4) {
                //朋友圈
                StatisticsReporter.onEvent(activity.getApplicationContext(), "fx_short_video_play_share_weixinFriend", shortVideoId, "");
            } else if (type == 1) {
                //qq
                StatisticsReporter.onEvent(activity.getApplicationContext(), "fx_short_video_play_share_qq", shortVideoId, "");
            } else if (type == 2) {
                //qq空间
                StatisticsReporter.onEvent(activity.getApplicationContext(), "fx_short_video_play_share_qqZone", shortVideoId, "");
            } else if (type == 5) {
                //新浪微博
                StatisticsReporter.onEvent(activity.getApplicationContext(), "fx_short_video_play_share_sina", shortVideoId, "");
            } else if (type == 10) {
                //复制连接
                StatisticsReporter.onEvent(activity.getApplicationContext(), "fx3_short_video_play_share_copylink", shortVideoId, "", "");
            }
        } else if (pageType == PageType.SHARE_TYPE_TOPIC) {
            if (type == 3) {
                //微信
                StatisticsReporter.onEvent(activity.getApplicationContext(), "fx_short_video_topic_share_weixin");
            } else if (type == 4) {
                //朋友圈
                StatisticsReporter.onEvent(activity.getApplicationContext(), "fx_short_video_topic_share_weixinFriend");
            } else if (type == 1) {
                //qq
                StatisticsReporter.onEvent(activity.getApplicationContext(), "fx_short_video_topic_share_qq");
            } else if (type == 2) {
                //qq空间
                StatisticsReporter.onEvent(activity.getApplicationContext(), "fx_short_video_topic_share_qqZone");
            } else if (type == 5) {
                //新浪微博
                StatisticsReporter.onEvent(activity.getApplicationContext(), "fx_short_video_topic_share_sina");
            } else if (type == 10) {
                //复制链接
                StatisticsReporter.onEvent(activity.getApplicationContext(), "fx_short_video_topic_share_copylink");
            }
        } else if (pageType == PageType.SHARE_TYPE_AUDIO) {
            if (type == 3) {
                //微信
                StatisticsReporter.onEvent(activity.getApplicationContext(), "fx_short_video_music_share_weixin");
            } else if (type == 4) {
                //朋友圈
                StatisticsReporter.onEvent(activity.getApplicationContext(), "fx_short_video_music_share_weixinFriend");
            } else if (type == 1) {
                //qq
                StatisticsReporter.onEvent(activity.getApplicationContext(), "fx_short_video_music_share_qq");
            } else if (type == 2) {
                //qq空间
                StatisticsReporter.onEvent(activity.getApplicationContext(), "fx_short_video_music_share_qqZone");
            } else if (type == 5) {
                //新浪微博
                StatisticsReporter.onEvent(activity.getApplicationContext(), "fx_short_video_music_share_sina");
            } else if (type == 10) {
                //复制链接
                StatisticsReporter.onEvent(activity.getApplicationContext(), "fx_short_video_music_share_copylink");
            }
        } else if (pageType == PageType.SHARE_TYPE_USER_AUDIO) {
            if (type == 3) {
                //微信
                StatisticsReporter.onEvent(activity.getApplicationContext(), "fx_short_video_personal_music_share_weixin");
            } else if (type == 4) {
                //朋友圈
                StatisticsReporter.onEvent(activity.getApplicationContext(), "fx_short_video_personal_music_share_weixinFriend");
            } else if (type == 1) {
                //qq
                StatisticsReporter.onEvent(activity.getApplicationContext(), "fx_short_video_personal_music_share_qq");
            } else if (type == 2) {
                //qq空间
                StatisticsReporter.onEvent(activity.getApplicationContext(), "fx_short_video_personal_music_share_qqZone");
            } else if (type == 5) {
                //新浪微博
                StatisticsReporter.onEvent(activity.getApplicationContext(), "fx_short_video_personal_music_share_sina");
            } else if (type == 10) {
                //复制链接
                StatisticsReporter.onEvent(activity.getApplicationContext(), "fx_short_video_personal_music_share_copylink");
            }
        }
    }

    /**
     * Sets the size on the first call, builds the grid once, then shows the sheet. The long link
     * is built only while it is empty, and a short link is requested only while none has arrived,
     * so reopening the sheet reuses both.
     */
    public void showDialog() {
        // height becomes WRAP_CONTENT, which is nonzero, so this branch runs only until a size has
        // been set.
        if (height == 0 || width == 0) {
            width = DisplayUtils.getScreenWidth(activity);
            height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        if (shareView == null) {
            buildShareGrid(width, height);
        }
        createDialog(width, height, true).show();

        if (video != null && video.video != null) {
            // Logs the sheet exposure only when a video entity with a nested video is present.
            StatisticsReporter.onEvent(activity.getApplicationContext(), "fx3_short_video_play_share_show", video.video.shortVideoId, (0) + "", "");
        }

        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = buildShareUrl();
        }
        if (TextUtils.isEmpty(shortShareUrl)) {
            requestShortUrl();
        }
    }

    /**
     * itemWidth splits the given width evenly over the grid's column count; for example, 1080 px
     * over 5 columns gives 216 px per cell. Video pages get one extra entry after the manager's
     * items.
     */
    private void buildShareGrid(int gridLayoutWidth, int gridLayoutHeight) {
        shareView = activity.getLayoutInflater().inflate(R.layout.fx_sv_share_layout, null);
        GridLayout gridLayout = (GridLayout) shareView.findViewById(R.id.fa_gridlayout);
        int itemWidth = gridLayoutWidth / gridLayout.getColumnCount();
        if (shareManager != null) {
            shareItems = shareManager.getShareItems();
            for (ShareItem item : shareItems) {
                addShareItem(gridLayout, itemWidth, item);
            }
            if (pageType == PageType.SHARE_TYPE_VIDEO) {
                addShareItem(gridLayout, itemWidth, new ExtraVideoShareItem(activity));
            }
        }
    }

    /** The login changed; BaseDialogDelegate has no handler of its own to pass it to. */
    public void onEventMainThread(UserStateEvent event) {
    }

    /**
     * Builds baseUrl?pageType=N plus the id parameter for that page type. For example, a video
     * page with videoId abc gives baseUrl?pageType=0&videoId=abc. For page types with no branch
     * the builder stays empty, no further parameters are added and an empty string is returned. A
     * null id is appended as the text null.
     */
    private String buildShareUrl() {
        StringBuilder builder = new StringBuilder();
        if (pageType == PageType.SHARE_TYPE_VIDEO) {
            builder.append(baseUrl);
            builder.append("?");
            builder.append("pageType=" + PageType.SHARE_TYPE_VIDEO);
            builder.append("&videoId=" + videoId);
        } else if (pageType == PageType.SHARE_TYPE_TOPIC) {
            builder.append(baseUrl);
            builder.append("?");
            builder.append("pageType=" + PageType.SHARE_TYPE_TOPIC);
            builder.append("&topicId=" + topicId);
        } else if (pageType == PageType.SHARE_TYPE_AUDIO) {
            builder.append(baseUrl);
            builder.append("?");
            builder.append("pageType=" + PageType.SHARE_TYPE_AUDIO);
            builder.append("&audioId=" + audioId);
            builder.append("&hash=" + hash);
        } else if (pageType == PageType.SHARE_TYPE_USER_AUDIO) {
            builder.append(baseUrl);
            builder.append("?");
            builder.append("pageType=" + PageType.SHARE_TYPE_USER_AUDIO);
            builder.append("&user_audio_id=" + audioId);
        }

        if (builder.length() > 0) {
            // fromType comes from the app code name or a fixed value, depending on two config
            // switches; with both off it is left out.
            if (FxConfig.isStatePullupDuankuEnabled()) {
                builder.append("&fromType=" + AppConfig.getAppCodeName());
            } else if (FxConfig.isPullupDuankuOff()) {
                builder.append("&fromType=duanku");
            }
            // Logged-in users add fxid and kugouId; guests get neither.
            if (UserSession.isLoggedIn()) {
                builder.append("&fxid=");
                builder.append(UserSession.getFanxingId());
                builder.append("&kugouId=" + UserSession.getKugouId());
            }
        }
        return builder.toString();
    }

    /**
     * Only one request runs at a time. Whatever the callback returns is stored, so an empty reply
     * leaves getShareUrl on the long link, and the next showDialog asks again.
     */
    private void requestShortUrl() {
        if (requesting)
            return;
        requesting = true;
        ShortUrlProtocol.request(shareUrl, new ShortUrlProtocol.Callback() {
            @Override
            public void onResult(String url) {
                requesting = false;
                shortShareUrl = url;
            }
        });
    }

    private void showLoadingDialog() {
        // A dialog that exists but is hidden is shown again. Without one a new dialog is created,
        // stored and shown.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        } else if (loadingDialog == null) {
            loadingDialog = new DialogBuilder(activity, 0)
                    .setMessage(R.string.fa_liveroom_share_loading)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .create();
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Dismisses the share sheet only if it is showing, so a second call does nothing.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    /**
     * Returns the short link once it has arrived, else the long link, so a share started before
     * the short link returns carries the long one.
     */
    private String getShareUrl() {
        return TextUtils.isEmpty(shortShareUrl) ? shareUrl : shortShareUrl;
    }

    /**
     * Step one of sharing. Channels 10, 11 and 16 need no cover image and dispatch at once: 10
     * with the link, 11 with the video id and link, 16 with an empty bundle. All other channels
     * show the loading dialog, then use the capture result or load the cover before calling
     * shareWithImage.
     */
    private void performShare(final ShareItem item, final CaptureResult result) {
        Logger.debug("Share","分享第一步");
        if (item.getChannel() == 10) {
            Bundle data = ShareBundleBuilder.create().setUrl(getShareUrl()).build();
            dispatchShare(item,data);
            return;
        }

        if (item.getChannel() == 11) {
            Bundle data = new Bundle();
            data.putString("key_video_id",videoId);
            data.putString("key_share_url", getShareUrl());
            dispatchShare(item,data);
            return;
        }

        if(item.getChannel() == 16){
            dispatchShare(item,new Bundle());
            return;
        }

        // A ShareEvent also closes the loading dialog early; the 5000 ms post covers shares that
        // never report back.
        showLoadingDialog();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        }, 5000);

        // The only call in this class passes null here, so taps always go through the cover
        // loader.
        if (result != null) {
            shareWithImage(item, null, result);
        } else {
            ImageLoader.with(getContext()).load(coverUrl).setCallback(new ImageLoadCallback() {
                @Override
                public void onResult(Object result) {
                    onCoverLoaded((Bitmap) result);
                }

                @Override
                public void onError(boolean isFinalError) {
                    // On failure only a toast is shown and no share is dispatched; the loading
                    // dialog waits for the timeout or a ShareEvent.
                    super.onError(isFinalError);
                    FxToast.show(activity, "获取封面图片失败", 0);
                }

                public void onCoverLoaded(Bitmap bitmap) {
                    shareWithImage(item, bitmap, null);
                }
            }).request();
        }
    }

    /**
     * Step two. Falls back to the default drawable when the cover is missing or recycled. Video
     * pages pick one of nine title strings at random, formatted with songName and authorName, or
     * with authorName alone when songName is empty; other page types keep title.
     */
    private void shareWithImage(ShareItem item, Bitmap cover, CaptureResult result) {
        Logger.debug("Share","分享第二步");
        if (cover == null || cover.isRecycled()) {
            cover = BitmapFactory.decodeResource(activity.getResources(), R.drawable.fx_pub_label_icon_default_248x248);
        }

        String titileDate = title;
        if (pageType == PageType.SHARE_TYPE_VIDEO) {
            Random random = new Random();
            if (TextUtils.isEmpty(songName)) {
                int randomPosition = random.nextInt(titlesWithoutSong.length);
                int randomRes = titlesWithoutSong[randomPosition];
                titileDate = activity.getResources().getString(randomRes, authorName);
            } else {
                int randomPosition = random.nextInt(titlesWithSong.length);
                int randomRes = titlesWithSong[randomPosition];
                titileDate = activity.getResources().getString(randomRes, songName, authorName);
            }
        }

        // Channels 4 and 5 get the title as body text instead of subTitle.
        String subTitleData = subTitle;
        if (item.getChannel() == 4
                || item.getChannel() == 5) {
            subTitleData = titileDate;
        }

        ShareBundleBuilder builder = ShareBundleBuilder.create();
        // Without a capture result, the cover bitmap and its URL are shared. With one, share type
        // 2 uses the captured file path and bitmap and clears the image URL.
        if (result == null) {
            builder.setTitle(titileDate)
                    .setContent(subTitleData)
                    .setUrl(getShareUrl())
                    .setImageUrl(coverUrl)
                    .setBitmap(cover);
        } else {
            builder.setShareType(2);
            builder.setTitle(titileDate)
                    .setContent(subTitleData)
                    .setUrl(getShareUrl())
                    .setImageUrl(null)
                    .setImagePath(result.path)
                    .setBitmap(result.bitmap);
        }
        Bundle data = builder.build();
        dispatchShare(item,data);
    }

    /**
     * Step three: hands the bundle to the item. Copy-link and extra-video items report success
     * codes 6 and 7 right away, without waiting for a ShareEvent. A null item does nothing.
     */
    private void dispatchShare(ShareItem item, Bundle bundle) {
        Logger.debug("Share","分享第三步");
        if(item!=null) {
            item.share(bundle);
            if (activity != null) {
                if (item instanceof CopyLinkShareItem) {
                    ShortVideoStats.onShareSuccess(activity.getApplicationContext(), "6");
                } else if (item instanceof ExtraVideoShareItem) {
                    ShortVideoStats.onShareSuccess(activity.getApplicationContext(), "7");
                }
            }
        }
    }

    /**
     * Any share result closes the loading dialog, but only status 0 counts as success. Each event
     * type maps to a success code, for example type 3 gives 1 and type 13 gives 7, and unlisted
     * types give 8. The KeyKindEvent is posted only when this delegate's activity is the top
     * activity.
     */
    public void onEventMainThread(final ShareEvent event) {
        if (event == null) {
            return;
        }
        dismissLoadingDialog();
        if (event.status == 0) {
            if (pageType == PageType.SHARE_TYPE_VIDEO && activity == FanxingAppFacade.getTopActivity()) {
                EventBus2.getDefault().post(new KeyKindEvent(videoId, 2));
            }
            String channel;
            if (event.type == 3) {
                channel = "1";
            } else if (event.type == 4) {
                channel = "2";
            } else if (event.type == 1) {
                channel = "3";
            } else if (event.type == 2) {
                channel = "4";
            } else if (event.type == 5) {
                channel = "5";
            } else if (event.type == 10) {
                channel = "6";
            } else if(event.type == 13){
                channel = "7";
            } else {
                channel = "8";
            }
            ShortVideoStats.onShareSuccess(activity.getApplicationContext(), channel);
        }
    }

    /**
     * Replays a share chosen outside this sheet, but only for the same non-empty videoId. The
     * event's own bundle is dispatched as it is, with no loading dialog and no cover step.
     */
    public void onEventMainThread(ShareChannelEvent event) {
        if (event == null || event.item == null || TextUtils.isEmpty(event.videoId)) {
            return;
        }
        if (TextUtils.isEmpty(videoId) || !videoId.equals(event.videoId)) {
            return;
        }
        reportShareEvent(event.item);
        dispatchShare(event.item, event.bundle);

        ShareClickEvent shareEvent = new ShareClickEvent(event.item.getChannel());
        EventBus2.getDefault().post(shareEvent);
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    /**
     * Removing all handler callbacks cancels a pending 5 second timeout before the loading dialog
     * is closed directly. Each item is released and the list is cleared.
     */
    @Override
    public void onDismiss() {
        super.onDismiss();
        handler.removeCallbacksAndMessages(null);
        dismissLoadingDialog();
        active = false;
        if (shareItems != null) {
            for (ShareItem item : shareItems) {
                item.release();
            }
            shareItems.clear();
        }
    }

    /**
     * Any view this listener is attached to opens the share sheet.
     */
    @Override
    public void onClick(View view) {
        showDialog();
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setShareListener(SVShareDialogDelegate.OnShareItemClickListener listener) {
        this.shareListener = listener;
    }

}
