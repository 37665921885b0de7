package com.zaltatro.fanxing.modul.setting.adapter;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.modul.setting.entity.PrivacyItemEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/**
 * A privacy settings row shows the permission, whether it is granted, and a link to its page that
 * hands the page's url on when tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivacyItemAdapterTest {

    @Test
    public void aRowShowsThePermissionAndOpensItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyItemEntity camera = new PrivacyItemEntity(3, "Camera").setContent("")
                .setLinkUrl("camera-privacy-page").setPermissionGranted(true);
        PrivacyItemAdapter adapter = new PrivacyItemAdapter(Collections.singletonList(camera));
        final String[] opened = new String[1];
        adapter.setActionListener(new PrivacyItemAdapter.PrivacyActionListener() {
            @Override
            public void onOperate(int itemId) {
            }

            @Override
            public void onInformation(String directUrl) {
                opened[0] = directUrl;
            }
        });

        PrivacyItemAdapter.PrivacyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(holder, 0);

        assertEquals("Camera", holder.titleView.getText().toString());
        assertEquals(View.GONE, holder.contentView.getVisibility());
        assertEquals(app.getString(R.string.fx_setting_item_privacy_permission_enable), holder.operateView.getText().toString());
        holder.informationView.performClick();
        assertEquals("camera-privacy-page", opened[0]);
    }
}
