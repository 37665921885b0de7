/*
 * Turns two shapes of server song-list JSON into MobileLiveSongEntity lists. parseSongList reads
 * lower-case keys from data.lists; parseMixedSongList reads capitalised keys, picks the
 * high-quality or standard file of each song from its privilege values, and marks songs whose
 * chosen hash appears among the keys of data.mapPitch. Both skip entries without a positive id and
 * never return null: a parse error is printed and the songs read before it are returned.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.helpers;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.json.JsonFieldHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.MobileLiveSongEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.PrivilegeChecker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SongJsonParser {
    public static ArrayList<MobileLiveSongEntity> parseSongList(String response) {
        ArrayList<MobileLiveSongEntity> songList = new ArrayList<>();
        try {
            JSONObject jsonObj = new JSONObject(response);
            // A missing data object or lists array throws, which the catch below turns into an
            // empty list.
            JSONArray lists = jsonObj.getJSONObject("data").getJSONArray("lists");
            for (int i = 0; i < lists.length(); ++i) {
                JSONObject item = lists.getJSONObject(i);
                int songId = item.optInt("id");
                // optInt yields 0 for a missing or non-numeric id, so such entries are dropped
                // along with negative ids.
                if (songId > 0) {
                    MobileLiveSongEntity song = new MobileLiveSongEntity();
                    song.setSongName(item.optString("songName"));
                    song.setSongId(songId);
                    song.setSingerId(item.optInt("singerId"));
                    song.setSingerName(item.optString("singerName"));
                    song.setBitRate(item.optInt("bitRate"));
                    song.setPlayTime(item.optInt("playTime"));
                    song.setHashKey(item.optString("hashKey"));
                    song.setFileSize(item.optInt("fileSize"));
                    song.setComposeHash(item.optString("composeHash"));
                    songList.add(song);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return songList;
    }

    public static ArrayList<MobileLiveSongEntity> parseMixedSongList(String response) {
        ArrayList<MobileLiveSongEntity> songList = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(response);
            JSONObject data = root.getJSONObject("data");

            List<String> scoredHashes = null;
            // Only the keys of mapPitch are used, as the set of scored hashes; scoredHashes stays
            // null when mapPitch is absent or empty, which turns the score check off.
            JSONObject mapPitch = data.optJSONObject("mapPitch");
            if (mapPitch != null) {
                int capacity = mapPitch.length();
                if (capacity > 0) {
                    Iterator<?> keys = mapPitch.keys();
                    scoredHashes = new ArrayList<>(capacity);
                    
                    while (keys.hasNext()) {
                        scoredHashes.add((String) keys.next());
                    }
                }
            }

            JSONArray songsArray = data.getJSONArray("lists");
            for (int i = 0; i < songsArray.length(); ++i) {
                JSONObject songJson = songsArray.getJSONObject(i);
                int songId = songJson.optInt("ID");
                
                if (songId > 0) {
                    MobileLiveSongEntity song = new MobileLiveSongEntity();
                    song.setSongName(songJson.optString("SongName"));
                    song.setAlbumId(songJson.optInt("AlbumID"));
                    song.setSongId(songId);
                    song.setMixSongId(JsonFieldHelper.getFieldValue(songJson, "MixSongID"));
                    song.setSingerName(songJson.optString("SingerName"));
                    song.setType(songJson.optString("Type"));

                    String hqHash = songJson.optString("HQFileHash");
                    // Without an HQ hash the standard file fields are used, with the album
                    // privilege.
                    if (TextUtils.isEmpty(hqHash)) {
                        song.setBitRate(songJson.optInt("Bitrate"));
                        song.setPlayTime(songJson.optInt("Duration"));
                        song.setHashKey(songJson.optString("FileHash"));
                        song.setPrivilege(songJson.optInt("AlbumPrivilege", 0));
                    } else {
                        int hqPrivilege = songJson.optInt("A320Privilege", 0);
                        // Worked cases: hqAccess 1 or 2 takes the HQ fields with the A320
                        // privilege; hqAccess 0 or 3 defers to the album access, where 0 also
                        // takes the HQ fields with the A320 privilege and 1, 2 or 3 takes the
                        // standard fields with the album privilege. Any other access value in
                        // either check leaves bit rate, duration, hash and privilege unset.
                        int hqAccess = PrivilegeChecker.getPrivilegeType(hqPrivilege);
                        
                        if (hqAccess == 0 || hqAccess == 3) {
                            int albumPrivilege = songJson.optInt("AlbumPrivilege", 0);
                            int albumAccess = PrivilegeChecker.getPrivilegeType(albumPrivilege);
                            
                            if (albumAccess == 0) {
                                song.setBitRate(songJson.optInt("HQBitrate"));
                                song.setPlayTime(songJson.optInt("HQDuration"));
                                song.setHashKey(hqHash);
                                song.setPrivilege(hqPrivilege);
                            } else if (albumAccess == 1 || albumAccess == 2 || albumAccess == 3) {
                                song.setBitRate(songJson.optInt("Bitrate"));
                                song.setPlayTime(songJson.optInt("Duration"));
                                song.setHashKey(songJson.optString("FileHash"));
                                song.setPrivilege(albumPrivilege);
                            }
                        } else if (hqAccess == 1 || hqAccess == 2) {
                            song.setBitRate(songJson.optInt("HQBitrate"));
                            song.setPlayTime(songJson.optInt("HQDuration"));
                            song.setHashKey(hqHash);
                            song.setPrivilege(hqPrivilege);
                        }
                    }

                    // The check uses whichever hash the branch above chose, so a song is scored
                    // only if that exact hash is a mapPitch key; contains compares
                    // case-sensitively.
                    String songHash = song.getHashKey();
                    if (scoredHashes != null && !TextUtils.isEmpty(songHash) && scoredHashes.contains(songHash)) {
                        song.setHasScore(1);
                    }

                    songList.add(song);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return songList;
    }
}
