/*
 * Lets the user pick a script as the first plot step: it lists scripts page by page from the
 * server and passes the chosen script id on to the next screen. onCreate reads the launch extras,
 * then builds the title bar, step bar, list and filter dialog. The inner ScriptLoader is created
 * last, because it attaches to the layout found in initViews and fetches the first page at once.
 * Without a filter it asks KucyApi for hot scripts; after the filter dialog confirms, it asks for
 * filtered scripts. Both paths fill the shared scripts list and hasNextPage, and the scroll
 * listener reads these to load more.
 */
package com.zaltatro.fanxing.core.module.rolechat.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.pagination.BasePageLoader;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.KucyApi;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.MsgCenterFinishEvent;
import com.zaltatro.fanxing.core.module.rolechat.adapter.KucyScriptAdapter;
import com.zaltatro.fanxing.core.module.rolechat.dialog.KucyScriptFilterDialog;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyHotScriptListEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyRoleEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyScriptEntity;
import com.zaltatro.fanxing.core.module.rolechat.event.KucyPlotFinishEvent;
import com.zaltatro.fanxing.modul.information.ui.widge.KucyStepBarLayout;
import com.zaltatro.fanxing.router.FARouterManager;

import java.util.ArrayList;

@PageInfoAnnotation(id = 656661967)
public class KucyEditPlotChooseScriptActivity extends BaseUIActivity implements View.OnClickListener {
    /**
     * Intent extra keys read in onCreate; the square flag decides whether a role is also read from
     * squareRoleKey and later forwarded.
     */
    public static String isFromSquareKey = "IS_FROM_SQUARE_KEY";//是否从广场进入
    public static String squareRoleKey = "SQUARE_ROLE_KEY";//从广场进入时的角色数据
    public static String statisticsKey = "STATISTICS_KEY";//统计字段
    public static String isFromImKey = "IS_FROM_IM_KEY";//是否从私聊进入
    private KucyStepBarLayout stepBarLayout;
    private RecyclerView recyclerView;
    private KucyScriptAdapter scriptAdapter;
    private TextView nextButton;
    private TextView scriptNameView;
    private FrameLayout scriptLayout;
    private KucyScriptFilterDialog filterDialog;
    private ScriptLoader loader;
    /**
     * Filter arguments for getFilteredScripts; they are only used while hasFilter is true, and a
     * reset sets them back to empty and zero.
     */
    private String filterName;
    private int filterTypeId;
    private int filterSubId;
    /**
     * Id of the selected script, 0 when nothing is selected; it is forwarded unchanged as
     * EXTRA_SCRIPT_ID.
     */
    private long scriptId;
    private String statisticsTag;//统计字段

    /**
     * Page size handed to BasePageLoader by ScriptLoader's constructor.
     */
    private int pageSize = 30;
    /**
     * List built up across pages; it is cleared when a first page arrives, and the same list
     * instance is given to the adapter each time.
     */
    private ArrayList<KucyScriptEntity> scripts = new ArrayList<>();
    private boolean hasFilter = false;//是否有筛选条件
    /**
     * Read by the scroll listener and set only by the API callbacks.
     */
    private boolean hasNextPage = false;//是否有下一页
    private boolean isFromSquare = false;//是否从广场进入
    private boolean isFromIm = false;//是否从私聊进入
    /**
     * An empty entity by default, replaced by the serialized extra only when the page is entered
     * from the square.
     */
    private KucyRoleEntity role = new KucyRoleEntity();//从广场进入的角色数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_kucy_edit_plot_choose_script_layout);
        isFromSquare = getIntent().getBooleanExtra(isFromSquareKey,false);
        isFromIm = getIntent().getBooleanExtra(isFromImKey,false);
        statisticsTag = getIntent().getStringExtra(statisticsKey);
        if(isFromSquare){
            // Read only when isFromSquare is true, which matches onClick forwarding the role only
            // in that case.
            role = (KucyRoleEntity) getIntent().getSerializableExtra(squareRoleKey);
        }
        setTitleBarEnabled(true);
        //设置标题
        setTitle(getString(R.string.fx_kucy_activity_edit_plot_title));
        //设置右侧筛选指示
        initTopRightView();
        initStepBar();
        initViews();
        initFilterDialog();
        // Must come after initViews: the loader attaches to scriptLayout, and its first refresh
        // fills scriptAdapter.
        initLoader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is released only if it exists.
        if (filterDialog!=null)
            filterDialog.release();
    }

    /**
     * Builds the filter entry in the title bar, a label followed by an icon centered in a
     * horizontal row, and sets it as the top-right view.
     */
    public void initTopRightView(){
        LinearLayout root = new LinearLayout(this);
        TextView txtLeft = new TextView(this);
        txtLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        txtLeft.setTextColor(getResources().getColor(R.color.fa_c_333333));
        txtLeft.setText(getString(R.string.fx_kucy_btn_screen));
        root.addView(txtLeft);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Filtering only proceeds when checkLogin returns true.
                if(!LoginHelper.checkLogin())
                    return;
                // Creates the dialog again only if it is null; initFilterDialog normally creates
                // it in onCreate.
                if(filterDialog==null)
                    filterDialog = new KucyScriptFilterDialog(getActivity());
                filterDialog.show(new KucyScriptFilterDialog.OnScriptFilterListener() {
                    @Override
                    public void onFilterConfirm(String tag, int styleId, int soundId) {
                        // Confirming switches requestPage to the filtered API; an empty tag is
                        // stored as an empty string.
                        hasFilter = true;
                        if (TextUtils.isEmpty(tag)){
                            filterName = "";
                        }else {
                            filterName = tag;
                        }
                        filterTypeId = styleId;
                        filterSubId = soundId;
                        // The old selection belongs to the previous list, so it is cleared and the
                        // next button disabled before the first page is reloaded.
                        scriptId = 0;
                        scriptNameView.setText(null);
                        scriptAdapter.setSelectedPosition(-1);
                        nextButton.setEnabled(false);
                        loader.refresh(true);
                    }

                    @Override
                    public void onFilterReset() {
                        // A reset goes back to the hot-script list with every filter argument
                        // zeroed.
                        hasFilter = false;
                        filterName = "";
                        filterTypeId = 0;
                        filterSubId = 0;
                        scriptId = 0;
                        scriptNameView.setText(null);
                        scriptAdapter.setSelectedPosition(-1);
                        nextButton.setEnabled(false);
                        loader.refresh(true);
                    }
                });
            }
        });
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER);

        ImageView imgTriangle = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // 5dp gap between the label and the icon, and 15dp after the icon.
        params.leftMargin = DensityUtils.dip2px(getActivity(), 5f);
        params.rightMargin = DensityUtils.dip2px(getActivity(),15f);
        imgTriangle.setLayoutParams(params);
        imgTriangle.setImageResource(R.drawable.fx_kucy_screen_icon);
        root.addView(imgTriangle);

        setTopRightView(root);
    }

    public void initViews(){
        scriptNameView = (TextView) findViewById(R.id.fx_kucy_script_name_view);
        recyclerView = (RecyclerView) findViewById(R.id.fa_recyclerview);
        FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        scriptAdapter = new KucyScriptAdapter(getActivity());
        // The selection sets both the shown name and whether the next button can be pressed; a
        // null script means nothing is selected.
        scriptAdapter.setOnScriptSelectListener(new KucyScriptAdapter.OnScriptSelectListener() {
            @Override
            public void onScriptSelected(KucyScriptEntity script) {
                if (script!=null){
                    scriptId = script.scriptId;
                    scriptNameView.setText(script.scriptName);
                    nextButton.setEnabled(true);
                }else {
                    scriptId = 0;
                    scriptNameView.setText(null);
                    nextButton.setEnabled(false);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Returns early while nothing is loaded, so an empty list never triggers loadMore.
                if(scripts.isEmpty())
                    return;
                int itemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Loads the next page when scrolling changes state with the last item visible. For
                // example, with 30 items and last visible position 29, the check 29 >= 30 - 1
                // holds.
                if(hasNextPage && itemCount >= 1 && lastVisibleItem >= itemCount - 1){
                    loader.loadMore(false);
                }
            }
        });
        recyclerView.setAdapter(scriptAdapter);
        // Taps on this button are handled by onClick below, which checks this id.
        nextButton = (TextView) findViewAndSetClick(R.id.fx_kucy_next_btn,this);
        scriptLayout = (FrameLayout) findViewById(R.id.fx_kucy_script_layout);
    }

    private void initLoader() {
        loader = new ScriptLoader(getActivity());
        loader.setEmptyViewEnabled(true);
        loader.setErrorViewEnabled(true);
        loader.setRefreshLayoutId(R.id.fa_common_pulltorefresh_layout);
        loader.setContentViewId(R.id.fa_common_pulltorefresh_layout);
        loader.attachTo(scriptLayout);
        // Pull-to-refresh is turned off; refreshes come only from here and from the filter dialog
        // callbacks.
        loader.getRefreshHelper().setRefreshEnabled(false);
        // First load; it goes to the hot-script API because hasFilter starts false.
        loader.refresh(true);
    }

    public void initFilterDialog(){
        filterDialog = new KucyScriptFilterDialog(getActivity());
    }

    public void initStepBar(){
        stepBarLayout = (KucyStepBarLayout) findViewById(R.id.fx_kucy_step_bar_layout);
        stepBarLayout.inflateTitle();
        stepBarLayout.showStep(KucyStepBarLayout.STEP_PLOT_FIRST);
    }

    @Override
    public void onClick(View v) {
        // Packs the chosen script id and the entry flags for the add-plot screen, with
        // EXTRA_IS_MODIFY passed as false.
        if(v.getId()==R.id.fx_kucy_next_btn){
            Bundle bundle = new Bundle();
            bundle.putBoolean(KucyAddPlotActivity.EXTRA_IS_MODIFY,false);
            bundle.putLong(KucyAddPlotActivity.EXTRA_SCRIPT_ID,scriptId);
            bundle.putBoolean(KucyAddPlotActivity.EXTRA_IS_FROM_SQUARE,isFromSquare);
            bundle.putBoolean(KucyAddPlotActivity.EXTRA_IS_FROM_IM,isFromIm);
            bundle.putString(KucyAddPlotActivity.EXTRA_STATISTICS_KEY, statisticsTag);
            if(isFromSquare){
                bundle.putSerializable(KucyAddPlotActivity.EXTRA_ROLE_ME_ENTITY,role);
            }
            // Opens the next page through the router with this bundle; this activity is not
            // finished here.
            FARouterManager.getInstance().startActivity(getActivity(), 166217596, bundle);
        }
    }

    /**
     * 退出连续操作页面
     */
    public void onEventMainThread(KucyPlotFinishEvent entity) {
        // Finishes on any KucyPlotFinishEvent; the event's content is not read.
        finish();
    }

    /**
     * 退出连续操作页面
     */
    public void onEventMainThread(MsgCenterFinishEvent entity) {
        // Finishes on any MsgCenterFinishEvent in the same way.
        finish();
    }

    /**
     * Pager that works on the outer activity's fields: it picks the API from hasFilter and reports
     * the size of the built-up list back to BasePageLoader.
     */
    private class ScriptLoader extends BasePageLoader {

        public ScriptLoader(Activity activity) {
            super(activity, pageSize);
        }

        @Override
        protected void onPageStart() {
            super.onPageStart();
        }

        @Override
        protected void onPageFinish() {
            super.onPageFinish();
        }

        @Override
        protected boolean isDataEmpty() {
            // Emptiness is judged from the adapter, which is given the scripts list after each
            // success.
            return scriptAdapter.isEmpty();
        }

        @Override
        protected void requestPage(final PageRequest request) {
            // hasFilter is read when each request is made, so a refresh after confirm or reset
            // goes to the matching API.
            if (hasFilter){
                KucyApi.getFilteredScripts(filterTypeId,filterSubId,filterName,request.getPage(),request.getPageSize(), new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleScripts((ArrayList<KucyScriptEntity>) result);
                    }

                    public void handleScripts(ArrayList<KucyScriptEntity> result){
                        // Drops results that arrive after the host is destroyed, so no views are
                        // touched then.
                        if(ScriptLoader.this.isHostDestroyed())
                            return;
                        if (request.isFirstPage())
                            scripts.clear();
                        // For filtered results, a page with any items sets hasNextPage to true, so
                        // loading goes on until an empty page comes back. For example, pages of
                        // 30, 12 and then 0 items stop after the third request.
                        if (result != null && result.size() > 0){
                            scripts.addAll(result);
                            hasNextPage = true;
                        }else {
                            hasNextPage = false;
                        }
                        scriptAdapter.setData(scripts);
                        // Reports the total count built up so far, not the size of this page.
                        ScriptLoader.this.onLoadSuccess(scripts==null?0:scripts.size(),false,System.currentTimeMillis());
                    }

                    @Override
                    public void onFail(Integer code, String msg) {
                        if(ScriptLoader.this.isHostDestroyed())
                            return;
                        // isFromCache is passed through to BasePageLoader's failure handling.
                        ScriptLoader.this.onLoadFail(isFromCache(),code,msg);
                    }

                    @Override
                    public void onNetworkError() {
                        if(ScriptLoader.this.isHostDestroyed())
                            return;
                        ScriptLoader.this.onLoadNetworkError();
                    }
                });
            }else{
                KucyApi.getHotScripts(request.getPage(),request.getPageSize(), new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleHotScripts((KucyHotScriptListEntity) result);
                    }

                    public void handleHotScripts(KucyHotScriptListEntity result){
                        // A null result returns without calling either onLoadSuccess or
                        // onLoadFail.
                        if(ScriptLoader.this.isHostDestroyed() || result==null)
                            return;
                        if (request.isFirstPage())
                            scripts.clear();
                        if (result.list != null && result.list.size() > 0){
                            scripts.addAll(result.list);
                        }
                        scriptAdapter.setData(scripts);
                        // Here the server decides paging: more pages load only when hasNextPage
                        // equals 1, however many items came back.
                        hasNextPage = (result.hasNextPage == 1);
                        ScriptLoader.this.onLoadSuccess(scripts==null?0:scripts.size(),false,System.currentTimeMillis());
                    }

                    @Override
                    public void onFail(Integer code, String msg) {
                        if(ScriptLoader.this.isHostDestroyed())
                            return;
                        ScriptLoader.this.onLoadFail(isFromCache(),code,msg);
                    }

                    @Override
                    public void onNetworkError() {
                        if(ScriptLoader.this.isHostDestroyed())
                            return;
                        // Network errors are passed to the loader only while the host is alive.
                        ScriptLoader.this.onLoadNetworkError();
                    }
                });
            }
        }
    }
}
