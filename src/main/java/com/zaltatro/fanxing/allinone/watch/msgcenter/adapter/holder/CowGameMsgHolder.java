package com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.common.skin.SkinManager;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.BaseMsgAdapter;

/**
 * The cow game's message in a chat (fxMsgType 13): its text beside the game's logo. Unlike the
 * farm's row (FarmMsgHolder) it has no link: nothing in a room opens the cow game from a chat.
 */
public class CowGameMsgHolder extends BaseMsgHolder {

    public CowGameMsgHolder(Context context, BaseMsgAdapter adapter, boolean groupChat) {
        super(context, adapter);
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = inflater.inflate(R.layout.msg_text_item, parent, false);
        bindViews(view);
        return view;
    }

    /** The logo comes from the skin by name, with the default avatar as fallback. */
    @Override
    public void loadLogo(String logoUrl) {
        if (iconView == null) {
            return;
        }
        Drawable drawable = SkinManager.getInstance(iconView.getContext()).getDrawable("fa_im_cow_game_logo");
        if (drawable != null) {
            iconView.setImageDrawable(drawable);
        } else {
            iconView.setImageResource(R.drawable.default_avatar);
        }
    }
}
