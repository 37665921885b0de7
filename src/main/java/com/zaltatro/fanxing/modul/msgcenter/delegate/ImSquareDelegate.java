/*
 * Lists the square's users in a RecyclerView and starts a pick-up from a row tap. refresh sends
 * the user's id to the list path through CoreProtocol and replaces the rows with the parsed,
 * filtered users. It forwards the answer's tips to the host only while the square is visible. A
 * row tap asks PickUpRequestHelper for the gift and hands it to this class's own GiftDelegate for
 * confirmation. Every outcome, including a failed gift lookup, is posted as a PickUpEvent. The
 * visible and loading flags decide when a fetch happens, and onRelease also releases the
 * GiftDelegate.
 */
package com.zaltatro.fanxing.modul.msgcenter.delegate;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.modul.msgcenter.callback.MessageFilter;
import com.zaltatro.fanxing.modul.msgcenter.entity.ImSquareChatGiftEntity;
import com.zaltatro.fanxing.modul.msgcenter.entity.PickUpTargetParams;
import com.zaltatro.fanxing.modul.msgcenter.event.PickUpEvent;
import com.zaltatro.fanxing.modul.msgcenter.helper.PickUpRequestHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息广场：拉取广场上的用户，每行可搭讪。搭讪先查搭讪礼物，再由 GiftDelegate 确认送出，
 * 结果以 PickUpEvent（来源 4）发出，由广场页打开私信或提示失败；服务的提示文案以消息 774616 交给宿主
 */
public class ImSquareDelegate extends MessageFactory {

    private static final String PATH = "/mfx/msgcenter/square/list";
    /**
     * The source carried by every PickUpEvent this class posts.
     */
    private static final int SOURCE_SQUARE = 4;

    private final MessageFilter host;
    private final GiftDelegate giftDelegate;
    private final List<PickUpTargetParams> users = new ArrayList<>();
    /**
     * The adapter reads users directly, so every change to users must be followed by
     * notifyDataSetChanged.
     */
    private final UserAdapter adapter = new UserAdapter();
    private boolean visible;
    private boolean loading;

    public ImSquareDelegate(Activity activity, MessageFilter host) {
        super(activity);
        this.host = host;
        this.giftDelegate = new GiftDelegate(activity);
    }

    @Override
    protected boolean needsEventRegistration() {
        return false;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        // A null view, or a layout without the list, leaves the adapter unattached, but data still
        // loads.
        RecyclerView list = view != null ? (RecyclerView) view.findViewById(R.id.fa_recyclerview) : null;
        if (list != null) {
            list.setLayoutManager(new LinearLayoutManager(view.getContext()));
            list.setAdapter(adapter);
        }
    }

    /** 显示或隐藏广场；第一次显示时拉取 */
    public void setVisible(boolean visible) {
        if (rootView != null) {
            rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (visible) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    public void onVisible() {
        visible = true;
        // Fetches only when the list is empty, so a square whose last answer held no valid users
        // fetches again each time it is shown.
        if (users.isEmpty()) {
            refresh();
        }
    }

    public void onInvisible() {
        visible = false;
    }

    /**
     * Tab focus is handled exactly like showing and hiding.
     */
    public void onTabFocusChanged(boolean focused) {
        if (focused) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    /** 重新拉取广场上的用户 */
    public void refresh() {
        // Allows one request at a time; calls made while one is out are dropped, not queued.
        if (loading || isHostInvalid()) {
            return;
        }
        loading = true;
        JSONObject params = new JSONObject();
        try {
            // A failure to add the id is ignored, and the request goes out without it.
            params.put("kugouId", UserSession.getKugouId());
        } catch (Exception ignored) {
        }
        new CoreProtocol(getContext()).requestJson(PATH, params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                List<PickUpTargetParams> list = parse(text);
                if (isHostInvalid()) {
                    return;
                }
                // The new list replaces the old one even when it is empty, so an answer that fails
                // to parse clears the rows.
                users.clear();
                users.addAll(list);
                adapter.notifyDataSetChanged();
                String tips = tipsOf(text);
                // Tips reach the host as message 774616 only while the square is visible; a hidden
                // square drops them.
                if (tips != null && visible) {
                    host.onMessage(obtainMessage(774616, tips));
                }
            }

            @Override
            public void onFinish() {
                // Clearing loading here lets the next refresh run.
                loading = false;
            }
        });
    }

    static List<PickUpTargetParams> parse(String text) {
        List<PickUpTargetParams> list = new ArrayList<>();
        try {
            JSONArray data = new JSONObject(text).optJSONArray("data");
            if (data != null) {
                List<PickUpTargetParams> parsed = new Gson().fromJson(data.toString(),
                        new TypeToken<List<PickUpTargetParams>>() { }.getType());
                for (PickUpTargetParams item : parsed) {
                    // Null entries and entries for which isParamsInvalid is true are dropped, so
                    // data [valid, invalid, null] yields one user.
                    if (item != null && !item.isParamsInvalid()) {
                        list.add(item);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Any parse error returns what was collected before it, and an empty list when no data
        // array could be read.
        return list;
    }

    private static String tipsOf(String text) {
        try {
            String tips = new JSONObject(text).optString("tips", null);
            // A missing tips key falls back to null and an empty value becomes null, so the caller
            // only has to check for null.
            return tips != null && tips.length() > 0 ? tips : null;
        } catch (Exception e) {
            return null;
        }
    }

    private void pickUp(final PickUpTargetParams target) {
        PickUpRequestHelper.requestChatGift(getHostActivity().getClass(), UserSession.getKugouId(), target.toKugouId,
                new NetworkCallback<ImSquareChatGiftEntity>() {
                    @Override
                    public void onSuccess(ImSquareChatGiftEntity gift) {
                        // A gift that arrives after release is not shown.
                        if (isHostInvalid()) {
                            return;
                        }
                        giftDelegate.showPickUpGift(target, gift, new GiftDelegate.Callback() {
                            @Override
                            public void onPickUpResult(PickUpTargetParams params, Object data, boolean result, Integer code, String msg) {
                                // Both success and failure of the send become a PickUpEvent keyed
                                // by params.toKugouId.
                                EventBus2.getDefault().post(new PickUpEvent(SOURCE_SQUARE, params.toKugouId, result, msg));
                            }
                        });
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        // A failed gift lookup also posts a failed event, without checking the
                        // host.
                        EventBus2.getDefault().post(new PickUpEvent(SOURCE_SQUARE, target.toKugouId, false, errorMessage));
                    }
                });
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Releasing the GiftDelegate closes any confirm dialog still open.
        giftDelegate.onRelease();
    }

    private class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Rows without a nickname show toKugouId instead.
            final PickUpTargetParams user = users.get(position);
            ((TextView) holder.itemView).setText((user.nickName != null ? user.nickName : String.valueOf(user.toKugouId)) + "  搭讪");
            // Each bind sets a new listener that captures that position's user, so a recycled row
            // picks up the right target.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickUp(user);
                }
            });
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    }
}
