/*
 * Builds the request for the dynamics message list and decides whether the next page may load.
 * When enabled, loading more also requires the active flag, which activate and deactivate set and
 * report to a listener. When disabled, those calls do nothing and only the PagingDelegate decides.
 * The caller stores lastTime with setLastTime, and it is sent as a cursor for every page after the
 * first.
 */
package com.zaltatro.fanxing.modul.dynamics.utils;

import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NewFansHelper;
import com.zaltatro.fanxing.core.common.config.AppConstants;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.core.protocol.RequestSigner;

import java.util.HashMap;

public class DynamicMessageListRequest {
  private boolean enabled;//开启时只有处于激活状态才允许加载下一页
  private boolean active;//当前是否处于激活状态
  /**
   * The paging cursor for pages after the first. It stays 0 until setLastTime is called.
   */
  private long lastTime;

  public DynamicMessageListRequest(boolean enabled) {
    this.enabled = enabled;
    this.active = false;
  }

  /**
   * For example, when the helper can load more: disabled gives true, and enabled gives the active
   * flag. When it cannot load more, the result is false either way.
   */
  public boolean canLoadNextPage(PagingDelegate helper) {
    if (helper.canLoadMore()) {
      if (!enabled) {
        return true;
      }
      return active;
    }
    return false;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public interface PageVisibilityListener {
    void onActivate();
    void onDeactivate();
  }

  /**
   * The listener is notified only when enabled, so it may be null only when disabled.
   */
  public void activate(PageVisibilityListener listener) {
    if (this.enabled) {
      this.active = true;
      listener.onActivate();
    }
  }
  public void deactivate(PageVisibilityListener listener) {
    if (this.enabled) {
      this.active = false;
      listener.onDeactivate();
    }
  }

  public void setLastTime(long lastTime) {
    this.lastTime = lastTime;
  }

  public long getLastTime() {
    return lastTime;
  }

  private HashMap<String, Object> buildParams(int page, long lastTime) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("kugouId", LoginUser.getUserId());
    params.put("source", "1");
    params.put("appid", AppConstants.APP_ID);
    params.put("platform", RequestSigner.getPlatform());
    params.put("token", LoginUser.getToken());
    params.put("version", AppActivities.getVersion());
    // queryType is 1 when disabled and 0 when enabled.
    params.put("queryType", !isEnabled() ? 1 : 0);
    params.put("page", page);
    params.put("isIntimacyGray", NewFansHelper.isGray());
    // Page 1 leaves out lastTime. Later pages send the stored value.
    if (page > 1) {
      params.put("lastTime", lastTime);
    }
    return params;
  }

  /**
   * Only builds the RequestAgent; the caller must execute it.
   */
  public RequestAgent createRequest(int page) {
    RequestAgent request = HttpRequestBuilder.newBuilder()
        .urlConfig(FxUrlKeys.starDynamicV3MessageList)
        .url("https://api.service.example/platform_business_service/star_dynamic/v3/messageList")
        .params(buildParams(page, getLastTime()))
        .build();
    return request;
  }
}
