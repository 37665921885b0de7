/*
 * Shows a dialog for inviting or sharing from a mini program, built from an MPInviteShareParam
 * passed in the arguments Bundle. onCreate reads that parameter, a finish flag and an optional IPC
 * callback binder. From the parameter it derives two flags: inviteMode shows the tab pager, and
 * shareMode shows the divider and footer. onViewCreated wires the views, an MPShareDelegate that
 * performs the share, a socket subscription and an exposure event, and onActivityCreated then
 * sizes and places the window by orientation and mode. The delegate's result is replied at most
 * once over IPC; onDestroy sends a fallback reply if none went out and undoes the socket and IPC
 * listener registrations.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.os.Message
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView

import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.fanxing.allinone.adapter.AdapterProvider
import com.zaltatro.fanxing.allinone.base.BaseDialog
import com.zaltatro.fanxing.allinone.base.famp.FampServiceLauncher
import com.zaltatro.fanxing.allinone.base.famp.core.context.FampContextListener
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.entity.IRemoteCallback as IpcCallback
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.entity.RemoteCallback as IpcEntity
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.entity.AIDLDataTransporter
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.base.famp.ui.utils.DensityUtils
import com.zaltatro.fanxing.allinone.common.base.BaseDialogFragment
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener2
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager
import com.zaltatro.fanxing.allinone.watch.miniprogram.constant.MPInviteShareParam
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.adapter.InvitePagerAdapter
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.delegate.MPShareDelegate
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper

@PageInfoAnnotation(id = 373031935)
class InviteShareDialogFragment : BaseDialogFragment() ,
        FampContextListener, SocketMessageListener2 {


    private var closeButton: ImageView? = null
    private var tabLayout: SmartTabLayout? = null
    private var divider: View? = null
    private var footer: View? = null
    /**
     * Set in onCreateView and read in onActivityCreated, which runs after it, so the lateinit is
     * initialized by the time its background is set.
     */
    private lateinit var mRootView: View
    private var viewPager: ViewPager? = null
    private var pagerAdapter: InvitePagerAdapter? = null
    private var dialogDelegate:MPShareDelegate? = null
    /**
     * Reply channel to the remote caller, built in onCreate. It is nulled right after the first
     * reply so that onDestroy does not reply a second time.
     */
    private var ipcEntity:IpcEntity? = null
    private var finishOnDestroy:Boolean = false
    /**
     * Falls back to the empty item when the arguments are missing or hold no parameter, so later
     * type checks never see null.
     */
    private var shareParam: MPInviteShareParam = MPInviteShareParam.EmptyItemHolder.getEmptyItem()
    private var inviteMode:Boolean = true
    private var shareMode:Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A restored instance is not rebuilt; the host activity is finished instead, and
        // onActivityCreated also dismisses the dialog.
        if (savedInstanceState != null) {
            activity?.finish()
        }
        val arguments = arguments
        if (arguments != null) {
            shareParam = arguments.getParcelable<MPInviteShareParam>("KEY_INIT_PARAM")?:MPInviteShareParam.EmptyItemHolder.getEmptyItem()
            finishOnDestroy = arguments.getBoolean("KEY_FINISH_WHEN_DESTROY")
            val transporter = arguments.getParcelable<AIDLDataTransporter>("dialogListener")
            ipcEntity = try {
                // Any failure leaves ipcEntity null, including a missing transporter whose null
                // result cannot be cast to IBinder, and results then fall back to the toast path.
                IpcCallback.Stub.asInterface(transporter?.getContent() as IBinder).let {
                    IpcEntity(it)
                }
            } catch (e: Exception) {
                null
            }
        }
        // For example, a match user type gives inviteMode true and shareMode false, so the pager
        // shows while the divider and footer stay hidden.
        shareMode = !shareParam.isMatchUserType()
        inviteMode = shareParam.isAudienceUserType() || shareParam.isFriendUserType() || shareParam.isMatchUserType()
        val container = FampServiceLauncher.getContainer()
        // This listener is removed again in onDestroy.
        container.ipcClient.addListener(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The context!! call throws if the fragment is not attached.
        val baseDialog = BaseDialog(context!!, R.style.mp_dialog_style)
        baseDialog.setCanceledOnTouchOutside(true)
        return baseDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View =
                LayoutInflater.from(context).inflate(R.layout.mp_invite_share_dialog, container, false)
        mRootView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        initDelegate(view)
        registerSocket()
        trackExpose()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            activity?.finish()
            return
        }
        // The flag picks between two layouts: a full-width window at the bottom, or a 375 dp
        // window that sits at the right in invite mode and centered otherwise.
        var isLandscape = resources.configuration.orientation != 2
        if (isLandscape) {
            mRootView.setBackgroundResource(R.drawable.mp_invite_share_bg_portrait)
        } else {
            if(inviteMode){
                mRootView.setBackgroundResource(R.drawable.mp_invite_share_bg_invite)
            }else{
                mRootView.setBackgroundResource(R.drawable.mp_invite_share_bg_share)
            }
        }
        val window: Window? = dialog.window
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.mp_dialog_window_bg)
            val attributes = window.attributes
            if (attributes != null) {
                attributes.dimAmount = 0.4f
                attributes.gravity = if(isLandscape) Gravity.BOTTOM else if(inviteMode) Gravity.RIGHT else Gravity.CENTER
                attributes.width = if(isLandscape) DisplayUtils.getScreenWidth(window.context!!) else  DensityUtils.dp(375).toInt()
                // When the flag is false and inviteMode is on, -1 (MATCH_PARENT) fills the full
                // height; every other non-invite case uses 140 dp, and the flag with invite mode
                // uses 440 dp.
                attributes.height = if(isLandscape) if(inviteMode) DensityUtils.dp(440).toInt() else DensityUtils.dp(140f).toInt() else if(inviteMode) -1 else DensityUtils.dp(140).toInt()
                if(isLandscape || !inviteMode){
                    attributes.windowAnimations = R.style.mp_dialog_anim_default
                }else{
                    attributes.windowAnimations = R.style.mp_dialog_anim_right
                }
            }
            window.attributes = attributes
            if(isLandscape){
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }else{
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
        // These calls run after onCreateDialog, so they override its cancel-on-touch-outside
        // setting; the dialog closes only through the close button, the delegate result or a
        // socket message.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    private fun initViews(view: View) {
        closeButton = view.findViewById(R.id.mp_invite_share_close)
        closeButton?.setOnClickListener {
            // ClickThrottle drops rapid repeat taps, so the close event is not reported twice.
            if(ClickThrottle.canClick()){
                dismissAllowingStateLoss()
                trackCloseClick()
            }
        }
        tabLayout = view.findViewById(R.id.mp_invite_share_tab)
        divider = view.findViewById(R.id.mp_invite_share_divider)
        footer = view.findViewById(R.id.mp_invite_share_footer)
        viewPager = view.findViewById(R.id.mp_invite_share_pager)
        if(inviteMode){
            viewPager?.visibility = View.VISIBLE
            tabLayout?.visibility = View.VISIBLE
            footer?.visibility = View.VISIBLE
            // The adapter uses childFragmentManager, so its pages belong to this fragment;
            // onDestroy invalidates them.
            pagerAdapter = InvitePagerAdapter(shareParam, childFragmentManager)
            viewPager?.let {
                it.adapter = pagerAdapter
                tabLayout?.let { tab ->
                    tab.setViewPager(viewPager)
                    tab.setTabViewSelectTextBold(true)
                }
            }
        }else{
            viewPager?.visibility = View.GONE
            tabLayout?.visibility = View.GONE
            footer?.visibility = View.GONE
        }
        // The footer is set again here and overrides the invite branch. With inviteMode and
        // shareMode both true it stays visible; with inviteMode false it stays gone.
        if(shareMode){
            divider?.visibility = View.VISIBLE
            footer?.visibility = if(inviteMode) View.VISIBLE else View.GONE
        }else{
            divider?.visibility = View.GONE
            footer?.visibility = View.GONE
        }
    }

    /**
     * The event name follows inviteMode, matching the close event in trackCloseClick.
     */
    private fun trackExpose(){
        if(inviteMode){
            StatisticsReporter.onEvent(context,"fx_miniprogram_inviteSdk_expo")
        }else{
            StatisticsReporter.onEvent(context,"fx_miniprogram_shareSdk_expo")
        }
    }

    private fun trackCloseClick(){
        if(inviteMode){
            StatisticsReporter.onEvent(context,"fx_miniprogram_inviteSdk_close_click")
        }else{
            StatisticsReporter.onEvent(context,"fx_miniprogram_shareSdk_close_click")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that arrive before initDelegate has run in onViewCreated are dropped, because
        // dialogDelegate is still null.
        dialogDelegate?.onActivityResult(requestCode,resultCode,data)
    }

    private fun initDelegate(view: View) {
        // The callback replies with an empty string for errorCode 0 and with the code and message
        // otherwise. It then dismisses after 1000 ms and clears ipcEntity. Without an IPC caller,
        // only the toast remains, and only when isAppTypeZero holds.
        dialogDelegate = MPShareDelegate(activity!!,shareParam, { errorCode, errorMsg ->
            if(ipcEntity != null){
                if(errorCode==0) ipcEntity!!.reply("") else ipcEntity!!.reply(errorCode,errorMsg)
                ThreadHelper.postDelayed({
                    dismissAllowingStateLoss()
                },1000)
                ipcEntity = null
            }else{
                if(AdapterProvider.isAppTypeZero()) FxToast.show(context,errorMsg)
            }
        })
        dialogDelegate?.bindView(view)
    }

    override fun onPause() {
        super.onPause()
        // Pause and resume are forwarded so the delegate can follow the fragment lifecycle.
        dialogDelegate?.onPause()
    }

    override fun onResume() {
        super.onResume()
        dialogDelegate?.onResume()
    }

    override fun onCancel(dialog: DialogInterface?) {
        super.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // Each dismiss path ends here, including the close button, the delegate callback and
        // handleMessage.
        this.finishActivityDelayed()
    }

    private fun finishActivityDelayed() {
        // The host activity is finished 300 ms after the dismiss, and only when
        // KEY_FINISH_WHEN_DESTROY was true in the arguments.
        if (finishOnDestroy) {
            activity?.let { ThreadHelper.postDelayed({ it.finish() }, 300) }
        }
    }

    override fun onDestroy() {
        //移除Socket监听
        unregisterSocket()
        // The reply with code 100015 is sent only if the delegate callback never replied, because
        // that callback nulls ipcEntity after it answers.
        ipcEntity?.reply(100015, "")
        ipcEntity = null
        dialogDelegate?.release()
        pagerAdapter?.invalidatePages()
        val container = FampServiceLauncher.getContainer()
        container.ipcClient.removeListener(this)
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle): InviteShareDialogFragment {
            return InviteShareDialogFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun handleMessage(msg: Message?) {
        // Messages that arrive after the fragment is detached are ignored.
        if(this.isDetached){
            return
        }
        val what:Int? = msg?.what
        // Messages whose what is 1 or 30 dismiss the dialog; all others are ignored.
        if (what == 1 || what == 30) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * The value is read once at construction, so subscribe and unsubscribe use the same key even
     * if the source changes later.
     */
    private val userId: Long = RoomStateHelper.getOnlineCount().toLong()

    /**
     * 注册监听
     */
    private fun registerSocket() {
        // Subscribes this fragment under userId with an empty list of message types. It is called
        // from onViewCreated and undone in onDestroy.
        SocketManager.subscribe(
                userId,
                true,
                this,
                *intArrayOf()
        )
    }


    /**
     * 注销监听
     */
    private fun unregisterSocket() {
        SocketManager.unsubscribe(userId, this)
    }

    override fun onSocketMessage(message: SocketMessage?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
