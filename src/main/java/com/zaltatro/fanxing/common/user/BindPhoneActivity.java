/*
 * Hosts the phone-binding screen by reading the launch intent's scene, source flags and module
 * type. It passes them as arguments to a BindPhoneFragment placed in the fragment_placeholder
 * container, then records a show event for the scene through PhoneBindingTracker. When the
 * intent's source is 0, it also disables sliding touch and adds a top-right text button that
 * finishes the activity.
 */
package com.zaltatro.fanxing.common.user;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

@com.zaltatro.common.base.page.PageInfoAnnotation(id = 143375361)
public class BindPhoneActivity extends BaseUIActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        setTitleBarEnabled(true);
        setContentView(R.layout.fx_activity_bind_phone);

        String scene = getIntent().getStringExtra("scene");
        boolean isFromZmAuth = getIntent().getBooleanExtra("is_from_zmauth_source", false);
        boolean isFromLiveroomChatAlert = getIntent().getBooleanExtra("is_from_chat_alert", false);
        int fromModuleType = getIntent().getIntExtra("", -1);
        Logger.d("hyh", "BindPhoneActivity: onCreate: scene=" + scene + " ,fromAuth=" + isFromZmAuth + " ,isFromLiveroomChatAlert=" + isFromLiveroomChatAlert + " ,fromModuleType=" + fromModuleType);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Reuses a fragment the FragmentManager already holds under this tag, such as one restored
        // after recreation, instead of always building a new one; the tag must match the one
        // passed to replace below.
        BindPhoneFragment bindPhoneFragment = (BindPhoneFragment) fragmentManager.findFragmentByTag("BindPhoneTag");
        if (bindPhoneFragment == null) {
            bindPhoneFragment = new BindPhoneFragment();
        }
        // The argument keys mirror the intent extras one to one, so the fragment reads the same
        // names the caller used.
        Bundle arguments = new Bundle();
        arguments.putString("scene", scene);
        arguments.putBoolean("is_from_zmauth_source", isFromZmAuth);
        arguments.putBoolean("is_from_chat_alert", isFromLiveroomChatAlert);
        arguments.putInt("", fromModuleType);
        bindPhoneFragment.setArguments(arguments);
        fragmentManager.beginTransaction().replace(R.id.fragment_placeholder, bindPhoneFragment, "BindPhoneTag").commit();
        // Runs on every onCreate, recreation included, and each call starts a fresh tracking
        // session for the scene; a null or empty scene records nothing.
        PhoneBindingTracker.trackPhoneShow(scene);

        // A missing source extra yields -1, which skips the skip-button branch.
        final int source = getIntent().getIntExtra("source", -1);
        Logger.d("hyh", "BindPhoneActivity: onCreate: source=" + source);
        // source 0 shows a skip button that simply closes the page
        if (source == 0) {
            setSlidingTouchEnabled(false);
            TextView tvSkip = new TextView(this);
            tvSkip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tvSkip.setTextColor(getResources().getColor(R.color.fa_c_666666));
            tvSkip.setText("跳过");
            // Padding is converted from dp to pixels so the button scales with screen density: 15
            // dp left and right, 10 dp top and bottom.
            int paddingHor = DisplayUtils.dip2px(this, 15);
            int paddingVer = DisplayUtils.dip2px(this, 10);
            tvSkip.setPadding(paddingHor, paddingVer, paddingHor, paddingVer);
            LinearLayout.LayoutParams layoutParams
                    = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            addTopRightView(tvSkip, layoutParams);

            tvSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaving here keeps the tracker's session for this scene, since only a
                    // successful bind removes it.
                    finish();
                }
            });
        }

    }

    @Override
    public void onSlidePageScrolled(int index, float positionOffset, int positionOffsetPixels) {
        super.onSlidePageScrolled(index, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The soft keyboard is hidden after the default back handling has run.
        DisplayUtils.hideSoftInput(this);
    }
}
