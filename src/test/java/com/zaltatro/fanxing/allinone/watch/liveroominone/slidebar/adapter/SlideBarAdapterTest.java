/*
 * Tests SlideBarAdapter twice. The first test checks the rows that setData builds from a list of
 * messages. The second replaces the global ImageLoader with one that keeps each load's callback,
 * so the test can answer loads out of order. It binds one row holder to the first message and then
 * to the second, answers the second picture and then the first's late one, and checks that the
 * background still shows the second. tearDown puts a Glide4ImageLoader back, because
 * ImageLoader.init is global and later tests would otherwise get this holding loader.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.adapter;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.allinone.base.faimage.FAImageResult;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader2;
import com.zaltatro.fanxing.allinone.base.faimage.LoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.RequestBuilder;
import com.zaltatro.fanxing.allinone.base.image.glide4.Glide4ImageLoader;
import com.zaltatro.fanxing.allinone.common.widget.recycler.ViewHolder;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideTabTitleEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarActivityMessageEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * The side bar's activity messages are listed under a title row that counts them; no messages, no rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlideBarAdapterTest {

    @Test
    public void messagesComeUnderATitleWithTheirCount() {
        SlideBarAdapter adapter = new SlideBarAdapter(RuntimeEnvironment.getApplication());
        // Two messages give three rows: the title of type 0 at position 0, then the messages of
        // type 1 at positions 1 and 2. The title's text is the count, "2".
        adapter.setData(Arrays.asList(new SlideBarActivityMessageEntity(), new SlideBarActivityMessageEntity()));
        assertEquals(3, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals("2", ((MoreSlideTabTitleEntity) adapter.getItem(0).getData()).getTitle());
        assertEquals(1, adapter.getItemViewType(2));

        // An empty list gives no rows at all, not even the title.
        adapter.setData(Collections.<SlideBarActivityMessageEntity>emptyList());
        assertEquals(0, adapter.getItemCount());
    }

    @After
    public void tearDown() {
        ImageLoader.init(new Glide4ImageLoader(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aReusedRowKeepsTheBackgroundOfItsNewMessage() {
        // Maps each load's model to its callback; the test finds them again by picture URL, so the
        // model must be the URL string itself.
        final Map<Object, LoadCallback> loads = new HashMap<>();
        ImageLoader.init(new ImageLoader2() {
            @Override
            public FAImageResult load(RequestBuilder.RequestParams2 params) {
                loads.put(params.getModel(), params.getCallback());
                // Nothing is loaded and no result is returned; a picture arrives only when the
                // test calls a kept callback.
                return null;
            }

            @Override
            public <TranscodeType> TranscodeType loadSync(RequestBuilder.RequestParams2 params) {
                return null;
            }

            @Override
            public File getCachedFile(Object source, String url) {
                return null;
            }

            @Override
            public void downloadOnly(Object source, String url, LoadCallback<File> callback) {
            }
        });
        SlideBarActivityMessageEntity first = new SlideBarActivityMessageEntity();
        first.newsBgPic = "http://127.0.0.1/first.png";
        SlideBarActivityMessageEntity second = new SlideBarActivityMessageEntity();
        second.newsBgPic = "http://127.0.0.1/second.png";
        SlideBarAdapter adapter = new SlideBarAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(Arrays.asList(first, second));
        // View type 1 is the message row.
        ViewHolder row = (ViewHolder) adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 1);
        // Binding the same holder to position 1 and then to position 2 is what a RecyclerView does
        // when it reuses a row, and it leaves two loads pending.
        adapter.onBindViewHolder(row, 1);
        adapter.onBindViewHolder(row, 2);

        // The two answers have different sizes, 4 by 4 and 2 by 2, so they are distinct bitmaps;
        // assertSame checks identity.
        Bitmap secondPicture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        loads.get(second.newsBgPic).onResult(secondPicture);
        // The first message's answer arrives last, after the row already belongs to the second
        // message, and it must not replace the background.
        loads.get(first.newsBgPic).onResult(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        View root = row.getView(R.id.slide_bar_activity_message_root);
        // The background must be a BitmapDrawable wrapping exactly the second message's bitmap.
        assertSame(secondPicture, ((BitmapDrawable) root.getBackground()).getBitmap());
    }
}
