package com.zaltatro.fanxing.shortvideo.entry;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants2;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.CipherUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.RsaUtils;
import com.zaltatro.fanxing.allinone.common.utils.DigestUtil;
import com.zaltatro.fanxing.allinone.common.utils.kugou.KugouUtils;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.modul.user.entity.UserInfo;
import com.zaltatro.fanxing.core.modul.user.helper.RegisterHelper;
import com.zaltatro.fanxing.liveapi.check.PullDKAppHelper;
import com.zaltatro.fanxing.shortvideo.entity.DKRecordDialogEntity;
import com.zaltatro.fanxing.shortvideo.entry.download.DownloadManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 短视频相关支持
 */
public class ShortVideoHelper implements PullDKAppHelper {


    /**
     * 打开录制
     */
    public static void openRecord(Context activity, String videoId, String isCostarVideo) {
        // Passes record type "4" and empty audio, hash, user audio, title and topic fields. The
        // link therefore carries only action, type and whichever of videoId and isCostarVideo are
        // non-empty.
        openRecordWithParams(activity, "4", "", "", "", "", "", videoId, isCostarVideo);
    }

    public static void openMineTab(Context context) {
        context.startActivity(createActionIntent(context, "openShortVideoMineTab"));
    }

    /**
     * Builds the launch intent without starting it; FLAG_ACTIVITY_NEW_TASK lets a non-Activity
     * context start it.
     */
    public static Intent createActionIntent(Context context, String action) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("kgshortvideo://com.zaltatro.shortvideoapp" + "?action=" + action));
        intent.setPackage("com.zaltatro.shortvideoapp");
        intent.putExtra("extra_homepage", true);
        intent.putExtra("extra_splash", false);
        intent.putExtra("extra_from_kg", true);
        attachUserParams(context, intent);
        return intent;
    }

    /**
     * 打开录制
     *
     * @param userAudioId 用户音频id
     * @param title       视频标题
     * @param videoId     共演视频的vid
     */
    public static void openRecordWithParams(Context activity, String type, String audioId, String fileHash, String userAudioId, String title, String topicId, String videoId, String isCostarVideo) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        String action = "openShortVideoRecord";
        String url = "kgshortvideo://com.zaltatro.shortvideoapp?action=" + action;

        if (!TextUtils.isEmpty(type)) {
            url = url + "&type=" + type;
        }
        if (!TextUtils.isEmpty(audioId)) {
            url = url + "&audioId=" + audioId;
        }
        if (!TextUtils.isEmpty(fileHash)) {
            url = url + "&fileHash=" + fileHash;
        }
        if (!TextUtils.isEmpty(userAudioId)) {
            url = url + "&userAudioId=" + userAudioId;
        }
        if (!TextUtils.isEmpty(topicId)) {
            url = url + "&topicId=" + topicId;
        }
        if (!TextUtils.isEmpty(title)) {
            url = url + "&title=" + title;
        }
        if (!TextUtils.isEmpty(videoId)) {
            // The videoId argument is sent under the name costarVideoId.
            url = url + "&costarVideoId=" + videoId;
        }
        if (!TextUtils.isEmpty(isCostarVideo)) {
            url = url + "&isCostarVideo=" + isCostarVideo;
        }
        intent.setData(Uri.parse(url));
        // setPackage limits the intent to the short-video app, so startActivity throws
        // ActivityNotFoundException when that app is absent. The dialog paths below check
        // installation before calling here.
        intent.setPackage("com.zaltatro.shortvideoapp");
        intent.putExtra("extra_homepage", true);
        intent.putExtra("extra_splash", false);
        intent.putExtra("extra_from_kg", true);
        attachUserParams(activity, intent);
        activity.startActivity(intent);
    }

    /**
     * 打开录制
     *
     * @param songName    歌名
     * @param userAudioId 用户音频id
     * @param topicName   话题名称
     * @param topicId     话题id
     */
    public static void openRecordPageWithSong(Context activity, String songName, String songId, String songHash, String userAudioId, String topicName, String topicId) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        String action = "openShortVideoRecordPage";
        // Uses the same scheme as openRecordWithParams with song and topic fields. Example:
        // songName "a" and topicId "7" give
        // ...?action=openShortVideoRecordPage&songName=a&topicId=7.
        String url = "kgshortvideo://com.zaltatro.shortvideoapp?action=" + action;

        if (!TextUtils.isEmpty(songName)) {
            url = url + "&songName=" + songName;
        }
        if (!TextUtils.isEmpty(songId)) {
            url = url + "&songId=" + songId;
        }
        if (!TextUtils.isEmpty(songHash)) {
            url = url + "&songHash=" + songHash;
        }
        if (!TextUtils.isEmpty(userAudioId)) {
            url = url + "&userAudioId=" + userAudioId;
        }
        if (!TextUtils.isEmpty(topicName)) {
            url = url + "&topicName=" + topicName;
        }
        if (!TextUtils.isEmpty(topicId)) {
            url = url + "&topicId=" + topicId;
        }

        intent.setData(Uri.parse(url));
        intent.setPackage("com.zaltatro.shortvideoapp");
        intent.putExtra("extra_homepage", true);
        intent.putExtra("extra_splash", false);
        intent.putExtra("extra_from_kg", true);
        attachUserParams(activity, intent);
        activity.startActivity(intent);
    }

    @Override
    public boolean shouldPullDKApp(Activity activity) {
        Intent intent;
        try {
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity. Any exception is also treated as not installed.
            intent = AccountJumpHelper.getContext().getPackageManager().getLaunchIntentForPackage("com.zaltatro.shortvideoapp");
        } catch (Exception e) {
            intent = null;
            e.printStackTrace();
        }

        return intent != null;
    }

    @Override
    public Dialog showDownloadDialog(Activity activity, String songId, String songName, String songHash,
                                     String userAudioId, String topicName, String topicId, PullDKAppHelper.DKAppCallback callback) {
        // finishOnOk is false here, so the calling activity stays open after OK.
        return showRecordDialog(activity, songId, songName, songHash, userAudioId, topicName, topicId, callback, false);
    }

    public Dialog showRecordDialog(Activity activity, String songId, String songName, String songHash,
                                   String userAudioId, String topicName, String topicId, PullDKAppHelper.DKAppCallback callback,
                                   boolean finishOnOk) {
        Intent intent;
        try {
            intent = AccountJumpHelper.getContext().getPackageManager().getLaunchIntentForPackage("com.zaltatro.shortvideoapp");
        } catch (Exception e) {
            intent = null;
            e.printStackTrace();
        }

        // When installed, the record page opens directly and null is returned, meaning no dialog
        // was shown. Otherwise the caller receives the guide dialog.
        if (intent != null) {
            openRecordPageWithSong(activity, songName, songId, songHash, userAudioId, topicName, topicId);
            StatisticsReporter.onEvent(activity, "fx_short_video_open_dk");
            return null;
        } else {
            return createGuideDialog(activity, callback, finishOnOk);
        }
    }

    /**
     * 开始录制 如果App没有安装则弹窗提示
     */
    public Dialog startRecordOrDialog(Activity activity, String videoId, String isCostarVideo, DKAppCallback callback) {
        // Returns null after launching, or the guide dialog when the app is missing, as
        // showRecordDialog does.
        if (isAppInstalled()) {
            openRecord(activity, videoId, isCostarVideo);
            StatisticsReporter.onEvent(activity, "fx_short_video_open_dk");
            return null;
        } else {
            return createGuideDialog(activity, callback);
        }
    }

    private Dialog createGuideDialog(Activity activity, DKAppCallback callback) {
        return createGuideDialog(activity, callback, false);
    }

    /**
     * The layout and picture are fixed; only the title, body and button texts vary with the config
     * entry.
     */
    private Dialog createGuideDialog(Activity activity, DKAppCallback callback, boolean finishOnOk) {
        View view = LayoutInflater.from(activity).inflate(R.layout.fx_short_video_open_dialog_text_content, null);
        ImageView mOpenDialogPhoto = view.findViewById(R.id.fx_short_video_open_dialog_photo);
        mOpenDialogPhoto.setImageResource(R.drawable.fx_popup_img_dkyindao);

        // getRandomDialogEntity never returns null, so the setters below need no null check.
        final DKRecordDialogEntity dialogEntity = ShortVideoManager.getInstance().getRecordConfig().getRandomDialogEntity();
        TextView title = view.findViewById(R.id.fx_short_video_open_dialog_title);
        TextView text = view.findViewById(R.id.fx_short_video_open_dialog_text);
        title.setText(dialogEntity.getTitle());
        text.setText(dialogEntity.getContent());
        String okText = dialogEntity.getOkText();
        String cacelText = dialogEntity.getCacelText();

        ViewGroup.LayoutParams lp = mOpenDialogPhoto.getLayoutParams();
        if (lp != null) {
            // Width is fixed at 275dp and height is 0.55 of it. Example: at density 2, width 550
            // px gives height 302 px after truncation.
            lp.width = DisplayUtils.dp2px(activity, 275.0f); // 图片宽度
            lp.height = (int) (lp.width * 0.55); // 比例为220/400
            mOpenDialogPhoto.setLayoutParams(lp);
        }

        StatisticsReporter.onEvent(activity, "fx_short_video_topic_detail_guide_dialog_show", dialogEntity.getType() + "", "");
        return DialogUtil.showCustomDialog(activity, view, "", "", okText, cacelText, true, true, new DialogCallbacks.DialogClickListener() {

            @Override
            public void onOKClick(DialogInterface dialog) {
                // Dismisses first and reports the entry type to the callback. It then opens the
                // download page or starts a download, and finishes the activity only when
                // finishOnOk was requested and the activity is non-null.
                dialog.dismiss();
                if (callback != null) {
                    callback.onPositive(dialogEntity.getType());
                }
                openAppOrDownload();
                StatisticsReporter.onEvent(activity, "fx_short_video_topic_detail_guide_dialog_cancel", dialogEntity.getType() + "", "");
                if (finishOnOk && activity != null) {
                    activity.finish();
                }
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                // Cancel only dismisses and reports the type; nothing is opened or downloaded.
                dialog.dismiss();
                if (callback != null) {
                    callback.onNegative(dialogEntity.getType());
                }
                StatisticsReporter.onEvent(activity, "fx_short_video_topic_detail_guide_dialog_ok", dialogEntity.getType() + "", "");
            }
        });
    }

    /**
     * Reports one entry into the short-video / dynamics tab (the main frame reports it once per visit).
     */
    public static void reportEnter() {
        StatisticsReporter.onEvent("fx_short_video_tab_enter");
    }

    public static void openAppOrDownload() {
        // A configured H5 download page takes priority; the download manager starts only when that
        // address is empty.
        String url = FxConfig.getDownloadDuankuH5();
        if (!TextUtils.isEmpty(url)) {
            AccountJumpHelper.openUrl(AccountJumpHelper.getContext(), url);
        } else {
            DownloadManager.getInstance().startDownload();
        }
    }

    public static boolean isAppInstalled() {
        Intent intent;
        try {
            intent = AccountJumpHelper.getContext().getPackageManager().getLaunchIntentForPackage("com.zaltatro.shortvideoapp");
        } catch (Exception e) {
            intent = null;
            e.printStackTrace();
        }

        return intent != null;
    }

    public static void prefetchDownload() {
        // Same checks as downloadApp, with no delay.
        downloadApp(0);
    }

    public static void downloadApp(long delayTime) {
        // Starts a delayed download only when all four hold: the app is absent, the config
        // protocol matches the app, the config's pending flag is set, and the Wi-Fi check passes.
        // Otherwise nothing happens.
        if (!isAppInstalled() && ShortVideoManager.getInstance().getRecordConfig().isShortVideoApp()
                && ShortVideoManager.getInstance().getRecordConfig().isDialogPending()
                && KugouUtils.isWifi(AccountJumpHelper.getContext())) {
            DownloadManager.getInstance().delayDownload(delayTime);
        }
    }

    private static void attachUserParams(Context context, Intent intent) {
        // With no context, intent or signed-in user, the intent gets no params extra, and the
        // target app receives only the fixed extras.
        if (context == null || intent == null)
            return;
        UserInfo userInfo = RegisterHelper.getUserInfo(context);
        if (userInfo == null) {
            return;
        }
        long userId = userInfo.getUserId();
        String token = userInfo.getToken();
        int appid = AppConstants2.appId;
        String serverApiKey = AppConstants2.secretKey;
        int ver = AccountJumpHelper.getVersionCode();
        // Seconds since the epoch; the Locale argument does not change the instant returned.
        long nowTime = Calendar.getInstance(Locale.CHINA).getTimeInMillis() / 1000;

        // The same nowTime feeds the key, the encrypted block and the "time" field, so all three
        // agree.
        String key = buildKey(appid, serverApiKey, ver, nowTime);

        // 构建p加密

        // 公参
        HashMap<String, Object> publicParams = new HashMap<>();
        publicParams.put("clienttime", nowTime);
        publicParams.put("token", token);

        // The object is encoded by CipherUtils into the single "params" extra. A JSONException
        // skips the putExtra, leaving the intent without it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appid", appid);
            jsonObject.put("userid", userId);
            jsonObject.put("key", key);
            jsonObject.put("p", buildSignedParams(publicParams, nowTime, AppConstants2.publicKey));
            jsonObject.put("time", nowTime);
            jsonObject.put("clientver", ver);
            jsonObject.put("publickey", AppConstants2.publicKey);
            intent.putExtra("params", CipherUtils.encode(jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static String buildSignedParams(Map<String, Object> args, long serverTime, String publicKey) {
        String encryptedMsg = "";
        // Returns "" for null or empty args. Otherwise clienttime is overwritten with serverTime,
        // and the JSON text is RSA-encrypted with the given public key. Here the caller passes the
        // same nowTime, so the value stays the same.
        if (args != null && !args.isEmpty()) {
            JSONObject json = new JSONObject(args);
            try {
                json.put("clienttime", serverTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String param = json.toString();
            encryptedMsg = encrypt(param, publicKey);
        }
        return encryptedMsg;
    }


    protected static String encrypt(String content, String publicKey) {
        return RsaUtils.encrypt(content, publicKey);
    }

    /**
     * 由appid+密钥+client_ver+时间戳生成key
     */
    protected static String buildKey(int appid, String serverApiKey, int ver, long nowTime) {

        // The operands are joined as text in this order before digesting. Example: appid 10, key
        // "k", ver 5 and time 100 digest the string "10k5100".
        return DigestUtil.digest(appid + serverApiKey + ver + nowTime);
    }
}
