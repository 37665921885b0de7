/*
 * Runs the song-picking handshake between activities: when the current activity was started with
 * one of two pick actions, the chosen song's data goes back to the caller as an OK result and the
 * activity closes without animation. Nested pickers are launched with a request code chosen from
 * that same action, and only OK results for code 123 are relayed back up the chain.
 * isSongFileValid checks a file on disk against an expected hash and deletes it when it does not
 * match.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.helpers;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.utils.FileHashUtils;

import java.io.File;

public class PickSongIntentHelper {

    /**
     * 如果是选歌模式，构建 Intent 并 finish 当前 Activity，返回 true。
     * 否则返回 false。
     */
    public static boolean returnPickedSong(Activity activity, String fileName, String songHash, String songPath,
                                           int fileSize, int playTime, int bitRate, String singerName,
                                           String display, int songId, boolean supportLossless) {
        Intent caller = activity.getIntent();
        String action = caller.getAction();

        // Only these two actions count as pick mode; any other action, or a null one (equals on
        // the constant is then false), returns false and leaves the activity untouched.
        if (!"com.zaltatro.fanxing.ACTION_PICK_UP_SONG".equals(action)
                && !"com.zaltatro.fanxing.ACTION_RE_DOWNLOAD".equals(action)) {
            return false;
        }

        // The extra keys are the contract with whoever started this activity, and several differ
        // from the parameter names, e.g. playTime goes under "duration" and supportLossless under
        // "multiTrack".
        Intent result = new Intent();
        result.putExtra("hash", songHash);
        result.putExtra("name", fileName);
        result.putExtra("path", songPath);
        result.putExtra("size", fileSize);
        result.putExtra("duration", playTime);
        result.putExtra("bitRate", bitRate);
        result.putExtra("singer", singerName);
        result.putExtra("display", display);
        result.putExtra("songId", songId);
        result.putExtra("multiTrack", supportLossless);

        // -1 is Activity.RESULT_OK; the result must be set before finish for the caller to receive
        // it, and the zero transition right after finish removes the exit animation.
        activity.setResult(-1, result);
        activity.finish();
        activity.overridePendingTransition(0, 0);
        return true;
    }

    /** A song picked from a list: handed back to the page that asked for one (see returnPickedSong). */
    public static boolean pickSong(Activity activity, String fileName, String songHash, String songPath,
                                   int fileSize, int playTime, int bitRate, String singerName,
                                   String display, int songId, boolean multiTrack) {
        return returnPickedSong(activity, fileName, songHash, songPath, fileSize, playTime, bitRate, singerName,
                display, songId, multiTrack);
    }

    /**
     * 根据当前 Activity 的 Action 选择 requestCode 并启动 Activity。
     */
    public static void startPickSongActivity(Activity activity, Intent intent) {
        Intent caller = activity.getIntent();
        String action = caller.getAction();
        // Stays 0 when the activity was not started with either pick action.
        int requestCode = 0;

        if ("com.zaltatro.fanxing.ACTION_PICK_UP_SONG".equals(action)) {
            requestCode = 123;
        }
        if ("com.zaltatro.fanxing.ACTION_RE_DOWNLOAD".equals(action)) {
            requestCode = 256;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 处理选歌返回的结果：成功时直接传递给调用方并 finish。
     */
    public static void handlePickSongResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only OK results of the 123 request are forwarded, with the same data Intent; results for
        // 256, cancelled results and any other code leave this activity open.
        if (resultCode == -1 && requestCode == 123) {
            activity.setResult(-1, data);
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * 检查文件的 hash 是否与预期一致。
     * @return true 表示文件有效，false 表示文件无效或不存在
     */
    public static boolean isSongFileValid(String filePath, String expectedHash) {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(expectedHash)) {
            return false;
        }

        File file = new File(filePath);
        // Hashes compare case-insensitively, so an upper-case expected hash still matches a
        // lower-case computed one.
        if (file.exists() && expectedHash.equalsIgnoreCase(FileHashUtils.getFileHash(file))) {
            return true;
        }
        // 文件不存在或 hash 不匹配，删除脏文件
        file.delete();
        return false;
    }
}
