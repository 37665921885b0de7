/*
 * Generic host activity for Flutter pages whose route name, unique id and page parameters all come
 * from one serialized HashMap passed in the launch intent under "key_extra_data". onCreate reads
 * that map before the base class starts. The three getters read the keys "routeName", "uniqueId"
 * and "params" from it and return null for any key that is absent.
 */
package com.zaltatro.fanxing.flutter.ui;

import android.os.Bundle;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.flutter.FlutterBaseActivity;

import io.flutter.embedding.android.FlutterView;

import java.util.HashMap;

/**
 * flutter
 * 通用的 flutter 页面宿主
 */
@PageInfoAnnotation(id = 842455344)
public class FlutterCommonActivity extends FlutterBaseActivity {

    private HashMap<String, Object> extraData;

    /**
     * extraData is read before super.onCreate. Without it the page finishes with an empty map, so
     * the getters below assume it is non-null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // A value that is not a HashMap makes the cast throw. The catch below then leaves
                // extraData null, and the page finishes.
                extraData = (HashMap<String, Object>) bundle.getSerializable("key_extra_data");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (extraData == null) {
            extraData = new HashMap<>();
            finish();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getRouteName() {
        return (String) extraData.get("routeName");
    }

    @Override
    public String getUniqueId() {
        return (String) extraData.get("uniqueId");
    }

    @Override
    public HashMap<String, Object> getPageParams() {
        return (HashMap<String, Object>) extraData.get("params");
    }

    @Override
    public void onFlutterViewReady(FlutterView flutterView) {

    }

}
