/*
 * Builds the about row in code with an attribute set that holds only the title attribute. It then
 * reads the title and red-point views that the row inflated into itself. It also checks that
 * setRedPointVisibility passes its value straight to the red point.
 */
package com.zaltatro.fanxing.modul.setting.ui;

import android.app.Application;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The row inflates its layout into itself, takes its title from the styleable's first attribute
 * and shows or hides the red point of that layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingAboutItemLayoutTest {

    @Test
    public void inflatesItsLayoutWithTheTitleAttributeAndTogglesTheRedPoint() {
        // Robolectric's builder turns the attribute and its value into an AttributeSet, which the
        // constructor reads as if it came from XML.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.aboutItemTitle, "About us")
                .build();
        SettingAboutItemLayout row = new SettingAboutItemLayout(RuntimeEnvironment.getApplication(), attrs);

        TextView title = (TextView) row.findViewById(R.id.fx_setting_about_item_tv_title);
        ImageView redPoint = (ImageView) row.findViewById(R.id.fx_setting_about_item_iv_red_point);
        assertEquals("About us", title.getText().toString());

        // Both directions are checked, GONE and then VISIBLE, so a red point that kept its default
        // visibility could not pass both assertions.
        row.setRedPointVisibility(View.GONE);
        assertEquals(View.GONE, redPoint.getVisibility());
        row.setRedPointVisibility(View.VISIBLE);
        assertEquals(View.VISIBLE, redPoint.getVisibility());
    }
}
