/*
 * Shows whether parent mode is on, using UserSession.isVerified() as that state, and offers a
 * button that opens the parent-mode settings. updateViews switches icon, title, check marks,
 * button style and text, the appeal row and the description together for the on or off state. It
 * runs on creation, on each ParentModeHelper state change reported to the listener registered in
 * onCreate and removed in onDestroy, and when the settings screen returns under request 17.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.user.helper.ParentModeHelper;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;

@PageInfoAnnotation(id = 514213598)
public class ParentModeDetailActivity extends BaseUIActivity
{
  private ImageView iconView;
  private TextView titleView;
  private View pwdLayout;
  private View appealLayout;
  private ImageView consumeImage;
  private ImageView pwdImage;
  private ImageView appealImage;
  private ImageView introImage;
  private TextView pwdText;
  private TextView switchButton;
  /**
   * Cached in onCreate before updateViews runs, because updateViews reads drawables and colors
   * through it.
   */
  private Resources resources;
  /**
   * Kept so onDestroy can remove the same listener instance that onCreate added.
   */
  private ParentModeHelper.OnStateChangeListener stateListener;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fx_parent_mode_activity);
    setTitleBarEnabled(true);
    this.resources = getResources();
    initViews();
    // initViews has to run first, because updateViews writes to the views it looks up.
    updateViews(UserSession.isVerified());
    ParentModeHelper.addOnStateChangeListener(this.stateListener = new ParentModeHelper.OnStateChangeListener()
    {
      @Override
      public void onStateChanged() {
        // The listener reads the session again on each change instead of receiving the new state.
        ParentModeDetailActivity.this.updateViews(UserSession.isVerified());
      }
    });
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    ParentModeHelper.removeOnStateChangeListener(this.stateListener);
  }

  private void initViews()
  {
    this.iconView = ((ImageView)findView(R.id.fx_icon));
    this.titleView = ((TextView)findView(R.id.fx_title));
    this.pwdLayout = findView(R.id.fx_des_pwd_layout);
    this.appealLayout = findView(R.id.fx_des_pwd_appeal_layout);
    this.consumeImage = ((ImageView)findView(R.id.fx_des_consume_image));
    this.pwdImage = ((ImageView)findView(R.id.fx_des_pwd_image));
    this.appealImage = ((ImageView)findView(R.id.fx_des_pwd_appeal_image));
    this.introImage = ((ImageView)findView(R.id.fx_des_intro_image));
    this.pwdText = ((TextView)findView(R.id.fx_des_pwd));
    this.switchButton = ((TextView)findView(R.id.fx_btn_switch));
    this.switchButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // Returns without opening settings when ClickThrottle.tryAcquireEvery1000ms refuses the
        // tap, so rapid repeated taps do not launch the settings screen several times.
        if (!ClickThrottle.tryAcquireEvery1000ms())
          return;
        AccountJumpHelper.startParentModeSettingForResult(ParentModeDetailActivity.this.getActivity(), 17);
      }
    });
  }

  /**
   * Every view set in one branch is also set in the other, so the screen fully reflects the latest
   * state whichever way it changes.
   */
  private void updateViews(boolean parentModeOn)
  {
    if (parentModeOn)
    {
      this.iconView.setImageResource(R.drawable.fa_youthmod_img_opened);
      this.titleView.setText(R.string.fx_parent_mode_detail_title_open);
      this.consumeImage.setImageResource(R.drawable.fx_youthmod_icon_checked);
      this.pwdImage.setImageResource(R.drawable.fx_youthmod_icon_checked);
      this.appealImage.setImageResource(R.drawable.fx_youthmod_icon_checked);
      this.introImage.setImageResource(R.drawable.fx_youthmod_icon_checked);
      // The on state uses an outlined button with primary-colored text. The off state uses a
      // filled primary background with white text.
      this.switchButton.setBackground(this.resources.getDrawable(R.drawable.fx_shape_border_1_radius_25_color_primary));
      TextView button = this.switchButton;
      Resources res = this.resources;
      button.setTextColor(res.getColor(R.color.fa_primary_color));
      this.switchButton.setText(R.string.fx_parent_mode_detail_btn_close);
      // The appeal row is hidden while the mode is on, and the text describes the
      // time lock.
      this.appealLayout.setVisibility(View.GONE);
      this.pwdText.setText(getResources().getString(R.string.fx_parent_mode_detail_des_timelock));
      return;
    }
    this.iconView.setImageResource(R.drawable.fa_youthmod_img_closed);
    this.titleView.setText(R.string.fx_parent_mode_detail_title_notopen);
    this.consumeImage.setImageResource(R.drawable.fx_youthmod_icon_unchecked);
    this.pwdImage.setImageResource(R.drawable.fx_youthmod_icon_unchecked);
    this.appealImage.setImageResource(R.drawable.fx_youthmod_icon_unchecked);
    this.introImage.setImageResource(R.drawable.fx_youthmod_icon_unchecked);
    this.switchButton.setBackground(this.resources.getDrawable(R.drawable.fx_shape_radius_25_color_primary));
    TextView button = this.switchButton;
    Resources res = this.resources;
    button.setTextColor(res.getColor(R.color.fa_white));
    this.switchButton.setText(R.string.fx_parent_mode_detail_btn_open);
    // The appeal row shows while the mode is off, and the text describes the
    // password.
    this.appealLayout.setVisibility(View.VISIBLE);
    this.pwdText.setText(getResources().getString(R.string.fx_parent_mode_detail_des_password));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Any result code from the settings screen triggers a refresh from the current session state.
    if (requestCode == 17)
      updateViews(UserSession.isVerified());
  }
}
