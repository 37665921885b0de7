/*
 * Tests PresetSongPresenter's recommended-song load against a LocalServer. Each view callback
 * writes one distinct string into an AtomicReference, which the test waits on with
 * LocalServer.await. It then asserts the string and the path the presenter asked for.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.presenter;

import android.app.Application;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.SongListBaseEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static com.zaltatro.fanxing.allinone.base.net.agent.LocalServer.await;
import static org.junit.Assert.assertEquals;

/**
 * The hot-song picker's list: a page of recommended songs is asked of the server and reaches the
 * list view, each song marked as picked from the recommendations (sourceType 2).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PresetSongPresenterTest {

    /**
     * A new server for each test, started in setUp and stopped in tearDown.
     */
    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void recommendedSongsReachTheList() {
        // Only a default answer is set, so whatever path the presenter asks for gets this list;
        // the path is checked afterwards through server.path.
        server.answer = "{\"status\":1,\"data\":{\"list\":[{\"songName\":\"晴天\",\"singerName\":\"周杰伦\",\"hash\":\"H1\"}]}}";
        // An AtomicReference lets the callback hand its result to the test thread, whichever
        // thread it runs on.
        final AtomicReference<String> result = new AtomicReference<>();
        PresetSongPresenter presenter = new PresetSongPresenter(RuntimeEnvironment.getApplication());
        presenter.setSongListView(new PresetSongPresenter.SongListView() {
            @Override
            public void onSongListLoaded(List<SongListBaseEntity> songs) {
                // Packs the count, the first name and the sourceType into one string. "1 晴天 2"
                // means one song, its name from the answer, and sourceType 2, which does not come
                // from the answer because the answer has none.
                result.set(songs.size() + " " + songs.get(0).songName + " " + songs.get(0).sourceType);
            }

            @Override
            public void onLoadFail(boolean fromCache, Integer errorCode, String errorMsg) {
                // The failure callbacks write their own strings, so a wrong outcome shows in the
                // assertion message rather than as a timeout with no result.
                result.set("fail " + errorCode);
            }

            @Override
            public void onLoadNetworkError() {
                result.set("network error");
            }

            @Override
            public void onLoadEmpty(boolean isCache, long lastUpdateTime) {
                result.set("empty");
            }

            // Callbacks that do not end a load are left empty.
            @Override
            public void onSearchKeyword(String keyword) {
            }

            @Override
            public void onPresetCountChanged(int count) {
            }

            @Override
            public void onLoadSuccess(int addFinish, boolean isCache, long lastUpdateTime) {
            }

            @Override
            public void onSongItemChanged(SongListBaseEntity songListEntity, int pos) {
            }

            @Override
            public void onLoadingChanged(boolean loading) {
            }
        });
        presenter.loadSongList(1, 20);
        await(result);
        assertEquals("1 晴天 2", result.get());
        // server.path holds the path of the request the server received.
        assertEquals("/vodcenter/hot/songs/recommend.json", server.path);
    }
}
