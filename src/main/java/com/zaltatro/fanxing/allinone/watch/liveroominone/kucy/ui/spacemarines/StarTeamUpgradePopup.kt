/*
 * Shows a one-time tip bubble telling the user that their team membership has been converted,
 * anchored above a view in the room layout. init inflates the bubble content and requests the
 * user's team data. A successful response builds the message and calls showPopup. showPopup shows
 * the bubble only while a per-user preference flag is still true. It posts the show one second
 * later on the anchor, and the flag is set to false once the bubble is shown. A layout listener
 * then moves the bubble's arrow to line up with the anchor. bindView must supply the anchor before
 * init, or the bubble is built but never shown.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui.spacemarines

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltatro.fanxing.allinone.res.ResourceIds
import com.zaltatro.fanxing.allinone.common.base.MessageFactory
import com.zaltatro.fanxing.allinone.common.session.UserSession
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.constant.AppConstants
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.SpHelper
import com.zaltatro.fanxing.allinone.common.widget.dynamicres.DynamicResImageView
import com.zaltatro.fanxing.allinone.common.widget.popup.EasyPopupWindow
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.KucyDataCache
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.AbsStarApi
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucySpaceMarinesMemberEntity
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper

class StarTeamUpgradePopup(activity: Activity, mediaContext: MediaContext) :
        LiveRoomMediaBase(activity, mediaContext) {

    private var popupView: View? = null
    private var anchorView: View? = null
    private var messageView: TextView? = null
    private var popup: EasyPopupWindow<*>? = null
    private var arrowView: DynamicResImageView? = null
    /**
     * The key combines the user id read when this object is created with a shared cache key. A
     * stored value of true, or no value at all, means the tip has yet to be shown.
     */
    private val dontShowKey = "${UserSession.getUserId()}_${KucyDataCache.marinesTipsKey}"
    private val levelOne = 1
    private val levelTwo = 2
    private val levelThree = 3
    /**
     * Stays empty, or keeps its previous text, when the response carries no team; showPopup still
     * runs in that case.
     */
    private var upgradeMessage = ""
    /**
     * Filled by PopupShowRunnable after the bubble appears and read by PopupLayoutListener to
     * place the arrow.
     */
    private val anchorLocation = IntArray(2)

    override fun bindView(view: View?) {
        super.bindView(view)
        if (view != null) {
            anchorView = view.findViewById(ResourceIds.IdRes.kucyUpgradeTipsAnchor)
        }
    }

    override fun onDestroyView() {
        dismissPopup()
    }

    fun init() {
        createView()
        loadTeamLevel()
    }

    fun createView() {
        // The content view is inflated once and reused, while its child lookups and click listener
        // are set again on each call.
        if (popupView == null) {
            popupView = LayoutInflater.from(context)
                .inflate(ResourceIds.LayoutIds.kucyStarTeamUpgradeTips, null)
        }
        messageView = popupView?.findViewById(ResourceIds.IdRes.kucyUpgradeTipsText) as TextView?
        arrowView = popupView?.findViewById(ResourceIds.IdRes.kucyUpgradeTipsArrow) as DynamicResImageView?
        popupView?.setOnClickListener {
            // Taps that come within the throttle window are dropped, so the message is not sent
            // twice.
            if (!ClickThrottle.tryAcquireEvery500ms()) return@setOnClickListener
            dismissPopup()
            sendMessage(MessageFactory.getMessage(400027))
        }
    }

    fun loadTeamLevel() {
        if (!AppConstants.isAppReady()) return
        val userId = RoomStateHelper.getUserId()
        // The online count is passed through as the star-source argument of both team requests.
        val starSource = RoomStateHelper.getOnlineCount()
        val callback = object : RequestCallback<KucySpaceMarinesMemberEntity>() {
            override fun onSuccess(result: KucySpaceMarinesMemberEntity?) {
                onTeamLoaded(result)
            }

            private fun onTeamLoaded(entity: KucySpaceMarinesMemberEntity?) {
                if (isDestroyed()) return
                if (entity != null && entity.myStarTeam != null) {
                    var levelName = ""
                    entity.myStarTeam?.let {
                        when (it.starTeamLevel) {
                            levelOne -> levelName = ""
                            levelTwo -> levelName = ""
                            levelThree -> levelName = ""
                        }
                    }
                    upgradeMessage = "守护全新升级为星际战队,已为你自动转换为$levelName"
                }
                showPopup()
            }

            override fun onFail(errorCode: Int?, errorMessage: String?) {
                if (isDestroyed()) return
            }

            override fun onNetworkError() {
                if (isDestroyed()) return
            }
        }
        // Logged-in users go through the authorized request; both variants get the same arguments
        // and callback.
        if (UserSession.isLoggedIn()) {
            AbsStarApi.requestTeamMembersAuthorized(
                userId,
                1,
                30,
                starSource,
                callback
            )
        } else {
            AbsStarApi.requestTeamMembers(
                userId,
                1,
                30,
                starSource,
                callback
            )
        }
    }

    fun showPopup() {
        // The default of true makes the tip show the first time for each key.
        val showInitialTips = SpHelper.get(getContext(), dontShowKey, true) as Boolean
        if (showInitialTips) {
            messageView?.text = upgradeMessage
            // A new popup window is built on every call and stored in popup at the end, so
            // dismissPopup acts on the latest one.
            val easyPopup = EasyPopupWindow.create(activity)
                .setContentView(popupView)
                .setFocusable(true)
                .setOutsideTouchable(false)
                .build() as EasyPopupWindow<*>
            // Without an anchor view, nothing is posted or registered, so the bubble is not shown.
            anchorView?.let { view ->
                view.postDelayed(
                    PopupShowRunnable(
                        view,
                        easyPopup,
                        this
                    ), 1000L
                )
                // Registered before the delayed show, so it catches the first layout of the
                // content once the bubble is displayed.
                popupView!!.addOnLayoutChangeListener(
                    PopupLayoutListener(
                        view,
                        easyPopup,
                        this
                    )
                )
            }
            popup = easyPopup
        }
    }

    fun dismissPopup() {
        // Dismissing only while the bubble is showing makes this a no-op before the delayed show
        // or after a tap.
        if (popup?.isShowing == true) {
            popup?.dismiss()
        }
    }

    class PopupShowRunnable(
        private val anchor: View,
        private val popup: EasyPopupWindow<*>,
        private val banner: StarTeamUpgradePopup
    ) : Runnable {

        override fun run() {
            popup.showAtAnchorView(
                anchor, 2, 0, 0,
                DisplayUtils.dip2px(
                    banner.context,
                    2.0f
                )
            )
            // The flag is cleared only after the bubble is actually shown, so a bubble that never
            // appears can still show on a later call.
            SpHelper.put(banner.context, banner.dontShowKey, false)
            // The anchor's screen position is captured here, after showing, so that the layout
            // listener can work out the arrow margin relative to the bubble.
            anchor.getLocationOnScreen(banner.anchorLocation)
        }
    }

    class PopupLayoutListener(
        private val anchor: View,
        private val popup: EasyPopupWindow<*>,
        private val banner: StarTeamUpgradePopup
    ) : View.OnLayoutChangeListener {

        override fun onLayoutChange(
            v: View?, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            // The listener removes itself first, because changing the arrow's layout params causes
            // another layout that would otherwise run it again.
            banner.popupView!!.removeOnLayoutChangeListener(this)
            if (banner.anchorLocation.isNotEmpty() && banner.arrowView != null) {
                val params =
                    banner.arrowView?.layoutParams as LinearLayout.LayoutParams?
                val popupLocation = IntArray(2)
                banner.popupView!!.getLocationOnScreen(popupLocation)
                // align the arrow with the anchor, relative to the popup's position on screen
                params?.leftMargin =
                    banner.anchorLocation[0] - popupLocation[0] + anchor.width / 3
                // The params are assigned back to the arrow so that the new margin triggers a
                // layout.
                banner.arrowView!!.layoutParams = params
            }
        }
    }

}
