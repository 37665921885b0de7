/*
 * Builds its list in code. onCreate sets a RecyclerView with a HotSongAdapter whose add listener
 * calls addSong, then loads the hot songs with a GET keyed by the session's kugouId. addSong posts
 * the song's hash, name and singer to the preset add path. When the answer is read as a success,
 * it marks the entity as preset and redraws the list; each failure path ends in showFailure, which
 * toasts the server's message or a default. The answers check isFinishing before touching the
 * page.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.HotSongAdapter;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.HotSongEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The star adds songs to the live's song list: the hot songs come from the server, and a song's
 * add button puts it on the list (it then shows as added).
 */
public class AddPlaySongActivity extends BaseUIActivity {

    /** Told when the star taps a song's add button. */
    public interface OnSongAddListener {
        void onSongAdd(HotSongEntity song);
    }

    private HotSongAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarEnabled(true);
        setTitle("添加歌曲");
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the listener, so a row's add button reaches addSong with that row's
        // entity.
        adapter = new HotSongAdapter(this, new OnSongAddListener() {
            @Override
            public void onSongAdd(HotSongEntity song) {
                addSong(song);
            }
        });
        list.setAdapter(adapter);
        setContentView(list);
        // Loading starts only after the adapter is set, so the answer always has an adapter to
        // fill.
        loadHotSongs();
    }

    /**
     * A fresh object on each call, since addSong adds its own keys to the one it gets.
     */
    private JSONObject params() {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", UserSession.getKugouId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /** The hot songs: the answer's data is their list (or data.list). */
    private void loadHotSongs() {
        // Only onSuccess is handled in this callback.
        new BaseHttpProtocol(this).requestGet("/mfx/star/song/hot/list", params(), new BaseHttpProtocol.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // The answer can arrive after the page has closed; this check keeps it from
                // updating a finishing activity's adapter.
                if (isFinishing()) {
                    return;
                }
                JSONArray array = null;
                try {
                    JSONObject answer = new JSONObject(TextUtils.isEmpty(response) ? "{}" : response);
                    array = answer.optJSONArray("data");
                    JSONObject data = answer.optJSONObject("data");
                    if (array == null && data != null) {
                        array = data.optJSONArray("list");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If the JSON was bad or held no array, songs is null and the adapter is given
                // null.
                List<HotSongEntity> songs = array != null ? JsonHelper.fromJsonList(array.toString(), HotSongEntity.class) : null;
                adapter.setSongs(songs);
            }
        });
    }

    private void addSong(final HotSongEntity song) {
        JSONObject params = params();
        try {
            params.put("songHash", song.getSongHash());
            params.put("songName", song.getSongName());
            params.put("singerName", song.getSinger());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new BaseHttpProtocol(this).requestPost("/mfx/star/song/preset/add", params, new BaseHttpProtocol.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // readAnswer splits the answer between the fail callback, whose msg goes to
                // showFailure, and the data handler.
                CoreProtocol.readAnswer(response, new CoreProtocol.FailCallback() {
                    @Override
                    public void onFail(int errorCode, String msg) {
                        showFailure(msg);
                    }
                }, new CoreProtocol.DataHandler() {
                    @Override
                    public void onData(JSONObject data) {
                        if (isFinishing()) {
                            return;
                        }
                        // The tapped entity is marked in place and the whole list redrawn, so its
                        // row shows as added.
                        song.setPreset(true);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                showFailure(errorMessage);
            }

            @Override
            public void onNetworkError() {
                // A network error carries no message, so a fixed one is shown.
                showFailure("网络未连接，请联网后再试");
            }
        });
    }

    private void showFailure(String msg) {
        if (!isFinishing()) {
            // An empty message from the server falls back to the default text.
            FxToast.show(this, TextUtils.isEmpty(msg) ? "添加失败，请稍后再试" : msg);
        }
    }
}
