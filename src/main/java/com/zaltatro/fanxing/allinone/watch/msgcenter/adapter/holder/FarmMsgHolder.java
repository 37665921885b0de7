/*
 * Shows a farm game notice in the message list: the message text is followed by a tappable
 * "查看详情>>" link that posts an OpenFarmGameEvent on the event bus, or shows a toast when the holder
 * was built with canOpenRoom false. createView inflates the layout and runs bindViews, which must
 * happen before binding because renderTextMessage writes to mContentTextTv. Both binding entry
 * points end in renderTextMessage, which first runs the base class binding. The logo is taken from
 * the skin rather than from the given URL.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.allinone.common.skin.SkinManager;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.liveroominone.nightmode.FASkinResource;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.BaseMsgAdapter;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.ChatMsgEntityForUI;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgEntityBaseForUI;
import com.zaltatro.fanxing.event.OpenFarmGameEvent;

public class FarmMsgHolder extends BaseMsgHolder implements View.OnClickListener {
    private TextView mContentTextTv;
    /**
     * Reused for every bind and cleared first, so one builder serves the holder's whole life.
     */
    SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
    /**
     * Set at construction; decides whether the link opens the game or only shows a toast.
     */
    private boolean canOpenRoom;
    private int padding;

    public FarmMsgHolder(Context context, BaseMsgAdapter adapter, boolean canOpenRoom) {
        super(context, adapter);
        this.canOpenRoom = canOpenRoom;
        // 4dp converted to pixels, applied later as top and bottom padding of the text view.
        padding = DisplayUtils.dip2px(context, 4.0f);
    }

    @Override
    protected void onBindEntity(MsgEntityBaseForUI msg) {
        renderTextMessage((ChatMsgEntityForUI) msg);
    }

    @Override
    public void bindEntity(MsgEntityBaseForUI msg) {
        bindChatMessage((ChatMsgEntityForUI) msg);
    }

    @Override
    public View createView(ViewGroup viewGroup) {
        View view = this.inflater.inflate(R.layout.msg_farm_item, viewGroup, false);
        bindViews(view);
        return view;
    }

    public void bindChatMessage(ChatMsgEntityForUI msgEntity) {
        renderTextMessage(msgEntity);
    }

    @Override
    protected void bindViews(View rootView) {
        super.bindViews(rootView);
        clickView.setOnClickListener(this);
        mContentTextTv = (TextView) rootView.findViewById(R.id.msg_content_text);
        mContentTextTv.setMaxWidth(maxContentWidth());
        mContentTextTv.setPadding(0, padding, 0, padding);
        View tvUser = rootView.findViewById(R.id.msg_user);
        // The sender name view is made non-clickable, so taps on it are not handled here.
        tvUser.setClickable(false);
    }

    /**
     * 渲染文字消息
     */
    protected void renderTextMessage(final ChatMsgEntityForUI msgEntity) {
        // The base binding runs first, even when msgEntity is null.
        super.onBindEntity(msgEntity);
        if (msgEntity != null) {
            spanBuilder.clear();
            spanBuilder.append(msgEntity.getTextContent()).append(" 查看详情>>").append("\u200B");

            spanBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    openFarmRoom();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(mContentTextTv.getContext().getResources().getColor(R.color.msg_detail_link));
                    ds.setUnderlineText(false);
                }
            }, msgEntity.getTextContent().length(), (msgEntity.getTextContent().length() + 7), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mContentTextTv.setText(spanBuilder);
            // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the link
            // would be styled but inert.
            mContentTextTv.setMovementMethod(LinkMovementMethod.getInstance());
            // A failure to read the skin color is swallowed and leaves the text color unchanged.
            try {
                mContentTextTv.setTextColor(FASkinResource.getInstance().getColor("1"));
            } catch (Exception e) {

            }
        } else {
            mContentTextTv.setText("");
        }
        // Set even when msgEntity is null. It passes the holder's entity field to the adapter
        // popup and returns false, so the long press is not reported as consumed.
        mContentTextTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (adapter != null) {
                    adapter.showPopup(v, entity);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void loadLogo(String logoUrl) {
        // The logoUrl argument is not used. The icon comes from the skin and falls back to the
        // default avatar when the skin has no such drawable.
        Drawable drawable = SkinManager.getInstance(iconView.getContext()).getDrawable("fa_im_farm_game_logo");
        if (drawable != null) {
            iconView.setImageDrawable(drawable);
        } else {
            iconView.setImageDrawable(iconView.getContext().getResources().getDrawable(R.drawable.default_avatar));
        }
    }

    private void openFarmRoom() {
        if (canOpenRoom) {
            EventBus2.getDefault().post(new OpenFarmGameEvent());
        } else {
            FxToast.show(AppContextHolder.getContext(), "请前往直播间-阳光农场查看", 0, 1);
        }
    }
}
