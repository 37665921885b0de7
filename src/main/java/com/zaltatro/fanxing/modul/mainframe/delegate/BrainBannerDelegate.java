/*
 * Shows a rotating banner of brain-challenge rooms once BrainRoomHelper reports a room list.
 * attachView inflates the banner container once and wires item clicks to open the chosen live
 * room. BrainRoomHelper pushes lists through a weakly held listener, which replaces the banner
 * data only when the rooms differ and shows the banner only while the list is non-empty.
 * setBrainListening starts and stops the helper, and onDestroy releases it.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.watch.miniprogram.helper.MiniProgramActionUtil;
import com.zaltatro.fanxing.allinone.watch.miniprogram.helper.MiniProgramStatistics;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.GuideBrainRoomEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomListBuilder;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.modul.mainframe.adapter.BrainBannerAdapter;
import com.zaltatro.fanxing.modul.mainframe.helper.BrainRoomHelper;
import com.zaltatro.fanxing.modul.mainframe.widget.BrainBannerContainer;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 脑力挑战房间入口
 */
public class BrainBannerDelegate extends BaseActivityPresenter {

	/**
	 * Static nested listener holding only a WeakReference, so the helper keeping this listener
	 * does not keep the delegate reachable; onDestroy drops this field.
	 */
	private BrainRoomHelper.OnBrainRoomListener listener = new BrainBannerListener(this);

	private BrainBannerContainer brainBanner;

	public BrainBannerDelegate(Activity activity, Handler handler) {
		super(activity);
	}

	/**
	 * True when the banner has no data yet, the sizes differ, or any new room lacks an old room
	 * with the same id, app id and icon (compared ignoring case); order is ignored, so old [A, B]
	 * and new [B, A] with equal fields gives false.
	 */
	private boolean isDataChanged(List<GuideBrainRoomEntity> list) {
		if (brainBanner == null || brainBanner.getData() == null || brainBanner.getData().size() <= 0) {
			return true;
		}
		// Old rooms with a blank id are skipped and duplicate ids collapse, so the size check
		// below compares against distinct non-blank ids, not the raw data size.
		Map<String, GuideBrainRoomEntity> oldCandidates = new HashMap<String, GuideBrainRoomEntity>();
		for (GuideBrainRoomEntity candidate : brainBanner.getData()) {
			if (!TextUtils.isEmpty(candidate.getRoomId())) {
				oldCandidates.put(candidate.getRoomId(), candidate);
			}
		}
		if (list == null || oldCandidates.size() != list.size()) {
			return true;
		}
		boolean isChanged = true;
		for (GuideBrainRoomEntity guideEntity : list) {
			// Any exception while comparing, such as a null field, counts as a change so the
			// banner is refreshed.
			try {
				if (oldCandidates.containsKey(guideEntity.getRoomId())) {
					GuideBrainRoomEntity old = oldCandidates.get(guideEntity.getRoomId());
					if (old != null && old.getRoomId().equalsIgnoreCase(guideEntity.getRoomId()) && old.getAppId().equalsIgnoreCase(guideEntity.getAppId()) && old.getIcon().equalsIgnoreCase(guideEntity.getIcon())) {
						isChanged = false;
						continue;
					}
				}
			} catch (Exception e) {
				isChanged = true;
				break;
			}
			// Reached when the room id has no old match or a field differs; one mismatch ends the
			// loop.
			isChanged = true;
			break;
		}
		return isChanged;
	}

	/**
	 * A null list is ignored here, so the old data stays in the container while the listener hides
	 * it.
	 */
	private void updateBannerData(List<GuideBrainRoomEntity> list) {
		if (brainBanner == null || list == null) {
			return;
		}
		brainBanner.setData(list);
	}

	/**
	 * On enable the listener is registered before start() so the first list reaches it; disabling
	 * stops the helper but leaves the listener registered.
	 */
	public void setBrainListening(boolean enable) {
		if (enable) {
			if (BrainRoomHelper.getInstance() != null) {
				BrainRoomHelper.getInstance().setListener(listener);
				BrainRoomHelper.getInstance().setEnabled(true);
				BrainRoomHelper.getInstance().start();
			}
		} else {
			if (BrainRoomHelper.getInstance() != null) {
				BrainRoomHelper.getInstance().setEnabled(false);
				BrainRoomHelper.getInstance().stop();
			}
		}
	}

	@Override
	public void attachView(View view) {
		super.attachView(view);
		// Builds the banner only on the first attach with a non-null view; later attaches reuse
		// it.
		if (view != null && brainBanner == null) {
			View guideView = rootView.findViewById(R.id.fx_main_brain_guide);
			if (guideView == null) return;
			// First time the placeholder is still a ViewStub and is inflated; otherwise it was
			// already replaced by the inflated layout, and the second lookup returns the banner
			// itself because findViewById also checks the view it is called on.
			if (guideView instanceof ViewStub) {
				guideView = ((ViewStub) guideView).inflate();
			} else {
				guideView = guideView.findViewById(R.id.fx_brain_banner_layout);
			}
			brainBanner = (BrainBannerContainer) guideView.findViewById(R.id.fx_brain_banner_layout);
			// Stays hidden until the listener receives a non-empty list.
			brainBanner.setVisibility(View.GONE);
			brainBanner.setAdapter(new BrainBannerAdapter());
			brainBanner.setInterval(3 * 1000);
			brainBanner.setOnItemClickListener(new BrainBannerContainer.OnItemClickListener() {

				@Override
				public void onItemClick(int position, GuideBrainRoomEntity entity) {
					// The click is counted before the entity is checked, so clicks on entries
					// without a room id are counted too.
					MiniProgramStatistics.onBrainBannerClick(getActivity());
					if (entity != null && !TextUtils.isEmpty(entity.getRoomId())) {
						try {
							// The room id must parse as a long, for example "12345" gives 12345L;
							// a non-numeric id throws, is caught below, and no room is opened.
							MobileLiveRoomListEntity liveRoomListEntity = LiveRoomListBuilder.build(0L, Long.parseLong(entity.getRoomId()), "", "");
							FALiveRoomRouter router = FALiveRoomRouter.obtain().setLiveRoomListEntity(liveRoomListEntity);
							router.setRefer(2383);
							router.setFAKeySource(Source.HOME_BRAIN_WIGET);
							// The mini-program action comes from the "MINI_" prefix plus the app
							// id and is passed to the room only when non-empty.
							String action = MiniProgramActionUtil.getAction("MINI_", entity.getAppId());
							if (!TextUtils.isEmpty(action)) {
								router.setParam("KEY_MINI_PROGRAM_ACTION_FROM_H5", action);
							}
							router.enter(activity);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
		}
	}

	/**
	 * Releases the shared helper and clears the listener before the base class tears down.
	 */
	@Override
	public void onDestroy() {
		if (BrainRoomHelper.getInstance() != null) {
			BrainRoomHelper.getInstance().release();
		}
		if (listener != null) {
			listener = null;
		}
		super.onDestroy();
	}

	/**
	 * 脑力挑战进入弱引用监听器
	 * 
	 */
	public static class BrainBannerListener implements BrainRoomHelper.OnBrainRoomListener {

		private WeakReference<BrainBannerDelegate> reference;

		public BrainBannerListener(BrainBannerDelegate delegate) {
			reference = new WeakReference<BrainBannerDelegate>(delegate);
		}

		/**
		 * Ignores updates once the delegate is collected or its host is invalid. The show
		 * statistic fires only when the data changed and is non-empty. Visibility is reset on
		 * every update, even when the data did not change.
		 */
		@Override
		public void onRoomListUpdate(List<GuideBrainRoomEntity> list) {
			if (reference.get() != null) {
				BrainBannerDelegate delegate = reference.get();
				if (delegate.isHostInvalid()) return;
				if (delegate.isDataChanged(list)) {
					if (list != null && list.size() > 0) {
						MiniProgramStatistics.onBrainBannerShow(delegate.getActivity());
					}
					delegate.updateBannerData(list);
				}

				if (delegate.brainBanner != null) {
					if (list != null && list.size() > 0) {
						delegate.brainBanner.setVisibility(View.VISIBLE);
					} else {
						delegate.brainBanner.setVisibility(View.GONE);
					}
				}
			}
		}

	}
}
