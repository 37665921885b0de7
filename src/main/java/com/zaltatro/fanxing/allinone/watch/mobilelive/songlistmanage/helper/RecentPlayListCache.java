/*
 * Keeps a capped list of recently played songs in memory, backed by a JSON file in the app's files
 * directory. The list is loaded lazily on first use by addSong or getSongs, and every change
 * rewrites the whole file. Both public methods take one lock before touching the list, so the
 * process-wide instance can be used from several threads.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.helper;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.common.utils.FileUtils;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.MobileLiveSongEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecentPlayListCache {

    /**
     * The holder class creates the single instance on the first call to getInstance, and class
     * loading makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final RecentPlayListCache INSTANCE = new RecentPlayListCache();
    }

    private RecentPlayListCache() {
    }

    public static RecentPlayListCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Null until first loaded; after that it is the live list in play order, oldest first.
     */
    private ArrayList<MobileLiveSongEntity> songs;
    private final Object lock = new Object();

    public void addSong(final Context context, int songId, String songName, String singerName, String hashKey) {
        // Songs missing an id, name, singer or hash key are ignored, and nothing is written.
        if (songId <= 0 || TextUtils.isEmpty(songName) || TextUtils.isEmpty(singerName) || TextUtils.isEmpty(hashKey)) {
            return;
        }
        MobileLiveSongEntity song = new MobileLiveSongEntity();
        song.setSongId(songId);
        song.setSongName(songName);
        song.setSingerName(singerName);
        song.setHashKey(hashKey);
        synchronized (lock) {
            if (songs == null) {
                songs = loadFromFile(context);
            }
            // 移除已存在的同 id 歌曲
            Iterator<MobileLiveSongEntity> iterator = songs.iterator();
            // Dropping the old entry means a replayed song moves to the end as the newest entry
            // instead of appearing twice.
            while (iterator.hasNext()) {
                MobileLiveSongEntity e = iterator.next();
                if (e != null && e.getSongId() == song.getSongId()) {
                    iterator.remove();
                    break;
                }
            }
            // Keeps at most 50 entries: at 50, the new song is appended (51) and the oldest at
            // index 0 is dropped, giving 50 again.
            if (songs.size() < 50) {
                songs.add(song);
            } else {
                songs.add(song);
                // 超出上限时移除最早的记录
                songs.remove(0);
            }
            saveToFile(context);
        }
    }

    public ArrayList<MobileLiveSongEntity> getSongs(Context context) {
        // Callers get a copy, so changing it does not touch the cached list.
        ArrayList<MobileLiveSongEntity> list = new ArrayList<>();
        synchronized (lock) {
            if (songs == null) {
                songs = loadFromFile(context);
                if (songs == null) {
                    songs = new ArrayList<>();
                }
            }
            if (songs.size() > 0) {
                list.addAll(songs);
            }
        }
        return list;
    }

    private ArrayList<MobileLiveSongEntity> loadFromFile(Context context) {
        String filePath = context.getFilesDir().getPath() + "/RecentPlayList.txt";
        String json = new String(FileUtils.readBytes(filePath));
        return fromJson2(json);
    }

    private void saveToFile(Context context) {
        // An empty list is never written, so the file keeps its previous contents.
        if (songs == null || songs.size() <= 0) {
            return;
        }
        String json = toJson2(songs);
        String filePath = context.getFilesDir().getPath() + "/RecentPlayList.txt";
        FileUtils.writeBytes(filePath, json.getBytes());
    }

    private String toJson2(ArrayList<MobileLiveSongEntity> songs) {
        String json = "";
        if (songs != null && songs.size() > 0) {
            try {
                Gson gson = new Gson();
                json = gson.toJson(songs);
            } catch (Exception e) {
                // 忽略序列化异常，返回空字符串
            }
        }
        return json;
    }

    private ArrayList<MobileLiveSongEntity> fromJson2(String json) {
        ArrayList<MobileLiveSongEntity> songs = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                songs = gson.fromJson(json, new TypeToken<List<MobileLiveSongEntity>>() {
                }.getType());
            } catch (Exception e) {
                // 忽略解析异常，返回默认空列表
            }
        }
        // A missing file, blank text or bad JSON all end up as an empty list, so callers never get
        // null from here.
        return songs == null ? new ArrayList<MobileLiveSongEntity>() : songs;
    }
}
