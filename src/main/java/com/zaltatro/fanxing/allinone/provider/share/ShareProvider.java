/*
 * Turns each of the four share calls into one ACTION_SEND chooser of plain text, and sends each
 * song download or favourite to the music app through MusicAppLauncher. requestSongUrl is the only
 * asynchronous path: it asks SongSourceRequest for a play address and reports the outcome through
 * the ShareCallback.
 */
package com.zaltatro.fanxing.allinone.provider.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.share.ShareLauncher;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.MusicAppLauncher;
import com.zaltatro.fanxing.core.protocol.me.SongSourceRequest;
import com.zaltatro.fanxing.modul.me.entity.SongSourceEntity;

/**
 * Shares through the system's share sheet: the title, the text and the link or image address go
 * out as plain text to the app that the user picks. The platforms' own share SDKs are not part
 * of this build, so the type (platform) is not used to pick an app, and no result comes back.
 */
public class ShareProvider implements ShareLauncher {

    @Override
    public void shareContent(Activity activity, int type, long roomId, long userId, String title, String content,
                             int source, String imageUrl, String linkUrl, int from, String extra, long time,
                             String tag, String desc) {
        // The description goes under the content, and the link takes priority: with no linkUrl,
        // the imageUrl is sent instead.
        share(activity, title, join(content, desc), TextUtils.isEmpty(linkUrl) ? imageUrl : linkUrl);
    }

    @Override
    public void shareWithCallback(Activity activity, long roomId, long userId, String title, int type, String content,
                                  int source, String imageUrl, int from, ShareCallback callback) {
        share(activity, title, content, imageUrl);
    }

    @Override
    public void shareLink(Activity activity, String url, int type, String title, String content) {
        share(activity, title, content, url);
    }

    @Override
    public void shareMedia(Context context, String title, String content, String imageUrl, int type, long roomId,
                           int source, boolean flag, long userId, long time) {
        // Takes a plain Context; share adds NEW_TASK when that context is not an Activity.
        share(context, title, content, imageUrl);
    }

    /**
     * Downloading, and keeping a song among the favourites, go on in the music app: its page for
     * the song (the audio or album id, else the hash) when it is installed, else its download page.
     */
    @Override
    public void downloadSong(Activity activity, String songName, String hashValue, String singerName, int from,
                             long audioId, long albumId, boolean noHash, long time, long size) {
        // Passes the audio id, which openSong prefers over the hash when it is above 0; no cover
        // image is known here.
        openSong(activity, audioId, hashValue, songName, singerName, "");
    }

    @Override
    public void downloadSongWithStats(Activity activity, int starFxId, long starKugouId, long singerKugouId,
                                      String songName, int dataSource, int source, String singerName,
                                      String albumCoverUrl, int newPayType, String hashValue, long albumId,
                                      String singerNameEncode, String singerEncryptId) {
        // Here the album id, not an audio id, is the key, and the cover address goes along.
        openSong(activity, albumId, hashValue, songName, singerName, albumCoverUrl);
    }

    @Override
    public void favoriteSong(Activity activity, String hashValue, long albumId, String singerName, String songName) {
        openSong(activity, albumId, hashValue, songName, singerName, "");
    }

    /** The callback gets the song's listening address and 1, or the refusal's message and 0. */
    @Override
    public void requestSongUrl(Activity activity, long singerKugouId, long starKugouId, String songName, int source,
                               String singerName, int newPayType, String hashValue, long albumId,
                               final ShareCallback callback) {
        new SongSourceRequest(activity).requestSongSource(hashValue, songName, newPayType, singerKugouId, 0, source,
                new NetworkCallback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The response is cast to SongSourceEntity. An empty play address counts
                        // as failure and reports 0 along with that empty value.
                        String url = ((SongSourceEntity) response).playUrl;
                        callback.onShared(url, TextUtils.isEmpty(url) ? 0 : 1);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        // A refusal from the server puts its message in the address slot, with 0.
                        callback.onShared(errorMessage, 0);
                    }

                    @Override
                    public void onNetworkError() {
                        // A network failure has no message, so null goes with 0.
                        callback.onShared(null, 0);
                    }
                });
    }

    private static void openSong(Activity activity, long id, String hashValue, String songName, String singerName,
                                 String imageUrl) {
        // Nothing opens for a missing or finishing activity, so no page is started over one that
        // is closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // An id above 0 is sent as text; otherwise the hash is the key. For example, id 0 with
        // hash abc sends abc.
        MusicAppLauncher.openMusicAppShare(activity, id > 0 ? String.valueOf(id) : hashValue, songName, singerName,
                "", imageUrl);
    }

    /**
     * Joins two texts with a newline and skips whichever is empty: (a, b) gives a, newline, b; (a,
     * empty) gives a; (empty, b) gives b.
     */
    private static String join(String first, String second) {
        if (TextUtils.isEmpty(second)) {
            return first;
        }
        return TextUtils.isEmpty(first) ? second : first + "\n" + second;
    }

    private static void share(Context context, String title, String content, String link) {
        if (context == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // An empty title adds no subject line.
        if (!TextUtils.isEmpty(title)) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        // With no content, the title becomes the body, and the link then goes on the next line.
        send.putExtra(Intent.EXTRA_TEXT, join(TextUtils.isEmpty(content) ? title : content, link));
        Intent chooser = Intent.createChooser(send, title);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform throws.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
