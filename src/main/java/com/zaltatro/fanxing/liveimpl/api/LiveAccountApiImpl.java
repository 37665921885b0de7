/*
 * Implements StartHostApi by handing out account helpers from other modules. The login router, RCV
 * helper and user helper are held instances, while the QQ, Sina, media-player, multi-account and
 * web adapter helpers are built anew on each call with the given activity or config. The two
 * local-user methods read the user card through whatever StartHostApi LiveApiLocator currently
 * returns, using the application from LiveDelegateHolder's delegate.
 */
package com.zaltatro.fanxing.liveimpl.api;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.core.modul.user.media.player.MediaPlayerConfig;
import com.zaltatro.fanxing.core.modul.user.media.player.MediaPlayerHelperImpl;
import com.zaltatro.fanxing.core.modul.user.multiaccount.MultiAccountSwitchDelegateImpl;
import com.zaltatro.fanxing.liveapi.LiveApiLocator;
import com.zaltatro.fanxing.liveapi.account.LocalUser;
import com.zaltatro.fanxing.liveapi.account.LoginRouter;
import com.zaltatro.fanxing.liveapi.account.MediaPlayerHelper;
import com.zaltatro.fanxing.liveapi.account.MultiAccountSwitchDelegate;
import com.zaltatro.fanxing.liveapi.account.QQHelper;
import com.zaltatro.fanxing.liveapi.account.RcvHelper;
import com.zaltatro.fanxing.liveapi.account.SinaHelper;
import com.zaltatro.fanxing.liveapi.account.StartHostApi;
import com.zaltatro.fanxing.liveapi.account.UserHelper;
import com.zaltatro.fanxing.liveapi.account.WebAdapter;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.liveimpl.helper.UserHelperApiImpl;
import com.zaltatro.fanxing.liveimpl.helper.UserProfileNavigatorImpl;
import com.zaltatro.fanxing.liveimpl.helper.WebAdapterImpl;
import com.zaltatro.fanxing.thirdlogin.QQLoginHelper;
import com.zaltatro.fanxing.thirdlogin.SinaLoginHelper;

public class LiveAccountApiImpl implements StartHostApi {
    @Override
    public LoginRouter getLoginRouter() {
        return UserProfileNavigatorImpl.INSTANCE;
    }

    @Override
    public RcvHelper getRCVHelper() {
        // The name is fully qualified because the module's class has the same simple name as the
        // imported RcvHelper interface.
        return com.zaltatro.fanxing.common.rcv.RcvHelper.getInstance();
    }

    @Override
    public UserHelper getUserHelper() {
        return UserHelperApiImpl.INSTANCE;
    }

    @Override
    public QQHelper getQQHelper(Activity activity) {
        return new QQLoginHelper(activity);
    }

    @Override
    public SinaHelper getSinaHelper(Activity activity) {
        return new SinaLoginHelper(activity);
    }

    @Override
    public MediaPlayerHelper getMediaPlayerHelper(MediaPlayerConfig config) {
        return new MediaPlayerHelperImpl(config);
    }

    @Override
    public MultiAccountSwitchDelegate getMultiAccountSwitchDelegate(Activity activity) {
        return new MultiAccountSwitchDelegateImpl(activity);
    }

    @Override
    public WebAdapter getKwUserInfo() {
        return new WebAdapterImpl();
    }

    @Override
    public long getLocalKugouId() {
        // The lookup goes through the located host API rather than this instance, so it uses
        // whichever StartHostApi is registered there.
        LocalUser localUser = LiveApiLocator.getStartHostApi().getUserHelper().getUserCard(LiveDelegateHolder.getDelegate().getApplication());
        // The default is 0: it is returned when there is no user card.
        long kugouId = 0l;
        if (localUser != null) {
            kugouId = localUser.getKugouId();
        }

        return kugouId;
    }

    @Override
    public String getLocalToken(String token) {
        // Only a null or zero-length token is replaced. A non-empty token comes back unchanged.
        // With no user card, the empty input itself is returned, and the card's own token may also
        // be null.
        if (TextUtils.isEmpty(token)) {
            LocalUser localUser = LiveApiLocator.getStartHostApi().getUserHelper().getUserCard(LiveDelegateHolder.getDelegate().getApplication());
            if (localUser != null) {
                return localUser.getToken();
            }
        }

        return token;
    }
}
