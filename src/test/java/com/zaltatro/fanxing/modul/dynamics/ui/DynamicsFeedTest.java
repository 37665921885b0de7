/*
 * Opens a topic page against a LocalServer that answers fixed JSON per path and records what each
 * request sent, then checks the feed's cards, likes, counts and detail page. setUp logs a session
 * in, loads the answers and builds the page. Tests that need another list change the answer and
 * rebuild the page from the same intent. feed() waits for the list and lays it out so row() can
 * reach its view holders. nextTap() clears the shared tap throttle before each click that must go
 * through, and waitFor() pumps the main looper until a condition holds.
 */
package com.zaltatro.fanxing.modul.dynamics.ui;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.widget.DynamicsFragment;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.information.ui.UserInformationNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A dynamics feed (a topic's, the feed the follow tab shows too): each card shows its author and
 * a follow button for an author not followed yet; a like is sent at each tap, counted and drawn in
 * its state; a card opens its detail page, whose author opens their page by user id, and where a
 * typed comment is posted and an empty one is not.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicsFeedTest {

    /**
     * Each path is used twice: as a key in server.answers to set the reply, and as a key in
     * server.requests to read what the page sent.
     */
    private static final String LIKE = "/platform_business_service/star_dynamic/v2/like";
    private static final String COMMENT = "/platform_business_service/star_dynamic/comment/add";

    /**
     * Replaced by tests that rebuild the page, so tearDown always closes the current one.
     */
    private LocalServer server;
    private ActivityController<TopicDetailActivity> topic;

    @Before
    public void setUp() throws Exception {
        // The session is set before the page is built and cleared in tearDown, so no login state
        // carries into the next test.
        UserSession.setKugouSession(9L, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
        server = new LocalServer("/");
        // "{}" is the reply for any path with no entry of its own in answers.
        server.answer = "{}";
        // Card d1 has no "followed" flag and likeCnt 3 with isLike 0. Card d2 is followed both at
        // item and star level. The follow, like-count (3 to 4 and back) and author tests rest on
        // these values.
        server.answers.put("/platform_business_service/star_dynamic/v3/topicList", "{\"hasNext\":0,\"list\":["
                + "{\"id\":\"d1\",\"kugouId\":5,\"contentType\":1,\"contentTitle\":\"a day at sea\",\"likeCnt\":3,\"isLike\":0,"
                + "\"starInfo\":{\"kugouId\":5,\"userId\":50,\"nickName\":\"Sea Star\"}},"
                + "{\"id\":\"d2\",\"kugouId\":6,\"contentType\":1,\"contentTitle\":\"hills\",\"followed\":true,"
                + "\"starInfo\":{\"kugouId\":6,\"userId\":60,\"nickName\":\"Hill Walker\",\"followed\":true}}]}");
        // userId 50 differs from kugouId 5, so the author tap test can tell which id the profile
        // intent carries.
        server.answers.put("/platform_business_service/star_dynamic/v2/getDynamicDetail",
                "{\"id\":\"d1\",\"kugouId\":5,\"contentType\":1,\"starInfo\":{\"kugouId\":5,\"userId\":50,\"nickName\":\"Sea Star\"}}");
        // status 1 stands for a success in the like and comment replies. The refusal tests
        // override LIKE with status 0.
        server.answers.put(LIKE, "{\"status\":1,\"data\":{}}");
        server.answers.put(COMMENT, "{\"status\":1,\"data\":{\"id\":\"c1\"}}");
        // Rebuilding tests reuse this intent through topic.getIntent(), so every page opens the
        // same topic.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class)
                .putExtra("key_dynamic_topic_content", "summer");
        topic = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup();
    }

    @After
    public void tearDown() {
        // The page is walked down its lifecycle before the server stops, so no request of the page
        // is left going to a stopped server.
        topic.pause().stop().destroy();
        server.stop();
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
    }

    /** The taps' throttle is static and outlives a test; it counts on the test's clock. */
    private static void nextTap() throws Exception {
        // The field is private and static, so it is set through reflection on the class, with a
        // null instance.
        Field lastTap = ClickThrottle.class.getDeclaredField("lastTimestamp");
        lastTap.setAccessible(true);
        // -10000 puts the "last" tap far before any reading of a fresh test clock, so the next tap
        // is never dropped as too soon.
        lastTap.setLong(null, -10000L);
    }

    /**
     * Answers come back while this thread sleeps, so the loop alternates real sleeps with draining
     * the main looper. After ten wall-clock seconds it gives up without failing, and the caller's
     * next assertion reports the miss. The last idle runs work posted after the final check.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for at least two items, which is why every rebuilt list has a second filler card.
     * RecyclerView creates no view holders until it is measured and laid out, so without the 720
     * by 2560 layout findViewHolderForAdapterPosition would return null. The tall height keeps
     * both cards on screen.
     */
    private RecyclerView feed() throws InterruptedException {
        RecyclerView list = topic.get().findViewById(R.id.topic_view_pager).findViewById(R.id.fa_recyclerview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
        return list;
    }

    /**
     * Usable only after feed(). A position with no laid-out holder makes this throw a
     * NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void eachCardShowsItsAuthorAndFollowsOnlyWhoIsNotFollowed() throws Exception {
        // The follow prompt is the text view: the follow button stays gone even on the card whose
        // author is not followed.
        RecyclerView list = feed();
        assertEquals("Sea Star", ((TextView) row(list, 0).findViewById(R.id.dynamics_nickname)).getText().toString());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.dynamics_follow_text).getVisibility());
        assertEquals("Hill Walker", ((TextView) row(list, 1).findViewById(R.id.dynamics_nickname)).getText().toString());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.dynamics_follow_text).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.dynamics_follow_button).getVisibility());
    }

    /** A card that comes without its author leaves the next card's author as it came. */
    @Test
    public void aCardWithoutItsAuthorLeavesTheNextCardsAuthor() throws Exception {
        // The first card has neither kugouId nor starInfo. The check is that binding it does not
        // change what the second card shows.
        server.answers.put("/platform_business_service/star_dynamic/v3/topicList", "{\"hasNext\":0,\"list\":[{\"id\":\"d1\",\"contentType\":1},"
                + "{\"id\":\"d2\",\"kugouId\":6,\"contentType\":1,\"starInfo\":{\"kugouId\":6,\"userId\":60,\"nickName\":\"Hill Walker\"}}]}");
        // Answers are fetched when the page is built, so the page is rebuilt after the answer
        // changes.
        topic.pause().stop().destroy();
        topic = Robolectric.buildActivity(TopicDetailActivity.class, topic.getIntent()).setup();
        assertEquals("Hill Walker", ((TextView) row(feed(), 1).findViewById(R.id.dynamics_nickname)).getText().toString());
    }

    /** The feed's view made again (its tab paged out and back) lists the dynamics again. */
    @Test
    public void aFeedWhoseViewIsMadeAgainListsItsDynamicsAgain() throws Exception {
        RecyclerView shown = feed();
        int rows = shown.getAdapter().getItemCount();
        FragmentManager fm = topic.get().getSupportFragmentManager();
        // The pager can hold more than one DynamicsFragment, so the page is matched by the exact
        // list view that feed() returned.
        for (Fragment page : fm.getFragments()) {
            if (page instanceof DynamicsFragment && page.getView().findViewById(R.id.fa_recyclerview) == shown) {
                // detach then attach, each committed now, destroys the fragment's view and makes
                // it again at once. The list is then looked up anew, because the old RecyclerView
                // is gone.
                fm.beginTransaction().detach(page).commitNow();
                fm.beginTransaction().attach(page).commitNow();
                RecyclerView list = page.getView().findViewById(R.id.fa_recyclerview);
                waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= rows);
                assertEquals(rows, list.getAdapter().getItemCount());
                return;
            }
        }
        throw new AssertionError("no feed page");
    }

    @Test
    public void eachLikeTapIsSentAndCounted() throws Exception {
        RecyclerView list = feed();
        nextTap();
        // The click goes to the like layout, not the icon, and the count changes right away while
        // the request is still in flight.
        row(list, 0).findViewById(R.id.dynamics_like_layout).performClick();
        waitFor(() -> server.requests.containsKey(LIKE));
        // The recorded request text doubles as the failure message; type=1 marks a like and type=0
        // marks its cancel.
        assertTrue(server.requests.get(LIKE), server.requests.get(LIKE).contains("type=1"));
        TextView count = row(list, 0).findViewById(R.id.dynamics_like_count);
        assertEquals("4", count.getText().toString());
        // the row takes the liked colour and button, and the cancel below gives back the plain icon
        assertEquals(count.getResources().getColor(R.color.dynamics_liked_text), count.getCurrentTextColor());

        // The first like's record is removed so the next wait sees only the cancel.
        server.requests.remove(LIKE);
        // Lets delayed work from the first like run before the second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        nextTap();
        row(list, 0).findViewById(R.id.dynamics_like_layout).performClick();
        waitFor(() -> server.requests.containsKey(LIKE));
        assertTrue(server.requests.get(LIKE), server.requests.get(LIKE).contains("type=0"));
        // The count goes 4 minus 1 back to 3. The icon returns and the liked button hides again.
        assertEquals("3", count.getText().toString());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.dynamics_like_icon).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.dynamics_like_button).getVisibility());
        assertTrue(count.getCurrentTextColor() != count.getResources().getColor(R.color.dynamics_liked_text));
    }

    /** A like that the server refuses shows the server's message, and the row goes back as it was. */
    @Test
    public void aRefusedLikeShowsTheServersMessageAndTheRowGoesBack() throws Exception {
        // status 0 carries a failure. The toast shows the reply's msg, and the count stays at the
        // 3 from setUp.
        server.answers.put(LIKE, "{\"status\":0,\"errorcode\":100035009,\"msg\":\"refused\"}");
        RecyclerView list = feed();
        nextTap();
        row(list, 0).findViewById(R.id.dynamics_like_layout).performClick();
        waitFor(() -> "refused".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("refused", ShadowToast.getTextOfLatestToast());
        assertEquals("3", ((TextView) row(list, 0).findViewById(R.id.dynamics_like_count)).getText().toString());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.dynamics_like_icon).getVisibility());
    }

    /** A short video's like that the server refuses (1100011) shows 点赞失败, and its row goes back. */
    @Test
    public void aRefusedShortVideoLikeShowsLikeFailedAndTheRowGoesBack() throws Exception {
        // The short video is the second card (contentType 3 with a shortVideoEntity), so row 1 is
        // tapped. Its toast is a fixed text rather than the msg "refused".
        server.answers.put(LIKE, "{\"status\":0,\"errorcode\":1100011,\"msg\":\"refused\"}");
        server.answers.put("/platform_business_service/star_dynamic/v3/topicList", "{\"hasNext\":0,\"list\":[{\"id\":\"d1\",\"contentType\":1},"
                + "{\"id\":\"d3\",\"kugouId\":5,\"contentType\":3,\"likeCnt\":3,\"shortVideoEntity\":{\"id\":\"v3\"}}]}");
        topic.pause().stop().destroy();
        topic = Robolectric.buildActivity(TopicDetailActivity.class, topic.getIntent()).setup();
        RecyclerView list = feed();
        nextTap();
        row(list, 1).findViewById(R.id.dynamics_like_layout).performClick();
        waitFor(() -> "点赞失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("点赞失败", ShadowToast.getTextOfLatestToast());
        assertEquals("3", ((TextView) row(list, 1).findViewById(R.id.dynamics_like_count)).getText().toString());
    }

    /** A count of ten thousand or more shows in 万 with one decimal: 12000 likes show 1.2万. */
    @Test
    public void aLargeLikeCountShowsInTenThousands() throws Exception {
        server.answers.put("/platform_business_service/star_dynamic/v3/topicList", "{\"hasNext\":0,\"list\":["
                + "{\"id\":\"d1\",\"contentType\":1,\"likeCnt\":12000},{\"id\":\"d2\",\"contentType\":1}]}");
        topic.pause().stop().destroy();
        topic = Robolectric.buildActivity(TopicDetailActivity.class, topic.getIntent()).setup();
        assertEquals("1.2万", ((TextView) row(feed(), 0).findViewById(R.id.dynamics_like_count)).getText().toString());
    }

    @Test
    public void aCommentTypedOnTheDetailPageIsPostedAndAnEmptyOneIsNot() throws Exception {
        RecyclerView list = feed();
        nextTap();
        // The card tap starts the detail page. Robolectric does not launch it, so it is built from
        // the recorded intent below.
        row(list, 0).performClick();
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        ActivityController<DynamicDetailActivity> detail = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup();
        try {
            DynamicDetailActivity page = detail.get();
            assertEquals("Sea Star", ((TextView) page.findViewById(R.id.fa_dynamics_item_name)).getText().toString());
            // the author opens their page by their user id
            nextTap();
            // The head icon's intent carries starInfo.userId 50 from the detail answer, not the
            // kugouId 5.
            page.findViewById(R.id.fa_dynamics_item_headicon).performClick();
            Intent author = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(UserInformationNewActivity.class.getName(), author.getComponent().getClassName());
            assertEquals(50L, author.getLongExtra("KEY_USER_ID", 0L));

            // The comment area opens two dialogs: the list one, with the pull-to-refresh layout,
            // and the input, which is the latest shown.
            page.findViewById(R.id.fa_dynamics_item_comment_lin).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // the comments open with their list, and the input over them
            boolean listShown = false;
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                listShown |= shown.isShowing() && shown.findViewById(R.id.fa_common_pulltorefresh_layout) != null;
            }
            assertTrue(listShown);
            Dialog input = ShadowDialog.getLatestDialog();
            assertTrue(input.isShowing());

            nextTap();
            // A send with the input empty is followed by two seconds of test time, and no comment
            // request may appear in that span.
            input.findViewById(R.id.fx_sv_cid_comment_send_btn).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertFalse(server.requests.containsKey(COMMENT));

            ((EditText) input.findViewById(R.id.fx_sv_cid_comment_input_et)).setText("lovely");
            nextTap();
            input.findViewById(R.id.fx_sv_cid_comment_send_btn).performClick();
            waitFor(() -> server.requests.containsKey(COMMENT));
            assertTrue(server.requests.get(COMMENT), server.requests.get(COMMENT).contains("lovely"));
        } finally {
            // Runs even when an assertion fails, so the detail page is always torn down.
            detail.pause().stop().destroy();
        }
    }
}
