package com.zaltatro.fanxing.allinone.common.helper;

/** Whether the requests ask for personalized results: the user's setting (see FeatureSwitch). */
public class AbTestHelper {

    public static boolean isPersonalized() {
        return FeatureSwitch.isPersonalRecommendEnabled();
    }

    public static boolean isPersonalizedEnabled() {
        return FeatureSwitch.isPersonalRecommendEnabled();
    }

    public static boolean isPersonalRecommendEnabled() {
        return FeatureSwitch.isPersonalRecommendEnabled();
    }
}
