/*
 * Shows the custom car gift dialog in the live room and keeps track of the one dialog instance it
 * creates. DiyCarBuildEvent events arrive through onEventMainThread and either dismiss the dialog,
 * go back a page, or switch its page. The nested DiyCarDialog holds one child fragment per
 * DiyFragment page in a shared container and shows one of them while hiding the previous one. The
 * static helpers turn relative resource paths into full URLs and check whether every part's
 * downloaded file exists on disk.
 */
package com.zaltatro.fanxing.allinone.watch.gift.diycar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.common.skin.DrawableCache;
import com.zaltatro.fanxing.allinone.common.helper.common.SkinViewHelper;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.file.FileUtils;
import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftTarget;
import com.zaltatro.fanxing.allinone.watch.gift.diycar.entity.DiyCarBuildEvent;
import com.zaltatro.fanxing.allinone.watch.gift.diycar.entity.DiyCarHallEntity;
import com.zaltatro.fanxing.allinone.watch.gift.diyrocket.DiyRocketRuleFragment;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.modul.absdressup.entity.DiyCarPartEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 送定制座驾的 HomeDialog
 */
public class DiyCarMainDialogDelegate extends LiveRoomMediaBase {
    private DiyCarDialog dialogFragment;

    public DiyCarMainDialogDelegate(Activity activity, MediaContext context) {
        super(activity, context);
        // Records at creation time whether the selected build-tab title image is available from
        // the skin cache.
        LiveRoomConfig.setDiyCarTitleSelected(isBuildTitleSelected(activity));
    }

    public void showDialog(Object extra) {
        // The dialog opens only when the build-tab title image is in the skin cache; otherwise the
        // call does nothing.
        if (isBuildTitleSelected(getContext())) {
            // The dialog instance is created once and kept for reuse, so later calls show the same
            // DialogFragment again.
            if (dialogFragment == null) {
                dialogFragment = new DiyCarDialog();
            }
            FragmentActivity fa = (FragmentActivity) activity;
            Fragment localDiyCarDialog = fa.getSupportFragmentManager().findFragmentByTag(DiyCarMainDialogDelegate.class.getSimpleName());
            // Both checks guard against showing it twice: isAdded covers this instance, and the
            // tag lookup covers any instance the fragment manager already holds under the same
            // tag.
            if (!dialogFragment.isAdded() && localDiyCarDialog == null) {
                dialogFragment.extra = extra;
                dialogFragment.show(fa.getSupportFragmentManager(), DiyCarMainDialogDelegate.class.getSimpleName());
                // Runs the show transaction at once, so a second call made right after this one
                // sees the fragment as added and skips it.
                fa.getSupportFragmentManager().executePendingTransactions();
            }
        }
    }

    public void dismissDialog() {
        // Dismisses only while the dialog is actually showing, so repeated calls, or calls before
        // the first show, do nothing.
        if (dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing()) {
            dialogFragment.dismiss();
        }
    }

    public void onEventMainThread(DiyCarBuildEvent event) {
        // The flags are checked in order: dismiss wins over back, and back wins over a page
        // switch. Each branch does nothing until the dialog has been created.
        if (event.dismiss) {
            if (dialogFragment != null) {
                dialogFragment.dismiss();
            }
        } else if (event.back) {
            if (dialogFragment != null) {
                dialogFragment.handleBack();
            }
        } else {
            if (dialogFragment != null) {
                // The Factor page slides the part selector out before switching. The Build page
                // switches first and then slides the selector back in. Other pages just switch.
                if (event.type == DiyFragment.Factor) {
                    dialogFragment.animateAndSwitch(event);
                } else if (event.type == DiyFragment.Build) {
                    dialogFragment.switchPage(event.type, event);
                    dialogFragment.playShowAnimation();
                } else {
                    dialogFragment.switchPage(event.type, event);
                }
            }
        }
    }

    /**
     * Null or empty input, and URLs that already start with http: or https:, are returned
     * unchanged. Any other path is joined to the configured resource host, or to a built-in host
     * when none is configured. For example, with host H, "img/a.png" and "/img/a.png" both become
     * H + "/img/a.png".
     */
    public static String resolveUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return url;
        }
        String tmp = FxConfigManager.getInstance().getString(ApiPaths.DIY_CAR_RES_HOST);
        if (TextUtils.isEmpty(tmp)) {
            tmp = "https://res.example";
        }
        if (url.startsWith("/")) {
            return tmp + url;
        } else {
            return tmp + "/" + url;
        }
    }

    /** resolveUrl under the name the car pages call it by. */
    public static String getImageUrl(String url) {
        return resolveUrl(url);
    }

    /** allPartsReady under the name the car pages call it by. */
    public static boolean isPartsDownloaded(List<DiyCarPartEntity> parts) {
        return allPartsReady(parts);
    }

    /**
     * 判断 diy 车 Tab 选中标题的图片是否存在
     */
    public static boolean isBuildTitleSelected(Context context) {
        // The result is true exactly when the skin cache returns a drawable for this name.
        boolean p;
        Drawable diyTitle = DrawableCache.getInstance(context).getDrawable("fa_live_room_diy_car_build_title_select");
        if (diyTitle == null) {
            p = false;
        } else {
            p = true;
        }
        return p;
    }

    /**
     * A null or empty list counts as not ready. Parts without resources are skipped. A part with
     * resources fails the check when the downloader has no path for its goodsId or no file exists
     * at that path. For example, a list of two parts where only one has resources and its file
     * exists gives true.
     */
    public static boolean allPartsReady(List<DiyCarPartEntity> parts) {
        boolean allReady = true;
        if (parts != null && parts.size() > 0) {
            // 判断所有的 Part 是否都已经下载成功
            for (DiyCarPartEntity i : parts) {
                if (i.hasRes()) {
                    String p = DiyCarGiftDownloader.getInstance().findFilePath(i.goodsId);
                    if (TextUtils.isEmpty(p) || !FileUtils.isFileExists(p)) {
                        allReady = false;
                    }
                }
            }
        } else {
            allReady = false;
        }
        return allReady;
    }


    /**
     * One page is visible at a time. currentType records which page it is, and lastTabType records
     * which tab, Build or Hall, back navigation returns to.
     */
    public static class DiyCarDialog extends DialogFragment implements View.OnClickListener {

        /**
         * These tags let switchPage find fragments that the child fragment manager already holds,
         * such as fragments restored after recreation, instead of adding duplicates.
         */
        private final String buildTag  = DiyCarFragment.class.getSimpleName();
        private final String hallTag  = DiyCarHallFragment.class.getSimpleName();
        private final String detailTag  = DiyCarDetailFragment.class.getSimpleName();
        private final String factorTag   = DiyCarBuildFragment.class.getSimpleName();
        private final String ruleTag = "DiyRocketRuleFragment";
        private View rootView;
        private View buildTabView;
        private View partSelectDiyView;
        private View partSelectVerticalView;
        private View hallTabView;
        private View bottomView;
        private View ruleView;
        private View backView;
        private View animLayerView;
        /**
         * -1 matches no page type, so the first switchPage call never returns early.
         */
        private int currentType = -1;
        private Object extra;
        private DiyCarFragment buildFragment;
        private DiyCarHallFragment hallFragment;
        private DiyCarDetailFragment detailFragment;
        private DiyCarBuildFragment factorFragment;
        private DiyRocketRuleFragment ruleFragment;
        private Fragment currentFragment;
        private int lastTabType;

        public DiyCarDialog() {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FaDiyCarDialogStyle);
        }

        @Override
        public void onStart() {
            super.onStart();
            getDialog().setCanceledOnTouchOutside(true);
            Dialog dialog = getDialog();
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = DisplayUtils.getScreenWidth(getActivity());
            // The dialog sits at the bottom of the screen, spans the full screen width, and its
            // height is 1.2 times that width. On a screen 1080 pixels wide it is 1296 pixels high.
            params.height = (int) (1.2F * params.width);
            window.setAttributes(params);
            window.setWindowAnimations(R.style.FaDiyCarDialogWindowAnim);
            window.setBackgroundDrawableResource(R.color.fa_diy_car_dialog_bg);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fa_diy_car_main_dialog, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The delegate reuses this dialog instance across shows. Resetting the page type here
            // makes sure the default page is switched to each time the view is rebuilt.
            currentType = -1;
            rootView = view;
            bindViews();
            showDefaultPage();
        }

        private void bindViews() {
            partSelectDiyView = rootView.findViewById(R.id.fa_live_room_diy_car_part_select_ll_diy);
            partSelectVerticalView = rootView.findViewById(R.id.fa_live_room_diy_car_part_select_ll_vertical);
            SkinViewHelper.applySkin(getContext(), "fa_live_room_diy_car_build_bg", partSelectVerticalView);
            bottomView = rootView.findViewById(R.id.fa_live_room_rl_dialog_bottom);
            ruleView = rootView.findViewById(R.id.fa_live_room_tv_diy_car_rule);
            backView = rootView.findViewById(R.id.fa_live_room_tv_diy_car_back);
            SkinViewHelper.applySkin(getContext(), "fa_live_room_diy_car_rule", ruleView);
            SkinViewHelper.applySkin(getContext(), "fa_live_room_diy_car_back", backView);
            buildTabView = rootView.findViewById(R.id.fa_live_room_diy_car_tab_build);
            hallTabView = rootView.findViewById(R.id.fa_live_room_diy_car_tab_hall);
            animLayerView = rootView.findViewById(R.id.fa_live_room_diy_car_anim_layer);
            buildTabView.setOnClickListener(this);
            hallTabView.setOnClickListener(this);
            ruleView.setOnClickListener(this);
            backView.setOnClickListener(this);
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Routes key presses to handleKey, which decides whether the back key closes
                    // the dialog or steps back a page.
                    return handleKey(keyCode, event);
                }
            });
        }

        private void showDefaultPage() {
            switchPage(DiyFragment.Build, null);
        }

        public void switchPage(int type, DiyCarBuildEvent event) {
            // Switching to the page that is already current does nothing, which also means its
            // data is not refreshed.
            int lastType = currentType;
            if (lastType == type) {
                return;
            }
            currentType = type;
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            Fragment target = null;
            if (type == DiyFragment.Build) {
                StatisticsReporter.onLiveRoomEvent(getContext(), FAStatisticsKey.fx_warship_makepage_show.getKey());
                lastTabType = DiyFragment.Build;
                updateTabTitles(DiyFragment.Build);
                if (buildFragment == null) {
                    // Each page fragment is looked up by tag before a new one is created. It is
                    // added to the transaction only when this dialog has no reference to it yet,
                    // and on later visits it is only shown.
                    if (fm.findFragmentByTag(buildTag) != null) {
                        buildFragment = (DiyCarFragment) fm.findFragmentByTag(buildTag);
                    }
                    if (buildFragment == null) {
                        buildFragment = new DiyCarFragment();
                    }
                    transaction.add(R.id.fa_live_room_diy_car_fragment_container, buildFragment, buildTag);
                }
                // A Build event whose data is Boolean true also asks the build page to open its
                // panel.
                if (event != null && event.data != null && event.data instanceof Boolean && (Boolean) event.data) {
                    buildFragment.showPanel();
                }
                GiftTarget target1;
                // The extra passed to showDialog reaches the build page only when it is a
                // GiftTarget; any other value clears the target with null.
                if (extra instanceof GiftTarget) {
                    target1 = (GiftTarget) extra;
                } else {
                    target1 = null;
                }
                buildFragment.setGiftTarget(target1);
                target = buildFragment;
            } else if (type == DiyFragment.Hall) {
                StatisticsReporter.onLiveRoomEvent(getContext(), FAStatisticsKey.fx_warship_showpage_show.getKey());
                lastTabType = DiyFragment.Hall;
                updateTabTitles(DiyFragment.Hall);
                if (hallFragment == null) {
                    if (fm.findFragmentByTag(hallTag) != null) {
                        hallFragment = (DiyCarHallFragment) fm.findFragmentByTag(hallTag);
                    }
                    if (hallFragment == null) {
                        hallFragment = new DiyCarHallFragment();
                    }
                    transaction.add(R.id.fa_live_room_diy_car_fragment_container, hallFragment, hallTag);
                }
                target = hallFragment;
            } else if (type == DiyFragment.Factor) {
                if (factorFragment == null) {
                    if (fm.findFragmentByTag(factorTag) != null) {
                        factorFragment = (DiyCarBuildFragment) fm.findFragmentByTag(factorTag);
                    }
                    if (factorFragment == null) {
                        factorFragment = new DiyCarBuildFragment();
                    }
                    transaction.add(R.id.fa_live_room_diy_car_fragment_container, factorFragment, factorTag);
                }
                // The Factor and Single pages read event.data, so they must be reached with an
                // event. Single needs a DiyCarHallDetail as its data.
                factorFragment.setData(event.data);
                target = factorFragment;
            } else if (type == DiyFragment.Single) {
                if (detailFragment == null) {
                    if (fm.findFragmentByTag(detailTag) != null) {
                        detailFragment = (DiyCarDetailFragment) fm.findFragmentByTag(detailTag);
                    }
                    if (detailFragment == null) {
                        detailFragment = new DiyCarDetailFragment();
                    }
                    transaction.add(R.id.fa_live_room_diy_car_fragment_container, detailFragment, detailTag);
                }
                StatisticsReporter.onLiveRoomEvent(getContext(), FAStatisticsKey.fx_warship_showpage_warshipdetail_show.getKey());
                detailFragment.setDetail((DiyCarHallEntity.DiyCarHallDetail) event.data);
                target = detailFragment;
            } else if (type == DiyFragment.Rule) {
                if (ruleFragment == null) {
                    if (fm.findFragmentByTag(ruleTag) != null) {
                        ruleFragment = (DiyRocketRuleFragment) fm.findFragmentByTag(ruleTag);
                    }
                    if (ruleFragment == null) {
                        ruleFragment = new DiyRocketRuleFragment();
                    }
                    // The rule page is marked as opened from this dialog only when its fragment is
                    // first obtained. On later visits it is refreshed instead.
                    ruleFragment.setFromDialog(true);
                    transaction.add(R.id.fa_live_room_diy_car_fragment_container, ruleFragment, ruleTag);
                } else {
                    ruleFragment.refresh();
                }
                // The enter animation is set before the show and hide steps below, so the rule
                // page slides in.
                transaction.setCustomAnimations(R.anim.fa_diy_car_page_into, 0);
                target = ruleFragment;
            }
            if (target != null) {
                Fragment old = currentFragment;
                currentFragment = target;
                // The target is shown and the previous page hidden in the same transaction. The
                // fragments stay added, so each keeps its state between switches.
                transaction.show(target);
                if (old != null) {
                    transaction.hide(old);
                }
                transaction.commit();
            }
            // The comparisons below depend on the DiyFragment numbering: Build (0) and Hall (1)
            // are the tabs, and Factor, Single and Rule are 2 and above.
            if (type <= DiyFragment.Hall) {
                ruleView.setVisibility(View.VISIBLE);
            } else {
                ruleView.setVisibility(View.GONE);
            }
            if (backView != null) {
                backView.setVisibility(type == DiyFragment.Hall ? View.VISIBLE : View.GONE);
            }
            // Factor, Single and Rule hide and disable the bottom area. When Build is entered from
            // Factor, the area is left as it is, and playShowAnimation reveals it, as
            // onEventMainThread does for Build events.
            if (type >= DiyFragment.Factor) {
                bottomView.setVisibility(View.INVISIBLE);
                bottomView.setEnabled(false);
            } else if (type == DiyFragment.Hall) {
                bottomView.setVisibility(View.VISIBLE);
                partSelectVerticalView.setVisibility(View.VISIBLE);
                bottomView.setEnabled(true);
            } else if (lastType != DiyFragment.Factor) {
                bottomView.setVisibility(View.VISIBLE);
                partSelectVerticalView.setVisibility(View.VISIBLE);
                bottomView.setEnabled(true);
            }
        }

        /**
         * Only the build tab's own type gets the selected build skin; every other type shows the
         * hall tab as selected.
         */
        private void updateTabTitles(int type) {
            if (type == DiyFragment.Build) {
                SkinViewHelper.applySkin(getContext(), "fa_live_room_diy_car_build_title_select", buildTabView);
                SkinViewHelper.applySkin(getContext(), "fa_live_room_diy_car_hall_title_nor", hallTabView);
            } else {
                SkinViewHelper.applySkin(getContext(), "fa_live_room_diy_car_build_title_nor", buildTabView);
                SkinViewHelper.applySkin(getContext(), "fa_live_room_diy_car_hall_title_select", hallTabView);
            }
        }

        @Override
        public void onClick(View v) {
            final int id = v.getId();
            if (id == R.id.fa_live_room_diy_car_tab_build) {
                StatisticsReporter.onLiveRoomEvent(getContext(), FAStatisticsKey.fx_warship_maketab_click.getKey());
                switchPage(DiyFragment.Build, null);
            } else if (id == R.id.fa_live_room_diy_car_tab_hall) {
                StatisticsReporter.onLiveRoomEvent(getContext(), FAStatisticsKey.fx_warship_showtab_click.getKey());
                switchPage(DiyFragment.Hall, null);
            } else if (id == R.id.fa_live_room_tv_diy_car_rule) {
                switchPage(DiyFragment.Rule, null);
            } else if (id == R.id.fa_live_room_tv_diy_car_back) {
                // The back button appears only on the Hall tab and leads to the Build tab.
                switchPage(DiyFragment.Build, null);
            }
        }

        public void handleBack() {
            // The Factor page handles its own exit. Other pages return to the last tab, and the
            // detail page first has removeCallback called on it.
            if (currentFragment == factorFragment) {
                factorFragment.exitPage();
            } else {
                if (currentFragment == detailFragment) {
                    detailFragment.removeCallback();
                }
                switchPage(lastTabType, null);
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Clearing these references makes the next show look up or create its fragments again,
            // instead of using ones tied to the destroyed dialog.
            currentFragment = null;
            detailFragment = null;
            factorFragment = null;
            hallFragment = null;
            buildFragment = null;
            ruleFragment = null;
            DiyCarGiftEngine.getInstance().releaseOwner(false);
            LiveRoomConfig.setDiyCarDialogShowing(false);
        }

        public void animateAndSwitch(DiyCarBuildEvent event) {
            // fillAfter keeps the slid-out position when the animation ends, and the end listener
            // then hides the selector. switchPage runs at once and does not wait for the
            // animation.
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fa_diy_car_page_down_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    partSelectVerticalView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationStart(Animation animation) {

                }
            });
            animation.setFillAfter(true);
            partSelectVerticalView.startAnimation(animation);
            switchPage(event.type, event);
        }

        public void playShowAnimation() {
            // Makes the bottom area visible and enabled before the slide-in starts, which undoes
            // the hiding done for the Factor page.
            bottomView.setVisibility(View.VISIBLE);
            partSelectVerticalView.setVisibility(View.VISIBLE);
            bottomView.setEnabled(true);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fa_diy_car_page_down_in);
            animation.setFillAfter(true);
            partSelectVerticalView.startAnimation(animation);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            if (this.animLayerView != null) {
                this.animLayerView.clearAnimation();
            }
        }

        public boolean handleKey(int keyCode, KeyEvent event) {
            // The back key is consumed only on pages other than the two tabs, and it steps back
            // through handleBack. On a tab, or before any page is shown, it returns false and the
            // dialog handles the key itself.
            if (keyCode == KeyEvent.KEYCODE_BACK && currentFragment != null && currentFragment != buildFragment && currentFragment != hallFragment) {
                handleBack();
                return true;
            }
            return false;
        }
    }

    /**
     * The values are compared by order in switchPage, so renumbering them changes which pages show
     * the rule, back and bottom views.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DiyFragment {
        int Build = 0;
        int Hall = 1;
        int Factor = 2;
        int Single = 3;
        int Rule = 4;
    }
}
