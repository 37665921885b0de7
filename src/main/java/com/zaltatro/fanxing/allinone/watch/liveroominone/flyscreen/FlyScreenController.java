/*
 * Shows scrolling fly screen messages in a live room: the controller registers for room socket
 * messages, and each command 603 message is parsed into a FlyScreenItem (text, avatar, colors and
 * style picked for day or night theme, VIP data) and handed to a FlyScreenView that owns three
 * track containers. attachView must run before messages can be placed, since it inflates the
 * layout, adds the tracks and applies the starting margin. The layout's position depends on the
 * room: non-PC rooms get a 120 dp top margin, while PC rooms in full screen mode have the layout
 * moved into a separate container with a 50 dp margin. Its old parent and params are saved so
 * restoreFlyScreenPosition can put it back.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.flyscreen;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessageEvent;
import com.zaltatro.fanxing.allinone.common.socket.listener.ErrorListener;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.common.socket.helper.SocketHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.RoomExtension;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.BaseRoomDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChatFlyScreenEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatFlyScreenHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Room delegate that owns one FlyScreenView and the inflated layout holding its tracks; the base
 * class supplies the activity, the active flag and showView/hideView.
 */
public class FlyScreenController
  extends BaseRoomDelegate
  implements ErrorListener
{
  private FlyScreenView flyScreenView;
  private ViewGroup fullScreenContainer;
  /**
   * Inflated once from the stub in attachView and left INVISIBLE until the first message is shown;
   * onReset hides it again.
   */
  private View flyScreenLayout;
  /**
   * Saved together with originalParent only when applyFullScreenLayout moves the layout;
   * restoreFlyScreenPosition needs both to be non-null before it moves anything back.
   */
  private ViewGroup.LayoutParams originalLayoutParams;
  private ViewGroup originalParent;
  /**
   * Static, so it is measured once and shared by every controller; 0 means not yet measured, and
   * attachView fills it from the first element of DisplayUtils.getScreenSize.
   */
  private static int screenSize;
  
  public FlyScreenController(Activity activity, MediaManager mediaManager)
  {
    super(activity, mediaManager);
    // Created in the constructor so clearFlyScreen and onReceiveMessage have a view to call before
    // attachView, though it has no tracks until attachView adds them.
    this.flyScreenView = new FlyScreenView(activity);
  }
  
  @Override
  public void registerSocketListener(long roomId)
  {
    // Passes an empty command array; filtering by command is done later in onReceiveMessage, which
    // ignores everything but 603.
    SocketHelper.registerListener(roomId, true, this, new int[0]);
  }
  
  @Override
  public void onReceiveMessage(SocketMessageEvent event)
  {
    if (event == null) {
      return;
    }
    // Messages that arrive while the delegate is inactive are dropped, not queued.
    if (!active) {
      return;
    }
    if (603 == event.cmd)
    {
      if (!RoomHelper.isFlyScreenEnabled())
      {
        Logger.log("new_fans", "");
        return;
      }
      FlyScreenController.FlyScreenItem item = parseFlyScreenItem(event.msg);
      // Null covers empty JSON, a different cmd, a missing content object and parse errors; empty
      // content means both the sender name and the content were missing or empty.
      if ((item == null) || (TextUtils.isEmpty(item.content))) {
        return;
      }
      // The first message that gets through reveals the layout that attachView left INVISIBLE.
      if ((flyScreenLayout != null) && (flyScreenLayout.getVisibility() != View.VISIBLE)) {
        flyScreenLayout.setVisibility(View.VISIBLE);
      }
      flyScreenView.show(item);
    }
  }
  
  @Override
  public void attachView(View view)
  {
    super.attachView(view);
    fullScreenContainer = ((ViewGroup)view.findViewById(ResIds.IdRes.fly_screen_full_container));
    View stubView = view.findViewById(ResIds.IdRes.fly_screen_stub);
    // Inflating replaces the stub in the hierarchy, so on a later attach this lookup no longer
    // finds a ViewStub and the layout is looked up by fly_screen_layout instead.
    if ((stubView instanceof ViewStub)) {
      (this.flyScreenLayout = ((ViewStub)stubView).inflate()).setVisibility(View.INVISIBLE);
    } else {
      flyScreenLayout = view.findViewById(ResIds.IdRes.fly_screen_layout);
    }
    FrameLayout firstTrack = (FrameLayout)flyScreenLayout.findViewById(ResIds.IdRes.fly_screen_track_1);
    FrameLayout secondTrack = (FrameLayout)flyScreenLayout.findViewById(ResIds.IdRes.fly_screen_track_2);
    FrameLayout thirdTrack = (FrameLayout)flyScreenLayout.findViewById(ResIds.IdRes.fly_screen_track_3);
    // Tracks are added in a fixed order: first, second, third.
    flyScreenView.addTrack(firstTrack);
    flyScreenView.addTrack(secondTrack);
    flyScreenView.addTrack(thirdTrack);
    if (screenSize == 0) {
      screenSize = DisplayUtils.getScreenSize(activity)[0];
    }
    applyDefaultTopMargin();
  }
  
  /**
   * Only for non-PC rooms; the cast requires the layout's parent to be a RelativeLayout, and
   * dip2px converts the 120 dp margin to pixels for the current screen density.
   */
  private void applyDefaultTopMargin()
  {
    if ((flyScreenLayout == null) || (LiveRoomConfig.isPcRoom())) {
      return;
    }
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)flyScreenLayout.getLayoutParams();
    layoutParams.topMargin = (DisplayUtils.dip2px(getContext(), 120.0F));
    flyScreenLayout.setLayoutParams(layoutParams);
  }
  
  @Override
  public void onReset()
  {
    // Hides first, then moves the layout back to its original parent if full screen had moved it.
    flyScreenLayout.setVisibility(View.INVISIBLE);
    restoreFlyScreenPosition();
  }
  
  @Override
  protected View getContentView()
  {
    // Null until attachView has run.
    return flyScreenLayout;
  }
  
  public void setFlyScreenShown(boolean shown)
  {
    if (shown) {
      showView();
    } else {
      hideView();
    }
  }
  
  public void clearFlyScreen()
  {
    flyScreenView.clear();
  }
  
  @Override
  public void onScreenModeChanged(boolean fullScreen)
  {
    if (fullScreen) {
      applyFullScreenLayout();
    } else {
      restoreFlyScreenPosition();
    }
  }
  
  // Moves the layout back from the full screen container to the parent it was taken from.
  public void restoreFlyScreenPosition()
  {
    if (LiveRoomConfig.isFullScreenMode())
    {
      // Moves back only when the layout still sits in fullScreenContainer and the saved parent and
      // params exist; otherwise nothing happens, so calling it twice does no harm.
      if ((flyScreenLayout != null) && (originalParent != null) && (fullScreenContainer != null) && (fullScreenContainer == flyScreenLayout.getParent()) && (originalLayoutParams != null))
      {
        fullScreenContainer.removeView(flyScreenLayout);
        originalParent.addView(flyScreenLayout, originalLayoutParams);
      }
    }
    else
    {
      // Outside full screen mode the 120 dp margin is applied again; applyDefaultTopMargin itself
      // skips PC rooms.
      applyDefaultTopMargin();
    }
  }
  
  // In full screen mode the layout is moved into the full screen container; its old parent and params are kept for restoring.
  private void applyFullScreenLayout()
  {
    // Only PC rooms are handled; the new params are match_parent (-1) wide and wrap_content (-2)
    // high, with a 50 dp top margin.
    if ((flyScreenLayout == null) || (!LiveRoomConfig.isPcRoom())) {
      return;
    }
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
    layoutParams.topMargin = (DisplayUtils.dip2px(getContext(), 50.0F));
    if (LiveRoomConfig.isFullScreenMode())
    {
      if (fullScreenContainer != null)
      {
        ViewParent parent = flyScreenLayout.getParent();
        if ((parent instanceof ViewGroup))
        {
          ViewGroup parentGroup = (ViewGroup)parent;
          // Skipped when the layout is already in the container, so a second call cannot record
          // the container as the original parent.
          if (parentGroup != fullScreenContainer)
          {
            // The params are saved before the move, so restoring brings back the original margins
            // rather than the 50 dp ones.
            originalLayoutParams = flyScreenLayout.getLayoutParams();
            originalParent = parentGroup;
            parentGroup.removeView(flyScreenLayout);
            fullScreenContainer.addView(flyScreenLayout, layoutParams);
          }
        }
      }
    }
    else {
      flyScreenLayout.setLayoutParams(layoutParams);
    }
  }
  
  /**
   * Returns null for empty input, any cmd other than 603, a missing content object or any
   * exception. The item's content joins sendername and content; isNewFlyScreen is true only for 1,
   * so 0 or a missing key gives false.
   */
  private FlyScreenController.FlyScreenItem parseFlyScreenItem(String json)
  {
    if (TextUtils.isEmpty(json)) {
      return null;
    }
    try
    {
      JSONObject root = new JSONObject(json);
      if (root.optInt("cmd") == 603)
      {
        JSONObject contentObject = root.optJSONObject("content");
        if (contentObject != null)
        {
          FlyScreenController.FlyScreenItem item = new FlyScreenController.FlyScreenItem();
          item.content = (contentObject.optString("sendername") + "" + contentObject.optString("content"));
          item.userLogo = contentObject.optString("userlogo");
          item.isNewFlyScreen = (1 == contentObject.optInt("isNewFlyScreen"));
          int styleId = contentObject.optInt("");
          ChatFlyScreenEntity flyScreenEntity = ChatFlyScreenHelper.getInstance().getFlyScreen(styleId);
          if (flyScreenEntity != null)
          {
            // The theme decides whether getStyle picks the night or the day style from the
            // entity's styles; when no entity or style is found, the item keeps empty colors and
            // style 0.
            boolean nightMode = NightModeManager.getInstance().shouldApplyNightTheme();
            ChatFlyScreenEntity.ChatChatFlyScreenStyle style = ChatFlyScreenHelper.getInstance().getStyle(nightMode, flyScreenEntity.styles);
            if (style != null) {
              applyStyle(item, style.styleContent);
            }
          }
          RoomExtension extension = RoomExtension.parse(root.optString(""));
          // isSenderVip needs both a parsed extension and a VIP level above 0; without an
          // extension vipLevel and vipCount stay 0.
          item.isSenderVip = ((extension != null) && (extension.getVipLevel() > 0));
          if (extension != null)
          {
            item.vipLevel = extension.getVipLevel();
            item.vipCount = extension.getVipC();
          }
          return item;
        }
      }
    }
    catch (Exception e)
    {
      return null;
    }
    return null;
  }
  
  /**
   * The opt getters do not throw, so only malformed JSON fails, and then nothing is set; missing
   * keys give empty strings and 0.
   */
  private void applyStyle(FlyScreenController.FlyScreenItem item, String styleJson)
  {
    if ((item == null) || (TextUtils.isEmpty(styleJson))) {
      return;
    }
    try
    {
      JSONObject styleObject = new JSONObject(styleJson);
      item.backgroundColor = styleObject.optString("backgroundColor");
      item.textColor = styleObject.optString("textColor");
      item.style = styleObject.optInt("style");
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Inner class, not static, so each instance is tied to a controller; the defaults are empty
   * strings and zeros, so an item with no style or VIP data still prints and renders with blank
   * colors.
   */
  public class FlyScreenItem
  {
    public int style;
    public String backgroundColor = "";
    public String textColor = "";
    public boolean isNewFlyScreen;
    public String content = "";
    public String userLogo = null;
    public boolean isSenderVip = false;
    public int vipLevel = 0;
    public int vipCount = 0;
    
    @Override
    public String toString()
    {
      // For logging; vipCount is printed under the label vipC.
      return "FlyScreenItem{style=" + style + ", bgColor='" + backgroundColor + '\'' + ", textColor='" + textColor + '\'' + ", isNewFlyScreen=" + isNewFlyScreen + ", content='" + content + '\'' + ", userLogo='" + userLogo + '\'' + ", isSenderVip=" + isSenderVip + ", vipLevel=" + vipLevel + ", vipC=" + vipCount + '}';
    }
  }
}
