/*
 * Shows one of several game-related dialogs, chosen by the runtime subclass of an
 * MPCoverDialogEntity read from saved state or intent extras. Each kind is handled by a delegate
 * that is created lazily, reused on later requests, and destroyed with the activity. Delegates are
 * constructed with the activity twice, and the activity implements Handler.Callback. In
 * handleMessage, integer codes trigger a delayed finish, a follow-up add-price dialog,
 * loading-dialog toggling, or results sent across processes. Those results go through a
 * RemoteCallback wrapped around a binder carried in an AIDLDataTransporter. That transporter, the
 * entity and the type are written to saved state under the same keys readArguments reads.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui

import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.WindowManager
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.fanxing.allinone.resource.ResourceIds
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.entity.AIDLDataTransporter
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.entity.IRemoteCallback
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.entity.RemoteCallback
import com.zaltatro.fanxing.allinone.base.famp.ui.utils.NotchUtils
import com.zaltatro.fanxing.allinone.common.base.BaseActivity
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder
import com.zaltatro.fanxing.allinone.watch.miniprogram.entity.MPCoverDialogEntity
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.delegate.BattleCoverDelegate
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.delegate.BetGameMatchDelegate
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.delegate.CancelGameDialogDelegate
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.delegate.GameInviteDelegate
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.delegate.GameRewardDelegate
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.delegate.MiniProgramJoinGameDialog
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.delegate.StarCoinDialogDelegate

@PageInfoAnnotation(id = 167304989)
/**
 * 游戏赛事弹窗 Activity, 通过各 delegate 显示对应弹窗
 */
class MPGameMatchDialogActivity : BaseActivity(), Handler.Callback {
    private var entity: MPCoverDialogEntity? = null
    private var rewardDelegate: GameRewardDelegate? = null
    private var inviteDelegate: GameInviteDelegate? = null
    private var betDelegate: BetGameMatchDelegate? = null
    private var addPriceDelegate: StarCoinDialogDelegate? = null
    private var chatDelegate: MiniProgramInputDialog? = null
    private var cancelDelegate: CancelGameDialogDelegate? = null
    private var joinDelegate: BattleCoverDelegate? = null
    private var joinGiftDelegate: MiniProgramJoinGameDialog? = null
    private var loadingDialog: Dialog? = null

    private var ipcCallback: RemoteCallback? = null
    private var callbackTransporter: AIDLDataTransporter? = null
    /**
     * Defaults to -1 when the key is absent. It is round-tripped through saved state alongside the
     * entity.
     */
    private var dialogType = -1

    private val handler = Handler(Looper.getMainLooper())


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatusBar()

        // Saved state takes precedence, so a recreated activity restores exactly what
        // onSaveInstanceState wrote rather than rereading the original intent.
        val arguments = savedInstanceState ?: intent.extras
        if (!readArguments(arguments)) {
            finish()
            return
        }

        overridePendingTransition(0, 0)
        setContentView(ResourceIds.LayoutIds.mp_dialog_activity)

        // A tap on the root container, outside any delegate dialog, closes the activity.
        findViewById<View>(ResourceIds.IdRes.mp_dialog_root).setOnClickListener {
            finish()
        }

        dispatchDialog()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // A new intent without an entity is ignored. Otherwise only the add-price delegate is
        // thrown away and rebuilt, while the other delegates are reused by dispatchDialog.
        val arguments = intent?.extras
        if (readArguments(arguments)) {
            addPriceDelegate?.onDestroy()
            addPriceDelegate = null
            dispatchDialog()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("mp_dialogType", dialogType)
        outState.putSerializable("mp_dialogData", entity)
        outState.putParcelable("mp_dialogCallBack", callbackTransporter)
    }

    private fun readArguments(bundle: Bundle?): Boolean {
        if (bundle == null) {
            return false
        }

        dialogType = bundle.getInt("mp_dialogType", -1)
        entity = bundle.getSerializable("mp_dialogData") as MPCoverDialogEntity?
        val callback = bundle.getParcelable<AIDLDataTransporter>("mp_dialogCallBack")
        callbackTransporter = callback
        // A null transporter makes the cast of null to IBinder throw, and so does non-binder
        // content. Both cases end with ipcCallback null, so every later forward becomes a no-op.
        try {
            ipcCallback = RemoteCallback(IRemoteCallback.Stub.asInterface(callback?.content as IBinder))
        } catch (e: Exception) {
            ipcCallback = null
        }

        // Success depends only on the entity, so a dialog can still be shown with no remote
        // callback available.
        return entity != null
    }

    private fun dispatchDialog() {
        // Selection is by subclass. A null entity or any unlisted subtype finishes the activity.
        when (val param = entity) {
            is MPCoverDialogEntity.MPGameReward -> {
                showReward(param)
            }
            is MPCoverDialogEntity.MPGameInvitePlay -> {
                showInvite(param)
            }
            is MPCoverDialogEntity.MPGameBetOn -> {
                showBetOn(param)
            }
            is MPCoverDialogEntity.MPGameAddPrice -> {
                showAddPrice(param)
            }
            is MPCoverDialogEntity.MPChatInput -> {
                showChatInput(param)
            }
            is MPCoverDialogEntity.MPCancelGame -> {
                showCancelGame(param)
            }
            is MPCoverDialogEntity.MPJoinGame -> {
                showJoinGame(param)
            }
            else -> {
                finish()
            }
        }
    }

    private fun showJoinGame(game: MPCoverDialogEntity.MPJoinGame) {
        // A giftType of 2 uses MiniProgramJoinGameDialog, and every other value uses
        // BattleCoverDelegate. Each of the two is cached separately.
        if (game.giftType == 2) {
            if (joinGiftDelegate == null) {
                joinGiftDelegate = MiniProgramJoinGameDialog(this, this)
            }
            joinGiftDelegate?.show(game)

        } else {
            if (joinDelegate == null) {
                joinDelegate = BattleCoverDelegate(this, this)
            }
            joinDelegate?.showJoinTicketDialog(game)
        }
    }

    /**
     * Same lazy-create-then-reuse pattern as the other show methods: the delegate survives across
     * onNewIntent calls until onDestroy.
     */
    private fun showReward(reward: MPCoverDialogEntity.MPGameReward) {
        if (rewardDelegate == null) {
            rewardDelegate = GameRewardDelegate(this, this)
        }
        rewardDelegate?.handleGameReward(reward)
    }

    private fun showInvite(play: MPCoverDialogEntity.MPGameInvitePlay) {
        if (inviteDelegate == null) {
            inviteDelegate = GameInviteDelegate(this, this)
        }
        inviteDelegate?.handleInvite(play)
    }

    private fun showBetOn(on: MPCoverDialogEntity.MPGameBetOn) {
        if (betDelegate == null) {
            betDelegate = BetGameMatchDelegate(this, this)
        }
        betDelegate?.showResult(on)
    }

    private fun showAddPrice(price: MPCoverDialogEntity.MPGameAddPrice) {
        if (addPriceDelegate == null) {
            addPriceDelegate = StarCoinDialogDelegate(this, this)
        }
        addPriceDelegate?.showAddPriceDialog(price)
    }

    private fun showChatInput(input: MPCoverDialogEntity.MPChatInput) {
        if (chatDelegate == null) {
            chatDelegate = MiniProgramInputDialog(this, this)
        }
        chatDelegate?.showWithText(input.atStar, input.content)
    }

    /**
     * Sends message.obj unchanged to the remote side, or does nothing if no callback was obtained.
     */
    private fun forwardMessage(message: Message) {
        ipcCallback?.onCallback(message.obj)
    }

    private fun forwardLongMessage(message: Message) {
        // Only Long payloads are forwarded. Any other obj type is silently dropped.
        if (message.obj is Long) {
            ipcCallback?.onCallback(message.obj)
        }
    }

    /**
     * Reports a plain true to the remote side.
     */
    private fun sendConfirm() {
        ipcCallback?.onCallback(true)
    }

    private fun showCancelGame(game: MPCoverDialogEntity.MPCancelGame) {
        if (cancelDelegate == null) {
            cancelDelegate = CancelGameDialogDelegate(this, this)
        }
        cancelDelegate?.showCancelDialog(game)
    }

    private fun postFinish() {
        handler.postDelayed(object : Runnable {
            override fun run() {
                finish()
            }
        }, 300)
    }

    /**
     * Every message is reported as handled, including codes with no branch. Code 2 requires
     * msg.obj to be an MPCoverDialogEntity, which is wrapped in an MPGameAddPrice with an empty
     * string and false before display.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            1 -> {
                postFinish()
            }
            2 -> {
                val game = MPCoverDialogEntity.MPGameAddPrice("", false, msg.obj as MPCoverDialogEntity)
                showAddPrice(game)
            }
            4 -> {
                forwardMessage(msg)
            }
            5 -> {
                forwardLongMessage(msg)
            }
            7 -> {
                showLoading()
            }
            8 -> {
                hideLoading()
            }
            9 -> {
                sendConfirm()
            }
        }
        return true
    }

    /**
     * The first call builds a non-cancelable dialog set to auto-show. Later calls re-show the
     * cached instance instead of building another.
     */
    private fun showLoading() {
        val loading = loadingDialog
        if (loading != null) {
            loading.show()
        } else {
            loadingDialog = DialogBuilder(this, 167304989)
                .setCancelable(false)
                .setAutoShow(true)
                .build()
        }
    }

    /**
     * Only dismisses, keeping the instance for the next showLoading.
     */
    private fun hideLoading() {
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()

        if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            NotchUtils.adaptNotch(this)
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = window.decorView
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    /**
     * Tears down every delegate that was created and any visible loading dialog. It then drops the
     * remote callback so late messages forward nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        rewardDelegate?.onDestroy()
        inviteDelegate?.onDestroy()
        betDelegate?.onDestroy()
        addPriceDelegate?.onDestroy()
        chatDelegate?.onDestroy()
        cancelDelegate?.onDestroy()
        joinDelegate?.onDestroy()
        joinGiftDelegate?.onDestroy()

        loadingDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }

        ipcCallback = null
    }

    companion object
}
