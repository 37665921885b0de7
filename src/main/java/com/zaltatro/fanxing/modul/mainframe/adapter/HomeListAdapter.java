/*
 * Feeds a RecyclerView home list whose rows are HomeListUiEntity items. getItemViewType turns each
 * item's uiType string, plus category, experiment and layout state for rooms, into an integer view
 * type. onCreateViewHolder inflates the matching holder, and onBindViewHolder binds data and
 * routes taps to an ItemActionListener. The same type codes drive the layout queries (full span,
 * group start, selectable, ignored) and the range queries that collect rooms, videos, exposure
 * items, playlist items and preload items for the visible window. Data is replaced through setData
 * or a DiffUtil path. selectedPosition names the one row whose negative-report overlay is open,
 * and createCategoryConfig reads it back on every rebind.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.FeatureSwitch;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryTitle;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.allinone.watch.category.entity.LiveTitleEntity;
import com.zaltatro.fanxing.allinone.watch.mv.entity.ExcellentMomentEntity;
import com.zaltatro.fanxing.allinone.watch.mv.entity.ExcellentVideoEntity;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvVideoEntity;
import com.zaltatro.fanxing.allinone.watch.positiveenergy.entity.TitleMoreEntity;
import com.zaltatro.fanxing.core.common.helper.ExposureTracker;
import com.zaltatro.fanxing.core.modul.category.entity.CategoryConfig;
import com.zaltatro.fanxing.core.widget.BannerGallery;
import com.zaltatro.fanxing.core.widget.CategorySubView;
import com.zaltatro.fanxing.core.widget.HomeCategorySubView;
import com.zaltatro.fanxing.core.widget.HomePortraitSubView;
import com.zaltatro.fanxing.modul.livehall.entity.ConferenceBannerCategoryInfo;
import com.zaltatro.fanxing.modul.livehall.entity.ConferenceCategoryInfo;
import com.zaltatro.fanxing.modul.livehall.entity.PromotionBannerInfo;
import com.zaltatro.fanxing.modul.livehall.entity.PromotionEntity;
import com.zaltatro.fanxing.modul.livehall.entity.SubGameEntity;
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.AttachAwareViewHolder;
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.CategoryRoomViewHolder;
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.RecommendRoomViewHolder;
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.SingerRecommendMoreViewHolder;
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.CityRankingViewHolder;
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.ClanBannerViewHolder;
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.ConferenceViewHolder;
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.DanceHourRankViewHolder;
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.ExposureHolder;
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.GameExcellentViewHolder;
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.GameVideoViewHolder;
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.HomeCategoryViewHolder;
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.KanLiveRankViewHolder;
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.MvVideoViewHolder;
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.NearbyRoomViewHolder;
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.HomeRoomViewHolder;
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.PromotionBannerViewHolder;
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.RoomCardViewHolder;
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.RoomViewHolder;
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.StarRankViewHolder;
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.HourRankUserViewHolder;
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.SubGameViewHolder;
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.TitleMoreViewHolder;
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.CategoryTitleViewHolder;
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.VerticalRankViewHolder;
import com.zaltatro.fanxing.modul.mainframe.bigcard.BusinessCenterManager;
import com.zaltatro.fanxing.modul.mainframe.bigcard.rank.VerticalRankStateHelper;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListConfigEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.NegativeReportBiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.NegativeReportConfigEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.SingerRecommendEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.StarRankEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.VerticalRankListEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeListDiffHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeListExperiment;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeListHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.diff.ListDiffCallback;
import com.zaltatro.fanxing.modul.mainframe.helper.negative.HomeListCache;
import com.zaltatro.fanxing.modul.mainframe.helper.negative.NegativeReportClick;
import com.zaltatro.fanxing.modul.mainframe.helper.negative.NegativeReportHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.negative.NegativeReportLongClick;
import com.zaltatro.fanxing.modul.mainframe.homelist.CategoryActionListener;
import com.zaltatro.fanxing.modul.mainframe.ui.HomeListUi;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;
import com.zaltatro.fanxing.modul.playlist.PlayListItemView;
import com.zaltatro.fanxing.modul.playlist.SelectedItem;
import com.zaltatro.fanxing.modul.playlist.grouping.PlayListUtils;
import com.zaltatro.fanxing.modul.playlist.preloading.PreLoadingItem;
import com.zaltatro.fanxing.router.FARouterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements CategoryActionListener so it can pass itself to the room-click and negative-report
 * helpers as the action listener. The items field and lookups such as getItem, getRoom and
 * getItemData are not declared here, so they come from MainFrameCardAdapter.
 */
public class HomeListAdapter extends MainFrameCardAdapter implements CategoryActionListener {
    private static final String TAG = HomeListAdapter.class.getSimpleName();
    /**
     * Free-form key/value store written by putExtra and read by getExtra. onBindViewHolder reads
     * the city-ranking code from it under KEY_HOME_LIST_ADAPTER_GD_CODE.
     */
    private Map<String, Object> extras;
    protected LayoutInflater inflater;
    /**
     * Adapter position of the row whose negative-report overlay is open, or -1 for none. Only the
     * constructor, showNegativeReport, hideNegativeReport and clear change it.
     */
    protected int selectedPosition;
    /**
     * May be null. Every direct call this adapter makes checks it first, but the Kumao header and
     * vertical-rank holders receive it unchecked.
     */
    protected ItemActionListener itemListener;
    /**
     * Compared against fixed ids (1007, 1012, 36, 31003 and the experiment's star category) to
     * pick view types and display flags. It is also passed into click analytics, negative-report
     * entities and playlist items.
     */
    private int categoryId;
    private int subCategoryId;
    /**
     * When true, createCategoryConfig and isSpecialCategory treat the list like category 1012.
     * Star rooms then use view type 22, and the game-list label switches apply.
     */
    private boolean specialMode;
    /**
     * Maps a group number to the adapter position where that group starts. isGroupStart reads it
     * with -1 as the missing default, and a null array means no row is a group start.
     */
    private SparseIntArray groupPositions;
    /**
     * One callback is reused by every updateDataWithDiff call, and its old and new lists are
     * replaced before each diff.
     */
    private ListDiffCallback diffCallback;
    private BusinessCenterManager bigCardHelper;
    private Activity activity;
    private int windowWidth;
    /**
     * Supplies the RecyclerView and the list config. getListConfig and the layout checks accept a
     * null host, but refreshPkIcons, rebindVisibleHolders and releaseVisibleHolders dereference it
     * without a check.
     */
    protected HomeListUi host;

    /**
     * categoryId, subCategoryId and groupPositions are left unset, so category checks see 0 until
     * setCategoryId or one of its aliases runs. The inflater and screen width are read from the
     * activity once, here.
     */
    public HomeListAdapter(Activity activity, HomeListUi host, ItemActionListener listener, BusinessCenterManager businessCenterManager) {
        this.selectedPosition = -1;
        this.extras = new HashMap();
        this.specialMode = false;
        this.diffCallback = new ListDiffCallback();
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.itemListener = listener;
        this.host = host;
        this.windowWidth = DisplayUtils.getScreenWidth(activity);
        this.bigCardHelper = businessCenterManager;
    }

    /**
     * 根据 viewType 创建对应的 ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 测试 Banner 类型
        if (viewType == 999) {
            // A bare TextView with no layout params, created for the test_banner uiType.
            final TextView view = new TextView(this.activity);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        // 俱乐部 Banner
        if (viewType == 5) {
            final View view2 = this.inflater.inflate(R.layout.fx_livehall_clan_banner_layout, parent, false);
            return new ClanBannerViewHolder(view2);
        }
        // 明星报道链
        if (viewType == 4) {
            final View view3 = this.inflater.inflate(R.layout.fx_abs_star_written_chains_layout, parent, false);
            return new HourRankUserViewHolder(view3);
        }
        // 列表没有更多数据提示
        if (viewType == 2) {
            final View view4 = this.inflater.inflate(R.layout.fx_list_no_more_layout, parent, false);
            return new RecyclerView.ViewHolder(view4) {
            };
        }
        // 列表刷新触发器
        if (viewType == 3) {
            final View view5 = this.inflater.inflate(R.layout.fx_livehall_refresh_bar_item, null);
            return new RecyclerView.ViewHolder(view5) {
            };
        }
        // conference 卡片
        if (viewType == 6) {
            final View view6 = this.inflater.inflate(R.layout.fx_home_cate_sub_conference_item, parent, false);
            // Conference, promotion, record-room, MV, room-card, recommend, game-video and
            // vertical-rank holders receive this adapter, so they can reach its state and helpers.
            return new ConferenceViewHolder(this, view6);
        }
        // 附近直播
        if (viewType == 1) {
            final View view7 = this.inflater.inflate(R.layout.fx_cate_vicinity_item, parent, false);
            // The nearby holder is the only one that also receives the parent ViewGroup.
            return new NearbyRoomViewHolder(view7, parent);
        }
        // 竖版直播间卡片
        if (viewType == 0) {
            // The cast requires the layout's root to be a HomePortraitSubView, and any other root
            // throws ClassCastException here. Type 22 has the same requirement with
            // HomeCategorySubView.
            final HomePortraitSubView subview = (HomePortraitSubView) this.inflater.inflate(R.layout.fx_home_portrait_list_item, parent, false);
            return new HomeRoomViewHolder(subview);
        }
        // 分类竖版直播间卡片
        if (viewType == 22) {
            final HomeCategorySubView subview2 = (HomeCategorySubView) this.inflater.inflate(R.layout.fx_home_cate_sub_list_item, parent, false);
            return new HomeCategoryViewHolder(subview2);
        }
        // 游戏Banner轮播
        if (viewType == 7) {
            final View view8 = this.inflater.inflate(R.layout.fx_homelist_banner_layout, parent, false);
            // The exposure event is sent each time a banner holder is created, not each time one
            // is bound, so a recycled holder reports nothing more. The label is the current
            // categoryId as a string.
            StatisticsReporter.onEvent(this.activity, FAStatisticsKey.fx_game_banner_exposure.getKey(), "" + this.categoryId);
            return new PromotionBannerViewHolder(this, view8);
        }
        // 子游戏列表
        if (viewType == 8) {
            final View view9 = this.inflater.inflate(R.layout.fx_subgame_list_layout, parent, false);
            return new SubGameViewHolder(view9);
        }
        // 城市排行
        if (viewType == 9) {
            final View view10 = this.inflater.inflate(R.layout.fx_city_ranking_list_layout, parent, false);
            return new CityRankingViewHolder(view10);
        }
        // 录播直播间卡片
        if (viewType == 10) {
            final View view11 = this.inflater.inflate(R.layout.fx_cate_record_room_list_item, parent, false);
            return new RoomViewHolder(this, view11);
        }
        // 标题
        if (viewType == 11) {
            final View view12 = this.inflater.inflate(R.layout.fx_cate_title_item, parent, false);
            return new CategoryTitleViewHolder(view12);
        }
        // 带更多跳转的标题栏
        if (viewType == 12) {
            // A title_more row gets the singer layout only in category 1007. onBindViewHolder
            // checks for both holder classes, so either one binds.
            if (this.getCategoryId() == 1007) {
                return new SingerRecommendMoreViewHolder(parent);
            }
            return TitleMoreViewHolder.create(this.inflater, parent);
        } else {
            // MV视频卡片
            if (viewType == 13) {
                final View view13 = this.inflater.inflate(R.layout.fx_cate_mv_video_list_item, parent, false);
                return new MvVideoViewHolder(this, view13);
            }
            // 正能量直播间卡片
            if (viewType == 14) {
                // Type 14 reuses the MV card layout but pairs it with RoomCardViewHolder.
                final View view13 = this.inflater.inflate(R.layout.fx_cate_mv_video_list_item, parent, false);
                return new RoomCardViewHolder(this, view13);
            }
            // 酷猫排行头部
            if (viewType == 15) {
                final View view14 = this.inflater.inflate(R.layout.kg_kan_cat_kumao_list_rank_header, parent, false);
                return new KanLiveRankViewHolder(view14);
            }
            // 舞蹈小时榜
            if (viewType == 17) {
                final View view15 = this.inflater.inflate(R.layout.fx_cate_dance_hour_rank_header, parent, false);
                return new DanceHourRankViewHolder(view15);
            }
            // 明星排行榜
            if (viewType == 24) {
                // Type 24 shares the dance-hour-rank layout with type 17 and differs only in the
                // holder class.
                final View view15 = this.inflater.inflate(R.layout.fx_cate_dance_hour_rank_header, parent, false);
                return new StarRankViewHolder(view15);
            }
            // 子分类直播间卡片
            if (viewType == 18) {
                final View view16 = this.inflater.inflate(R.layout.fx_cate_sub_list_item, parent, false);
                return new RecommendRoomViewHolder(this, view16);
            }
            // 游戏精彩时刻
            if (viewType == 19) {
                final View view17 = this.inflater.inflate(R.layout.fx_game_excellent_moment_flipper, parent, false);
                // The holder keeps the categoryId it was created with, so a later setCategoryId
                // does not reach holders that already exist.
                return new GameExcellentViewHolder(view17, this.categoryId);
            }
            // 游戏视频卡片
            if (viewType == 20) {
                final View view18 = this.inflater.inflate(R.layout.fx_game_video_list_item, parent, false);
                return new GameVideoViewHolder(view18, this);
            }
            // 竖版排行榜
            if (viewType == 21) {
                final View view19 = this.inflater.inflate(R.layout.fx_cate_vertical_rank, parent, false);
                return new VerticalRankViewHolder(view19, this);
            }
            // 默认返回空 View 的 ViewHolder
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }
    }

    /**
     * 根据 viewType 将数据绑定到 ViewHolder
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // 刷新栏类型
        if (holder.getItemViewType() == 3) {
            // Tapping the refresh bar calls onLoadMore, whose default forwards to onScrollToTop. A
            // new listener object is set on every bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (HomeListAdapter.this.itemListener != null) {
                        HomeListAdapter.this.itemListener.onLoadMore();
                    }
                }
            });
        } else if (holder.getItemViewType() == 5 && holder instanceof ClanBannerViewHolder) {
            // 俱乐部Banner绑定到数据
            final ClanBannerViewHolder viewHolder = (ClanBannerViewHolder) holder;
            // Each branch checks both the type and the holder class, so a holder of another class
            // under that type is skipped. A null banner info binds nothing.
            final ConferenceBannerCategoryInfo bannerInfo = this.getConferenceBannerInfo(position);
            if (bannerInfo != null) {
                viewHolder.bind(bannerInfo.bannerList);
            }
        } else if (holder.getItemViewType() == 7 && holder instanceof PromotionBannerViewHolder) {
            // 游戏促销Banner绑定到数据
            final PromotionBannerViewHolder viewHolder2 = (PromotionBannerViewHolder) holder;
            final PromotionBannerInfo bannerInfo2 = this.getPromotionBannerInfo(position);
            if (bannerInfo2 != null) {
                viewHolder2.bind(bannerInfo2.promotionList);
                viewHolder2.setClickListener(new PromotionBannerViewHolder.PromotionClickListener() {
                    @Override
                    public void onItemClick(final int index, final PromotionEntity entity) {
                        if (HomeListAdapter.this.itemListener != null) {
                            HomeListAdapter.this.itemListener.onPromotionClick(entity, index);
                        }
                    }
                });
                // Only automatic slides, where isUserSelect is false, are reported. Swipes made by
                // the user send no slide event.
                viewHolder2.setPageListener(new BannerGallery.PageSlideListener() {
                    @Override
                    public void onPageSlide(final boolean isUserSelect, final int currentIndex) {
                        if (!isUserSelect) {
                            StatisticsReporter.onEvent(HomeListAdapter.this.activity, FAStatisticsKey.fx_game_banner_slide.getKey(), "" + HomeListAdapter.this.categoryId);
                        }
                    }
                });
            }
        } else if (holder.getItemViewType() == 8 && holder instanceof SubGameViewHolder) {
            // 子游戏列表绑定到数据
            final SubGameViewHolder viewHolder3 = (SubGameViewHolder) holder;
            final List<SubGameEntity> subGamelist = this.getSubGameList(position);
            if (subGamelist != null) {
                viewHolder3.bind(subGamelist);
                // Taps go to openSubGame, which picks a route from the entity's subId.
                viewHolder3.setOnSubGameClick(entity -> this.openSubGame(entity));
            }
        }

        // 明星报道链绑定数据
        if (holder.getItemViewType() == 4 && holder instanceof HourRankUserViewHolder) {
            ((HourRankUserViewHolder) holder).bind(this.getHourlyRankData(position));
        } else if (holder.getItemViewType() == 6 && holder instanceof ConferenceViewHolder) {
            // conference 卡片绑定数据
            final ConferenceViewHolder viewHolder4 = (ConferenceViewHolder) holder;
            final ConferenceCategoryInfo conferenceInfo = this.getConferenceInfo(position);
            if (conferenceInfo == null) {
                // A missing conference entry returns before any later binder runs. No later binder
                // handles type 6, so nothing else is skipped.
                return;
            }
            viewHolder4.bind(conferenceInfo, position);
            viewHolder4.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (HomeListAdapter.this.itemListener != null) {
                        // The position is the one captured at bind time. If rows shift without
                        // this row being rebound, the callback still receives that old index.
                        HomeListAdapter.this.itemListener.onConferenceClick(conferenceInfo, position);
                    }
                }
            });
        } else if (holder.getItemViewType() == 0 && holder instanceof HomeRoomViewHolder) {
            // 竖版直播间卡片绑定数据
            final HomeRoomViewHolder viewHolder5 = (HomeRoomViewHolder) holder;
            final HomeRoom homeRoomEntity = this.getRoom(position);
            if (homeRoomEntity == null) {
                return;
            }
            // createCategoryConfig compares position with selectedPosition. Rebinding this row
            // after showNegativeReport or hideNegativeReport is therefore what shows or hides its
            // report overlay.
            viewHolder5.bind(homeRoomEntity, position, this.createCategoryConfig(position, homeRoomEntity));
            // 绑定直播间点击和长按事件
            this.bindRoomClicks(this, homeRoomEntity, this.categoryId, position, viewHolder5.itemView, viewHolder5.getNegativeReportView(), null);
            // 绑定附加视图点击事件
            this.bindItemClicks(viewHolder5.getShadowView(), null, position, homeRoomEntity);
        } else if (holder.getItemViewType() == 22 && holder instanceof HomeCategoryViewHolder) {
            // 分类直播间卡片绑定数据
            final HomeCategoryViewHolder viewHolder6 = (HomeCategoryViewHolder) holder;
            final HomeRoom homeRoomEntity = this.getRoom(position);
            if (homeRoomEntity == null) {
                return;
            }
            viewHolder6.bind(homeRoomEntity, position, this.createCategoryConfig(position, homeRoomEntity));
            // 绑定直播间点击和长按事件
            this.bindRoomClicks(this, homeRoomEntity, this.categoryId, position, viewHolder6.itemView, viewHolder6.getFirstView(), null);
            // 绑定附加视图点击事件
            this.bindItemClicks(viewHolder6.getSecondView(), viewHolder6.getThirdView(), position, homeRoomEntity);
        } else if (holder.getItemViewType() == 0 && holder instanceof CategoryRoomViewHolder) {
            // 竖版直播间卡片绑定数据
            final CategoryRoomViewHolder viewHolder7 = (CategoryRoomViewHolder) holder;
            final HomeRoom homeRoomEntity = this.getRoom(position);
            if (homeRoomEntity == null) {
                return;
            }
            final CategoryConfig config = this.createCategoryConfig(position, homeRoomEntity);
            // Unlike types 0 and 22, this path and type 18 enable the distance view when the
            // host's list config asks for it. With no config, the distance view is off.
            config.setShowDistanceView(this.getListConfig() != null && this.getListConfig().isShowDistanceView());
            viewHolder7.bindRoom(homeRoomEntity, position, config);

            // 绑定直播间点击和长按事件
            this.bindCategoryClicks(this, viewHolder7.getCategorySubView(), homeRoomEntity, position);
            // The primary action opens the room, and the secondary action sends onRoomLongClick
            // with the bind-time position.
            this.bindItemClicks(viewHolder7.getCategorySubView().getPrimaryActionView(), viewHolder7.getCategorySubView().getSecondaryActionView(), position, homeRoomEntity);
        } else if (holder.getItemViewType() == 1 && holder instanceof NearbyRoomViewHolder) {
            // 附近直播
            final NearbyRoomViewHolder viewHolder8 = (NearbyRoomViewHolder) holder;
            final HomeRoom homeRoomEntity = this.getRoom(position);
            if (homeRoomEntity == null) {
                return;
            }
            viewHolder8.bind(homeRoomEntity, position, this.createCategoryConfig(position, homeRoomEntity));
            // Nearby cards use their report text as the report view and get no extra sub-view
            // clicks.
            this.bindRoomClicks(this, homeRoomEntity, this.categoryId, position, viewHolder8.itemView, viewHolder8.getReportText(), null);
        } else if (holder.getItemViewType() == 9 && holder instanceof CityRankingViewHolder) {
            final CityRankingViewHolder viewHolder9 = (CityRankingViewHolder) holder;
            final List dataList = this.getCityRankList(position);
            // The code falls back to an empty string when putExtra was never called for this key
            // or stored null.
            final String gdCode = this.getExtra("KEY_HOME_LIST_ADAPTER_GD_CODE", "");
            if (dataList != null) {
                // Top padding applies only when the host's list config exists and enables it.
                viewHolder9.bind(dataList, gdCode, this.getListConfig() != null && this.getListConfig().isShowTopRoomHolderPadding());
            }
        }

        // Every earlier branch that binds without returning falls through to here. bindRecordRoom
        // and bindTitle return true only for their own type, and true ends the method, so types 10
        // and 11 never reach the chains below.
        if (this.bindRecordRoom(holder, position)) {
            return;
        }
        if (this.bindTitle(holder, position)) {
            return;
        }

        // titleMore绑定
        if (holder.getItemViewType() == 12) {
            // The entity is fetched by class and shared by both holder branches and their click
            // closures.
            final TitleMoreEntity entity2 = this.<TitleMoreEntity>getItemData(position, TitleMoreEntity.class);
            if (holder instanceof TitleMoreViewHolder) {
                final TitleMoreViewHolder titleViewHolder = (TitleMoreViewHolder) holder;
                titleViewHolder.bind(entity2);
                titleViewHolder.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        if (HomeListAdapter.this.itemListener != null) {
                            HomeListAdapter.this.itemListener.onTitleMoreClick(entity2, position);
                        }
                    }
                });
            }
            if (holder instanceof SingerRecommendMoreViewHolder) {
                final SingerRecommendMoreViewHolder titleViewHolder2 = (SingerRecommendMoreViewHolder) holder;
                titleViewHolder2.bind(entity2);
                titleViewHolder2.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        if (HomeListAdapter.this.itemListener != null) {
                            HomeListAdapter.this.itemListener.onTitleMoreClick(entity2, position);
                        }
                        // The loading flag is set after the listener call, on the same entity the
                        // holder was bound with, so the next bind of this row sees it set.
                        entity2.loading = true;
                    }
                });
            }
        } else if (holder.getItemViewType() == 13 && holder instanceof MvVideoViewHolder) {
            final MvVideoViewHolder viewHolder10 = (MvVideoViewHolder) holder;
            // The UI entity is captured now so the click can report its group. If the entity is
            // null, the group sent is 0.
            final HomeListUiEntity homeListUiEntity = this.getItem(position);
            final MvVideoEntity mvVideoEntity = this.<MvVideoEntity>getItemData(position, MvVideoEntity.class);
            viewHolder10.bind(mvVideoEntity, position);
            if (viewHolder10.itemView != null) {
                viewHolder10.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        if (HomeListAdapter.this.itemListener != null) {
                            int groupPosition = 0;
                            if (homeListUiEntity != null) {
                                groupPosition = homeListUiEntity.getGroup();
                            }
                            HomeListAdapter.this.itemListener.onMvClick(mvVideoEntity, groupPosition, position);
                        }
                    }
                });
            }
        } else if (holder.getItemViewType() == 14 && holder instanceof RoomCardViewHolder) {
            final RoomCardViewHolder viewHolder11 = (RoomCardViewHolder) holder;
            final HomeListUiEntity homeListUiEntity = this.getItem(position);
            final HomeRoom roomEntity = this.<HomeRoom>getItemData(position, HomeRoom.class);
            // RoomCardViewHolder binds without a CategoryConfig and gets no negative-report
            // wiring. A tap reports the room, its group and the bind-time position through
            // onRoomPositionClick.
            viewHolder11.bind(roomEntity, position);

            if (viewHolder11.itemView != null) {
                viewHolder11.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        if (HomeListAdapter.this.itemListener != null) {
                            int groupPosition = 0;
                            if (homeListUiEntity != null) {
                                groupPosition = homeListUiEntity.getGroup();
                            }
                            HomeListAdapter.this.itemListener.onRoomPositionClick(roomEntity, groupPosition, position);
                        }
                    }
                });
            }
        } else if (holder.getItemViewType() == 18 && holder instanceof RecommendRoomViewHolder) {
            final RecommendRoomViewHolder viewHolder12 = (RecommendRoomViewHolder) holder;
            final HomeRoom homeRoomEntity = this.getRoom(position);
            if (homeRoomEntity == null) {
                return;
            }
            final CategoryConfig config2 = this.createCategoryConfig(position, homeRoomEntity);
            config2.setShowDistanceView(this.getListConfig() != null && this.getListConfig().isShowDistanceView());
            viewHolder12.bind(homeRoomEntity, position, config2);
            this.bindCategoryClicks(this, viewHolder12.getCategorySubView(), homeRoomEntity, position);
            // Type 18 wires its action views inline, the same way bindItemClicks does for the
            // other card types. The primary view opens the room, and the secondary view sends the
            // long-click callback.
            viewHolder12.getCategorySubView().getPrimaryActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (HomeListAdapter.this.itemListener != null) {
                        HomeListAdapter.this.itemListener.onRoomClick(homeRoomEntity);
                    }
                }
            });
            viewHolder12.getCategorySubView().getSecondaryActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (HomeListAdapter.this.itemListener != null) {
                        HomeListAdapter.this.itemListener.onRoomLongClick(homeRoomEntity, position);
                    }
                }
            });
        } else {
            // The remaining binders are tried in order. Each returns true only when the holder
            // matches its own type, and a true ends the method.
            if (this.bindKumaoHeader(holder, position)) {
                return;
            }
            if (this.bindDanceHourRank(holder, position)) {
                return;
            }
            if (this.bindStarRank(holder, position)) {
                return;
            }
            if (this.bindGameVideo(holder, position)) {
                return;
            }
            if (this.bindVerticalRank(holder, position)) {
                return;
            }
            if (holder.getItemViewType() == 19 && holder instanceof GameExcellentViewHolder) {
                final GameExcellentViewHolder viewHolder13 = (GameExcellentViewHolder) holder;
                // Type 19 binds its entity only; no click is wired for it here.
                viewHolder13.bind(this.<ExcellentMomentEntity>getItemData(position, ExcellentMomentEntity.class));
            } else if (holder.getItemViewType() == -1) {
                // Type -1 rows come from a missing item, an unknown uiType or a switched-off
                // feature. Each is set to full width (MATCH_PARENT) and 1 pixel high, so it takes
                // almost no space.
                final View view8 = holder.itemView;
                if (view8 != null) {
                    view8.setLayoutParams(new RecyclerView.LayoutParams(-1, 1));
                }
            }
        }
    }

    /**
     * A null entity does nothing. subId 0 opens a routed page with the title, category id and
     * refresh mode in a Bundle, and logs the all-hero click. Any other subId opens a home list
     * filtered by that hero and logs the hot-hero click.
     */
    private void openSubGame(SubGameEntity entity){
        if (entity != null){
            if (entity.subId == 0){
                Bundle bundle = new Bundle();
                bundle.putString("KEY_TITLE", entity.subName);
                bundle.putInt("KEY_CID", entity.cid);
                bundle.putInt("KEY_REFRESHMODE", entity.refreshMode);
                FARouterManager.getInstance().startActivity(this.activity, 405216649, bundle);
                StatisticsReporter.onEvent(this.activity, FAStatisticsKey.fx_game_4968_allhero_click.getKey());
            }else {
                String title = "";
                if (!TextUtils.isEmpty(entity.subName)){
                    // The formatted title is built only when subName is non-empty. Otherwise an
                    // empty title is passed alongside the raw subName.
                    title = this.activity.getString(R.string.fa_game_nostar_play_hero, entity.subName);
                }
                FanxingAppFacade.startHomeListActivityFromGameHero(this.activity, entity.cid, entity.subId, title, entity.subName, entity.refreshMode);
                StatisticsReporter.onEvent(this.activity, FAStatisticsKey.fx_game_4968_hothero_click.getKey());
            }
        }
    }

    // 绑定直播间标题栏
    private boolean bindTitle(RecyclerView.ViewHolder holder, int position) {
        // Returns true only for a type-11 row held by a CategoryTitleViewHolder, which makes
        // onBindViewHolder stop.
        if (holder.getItemViewType() == 11 && holder instanceof CategoryTitleViewHolder) {
            final CategoryTitleViewHolder viewHolder14 = (CategoryTitleViewHolder) holder;
            viewHolder14.bind(this.<CategoryTitle>getItemData(position, CategoryTitle.class));
            return true;
        }
        return false;
    }

    // 绑定录播直播间
    private boolean bindRecordRoom(RecyclerView.ViewHolder holder, int position) {
        // A null room still returns true, so onBindViewHolder stops without binding. Record cards
        // are the only type that pass both a report button and a close button to bindRoomClicks.
        if (holder.getItemViewType() == 10 && holder instanceof RoomViewHolder) {
            final RoomViewHolder viewHolder16 = (RoomViewHolder) holder;
            final HomeRoom homeRoomEntity = this.getRoom(position);
            if (homeRoomEntity == null) {
                return true;
            }
            viewHolder16.bindRoom(homeRoomEntity, position, this.createCategoryConfig(position, homeRoomEntity));
            this.bindRoomClicks(this, homeRoomEntity, this.categoryId, position, viewHolder16.itemView, viewHolder16.getNegativeReportBtn(), viewHolder16.getNegativeCloseBtn());
            return true;
        }
        return false;
    }

    // 绑定酷猫排行头部
    private boolean bindKumaoHeader(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 15 && holder instanceof KanLiveRankViewHolder) {
            final KanLiveRankViewHolder headerViewHolder = (KanLiveRankViewHolder) holder;
            // The header only adjusts its padding and receives the listener; it binds no item
            // data.
            headerViewHolder.adjustHeaderPadding();
            headerViewHolder.setItemActionListener(this.itemListener);
            return true;
        }
        return false;
    }

    // 绑定舞蹈小时榜
    private boolean bindDanceHourRank(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 17 && holder instanceof DanceHourRankViewHolder) {
            final DanceHourRankViewHolder headerViewHolder = (DanceHourRankViewHolder) holder;
            // The item's data is taken as a raw List, so the element type is not checked here.
            final List<Object> dataList = (List<Object>) this.getItemData(position, List.class);
            headerViewHolder.bind(dataList);
            return true;
        }
        return false;
    }

    // 绑定明星排行榜
    private boolean bindStarRank(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 24 && holder instanceof StarRankViewHolder) {
            final StarRankViewHolder starRankViewHolder = (StarRankViewHolder) holder;
            // Any exception from reading or binding the star-rank entity is caught and dropped.
            // The method still returns true, so no later binder runs for this row.
            try {
                final StarRankEntity starRankEntity = this.<StarRankEntity>getItemData(position, StarRankEntity.class);
                starRankViewHolder.bind(starRankEntity);
            } catch (Exception e) {
            }
            return true;
        }
        return false;
    }

    // 绑定游戏视频
    private boolean bindGameVideo(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 20 && holder instanceof GameVideoViewHolder) {
            final GameVideoViewHolder viewHolder17 = (GameVideoViewHolder) holder;
            final ExcellentVideoEntity videoEntity = this.<ExcellentVideoEntity>getItemData(position, ExcellentVideoEntity.class);
            viewHolder17.bind(videoEntity, position);
            // A tap sends the entity read at bind time to onVideoClick.
            viewHolder17.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (HomeListAdapter.this.itemListener != null) {
                        HomeListAdapter.this.itemListener.onVideoClick(videoEntity);
                    }
                }
            });
            return true;
        }
        return false;
    }

    // 绑定竖版排行榜
    private boolean bindVerticalRank(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 21 && holder instanceof VerticalRankViewHolder) {
            final VerticalRankViewHolder verticalRankViewHolder = (VerticalRankViewHolder) holder;
            final VerticalRankListEntity verticalRankListEntity = this.<VerticalRankListEntity>getItemData(position, VerticalRankListEntity.class);
            verticalRankViewHolder.bindData(verticalRankListEntity);
            // The holder receives the whole listener and makes its own callbacks.
            verticalRankViewHolder.setViewClickListener(this.itemListener);
            return true;
        }
        return false;
    }

    /**
     * Builds per-row display flags from adapter state. Example: with selectedPosition 4 and roomId
     * 123, row 4 gets showNegativeReport true and every other row false, while roomId 0 turns off
     * both report flags. Category 1012, as categoryId or subCategoryId, or specialMode hides the
     * classify view and takes both label flags from FxConfig. Otherwise, inside MainFrameActivity,
     * labels are on and the classify view follows FxConfig. In any other activity, those three
     * flags keep CategoryConfig's own values.
     */
    protected CategoryConfig createCategoryConfig(final int pos, final HomeRoom roomEntity) {
        final CategoryConfig config = new CategoryConfig();
        config.setShowNegativeReport(pos == this.selectedPosition && roomEntity.roomId > 0L);
        // Enabling needs all three: the helper's switch, a logged-in user and a positive roomId.
        config.setEnableNegativeReport(NegativeReportHelper.isEnabled() && UserSession.isLogin() && roomEntity.roomId > 0L);
        config.setShowNegativeDelete(true);
        config.setRecommonedOpen(FeatureSwitch.isRecommendOpen());
        if (this.getListConfig() != null) {
            config.setDisplayType(this.getListConfig().getDisplayType());
        }
        if (this.getCategoryId() == 1012 || this.getSubCategoryId() == 1012 || this.specialMode) {
            config.setShowClassfiyView(false);
            config.setShowBottomLabel(FxConfig.isGameListBottomLabelShowEnabled());
            config.setShowLable(FxConfig.isGameListLabelShowEnabled());
        } else if (this.activity instanceof MainFrameActivity) {
            config.setShowLable(true);
            if (FxConfig.isHomeShowCategoryEnabled()) {
                config.setShowClassfiyView(true);
            } else {
                config.setShowClassfiyView(false);
            }
        }
        return config;
    }

    /**
     * A special list is category 1012 (via categoryId or subCategoryId), specialMode, or
     * categoryId 36. getItemViewType uses it to choose type 22 over type 0 for star rooms.
     */
    private boolean isSpecialList() {
        return this.isSpecialCategory() || this.isCategory36();
    }

    private boolean isSpecialCategory() {
        return this.getCategoryId() == 1012 || this.getSubCategoryId() == 1012 || this.specialMode;
    }

    private boolean isCategory36() {
        return this.getCategoryId() == 36;
    }

    /**
     * Maps each row to the integer type that onCreateViewHolder, onBindViewHolder and every layout
     * helper here switch on. The result is -1 for a missing item, an unknown uiType, or a
     * feature-gated type whose switch is off.
     */
    @Override
    public int getItemViewType(final int position) {
        final HomeListUiEntity homeListUiEntity = this.getItem(position);
        if (homeListUiEntity == null) {
            return -1;
        }
        final String uiType = homeListUiEntity.getUiType();
        if (uiType.equals("star")) {
            final HomeRoom roomEntity = homeListUiEntity.getRoomData();
            // The experiment rule is checked first and only at position 0. The first star row in
            // the experiment's category becomes a full-span type 18 recommend card, even if it is
            // a record or positive-energy room.
            if (this.getCategoryId() == HomeListExperiment.getStarCategoryId() && HomeListExperiment.isStarFirstEnabled() && position == 0) {
                return 18;
            }
            if (roomEntity != null && roomEntity.isRecordType()) {
                return 10;
            }
            // 正能量直播间
            if (roomEntity != null && roomEntity.isPositiveEnergy) {
                return 14;
            }
            // Example: categoryId 36 gives 22, while categoryId 5 with specialMode false and
            // subCategoryId not 1012 gives 0.
            return this.isSpecialList() ? 22 : 0;
        }
        if (uiType.equals("lbs")) {
            // Nearby rooms use the three-column type 1 only when the host's grid has exactly 3
            // spans. Any other layout, or no host, falls back to the portrait type 0.
            return this.isNotThreeColumns() ? 0 : 1;
        }
        if (uiType.equals("refresh")) {
            return 3;
        }
        if (uiType.equals("lastPage")) {
            return 2;
        }
        if (uiType.equals("hourlyRank")) {
            return 4;
        }
        if (uiType.equals("conference_banner")) {
            return 5;
        }
        if (uiType.equals("conference")) {
            return 6;
        }
        if (uiType.equals("test_banner")) {
            return 999;
        }
        if (uiType.equals("promotionBanner")) {
            return 7;
        }
        if (uiType.equals("subGameList")) {
            return 8;
        }
        if (uiType.equals("game_excellent_moment")) {
            return 19;
        }
        if (uiType.equals("cityLord")) {
            return 9;
        }
        if (uiType.equals("title")) {
            return 11;
        }
        if (uiType.equals("title_more")) {
            return 12;
        }
        if (uiType.equals("mv_video")) {
            return 13;
        }
        if (uiType.equals("kumaoRecommendBar")) {
            return 15;
        }
        if (uiType.equals("danceStarRank")) {
            // When the dance-rank switch is off, this returns -1, so the row becomes a 1-pixel
            // placeholder instead of a header.
            return AppConstants.isDanceStarRankEnabled() ? 17 : -1;
        }
        if (uiType.equals("starRank")) {
            return 24;
        }
        if (uiType.equals("gameVideoCard")) {
            return 20;
        }
        if (uiType.equals("verticalRank")) {
            // Vertical ranks show only in category 31003 with the helper's switch on; otherwise
            // the row becomes -1.
            return (this.getCategoryId() == 31003 && VerticalRankStateHelper.getInstance().isVerticalRankEnabled()) ? 21 : -1;
        }
        if (uiType.equals("singer_commend")) {
            // Type 23 has no case in onCreateViewHolder, so it gets the empty View holder, and no
            // binder handles it.
            return 23;
        }
        return -1;
    }

    /**
     * True when there is no host, no RecyclerView, a layout manager that is not a grid, or a grid
     * whose span count is not 3.
     */
    private boolean isNotThreeColumns() {
        return this.host == null || this.host.getRecyclerView() == null ||
                !(this.host.getRecyclerView().getLayoutManager() instanceof GridLayoutManager) ||
                ((GridLayoutManager) this.host.getRecyclerView().getLayoutManager()).getSpanCount() != 3;
    }

    /**
     * Returns the grid's span count, or 1 when there is no host, no RecyclerView, or a layout
     * manager that is not a grid.
     */
    public int getSpanCount2() {
        if (this.host != null && this.host.getRecyclerView() != null && this.host.getRecyclerView().getLayoutManager() instanceof GridLayoutManager) {
            return ((GridLayoutManager) this.host.getRecyclerView().getLayoutManager()).getSpanCount();
        }
        return 1;
    }

    /**
     * Fixed-top entities always span the full row; otherwise the listed types do. Types 0, 1, 6,
     * 10, 13, 14, 20 and 22 take one span each, so a grid of 2 spans places two such cards per
     * row.
     */
    public boolean isFullSpanItem(final int position) {
        if (HomeListHelper.isFixedTopEntity(getItem(position))) {
            return true;
        }

        final int itemViewType = this.getItemViewType(position);
        return itemViewType == 2 || itemViewType == 3 || itemViewType == 4 || itemViewType == 17 || itemViewType == 5 || itemViewType == 999
                || itemViewType == 7 || itemViewType == 8 || itemViewType == 19 || itemViewType == 9 || itemViewType == 11 || itemViewType == 12
                || itemViewType == 15 || itemViewType == 18 || itemViewType == 21 || itemViewType == 23 || itemViewType == 24 || itemViewType == -1;
    }

    /**
     * A star or lbs row is a group start only when groupPositions records it as the first position
     * of its group. Example: with groupPositions {2→7}, position 7 in group 2 is a start and
     * position 8 in group 2 is not. The item at position must be non-null, because its uiType is
     * read directly.
     */
    public boolean isGroupStart(final int position) {
        final HomeListUiEntity homeListUiEntity = this.getItem(position);
        if (HomeListHelper.isStarOrLbs(homeListUiEntity.getUiType())) {
            return this.groupPositions != null && this.groupPositions.get(homeListUiEntity.getGroup(), -1) == position;
        }
        return false;
    }

    protected void notifyRoomClick(final HomeRoom roomEntity, final int position) {
        this.notifyRoomClickWithId(roomEntity, position, 0L);
    }

    /**
     * Clicks refused by ClickThrottle are dropped before the listener sees them. notifyRoomClick
     * passes 0 as the playback id.
     */
    protected void notifyRoomClickWithId(final HomeRoom roomEntity, final int position, final long playbackId) {
        if (!ClickThrottle.tryAcquireEvery1000ms()) {
            return;
        }
        if (this.itemListener != null) {
            this.itemListener.onRoomPlaybackClick(roomEntity, position, playbackId);
        }
    }

    /**
     * The array reference is stored as given, so later changes the caller makes to it are seen by
     * isGroupStart.
     */
    public void setGroupPositions(final SparseIntArray groupPositions) {
        this.groupPositions = groupPositions;
    }

    /**
     * A null list is ignored and the old rows stay. Otherwise the rows are replaced and the whole
     * list is redrawn through notifyDataSetChanged.
     */
    public void setData(final List<HomeListUiEntity> data) {
        if (data == null) {
            return;
        }

        this.items.clear();
        this.items.addAll(data);
        this.notifyDataSetChanged();
    }

    /**
     * 设置数据，条件满足时使用 DiffUtil 更新
     *
     * @param data 新数据列表
     * @param useDiff 是否使用 DiffUtil
     */
    public void setDataWithDiff(final List<HomeListUiEntity> data, boolean useDiff) {
        // The diff path runs only when the caller asks for it and HomeListDiffHelper allows it. In
        // every other case, setData replaces the rows.
        if (useDiff && HomeListDiffHelper.isDiffEnabled()) {
            updateDataWithDiff(data);
        } else {
            setData(data);
        }
    }

    /**
     * 使用 DiffUtil 计算数据差异并更新
     *
     * @param data 新数据列表
     */
    public void updateDataWithDiff(final List<HomeListUiEntity> data) {
        // A null list is ignored, as in setData.
        if (data == null) {
            return;
        }

        // 保存旧数据
        diffCallback.setOldList(items);

        // 更新数据
        items.clear();
        items.addAll(data);

        // 设置新数据用于比较
        diffCallback.setNewList(items);

        // 计算 DiffResult 并分发更新
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);
        // calculateDiff runs on the calling thread, and dispatchUpdatesTo sends individual insert,
        // remove, move and change notifications to this adapter instead of a full refresh.
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * Refreshes parts of on-screen rows in the inclusive range without a full rebind. Vertical
     * ranks redraw their PK icon. Room cards refresh exposure, extras or content, depending on
     * which holder classes they are. Positions without a laid-out holder, and room rows without a
     * room, are skipped.
     */
    public void refreshPkIcons(final int begin, final int end) {
        final RecyclerView recyclerView = this.host.getRecyclerView();
        if (recyclerView == null) {
            return;
        }
        for (int i = begin; i <= end; ++i) {
            final int itemViewType = this.getItemViewType(i);
            if (itemViewType == 21) {
                final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                if (holder instanceof VerticalRankViewHolder) {
                    ((VerticalRankViewHolder) holder).bindPkIcon();
                }
            } else if (this.isClickableType(itemViewType)) {
                final HomeRoom roomEntity = this.getRoom(i);
                if (roomEntity == null) {
                    continue;
                }
                final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                if (holder == null) {
                    continue;
                }
                // A holder may match more than one of these checks, and every matching update
                // runs.
                if (holder instanceof ExposureHolder) {
                    ((ExposureHolder) holder).bindExposure(roomEntity);
                }
                if (holder instanceof HomeCategoryViewHolder) {
                    ((HomeCategoryViewHolder) holder).bindRoomExtras(roomEntity);
                }
                if (holder instanceof CategoryRoomViewHolder) {
                    ((CategoryRoomViewHolder) holder).bindRoomContent(roomEntity);
                }
            }
        }
    }

    /**
     * Scans from begin, clamped to 0, up to but not including cacheSize, so cacheSize acts as an
     * exclusive end position. Example: begin -2 and cacheSize 4 check positions 0 to 3. Room-type
     * rows that are not record or voice-cast rooms each yield an item with the room id, the video
     * cover as play URL, and the cover hash. Returns null when cacheSize is below the clamped
     * begin; equal values give an empty list.
     */
    public List<PreLoadingItem> getPreloadItems(final int begin, final int cacheSize) {
        int localBegin = begin;
        if (localBegin < 0) {
            localBegin = 0;
        }
        if (this.items != null && cacheSize >= 0 && cacheSize >= localBegin) {
            final List<PreLoadingItem> preloadItems = new ArrayList<PreLoadingItem>(cacheSize - localBegin);
            while (localBegin < cacheSize) {
                if (this.isClickableType(this.getItemViewType(localBegin))) {
                    final HomeRoom roomEntity = this.getRoom(localBegin);
                    if (!isSkippableRoom(roomEntity)) {
                        final PreLoadingItem item = new PreLoadingItem();
                        item.setId(String.valueOf(roomEntity.getRoomId()));
                        item.setPlayUrl(roomEntity.getVideoCover());
                        item.setMvHash(roomEntity.getVideoCoverHash());
                        preloadItems.add(item);
                    }
                }
                ++localBegin;
            }
            return preloadItems;
        }
        return null;
    }

    /**
     * Collects playable rows from begin (clamped to 0) through end inclusive whose laid-out view
     * is a PlayListItemView; an end below 0 returns null. Game-video rows use the video URL and an
     * empty origin cover. Room rows skip record and voice-cast rooms and copy the room id, covers,
     * hashes, recommend JSON and PK state. Each item gets a 0.7 visible ratio on its view, plus
     * its position, the adapter's categoryId and the running span offset.
     */
    public List<SelectedItem> getPlaylistItems(final LinearLayoutManager layoutManager, final int begin, final int end) {
        if (this.items == null || end < 0) {
            return null;
        }
        int localBegin = begin;
        if (localBegin < 0) {
            localBegin = 0;
        }
        final List<SelectedItem> selectedItems = new ArrayList<SelectedItem>(6);
        int spanOffset = 0;
        while (localBegin <= end) {
            // The span offset is carried from one position to the next through
            // PlayListUtils.getSpanOffset, so it is updated for every position in the range,
            // playable or not.
            spanOffset = PlayListUtils.getSpanOffset(layoutManager, spanOffset, localBegin);
            final int itemViewType = this.getItemViewType(localBegin);
            if (itemViewType == 20) {
                final View view = layoutManager.findViewByPosition(localBegin);
                if (view instanceof PlayListItemView) {
                    final ExcellentVideoEntity entity = this.getExcellentVideo(localBegin);
                    final SelectedItem item = new SelectedItem();
                    item.itemView = (PlayListItemView) view;
                    if (item.itemView != null) {
                        item.itemView.setVisibleRatio(0.7f);
                    }
                    item.position = localBegin;
                    item.setVideoCover(entity.videoUrl, "");
                    item.videoCoverHash = entity.videoCoverHash;
                    item.cid = this.categoryId;
                    item.spanOffset = spanOffset;
                    selectedItems.add(item);
                }
            } else if (this.isClickableType(itemViewType)) {
                final View view = layoutManager.findViewByPosition(localBegin);
                if (view instanceof PlayListItemView) {
                    final HomeRoom roomEntity = this.getRoom(localBegin);
                    if (!isSkippableRoom(roomEntity)) {
                        final SelectedItem item = new SelectedItem();
                        // liveType 1 marks a room living on PC, and 2 marks any other room.
                        item.liveType = (roomEntity.isLivingPc() ? 1 : 2);
                        item.roomId = roomEntity.getRoomId();
                        item.itemView = (PlayListItemView) view;
                        if (item.itemView != null) {
                            item.itemView.setVisibleRatio(0.7f);
                        }
                        item.isVoiceLiveRoom = (roomEntity.isVoiceLive() || roomEntity.isRoomCastOfVoiceRoom());
                        item.position = localBegin;
                        item.setVideoCover(roomEntity.getVideoCover(), roomEntity.getOriginVideoCover());
                        item.videoCoverHash = roomEntity.getVideoCoverHash();
                        item.originVideoCoverHash = roomEntity.getOriginVideoCoverHash();
                        item.recomJson = roomEntity.recomJson;
                        item.cid = this.categoryId;
                        item.lowVideoCover = roomEntity.getLowVideoCover();
                        item.lowVideoCoverHash = roomEntity.getLowVideoCoverHash();
                        item.notInPk = !roomEntity.isNowPk();
                        item.spanOffset = spanOffset;
                        selectedItems.add(item);
                    }
                }
            }

            ++localBegin;
        }
        return selectedItems;
    }

    /**
     * Null, record-type and voice-room-cast rooms are left out of both the preload and playlist
     * lists.
     */
    private boolean isSkippableRoom(final HomeRoom roomEntity) {
        return roomEntity == null || roomEntity.isRecordType() || roomEntity.isRoomCastOfVoiceRoom();
    }

    /**
     * Record rooms (type 10) and positive-energy rooms (type 14) do not count, because
     * isClickableType leaves those types out.
     */
    public boolean isRoomItem(final int position) {
        return this.isClickableType(this.getItemViewType(position));
    }

    /**
     * Returns the index among rows that hold a room, not the adapter position, and compares by
     * reference. Example: for rows [title, room A, room B], B gives 1, and an equal but different
     * object gives -1.
     */
    public int indexOfRoom(final HomeRoom roomEntity) {
        int roomIndex = 0;
        for (int i = 0; i < this.getItemCount(); ++i) {
            final HomeRoom roomEntity2 = this.getRoom(i);
            if (roomEntity2 != null) {
                if (roomEntity2 == roomEntity) {
                    return roomIndex;
                }
                ++roomIndex;
            }
        }
        return -1;
    }

    /**
     * The range is inclusive, and rows without a room are skipped, so the list can be shorter than
     * the range.
     */
    @Override
    public List<HomeRoom> getRooms(final int start, final int end) {
        final List<HomeRoom> list = new ArrayList<>();
        for (int i = start; i <= end; ++i) {
            final HomeRoom roomEntity = this.getRoom(i);
            if (roomEntity != null) {
                list.add(roomEntity);
            }
        }
        return list;
    }

    /**
     * Returns the first non-null video found in the inclusive range, or null.
     */
    public ExcellentVideoEntity findFirstExcellentVideo(final int start, final int end) {
        for (int i = start; i <= end; ++i) {
            final ExcellentVideoEntity videoEntity = this.getExcellentVideo(i);
            if (videoEntity != null) {
                return videoEntity;
            }
        }
        return null;
    }

    /**
     * Collects only rows whose uiType is exactly mv_video and whose data casts to MvVideoEntity.
     */
    public List<MvVideoEntity> getMvVideos(final int start, final int end) {
        final List<MvVideoEntity> videos = new ArrayList<>();
        for (int i = start; i <= end; ++i) {
            final HomeListUiEntity homeListUiEntity = this.getItem(i);
            if (homeListUiEntity != null && this.containsType(homeListUiEntity.getUiType(), "mv_video")) {
                final MvVideoEntity videoEntity = homeListUiEntity.getDataCastSafe(MvVideoEntity.class);
                if (videoEntity == null) {
                    continue;
                }
                videos.add(videoEntity);
            }
        }
        return videos;
    }

    /**
     * Returns false when there are no candidates or the real type is empty; otherwise true on an
     * exact match with any candidate.
     */
    private boolean containsType(final String realUiType, final String... uiTypes) {
        if (uiTypes == null || uiTypes.length == 0 || TextUtils.isEmpty(realUiType)) {
            return false;
        }
        for (final String uiType : uiTypes) {
            if (realUiType.equals(uiType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rooms with a kugouId of zero or less are dropped.
     */
    @Override
    public List<Long> getKugouIds(final int begin, final int end) {
        final List<HomeRoom> homeRooms = this.getRooms(begin, end);
        final List<Long> userIds = new ArrayList<>();
        for (final HomeRoom room : homeRooms) {
            if (room.kugouId > 0L) {
                userIds.add(room.kugouId);
            }
        }
        return userIds;
    }

    /**
     * Builds the same list with no tag, so each item records its adapter position.
     */
    public List<ExposureTracker.RoomExposureItem> getVisibleRoomUsers(final GridLayoutManager layoutManager) {
        return this.getVisibleRoomUsersWithTag(layoutManager, null);
    }

    /**
     * 获取可见范围内直播间的曝光信息
     * @param layoutManager GridLayoutManager
     * @param key 曝光标识
     * @return 可见范围内直播间的曝光信息列表
     */
    public List<ExposureTracker.RoomExposureItem> getVisibleRoomUsersWithTag(final GridLayoutManager layoutManager, final String key) {
        // A null layout manager gives an empty list, but a negative first or last visible position
        // gives null, so callers must handle both.
        if (layoutManager == null) {
            return new ArrayList<ExposureTracker.RoomExposureItem>();
        }
        final int begin = layoutManager.findFirstVisibleItemPosition();
        final int end = layoutManager.findLastVisibleItemPosition();
        if (begin < 0 || end < 0) {
            return null;
        }
        // 末尾位置不超过数据数量
        int safeEnd = end;
        final int itemCount = this.getItemCount();
        // The last visible position can exceed the adapter's count. Example: with 10 items and
        // last visible 12, the scan stops at position 9.
        if (safeEnd >= itemCount) {
            safeEnd = itemCount - 1;
        }
        final List<ExposureTracker.RoomExposureItem> list = new ArrayList<>();
        for (int i = begin; i <= safeEnd; ++i) {
            // 只添加可见范围内的项
            if (ExposureTracker.isInVisibleRange(layoutManager.findViewByPosition(i))) {
                final HomeRoom roomEntity = this.getRoom(i);
                if (roomEntity != null) {
                    // With no tag, the item records the adapter position. With a tag, it records
                    // the subscription and mobile-live flags instead.
                    if (TextUtils.isEmpty(key)) {
                        list.add(new ExposureTracker.RoomExposureItem(roomEntity.getRoomId(), "", roomEntity.getUserId(), i));
                    } else {
                        list.add(new ExposureTracker.RoomExposureItem(roomEntity.getRoomId(), key, roomEntity.getUserId(), roomEntity.hasSubscribe(), roomEntity.isLivingMobile()));
                    }
                }
            }
        }
        return list;
    }

    /**
     * Acts only when NegativeReportHelper allows it. The old overlay is hidden first, which
     * rebinds its row. Then the new position is stored and rebound, so createCategoryConfig shows
     * the overlay there.
     */
    @Override
    public void showNegativeReport(final int position) {
        if (NegativeReportHelper.canShowReport(this.activity, this.selectedPosition, position, this.getItemCount())) {
            this.hideNegativeReport();
            this.selectedPosition = position;
            this.onSelectionChanged(true, position);
        }
    }

    // The list page's names for members of this adapter.
    public void dismissOverlay() {
        hideNegativeReport();
    }

    public void setCid(int cid) {
        setCategoryId(cid);
    }

    /**
     * The parent cid is stored as subCategoryId, which the category-1012 checks read.
     */
    public void setParentCid(int parentCid) {
        setSubCategoryId(parentCid);
    }

    /**
     * A game list sets specialMode, which switches star rooms to type 22 and applies the game-list
     * label switches.
     */
    public void setGameList(boolean gameList) {
        setSpecialMode(gameList);
    }

    public boolean isGroupItem(int position) {
        return isMvItem(position);
    }

    public int getGroupIndex(int position) {
        return getDataPosition(position);
    }

    public int getItemIndex(int position) {
        return getColumnIndex(position);
    }

    public boolean isTopItem(int position) {
        return HomeListHelper.isFixedTopEntity(getItem(position));
    }

    public int indexOf(HomeRoom room) {
        return indexOfRoom(room);
    }

    public void setExtraData(SparseIntArray groupPositions) {
        setGroupPositions(groupPositions);
    }

    /**
     * The animate flag chooses the DiffUtil path, subject to HomeListDiffHelper.
     */
    public void setData(List<HomeListUiEntity> data, boolean animate) {
        setDataWithDiff(data, animate);
    }

    /**
     * Always passes true, so attach-aware holders rebind and video holders become active.
     */
    public void refreshExcellentItems(int begin, int end) {
        rebindVisibleHolders(true, begin, end);
    }

    /**
     * Forwards to refreshPkIcons, which refreshes PK icons, exposure and room extras in the range.
     */
    public void refreshItems(int begin, int end) {
        refreshPkIcons(begin, end);
    }

    public void setItemsVisible(boolean visible, int begin, int end) {
        rebindVisibleHolders(visible, begin, end);
    }

    public List<Long> getIdsInRange(int begin, int end) {
        return getKugouIds(begin, end);
    }

    public List<ExposureTracker.RoomExposureItem> getExposureItems(GridLayoutManager layoutManager) {
        return getVisibleRoomUsers(layoutManager);
    }

    public List<ExposureTracker.RoomExposureItem> getExposureItemsByCode(GridLayoutManager layoutManager, String code) {
        return getVisibleRoomUsersWithTag(layoutManager, code);
    }

    /**
     * selectedPosition is cleared before the helper check, so the selection is dropped even when
     * the helper declines to rebind the old row.
     */
    @Override
    public void hideNegativeReport() {
        final int position = this.selectedPosition;
        this.selectedPosition = -1;
        if (NegativeReportHelper.canHideReport(this.activity, position)) {
            this.onSelectionChanged(false, position);
        }
    }

    /**
     * Rebinding the row is enough, because createCategoryConfig compares each position with
     * selectedPosition. Subclasses may override this to react differently.
     */
    protected void onSelectionChanged(final boolean isSelected, final int position) {
        this.notifyItemChanged(position);
    }

    /**
     * Also drops the open overlay, so a later list does not inherit a stale selected position.
     */
    public void clear() {
        this.items.clear();
        this.selectedPosition = -1;
        this.notifyDataSetChanged();
    }

    /**
     * Wires one room card. A long press starts the negative-report flow, the close button runs the
     * report click handler, and the report button notifies both the listener and the helper. A
     * plain tap opens the room. The BI and config entities are built once per bind and shared by
     * these handlers. The follow state is read from HomeListCache at bind time, not at click time.
     */
    public void bindRoomClicks(final CategoryActionListener actionListener, final HomeRoom room, final int categoryId, final int position, final View itemView, final View reportBntView, final View closeBntView) {
        final boolean isFollow = HomeListCache.getInstance().isFollowing(room.getUserId());
        final NegativeReportBiEntity biEntity = new NegativeReportBiEntity(room.roomId, categoryId, isFollow);
        final NegativeReportConfigEntity configEntity = new NegativeReportConfigEntity(actionListener, reportBntView, position, room.roomId, room.kugouId, room.getUserId());
        configEntity.setCheckFollow(true);
        final NegativeReportLongClick longClick = new NegativeReportLongClick(itemView.getContext(), configEntity, biEntity);
        final NegativeReportClick click = new NegativeReportClick(itemView.getContext(), configEntity, biEntity);
        itemView.setOnLongClickListener(longClick);
        if (closeBntView != null) {
            closeBntView.setOnClickListener(click);
        }
        if (reportBntView != null) {
            reportBntView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (HomeListAdapter.this.itemListener != null) {
                        HomeListAdapter.this.itemListener.onNegativeReportClick(room, position);
                    }
                    NegativeReportHelper.onReportButtonClick(HomeListAdapter.this.activity, biEntity);
                }
            });
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The helper decides from selectedPosition and this row's position whether the tap
                // is consumed; if it is, the room does not open.
                if (NegativeReportHelper.interceptClick(actionListener, HomeListAdapter.this.selectedPosition, position)) {
                    return;
                }
                // The position is read from the view's tag at click time, not from the captured
                // position. With no Integer tag, or with clicks disabled, the tap does nothing.
                final Object tag = view.getTag();
                if (tag != null && tag instanceof Integer && !HomeListAdapter.this.isClickDisabled()) {
                    final int pos = (Integer) tag;
                    final HomeRoom roomEntity = HomeListAdapter.this.getRoom(pos);
                    if (roomEntity != null) {
                        if (AppConstants.isPlaybackJumpEnabled()) {
                            final LiveTitleEntity titleEntity = roomEntity.getLabelV2();
                            // When playback jumps are on and the room accepts the label's playback
                            // id, the click carries that id and the room records it as its last
                            // playback id. Otherwise a plain click with id 0 is sent.
                            if (titleEntity != null && roomEntity.isPlayback(titleEntity.getPlaybackId())) {
                                HomeListAdapter.this.notifyRoomClickWithId(roomEntity, pos, titleEntity.getPlaybackId());
                                roomEntity.setLastPlaybackId(titleEntity.getPlaybackId());
                                return;
                            }
                        }
                        HomeListAdapter.this.notifyRoomClick(roomEntity, pos);
                    }
                }
            }
        });
    }

    /**
     * Uses the sub view itself as the item view, together with its own report and close views.
     */
    private void bindCategoryClicks(final CategoryActionListener actionListener, final CategorySubView subView, final HomeRoom room, final int position) {
        this.bindRoomClicks(actionListener, room, this.categoryId, position, subView, subView.getNegativeReportView(), subView.getNegativeCloseView());
    }

    /**
     * Wiring is skipped for a null room or a negative position. The first view opens the room, and
     * the second sends onRoomLongClick with the bind-time position.
     */
    private void bindItemClicks(final View subViewOne, final View subViewTwo, final int position, final HomeRoom room) {
        if (room == null || position < 0) {
            return;
        }
        if (subViewOne != null) {
            subViewOne.setOnClickListener(subView -> this.notifyRoomView(room, subView));
        }
        if (subViewTwo != null) {
            subViewTwo.setOnClickListener(subView -> this.notifyRoomPosition(room, position, subView));
        }
    }

    private void notifyRoomView(final HomeRoom room, final View subView) {
        if (this.itemListener != null) {
            this.itemListener.onRoomClick(room);
        }
    }

    private void notifyRoomPosition(final HomeRoom room, final int position, final View subView) {
        if (this.itemListener != null) {
            this.itemListener.onRoomLongClick(room, position);
        }
    }

    public int getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(final int categoryId) {
        this.categoryId = categoryId;
    }

    public void setSpecialMode(final boolean specialMode) {
        this.specialMode = specialMode;
    }

    public void putExtra(final String key, final Object extraValue) {
        this.extras.put(key, extraValue);
    }

    /**
     * The unchecked cast is not verified here, so a stored value of another type throws
     * ClassCastException where the caller uses it. A missing key and a stored null both return the
     * default.
     */
    public <T> T getExtra(final String key, final T defaultValue) {
        final T extraValue = (T) this.extras.get(key);
        if (extraValue == null) {
            return defaultValue;
        }
        return extraValue;
    }

    public int getSubCategoryId() {
        return this.subCategoryId;
    }

    public void setSubCategoryId(final int subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    /**
     * Read from the host on every call, so config changes made there apply at the next bind.
     * Returns null when there is no host.
     */
    public HomeListConfigEntity getListConfig() {
        if (this.host != null) {
            return this.host.getListConfigEntity();
        }
        return null;
    }

    /**
     * True when either of the two rows before is a title (11) or a title-more (12) row. Example:
     * for rows [title, A, B, C], A and B give true, while C and position 0 give false.
     */
    public boolean isAfterTitle(final int position) {
        if (position > 0 && (this.getItemViewType(position - 1) == 11 || this.getItemViewType(position - 1) == 12)) {
            return true;
        }
        if (position > 1 && (this.getItemViewType(position - 2) == 11 || this.getItemViewType(position - 2) == 12)) {
            return true;
        }
        return false;
    }

    /**
     * Last-page, refresh, promotion-banner, sub-game and recommend (type 18) rows are not
     * selectable. Every other type is, including -1.
     */
    public boolean isSelectable(final int position) {
        final int itemType = this.getItemViewType(position);
        return itemType != 2 && itemType != 3 && itemType != 7 && itemType != 8 && itemType != 18;
    }

    public boolean isMvItem(final int position) {
        return this.getItemViewType(position) == 13;
    }

    /** The 1-pixel row (-1) and the bare empty view (23) get no card spacing. */
    public boolean isIgnoredItem(final int position) {
        final int itemType = this.getItemViewType(position);
        return itemType == -1 || itemType == 23;
    }

    /** The last card before a new group: the rest of its row stays empty. */
    public boolean isRowEndItem(final int position) {
        // Example: if group 3 starts at position 9, position 8 is a row end. The last position is
        // never one.
        return position + 1 < this.getItemCount() && this.isGroupStart(position + 1);
    }

    /**
     * Stops at the first room row that has data. An empty list, or one with only headers and
     * banners, gives false.
     */
    public boolean hasRoomData() {
        for (int i = 0; i < this.getItemCount(); ++i) {
            if (this.isRoomItem(i) && this.getRoom(i) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * When isResume is true, attach-aware holders rebind and the video and excellent-moment
     * holders are activated. When false, those two kinds are only deactivated. Positions without a
     * laid-out holder are skipped.
     */
    public void rebindVisibleHolders(final boolean isResume, final int begin, final int end) {
        final RecyclerView recyclerView = this.host.getRecyclerView();
        if (recyclerView == null) {
            return;
        }
        for (int i = begin; i <= end; ++i) {
            final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (isResume && holder instanceof AttachAwareViewHolder) {
                ((AttachAwareViewHolder) holder).onBindView();
            }
            if (holder instanceof GameVideoViewHolder) {
                ((GameVideoViewHolder) holder).setActive(isResume);
            }
            if (holder instanceof GameExcellentViewHolder) {
                ((GameExcellentViewHolder) holder).onPageVisible(isResume);
            }
        }
    }

    /**
     * Releases only the game-video holders in the inclusive range.
     */
    public void releaseVisibleHolders(final int begin, final int end) {
        final RecyclerView recyclerView = this.host.getRecyclerView();
        if (recyclerView == null) {
            return;
        }
        for (int i = begin; i <= end; ++i) {
            final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof GameVideoViewHolder) {
                ((GameVideoViewHolder) holder).release();
            }
        }
    }

    public BusinessCenterManager getBigCardHelper() {
        return this.bigCardHelper;
    }

    @Override
    public void onViewDetachedFromWindow(final RecyclerView.ViewHolder holder) {
        // super runs first, then the holder-specific hooks. A holder that is both kinds gets both
        // calls, excellent-moment first.
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof GameExcellentViewHolder) {
            ((GameExcellentViewHolder) holder).onViewHolderDetach();
        }
        if (holder instanceof AttachAwareViewHolder) {
            ((AttachAwareViewHolder) holder).onViewHolderDetach();
        }
    }

    @Override
    public void onViewAttachedToWindow(final RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof GameExcellentViewHolder) {
            ((GameExcellentViewHolder) holder).onViewHolderAttach();
        }
        if (holder instanceof AttachAwareViewHolder) {
            ((AttachAwareViewHolder) holder).onViewHolderAttach();
        }
    }

    /**
     * These are the room card types. Types 10 and 14 are not included, so record and
     * positive-energy rooms are left out of preload, playlist, isRoomItem, hasRoomData and the PK
     * refresh.
     */
    private boolean isClickableType(final int type) {
        return type == 0 || type == 22 || type == 1 || type == 16 || type == 18;
    }

    /**
     * Row callbacks. Each default method the adapter calls forwards to a second name that does
     * nothing by default, so an implementation may override either name. If both are overridden,
     * only the first runs, because the first no longer forwards. onTitleMoreClick,
     * onConferenceClick and onPromotionClick have no default and must be implemented.
     */
    public interface ItemActionListener {
        default void onLoadMore() {
            onScrollToTop();
        }

        default void onRoomClick(HomeRoom room) {
            onCategoryTagClick(room);
        }

        default void onNegativeReportClick(HomeRoom room, int position) {
            onReportClick(room, position);
        }

        default void onRoomPositionClick(HomeRoom room, int group, int position) {
            onRecordRoomClick(room, group, position);
        }

        /**
         * Forwards to the three-argument onRoomClick overload, which is separate from the
         * one-argument onRoomClick(HomeRoom).
         */
        default void onRoomPlaybackClick(HomeRoom room, int position, long playbackId) {
            onRoomClick(room, position, playbackId);
        }

        /**
         * Not called by this adapter's own methods; holders or other code holding the listener may
         * use it.
         */
        default void onRoomListClick(HomeRoom room, List<HomeRoom> rooms, int position, long playbackId) {
            onHouseMateRoomClick(room, rooms, position, playbackId);
        }

        default void onVideoClick(ExcellentVideoEntity video) {
            onExcellentVideoClick(video);
        }

        default void onMvClick(MvVideoEntity video, int group, int position) {
            onMvVideoClick(video, group, position);
        }

        void onTitleMoreClick(TitleMoreEntity entity, int position);

        void onConferenceClick(ConferenceCategoryInfo info, int position);

        void onPromotionClick(PromotionEntity entity, int index);

        default void onSingerClick(SingerRecommendEntity.Content content, int group) {
            onSingerRecommendClick(content, group);
        }

        default void onSingerPlaybackClick(SingerRecommendEntity.Content content, int group, long playbackId) {
            onSingerRecommendRoomClick(content, group, playbackId);
        }

        default void onHeaderClick() {
            onRankClick();
        }

        /**
         * Reached from the secondary action views of room cards, with the position captured at
         * bind time.
         */
        default void onRoomLongClick(HomeRoom room, int position) {
            onRoomMoreClick(room, position);
        }

        default void onRoomSelected(HomeRoom room, int position) {
            onDislikeClick(room, position);
        }

        // The list page's names for the calls above; a listener overrides one name or the other.
        default void onScrollToTop() {
        }

        default void onCategoryTagClick(HomeRoom room) {
        }

        default void onReportClick(HomeRoom room, int position) {
        }

        default void onRecordRoomClick(HomeRoom room, int group, int position) {
        }

        default void onRoomClick(HomeRoom room, int position, long playbackId) {
        }

        default void onHouseMateRoomClick(HomeRoom room, List<HomeRoom> rooms, int position, long playbackId) {
        }

        default void onExcellentVideoClick(ExcellentVideoEntity video) {
        }

        default void onMvVideoClick(MvVideoEntity video, int group, int position) {
        }

        default void onSingerRecommendClick(SingerRecommendEntity.Content content, int group) {
        }

        default void onSingerRecommendRoomClick(SingerRecommendEntity.Content content, int group, long playbackId) {
        }

        default void onRankClick() {
        }

        default void onRoomMoreClick(HomeRoom room, int position) {
        }

        default void onDislikeClick(HomeRoom room, int position) {
        }
    }
}
