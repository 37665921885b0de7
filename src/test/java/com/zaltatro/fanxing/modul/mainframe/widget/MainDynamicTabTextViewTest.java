/*
 * Checks that a tab text view takes its selected and unselected colors from a tabbar style stored
 * in shared preferences. The test writes a config JSON under the tabbar key and reloads the cache.
 * It then names the style and tab 3 and reads the ColorStateList for the selected state and for an
 * empty state.
 */
package com.zaltatro.fanxing.modul.mainframe.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.ColorStateList;

import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.dynamicstyle.DynamicStyleCache;
import com.zaltatro.fanxing.dynamicstyle.TabbarConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MainDynamicTabTextViewTest {

    // The style cache is a singleton that keeps the context (and preferences) of the first
    // application that asked for it, such as an earlier test's main frame.
    @Before
    public void setUp() throws Exception {
        // Nulling the private static field by reflection makes the next getInstance build a fresh
        // cache on this test's application; if the field is renamed, setUp throws
        // NoSuchFieldException.
        Field instance = DynamicStyleCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void tabTextTakesTheDownloadedTabbarColors() {
        Application app = RuntimeEnvironment.getApplication();
        SpHelper.put(app, TabbarConfig.getSpKey("tabbar"),
                "{\"md5\":\"m1\",\"icons\":[{\"id\":\"3\",\"checkedColor\":\"#FF0000\",\"uncheckedColor\":\"#00FF00\"}]}");
        // The reload comes after the preference is written, so the cache is loaded from it.
        DynamicStyleCache.getInstance(app).reload();

        MainDynamicTabTextView view = new MainDynamicTabTextView(app);
        view.setStyleName("tabbar").setTabName("3");
        view.updateTextColor(true);

        ColorStateList colors = view.getTextColors();
        // The config's six-digit colors carry no alpha, yet the expected values are opaque
        // 0xFFFF0000 and 0xFF00FF00; the empty state array reads the unchecked color.
        assertEquals(0xFFFF0000, colors.getColorForState(new int[]{android.R.attr.state_selected}, 0));
        assertEquals(0xFF00FF00, colors.getColorForState(new int[0], 0));
    }
}
