/*
 * Hosts KucyRolesFragment under a title built from the user name extra and passes it the whole
 * extras bundle as arguments. On first creation it adds the fragment tagged with the class's
 * simple name. After recreation it finds the fragment again by that tag, so onActivityResult can
 * forward results to it.
 */
package com.zaltatro.fanxing.modul.square.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;

@PageInfoAnnotation(id = 666522233)
public class KucyUserInfoRolesShowActivity extends BaseUIActivity {
    /**
     * Stays null if creation throws or the tagged lookup finds nothing, and onActivityResult then
     * forwards nothing.
     */
    KucyRolesFragment rolesFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_kucy_square_msg_new_main);
        enableTitleBar(true);
        getTitleBar().getTitleView().setGravity(Gravity.CENTER);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String userName = extras.getString(KucyRolesFragment.keyUserName);
            if (!TextUtils.isEmpty(userName)) {
                setTitle(userName + "的角色墙");
            }
        }

        try {
            // A saved state means the fragment manager restores the fragment itself, so replacing
            // it again would create a second instance.
            if (savedInstanceState == null) {
                rolesFragment = KucyRolesFragment.newInstance();
                rolesFragment.setArguments(extras);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fx_kucy_square_msg_main_view, rolesFragment, KucyRolesFragment.class.getSimpleName())
                        .commit();
            } else {
                Object restored = getSupportFragmentManager().findFragmentByTag(KucyRolesFragment.class.getSimpleName());
                // instanceof also rejects a null result from the lookup.
                if (restored instanceof KucyRolesFragment) {
                    rolesFragment = (KucyRolesFragment) restored;
                }
            }
        } catch (Throwable t) {
            // Errors are only printed; the activity stays open with no fragment reference.
            t.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results come to the activity. They are passed on to the hosted fragment, whether this
        // instance created it or it was restored.
        if(rolesFragment != null){
            rolesFragment.handleActivityResult(requestCode, resultCode, data);
        }
    }
}
