/*
 * Shows the users who asked the current user to post a dynamic. onCreate reads the logged-in
 * user's id, builds a RecyclerView backed by DynamicPokeAdapter, then starts a single network load
 * whose result fills the adapter. The publish button hands off to checkPhoneAndStartDynamicEdit
 * and closes this screen once that reports true. Failures leave the list as initialised, with no
 * retry or message.
 */
package com.zaltatro.fanxing.allinone.watch.dynamic;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.DynamicPokeListEntity;
import com.zaltatro.fanxing.allinone.watch.dynamic.protocol.DynamicProtocol;
import com.zaltatro.fanxing.allinone.watch.dynamic.viewholder.DynamicPokeAdapter;
import com.zaltatro.fanxing.core.modul.user.helper.BoolResultListener;

/**
 * 动态被戳列表
 */
@PageInfoAnnotation(id = 317399434)
public class DynamicPokeUserActivity extends BaseUIActivity implements View.OnClickListener {

	private RecyclerView recyclerView;
	private DynamicPokeAdapter adapter;

	/**
	 * Set only in onCreate from UserSession, so the list is always the logged-in user's, never one
	 * passed in by the intent.
	 */
	private long userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fa_dynamic_poke_user_activity);
		enableTitleBar(true);
		setTitle("动态求更新");
		userId = UserSession.getKugouId();
		// initViews must run before loadPokeList, because the load's callback writes into adapter.
		initViews();
		loadPokeList();
		StatisticsReporter.onEvent(getActivityContext(), "fx_dynamics_invite_update_list_show");
	}

	private void initViews() {
		this.adapter = new DynamicPokeAdapter();
		final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		this.recyclerView = (RecyclerView) findViewById(R.id.fa_dynamic_poke_recycler_view);
		this.recyclerView.setLayoutManager(linearLayoutManager);
		this.recyclerView.setAdapter(adapter);

		setOnClickListenerById(R.id.fa_dynamic_poke_publish_btn, this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.fa_dynamic_poke_publish_btn) {
			StatisticsReporter.onEvent(this, "fx_dynamics_create_click", "1", "9");
			// If the listener gets true the screen finishes; on false it stays open.
			FanxingAppFacade.checkPhoneAndStartDynamicEdit(this, 9, new BoolResultListener() {
				@Override
				public void onResult(boolean result) {
					if (result) {
						finish();
					}
				}
			});
		}
	}

	private void loadPokeList() {
		DynamicProtocol.getPokeList(userId, new NetworkCallback() {
			@Override
			public void onSuccess(BaseResponse response) {
				onPokeListLoaded((DynamicPokeListEntity) response);
			}

			@Override
			public void onFail(Integer integer, String msg) {
				// Both failure paths end with nothing done, so the adapter keeps its header row
				// with a count of 0.
				if (isActivityFinished()) {
					return;
				}
			}

			@Override
			public void onNetworkError() {
				if (isActivityFinished()) {
					return;
				}
			}

			private void onPokeListLoaded(DynamicPokeListEntity response){
				// A response arriving after the screen has closed must not touch the adapter; a
				// null or empty entity also leaves it untouched.
				if (isActivityFinished()) {
					return;
				}
				if (response == null || response.isEmpty()) {
					return;
				}
				adapter.setPokeList(response.list, response.count);
			}
		});
	}
}
