/*
 * Shows a list of pat messages in a RecyclerView that is built either from a ViewStub on first use
 * or from a view bound directly. Items arrive in two ways. loadPatList fetches the whole list
 * through PatListRequest and replaces the contents via setPatList. Socket events with cmd 301009,
 * delivered to onError, are parsed and appended by addPatMsg when their room id matches the
 * current room. Clicking an item sends PatClickRequest with its orderId. updatePanelHeight, also
 * called by the adapter's change listener, hides the panel when empty and caps its height.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewStub;

import com.google.gson.Gson;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.socket.listener.ErrorListener;
import com.zaltatro.fanxing.allinone.common.socket.listener.PushListener;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessageEvent;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.common.socket.sender.SocketSender;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.RoomExtension;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobilePatMsg;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.MobilePatAdapter;
import com.zaltatro.fanxing.modul.mobilelive.user.protocol.PatClickRequest;
import com.zaltatro.fanxing.modul.mobilelive.user.protocol.PatListRequest;
import com.zaltatro.shortvideo.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class PatMsgListView extends BaseActivityPresenter implements PushListener, ErrorListener {
    private RecyclerView recyclerView;
    private MobilePatAdapter adapter;
    private ViewStub viewStub;
    private boolean isInflated;
    private PatClickRequest patClickRequest;

    @Override
    public void attachView(View bindView) {
        // A ViewStub is kept for inflating later, so nothing is inflated until the first message
        // arrives. Any other view is used directly and set up at once.
        if (bindView instanceof ViewStub) {
            viewStub = (ViewStub) bindView;
        } else {
            rootView = bindView;
            initView();
        }
        Logger.debug("", "attachView");
    }

    private Handler mainHandler;

    public PatMsgListView(Activity context) {
        super(context);
        patClickRequest = new PatClickRequest(getActivity());
        mainHandler = new Handler(Looper.getMainLooper());

    }

    @Override
    public void registerSocketListener(long kugouId) {
        SocketSender.register(kugouId, true, this, new int[]{});
    }

    @Override
    public void onPush(SocketMessageEvent event) {
        //聊天消息的返回是在异步线程中
        Logger.debug("", "Back loop:" + Looper.myLooper());
    }

    private PatListRequest patListRequest;

    public void loadPatList() {
        if (patListRequest == null) {
            patListRequest = new PatListRequest(getActivity());
        }
        // All three callbacks check isHostInvalid first, so a response that arrives after the host
        // is gone touches no views.
        patListRequest.request(new NetworkCallbacks.RequestCallback<List<MobilePatMsg.Content>>() {
            @Override
            public void onSuccess(List<MobilePatMsg.Content> content) {
                handleList(content);
            }

            // Turns each server Content into a MobilePatMsg. The countdown comes from
            // backTimeLimit, and the sender fields are copied from kugouId and nickname. The
            // receiver id is filled only when the sender is the logged-in user. A null or empty
            // list changes nothing, leaving any messages already shown.
            public void handleList(final List<MobilePatMsg.Content> content) {
                if (isHostInvalid()) {
                    return;
                }
                Logger.debug("", "onSuccess:" + content);
                if (content != null && !content.isEmpty()) {
                    List<MobilePatMsg> list = new ArrayList<>();
                    for (int i = 0; i < content.size(); i++) {
                        MobilePatMsg msg = new MobilePatMsg();
                        msg.content = content.get(i);
                        msg.time = msg.content.backTimeLimit;
                        msg.content.senderKugouId = msg.content.kugouId;
                        if (msg.content.kugouId == UserSession.getKugouId()) {
                            msg.content.receiverKugouId = msg.content.kugouId;
                        }
                        msg.content.senderNickName = msg.content.nickname;
                        list.add(msg);
                    }

                    setPatList(list);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (isHostInvalid()) {
                    return;
                }
                Logger.debug("", "falid " + errorMessage + ",errorCode:" + errorCode);
            }

            @Override
            public void onNetworkError() {
                if (isHostInvalid()) {
                    return;
                }
                Logger.debug("onNetworkError");
            }
        });


    }

    void initView() {
        // The isInflated flag makes repeated calls from addPatMsg and setPatList harmless, since
        // the view is set up only once.
        if(isInflated){
            return;
        }
        if (viewStub != null) {
            rootView = viewStub.inflate();
            // If inflation yields no view, isInflated stays false and setup stops before any view
            // lookup.
            if (rootView == null) {
                return;
            }
        }
        isInflated =true;
        recyclerView = (RecyclerView) rootView.findViewById(R.id.fa_id_mobile_live_chat_paipai_rv);
        adapter = new MobilePatAdapter(rootView.getContext(), recyclerView);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        recyclerView.setAdapter(adapter);

        // Clips the list to its current width and height with 12dp rounded corners. The outline is
        // recomputed whenever the system asks for it.
        ViewOutlineProvider viewOutlineProvider = new ViewOutlineProvider() {
            @Override public void getOutline(View view, Outline outline) {
                view.setClipToOutline(true);
                Rect rect = new Rect();
                recyclerView.getDrawingRect(rect);
                outline.setRoundRect(0, 0, recyclerView.getWidth(),
                        recyclerView.getHeight(), DensityUtils.dip2px(getActivity(), 12.0F));
            }
        };
        recyclerView.setOutlineProvider(viewOutlineProvider);

        // Any change the adapter reports recomputes the height, so removing the last item hides
        // the panel.
        adapter.setChangeListener(new Runnable() {
            @Override
            public void run() {
                updatePanelHeight();
            }
        });
        adapter.setClickListener(new MobilePatAdapter.PatMessageClickListener() {
            @Override
            public void onMessageClick(final MobilePatMsg message) {
                patClickRequest.request(message.content.orderId, new NetworkCallbacks.NetworkCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Logger.debug("", "click onSuccess ");
                        if (isHostInvalid()) {
                            return;
                        }
                        // A successful click removes the item.
                        adapter.removeMessage(message);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        if (isHostInvalid()) {
                            return;
                        }
                        errorMessage = TextUtils.isEmpty(errorMessage) ? "" : errorMessage;
                        // A server failure also removes the item, then shows the error text, or an
                        // empty toast when the text is missing.
                        adapter.removeMessage(message);
                        FxToast.show(getActivity(), errorMessage, 1);
                    }

                    @Override
                    public void onNetworkError() {
                        if (isHostInvalid()) {
                            return;
                        }
                        // On a network error the item stays, so the user can click it again.
                        FxToast.show(getActivity(), getActivity().getResources().getString(R.string.fa_common_no_network), 1);
                    }
                });
            }
        });
    }

    public void addPatMsg(MobilePatMsg msg) {
        if (msg == null) {
            return;
        }
        // The view is set up before the adapter is used, because the adapter only exists after
        // initView.
        initView();
        adapter.addMessage(msg);
        updatePanelHeight();
        rootView.setVisibility(View.VISIBLE);
    }


    /**
     * Beyond four items the list is fixed at 4.5 item heights, so the half row shows there is more
     * to scroll. For example, six items of 100px each give 450px, while three items use
     * wrap_content. This method only hides the panel; callers make it visible.
     */
    void updatePanelHeight() {
        if (adapter.getItemCount() == 0) {
            rootView.setVisibility(View.GONE);
            return;
        }
        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
        if (adapter.getItemCount() > 4) {
            lp.height = (int) (adapter.getItemHeight() * 4.5);
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * 设置数据，刷新控制
     */
    void setPatList(List<MobilePatMsg> messages) {
        // An empty list hides the panel, and only if the view was already created, so nothing is
        // inflated for an empty result.
        if (messages == null || messages.isEmpty()) {
            if (rootView != null) {
                rootView.setVisibility(View.GONE);
            }
        } else {
            initView();
            adapter.setMessages(messages);
            rootView.setVisibility(View.VISIBLE);
            updatePanelHeight();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Cancels the adapter's countdowns so they do not keep running after the view is
            // destroyed.
            adapter.cancelAllCountdowns();
        }
    }

    @Override
    public void onError(SocketMessageEvent event) {
        Logger.debug("", "Main loop:" + Looper.myLooper());
        // Events are dropped when null or once the live session is marked stopped.
        if (event == null) {
            return;
        }
        if (MobileLiveStaticCache.isLiveStopped()) {
            return;
        }
        Logger.debug("", "onMainThreadReceiveMessage:" + event);
        String currentRoomId = "" + MobileLiveStaticCache.getRoomId();
        if (event.cmd == 301009) {
            MobilePatMsg message = null;
            // A JSON msg string takes priority over a content object. A parse error leaves message
            // null, and the event is then dropped.
            if (event.msg != null) {
                try {
                    message = new Gson().fromJson(event.msg, MobilePatMsg.class);
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            } else {
                if (event.content instanceof MobilePatMsg) {
                    message = ((MobilePatMsg) event.content);
                } else {
                    return;
                }
            }
            if (message == null) {
                return;
            }
            if (message.content == null) {
                return;
            }
            // Only content type 1 is shown.
            if (message.content.type != 1) {
                return;
            }
            RoomExtension roomExtension = null;
            // The byte-string extension is preferred over ext. When it parses, it sets cloaking to
            // 1 or 0.
            if (message.extByteString != null) {
                roomExtension = RoomExtension.parse(message.extByteString);
            } else {
                roomExtension = RoomExtension.parse(message.ext);
            }
            if (roomExtension != null) {
                message.content.cloaking = (roomExtension.isCloaking() ? 1 : 0);
            }
            message.time = message.content.backTimeLimit;
            // The room id is trimmed and compared with the cached room id as text, so " 123 "
            // matches room 123.
            if (message.roomid.trim().equals(currentRoomId)) {
                addPatMsg(message);
            }
        }
    }
}
