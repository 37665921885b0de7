/*
 * Shows the settings about screen: version, channel and build labels, links that open configurable
 * web pages, and red-point badges on those links that clear once a link is opened. Other entry
 * points sit on the same screen. A long press on the bottom area shows debug info when web view
 * debugging is enabled. Five quick taps there start a routed page when the debug entry is enabled.
 * A gesture drawn on an invisible overlay is matched against a raw gesture library through the
 * main-thread handler. Badge state is read from PrivacyUtil and written back to it, so opening a
 * link here changes what later visits see.
 */
package com.zaltatro.fanxing.modul.setting.ui;

import android.content.Context;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.modul.browser.helper.WebViewConfig;
import com.zaltatro.fanxing.core.protocol.FxConfigManager;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.splash.entity.PrivacyRedPointEntity;
import com.zaltatro.fanxing.splash.privacy.PrivacyUtil;

import java.util.ArrayList;

@PageInfoAnnotation(id = 886125478)
public class SettingAboutActivity
        extends BaseUIActivity
        implements View.OnClickListener {
    private long pressTime;
    private int pressCount;
    private GestureOverlayView gestureOverlay;
    private Gesture gesture;

    /**
     * Runs gesture recognition for the messages sent by onGesturePerformed. It reloads the gesture
     * library from the raw resource on each message and stops if loading fails or no gesture has
     * been stored yet. Any prediction named info with a score above 2.0 shows the debug info.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message paramAnonymousMessage) {
            super.handleMessage(paramAnonymousMessage);
            SettingAboutActivity.this.gestureLibrary = GestureLibraries.fromRawResource(SettingAboutActivity.this, R.raw.mygestures);
            if ((!SettingAboutActivity.this.gestureLibrary.load())
                    || (SettingAboutActivity.this.gesture == null)) {
                return;
            }
            ArrayList<Prediction> predictions = SettingAboutActivity.this.gestureLibrary.recognize(SettingAboutActivity.this.gesture);
            int i = 0;
            while (i < predictions.size()) {
                Prediction localPrediction = predictions.get(i);
                if ((localPrediction.score > 2.0D) && (localPrediction.name.equals("info"))) {
                    AccountJumpHelper.showDebugInfo(SettingAboutActivity.this, false);
                }
                i += 1;
            }
        }
    };
    private GestureLibrary gestureLibrary;

    /**
     * clickCount starting at zero is what makes the first tap of a series stamp lastClickTime in
     * onClick.
     */
    public SettingAboutActivity() {
        this.pressCount = 0;
        this.clickCount = 0;
        this.lastClickTime = 0L;
    }

    private int clickCount;
    private long lastClickTime;

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setSlidingEnabled(true);
        setContentView(R.layout.fx_setting_about);
        TextView localTextView = (TextView) findView(R.id.about_version);
        TextView localTextView1 = (TextView) findView(R.id.channel_id);
        TextView localTextView2 = (TextView) findView(R.id.git_version);
        localTextView.setText(getString(R.string.fx_settings_item_about_version_2, new Object[]{DisplayUtils.getVersionName(this)}));
        localTextView1.setText(AccountJumpHelper.getChannelId() + ":" + AccountJumpHelper.getSubChannelId());
        localTextView2.setText(AccountJumpHelper.getGitVersion());
        bindClick(R.id.fx_about_protection_guidelines, this);
        bindClick(R.id.fx_about_user_agreement, this);
        bindClick(R.id.about_layout_bottom, this);
        bindClick(R.id.fx_about_user_live, this);
        bindClick(R.id.fx_about_community_convention, this);
        View liveView = findViewById(R.id.fx_about_user_live);
        // i holds a View visibility constant, where 0 is VISIBLE and 8 is GONE. The live item is
        // shown only when push is enabled, and is touched only if the layout contains it.
        int i;
        if (liveView != null) {
            if (AppConfig.isPushEnabled()) {
                i = 0;
            } else {
                i = 8;
            }
            liveView.setVisibility(i);
        }
        bindClick(R.id.fx_about_user_recharge, this);
        // Unlike the live item, the info-rule view is used without a null check, so the layout
        // must contain it. It is shown only when chat is enabled.
        View infoRuleView = findView(R.id.fx_about_user_info_rule);
        if (AppConfig.isChatEnabled()) {
            i = 0;
        } else {
            i = 8;
        }
        infoRuleView.setVisibility(i);
        infoRuleView.setOnClickListener(this);
        // The overlay draws no gesture trail and is excluded from page sliding, so strokes on it
        // are not taken as a slide.
        gestureOverlay = ((GestureOverlayView) findViewById(R.id.about_gesture));
        this.gestureOverlay.setGestureVisible(false);
        addSlidingIgnoredView(this.gestureOverlay);
        this.gestureOverlay.addOnGesturePerformedListener((overlay, performedGesture) -> onGesturePerformed(overlay, performedGesture));
        // Returns true only when it showed the debug info; otherwise the long press is left
        // unconsumed.
        findView(R.id.about_layout_bottom).setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View paramAnonymousView) {
                if (WebViewConfig.isDebugEnabled(getActivity())) {
                    AccountJumpHelper.showDebugInfo(getActivity(), true);
                    return true;
                }
                return false;
            }
        });
        // Badges are applied once, at creation, from the stored entity.
        refreshRedPoints();
    }

    /**
     * Stores the gesture for the handler and hands recognition to it. handleMessage does not check
     * the what value 2.
     */
    private void onGesturePerformed(GestureOverlayView paramGestureOverlayView, Gesture paramGesture) {
            this.gesture = paramGesture;
            this.handler.sendEmptyMessage(2);
    }

  /**
   * Each item's badge follows the show flag of its matching entry in the stored
   * PrivacyRedPointEntity.
   */
  private void refreshRedPoints() {
      PrivacyRedPointEntity localPrivacyRedPointEntity = PrivacyUtil.getRedPointEntity();
      setItemRedPointVisible(R.id.fx_about_user_agreement, localPrivacyRedPointEntity.getAgreement().show);
      setItemRedPointVisible(R.id.fx_about_user_live, localPrivacyRedPointEntity.getLive().show);
      setItemRedPointVisible(R.id.fx_about_user_recharge, localPrivacyRedPointEntity.getRecharge().show);
      setItemRedPointVisible(R.id.fx_about_protection_guidelines, localPrivacyRedPointEntity.getComplaint().show);
      setItemRedPointVisible(R.id.fx_about_user_info_rule, localPrivacyRedPointEntity.getUserRule().show);
      setItemRedPointVisible(R.id.fx_about_community_convention, localPrivacyRedPointEntity.getCommunityConvention().show);
  }

  /**
   * Sets the item's red point to VISIBLE (0) or GONE (8). A missing view, or a view of another
   * type, throws inside the try and is only logged.
   */
  private void setItemRedPointVisible(int paramInt, boolean paramBoolean) {
        try {
            ((SettingAboutItemLayout) findViewById(paramInt)).setRedPointVisibility(paramBoolean ? 0 : 8);
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }
  }

  /**
   * Hides the badge on screen, clears the matching show flag and saves the entity back, so the
   * badge stays hidden on later visits. An id with no branch still saves the entity unchanged.
   */
  private void hideItemRedPoint(int paramInt) {
        setItemRedPointVisible(paramInt, false);
        PrivacyRedPointEntity localPrivacyRedPointEntity = PrivacyUtil.getRedPointEntity();
        if (paramInt == R.id.fx_about_user_agreement) {
            localPrivacyRedPointEntity.getAgreement().show = false;
        } else if (paramInt == R.id.fx_about_user_live) {
            localPrivacyRedPointEntity.getLive().show = false;
        } else if (paramInt == R.id.fx_about_user_recharge) {
            localPrivacyRedPointEntity.getRecharge().show = false;
        } else if (paramInt == R.id.fx_about_protection_guidelines) {
            localPrivacyRedPointEntity.getComplaint().show = false;
        } else if (paramInt == R.id.fx_about_user_info_rule) {
            localPrivacyRedPointEntity.getUserRule().show = false;
        } else if (paramInt == R.id.fx_about_community_convention) {
            localPrivacyRedPointEntity.getCommunityConvention().show = false;
        }
        PrivacyUtil.setRedPointEntity(localPrivacyRedPointEntity);
  }

  /**
   * Uses the FxConfigManager value for the key when it is non-empty, else keeps the given default.
   * For example, a null key or an empty configured value opens paramString as passed.
   */
  private void openWebPage(Context paramContext, String paramString, FxConfigKey paramFxConfigKey) {
        if (paramFxConfigKey != null) {
            String configUrl = FxConfigManager.getInstance().getString(paramFxConfigKey);
            if (!TextUtils.isEmpty(configUrl)) {
                paramString = configUrl;
            }
        }
        Uri uri = Uri.parse(paramString);
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_more_button", false);
        bundle.putString("KEY_FROM_SOURCE", "");
        AccountJumpHelper.startWebPage(paramContext, bundle, uri);
  }

  /**
   * Each link item opens its page and then clears its badge; the bottom area only counts taps.
   */
  public void onClick(View paramView) {
      int i = paramView.getId();

      if (i == R.id.fx_about_user_live) {
          openWebPage(this, FxConfig.userLiveUrl, ApiPaths.KEY_USER_LIVE);
          hideItemRedPoint(i);
      } else if (i == R.id.fx_about_user_recharge) {
          openWebPage(this, FxConfig.userRechargeUrl, ApiPaths.KEY_USER_RECHARGE);
          hideItemRedPoint(i);
      } else if (i == R.id.fx_about_user_info_rule) {
          openWebPage(this, FxConfig.userInfoRuleUrl, ApiPaths.KEY_USER_INFO_RULE);
          hideItemRedPoint(i);
      } else if (i == R.id.fx_about_protection_guidelines) {
          openWebPage(this, FxConfig.protectionGuidelinesUrl, ApiPaths.KEY_PROTECTION_GUIDELINES);
          hideItemRedPoint(i);
      } else if (i == R.id.fx_about_user_agreement) {
          openWebPage(this, FxConfig.staticBaseUrl, ApiPaths.KEY_USER_AGREEMENT);
          hideItemRedPoint(i);
      } else if (i == R.id.about_layout_bottom) {
          if (AppConstants.isDebugEntryEnabled()) {
              // The first tap of a series stamps lastClickTime, so its own gap is zero. Taps at 0,
              // 300, 600, 900 and 1200 ms count 1 to 5, and the fifth starts the page and resets
              // the count. A gap over 800 ms skips the increment but keeps the count, and the
              // stamp below restarts the gap from that tap.
              if (this.clickCount == 0) {
                  this.lastClickTime = System.currentTimeMillis();
              }
              // five quick taps on the bottom area open a hidden page
              if (System.currentTimeMillis() - this.lastClickTime <= 800L && ++this.clickCount >= 5) {
                  this.clickCount = 0;
                  FARouterManager.getInstance().startActivity(this, 351782221);
              }
              this.lastClickTime = System.currentTimeMillis();
          }
      } else if (i == R.id.fx_about_community_convention) {
          openWebPage(this, FxConfig.communityConventionUrl, ApiPaths.KEY_COMMUNITY_CONVENTION);
          hideItemRedPoint(i);
      }

  }

    /**
     * Drops queued gesture messages so recognition does not run after the activity is destroyed.
     */
    public void onDestroy() {
        super.onDestroy();
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }
}
