/*
 * Deletes a song from the current user's requested-song list. The user first confirms in a choice
 * dialog, then the deletion request is sent with a loading dialog shown. The song's request time
 * is turned into epoch seconds, and the request carries the device, user and room parameters
 * together with the star id and the song hash. On success a toast is shown and
 * OnSongDeletedListener gets back the same song and index. On failure or network error the server
 * message is toasted.
 */
package com.zaltatro.fanxing.modul.information.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants2;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic.FxSong;
import com.zaltatro.fanxing.core.common.fingerprint.DeviceFingerprint;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 已点的歌曲界面的删除歌曲功能
 */
public class SongDeleteHelper extends MessageFactory {
    /**
     * 删除歌曲的菊花
     */
    private Dialog loadingDialog;

    public SongDeleteHelper(Activity context) {
        super(context);
    }

    @Override
    protected boolean needsEventRegistration() {
        return false;
    }


    public void confirmDelete(final FxSong song, final int index, final OnSongDeletedListener listener) {
        // The callback roles are reversed relative to their names: onOKClick keeps the song and
        // only reports "cancel", while onCancelClick performs the deletion and reports "delete".
        DialogUtil.showChoiceDialog(getContext(), "确认删除这首歌曲？", "不删除", "删除",
                new DialogCallbacks.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        dialog.cancel();
                        StatisticsReporter.onEvent(FanxingAppFacade.getApplication(),
                                "fx_ordersong_myorder_deletewindow_click", "cancel");
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        // The deletion starts, and its loading dialog appears, before the choice
                        // dialog is dismissed.
                        deleteSong(song, index, listener);
                        dialog.dismiss();
                        StatisticsReporter.onEvent(FanxingAppFacade.getApplication(),
                                "fx_ordersong_myorder_deletewindow_click", "delete");
                    }
                });

        // This click event is reported as soon as the choice dialog opens, whatever the user later
        // picks.
        StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_ordersong_myorder_delete_click");
    }

    /**
     * 删除已点的歌曲
     */
    private void deleteSong(final FxSong song, final int index, final OnSongDeletedListener listener) {
        // Kept in a field so the asynchronous callbacks can dismiss it through dismissLoading().
        loadingDialog = new DialogBuilder(activity, 0)
                .setMessage("正在删除..")
                .setCancelable(true)
                .setAutoShow(true)
                .create();

        // Defaults to the current time in seconds, which is sent if songTime cannot be parsed. For
        // example, 1,700,000,000,123 ms becomes 1,700,000,000 s.
        long chooseTime = System.currentTimeMillis() / 1000; //点歌时间，songTime 格式："yyyy-MM-dd HH:mm:ss"
        try {
            // SimpleDateFormat uses the device's default time zone, so songTime is read as local
            // time before being converted to epoch seconds.
            SimpleDateFormat songTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = songTimeFormat.parse(song.songTime);
            if (date != null) {
                chooseTime = date.getTime() / 1000;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String dfid = DeviceFingerprint.getDfid();
        // Sends "-" instead of an empty value when no device fingerprint is available.
        if (TextUtils.isEmpty(dfid)) {
            dfid = "-";
        }

        // fansKugouId and pid carry the same current user id as std_kid, which is sent as a
        // string. The target record is described by starKugouId, chooseTime and songHash.
        HttpClientFactory.getInstance().newRequest()
                .setConfigKey(new FxConfigKey("api.fx.soa_star_doc.song_record_del_user_choose_song"))
                .setUrl("https://api.example/soa/star/doc/songRecord/delUserChooseSong")
                .addParam("appid", AppConstants2.APP_ID)
                .addParam("std_plat", AppFacade.getClientType())
                .addParam("std_dev", FanxingAppFacade.getIMEI())
                .addParam("version", FanxingAppFacade.getVersionCode())
                .addParam("std_kid", UserSession.getKugouId() + "")
                .addParam("std_rid", LiveRoomConfig.getRoomId())
                .addParam("android_id", FanxingAppFacade.getAndroidId())
                .addParam("clientver", FanxingAppFacade.getVersionCode())
                .addParam("channel", FanxingAppFacade.getChannelId())
                .addParam("uuid", AppFacade.getAndroidId())
                .addParam("mid", FanxingAppFacade.getMID())
                .addParam("dfid", dfid)
                .addParam("fansKugouId", UserSession.getKugouId())
                .addParam("starKugouId", song.starKugouId)
                .addParam("chooseTime", chooseTime)
                .addParam("songHash", song.originHashValue)
                .addParam("token", UserSession.getKugouToken())
                .addParam("pid", UserSession.getKugouId())
                .execute(new RequestCallback<String>() {
            // Routes a missing network into onFail with code 600001, so the same host check,
            // loading dismissal and toast apply.
            @Override
            public void onNetworkError() {
                onFail(600001, "当前没有网络,请检查网络设置");
            }

            @Override
            public void onSuccess(String response) {
                // When the inherited isHostInvalid check is true, nothing else runs: no dismissal,
                // no toast and no listener call.
                if (isHostInvalid()) {
                    return;
                }

                dismissLoading();

                // The response body is not examined; any delivery to onSuccess is treated as a
                // completed deletion.
                FxToast.show(getContext(), "删除成功", 0);
                if (listener != null) {
                    // Passes back the index it was given, so the caller can remove the row at that
                    // position.
                    listener.onDeleted(song, index);
                }
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
                if (isHostInvalid()) {
                    return;
                }

                dismissLoading();
                // An empty message shows no toast, but the loading dialog is still dismissed.
                if (!TextUtils.isEmpty(msg)) {
                    FxToast.show(getContext(), msg, 0);
                }
            }
        });
    }

    /**
     * 消掉对话框
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            // Nulling the field after dismissing makes a repeated call a no-op.
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 删除歌曲以后的回调
     */
    public interface OnSongDeletedListener{
        /**
         * 删除成功后的回调
         * @param song 被删除的歌曲
         * @param index 该歌曲的索引
         */
        void onDeleted(FxSong song, int index);
    }
}
