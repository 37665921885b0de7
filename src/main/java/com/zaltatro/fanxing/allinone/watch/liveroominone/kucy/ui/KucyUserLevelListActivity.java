/*
 * Shows the signed-in user's level summary in a header and, below it, either the level table or
 * the per-level privilege table, chosen by a boolean intent extra. onCreate wires the views,
 * starts the list delegate's fetch of levels and privileges, and separately fetches the user's own
 * level info. That info goes into KucyResourceConfig's static setters, and updateLevelInfo reads
 * it back to fill the avatar, badge, progress bar and tip. The list response is kept in
 * richLevelEntity and privilegeDescs, flattened into levelItems by one of two builders, and passed
 * to LevelListAdapter; the delegate judges emptiness from that same list.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.global.GlobalUser;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.ui.CommonLoadingPage;
import com.zaltatro.fanxing.allinone.common.skin.SkinResourceManager;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.adapter.LevelListAdapter;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.KucyApi;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.KucyBadgeLoader;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.config.KucyResourceConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyLevelAndPrivilegeEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyMyLevelInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyPrivilegeDescEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyPrivilegeEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyRichLevelEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyUserLevelEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.event.KucyTaskFinishEvent;
import com.zaltatro.fanxing.router.FARouterManager;

import java.util.ArrayList;

/**
 * The page id here is the same number onPrivilegeEntryClick passes to the router, so that click
 * opens another instance of this activity.
 */
@PageInfoAnnotation(id = 741961859)
public class KucyUserLevelListActivity extends BaseUIActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private UserLevelListDelegate listDelegate;
    private LevelListAdapter levelAdapter;
    /**
     * Flat row list shared by both builders, which rebuild it in place, and by the delegate's
     * isDataEmpty check.
     */
    private ArrayList<KucyUserLevelEntity> levelItems = new ArrayList<>();
    /**
     * Replaced by the response list only when that list is non-empty; otherwise the previous value
     * stays.
     */
    private ArrayList<KucyPrivilegeDescEntity> privilegeDescs = new ArrayList<>();
    /**
     * Null until a response carries richLevel; while null, buildLevelItems produces no rows.
     */
    private KucyRichLevelEntity richLevelEntity;
    /**
     * True builds level rows and false builds privilege rows; it stays true when the intent lacks
     * the extra.
     */
    private boolean isLevelMode = true;
    public static String KEY_IS_LEVEL = "KEY_IS_LEVEL";

    private View headerView;
    private RoundedImageView avatarImage;
    private ImageView levelBadgeImage;
    private TextView levelRuleView;
    private ProgressBar progressBar;
    private TextView levelTipText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kg_ffp_activity_kucy_user_level_list);
        enableTitleBar(true);
        Intent intent = getIntent();
        // The default of true makes a plain launch show the level table.
        isLevelMode = intent.getBooleanExtra(KEY_IS_LEVEL,true);
        if (isLevelMode) {
            setTitle("元气等级");
        } else {
            setTitle("元气等级特权");
        }
        // initViews must run first because configureList uses the delegate and header view it
        // creates, and the list response fills the adapter it sets up.
        initViews();
        configureList();
        loadMyLevelInfo();
    }

    public void initViews() {
        headerView = findView(R.id.fx_mine_member_list_header);
        listDelegate = new UserLevelListDelegate(getActivity());
        recyclerView = (RecyclerView) findViewById(R.id.fx_kucy_user_level_recycler_view);
        FixLinearLayoutManager linearLayoutManager = new FixLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        levelAdapter = new LevelListAdapter(getActivity(), true);
        levelAdapter.setOnLevelActionListener(new LevelListAdapter.OnLevelActionListener() {
            @Override
            public void onPrivilegeEntryClick() {
                Bundle bundle = new Bundle();
                // False makes the new instance build privilege rows instead of level rows.
                bundle.putBoolean(KEY_IS_LEVEL, false);
                // Opens this page again in privilege mode
                FARouterManager.getInstance().startActivity(getActivity(), 741961859, bundle);
            }

            @Override
            public void onRankClick() {

            }

            @Override
            public void onRuleClick() {

            }

            @Override
            public void onItemClick() {

            }
        });
        recyclerView.setAdapter(levelAdapter);

        avatarImage = findViewById(R.id.fx_kucy_level_list_profile_src_view);
        levelBadgeImage = findViewById(R.id.fx_kucy_level_list_profile_badge_view);
        levelRuleView = findViewById(R.id.fx_kucy_level_list_rule);
        progressBar = findViewById(R.id.fx_kucy_level_list_header_progress);
        levelTipText = findViewById(R.id.fx_kucy_level_list_tip);
        // Only the rule view is registered, and onClick picks it out by id.
        levelRuleView.setOnClickListener(this);
    }

    private void configureList() {
        listDelegate.setRefreshEnabled(true);
        listDelegate.setLoadMoreEnabled(true);
        // Refresh and content share one container id, with headerView as the container view.
        listDelegate.setRefreshLayoutId(R.id.fx_kucy_user_level_list_container);
        listDelegate.setContentLayoutId(R.id.fx_kucy_user_level_list_container);
        listDelegate.setContainerView(headerView);
        listDelegate.getStateViewHelper().setShowLoading(false);
        // Starts the first list fetch; requestData does not read its refresh argument.
        listDelegate.requestData(true);
    }

    public void loadMyLevelInfo() {
        // Results are stored through KucyResourceConfig's static setters instead of fields, which
        // is where updateLevelInfo reads them; a failure or network error leaves the header
        // unfilled.
        KucyApi.requestMyLevelInfo(GlobalUser.getUserId(), new ApiCallback<KucyMyLevelInfoEntity>() {
            @Override
            public void onSuccess(KucyMyLevelInfoEntity entity) {
                // Skips all view work once the activity is no longer valid, since the callback can
                // arrive late.
                if (!isActivityInvalid()) {
                    if (entity != null) {
                        KucyResourceConfig.setRichLevel(entity.arliveRichLevel);
                        KucyResourceConfig.setTitleId(entity.arliveTitleId);
                        KucyResourceConfig.setRichCurValue(entity.richCurValue);
                        KucyResourceConfig.setRichNextValue(entity.richNextValue);
                        KucyResourceConfig.setNextLevel(entity.arliveNextLevel);
                        updateLevelInfo();
                    }
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (!isActivityInvalid()) {

                }
            }

            @Override
            public void onNetworkError() {

            }
        });
    }

    public void updateLevelInfo() {
        UserEntity userEntity = GlobalUser.getUserInfo();
        // A missing user leaves an empty URL, so the placeholder drawable shows.
        String userPhoto = "";
        if (userEntity != null) {
            userPhoto = userEntity.getUserLogo();
        }
        if (avatarImage != null) {
            ImageLoader.with(this).load(ImageUrlHelper.getSizedImageUrl(userPhoto, "85x85")).centerCrop().placeholder(R.drawable.fa_default_user).into(avatarImage);
        }

        // The badge drawable is looked up by name for the stored level; if none is found, the
        // badge keeps its current image.
        Drawable levelBg = SkinResourceManager.getInstance(KucyUserLevelListActivity.this).getDrawable(KucyBadgeLoader.getLevelIconName(KucyResourceConfig.getRichLevel()));
        if (levelBg != null) {
            if (levelBadgeImage != null) {
                levelBadgeImage.setImageDrawable(levelBg);
            }
        }

        // A next level of 0 means the highest level is reached
        if (KucyResourceConfig.getNextLevel() == 0) {
            progressBar.setVisibility(View.GONE);
            levelTipText.setText("已达到当前最高等级");
        } else {
            // A non-numeric value makes parsing throw, and a next value of zero makes the division
            // throw; either lands in the catch, and because both throw before setProgress, the bar
            // and tip keep their earlier state.
            try {
                // Both values must be present; otherwise the bar and tip are left as they are.
                if (!TextUtils.isEmpty(KucyResourceConfig.getRichNextValue()) && !TextUtils.isEmpty(KucyResourceConfig.getRichCurValue())) {
                    long gapValue = Long.parseLong(KucyResourceConfig.getRichNextValue()) - Long.parseLong(KucyResourceConfig.getRichCurValue());
                    // The multiply comes before the divide so integer division keeps the
                    // percentage; for current 300 and next 1200 this gives 300*100/1200 = 25, and
                    // the gap shown in the tip is 900.
                    int progress = (int) (Long.parseLong(KucyResourceConfig.getRichCurValue()) * 100 / Long.parseLong(KucyResourceConfig.getRichNextValue()));
                    progressBar.setProgress(progress);
                    levelTipText.setText(getString(R.string.fx_kucy_my_level_tips, String.valueOf(KucyResourceConfig.getNextLevel()), String.valueOf(gapValue)));
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds rows in a fixed order: one rank row, one header row, then one row per level; with no
     * level data it returns with the list empty and does not call setData.
     */
    public void buildLevelItems() {
        levelItems.clear();
        if (richLevelEntity == null || richLevelEntity.levelList == null || richLevelEntity.levelList.size() == 0) {
            return;
        }

        KucyUserLevelEntity rankEntity = new KucyUserLevelEntity();
        rankEntity.localType = LevelListAdapter.localTypeRank;
        // The rank row takes both description texts from the response.
        rankEntity.downDesc = richLevelEntity.downDesc;
        rankEntity.upDesc = richLevelEntity.upDesc;
        levelItems.add(rankEntity);

        KucyUserLevelEntity header = new KucyUserLevelEntity();
        header.localType = LevelListAdapter.localTypeHeader;
        levelItems.add(header);

        if (richLevelEntity.levelList != null && richLevelEntity.levelList.size() > 0) {
            for (KucyUserLevelEntity levelEntity : richLevelEntity.levelList) {
                // Each level row is a fresh entity holding only the row type, level and display
                // value.
                KucyUserLevelEntity listItem = new KucyUserLevelEntity();
                listItem.localType = LevelListAdapter.localTypeLevel;
                listItem.level = levelEntity.level;
                listItem.displayRichValue = levelEntity.displayRichValue;
                levelItems.add(listItem);
            }
        }

        levelAdapter.setData(levelItems);
    }

    /**
     * Emits one header row, then a section row for each description that has privileges, followed
     * by one row per privilege; descriptions with a null or empty list add nothing.
     */
    public void buildPrivilegeItems() {
        levelItems.clear();
        if (privilegeDescs == null || privilegeDescs.size() == 0) {
            return;
        }

        KucyUserLevelEntity header = new KucyUserLevelEntity();
        header.localType = LevelListAdapter.localTypePrivilegeHeader;
        levelItems.add(header);

        for (KucyPrivilegeDescEntity descEntity : privilegeDescs) {
            if (descEntity.privilegeList != null && descEntity.privilegeList.size() > 0) {
                KucyUserLevelEntity listItem = new KucyUserLevelEntity();
                listItem.localType = LevelListAdapter.localTypePrivilege;
                listItem.arliveRichLevel = descEntity.arliveRichLevel;
                levelItems.add(listItem);

                for (KucyPrivilegeEntity privilegeEntity : descEntity.privilegeList) {
                    KucyUserLevelEntity subItem = new KucyUserLevelEntity();
                    subItem.localType = LevelListAdapter.localTypePrivilegeItem;
                    // Each sub-row takes its level from the privilege itself, not from the
                    // enclosing description.
                    subItem.arliveRichLevel = privilegeEntity.arliveRichLevel;
                    subItem.downDesc = privilegeEntity.downDesc;
                    subItem.icon = privilegeEntity.icon;
                    subItem.upDesc = privilegeEntity.upDesc;
                    subItem.onlyKcy = privilegeEntity.onlyKcy;
                    levelItems.add(subItem);
                }
            }
        }
        levelAdapter.setData(levelItems);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fx_kucy_level_list_rule) {
            // Opens another routed page by its numeric id; no extras are passed.
            FARouterManager.getInstance().startActivity(getActivity(), 724069156);
        }
    }

    /**
     * Closes the page when a KucyTaskFinishEvent arrives, unless it is already finishing or the
     * event is null.
     */
    public void onEventMainThread(KucyTaskFinishEvent event) {
        if (!isFinishing() && event != null) {
            this.finish();
        }
    }

    /**
     * Drives the list's loading, empty and error states, and reports emptiness from levelItems.
     */
    private class UserLevelListDelegate extends CommonLoadingPage {

        public UserLevelListDelegate(Activity activity) {
            super(activity, true, true);
        }

        @Override
        protected void onShow() {
            super.onShow();
        }

        @Override
        protected void onHide() {
            super.onHide();
        }

        @Override
        protected boolean isDataEmpty() {
            return levelItems.isEmpty();
        }

        @Override
        protected void requestData(final boolean refresh) {
            // Each call fetches both the level and privilege data, and isLevelMode picks which one
            // becomes rows.
            KucyApi.requestLevelAndPrivilege(new ApiCallback<KucyLevelAndPrivilegeEntity>() {
                @Override
                public void onSuccess(KucyLevelAndPrivilegeEntity entity) {
                    // Drops the response once the host is finishing, so no rows are built and no
                    // state is reported.
                    if (isHostFinishing()) {
                        return;
                    }
                    if (entity != null) {
                        // The chosen builder clears the list again, so a response that leaves it
                        // without data still ends with no rows.
                        levelItems.clear();
                        // A null richLevel keeps the earlier level data.
                        if (entity.richLevel != null) {
                            richLevelEntity = entity.richLevel;
                        }

                        if (entity.privilege != null && entity.privilege.size() > 0) {
                            // Clearing empties the old list object before the field is pointed at
                            // the response list.
                            privilegeDescs.clear();
                            privilegeDescs = entity.privilege;
                        }

                        if (isLevelMode) {
                            buildLevelItems();
                        } else {
                            buildPrivilegeItems();
                        }

                        // Reported after the rows are built, so the delegate's empty check sees
                        // the new list; a null entity reports neither success nor failure.
                        onRequestSuccess(false, DensityUtils.getCurrentTime());
                    }
                }

                @Override
                public void onFail(Integer errorCode, String errorMessage) {
                    if (isHostFinishing()) {
                        return;
                    }
                    // Passes the delegate's own cache flag along with the server's error code and
                    // message.
                    onRequestFail(isFromCache(), errorCode, errorMessage);
                }

                @Override
                public void onNetworkError() {
                    if (isHostFinishing()) {
                        return;
                    }
                    // Qualified with the delegate class so the call goes to the delegate, not to a
                    // method of the anonymous callback.
                    UserLevelListDelegate.this.onRequestNetworkError();
                }
            });
        }
    }
}
