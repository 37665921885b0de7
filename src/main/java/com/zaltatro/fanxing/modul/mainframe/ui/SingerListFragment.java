/*
 * Runs a singer recommendation tab on top of HomeListFragment, using a SingerRecommendAdapter and,
 * when config allows, a PlayListController that auto-plays visible cards. createAdapter builds the
 * adapter once, forwards most item actions to adapterListener, and handles singer clicks itself,
 * checking the negative-report cache before entering a room. initPlaylist runs from
 * onActivityCreated, hands the controller to the adapter, and feeds it candidates picked from the
 * visible rows. Lifecycle and visibility hooks pause or resume the controller, and onDestroy
 * releases it. collectPendingRooms gathers room ids in a window around the first visible row.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.allinone.watch.mv.entity.ExcellentVideoEntity;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvVideoEntity;
import com.zaltatro.fanxing.allinone.watch.positiveenergy.entity.TitleMoreEntity;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.helper.PendingRoom;
import com.zaltatro.fanxing.allinone.base.fastream.agent.FAStreamAgent;
import com.zaltatro.fanxing.modul.livehall.entity.ConferenceCategoryInfo;
import com.zaltatro.fanxing.modul.livehall.entity.PromotionEntity;
import com.zaltatro.fanxing.modul.mainframe.adapter.HomeListAdapter;
import com.zaltatro.fanxing.modul.mainframe.adapter.SingerRecommendAdapter;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.NegativeReportBiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.SingerRecommendEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.VerticalRankListEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.negative.HomeListCache;
import com.zaltatro.fanxing.modul.mainframe.helper.negative.NegativeReportHelper;
import com.zaltatro.fanxing.modul.playlist.ItemCountSource;
import com.zaltatro.fanxing.modul.playlist.PlayListSource;
import com.zaltatro.fanxing.modul.playlist.SelectedItem;
import com.zaltatro.fanxing.modul.playlist.grouping.PlayConfig;
import com.zaltatro.fanxing.modul.playlist.playback.control.PlayListController;
import com.zaltatro.fanxing.modul.playlist.strategy.PlaybackStopListener;

import java.util.ArrayList;
import java.util.List;

@PageInfoAnnotation(id = 677963114)
public class SingerListFragment extends HomeListFragment {

    /**
     * Set once in createAdapter, and many methods null-check it because lifecycle callbacks may
     * run before or after it exists.
     */
    private SingerRecommendAdapter listAdapter;
    /**
     * Stays null unless initPlaylist's conditions hold, so every use is guarded and the tab then
     * falls back to base-class playback.
     */
    private PlayListController playlistPlayer;

	@Override
    protected HomeListAdapter createAdapter() {
        // The adapter is built only on the first call, and later calls return the same instance
        // with its listener and controller.
        if (listAdapter == null) {
            listAdapter = new SingerRecommendAdapter(getHostActivity(), this, new HomeListAdapter.ItemActionListener() {
                @Override
                public void onRoomPositionClick(HomeRoom room, int pos, int fromPlayList) {
                    adapterListener.onRoomPositionClick(room, pos, fromPlayList);
                }

				@Override
				public void onSingerClick(SingerRecommendEntity.Content item, final int pos) {
					// Cards with no selected star ignore the click.
					final HomeRoom room = item.getSelectStar();
					if (room == null) {
						return;
					}
					// A user marked negative in HomeListCache gets the report dialog first, and an
					// unmarked one enters the room directly.
					boolean isReport = HomeListCache.getInstance().isNegative(room.getUserId());
					final NegativeReportBiEntity negativeReportBiEntity = new NegativeReportBiEntity(room.roomId, getCurrentTab().getcId(), isReport);
					if (isReport) {
						// Each of the three outcomes resets the playing state: confirm dismisses
						// without entering, the cancel button enters the room, and a dialog cancel
						// such as back only resets.
						NegativeReportHelper.show(getActivity(), negativeReportBiEntity, new NegativeReportHelper.ReportActionListener() {
							@Override
							public void onConfirm(DialogInterface dialog) {
								if (listAdapter != null) {
									listAdapter.resetPlayingState();
								}
								dialog.dismiss();
							}

							@Override
							public void onCancel(DialogInterface dialog) {
								if (listAdapter != null) {
									listAdapter.resetPlayingState();
								}
								enterRoom(item, room, pos);
							}
						}, new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								if (listAdapter != null) {
									listAdapter.resetPlayingState();
								}
							}
						});
					} else {
						enterRoom(item, room, pos);
					}
				}

                @Override
                public void onSingerPlaybackClick(SingerRecommendEntity.Content item, int pos, long pstart) {
                    HomeRoom room = item.getSelectStar();
                    if (room != null) {
                        // The playback position pstart is passed to openRoom so the room opens
                        // from the card's playback point.
                        openRoom(room, pos, false, pstart, null, true);
                    }
                }

                @Override
                public void onRoomClick(HomeRoom room) {
                    adapterListener.onRoomClick(room);
                }

                @Override
                public void onNegativeReportClick(HomeRoom room, int pos) {
                    adapterListener.onNegativeReportClick(room, pos);
                }

                @Override
                public void onRoomLongClick(HomeRoom room, int pos) {
                    adapterListener.onRoomLongClick(room, pos);
                }

                @Override
                public void onRoomListClick(HomeRoom room, List<HomeRoom> hotList, int pos, long startTimeMs) {
                    adapterListener.onRoomListClick(room, hotList, pos, startTimeMs);
                }

                @Override
                public void onRoomPlaybackClick(HomeRoom room, int pos, long startTimeMs) {
                    adapterListener.onRoomPlaybackClick(room, pos, startTimeMs);
                }

                @Override
                public void onLoadMore() {
                    adapterListener.onLoadMore();
                }

                @Override
                public void onHeaderClick() {
                    adapterListener.onHeaderClick();
                }

                @Override
                public void onConferenceClick(ConferenceCategoryInfo info, int pos) {
                    adapterListener.onConferenceClick(info, pos);
                }

                @Override
                public void onRoomSelected(HomeRoom room, int pos) {
                    adapterListener.onRoomSelected(room, pos);
                }

                @Override
                public void onTitleMoreClick(TitleMoreEntity item, int pos) {
                    // The title's "more" action refreshes this list through the presenter instead
                    // of being forwarded.
                    getPresenter().refresh(false);
                }

                @Override
                public void onPromotionClick(PromotionEntity item, int pos) {
                    adapterListener.onPromotionClick(item, pos);
                }

				@Override
				public void onMvClick(MvVideoEntity item, int pos, int musicSource) {
					adapterListener.onMvClick(item, pos, musicSource);
				}

				@Override
				public void onVideoClick(ExcellentVideoEntity item) {
					adapterListener.onVideoClick(item);
				}
			}, businessCenter);
            // If the controller does not exist yet, this passes null, and initPlaylist later gives
            // the adapter the real controller once it is created.
            listAdapter.setPlayController(playlistPlayer);
        }

        return listAdapter;
    }

	private void enterRoom(SingerRecommendEntity.Content item, HomeRoom room, int pos) {
		// With no network, only a toast is shown and the playing state, presenter and reports are
		// left untouched.
		if (!NetworkUtils.isNetworkAvailable(AccountJumpHelper.getAppContext())) {
			FxToast.b(AccountJumpHelper.getAppContext(), "网络连接失败，请重试");
			return;
		}
		if (listAdapter != null) {
			listAdapter.resetPlayingState();
		}
		if (room != null) {
			if (getPresenter() != null) {
				getPresenter().onRoomClicked(room, pos);
			}
			// The room is recorded in the tab stream and its video is removed from the playlist,
			// keyed by the room id as a string.
			FAStreamAgent.getInstance().getTabStream().addRoom(room.roomId);
			if (playlistPlayer != null) {
				playlistPlayer.removeVideo(String.valueOf(room.roomId));
			}
			NegativeReportHelper.report(hostActivity, room.roomId, room.kugouId, 0);
		}
		// The pending report is cleared even when room is null.
		NegativeReportHelper.clearReport(hostActivity);
	}

    @Override
    protected List<PendingRoom> collectPendingRooms() {
        List<PendingRoom> pendingRooms = new ArrayList<>();
        if (getLayoutManager() != null) {
            List<HomeListUiEntity> datas = listAdapter.getDataList();
            int first = getLayoutManager().findFirstVisibleItemPosition();
            // The window spans the request size on each side of the first visible row, clamped to
            // the list: with first 10, size 5 and 30 items it covers 5 to 15 inclusive. With an
            // empty list end is -1, so the loop does not run.
            int start = Math.max(first - FxConfig.getRequestSongnameSize(), 0);
            int end = Math.min(first + FxConfig.getRequestSongnameSize(), datas.size() -1);
            // datas索引, 0~n
            for (; start <= end; start++) {
                HomeListUiEntity cur = datas.get(start);
    			if (cur == null || cur.getData() == null) {
    				continue;
    			}
    			// Checks run in order, so a row with room data is taken as a single room even if
    			// it also casts to a rank list or singer content.
    			if (cur.getRoomData() != null) {
    				pendingRooms.add(new PendingRoom(cur.getRoomData().getKugouId(), cur.getRoomData().roomId));
    			} else if (cur.getDataCastSafe(VerticalRankListEntity.class) != null) {
    				List<HomeRoom> list = cur.getDataCastSafe(VerticalRankListEntity.class).list;
    				if (list != null) {
    					for (HomeRoom item : list) {
    						if (item == null) {
    							continue;
    						}
    						pendingRooms.add(new PendingRoom(item.getKugouId(), item.roomId));
    					}
    				}
    			} else if (cur.getDataCastSafe(SingerRecommendEntity.Content.class)!= null) {
    				List<HomeRoom> list = cur.getDataCastSafe(SingerRecommendEntity.Content.class).starList;
    				if (list != null) {
    					for (HomeRoom item : list) {
    						pendingRooms.add(new PendingRoom(item.kugouId, item.roomId));
    					}
    				}
    			}

            }
        }
        return pendingRooms;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fx_livehall_singer_list_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPlaylist();
    }


	private void initPlaylist() {
		int maxCount = PlayConfig.getMaxCount();
		// The playlist is created only when the max count is above 1 and the switch equals 1, and
		// the null check stops a second call from making another controller.
		if (maxCount > 1 && AppConstants.getPlaylistSwitch() == 1 && playlistPlayer == null) {
			playlistPlayer = new PlayListController(getContext(), maxCount);
			RecyclerView recyclerView = getRecyclerView();
			if (recyclerView != null) {
				// The controller is attached only when the recycler view already exists.
				playlistPlayer.attachToRecyclerView(recyclerView);
			}
			playlistPlayer.setPlayItem(new ItemCountSource() {
				@Override
				public List<SelectedItem> getItems() {
                    // The controller's items come from getCandidateItems, which picks random rows
                    // from the visible range, and an empty list is returned while there is no
                    // adapter.
                    return listAdapter != null ? getCandidateItems() : (new ArrayList<SelectedItem>(0));
                }

                @Override
                public int getItemCount() {
                    return listAdapter != null ? listAdapter.getItemCount() : 0;
                }

            });
            if (listAdapter != null) {
                listAdapter.setPlayController(playlistPlayer);
            }
            // When playback stops, the visible cards' data is refreshed through the adapter.
            playlistPlayer.setEngineListener(new PlaybackStopListener() {
                @Override
                public void onStop() {
                    reportVisibleItems();
                }
            });
        }
    }

    @Override
    protected void pausePlay() {
        // The pause, tag reset and posted resume happen only when the controller exists, the view
        // exists and the tab is visible, and otherwise only the base pause runs.
        if (playlistPlayer != null && getView() != null && visibleToUser) {
            playlistPlayer.pause();
            if (listAdapter != null) {
                listAdapter.resetPlayCardTag();
            }
            super.pausePlay();
            // 暂停后在下一帧恢复播放
            getView().post(new Runnable() {
                @Override
                public void run() {
                    if (playlistPlayer != null) {
                        playlistPlayer.resume();
                    }
                }
            });
        } else {
            super.pausePlay();
        }
    }

    @Override
    public List<SelectedItem> getItems() {
        if (listAdapter == null || getRecyclerView() == null) {
            return new ArrayList<SelectedItem>(0);
        }
        if (playlistPlayer != null) {
            RecyclerView.LayoutManager layoutManager = getRecyclerView().getLayoutManager();
            if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                int start = llm.findFirstVisibleItemPosition();
                int end = llm.findLastVisibleItemPosition();
				// If the visible range holds a playable card, the playlist owns playback: the tab
				// stream is flushed and an empty list is returned, so the base class selects
				// nothing.
				if (listAdapter.hasPlayableItem(llm, start, end)) {
					FAStreamAgent.getInstance().getTabStream().flush();
					return new ArrayList<>(0);
				}
			}
			// Otherwise, or with a non-linear layout manager, the playlist is stopped and the base
			// class's selection is used.
			playlistPlayer.stopPlay();
		}
		return super.getItems();
	}

	// 候选列表, 可以播放
	public List<SelectedItem> getCandidateItems() {
		if (listAdapter == null || getRecyclerView() == null) {
			return new ArrayList<SelectedItem>(0);
		}
		RecyclerView.LayoutManager layoutManager = getRecyclerView().getLayoutManager();
		if (layoutManager == null || !(layoutManager instanceof LinearLayoutManager)) {
			return new ArrayList<SelectedItem>(0);
		}
		LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
		int start = llm.findFirstVisibleItemPosition();
		int end = llm.findLastVisibleItemPosition();
		// Candidates come from the adapter's random pick over the visible range, and the stream is
		// flushed only when at least one is found.
		List<SelectedItem> candidates = listAdapter.pickRandomRowItems(llm, start, end);
		log("singerTab_list_play", "getCandidateItems:" + (candidates != null ? candidates.size() : 0));
		if (candidates != null && !candidates.isEmpty()) {
			FAStreamAgent.getInstance().getTabStream().flush();
		}
		return candidates;
	}

    @Override
    public void onUserVisibleHint(boolean isVisibleToUser) {
        super.onUserVisibleHint(isVisibleToUser);
        // isPause is true here, so becoming hidden through this hint only notifies the controller
        // and does not pause the playlist.
        updatePlayState(isVisibleToUser, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlaylist();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playlistPlayer != null) {
            // The item source is cleared before release, and the adapter then drops its reference
            // to the controller.
            playlistPlayer.setPlayItem((PlayListSource) null);
            playlistPlayer.release();
        }
        if (listAdapter != null) {
            listAdapter.clearPlayController();
        }
    }

    @Override
    protected void setVisibleToUser(boolean isVisibleToUser) {
        super.setVisibleToUser(isVisibleToUser);
        // Becoming visible while a sing message is pending skips the playback update, but becoming
        // hidden still goes through.
        if (singMsgPending && isVisibleToUser) {
            return;
        }
        // isPause is false here, so hiding through this path pauses the playlist and resets the
        // card tag.
        updatePlayState(isVisibleToUser, false);
    }

    @Override
    protected void resumePlay() {
        super.resumePlay();
        if (playlistPlayer != null) {
            playlistPlayer.resume();
        }
    }

    @Override
    public void onHideDelegates() {
        super.onHideDelegates();
        pausePlaylist();
    }

    @Override
    protected void restartPlay() {
        super.restartPlay();
        if (playlistPlayer != null) {
            // After the base restart, the controller is refreshed so it picks its items again.
            playlistPlayer.refresh();
        }
    }

    @Override
    protected boolean isPlayingShortVideo(long roomId) {
        // A room counts as playing if the base class says so or the controller reports its video
        // as playable.
        boolean containsRoom = super.isPlayingShortVideo(roomId);
        if (!containsRoom && playlistPlayer != null) {
            containsRoom = playlistPlayer.isVideoPlayable(String.valueOf(roomId));
        }

        return containsRoom;
    }

    public void updatePlayState(boolean isVisible, boolean isPause) {
        // Playback counts as visible only if the tab also has focus, so a visible fragment in an
        // unfocused tab is handled as hidden.
        isVisible = isVisible && isTabFocus();

        if (playlistPlayer != null) {
            playlistPlayer.onVisibilityChanged(isVisible);
            // When visible, the controller resumes, and when hidden it pauses only when isPause is
            // false.
            if (isVisible) {
                playlistPlayer.resume();
            } else {
                if (!isPause) {
                    pausePlaylist();
                }
            }
        }
    }

	private void reportVisibleItems() {
		if (listAdapter != null && getRecyclerView() != null) {
			RecyclerView.LayoutManager layoutManager = getRecyclerView().getLayoutManager();
			// Only a LinearLayoutManager gives the visible range, so any other layout manager
			// skips the refresh.
			if (layoutManager == null || !(layoutManager instanceof LinearLayoutManager)) {
				return;
			}

			LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
			int start = llm.findFirstVisibleItemPosition();
			int end = llm.findLastVisibleItemPosition();
			listAdapter.refreshCardData(llm, start, end);
		}
    }

    /**
     * Shared by onPause, onHideDelegates and updatePlayState, it pauses the controller and resets
     * the adapter's play card tag together.
     */
    private void pausePlaylist() {
        if (playlistPlayer != null) {
            playlistPlayer.pause();
            if (listAdapter != null) {
                listAdapter.resetPlayCardTag();
            }
        }
    }

}
