/*
 * Keeps a local copy of one cloud song list, chosen by owner, name and type, as a map from song
 * hash to server file id together with the list's id and version. It also adds songs to that list
 * and removes them on the server. On creation it loads a stored parcel file in the background,
 * then refreshes: a known list id leads to a version check, an unknown one to a lookup of all
 * lists, and a changed list is then paged in song by song. contains, put and remove start another
 * refresh once ten minutes have passed. download and removeFile merge repeated requests per hash
 * through pendingFiles and report their results as CloudMusicFileEvent posts.
 */
package com.zaltatro.fanxing.modul.mobilelive.favorite;

import android.os.Parcel;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.utils.FileDeleteUtils;
import com.zaltatro.fanxing.allinone.common.utils.FileUtils;
import com.zaltatro.fanxing.allinone.watch.cloudlist.CloudLMListRequest;
import com.zaltatro.fanxing.allinone.watch.cloudlist.CloudCollectRequest;
import com.zaltatro.fanxing.allinone.watch.cloudlist.CloudSongCancelRequest;
import com.zaltatro.fanxing.allinone.watch.cloudlist.CloudSongListRequest;
import com.zaltatro.fanxing.allinone.watch.cloudlist.CloudVersionRequest;
import com.zaltatro.fanxing.allinone.watch.cloudlist.entity.CloudMusicLMList;
import com.zaltatro.fanxing.allinone.watch.cloudlist.entity.CloudMusicLMListData;
import com.zaltatro.fanxing.allinone.watch.cloudlist.entity.CloudMusicVersionData;
import com.zaltatro.fanxing.allinone.watch.cloudlist.entity.CloudSong;
import com.zaltatro.fanxing.allinone.watch.cloudmusic.entity.CloudMusicFileEvent;
import com.zaltatro.fanxing.allinone.watch.cloudmusic.entity.CloudMusicListFile;
import com.zaltatro.fanxing.core.common.base.LoginNavigator;
import com.zaltatro.fanxing.modul.mobilelive.favorite.event.FavoriteChangedEvent;
import com.zaltatro.shortvideo.common.executor.ThreadExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FavoriteCache {

    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile FavoriteCache instance;
    public static FavoriteCache getInstance() {
        if (null == instance) {
            synchronized (FavoriteCache.class) {
                if (null == instance) {
                    instance = new FavoriteCache();
                }
            }
        }
        return instance;
    }

    /**
     * -1 means no list is known yet. While either this or listVersion is -1, download and
     * removeFile look the list up before sending anything.
     */
    private int listId = -1;
    private int listVersion = -1;
    /**
     * Set by the first page of fetchSongs and cleared when the last page or an error arrives, so a
     * second sync is refused while one is running.
     */
    private boolean syncing;
    /**
     * Records when the last refresh started. A failed background request resets it to 0, which
     * makes the ten-minute check in contains, put and remove pass at once, so the next call
     * retries.
     */
    private long lastSyncTime = 0;

    /**
     * Every access to the map locks on the map itself. The loader, fetchSongs and saveToFile also
     * read or set listId and listVersion inside that same lock, so the three stay consistent with
     * each other on disk.
     */
    private final HashMap<String, Integer> fileIds = new HashMap<>();
    /**
     * Maps a hash to a queued follow-up request. A key being present means a request for that hash
     * is in flight, and a non-null value is the latest repeat request, which runs when the current
     * one ends.
     */
    private final HashMap<String, CloudMusicListFile> pendingFiles = new HashMap<>();

    private FavoriteCache() {
        // When the file exists, refresh runs only after it has been read, so the first version
        // check sees the stored list id. With no file, refresh runs at once with listId -1 and so
        // looks up the lists.
        final File infoFile = new File(getCacheDir(), "info.cfg");
        if (infoFile.exists()) {
            ThreadExecutor.ASYNC.execute(new Runnable() {
                @Override
                public void run() {
                    byte[] data = FileUtils.readBytes(infoFile.getPath());

                    Parcel parcel = Parcel.obtain();
                    try {
                        // The read order matches saveToFile: list id, version, then the map. Any
                        // failure deletes the file and keeps whatever fields were read before it.
                        parcel.unmarshall(data, 0, data.length);
                        parcel.setDataPosition(0);

                        int count;
                        synchronized (fileIds) {
                            listId = parcel.readInt();
                            listVersion = parcel.readInt();

                            parcel.readMap(fileIds, Parcel.class.getClassLoader());
                            count = fileIds.size();
                        }

                        // Listeners are told only when at least one song was loaded.
                        if (count > 0) {
                            EventBus2.getInstance().post(new FavoriteChangedEvent());
                        }
                    } catch (Exception ignore) {
                        FileUtils.deleteFile(infoFile.getPath());
                    } finally {
                        parcel.recycle();
                    }
                    refresh();
                }
            });
        } else {
            refresh();
        }
    }

    /**
     * Chooses the cheaper version check when a list id is known and a full list lookup otherwise.
     * The timestamp marks when the request starts, not when it finishes.
     */
    private void refresh() {
        if (listId >= 0) {
            checkVersion();
        } else {
            fetchFavoriteList(null);
        }
        lastSyncTime = System.currentTimeMillis();
    }

    private void checkVersion() {
        new CloudVersionRequest().request(new CloudVersionRequest.CloudVersionCallback() {
            @Override
            public void onSuccess(CloudMusicVersionData data) {
                // Any mismatch re-fetches every song from page 1 into a fresh map. This includes
                // -1, which comes back when the list id is missing from the response.
                int version = findVersion(data, listId);
                if (version != listVersion) {
                    fetchSongs(listId, version, 1, new HashMap<String, Integer>(), null);
                }
            }

            @Override
            public void onError() {
                lastSyncTime = 0;
            }
        });
    }

    private void fetchFavoriteList(final FavoriteListCallback callback) {
        new CloudLMListRequest().request(new CloudLMListRequest.CloudLMListCallback() {

            @Override
            public void onSuccess(CloudMusicLMListData data) {
                CloudMusicLMList favorite = null;
                if (null != data) {
                    favorite = findFavoriteList(data);
                }
                if (null != favorite) {
                    int version = favorite.getmListFMVersion();
                    int id = favorite.getmListID();
                    // A re-sync happens when no list was known, when a list with another id was
                    // found, or when the version moved. Otherwise the cached map is current and
                    // the callback receives the ids directly.
                    if (listId < 0 || id != listId || version != listVersion) {
                        fetchSongs(id, version, 1, new HashMap<String, Integer>(), callback);
                    } else if (null != callback) {
                        callback.onListReady(id, version);
                    }
                } else if (null != callback) {
                    callback.onListReady(-1, -1);
                }
            }

            @Override
            public void onError() {
                if (null != callback) {
                    callback.onListReady(-1, -1);
                } else {
                    // Only a background sync, which has no callback, resets the timer for a retry.
                    // A caller instead learns of the failure through (-1, -1).
                    lastSyncTime = 0;
                }
            }
        });
    }

    /**
     * Collects every page's hash-to-file-id pairs into map, then swaps them into fileIds in one
     * locked step, so readers never see a half-loaded list.
     */
    private void fetchSongs(final int id, final int version, final int page, final HashMap<String, Integer> map, final FavoriteListCallback callback) {
        // Only the first page checks and sets syncing, so later pages of the same sync pass
        // through. A new sync started meanwhile returns at once, reporting (-1, -1) to its callback.
        if (page == 1) {
            if (syncing) {
                if (null != callback) {
                    callback.onListReady(-1, -1);
                }
                return;
            }
            syncing = true;
        }

        new CloudSongListRequest().request(id, new CloudSongListRequest.CloudSongListCallback() {

            @Override
            public void onSongs(List<CloudSong> data) {
                if (null != data && data.size() > 0) {
                    for (CloudSong song : data) {
                        map.put(song.getHash(), song.getFileid());
                    }

                    // a full page may be followed by more songs
                    if (data.size() >= 300) {
                        // Example: page 1 returns 300 songs, so page 2 is requested; it returns
                        // 120, which ends the loop with 420 entries. A list of exactly 300 songs
                        // asks for page 2, gets an empty result and then commits.
                        fetchSongs(id, version, page + 1, map, callback);
                        return;
                    }
                }

                synchronized (fileIds) {
                    listId = id;
                    listVersion = version;
                    fileIds.clear();
                    fileIds.putAll(map);
                }

                // A sync started by a caller reports through its callback, while a background sync
                // posts FavoriteChangedEvent instead.
                if (null != callback) {
                    callback.onListReady(id, version);
                } else {
                    EventBus2.getInstance().post(new FavoriteChangedEvent());
                }

                syncing = false;

                saveToFile();
            }

            @Override
            public void onError() {
                // An error on any page drops the collected map, so fileIds keeps its previous
                // contents.
                syncing = false;
                if (null != callback) {
                    callback.onListReady(-1, -1);
                } else {
                    lastSyncTime = 0;
                }
            }
        }, page);
    }

    /**
     * Runs on the background executor and copies the fields into the parcel under the fileIds
     * lock. If marshalling fails, an empty byte array is written instead.
     */
    private void saveToFile() {
        ThreadExecutor.ASYNC.execute(new Runnable() {
            @Override
            public void run() {
                byte[] data;

                Parcel parcel = Parcel.obtain();
                try {
                    synchronized (fileIds) {
                        parcel.writeInt(listId);
                        parcel.writeInt(listVersion);

                        parcel.writeMap(fileIds);
                    }

                    data = parcel.marshall();
                } catch (Exception ex) {
                    data = new byte[0];
                } finally {
                    parcel.recycle();
                }

                FileUtils.writeBytes(new File(getCacheDir(), "info.cfg").getPath(), data);
            }
        });
    }

    private CloudMusicLMList findFavoriteList(CloudMusicLMListData data) {
        if (null != data) {
            ArrayList<CloudMusicLMList> lists = data.getmLMLists();
            if (null != lists) {
                for (CloudMusicLMList list : lists) {
                    // Matches only when the response belongs to the logged-in user and the list
                    // has the fixed name and type 0. The first match wins.
                    if (null != list && LoginUser.getUserId() == data.getUserId() && list.getmListName().equals("我喜欢") && list.getListType() == 0) {
                        return list;
                    }
                }
            }
        }
        return null;
    }

    private int findVersion(CloudMusicVersionData data, int listId) {
        if (data != null && null != data.getListEntities()) {
            for (CloudMusicVersionData.VersionEntity item : data.getListEntities()) {
                if (item.getListId() == listId) {
                    return item.getVersion();
                }
            }
        }
        return -1;
    }

    private static String getCacheDir() {
        try {
            // Exceptions from the directory lookup are caught here, so the constructor and
            // saveToFile do not throw from this step.
            File directory = FileDeleteUtils.getFileDir(LoginNavigator.getContext(), "favorites");
            if (!directory.exists()) {
                directory.mkdirs();
            }
            return directory.getAbsolutePath();
        } catch (Exception e) {
            return "";
        }
    }

    public boolean contains(String hash) {
        if (null == hash) return false;
        // A gap of 600000 ms or more since the last refresh started triggers a new one before the
        // lookup. The lookup itself still answers from the current map.
        if (System.currentTimeMillis() - lastSyncTime >= 10 * 60 * 1000) {
            refresh();
        }
        synchronized (fileIds) {
            return fileIds.containsKey(hash);
        }
    }

    private void put(String hash, int id) {
        if (null == hash) return;
        synchronized (fileIds) {
            fileIds.put(hash, id);
        }
        // put and remove follow a change the server has confirmed. They update the map at once and
        // write it to disk instead of waiting for the next sync.
        if (System.currentTimeMillis() - lastSyncTime >= 10 * 60 * 1000) {
            refresh();
        }
        saveToFile();
    }

    private void remove(String hash) {
        if (null == hash) return;
        synchronized (fileIds) {
            fileIds.remove(hash);
        }
        if (System.currentTimeMillis() - lastSyncTime >= 10 * 60 * 1000) {
            refresh();
        }
        saveToFile();
    }

    // req_type 1 asks to add the file again, 2 to remove it again
    private boolean markRequestType(CloudMusicListFile file, boolean download) {
        // Returns true when a request for the hash is already running; the file is then queued,
        // replacing any earlier queued file, so only the newest intent runs next. Returns false
        // after claiming the hash for the caller.
        synchronized (pendingFiles) {
            if (pendingFiles.containsKey(file.getmFileHash())) {
                file.req_type = download ? 1 : 2;
                pendingFiles.put(file.getmFileHash(), file);
                return true;
            } else {
                // An empty entry marks this hash as in flight, so later calls are coalesced.
                pendingFiles.put(file.getmFileHash(), null);
                return false;
            }
        }
    }

    private CloudMusicListFile removePending(String hash) {
        synchronized (pendingFiles) {
            return pendingFiles.remove(hash);
        }
    }

    /**
     * Runs a queued follow-up and returns true. It returns false for null, which means the
     * in-flight marker had no later request, and for any other req_type, so callers then post
     * their own result.
     */
    private boolean handlePending(CloudMusicListFile data) {
        if (null == data) {
            return false;
        } else {
            if (data.req_type == 1) {
                download(data);
                return true;
            } else if (data.req_type == 2) {
                removeFile(data);
                return true;
            }
        }

        return false;
    }

    /**
     * The list must be known first. If it is not, the list is looked up and this method runs again
     * once it is ready, or a failure event is posted if no list exists. Events from here carry
     * true as the first flag and false from removeFile, and the second flag is true only on
     * success.
     */
    public void download(final CloudMusicListFile data) {
        if (null == data) return;

        if (listId == -1 || listVersion == -1) {
            fetchFavoriteList(new FavoriteListCallback() {
                @Override
                public void onListReady(int id, int version) {
                    if (id == -1 || version == -1) {
                        EventBus2.getInstance().post(new CloudMusicFileEvent(true, false, data.getmFileHash()));
                    } else {
                        download(data);
                    }
                }
            });
            return;
        }

        if (markRequestType(data, true)) {
            return;
        }

        new CloudCollectRequest().addSong(listId, listVersion, data, new CloudCollectRequest.CloudCollectCallback() {
            @Override
            public void onSuccess(CloudSong data1, int pos) {
                if (null != data1) {
                    put(data1.getHash(), data1.getFileid());

                    CloudMusicListFile next = removePending(data1.getHash());
                    // If a different request was queued for the hash, it runs and reports its own
                    // result; if nothing was queued, the success is posted.
                    if (next != data) {
                        if (!handlePending(next)) {
                            EventBus2.getInstance().post(new CloudMusicFileEvent(true, true, data1.getHash()));
                        }
                    }
                } else {
                    // A null song counts as a failure. The pending entry is still released, so the
                    // hash is not left blocked for later requests.
                    CloudMusicListFile next = removePending(data.getmFileHash());
                    if (next != data && !handlePending(next)) {
                        EventBus2.getInstance().post(new CloudMusicFileEvent(true, false, data.getmFileHash()));
                    }
                }
            }

            @Override
            public void onError() {
                CloudMusicListFile next = removePending(data.getmFileHash());
                if (next != data) {
                    if (!handlePending(next)) {
                        EventBus2.getInstance().post(new CloudMusicFileEvent(true, false, data.getmFileHash()));
                    }
                }
            }
        });
    }

    /**
     * Follows the same steps as download: it needs the list first, merges repeated requests
     * through pendingFiles, and then removes the song by the server file id stored in fileIds.
     */
    public void removeFile(final CloudMusicListFile data) {
        if (null == data) return;

        if (listId == -1 || listVersion == -1) {
            fetchFavoriteList(new FavoriteListCallback() {
                @Override
                public void onListReady(int id, int version) {
                    if (id == -1 || version == -1) {
                        EventBus2.getInstance().post(new CloudMusicFileEvent(false, false, data.getmFileHash()));
                    } else {
                        removeFile(data);
                    }
                }
            });
            return;
        }

        if (markRequestType(data, false)) {
            return;
        }

        Integer id;
        synchronized (fileIds) {
            id = fileIds.get(data.getmFileHash());
        }

        // A hash with no stored id, or with an id of 0 or less, is not on the cached list, so it
        // is treated as already removed: the claim on the hash is released and success is posted.
        if (null == id || id <= 0) {
            removePending(data.getmFileHash());
            EventBus2.getInstance().post(new CloudMusicFileEvent(false, true, data.getmFileHash()));
            return;
        }

        new CloudSongCancelRequest().removeSong(listId, listVersion, id, data.getmFileHash(), new CloudCollectRequest.CloudCollectCallback() {
            @Override
            public void onSuccess(CloudSong data1, int pos) {
                if (null != data1) {
                    remove(data1.getHash());

                    CloudMusicListFile next = removePending(data1.getHash());
                    if (next != data) {
                        if (!handlePending(next)) {
                            EventBus2.getInstance().post(new CloudMusicFileEvent(false, true, data1.getHash()));
                        }
                    }
                } else {
                    CloudMusicListFile next = removePending(data.getmFileHash());
                    if (next != data && !handlePending(next)) {
                        EventBus2.getInstance().post(new CloudMusicFileEvent(false, false, data.getmFileHash()));
                    }
                }
            }

            @Override
            public void onError() {
                CloudMusicListFile next = removePending(data.getmFileHash());
                if (next != data) {
                    if (!handlePending(next)) {
                        EventBus2.getInstance().post(new CloudMusicFileEvent(false, false, data.getmFileHash()));
                    }
                }
            }
        });
    }

    /**
     * Receives the list id and version after a lookup or sync. It receives (-1, -1) when no list
     * is available, a request failed, or a sync was already running.
     */
    public interface FavoriteListCallback {
        void onListReady(int listId, int listVersion);
    }

}
