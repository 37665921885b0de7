/*
 * Builds StarOptionalTagEntity lists by hand and checks what TagListFilter.Companion.selectTags
 * returns. In the first test the parent's children appear in the result, the picked type 1 child
 * moves to the front, and seven recommended tags in all yield five results, led by the picked tag,
 * tag 11 and tag 20. In the second test no tag has type 1, so the default tag comes back first and
 * has its type set to 1.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.helper;

import android.app.Application;

import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.StarOptionalTagEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * The start-up tags: a parent stands for its children, a picked (type 1) tag goes first, and at
 * most five recommended tags are offered; with no pick the default tag is marked picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TagListFilterTest {

    /**
     * Builds a tag from its id, type, recommend flag and default flag; childrenList is left unset.
     */
    private static StarOptionalTagEntity tag(int id, int type, int recommend, int defaultTag) {
        StarOptionalTagEntity tag = new StarOptionalTagEntity();
        tag.tagId = id;
        tag.type = type;
        tag.recommend = recommend;
        tag.defaultTag = defaultTag;
        return tag;
    }

    @Test
    public void aPickedChildLeadsAndRecommendedTagsAreCappedAtFive() {
        StarOptionalTagEntity picked = tag(10, 1, 0, 0);
        StarOptionalTagEntity parent = tag(1, 0, 1, 0);
        // The picked tag sits second among the children but is still expected first in the result.
        parent.childrenList = new ArrayList<>(Arrays.asList(tag(11, 0, 1, 0), picked));
        List<StarOptionalTagEntity> tags = new ArrayList<>();
        tags.add(parent);
        // Six more recommended tags, 20 to 25, push the candidates past the cap of five.
        for (int i = 0; i < 6; i++) {
            tags.add(tag(20 + i, 0, 1, 0));
        }

        List<StarOptionalTagEntity> result = TagListFilter.Companion.selectTags(tags);

        assertEquals(5, result.size());
        assertSame(picked, result.get(0));
        assertEquals(11, result.get(1).tagId);
        assertEquals(20, result.get(2).tagId);
    }

    @Test
    public void withoutAPickTheDefaultTagIsPickedAndPutFirst() {
        StarOptionalTagEntity fallback = tag(3, 0, 0, 1);
        List<StarOptionalTagEntity> result = TagListFilter.Companion.selectTags(
                Arrays.asList(tag(2, 0, 1, 0), fallback));

        assertEquals(2, result.size());
        assertSame(fallback, result.get(0));
        // selectTags changes the default tag itself, setting its type to 1.
        assertEquals(1, fallback.type);
    }
}
