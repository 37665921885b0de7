/*
 * Parses a message center answer with Gson and checks the values the entity derives from it: the
 * total count across groups, the tip with its placeholders filled in, the picture URLs and the
 * messages of one group. In the answer, group 0 has two details, the first with an empty name, and
 * group 1 has one.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity;

import android.app.Application;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The slide bar's message center as the server sends it: the tip names the first activity and
 * counts the messages of every group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlideBarMessageCenterEntityTest {

    /**
     * The tip's #activityName# and #activityCount# are placeholders that getTipsTitle fills in.
     */
    private static final String ANSWER = "{\"newsTips\":\"#activityName# and #activityCount# more\","
            + "\"newsList\":[{\"newsType\":0,\"detailList\":[{\"activityName\":\"\",\"newsPic\":\"a.png\"},"
            + "{\"activityName\":\"Spring\",\"newsPic\":\"b.png\"}]},"
            + "{\"newsType\":1,\"detailList\":[{\"activityName\":\"Summer\",\"newsPic\":\"c.png\"}]}]}";

    @Test
    public void tipNamesTheFirstActivityAndCountsAllGroups() {
        SlideBarMessageCenterEntity entity = new Gson().fromJson(ANSWER, SlideBarMessageCenterEntity.class);
        // 2 details in group 0 plus 1 in group 1 gives 3.
        assertEquals(3, entity.getTotalCount());
        // The first detail's name is empty, so the name used is Spring, and #activityCount#
        // becomes the total, 3.
        assertEquals("Spring and 3 more", entity.getTipsTitle());
        assertEquals(Arrays.asList("a.png", "b.png"), entity.getActivityPicUrls(2));
        assertEquals("Summer", entity.getMessageList(1).get(0).activityName);
        // 2 matches no group in the answer and gives null rather than an empty list.
        assertNull(entity.getMessageList(2));
    }

    @Test
    public void tipKeepsADollarSignInTheActivityName() {
        // In a Java regex replacement string, $5 would be read as a group reference, so the name
        // must be put in literally.
        String answer = ANSWER.replace("Spring", "Win $5");
        SlideBarMessageCenterEntity entity = new Gson().fromJson(answer, SlideBarMessageCenterEntity.class);
        assertEquals("Win $5 and 3 more", entity.getTipsTitle());
    }
}
