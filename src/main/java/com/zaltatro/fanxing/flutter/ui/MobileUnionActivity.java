/*
 * Hosts the Flutter route "clan_detail_home" and passes it a single "clanId" parameter taken from
 * a string extra in the launch intent. onCreate stores the id before the base class is created,
 * and getPageParams builds a new map on every call.
 */
package com.zaltatro.fanxing.flutter.ui;

import android.os.Bundle;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.flutter.FlutterBaseActivity;

import io.flutter.embedding.android.FlutterView;

import java.util.HashMap;

@PageInfoAnnotation(id = 824546142)
public class MobileUnionActivity extends FlutterBaseActivity {

    private String clanId;

    @Override
    public HashMap<String, Object> getPageParams() {
        HashMap<String, Object> params = new HashMap<>();
        // clanId stays null when the intent carries no extras or no such string, and the null is
        // still put in the map.
        params.put("clanId", clanId);
        return params;
    }

    /**
     * clanId is read before super.onCreate, so it is already set if getPageParams() is called during
     * creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                clanId = bundle.getString("clanId");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getRouteName() {
        return "clan_detail_home";
    }

    @Override
    public void onFlutterViewReady(FlutterView flutterView) {

    }
}
