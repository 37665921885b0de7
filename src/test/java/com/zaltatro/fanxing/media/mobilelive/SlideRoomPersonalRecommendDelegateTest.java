/*
 * Points the delegate's requests at a LocalServer and gives it a Host, a SlideRoomHost that starts
 * with one room (room 5, kugou 6) at position 0 and records what the delegate hands back. After
 * each loadNextPage the test waits on Host.changed, which only onDataChange and onDataRequestFail
 * set, so the wait ends on either outcome. The first test checks that a page lands in the cache,
 * not in the current list, and that the request names the watched room. The second checks that a
 * failed first page is asked for again.
 */
package com.zaltatro.fanxing.media.mobilelive;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity;
import com.zaltatro.fanxing.entity.PageLoadInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static com.zaltatro.fanxing.allinone.base.net.agent.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The personal-recommend slide list: the first page of rooms goes to the next-page cache while the
 * room being watched stays the current list, and later pages are opened for loading.
 */
@RunWith(RobolectricTestRunner.class)
public class SlideRoomPersonalRecommendDelegateTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        // Each test sets this server's answer or status and reads back the query it received.
        server = new LocalServer("/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstPageGoesToTheNextPageCache() {
        // Two rooms, 11 then 12, with hasNextPage 1; both should reach the cache in that order.
        server.answer = "{\"status\":1,\"data\":{\"hasNextPage\":1,\"list\":"
                + "[{\"roomId\":11,\"kugouId\":21},{\"roomId\":12,\"kugouId\":22}]}}";
        Host host = new Host();
        SlideRoomPersonalRecommendDelegate delegate = new SlideRoomPersonalRecommendDelegate(host);

        delegate.loadNextPage(new PageLoadInfo(false, false));
        await(host.changed);

        assertEquals(2, host.cached.size());
        assertEquals(11, host.cached.get(0).getRoomId());
        assertEquals(1, host.current.size());
        // The current list still holds only the room the Host started with.
        assertEquals(5, host.current.get(0).getRoomId());
        // The request carries the watched room, roomId 5 from the Host.
        assertTrue(server.query.contains("roomId=5"));
        // After the first page the delegate reports that it intercepts the next request.
        assertTrue(delegate.isInterceptNextReq2());
    }

    @Test
    public void firstPageIsAskedAgainAfterItFailed() {
        // HTTP 500 makes the first load fail, which the Host records through onDataRequestFail.
        server.status = 500;
        Host host = new Host();
        SlideRoomPersonalRecommendDelegate delegate = new SlideRoomPersonalRecommendDelegate(host);
        delegate.loadNextPage(new PageLoadInfo(false, false));
        await(host.changed);

        server.status = 200;
        server.answer = "{\"status\":1,\"data\":{\"hasNextPage\":1,\"list\":[{\"roomId\":11,\"kugouId\":21}]}}";
        // Clears the flag so the second await waits for the second load rather than returning on
        // the first load's result.
        host.changed.set(null);
        delegate.loadNextPage(new PageLoadInfo(false, false));
        await(host.changed);

        // Only the retried page's one room is cached; the failed load added nothing.
        assertEquals(1, host.cached.size());
    }

    private static class Host implements SlideRoomHost {
        final List<MobileLiveRoomListItemEntity> current = new ArrayList<>();
        final List<MobileLiveRoomListItemEntity> cached = new ArrayList<>();
        /**
         * Null until the delegate reports; it then holds the appended flag on a change and false
         * on a failure.
         */
        final AtomicReference<Boolean> changed = new AtomicReference<>();

        /**
         * One room, so that getCurrent and getCurrentList have something at position 0.
         */
        Host() {
            MobileLiveRoomListItemEntity room = new MobileLiveRoomListItemEntity();
            room.setRoomId(5);
            room.setKugouId(6);
            current.add(room);
        }

        public int getCurrentPosition() {
            return 0;
        }

        public List<MobileLiveRoomListItemEntity> getCurrentList() {
            return current;
        }

        public MobileLiveRoomListItemEntity getCurrent() {
            return current.get(0);
        }

        public MobileLiveRoomListItemEntity getFirstEnterRoomEntity() {
            return null;
        }

        public int getRecommendType() {
            return 0;
        }

        public int getEnterRoomSource() {
            return 0;
        }

        public String getSongName() {
            return "";
        }

        public String getSongHash() {
            return "";
        }

        public String getSingerName() {
            return "";
        }

        public String getCid() {
            return "";
        }

        /**
         * This method and addListToNextPageCache append to the same list, so the test passes
         * whichever one the delegate calls.
         */
        public void onlyAddListToNextPageCache(List<MobileLiveRoomListItemEntity> list) {
            cached.addAll(list);
        }

        public void addListToNextPageCache(List<MobileLiveRoomListItemEntity> list) {
            cached.addAll(list);
        }

        public void onDataChange(int eventType, boolean appended) {
            // Any data change counts as a result; the appended flag is kept but not checked.
            changed.set(appended);
        }

        public void onDataRequestFail(int eventType, PageLoadInfo loadInfo) {
            changed.set(false);
        }
    }
}
