/*
 * Builds the download task with an inline ConfigProvider whose two config getters return the same
 * OfflineConfig and whose user id is 12345. It passes one gray item that whitelists that id to
 * getFinalDownloadList and expects the item back as the only element. The request and fetchConfig
 * callbacks do nothing, so no network answer is awaited.
 */
package com.zaltatro.fanxing.allinone.base.faresdownload.h5;

import com.zaltatro.fanxing.allinone.base.faresdownload.entity.FAH5ModelResDownloadItem;
import com.zaltatro.fanxing.allinone.base.faresdownload.entity.OfflineConfig;
import com.zaltatro.fanxing.allinone.base.faresdownload.provider.ConfigProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * A gray item of the offline config goes to the logged-in user that its white list names.
 */
@RunWith(RobolectricTestRunner.class)
public class FAH5ModelResDownloadTaskTest {

    @Test
    public void grayItemGoesToTheWhiteListedUser() {
        final OfflineConfig config = new OfflineConfig();
        // Only the update time is set on the config. The items under test are handed straight to
        // getFinalDownloadList instead.
        config.updateTime = 1700000000L;
        TmeLandResDownloadTask task = new TmeLandResDownloadTask(RuntimeEnvironment.getApplication(), 0, new ConfigProvider() {
            @Override
            public OfflineConfig getOfflineConfig() {
                return config;
            }

            @Override
            public OfflineConfig getConfig() {
                return config;
            }

            @Override
            public long getUserId() {
                // This equals the single entry of vctWhiteList below, and the expected result
                // depends on that match.
                return 12345L;
            }

            @Override
            public void request(ConfigCallback callback) {
            }

            @Override
            public void fetchConfig(String url, ConfigCallback callback) {
            }
        });
        FAH5ModelResDownloadItem item = new FAH5ModelResDownloadItem();
        item.strBusi = "gift";
        item.bGray = true;
        item.vctWhiteList = new long[]{12345L};
        // assertEquals compares the lists element by element, so the result must hold just this
        // item, with nothing added or dropped.
        List<FAH5ModelResDownloadItem> result = task.getFinalDownloadList(Collections.singletonList(item));
        assertEquals(Collections.singletonList(item), result);
    }
}
