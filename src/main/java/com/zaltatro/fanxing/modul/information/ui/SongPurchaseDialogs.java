/*
 * Static helpers that build purchase, download-confirmation and loading dialogs through
 * DialogUtil. In the album flow, showAlbumPurchaseDialog's buy click checks the network, then
 * login, then balance, and then calls AlbumBuyProtocol with a loading dialog shown. On success,
 * requestDownloadParam fetches a DownloadParamVo and showDownloadConfirm asks whether to call
 * SongHelper.download. The loading dialog passes along this chain and is dismissed when the buy
 * fails or when the download-parameter request finishes. Every asynchronous callback first checks
 * the activity with DisplayUtils.isActivityInvalid and returns early if it is invalid. The
 * single-song and KG dialogs are independent entry points that take caller-supplied listeners or
 * data.
 */
package com.zaltatro.fanxing.modul.information.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.utils.ViewVisibilityUtil;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.album.AlbumBuyProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.album.AlbumProtocolCallbacks;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.SongActionHelper;
import com.zaltatro.fanxing.allinone.watch.playermanager.RoomSilentEvent;
import com.zaltatro.fanxing.allinone.watch.recharge.CoinDialogBuilder;
import com.zaltatro.fanxing.common.helper.SongHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.me.DownloadParamProtocol;
import com.zaltatro.fanxing.modul.album.entity.AlbumDetailEntity;
import com.zaltatro.fanxing.modul.information.event.LoginRequestEvent;
import com.zaltatro.fanxing.modul.me.entity.DownloadParamVo;
import com.zaltatro.fanxing.res.ResourceIds;

/**
 * 购买歌曲相关的对话框
 */
public class SongPurchaseDialogs {
    /**
     * 展示歌手专辑的购买对话框
     */
    public static Dialog showAlbumPurchaseDialog(final Activity activity, final AlbumDetailEntity album, final long singerId,
                                                 final long singerKugouId, final boolean forPlay) {
        // Returns null without showing anything when there is no album or the activity is invalid,
        // so callers must handle a null result.
        if (album == null || DisplayUtils.isActivityInvalid(activity)) {
            return null;
        }
        // The show event is reported before the dialog is built, tagged with the pay-type name and
        // the album hash.
        StatisticsReporter.onEvent(activity, FAStatisticsKey.fx_poppup_song_download_show.getKey(), "room", SongActionHelper.getPayTypeName(album.newPayType), album.hashValue, StatisticsReporter.getCommonParams());
        // Passes the cover URL, a title formatted from the author and album name, a price line,
        // and a play or buy label chosen by forPlay. Only the first click listener is set; the
        // trailing listener is null.
        return DialogUtil.showCoverDialog(activity, ImageUrlHelper.getImageUrl(album.sizable_cover),
                ViewVisibilityUtil.getFormattedString(ResourceIds.StringIds.pay_title_format, new Object[]{album.author_name, album.album_name}),
                ViewVisibilityUtil.getFormattedString(ResourceIds.StringIds.pay_price_format, new Object[]{album.price}),
                ViewVisibilityUtil.getString(forPlay ? ResourceIds.StringIds.album_pay_play : ResourceIds.StringIds.album_pay_buy),
                ViewVisibilityUtil.getString(ResourceIds.StringIds.pay_download),
                ViewVisibilityUtil.getString(ResourceIds.StringIds.pay_tip), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsReporter.onEvent(activity, FAStatisticsKey.fx_songfxpay_purchase_click.getKey(), "room", "", album.hashValue, StatisticsReporter.getCommonParams());
                        // The checks run in order: network, then login, then balance. The first
                        // one that fails stops the purchase before any request is made.
                        if (!NetworkUtils.isNetworkAvailable()) {
                            FxToast.showResource(activity, ResourceIds.StringIds.no_network, 0);
                            return;
                        }

                        if (!UserSession.hasLoginInfo()) {
                            // Without login info, a LoginRequestEvent is posted on EventBus2 and
                            // the purchase stops here.
                            EventBus2.getDefault().post(new LoginRequestEvent());
                            return;
                        }

                        // Only a balance strictly below the price opens the coin dialog. For
                        // example, a balance of 100 against a price of 100 proceeds, while 99
                        // opens the dialog.
                        if (UserSession.getBalance() < album.price) {
                            CoinDialogBuilder.with(activity)
                                    .setPrice(album.price)
                                    .setCancelable(true)
                                    .show();
                            return;
                        }

                        String albumID = album.album_id;
                        AlbumBuyProtocol request = new AlbumBuyProtocol(activity);
                        // Created before the request and handed on, so it stays visible through
                        // both the buy request and the download-parameter request.
                        final Dialog loadingDialog = showLoadingDialog(activity, 0);
                        request.buyAlbum(albumID, singerId, 1, 0, new AlbumProtocolCallbacks.BuyCallback() {
                            @Override
                            public void onSuccess(String lastAlbumID) {
                                if (DisplayUtils.isActivityInvalid(activity)) {
                                    return;
                                }

                                // Chains the download-parameter request and passes it the loading
                                // dialog, which that request dismisses when it completes.
                                requestDownloadParam(activity, album.album_name, album.hashValue,
                                        2, album.author_name, album.sizable_cover, singerKugouId, loadingDialog);
                                // Both success events are reported after the download-parameter
                                // request has been started, not after it finishes.
                                StatisticsReporter.onEvent(activity, "fx3_album_give_success");
                                StatisticsReporter.onEvent(activity, "fx3_album_buy_success");
                            }

                            @Override
                            public void onFail(int errorCode, String msg) {
                                if (DisplayUtils.isActivityInvalid(activity)) {
                                    return;
                                }

                                dismissDialog(loadingDialog);
                                // Falls back to a generic purchase-failed message when the server
                                // sends no text.
                                if (!TextUtils.isEmpty(msg)) {
                                    FxToast.showMessage(activity, msg, 0);
                                } else {
                                    FxToast.showMessage(activity, "购买失败，请稍后重试！", 0);
                                }
                            }

                            @Override
                            public void onNetworkError() {
                                if (DisplayUtils.isActivityInvalid(activity)) {
                                    return;
                                }

                                dismissDialog(loadingDialog);
                                FxToast.showResource(activity, ResourceIds.StringIds.network_error, 0);
                            }
                        });
                    }
                }, null);
    }

    /**
     * 请求歌曲下载参数，并询问是否下载
     */
    private static boolean requestDownloadParam(final Activity activity, String auth, String hash, int duration,
                                                final String singer, final String coverUrl, long starKgId, final Dialog msgDialog) {
        // With no hash, the loading dialog is dismissed, an error toast is shown and no request is
        // sent. A true result means only that the request was started.
        if (TextUtils.isEmpty(hash)) {
            dismissDialog(msgDialog);
            FxToast.showMessage(activity, "参数错误，请重新获取下载", 0);
            return false;
        }
        DownloadParamProtocol protocol = new DownloadParamProtocol(activity);
        protocol.request(starKgId, auth, hash, duration, new NetworkCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The response is cast to DownloadParamVo. singer and albumCoverUrl are then
                // overwritten with the caller's values before the confirmation is shown.
                DownloadParamVo vo = (DownloadParamVo) response;
                if (DisplayUtils.isActivityInvalid(activity)) {
                    return;
                }

                dismissDialog(msgDialog);
                vo.singer = singer;
                vo.albumCoverUrl = coverUrl;
                showDownloadConfirm(activity, vo);
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
                if (DisplayUtils.isActivityInvalid(activity)) {
                    return;
                }

                dismissDialog(msgDialog);
                // The server message is toasted as given, even if it is empty.
                FxToast.showMessage(activity, msg, 0);
            }

            @Override
            public void onNetworkError() {
                if (DisplayUtils.isActivityInvalid(activity)) {
                    return;
                }

                dismissDialog(msgDialog);
                FxToast.showMessage(activity, ViewVisibilityUtil.getString(ResourceIds.StringIds.request_network_error), 0);
            }
        });
        return true;
    }

    /**
     * 展示询问是否下载的对话框
     */
    private static Dialog showDownloadConfirm(final Activity activity, final DownloadParamVo vo) {
        // No confirmation is shown when there are no download parameters.
        if (vo == null) {
            return null;
        }

        return DialogUtil.showConfirmDialog(activity, ViewVisibilityUtil.getString(ResourceIds.StringIds.download_confirm_title),
                ViewVisibilityUtil.getFormattedString(ResourceIds.StringIds.download_confirm_message, new Object[]{vo.songName}),
                ViewVisibilityUtil.getString(ResourceIds.StringIds.download_confirm_ok), ViewVisibilityUtil.getString(ResourceIds.StringIds.dialog_cancel), new DialogCallbacks.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        // Reports the click, starts the download with the same DownloadParamVo,
                        // then closes the dialog.
                        StatisticsReporter.onEvent(activity, FAStatisticsKey.fx_todownload_songfxpay_click.getKey(), "room", "", vo.hashValue, StatisticsReporter.getCommonParams());
                        SongHelper.download(activity, vo);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 展示歌曲的购买对话框
     */
    public static Dialog showSongPayDialog(Activity activity, DownloadParamVo vo, boolean forPlay,
                                           boolean withDownload, View.OnClickListener buyListener, View.OnClickListener downloadListener) {
        // activity and vo must both be non-null, because both are dereferenced right away. With
        // withDownload false, the tip text and the download label are null.
        Resources res = activity.getResources();
        return DialogUtil.showCoverDialog(activity, vo.albumCoverUrl,
                res.getString(ResourceIds.StringIds.pay_title_format, vo.singer, vo.songName),
                withDownload ? res.getString(ResourceIds.StringIds.pay_download_tip) : null,
                res.getString(forPlay ? ResourceIds.StringIds.song_pay_play : ResourceIds.StringIds.song_pay_buy),
                withDownload ? res.getString(ResourceIds.StringIds.pay_download) : null,
                null, buyListener, downloadListener);
    }

    /*
     * 展示歌曲的购买对话框（无下载按钮）
     */
    public static Dialog showBuyDialog(Activity activity, String coverUrl, String singer,
                                       String songName, View.OnClickListener buyListener) {
        // Always uses the play label and passes null for the tip, the download label and the
        // second listener, so only the buy listener is wired.
        return DialogUtil.showCoverDialog(activity, coverUrl,
                ViewVisibilityUtil.getFormattedString(ResourceIds.StringIds.pay_title_format, new Object[]{singer, songName}),
                null,
                ViewVisibilityUtil.getString(ResourceIds.StringIds.song_pay_play),
                null, null, buyListener, null);
    }

    /*
     * 通用：购买KG歌曲提示
     */
    public static Dialog showKgPayDialog(final Activity activity, final String hashValue, final int auth, final String singer, final String songName) {
        // A null activity returns null before the validity check is reached.
        if (activity == null || DisplayUtils.isActivityInvalid(activity)) {
            return null;
        }
        StatisticsReporter.onEvent(activity, FAStatisticsKey.fx_toplay_songkgpay_box_show.getKey(), "room", "", hashValue, StatisticsReporter.getCommonParams());
        return DialogUtil.showConfirmDialog(activity, null, ViewVisibilityUtil.getString(ResourceIds.StringIds.kg_pay_message),
                ViewVisibilityUtil.getString(ResourceIds.StringIds.kg_pay_ok),
                ViewVisibilityUtil.getString(ResourceIds.StringIds.dialog_cancel), new DialogCallbacks.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        StatisticsReporter.onEvent(activity, FAStatisticsKey.fx_toplay_songkgpay_click.getKey(), "room", "", hashValue, StatisticsReporter.getCommonParams());
                        // Posts RoomSilentEvent(1, false) on every confirm, even when the hash is
                        // empty and no song is opened.
                        EventBus2.getDefault().post(new RoomSilentEvent(1, false));
                        if (!TextUtils.isEmpty(hashValue)) {
                            // An empty singer becomes "未知歌手". For example, singer "A" with song
                            // "B" gives "A - B". A null songName is concatenated as the text
                            // "null".
                            String displayName = (TextUtils.isEmpty(singer) ? "未知歌手" : singer) + " - " + songName;
                            SongHelper.openKgSong(activity, hashValue, auth, displayName);
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 显示菊花
     */
    public static Dialog showLoadingDialog(final Activity activity, int msgResId) {
        // msgResId goes to the builder constructor while the message text is fixed. The dialog can
        // be cancelled by back or an outside touch, does not dim, and shows itself on create().
        return new DialogBuilder(activity, msgResId)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setDimEnabled(false)
                .setAutoShow(true)
                .create();
    }

    public static void dismissDialog(Dialog dialog) {
        // Null or already hidden dialogs are ignored, so callers can pass the loading dialog
        // whatever its state.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
