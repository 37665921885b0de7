/*
 * Shows one party room skin as a full page built in code on a white vertical LinearLayout.
 * onCreateView only makes the empty root. onViewCreated reads the SkinEntity from the
 * "key_skin_entity" argument and adds a back button, the name and three pictures. When there are
 * no arguments or no skin, only the back button appears. The pictures share the height left below
 * the button and name.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.delegate;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.SkinEntity;

/**
 * 一款派对房皮肤的详情（皮肤列表点开的页，参数 key_skin_entity）：名称，以及用上后房间顶部、视频区与
 * 底部的图片。
 */
public class SkinDetailDelegate extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments and a missing parcelable both yield null, which the check below
        // handles.
        SkinEntity skin = getArguments() != null ? (SkinEntity) getArguments().getParcelable("key_skin_entity") : null;
        LinearLayout root = (LinearLayout) view;
        // The back button is added before the null check, so the page can always be left even with
        // no skin.
        TextView back = new TextView(root.getContext());
        back.setText("返回");
        back.setPadding(DisplayUtils.dip2px(root.getContext(), 12), 0, DisplayUtils.dip2px(root.getContext(), 12), 0);
        back.setGravity(Gravity.CENTER_VERTICAL);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is null once the fragment is detached, so a late click does
                // nothing instead of crashing.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        root.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dip2px(root.getContext(), 48)));
        if (skin == null) {
            return;
        }
        TextView name = new TextView(root.getContext());
        name.setText(skin.name);
        name.setTextColor(Color.parseColor("#101010"));
        name.setGravity(Gravity.CENTER);
        root.addView(name);
        addPicture(root, skin.topPic);
        addPicture(root, skin.videoPic);
        addPicture(root, skin.bottomPic);
    }

    /**
     * The height is 0 with weight 1, so the three pictures split the remaining height equally,
     * each a third. FIT_CENTER keeps every whole image visible inside its share.
     */
    private void addPicture(LinearLayout root, String url) {
        ImageView picture = new ImageView(root.getContext());
        picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        ImageLoader.with(root.getContext()).load(url).into(picture);
    }
}
