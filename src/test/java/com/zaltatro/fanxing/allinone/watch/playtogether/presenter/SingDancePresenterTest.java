/*
 * Checks that a presenter, given a reward update before any list page has loaded, fetches the
 * reward's detail from a local server and places it in its tab list behind a header entry. TabView
 * stands in for the screen. Its only callback the test reads is updateRange, which it records in
 * an AtomicReference that the test waits on before asserting. The server answers every path with
 * one reward JSON whose rewardId matches the update's.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.presenter;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.RewardUpdateEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.contract.PlayTogetherContract2;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.InteractStatusEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PtTabListUiEntity;
import com.zaltatro.fanxing.allinone.watch.songsquare.entity.RewardModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static com.zaltatro.fanxing.allinone.base.net.agent.LocalServer.await;
import static org.junit.Assert.assertEquals;

/**
 * The sing and dance tab's list: a reward that the socket announces before the first page came
 * goes in after the song square header.
 */
@RunWith(RobolectricTestRunner.class)
public class SingDancePresenterTest {

    /**
     * Local server that the presenter's detail request reaches. setUp builds a fresh one for each
     * test and tearDown stops it.
     */
    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
        // The canned body carries rewardId 5, matching the update's id, which the list's second
        // entry is checked against.
        server.answer = "{\"rewardId\":5,\"userId\":7,\"status\":1}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aRewardAnnouncedBeforeTheFirstPageGoesInAfterTheHeader() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Stays null until the presenter calls updateRange, so waiting on it orders the assertions
        // after the list change.
        AtomicReference<int[]> range = new AtomicReference<>();
        SingDancePresenter presenter = new SingDancePresenter(new TabView(activity, range));
        RewardUpdateEntity update = new RewardUpdateEntity();
        update.rewardId = 5;
        update.rewardType = 1;
        update.tabIds.add(1);

        // With the second argument true, the presenter is expected to request the detail path
        // checked below.
        presenter.updateReward(update, true);
        // Blocks until updateRange has set the reference, since the detail answer arrives
        // asynchronously.
        await(range);

        assertEquals("/fxservice/activity/songsquare/reward/detail", server.path);
        List<PtTabListUiEntity> list = presenter.getTabList();
        // Two entries: a header of ui type 2 at index 0 and the reward at index 1, so
        // updateRange's start of 1 points just past the header.
        assertEquals(2, list.size());
        assertEquals(2, list.get(0).getUiType());
        assertEquals(5L, ((RewardModel) list.get(1).getData()).rewardId);
        assertEquals(1, range.get()[0]);
    }

    /**
     * Stub view whose list callbacks are no-ops, except updateRange. getActivity4 hands the
     * presenter the Robolectric activity and isLoading always reports false.
     */
    private static class TabView implements PlayTogetherContract2.PlayTogetherView {
        private final Activity activity;
        private final AtomicReference<int[]> range;

        TabView(Activity activity, AtomicReference<int[]> range) {
            this.activity = activity;
            this.range = range;
        }

        @Override
        public void setItems(List<PtTabListUiEntity> list, InteractStatusEntity bottomEntity) {
        }

        @Override
        public void addItem(InteractStatusEntity bottomEntity) {
        }

        @Override
        public void updateItem(int position, PtTabListUiEntity tabListUiEntity) {
        }

        @Override
        public void clearList() {
        }

        @Override
        public void updateRange(int start, int itemCount) {
            // Records both start and count, though only start is asserted.
            range.set(new int[]{start, itemCount});
        }

        @Override
        public void removeItem(InteractStatusEntity bottomEntity) {
        }

        @Override
        public void removeRange(int start, int count) {
        }

        @Override
        public void showEmpty() {
        }

        @Override
        public void hideEmpty() {
        }

        @Override
        public Activity getActivity4() {
            return activity;
        }

        @Override
        public boolean isLoading() {
            return false;
        }
    }
}
