/*
 * Searches songs by name and marks which results are already preset in the current room, reporting
 * through LoadCallback. loadSongList sends the search, parses the reply's data.lists into song
 * entities and, if any are found, passes them to checkPresetStatus, which asks for each song's
 * preset status and sets the preset flag before calling onLoaded. Failures report errorType 1 for
 * the search step and 2 for the status step. An empty result skips the status request.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.network.callback.ListResponseCallback;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.misc.PresetStatusProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.misc.SearchCorrectionRequest;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.entity.PresetStatusInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.MobileLiveSongEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SongListLoader {
    /**
     * onLoadFail carries the server's error code and message, while onLoadError signals a network
     * error; both receive the errorType of the step that failed.
     */
    public interface LoadCallback {
        void onLoaded(ArrayList<MobileLiveSongEntity> songs, boolean isFromCache, long lastModified);
        void onLoadFail(boolean isFromCache, Integer errorCode, String errorMessage, int errorType);
        void onLoadError(int errorType);
    }

    public void loadSongList(final Context context, String songName, final LoadCallback callback) {
        new SearchCorrectionRequest(context).searchCorrection(songName, 1, 20, 0, new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                ArrayList<MobileLiveSongEntity> songs = parseSongs(response);
                if (songs == null) {
                    // A reply that could not be read at all is reported as a search failure with
                    // no code or message.
                    onFail(null, null);
                    return;
                }
                if (songs.size() == 0) {
                    // Finding no songs is still a success: the callback gets the empty list and no
                    // status request is made.
                    if (callback != null) {
                        callback.onLoaded(songs, isFromCache(), getLastUpdateTime());
                    }
                    return;
                }
                checkPresetStatus(context, songs, callback);
            }

            // Items with a missing or non-positive id are skipped. If parsing fails partway, the
            // items read so far are still returned; a reply without data.lists gives null.
            private ArrayList<MobileLiveSongEntity> parseSongs(String response) {
                ArrayList<MobileLiveSongEntity> songs = new ArrayList<>();
                JSONArray array = null;
                try {
                    array = new JSONObject(response).getJSONObject("data").getJSONArray("lists");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        // optInt gives 0 for a missing or non-numeric id, so such items fall under
                        // the skip below.
                        int songId = item.optInt("id");
                        if (songId <= 0) {
                            continue;
                        }
                        MobileLiveSongEntity entity = new MobileLiveSongEntity();
                        entity.setSongName(item.optString("songName"));
                        entity.setSongId(songId);
                        entity.setSingerId(item.optInt("singerId"));
                        entity.setSingerName(item.optString("singerName"));
                        entity.setBitRate(item.optInt("bitRate"));
                        entity.setPlayTime(item.optInt("playTime"));
                        entity.setHashKey(item.optString("hashKey"));
                        entity.setComposeHash(item.optString("composeHash"));
                        entity.setType(item.optString("Type"));
                        songs.add(entity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (array == null) {
                        return null;
                    }
                }
                return songs;
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    callback.onLoadError(1);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onLoadFail(isFromCache(), errorCode, errorMessage, 1);
                }
            }
        });
    }

    private void checkPresetStatus(Context context, final ArrayList<MobileLiveSongEntity> songs, final LoadCallback callback) {
        // Ids are sent in the same order as the songs, and the reply is matched back to them by
        // position.
        ArrayList<Integer> songIds = new ArrayList<>();
        for (MobileLiveSongEntity song : songs) {
            songIds.add(song.getSongId());
        }
        new PresetStatusProtocol(context).requestPresetStatus(LoginUser.getRoomId(), songIds, new ListResponseCallback<PresetStatusInfo>() {
            @Override
            public void onSuccess(List<PresetStatusInfo> list) {
                if (list != null && list.size() > 0) {
                    int listSize = list.size();
                    int songsSize = songs.size();
                    // Each status applies by index: song i is preset only when status i has the
                    // same id and status 1. For songs [5, 7] and statuses [{5, 1}], song 5 becomes
                    // preset and song 7 keeps its existing flag, since no status sits at its
                    // index.
                    for (int i = 0; i < songsSize; i++) {
                        MobileLiveSongEntity songEntity = songs.get(i);
                        if (songEntity == null) {
                            continue;
                        }
                        if (i < listSize) {
                            PresetStatusInfo statusInfo = list.get(i);
                            songEntity.setPreset(statusInfo.songId == songEntity.getSongId()
                                    && statusInfo.status == 1);
                        }
                    }
                } else {
                    // A null or empty status list clears the preset flag on every song.
                    for (int i = 0; i < songs.size(); i++) {
                        songs.get(i).setPreset(false);
                    }
                }
                if (callback != null) {
                    // The same list given to checkPresetStatus is passed on, now with its preset
                    // flags set.
                    callback.onLoaded(songs, isFromCache(), getLastUpdateTime());
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (callback != null) {
                    // When the status step fails, the search results are not delivered; the
                    // callback only gets the error.
                    callback.onLoadFail(isFromCache(), errorCode, errorMessage, 2);
                }
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    callback.onLoadError(2);
                }
            }
        });
    }
}
