/*
 * Drives a two-sided PK fan panel: the top-three contribution slots for the anchor's side and the
 * opponent's side, two vote buttons, and the chief fan's tip. bind stores the root view and the
 * side, looks up the child views once and fills both slot sets; the other methods then work on
 * those views. Each filled slot is tagged {side, rank} (side 1 master, 2 competitor), and
 * slotClickListener forwards that tag to the rank callback. Vote taps post a GiftGuideEvent on
 * EventBus2 only while setTimerRunning(true) has marked voting open.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftTarget;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.widget.FansContributionItemView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.widget.LoyalFansLayout;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.delegate.PkContributionDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.entity.ChaosPKSocketEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.entity.PkGoldMasterEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.entity.PkGoldMasterRankInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.helper.ChaosPkHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.GiftGuideEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity;

import java.util.List;

public class FansRankPanel implements View.OnClickListener, PkContributionDelegate.RankPanel {
    // 榜单位数（1-3）
    private final int slotCount = 3;
    /**
     * Receives slot taps as (side, rank, true); it is set only in the constructor.
     */
    private PkContributionDelegate.RankChangeListener fansClickCallback;
    // 为 true 时隐藏投票按钮
    private boolean hideVoteButtons;
    // 主播方是否在左侧
    private boolean isLeftSide;
    // 主播方与对手方榜位
    private FansContributionItemView[] masterSlots = new FansContributionItemView[slotCount];
    private FansContributionItemView[] competitorSlots = new FansContributionItemView[slotCount];
    private View rootView;
    private View.OnClickListener slotClickListener;
    private LoyalFansLayout fansLayout;
    private TextView leftVoteButton;
    private TextView rightVoteButton;
    // 是否处于投票时间
    private boolean votingOpen = false;
    // Top 1粉丝Tips停留时长 ms
    private final long chiefTipDurationMs = 10000;
    private PkContributionDelegate presenter;
    private Context context;

    /**
     * isModerationBehaviour is stored as hideVoteButtons, which keeps both vote buttons hidden
     * after bind and picks day placeholders even in night mode.
     */
    public FansRankPanel(PkContributionDelegate presenter, Context context, PkContributionDelegate.RankChangeListener clickCallback, boolean isModerationBehaviour) {
        slotClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is ignored while the presenter has no PK info, or when the tag is not an
                // int[] of at least two entries; hidden lower slots carry a null tag.
                if (presenter.getChaosPkInfo() != null) {
                    if (v.getTag() instanceof int[]) {
                        int[] tags = (int[]) v.getTag();
                        if (tags.length < 2) return;

                        int side = tags[0];
                        int rank = tags[1];
                        // Placeholder top slots are tagged with rank -1, so the callback can
                        // receive -1 as well as 1 to 3.
                        fansClickCallback.onRankChanged(side, rank, true);
                    }
                }
            }
        };
        this.presenter = presenter;
        this.context = context;
        this.fansClickCallback = clickCallback;
        this.hideVoteButtons = isModerationBehaviour;
    }

    //绑定数据
    @Override
    public void bind(View viewGroup, boolean isLeftSide, PkGoldMasterRankInfo rankInfo) {
        rootView = viewGroup;
        this.isLeftSide = isLeftSide;

        // Views are looked up only on the first bind; later binds reuse them even when viewGroup
        // differs.
        initFansViews();
        if (rankInfo != null) {
            // The first argument is isLeftSide, so the master list fills masterSlots when the
            // anchor is on the left and competitorSlots otherwise, with the competitor list in the
            // other set; updateTopSlotIcon depends on this mapping.
            updateRankList(isLeftSide, rankInfo.master, true);
            updateRankList(!isLeftSide, rankInfo.competitor, true);
        }

        //投票按钮背景资源显示
        if (isLeftSide) {
            // The highlighted background marks the button on the anchor's side.
            leftVoteButton.setBackgroundResource(R.drawable.pk_vote_button_bg_highlight);
            rightVoteButton.setBackgroundResource(R.drawable.pk_vote_button_bg_normal);
        } else {
            rightVoteButton.setBackgroundResource(R.drawable.pk_vote_button_bg_highlight);
            leftVoteButton.setBackgroundResource(R.drawable.pk_vote_button_bg_normal);
        }

        // In the result stage the top slot gets a result icon and both vote buttons hide; any
        // other stage shows them.
        if (ChaosPkHelper.isResultStage(LiveRoomConfig.getChaosPkInfo().stage)) {
            updateTopSlotIcon(LiveRoomConfig.getChaosPkInfo().result, rankInfo);
            rightVoteButton.setVisibility(View.GONE);
            leftVoteButton.setVisibility(View.GONE);

        } else {
            rightVoteButton.setVisibility(View.VISIBLE);
            leftVoteButton.setVisibility(View.VISIBLE);

        }


        //通过 isModerationBehaviour 判断是否隐藏投票按钮
        if (hideVoteButtons) {
            // This runs last, so it overrides the stage-based visibility above.
            rightVoteButton.setVisibility(View.GONE);
            leftVoteButton.setVisibility(View.GONE);
        }
    }

    private void initFansViews() {
        // The guard makes the lookup run once; the slot arrays hold nulls until a bind supplies a
        // root view.
        if (rootView != null && fansLayout == null) {
            fansLayout = rootView.findViewById(R.id.pk_loyal_fans_layout);

            // 主播方榜单位
            masterSlots[0] = fansLayout.findViewById(R.id.pk_master_fans_1);
            masterSlots[1] = fansLayout.findViewById(R.id.pk_master_fans_2);
            masterSlots[2] = fansLayout.findViewById(R.id.pk_master_fans_3);

            // All six slots share one listener, which tells them apart by the int[] tag set when
            // they are filled.
            masterSlots[0].setOnClickListener(slotClickListener);
            masterSlots[1].setOnClickListener(slotClickListener);
            masterSlots[2].setOnClickListener(slotClickListener);

            //竞争者榜单位
            competitorSlots[0] = fansLayout.findViewById(R.id.pk_competitor_fans_1);
            competitorSlots[1] = fansLayout.findViewById(R.id.pk_competitor_fans_2);
            competitorSlots[2] = fansLayout.findViewById(R.id.pk_competitor_fans_3);

            competitorSlots[0].setOnClickListener(slotClickListener);
            competitorSlots[1].setOnClickListener(slotClickListener);
            competitorSlots[2].setOnClickListener(slotClickListener);

            //左投票右投票按钮
            leftVoteButton = fansLayout.findViewById(R.id.pk_vote_left_button);
            rightVoteButton = fansLayout.findViewById(R.id.pk_vote_right_button);
            leftVoteButton.setOnClickListener(this);
            rightVoteButton.setOnClickListener(this);
            // A click listener makes the background clickable, so taps on it stop here; onClick
            // matches neither vote id for it and does nothing.
            fansLayout.findViewById(R.id.pk_fans_panel_bg).setOnClickListener(this);
        }
    }

    /**
     * 更新一方的前三名榜单，无数据且 forceRefresh 时显示占位
     */
    @Override
    public void updateRankList(boolean isMaster, List<PkGoldMasterEntity> data, boolean forceRefresh) {
        FansContributionItemView[] target = isMaster ? this.masterSlots : this.competitorSlots;
        if (data != null && data.size() > 0) {
            // At most three entries are used; a two-entry list fills ranks 1 and 2 and hides slot
            // 3 through bindFanSlot's null branch.
            PkGoldMasterEntity first = data.size() > 0 ? data.get(0) : null;
            PkGoldMasterEntity second = data.size() > 1 ? data.get(1) : null;
            PkGoldMasterEntity third = data.size() > 2 ? data.get(2) : null;

            bindFanSlot(isMaster, first, target[0], 1);
            bindFanSlot(isMaster, second, target[1], 2);
            bindFanSlot(isMaster, third, target[2], 3);
        } else {
            // Without forceRefresh, an empty or null list leaves the slots as they were; bind
            // passes true, so a bind with no data shows placeholders.
            if (forceRefresh) {
                applyEmptySlots(isMaster, target);
            }
        }
    }


    /**
     * 无榜单数据时显示占位头像，按左右区分。
     *
     * @param isMaster 是否主播
     * @param targets  主播或对手的榜单位视图集
     */
    private void applyEmptySlots(boolean isMaster, FansContributionItemView[] targets) {
        //昼夜间的设置
        int defaultResId = 0;
        // Night images are used only when night mode is on and vote buttons are not hidden;
        // otherwise day images.
        if (NightModeManager.getInstance().isNightMode() && !hideVoteButtons) {
            // True when this side is drawn on the left: the anchor's side when isLeftSide, and the
            // opponent's side when it is not.
            if ((isMaster && isLeftSide) || (!isMaster && !isLeftSide)) {
                defaultResId = R.drawable.pk_fans_empty_left_night;
            } else {
                defaultResId = R.drawable.pk_fans_empty_right_night;
            }
        } else {
            if ((isMaster && isLeftSide) || (!isMaster && !isLeftSide)) {
                defaultResId = R.drawable.pk_fans_empty_left;
            } else {
                defaultResId = R.drawable.pk_fans_empty_right;
            }
        }
        // Top 1占位头像
        if (targets[0] != null) {
            // Only the top slot stays visible, as a placeholder; its tag keeps the side with rank
            // -1, so taps still reach the callback.
            targets[0].showPlaceholder(defaultResId);
            targets[0].reset();
            int[] tag = new int[]{isMaster ? 1 : 2, -1};
            targets[0].setTag(tag);
        }
        if (targets[1] != null) {
            // Lower slots are hidden and untagged, so the click listener ignores them.
            targets[1].setVisibility(View.GONE);
            targets[1].reset();
            targets[1].setTag(null);
        }
        if (targets[2] != null) {
            targets[2].setVisibility(View.GONE);
            targets[2].reset();
            targets[2].setTag(null);
        }
    }

    /**
     * 绑定榜单。
     *
     * @param isMaster 是否主播
     * @param masters  榜单项
     * @param targets  榜单位视图
     * @param rank     名次
     */
    private void bindFanSlot(boolean isMaster, PkGoldMasterEntity masters, FansContributionItemView targets, int rank) {
        if (masters == null) {
            // A missing entry only hides the slot; a GONE view receives no taps.
            targets.setVisibility(View.GONE);
        } else {
            //记录阵营和名次
            targets.setTag(new int[]{isMaster ? 1 : 2, rank});
            targets.setVisibility(View.VISIBLE);
            // The second flag comes from the global PK info (isMaster == 1); the logo and vote
            // count come from the entry.
            targets.bind(isMaster, LiveRoomConfig.getChaosPkInfo().isMaster == 1, masters.logo, masters.votes, false, false);
        }
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The hidden value is not read: on each change both sides go back to placeholders and the
        // tip is hidden.
        applyEmptySlots(true, masterSlots);
        applyEmptySlots(false, competitorSlots);
        // 隐藏粉丝提示
        if (fansLayout != null) fansLayout.hideTips();
    }

    //设置榜单布局可见性
    @Override
    public void setActive(boolean active) {
        // Nothing happens before bind, since fansLayout is set only there.
        if (this.fansLayout != null) {
            this.fansLayout.setVisibility(active ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View getView() {
        return this.fansLayout;
    }

    //展示Top 1 粉丝惩罚提示
    @Override
    public void onPunish(ChaosPKSocketEntity.Content content) {
        if (fansLayout == null) return;

        // The buttons hide even when content is null; a non-null fansLayout means bind has already
        // found both buttons.
        rightVoteButton.setVisibility(View.GONE);
        leftVoteButton.setVisibility(View.GONE);
        if (content == null) {
            return;
        }

        LiveRoomConfig.getChaosPkInfo();
        // Tips are reset before the checks, so an empty nickname or a zero user id leaves them
        // cleared.
        fansLayout.resetTips();
        if (TextUtils.isEmpty(content.chiefFansNickName) || content.chiefFansUserId == 0) {
            return;
        }

        // With punish text, the tip reads the nickname, a space, then the text, and lasts
        // chiefTipDurationMs (10000 ms); without it, showTips gets 0.
        if (!TextUtils.isEmpty(content.punishGiftTips)) {
            fansLayout.setTipText(content.chiefFansNickName + " " + content.punishGiftTips);
            fansLayout.showTips(chiefTipDurationMs);
        } else {
            fansLayout.showTips(0L);
        }
    }

    private void updateTopSlotIcon(int result, PkGoldMasterRankInfo rankInfo) {
        if (rankInfo == null) return;

        // True for result 101 when the global isMaster is 1, or for result 102 when it is not; any
        // other result makes it false.
        boolean isWinByLeft = (result == 101 &&
                LiveRoomConfig.getChaosPkInfo().isMaster == 1) ||
                (result == 102 && LiveRoomConfig.getChaosPkInfo().isMaster != 1);

        Logger.debug("isLeft=" + isWinByLeft);
        int iconRes = 0;
        // Results other than 101 and 102 leave iconRes at 0.
        if (result == 101) {
            iconRes = R.drawable.pk_result_icon_101;
        } else if (result == 102) {
            iconRes = R.drawable.pk_result_icon_102;
        }
        if (isWinByLeft) {
            // Each branch checks the list that bind put into that slot array: masterSlots holds
            // the master list when isLeftSide and the competitor list otherwise.
            if (rankInfo.master != null && isLeftSide && rankInfo.master.size() > 0) {
                masterSlots[0].setResultIcon(iconRes);
            } else if (rankInfo.competitor != null && !isLeftSide && rankInfo.competitor.size() > 0) {
                masterSlots[0].setResultIcon(iconRes);
            }

        } else {
            // Likewise competitorSlots holds the competitor list when isLeftSide and the master
            // list otherwise.
            if (rankInfo.competitor != null && isLeftSide && rankInfo.competitor.size() > 0) {
                competitorSlots[0].setResultIcon(iconRes);
            } else if (rankInfo.master != null && !isLeftSide && rankInfo.master.size() > 0) {
                competitorSlots[0].setResultIcon(iconRes);
            }
        }
    }

    @Override
    public void pause() {
        // 隐藏投票按钮
        if (rightVoteButton != null && leftVoteButton != null) {
            // This is skipped before bind, when the buttons have not been looked up.
            rightVoteButton.setVisibility(View.GONE);
            leftVoteButton.setVisibility(View.GONE);
        }
    }

    //更新空榜位的占位头像
    @Override
    public void resume() {
        // Only top slots still showing a placeholder are redrawn, so they follow the current
        // night-mode setting by the same rules as applyEmptySlots.
        boolean isNightsMode = NightModeManager.getInstance().isNightMode();
        //对手方
        if (competitorSlots[0] != null && competitorSlots[0].isPlaceholder()) {
            int resId = 0;
            if (isNightsMode && !hideVoteButtons) {
                // The opponent's side is on the left when the anchor's is not.
                if (!isLeftSide) {
                    resId = R.drawable.pk_fans_empty_left_night;
                } else {
                    resId = R.drawable.pk_fans_empty_right_night;
                }
            } else {
                if (!isLeftSide) {
                    resId = R.drawable.pk_fans_empty_left;
                } else {
                    resId = R.drawable.pk_fans_empty_right;
                }
            }
            competitorSlots[0].showPlaceholder(resId);
        }

        //主播方
        if (masterSlots[0] != null && masterSlots[0].isPlaceholder()) {
            int resId = 0;
            if (isNightsMode && !hideVoteButtons) {
                if (isLeftSide) {
                    resId = R.drawable.pk_fans_empty_left_night;
                } else {
                    resId = R.drawable.pk_fans_empty_right_night;
                }
            } else {
                if (isLeftSide) {
                    resId = R.drawable.pk_fans_empty_left;
                } else {
                    resId = R.drawable.pk_fans_empty_right;
                }
            }
            masterSlots[0].showPlaceholder(resId);
        }

    }

    @Override
    public void setTimerRunning(boolean active) {
        // Both vote buttons check this flag on each tap; while it is false they show a toast
        // instead of posting.
        this.votingOpen = active;
        LiveRoomConfig.setChaosPkVoteOpen(active);
    }

    @Override
    public void onEnd(ChaosPKSocketEntity.Content content) {
        rightVoteButton.setVisibility(View.GONE);
        leftVoteButton.setVisibility(View.GONE);

        LiveRoomConfig.getChaosPkInfo();
        // Without a chief fan id and nickname nothing more is shown; the vote buttons are already
        // hidden.
        if (content.chiefFansKugouId == 0 || TextUtils.isEmpty(content.chiefFansNickName)) {
            return;
        }

        int iconRes = 0;
        // Only results 101 and 102 produce a tip, each with its own icon; otherwise iconRes stays
        // 0 and the block below is skipped.
        if (content.result == 101) {
            iconRes = R.drawable.pk_result_icon_101;
        } else if (content.result == 102) {
            iconRes = R.drawable.pk_chief_fans_result_icon_102;
        }
        if (iconRes != 0) {
            fansLayout.setChiefFans(content.chiefFansLogo, iconRes);
            fansLayout.setTipText(fansLayout.getResources().getString(R.string.pk_chief_fans_tip, content.chiefFansNickName));
            fansLayout.setLeftSide(isLeftSide);
            fansLayout.setOnChiefFansClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A star-VIP chief fan with starVipHide set gets a toast instead of the
                    // viewer; the BI event below is sent in both cases.
                    if (content.starVipHide) {
                        FxToast.showWithDuration(v.getContext(), "神秘送礼隐身中（星钻俱乐部特权）", Toast.LENGTH_LONG);
                    } else if (content.chiefFansKugouId != 0) {
                        if (presenter != null) {
                            // The presenter gets a viewer built from the chief fan's kugou and
                            // user ids.
                            MobileViewerEntity viewerEntity = new MobileViewerEntity();
                            viewerEntity.kugouId = content.chiefFansKugouId;
                            viewerEntity.userId = content.chiefFansUserId;
                            presenter.onViewerChanged(viewerEntity);
                        }

                    }
                    BiReporter.onEvent("fx_pk_topfans_photo_click", RoomStateHelper.getOnlineCount(), RoomStateHelper.getSelfKugouId());
                }
            });

            // 提示显示时长：PK时长加上停留时长
            fansLayout.showTips(chiefTipDurationMs + content.duration * 1000);

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //点击投票
        if (id == R.id.pk_vote_right_button) {
            if (LiveRoomConfig.getChaosPkInfo() == null) {
                return;
            }
            // The right button acts only in the vote stage: outside it a tap does nothing, and
            // inside it a toast appears while voting is closed.
            if (ChaosPkHelper.isVoteStage(LiveRoomConfig.getChaosPkInfo().stage) && LiveRoomConfig.getChaosPkInfo() != null) {
                if (!this.votingOpen) {
                    FxToast.show(presenter.getActivity(), "当前非投票时间");
                    return;
                }
                // The gift target is the PK peer taken from RoomStateHelper, flagged
                // isSendToPkOthers, with source 2 and guide type 16.
                GiftTarget giftTarget = new GiftTarget(RoomStateHelper.getChaosPeerUserId(), RoomStateHelper.getChaosPeerKugouId(), RoomStateHelper.getChaosPeerNickName(), RoomStateHelper.getChaosPeerUserLogo());
                giftTarget.isSendToPkOthers = true;
                giftTarget.fromSource = 2;
                GiftGuideEvent event = new GiftGuideEvent(giftTarget, 16);
                EventBus2.getDefault().post(event);

            }
        }
        //点击支援自己
        else if (id == R.id.pk_vote_left_button) {
            // The left button checks only votingOpen, not the PK info or the stage.
            if (!this.votingOpen) {
                FxToast.show(presenter.getActivity(), "当前非投票时间");
                return;
            }

            // The target is built from RoomStateHelper's user id, self kugou id, nickname and
            // logo, with source 1 and guide type 15.
            GiftTarget giftTarget = new GiftTarget(RoomStateHelper.getUserId(), RoomStateHelper.getSelfKugouId(), RoomStateHelper.getNickName(), RoomStateHelper.getUserLogo2());
            giftTarget.fromSource = 1;
            GiftGuideEvent event = new GiftGuideEvent(giftTarget, 15);
            EventBus2.getDefault().post(event);
        }
    }
}
