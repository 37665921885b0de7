/*
 * Gives red packet views shared helpers that forward to an IFlowRedPacketDialogDelegate. That
 * delegate supplies the current red envelope, its result, availability and open state, and it
 * accepts dismiss and progress calls. Each forwarding helper copes with a null delegate by
 * returning null or false, or by doing nothing. Subclasses implement onStateChanged and use the
 * helpers for login checks, sharing a won gift, reading the red type and choosing a display name.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.RedPacketResultEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.GiftShareHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.NickNameHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.RedEnvelopeEntity;

public abstract class BaseFlowRedPacketDelegate extends LiveRoomMediaBase {

    protected IFlowRedPacketDialogDelegate delegate;

    protected abstract void onStateChanged(boolean hasRedPacketData);

    public void onReset() {

    }

    public BaseFlowRedPacketDelegate(Activity host, MediaContext mediaContext, IFlowRedPacketDialogDelegate delegate) {
        super(host, mediaContext);
        this.delegate = delegate;
    }

    protected RedEnvelopeEntity getRedPacket() {
        // Returns null when no delegate is set; getRedType, canShare and isSpecialRed treat that
        // as having no envelope.
        return delegate != null ? delegate.getRedEnvelope() : null;
    }

    protected void dismissRedPacket() {
        if (delegate != null) delegate.dismissRedPacket();
    }

    protected void notifyProgress(long max, long progress) {
        if (delegate != null) delegate.notifyProgress(max, progress);
    }

    protected boolean checkLogin() {
        // When the user is not logged in, this opens the login dialog with entrance code 14 and
        // returns false so the caller can stop.
        if (!UserSession.isLogin()) {
            AppFacade.startLoginDialogWithEntrance(getActivityContext(), 14);
            return false;
        }
        return true;
    }

    protected boolean isRedPacketAvailable() {
        return delegate != null && delegate.isRedPacketAvailable();
    }

    protected FlowRedPacketDialogDelegate.ResultEx getRedPacketResult() {
        return delegate != null ? delegate.getRedPacketResult() : null;
    }

    protected void showGiftResult() {
        FlowRedPacketDialogDelegate.ResultEx resultEntityEx = getRedPacketResult();
        // Sharing needs both a result and its entity; the share gets the gift id, name and image,
        // with empty content and link.
        if (resultEntityEx != null && resultEntityEx.entity != null) {
            RedPacketResultEntity resultEntity = resultEntityEx.entity;
            String 	giftId = String.valueOf(resultEntity.giftId),
                    giftName = resultEntity.giftName,
                    content = "",
                    url = "",
                    iconUrl =resultEntity.giftImg;
            GiftShareHelper.openShare(hostActivity, giftId, giftName, content, url, iconUrl);
        }
    }

    protected boolean isRedPacketOpen(){
        return  delegate != null  && delegate.isRedPacketOpen();
    }

    protected String getRedType() {
        RedEnvelopeEntity redEnvelopeEntity = getRedPacket();
        // Returns an empty string when there is no red envelope, otherwise redType as text.
        return redEnvelopeEntity != null ? String.valueOf(redEnvelopeEntity.redType) : "";
    }

    protected boolean canShare() {
        RedEnvelopeEntity redEnvelopeEntity = getRedPacket();
        // A missing envelope or one of type 3 is never shareable; any other type defers to
        // AdapterProvider.isShareEnabled.
        return redEnvelopeEntity != null && redEnvelopeEntity.redType != 3 ? AdapterProvider.isShareEnabled() : false;
    }

    protected boolean isSpecialRed() {
        RedEnvelopeEntity redEnvelopeEntity = getRedPacket();
        return redEnvelopeEntity != null && redEnvelopeEntity.redType == 3;
    }

    protected String getNickName() {
        String nickname = NickNameHelper.getInstance().getNickName();
        // A null or empty nickname falls back to getDefaultName, which returns the value of
        // FanxingAppFacade.getDefaultDownloadFxAppUrl rather than a name.
        return TextUtils.isEmpty(nickname) ? getDefaultName() : nickname;
    }

    protected String getDefaultName() {
        return FanxingAppFacade.getDefaultDownloadFxAppUrl();
    }


}
