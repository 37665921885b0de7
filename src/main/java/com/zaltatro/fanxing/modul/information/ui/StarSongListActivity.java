/*
 * Hosts the star song list fragment with a title bar and, when reporting is enabled, adds a report
 * button to the top-right of that bar. createIntent packs the fragment's arguments into the intent
 * extras, and onCreate hands those extras to the fragment unchanged.
 */
package com.zaltatro.fanxing.modul.information.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.res.R;

@PageInfoAnnotation(id = 136962893)
public class StarSongListActivity extends BaseUIActivity
{
	/**
	 * The trailing false is passed to StarSongListFragment.buildArguments together with the
	 * caller's values.
	 */
	public static Intent createIntent(Context context, long userId, long kugouid, int sourceType, String fxShareToken, String sourceAppName)
	{
		Intent i = new Intent(context, StarSongListActivity.class);
		i.putExtras(StarSongListFragment.buildArguments(userId, kugouid, sourceType, fxShareToken,sourceAppName,false));
		return i;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		enableTitleBar(true);

		setContentView(R.layout.fa_star_song_list_layout);

		// The fragment is added only on a fresh start; after recreation the fragment manager
		// restores the existing one, so adding it again would put a second copy in the container.
		if (savedInstanceState == null) {
			StarSongListFragment userSongFragment = new StarSongListFragment();

			userSongFragment.setArguments(getIntent().getExtras());

			FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Tagged with StarSongListFragment.TAG so the fragment can be found by tag later.
            ft.add(R.id.starsonglist_container, userSongFragment, StarSongListFragment.TAG);
            ft.commitAllowingStateLoss();
		}

        addReportButton();
	}

	/**
	 * Returns early when reporting is disabled, so the title bar then has no extra view.
	 */
	private void addReportButton() {
		if (!AppConstants.isReportEnabled()) {
			return;
		}
		TextView reportButton = new TextView(this);
		reportButton.setText("举报");
		reportButton.setTextSize(16);
		reportButton.setTextColor(getResources().getColor(R.color.fx_report_text));

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 15dp right margin, centred in the top-right area of the title bar.
		params.rightMargin = DisplayUtils.dip2px(this, 15);
		params.gravity = Gravity.CENTER;
		reportButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks are rate-limited by ClickThrottle, so quick repeated taps open the report
				// page only once.
				if (!ClickThrottle.tryAcquire()) {
					return;
				}
				FanxingAppFacade.showBrowser(StarSongListActivity.this.getActivity(), AppConstants.getReportUrl());
			}
		});

		addTopRightView(reportButton, params);
	}

	
}
