/*
 * Helpers over lists of songs identified by hash key: flagging the song now playing, testing
 * membership case-insensitively, and rebuilding a deduplicated list from cached JSON.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.helpers;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.MobileLiveSongEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SongListParser {
    public static ArrayList<MobileLiveSongEntity> markPlayingSong(ArrayList<MobileLiveSongEntity> songList) {
        String currentPlayingHash = MobileLiveStaticCache.getPlayingSongHash();
        // With no playing hash cached the isPlay flags are left as they were; otherwise every song
        // is set, true only for a case-insensitive hash match.
        if (!TextUtils.isEmpty(currentPlayingHash)) {
            for (MobileLiveSongEntity song : songList) {
                song.setIsPlay(currentPlayingHash.equalsIgnoreCase(song.getHashKey()));
            }
        }
        return songList;
    }

    public static boolean containsSong(ArrayList<MobileLiveSongEntity> songList, MobileLiveSongEntity targetSong) {
        for (MobileLiveSongEntity song : songList) {
            // Songs with a null hash never match, and a target with a null hash matches nothing.
            if (song.getHashKey() != null && song.getHashKey().equalsIgnoreCase(targetSong.getHashKey())) {
                return true;
            }
        }
        return false;
    }

    public static ArrayList<MobileLiveSongEntity> parseCachedSongs(String jsonString) {
        JSONArray songsArray = null;
        ArrayList<MobileLiveSongEntity> songList = new ArrayList<>();
        Gson gson = new Gson();

        try {
            // An unparsable string is printed and yields an empty list.
            songsArray = new JSONArray(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (songsArray != null) {
            for (int i = 0; i < songsArray.length(); ++i) {
                try {
                    // Each element must be an object wrapping the entity under "song"; an element
                    // that fails is skipped on its own, and a later entry with an already seen
                    // hash is dropped in favour of the first.
                    JSONObject jsonSong = (JSONObject) songsArray.get(i);
                    MobileLiveSongEntity song = gson.fromJson(
                            jsonSong.getJSONObject("song").toString(), MobileLiveSongEntity.class);
                    
                    if (!containsSong(songList, song)) {
                        // fallback size when the cached entry has none
                        if (song.getFileSize() == 0) {
                            song.setFileSize(3355443);
                        }
                        songList.add(song);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return songList;
    }
}
