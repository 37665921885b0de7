package com.zaltatro.fanxing.modul.square.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.modul.square.delegate.KucySquareMsgDelegate;

/**
 * This page id is the one KucyMyDynamicActivity routes to from its title-bar icon.
 */
@PageInfoAnnotation(id = 146656213)
public class KucySquareMsgNewListActivity extends BaseUIActivity {

    KucySquareMsgFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fx_kucy_square_msg_new_main);

        enableTitleBar(true);
        setTitle("宇宙消息");
        // Clears unread count 2 as soon as the page opens.
        KucySquareMsgDelegate.getInstance().clearUnreadCount(2);

        getTitleBar().getTitleView().setGravity(Gravity.CENTER);

        Bundle args = getIntent().getExtras();

        // listFragment is assigned only here. After recreation it stays null, so onActivityResult
        // forwards nothing in that case.
        if (savedInstanceState == null) {
            try {
                listFragment = KucySquareMsgFragment.newInstance();
                listFragment.setArguments(args);
                getSupportFragmentManager().beginTransaction().replace(R.id.fx_kucy_square_msg_main_view, listFragment, KucySquareMsgFragment.class.getSimpleName()).commit();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (listFragment != null) {
            listFragment.handleActivityResult(requestCode, resultCode, data);
        }
    }

}
