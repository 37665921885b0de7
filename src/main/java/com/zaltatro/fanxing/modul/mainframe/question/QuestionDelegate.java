package com.zaltatro.fanxing.modul.mainframe.question;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;

import java.util.HashMap;

/**
 * The live tab's survey controller under the names the tab uses: the tab's focus is the survey's
 * visibility, a data update is a refresh, and the rooms shown are the anchors counted.
 */
public class QuestionDelegate extends QuestionController {

    public static boolean isEnabled() {
        return QuestionController.canShowSurvey();
    }

    public QuestionDelegate(Activity activity) {
        super(activity);
    }

    public void setTabFocused(boolean focused) {
        setVisible(focused);
    }

    /** The tab's list is up: the survey config of the logged-in user is fetched. */
    public void show() {
        requestConfig();
    }

    public void onDataUpdated() {
        onRefresh();
    }

    public void onExposure(HashMap<CategoryAnchorItem, Integer> exposed) {
        onAnchorsUpdated(exposed);
    }
}
