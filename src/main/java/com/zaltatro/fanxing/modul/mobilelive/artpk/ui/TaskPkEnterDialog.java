/*
 * Shows the task PK entry dialog. show() inflates the views and builds the dialog once, then on
 * every call requests the entry config that toggles the 1v1 and 3v3 sections, and shows a toast if
 * the request fails. A click on the back text dismisses the dialog. The rule text opens a rule
 * page through an EventBus event and then dismisses. The 1v1 match action dismisses, records a
 * statistics event and sends message 12258.
 */
package com.zaltatro.fanxing.modul.mobilelive.artpk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.helper.common.SkinViewHelper;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.resource.DrawableCache;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.network.callback.StringCallback;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.protocol.TaskPkEntryProtocol;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.DialogManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseViewerDialog;
import com.zaltatro.fanxing.core.protocol.FxConfigManager;

import de.greenrobot.event.EventBus;

public class TaskPkEnterDialog extends BaseViewerDialog implements View.OnClickListener {

    /**
     * Stays null until the first show(), which uses it to decide whether views still need to be
     * inflated.
     */
    Dialog dialog;
    View contentView;
    private TextView backText;
    private TextView ruleText;
    private LinearLayout oneVsOneLayout;
    private LinearLayout threeVsThreeLayout;
    private LinearLayout oneVsOneActionLayout;
    private ImageView matchTitleView;
    /**
     * Read in onHide to decide whether to register this dialog with DialogManager, then cleared
     * each time.
     */
    private boolean needsDismiss;

    public TaskPkEnterDialog(Activity context, ViewerDialogParams params) {
        super(context, params);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.fx_mobile_pk_enter_back_tv){
            dismissDialog();
        }else if(v.getId()==R.id.fx_star_art_pk_rule_tv){
            // The configured URL comes first; if it is empty, a fallback page under the H5 base
            // URL is used.
            String ruleUrl=FxConfigManager.getInstance().getConfig(ApiPaths.TASK_PK_RULE_URL);
            if(TextUtils.isEmpty(ruleUrl)){
                ruleUrl=AppConfig.getH5BaseUrl()+"/ether/d66d6e26cd1b.html";
            }
            WebDialogParams params= WebDialogParams.parseParamsByUrl(ruleUrl,false);
            // Sets the web dialog to display mode 1 with bottom gravity and overlay 0 before the
            // event is posted.
            params.display=1;
            params.gravity=Gravity.BOTTOM;
            params.overlay=0f;
            EventBus.getDefault().post(new GetCommonWebUrlEvent(ruleUrl,params));
            dismissDialog();
        }else if(v.getId()==R.id.fx_task_pk_1v1_match_action){
            // Dismisses first, then records the statistic and sends the message for the host to
            // handle.
            dismissDialog();
            StatisticsReporter.onEvent(getContext(), StatisticsReporter.EVENT_TASK_PK_1V1_MATCH);
            sendMessage(obtainMessage(12258));
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        if(needsDismiss){
            DialogManager.setCurrentDialog(dialog);
        }
        needsDismiss=false;
    }

    @Override
    protected View getContentView() {
        // Null until show() has called initViews.
        return contentView;
    }

    private void initViews(){
        contentView = View.inflate(mActivity, R.layout.fa_task_pk_enter_layout, null);
        backText=(TextView) findView((contentView), R.id.fx_mobile_pk_enter_back_tv);
        ruleText=(TextView) findView((contentView), R.id.fx_star_art_pk_rule_tv);
        oneVsOneLayout=(LinearLayout) findView((contentView), R.id.fx_task_pk_1v1_match);
        threeVsThreeLayout=(LinearLayout) findView((contentView), R.id.fx_task_pk_3v3_match);
        oneVsOneActionLayout=(LinearLayout) findView((contentView), R.id.fx_task_pk_1v1_match_action);
        matchTitleView=(ImageView) findView((contentView), R.id.fx_task_match_title);
        backText.setOnClickListener(this);
        ruleText.setOnClickListener(this);
        oneVsOneActionLayout.setOnClickListener(this);
        threeVsThreeLayout.setOnClickListener(this);
        // A skin drawable from the cache is preferred, and the bundled resource is used when the
        // cache returns null.
        Drawable drawable=DrawableCache.getInstance(getContext()).getDrawable("fx_taskpk_master_match_header");
        if(drawable!=null){
            SkinViewHelper.setImageDrawable(matchTitleView,drawable);
        }else{
            SkinViewHelper.setImageDrawable(matchTitleView,getContext().getResources().getDrawable(R.drawable.fx_taskpk_master_match_header));
        }
    }

    public void show() {
        if(dialog==null){
            initViews();
            // Full window width and 280 dp height, created only once and reused by later calls.
            dialog = createDialog(DisplayUtils.getWindowWidth(mActivity), DisplayUtils.dip2px(getContext(), 280f), true);
        }
        // The request is issued on every show, so section visibility reflects the latest server
        // config; dialog.show() does not wait for the callback.
        TaskPkEntryProtocol.INSTANCE.requestEntryConfig(new StringCallback(){

            @Override
            public void onSuccess(String data) {
                boolean showMultiPk= JsonHelper.getBoolean(data, "showMultiPk");
                boolean showSinglePk=JsonHelper.getBoolean(data,"showSinglePk");
                // Each flag drives its section on its own, so both, one or neither section can be
                // visible.
                oneVsOneLayout.setVisibility(showSinglePk ? View.VISIBLE : View.GONE);
                threeVsThreeLayout.setVisibility(showMultiPk ? View.VISIBLE:View.GONE);
            }

            @Override
            public void onFail(Integer errorCode, String onFail) {
                // A non-empty server message is shown as is; otherwise the same generic failure
                // text as onNetworkError is used.
                if(TextUtils.isEmpty(onFail)){
                    FxToast.show(getContext(),"网络请求失败，请稍后再试",1);
                }else{
                    FxToast.show(getContext(),onFail,1);
                }
            }

            @Override
            public void onNetworkError() {
                FxToast.show(getContext(),"网络请求失败，请稍后再试",1);
            }
        });
        dialog.show();
    }




}
