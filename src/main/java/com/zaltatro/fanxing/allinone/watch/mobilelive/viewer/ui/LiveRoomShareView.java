/*
 * Builds a live-room share card in one of two layouts, chosen by compactLayout, and fills it from
 * a LiveroomShareEntity. The constructor inflates the layout into this view and then looks up its
 * children. bindShareData sets the copy text, song lines, nickname, badge, portrait and QR code.
 * It paints both background images from the ShareBitmapLoader, or calls refreshShare to reload
 * when that bitmap is missing or recycled. refreshShare installs one loader callback, shows
 * loading and starts the load; the callback hides loading and paints both backgrounds.
 * bindShareData must run first, because it stores the loader that refreshShare uses.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.StarHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.ShareBitmapLoader;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.LiveroomShareEntity;

public class LiveRoomShareView extends AbsShareLayoutView {
    private View rootView;
    private ImageView bgImage;
    private ImageView bgBlurImage;
    private TextView shareCopy;
    private ImageView portraitImage;
    private View vsingerBadge;
    private TextView nickName;
    private TextView songInfo; // 酷狗指数、 歌曲评论
    private TextView liveStatus;
    private TextView songTitle;
    /**
     * Set only by bindShareData; refreshShare(true) calls load on it, so it needs a prior bind
     * with a non-null loader.
     */
    private ShareBitmapLoader bitmapHelper;
    private View qrContainer;
    /**
     * Picks the layout resource and the text size of the fixed songInfo line: 9 when compact, 13
     * otherwise.
     */
    private boolean compactLayout;
    private View container;

    public LiveRoomShareView(Context context, boolean smallLayout) {
        this(context, null, smallLayout);
    }

    public LiveRoomShareView(Context context, AttributeSet attrs,
                             boolean compactLayout) {
        this(context, attrs, 0, compactLayout);
    }

    public LiveRoomShareView(Context context, AttributeSet attrs, int defStyle,
                             boolean compactLayout) {
        super(context, attrs, defStyle);
        this.compactLayout = compactLayout;
        // Must run before bindviews, which looks up every child inside rootView.
        inflate(context);
        bindviews();
    }

    private void inflate(Context context) {
        if (compactLayout) {
            // With a non-null root, LayoutInflater attaches the layout to this view and returns
            // this view, so rootView ends up being this view.
            rootView = LayoutInflater.from(context).inflate(R.layout.fx_live_room_share_view_small, this);
        } else {
            rootView = LayoutInflater.from(context).inflate(R.layout.fx_live_room_share_view, this);
        }
    }

    private void bindviews() {
        bgImage = (ImageView) rootView.findViewById(R.id.fx_live_room_share_all_room_bg);
        bgBlurImage = (ImageView) rootView.findViewById(R.id.fx_live_room_share_all_room_bg_blur);
        // qrCodeImage and liveStatusContainer are not declared in this class; they are inherited
        // and filled here.
        qrCodeImage = (ImageView) rootView.findViewById(R.id.fx_live_room_share_all_room_qr_code);
        songTitle = (TextView) rootView.findViewById(R.id.fx_live_room_share_all_song_title);
        nickName = (TextView) rootView.findViewById(R.id.fx_live_room_share_all_nick_name);
        shareCopy = (TextView) rootView.findViewById(R.id.fx_live_room_share_all_qr_copywriting);
        qrContainer = rootView.findViewById(R.id.fx_live_room_share_all_qr_container);
        portraitImage = (ImageView) rootView.findViewById(R.id.fx_live_room_share_all_user_head);
        container = rootView.findViewById(R.id.fx_live_room_share_container);
        liveStatusContainer = rootView.findViewById(R.id.fx_live_room_share_all_live_status_container);
        liveStatus = (TextView) rootView.findViewById(R.id.fx_live_room_share_all_live_status);
        vsingerBadge = rootView.findViewById(R.id.fx_live_room_share_all_vsinger_badge);
        songInfo = (TextView) rootView.findViewById(R.id.fx_live_room_share_all_kugou_index_and_song_comment_count);
    }

    @Override
    public void bindShareData(LiveroomShareEntity data, ShareBitmapLoader bitmaphelper) {
        // A null entity or loader returns early and leaves whatever an earlier bind showed.
        if (data == null || bitmaphelper == null) {
            return;
        }
        this.bitmapHelper = bitmaphelper;
        shareEntity = data;
        boolean isVsinger = false;
        boolean isStar = false;
        // Either the room config or the static cache flag marks a game room; game rooms hide the
        // live status and song info and use game copy.
        if (LiveRoomConfig.isGameRoom() || MobileLiveStaticCache.isGameLive()) {
            liveStatus.setVisibility(View.GONE);
            shareCopy.setText(Html.fromHtml("扫 码 看 我 玩 游 戏"));
            songInfo.setVisibility(View.GONE);
            songTitle.setText(R.string.fx_share_star_game_text);
        } else {
            // Only liveState 1 shows the status label; any other value hides it.
            if (data.liveState == 1) {
                liveStatus.setVisibility(View.VISIBLE);
            } else {
                liveStatus.setVisibility(View.GONE);
            }

            // A null or empty copywriting falls back to the default prompt; the text goes through
            // Html.fromHtml, so markup in server copy is rendered.
            shareCopy.setText(Html.fromHtml(TextUtils.isEmpty(data.shareCopywriting) ? "扫 码 听 我 唱" : data.shareCopywriting));

            // The song title appears only for a vsinger with a representative song, truncated by
            // StringUtils2 with a limit of 26.
            if (!TextUtils.isEmpty(data.repreSong) && data.isVsinger()) {
                songTitle.setText("代表作《" + StringUtils2.truncate(data.repreSong, 26, true) + "》");
                songTitle.setVisibility(View.VISIBLE);
                if (AppConstants.isShowKugouIndex()) {
                    // Hidden only when both values are empty. Index "88" with an empty count gives
                    // "歌曲酷狗指数88"; with both set, a comma joins the index and the formatted comment
                    // count.
                    songInfo.setVisibility(TextUtils.isEmpty(data.songKugouIndex) && TextUtils.isEmpty(data.songCommentCount) ? View.GONE : View.VISIBLE);
                    songInfo.setText("歌曲"
                            + (TextUtils.isEmpty(data.songKugouIndex) ? "" : "酷狗指数" + data.songKugouIndex)
                            + (TextUtils.isEmpty(data.songCommentCount) ? "" : ((TextUtils.isEmpty(data.songKugouIndex) ? "" : "，") + "评论"
                            + NumberFormatUtils.format(NumberFormatUtils.parse(data.songCommentCount)))));
                } else {
                    // Without the index feature, the line shows only the formatted comment count
                    // and is hidden when the count is empty.
                    if (TextUtils.isEmpty(data.songCommentCount)) {
                        songInfo.setVisibility(View.GONE);
                    } else {
                        songInfo.setVisibility(View.VISIBLE);
                        songInfo.setText("歌曲评论数：" + NumberFormatUtils.format(NumberFormatUtils.parse(data.songCommentCount)));
                    }
                }
            } else {
                // Non-vsingers, or vsingers with no representative song, get a fixed string line
                // in place of song data.
                songTitle.setVisibility(View.GONE);
                songInfo.setText(R.string.fx_share_star_line);
                if(compactLayout){
                    songInfo.setTextSize(9);
                }else{
                    songInfo.setTextSize(13);
                }
            }
        }

        // An empty nickname leaves the TextView's current text unchanged.
        if (!TextUtils.isEmpty(data.nickName)) {
            nickName.setText(data.nickName);
        }

        // Only vsingers can be stars; StarHelper decides from singerExt, and a missing singerInfo
        // counts as a star.
        if (data.isVsinger()) {
            isVsinger = true;
            if (data.singerInfo != null) {
                isStar = StarHelper.isSuperStar(isVsinger, data.singerInfo.singerExt);
            } else {
                isStar = true;
            }
        }
        // 标志图标
        if (isStar) {
            vsingerBadge.setVisibility(View.VISIBLE);
            vsingerBadge.setBackgroundResource(R.drawable.fx_superstar_badge);
        } else {
            vsingerBadge.setVisibility(View.GONE);
        }
        // The QR container is always shown, but the QR image itself is set only when a usable
        // bitmap exists.
        qrContainer.setVisibility(View.VISIBLE);
        if (bitmaphelper != null) {
            // A missing or recycled background bitmap triggers a reload with the loading state
            // shown; otherwise the same bitmap goes into both the blurred and the plain view.
            if (bitmaphelper.getBitmap() != null) {
                if (bitmaphelper.getBitmap().isRecycled()) {
                    refreshShare(true);// 回收了则重新请求
                } else {
                    bgBlurImage.setImageBitmap(bitmaphelper.getBitmap());
                    bgImage.setImageBitmap(bitmaphelper.getBitmap());
                }
            } else {
                refreshShare(true);
            }
        }

        // A share icon wins; without one, a star vsinger gets the default launcher icon, and
        // anyone else has the image cleared with resource 0.
        if (!TextUtils.isEmpty(data.shareIcon)) {
            ImageLoader.with(getContext()).load(ImageUrlUtils.toFullUrl(data.shareIcon)).placeholder(R.color.fx_dedfe0).into(portraitImage);
        } else if (isVsinger) {
            if (data.singerInfo != null) {
                isStar = StarHelper.isSuperStar(isVsinger, data.singerInfo.singerExt);
            } else {
                isStar = true;
            }
            if (isStar) {
                portraitImage.setImageResource(R.drawable.fx_launcher_default_icon);
            } else {
                portraitImage.setImageResource(0);
            }
        } else {
            portraitImage.setImageResource(0);
        }

        if (data.QRCodeBitmap != null) {
            // A recycled QR bitmap is skipped, so the image view keeps its earlier bitmap and
            // visibility.
            if (!data.QRCodeBitmap.isRecycled()) {
                qrCodeImage.setImageBitmap(data.QRCodeBitmap);
                qrCodeImage.setVisibility(View.VISIBLE);
            }
        }
    }

    public void requestBitmap() {
        // The callback is installed once; if the loader already holds one, it is kept, so repeated
        // refreshShare calls don't replace it.
        if (bitmapHelper != null && bitmapHelper.getCallback() == null) {
            bitmapHelper.setCallback(new ShareBitmapLoader.Callback() {

                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    // Results arriving after the view is released are dropped.
                    if (isReleased()) {
                        return;
                    }
                    hideLoading();
                    // A null bitmap sets only the blurred placeholder and leaves bgImage as it
                    // was; a recycled one triggers refreshShare again, which shows loading again.
                    if (bitmap == null) {
                        bgBlurImage.setImageResource(R.drawable.fx_room_pic_black_bg_blur);
                    } else if (bitmap.isRecycled()) {
                        refreshShare(true);// 回收了则重新请求
                        return;
                    } else {
                        // Both views read the loader's current bitmap, not the callback argument.
                        bgBlurImage.setImageBitmap(bitmapHelper.getBitmap());
                        bgImage.setImageBitmap(bitmapHelper.getBitmap());
                    }
                }
            });
        }
    }

    @Override
    public void refreshShare(boolean recycle) {
        // The callback is in place before the load starts; with recycle false, only the callback
        // and the loading state are set and no load runs.
        requestBitmap();
        showLoading();
        if (recycle) {
            bitmapHelper.load(getContext());
        }
    }

    @Override
    public View getContainer() {
        return container;
    }
}
