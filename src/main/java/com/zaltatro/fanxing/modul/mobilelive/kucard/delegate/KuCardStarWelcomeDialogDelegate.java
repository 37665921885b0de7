/*
 * Intro popup for the KuCard feature, shown to the star. showWelcome stores where it was opened
 * from, reports a show event with a source name, displays the dialog and marks the intro as seen.
 * The content view is inflated on the first getContentView and reused afterwards. The question
 * icon or text opens a FAQ image when a URL is available. The close control dismisses the popup
 * and then, depending on the stored source, either sends a show message or jumps onward.
 */
package com.zaltatro.fanxing.modul.mobilelive.kucard.delegate;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.resource.DrawableCache;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.helper.KuCardQuestionDialog;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.helper.KuCardUtil;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.PopupDialog;
import com.zaltatro.fanxing.modul.mobilelive.kucard.helper.KuCardStarHelper;
import com.zaltatro.fanxing.modul.mobilelive.kucard.helper.KuCardStarPageJumpHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class KuCardStarWelcomeDialogDelegate extends PopupDialog implements View.OnClickListener {
    private View contentView;
    /**
     * Source passed to the last showWelcome call, read on close to choose the next step;
     * FROM_FIRST until then.
     */
    private int roomType = Source.FROM_FIRST;

    public KuCardStarWelcomeDialogDelegate(Activity activity, ViewerDialogParams params) {
        super(activity, params);
    }

    @Override
    public void onClick(View v) {
        // Clicks refused by the throttle are dropped, so a quick double tap cannot open two
        // dialogs or jump twice.
        if (!ClickThrottle.canClick())
            return;

        int id = v.getId();

        if (id == R.id.fx_ku_card_regular_question_icon || id == R.id.fx_ku_card_regular_question) {
            String url = KuCardStarHelper.getQuestionPhoto();
            // Without a URL, a toast shows instead of the FAQ and no FAQ event is reported.
            if (!TextUtils.isEmpty(url)) {
                new KuCardQuestionDialog().showQuestionDialog(getContext(), url);
                StatisticsReporter.onEvent(getContext(), "fx_liveroom_kuplus_FAQ_show", "1");
            } else {
                KuCardUtil.INSTANCE.showToast(getContext(), "");
            }
        } else if (id == R.id.fx_ku_card_close_welcome_page) {
            StatisticsReporter.onEvent(getContext(), "fx_liveroom_kuplus_introducepage_Iknow_click", "1");
            // Dismisses first. FROM_ORDER then sends a show message with viewerParams; every other
            // source calls jumpFromSource with a fixed argument of 2.
            dismiss();
            if (roomType == Source.FROM_ORDER) {
                KuCardStarPageJumpHelper.sendShowMessage(getContext(), viewerParams);
            } else {
                KuCardStarPageJumpHelper.jumpFromSource(getContext(), viewerParams, 2);
            }
        }
    }

    @Override
    protected View getContentView() {
        // Inflated and wired only once; later calls return the same view.
        if (contentView == null) {
            contentView = LayoutInflater.from(getHostActivity()).inflate(R.layout.fx_mobile_live_kucard_order_welcome, null);
            initView(contentView);
        }
        return contentView;
    }

    private void initView(View view) {
        view.findViewById(R.id.fx_ku_card_regular_question_icon).setOnClickListener(this);

        view.findViewById(R.id.fx_ku_card_regular_question).setOnClickListener(this);

        view.findViewById(R.id.fx_ku_card_close_welcome_page).setOnClickListener(this);


        ImageView headerImg = view.findViewById(R.id.fx_ku_card_header);

        // The header image comes from DrawableCache. When it is missing, the background view's top
        // margin is set to 0 and its other margins are kept.
        Drawable drawable = DrawableCache.getInstance(getContext()).getDrawable("fx_kucard_header_bg2");
        if (drawable != null) {
            headerImg.setVisibility(View.VISIBLE);
            headerImg.setImageDrawable(drawable);
        } else {
            View bgView = view.findViewById(R.id.fx_bg_view);
            ViewGroup.MarginLayoutParams bgViewParam = (ViewGroup.MarginLayoutParams) bgView.getLayoutParams();
            bgViewParam.setMargins(bgViewParam.leftMargin, 0, bgViewParam.rightMargin, bgViewParam.bottomMargin);
        }
    }

    public void showWelcome(@Source final int from) {
        // The dialog is created on the first call and reused after that.
        if (popupDialog == null) {
            popupDialog = createDialog(-1,-2);
        }
        // Stored before showing, so the close handler can see it.
        roomType = from;

        // Maps the source to the name sent with the show event; for example FROM_LIST_SELECT,
        // value 1, reports kuplus_window. Any other value keeps the initial name.
        String sourceName = "";
        if (from == Source.FROM_FIRST) {
            sourceName = "kuplus_first";
        } else if (from == Source.FROM_ORDER) {
            sourceName = "kuplus_order";
        } else if (from == Source.FROM_LIST_SELECT) {
            sourceName = "kuplus_window";
        }

        StatisticsReporter.onEvent(getContext(), "fx_liveroom_kuplus_introducepage_show", "1", sourceName);
        show();
        // Marked after show() on every call, whatever the source.
        KuCardStarHelper.markWelcomeDialogShown(getContext());
    }

    @Override
    public void onReset() {

    }

    /**
     * Allowed int values for showWelcome's argument, kept only in source. They are not in
     * declaration order: FROM_FIRST is 0, FROM_LIST_SELECT is 1 and FROM_ORDER is 2.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Source {
        int FROM_FIRST = 0;
        int FROM_ORDER = 2;
        int FROM_LIST_SELECT = 1;
    }
}
