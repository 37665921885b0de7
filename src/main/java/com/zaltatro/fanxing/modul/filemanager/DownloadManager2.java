package com.zaltatro.fanxing.modul.filemanager;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.download.DownloadManager2.DownloadListener2;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.modul.filemanager.entity.DownloadItem;
import com.zaltatro.fanxing.modul.mobilelive.user.protocol.SongUrlProtocol;

import org.json.JSONObject;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The songs the star keeps on the device for the live (preset songs): a download is recorded by
 * the song's hash as downloading (status 5) with the file it goes to; the song's address
 * (SongUrlProtocol) is then fetched through the app's download layer, and the record ends
 * finished (1) or failed (4, which the song rows offer to download again).
 */
public class DownloadManager2 {

    private static final int STATUS_DOWNLOADING = 5;
    private static final int STATUS_DONE = 1;
    private static final int STATUS_FAILED = 4;

    private static DownloadManager2 instance;

    private final Context context;

    private final Map<String, DownloadItem> active = new ConcurrentHashMap<>();

    private DownloadManager2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager2(context);
        }
        return instance;
    }

    /** Records the song's download; a song without a hash (noHash) has nothing to fetch. */
    public void download(String hash, String singer, String songName, int songId, boolean noHash) {
        if (noHash || TextUtils.isEmpty(hash)) {
            return;
        }
        DownloadItem item = new DownloadItem();
        item.hash = hash;
        item.singer = singer;
        item.name = songName;
        item.displayName = songName;
        item.songId = songId;
        item.path = new File(getSongDir(), hash + ".mp3").getAbsolutePath();
        item.status = STATUS_DOWNLOADING;
        active.put(hash, item);
        save(item);
        fetch(item);
    }

    /** Asks for the song's address and downloads its file to the record's path. */
    private void fetch(final DownloadItem item) {
        new SongUrlProtocol(context).request(item.hash, 0, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                String url = null;
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.optInt("status") == 1) {
                        url = json.optString("url");
                    }
                } catch (Exception e) {
                    url = null;
                }
                if (TextUtils.isEmpty(url)) {
                    fail(item);
                    return;
                }
                com.zaltatro.fanxing.allinone.common.download.DownloadItem file = new com.zaltatro.fanxing.allinone.common.download.DownloadItem(
                        url, item.hash + ".mp3", item.path, item.hash, null, false, false);
                com.zaltatro.fanxing.allinone.common.download.DownloadManager.getInstance().init(context);
                com.zaltatro.fanxing.allinone.common.download.DownloadManager.getInstance().download(file, new DownloadListener2() {
                    @Override
                    public void onStart(com.zaltatro.fanxing.allinone.common.download.DownloadItem file) {
                    }

                    @Override
                    public void onProgress(com.zaltatro.fanxing.allinone.common.download.DownloadItem file, long current, long total) {
                        if (active.get(item.hash) != item) {
                            return;
                        }
                        item.progress = current;
                        item.size = (int) total;
                        DownloadManager.getInstance(context).notifyStatusChanged(item);
                    }

                    @Override
                    public void onComplete(com.zaltatro.fanxing.allinone.common.download.DownloadItem file) {
                        if (!releaseTransfer(item)) {
                            return;
                        }
                        item.size = (int) new File(item.path).length();
                        item.progress = item.size;
                        markDownloaded(item);
                    }

                    @Override
                    public void onError(com.zaltatro.fanxing.allinone.common.download.DownloadItem file) {
                        fail(item);
                    }

                    @Override
                    public void onStop(com.zaltatro.fanxing.allinone.common.download.DownloadItem file) {
                        fail(item);
                    }
                });
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                fail(item);
            }

            @Override
            public void onNetworkError() {
                fail(item);
            }
        });
    }

    private void fail(DownloadItem item) {
        if (!releaseTransfer(item)) {
            return;
        }
        item.status = STATUS_FAILED;
        save(item);
    }

    /** Ends the item's transfer; false (its file dropped) when its download was cancelled. */
    private boolean releaseTransfer(DownloadItem item) {
        if (active.remove(item.hash, item)) {
            return true;
        }
        if (!active.containsKey(item.hash)) {
            new File(item.path).delete();
        }
        return false;
    }

    private void save(DownloadItem item) {
        DownloadRecordDao dao = new DownloadRecordDao(context);
        dao.save(item);
        dao.close();
        DownloadManager.getInstance(context).notifyStatusChanged(item);
    }

    /**
     * Records and fetches a song's download by its hash (the multi-track, album and mix song ids are
     * the music service's, which can't be had).
     */
    public void download(String hash, String singer, String songName, int songId, int albumId, boolean multiTrack,
                         long mixSongId, long extra) {
        download(hash, singer, songName, songId, false);
    }

    /** The song's download record, or null when it has none. */
    public DownloadItem getDownloadItem(String hash) {
        if (TextUtils.isEmpty(hash)) {
            return null;
        }
        DownloadRecordDao dao = new DownloadRecordDao(context);
        List<DownloadItem> items = dao.queryByHash(hash);
        dao.close();
        return items.isEmpty() ? null : items.get(0);
    }

    /** Cancels the song's download: its record goes. */
    public void removeDownload(String hash) {
        if (TextUtils.isEmpty(hash)) {
            return;
        }
        active.remove(hash);
        DownloadRecordDao dao = new DownloadRecordDao(context);
        dao.deleteByHash(hash);
        dao.close();
    }

    /** The song's file is complete: its record is finished (status 1). */
    public void markDownloaded(DownloadItem item) {
        if (item == null || TextUtils.isEmpty(item.hash)) {
            return;
        }
        item.status = STATUS_DONE;
        save(item);
    }

    /** Drops the song's record and its file. */
    public void deleteSong(String hash) {
        if (TextUtils.isEmpty(hash)) {
            return;
        }
        active.remove(hash);
        DownloadRecordDao dao = new DownloadRecordDao(context);
        List<DownloadItem> items = dao.queryByHash(hash);
        for (DownloadItem item : items) {
            if (item.path != null) {
                new File(item.path).delete();
            }
        }
        dao.deleteByHash(hash);
        dao.close();
    }

    private File getSongDir() {
        File dir = new File(context.getFilesDir(), "songs");
        dir.mkdirs();
        return dir;
    }
}
