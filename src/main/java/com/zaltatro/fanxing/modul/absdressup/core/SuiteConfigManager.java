package com.zaltatro.fanxing.modul.absdressup.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The dress-up suites that the Flutter panel offers (male and female) and the fake id it dresses
 * in the preview. Nothing in the tree tells where they come from (the cached dress config,
 * DressConfigResponse, keeps only its text, which the panel gets as its default suite): the lists
 * stay empty and there is no fake id.
 */
public class SuiteConfigManager {

    private static final List<Object> maleSuites = new ArrayList<>();
    private static final List<Object> femaleSuites = new ArrayList<>();
    private static String fakeId;

    public static List<Object> getMaleSuites() {
        return maleSuites;
    }

    public static List<Object> getFemaleSuites() {
        return femaleSuites;
    }

    public static String getFakeId() {
        return fakeId;
    }
}
