/*
 * Drives the square's dynamic detail page through a local server whose answers depend on the
 * request path. The first test goes from the my-dynamics list row, through the started intent, to
 * the detail head and the comments tab. The second fails every request and scrolls the page. The
 * third measures two image views after resetting KucyMultiImageView's static measured width, which
 * both views share. setUp registers the answers before any activity is built, and tearDown stops
 * the server.
 */
package com.zaltatro.fanxing.modul.square.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.modul.square.SquareConstants;
import com.zaltatro.fanxing.modul.square.ui.widget.KucyMultiImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * A dynamic in my dynamics opens its detail page: the server's dynamic (text and pictures) heads it
 * and the comments tab, which the page opens on, lists its comments.
 */
@RunWith(RobolectricTestRunner.class)
public class KucyDynamicDetailActivityTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        // The list row's id 3 and kugouId 8 match the detail answer, so the request the click sets
        // off can be checked for dynamicId=3.
        server.answers.put("/flow/kucy/square/my_dynamic_list", "{\"hasNext\":0,\"list\":[{\"id\":3,\"kugouId\":8,\"nickname\":\"Ann\",\"content\":\"Hello\"}]}");
        server.answers.put("/flow/kucy/square/dynamic_detail", "{\"id\":3,\"kugouId\":8,\"nickname\":\"Ann\",\"content\":\"Hello square\",\"commentCnt\":1,\"imageBeanList\":[{\"image\":\"http://localhost/1.png\"}]}");
        server.answers.put("/flow/kucy/square/comment_list", "{\"hasNext\":0,\"list\":[{\"id\":1,\"nickname\":\"Bo\",\"content\":\"Nice\"}]}");
        // Any path not registered above gets this empty page.
        server.answer = "{\"hasNext\":0,\"list\":[]}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Idles the main looper before each check, and sleeps 20 ms between checks, for up to ten
     * seconds. It returns false on timeout, so the caller's assertTrue message names the step that
     * stalled.
     */
    private boolean waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * A RecyclerView creates view holders only after layout, so it is measured and laid out at
     * 1080×1920 before reading position 0's content text.
     */
    private static String rowContent(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fa_kucy_square_base_content)).getText().toString();
    }

    @Test
    public void aDynamicOpensItsDetailWithItsComments() throws Exception {
        KucyMyDynamicActivity mine = Robolectric.buildActivity(KucyMyDynamicActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) mine.findViewById(R.id.fa_recyclerview);
        // The list's own request finishes after setup(), so the test waits for the single row
        // before laying it out.
        assertTrue("no dynamic reached the list", waitUntil(() -> list.getAdapter().getItemCount() == 1));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records the started intent instead of launching it. It is passed to
        // buildActivity below, so the detail page gets the extras the list row set.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KucyDynamicDetailActivity.class.getName(), started.getComponent().getClassName());

        final KucyDynamicDetailActivity detail = Robolectric.buildActivity(KucyDynamicDetailActivity.class, started).setup().get();
        final RecyclerView head = (RecyclerView) detail.findViewById(R.id.fa_kucy_dynamic_headview);
        // The test waits on the loaded dynamicItem rather than on the view, so it knows the detail
        // answer was parsed before reading the head row.
        assertTrue("the dynamic did not load", waitUntil(() -> detail.dynamicItem != null && "Hello square".equals(detail.dynamicItem.content)));
        assertEquals("Hello square", rowContent(head));
        assertEquals(View.VISIBLE, head.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fa_kucy_square_base_images).getVisibility());
        // The detail request must carry the row's id, proving the extras flowed from the list to
        // the request.
        assertTrue(server.queries.toString(), server.queries.toString().contains("dynamicId=3"));

        // A one-element array lets the lambda store the found list, since lambdas can capture only
        // effectively final locals.
        final RecyclerView[] comments = new RecyclerView[1];
        assertTrue("no comment reached the comments tab", waitUntil(() -> {
            // The fragments are scanned again on every poll, because the comment fragment's view
            // may exist only after later main-looper work.
            for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof KucyDynamicCommentFragment && fragment.getView() != null) {
                    comments[0] = (RecyclerView) fragment.getView().findViewById(R.id.fa_recyclerview);
                }
            }
            return comments[0] != null && comments[0].getAdapter().getItemCount() == 1;
        }));
        assertEquals("Nice", rowContent(comments[0]));
    }

    @Test
    public void scrollingADetailThatFailedToLoadShowsTheAuthorBar() throws Exception {
        // With status 500 the detail request fails, so the page has no item when the test scrolls
        // it.
        server.status = 500;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KucyDynamicDetailActivity.class);
        intent.putExtra(SquareConstants.EXTRA_USER_ID, 8L);
        intent.putExtra(SquareConstants.EXTRA_DYNAMIC_ID, 3L);
        KucyDynamicDetailActivity detail = Robolectric.buildActivity(KucyDynamicDetailActivity.class, intent).setup().get();
        // The detail request fails: the page keeps no item.
        detail.findViewById(R.id.fa_kucy_dynamic_headview).setMinimumHeight(3000);
        // The head is made taller (3000) than the 1920 window, and the whole decor view is
        // measured and laid out exactly, so the nested scroll has room to move to 1000.
        View root = detail.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Scrolling 1000 down past the head is what should bring up the author bar, even with no
        // dynamic loaded.
        detail.findViewById(R.id.fa_dynamic_nestedscroll).scrollTo(0, 1000);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fa_kucy_square_detail_user_info).getVisibility());
    }

    @Test
    public void everyDynamicsPicturesShowOnceAWrapContentWidthIsMeasured() {
        // The width is a static shared by every instance. It is reset so nothing measured in an
        // earlier test is remembered, and both views get their lists before either is measured.
        KucyMultiImageView.measuredWidth = 0;
        KucyMultiImageView first = new KucyMultiImageView(RuntimeEnvironment.getApplication());
        KucyMultiImageView second = new KucyMultiImageView(RuntimeEnvironment.getApplication());
        first.setImageList(Arrays.asList("http://localhost/1.png", "http://localhost/2.png"));
        second.setImageList(Arrays.asList("http://localhost/3.png"));
        // AT_MOST is the wrap-content case; the height is left UNSPECIFIED so only the width is
        // constrained.
        int width = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST);
        first.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        second.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // A row of the two pictures, and the single picture's frame, not the blank stand-in.
        assertEquals(2, ((ViewGroup) first.getChildAt(0)).getChildCount());
        assertTrue(second.getChildAt(0) instanceof RelativeLayout);
    }
}
