/*
 * Implements a plot search screen: typing fetches suggestion strings, submitting a keyword shows
 * paged plot results, and past keywords are kept as tappable chips. Typing feeds loadMatchResults.
 * Each submit path (IME search key, search button, suggestion tap, history chip) ends in search,
 * which records history, stores the keyword and refreshes the inner PlotPageLoader, whose
 * requestPage fetches pages into plotList. History lives in historyList and is persisted as a JSON
 * string in preferences, and the chip views in the flow layout are kept in the same order as that
 * list. Tapping one's own plot opens the editor and remembers its position, so a later change
 * event can patch that list entry in place.
 */
package com.zaltatro.fanxing.core.module.rolechat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.paging.BasePageLoader;
import com.zaltatro.fanxing.allinone.common.utils.AlertDialogHelper;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogHelper;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceHelper;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.KucyApi;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.statistics.KucyStatistics;
import com.zaltatro.fanxing.allinone.watch.msgcenter.chat.ChatLauncher;
import com.zaltatro.fanxing.allinone.widget.FlowLayout;
import com.zaltatro.fanxing.core.common.helper.ImagePicker;
import com.zaltatro.fanxing.core.common.user.UserManager;
import com.zaltatro.fanxing.core.module.rolechat.adapter.PlotListAdapter;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyPlotEntity;
import com.zaltatro.fanxing.router.FARouterManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity hosting the search screen; it is its own click listener for the back, search and
 * history buttons, which are dispatched in onClick.
 */
@com.zaltatro.common.base.page.PageInfoAnnotation(id = 629663787)
public class KucySearchPlotActivity extends com.zaltatro.fanxing.allinone.common.base.BaseUIActivity implements View.OnClickListener {
    private android.widget.EditText searchEdit;
    private android.widget.LinearLayout historyLayout;
    private FlowLayout historyFlowLayout;
    private com.zaltatro.fanxing.allinone.common.widget.FXInputEditText inputEdit;
    private android.widget.ImageView historyDeleteBtn;

    /**
     * When true, history chips show their close buttons and taps on a chip do not search; the
     * history delete and finish buttons toggle it.
     */
    private boolean deleteMode = false;
    private android.widget.TextView historyDeleteAllBtn;
    private android.widget.TextView historyFinishBtn;
    /**
     * Search history, newest first. Its order matches the chip views in historyFlowLayout, so an
     * index in one is the child index in the other. It may become null when nothing is stored.
     */
    private java.util.List<String> historyList = new java.util.ArrayList<>();
    /**
     * Cap on stored history; addHistory drops the oldest entry when an eleventh is added.
     */
    private int historyMaxSize = 10;
    /**
     * Preference key under which historyList is saved as a JSON array string.
     */
    private static String historyKey = "KUCY_SEARCH_HISTORY";

    /**
     * Reused backing list for the suggestion adapter; it is cleared and refilled on each
     * suggestion response.
     */
    private java.util.ArrayList<String> matchList = new java.util.ArrayList<>();
    private android.widget.FrameLayout resultLayout;
    private android.support.v7.widget.RecyclerView matchRecycler;
    private com.zaltatro.fanxing.core.module.rolechat.adapter.MatchResultAdapter matchAdapter;
    private PlotPageLoader pager;
    private android.support.v7.widget.RecyclerView plotRecycler;
    private com.zaltatro.fanxing.core.module.rolechat.adapter.PlotListAdapter plotAdapter;
    private FixLinearLayoutManager layoutManager;
    /**
     * Page size handed to PlotPageLoader for every plot request.
     */
    private int pageSize = 30;
    /**
     * Plot results accumulated across pages, possibly ending with a "no more" footer entry;
     * clickedPosition indexes into it.
     */
    private java.util.ArrayList<KucyPlotEntity> plotList = new java.util.ArrayList();
    /**
     * True when the last page returned at least one item; it gates load-more on scroll.
     */
    private boolean hasMore = false;
    /**
     * Set by search and cleared by a plot page response, failure or network error; while it is
     * set, text changes do not fetch suggestions.
     */
    private boolean loading = false;
    /**
     * Keyword of the current search. requestPage reads it for every page, so it stays fixed while
     * paging.
     */
    private String keyword;

    /**
     * Index in plotList of the plot opened for editing; onEventMainThread uses it to find the
     * entry to update.
     */
    private int clickedPosition;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zaltatro.fanxing.R.layout.fx_kucy_role_chat_search_layout);
        // The order matters. initPager attaches to resultLayout found in initResultViews, and
        // refreshHistory needs the history views. Listeners set in initSearchViews reach
        // matchRecycler and plotRecycler, which are assigned only later, hence their null checks.
        initBaseViews();
        initSearchViews();
        initResultViews();
        initPager();

        // Shows stored history chips on entry.
        refreshHistory();
    }

    /**
     * Wires the input box: text changes drive suggestions, regaining focus re-shows suggestions,
     * and the IME search action submits.
     */
    public void initSearchViews(){
        inputEdit = findViewById(com.zaltatro.fanxing.R.id.fx_kucy_search_edit);
        findViewAndSetClick(com.zaltatro.fanxing.R.id.fx_kucy_search_back_image, this);
        findViewAndSetClick(com.zaltatro.fanxing.R.id.fx_kucy_search_btn, this);
        // Clearing goes through searchEdit, the EditText inside inputEdit, which is assigned below
        // before any click can happen.
        inputEdit.getClearButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });
        inputEdit.setOnTextChangeListener(new com.zaltatro.fanxing.allinone.common.widget.FXInputEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(String content) {
                // Empty text returns to the history view. Non-empty text asks for suggestions
                // unless a search is still loading.
                if (TextUtils.isEmpty(content)) {
                    hideSearchResults();
                } else {
                    if (!loading) {
                        loadMatchResults(content);
                    }
                }
            }
        });
        searchEdit = inputEdit.getEditText();
        searchEdit.setSingleLine();
        inputEdit.setOnInputFocusChangeListener(new com.zaltatro.fanxing.allinone.common.widget.FXInputEditText.OnInputFocusChangeListener() {
            @Override
            public void onFocusChanged(View v, boolean hasFocus) {
                // Regaining focus brings back the suggestion list over the plot results; losing
                // focus changes nothing.
                if (hasFocus) {
                    if (matchRecycler != null) {
                        matchRecycler.setVisibility(View.VISIBLE);
                    }
                    if (plotRecycler != null) {
                        plotRecycler.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Swap in the custom cursor drawable through the hidden TextView field
        try {
            java.lang.reflect.Field field = android.widget.TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(searchEdit, com.zaltatro.fanxing.R.drawable.fx_kucy_edit_cursor_bg);
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }

        searchEdit.setImeOptions(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(android.widget.TextView v, int actionId, android.view.KeyEvent event) {
                // Accepts either the IME search action or a hardware Enter key. When an event is
                // present, only ACTION_DOWN submits, so the paired key-up does not search twice;
                // soft-keyboard actions arrive with a null event.
                if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH
                        || event != null && event.getKeyCode() == android.view.KeyEvent.KEYCODE_ENTER) {
                    if (event == null || event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
                        if (searchEdit != null) {
                            search(searchEdit.getText().toString().trim());
                        }
                        // Consumes the action so the IME does not also handle it.
                        return true;
                    }
                }
                return false;
            }
        });

        // Focus and keyboard are shown at once so the user can type on entry.
        searchEdit.setCursorVisible(true);
        searchEdit.requestFocus();
        com.zaltatro.fanxing.allinone.common.utils.DensityUtils.showSoftInput(getActivity(), searchEdit);

    }

    /**
     * Builds the history area, the suggestion list and the plot result list, with their click and
     * scroll handlers.
     */
    public void initResultViews() {
        historyLayout = findViewById(com.zaltatro.fanxing.R.id.fx_kucy_search_history_layout);
        historyDeleteBtn =(android.widget.ImageView)findViewAndSetClick(com.zaltatro.fanxing.R.id.fx_kucy_search_history_delete_btn, this);
        historyDeleteAllBtn = (android.widget.TextView) findViewAndSetClick(com.zaltatro.fanxing.R.id.fx_kucy_search_history_delete_all, this);
        historyFinishBtn = (android.widget.TextView) findViewAndSetClick(com.zaltatro.fanxing.R.id.fx_kucy_search_history_finish, this);
        historyFlowLayout = (FlowLayout) findViewById(com.zaltatro.fanxing.R.id.fx_kucy_search_history_flowlayout);
        // Limits the chips to three rows.
        historyFlowLayout.setMaxLines(3);

        resultLayout = findViewById(com.zaltatro.fanxing.R.id.fx_kucy_search_result_layout);
        android.support.v7.widget.RecyclerView recyclerView = findViewById(com.zaltatro.fanxing.R.id.fx_kucy_match_result_recycler);
        matchRecycler = recyclerView;
        FixLinearLayoutManager matchLayoutManager = new FixLinearLayoutManager(getActivity(), android.support.v7.widget.RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(matchLayoutManager);
        matchAdapter = new com.zaltatro.fanxing.core.module.rolechat.adapter.MatchResultAdapter(getActivity());
        matchAdapter.setOnMatchClickListener(new com.zaltatro.fanxing.core.module.rolechat.adapter.MatchResultAdapter.OnMatchClickListener() {
            @Override
            public void onMatchClick(String content) {
                if(!TextUtils.isEmpty(content)){
                    search(content);
                }
            }
        });
        matchRecycler.setAdapter(matchAdapter);

        android.support.v7.widget.RecyclerView mRecyclerView = findViewById(com.zaltatro.fanxing.R.id.fa_recyclerview);
        plotRecycler = mRecyclerView;
        FixLinearLayoutManager plotLayoutManager = new FixLinearLayoutManager(getActivity(), android.support.v7.widget.RecyclerView.VERTICAL, false);
        plotRecycler.setLayoutManager(plotLayoutManager);
        layoutManager = plotLayoutManager;
        // Adds 10dp spacing between plot cards.
        plotRecycler.addItemDecoration(new com.zaltatro.fanxing.common.widget.decoration.SpaceItemDecoration(com.zaltatro.fanxing.allinone.common.utils.DensityUtils.dip2px(getActivity(), 10.0f), true));

        plotAdapter = new com.zaltatro.fanxing.core.module.rolechat.adapter.PlotListAdapter(getActivity());
        plotAdapter.setOnPlotClickListener(new com.zaltatro.fanxing.core.module.rolechat.adapter.PlotListAdapter.OnPlotClickListener() {

            @Override
            public void onPlotClick(KucyPlotEntity entity) {
                // A logged-out user is sent to login instead of chatting or editing.
                if (!UserManager.isLogin()) {
                    ImagePicker.startLogin((Context) getActivity());//去登录
                } else {
                    if (entity != null) {
                        // A positive owner id equal to the current user's id marks the user's own
                        // plot, which opens the editor. clickedPosition comes from indexOf and is
                        // -1 if the entity is not in plotList.
                        if (entity.plotOwnerKugouId > 0 && (entity.plotOwnerKugouId == UserManager.getKugouId())) {
                            clickedPosition = plotList.indexOf(entity);
                            KucyAddPlotActivity.start(getActivity(), entity);
                        } else {
                            // Someone else's plot starts a chat with its owner and logs a click
                            // event with the plot id.
                            ChatLauncher.startChat(getActivity(), 1, entity.plotOwnerKugouId, entity.plotId, entity.plotOwnerRole);
                            KucyStatistics.onEvent(getActivity(), "fx_kcyapp_scripchat_click", String.valueOf(entity.plotId), KucyStatistics.SEARCH_PLOT);
                        }
                    }
                }
            }

            @Override
            public void onPlotEditClick(KucyPlotEntity entity, int position) {
                if (entity != null) {
                    // Editing is allowed only for one's own plots; here the adapter supplies the
                    // position directly.
                    if (entity.plotOwnerKugouId > 0 && (entity.plotOwnerKugouId == UserManager.getKugouId())) {
                        clickedPosition = position;
                        KucyAddPlotActivity.start(getActivity(), entity);
                    }
                }
            }

            @Override
            public void onScriptNameClick(KucyPlotEntity entity) {
                // Tapping the script name opens the script detail target through the router,
                // passing the script id and the search source constant.
                if (!UserManager.isLogin()) {
                    ImagePicker.startLogin((Context) getActivity());//去登录
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putLong(KucyScriptDetailActivity.scriptIdExtra, entity.scriptId);
                    bundle.putString(KucyScriptDetailActivity.showFromTypeExtra, KucyStatistics.SCRIPT_SOURCE_SEARCH);
                    FARouterManager.getInstance().startActivity(getActivity(), 221663818, bundle);
                    KucyStatistics.onEvent(getActivity(), "fx_kcyapp_scripname_click", String.valueOf(entity.scriptId), KucyStatistics.SEARCH_SCRIPT);
                }
            }
        });
        plotRecycler.setAdapter(plotAdapter);

        plotRecycler.addOnScrollListener(new android.support.v7.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(android.support.v7.widget.RecyclerView recyclerView, int newState) {
                // The load-more check runs on scroll state changes. For example, with 30 rows, the
                // last row (29) visible and hasMore true, 29 >= 30 - 1, so the next page is
                // requested.
                if (plotList.isEmpty())
                    return;
                int totalCount = layoutManager.getItemCount();
                int lastPos = layoutManager.findLastVisibleItemPosition();
                if (hasMore && totalCount >= 1 && lastPos >= totalCount - 1) {
                    pager.loadMore(false);
                }
            }
        });
    }

    /**
     * Creates the pager for plot results with pageSize and attaches it to resultLayout. Pulling is
     * disabled on its refresh helper, so searches are started from search(); load-more stays
     * enabled for the scroll listener.
     */
    private void initPager() {
        pager = new PlotPageLoader(getActivity());
        pager.setLoadMoreEnabled(true);
        pager.setRefreshEnabled(true);
        pager.setRefreshLayoutId(com.zaltatro.fanxing.R.id.fa_common_pulltorefresh_layout);
        pager.setRefreshViewId(com.zaltatro.fanxing.R.id.fa_common_pulltorefresh_layout);
        pager.attachTo(resultLayout);

        pager.getRefreshHelper().setPullEnabled(false);
    }

    /**
     * Rebuilds all history chips from preferences. Reading replaces historyList, which may become
     * null; with no stored history, the chip area and its visibility are left as they are.
     */
    public void refreshHistory() {
        if (historyList != null) {
            historyList.clear();
        }
        historyList = readHistory();
        if (historyList != null && historyList.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);
            // The same 12dp value is used for the chip's side padding and as its text size in
            // pixels.
            int hPadding = DensityUtils.dip2px(getActivity(), 12.0f);
            int fontSize = DensityUtils.dip2px(getActivity(), 12.0f);
            Paint testPaint = new Paint();
            testPaint.setTextSize(fontSize);

            if (historyFlowLayout != null) {
                // Old chips are dropped first so repeated calls don't duplicate them.
                historyFlowLayout.removeAllViews();
            }

            for (int i = 0; i < historyList.size(); i++) {
                String historyTxt = historyList.get(i);
                addHistoryItem(historyTxt, fontSize, hPadding);
            }
        }
    }

    /**
     * Adds one chip: a RelativeLayout wrapper holds the text view as child 0 and a close button as
     * child 1. updateDeleteMode and removeHistoryItemView rely on this layout.
     */
    public void addHistoryItem(final String content, int fontSize, int hPadding) {
        RelativeLayout rl = new RelativeLayout(getActivity());
        // Only the shown text is shortened; the full keyword is kept in the tag and used for
        // search and deletion.
        String hisText = ellipsize(content);

        final TextView textView = new TextView(getActivity());
        textView.setTextColor(android.graphics.Color.parseColor("#888888"));
        textView.setText(hisText);
        textView.setTag(content);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        textView.setClickable(true);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setIncludeFontPadding(false);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In delete mode, tapping a chip does nothing, so only the close button acts.
                if (!deleteMode) {
                    String value = (String) textView.getTag();
                    search(value);
                }
            }
        });

        textView.setPadding(hPadding, 0, hPadding, 0);
        setViewBackground(textView, createChipBackground());

        // Width is the measured width of the shortened text plus padding on both sides; e.g. text
        // measuring 60px with an hPadding of 36px gives 60 + 72 = 132px.
        int viewWidth = (int) textView.getPaint().measureText(hisText) + hPadding * 2;
        RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(viewWidth, DensityUtils.dip2px(getActivity(), 32.0f));
        rlParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl.addView(textView, rlParam);

        // The wrapper is 4dp wider than the chip, and its 4dp right and 12dp bottom margins space
        // the chips in the flow layout. The text sits on the wrapper's bottom, and the 14dp close
        // button sits at its top right, overlapping the chip's corner.
        RelativeLayout.LayoutParams rlParamDel = new RelativeLayout.LayoutParams(viewWidth + DensityUtils.dip2px(getActivity(), 4.0f),
                DensityUtils.dip2px(getActivity(), 31.0f));
        rlParamDel.rightMargin = DensityUtils.dip2px(getActivity(), 4.0f);
        rlParamDel.bottomMargin = DensityUtils.dip2px(getActivity(), 12.0f);

        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(getActivity(), 14.0f), DensityUtils.dip2px(getActivity(), 14.0f));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        ImageButton closeButton = new ImageButton(getActivity());
        closeButton.setTag(new Pair<>(rl, content));
        // Chips created while in delete mode start with their close buttons visible.
        if (deleteMode) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
        closeButton.setContentDescription("删除");
        closeButton.setImageResource(R.drawable.fx_search_history_icon_delete);
        closeButton.setColorFilter(android.graphics.Color.parseColor("#33101010"),
                android.graphics.PorterDuff.Mode.SRC_IN);
        closeButton.setBackground(null);
        rl.addView(closeButton, closeParams);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is removed first because removeHistoryItemView finds the child index by
                // looking the keyword up in historyList, which removeHistory then changes.
                String value = (String) textView.getTag();
                removeHistoryItemView(value);
                removeHistory(value);
            }
        });

        historyFlowLayout.addView(rl, rlParamDel);
    }

    /**
     * Removes the chip whose position equals the keyword's index in historyList, relying on the
     * chips and the list sharing one order. Only the first equal entry is matched, and nothing
     * happens if the keyword isn't listed.
     */
    public void removeHistoryItemView(String keyword) {
        if (historyList == null)
            return;
        int index = -1;
        for (int i = 0; i < historyList.size(); i++) {
            if (historyList.get(i).equals(keyword)) {
                index = i;
                break;
            }
        }

        if (index > -1) {
            if (historyFlowLayout != null && index < historyFlowLayout.getChildCount()) {
                historyFlowLayout.removeViewAt(index);
            }
        }
    }

    /**
     * Setting a background drawable can replace the view's padding, so the padding is saved and
     * restored.
     */
    private void setViewBackground(View v, Drawable d) {
        int pLeft = v.getPaddingLeft();
        int pTop = v.getPaddingTop();
        int pRight = v.getPaddingRight();
        int pBottom = v.getPaddingBottom();
        v.setBackgroundDrawable(d);
        v.setPadding(pLeft, pTop, pRight, pBottom);
    }

    /**
     * Builds a rounded chip background filled with the skin's primary text color at alpha 10 out
     * of 255, a faint tint of that color.
     */
    private Drawable createChipBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(getActivity().getResources()
                .getDimensionPixelSize(R.dimen.fx_search_history_radius));
        gradientDrawable.setColor(android.graphics.Color.TRANSPARENT);
        gradientDrawable.setColor(com.zaltatro.common.skinpro.manager.SkinColorManager.getInstance()
                .getColor(com.zaltatro.common.skinpro.entity.SkinColorType.PRIMARY_TEXT));
        gradientDrawable.setAlpha(10);
        return gradientDrawable;
    }

    /**
     * Shortens text to its first 9 characters plus an ellipsis; e.g. "abcdefghijk" (11 chars)
     * becomes "abcdefghi…". Null, empty or text of up to 9 characters passes through.
     */
    private String ellipsize(String str) {
        if (!TextUtils.isEmpty(str) && str.length() > 9) {
            str = str.substring(0, 9) + "\u2026";
        }
        return str;
    }

    /**
     * Shows or hides the close buttons (child 1 of each wrapper) to match deleteMode, and swaps
     * the delete button for the finish and delete-all buttons.
     */
    private void updateDeleteMode() {
        if (historyFlowLayout != null) {
            for (int i = 0; i < historyFlowLayout.getChildCount(); i++) {
                RelativeLayout rl = (RelativeLayout) historyFlowLayout.getChildAt(i);
                if (rl.getChildCount() >= 2) {
                    View v = rl.getChildAt(1);
                    if (v != null) {
                        v.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
                    }
                }
            }

            historyDeleteBtn.setVisibility(deleteMode ? View.GONE : View.VISIBLE);
            historyFinishBtn.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
            historyDeleteAllBtn.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns the stored list, or null when the key is missing or holds the empty string that
     * clearHistory writes.
     */
    public List<String> readHistory() {
        String history = PreferenceHelper.get(getActivity(), historyKey, null);

        if (!TextUtils.isEmpty(history)) {
            return com.zaltatro.fanxing.allinone.json.JsonUtils.parseList(history, String.class);
        }

        return null;
    }

    /**
     * Puts the keyword at the front and persists the list. Keywords longer than 20 characters are
     * not recorded, though the search still runs. A repeat is moved to the front instead of
     * duplicated.
     */
    public void addHistory(String keyword) {
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        if(keyword.length()>20){
           return;
        }

        if (historyList.contains(keyword)) {
            historyList.remove(keyword);
        }
        historyList.add(0, keyword);

        // Drops the oldest entry: a list of 10 plus one new keyword has 11 entries, and index 10
        // is removed.
        if (historyList.size() == (historyMaxSize + 1)) {
            historyList.remove(historyMaxSize);
        }
        saveHistory();
    }

    /**
     * Saves after removal even when the keyword wasn't present.
     */
    public void removeHistory(String keyword) {
        if (historyList == null)
            return;
        if (historyList.contains(keyword)) {
            historyList.remove(keyword);
        }
        saveHistory();
    }

    public void saveHistory() {
        if (historyList == null) {
            return;
        }

        String json = com.zaltatro.fanxing.allinone.json.JsonUtils.toJson(historyList);
        PreferenceHelper.put(getActivity(), historyKey, json);
    }

    /**
     * Writes an empty string rather than deleting the key; readHistory treats it as no history.
     */
    public void clearHistory() {
        if (historyList == null) {
            return;
        }
        historyList.clear();
        PreferenceHelper.put(getActivity(), historyKey, "");
    }

    /**
     * Dispatches clicks for the buttons registered in initSearchViews and initResultViews.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == com.zaltatro.fanxing.R.id.fx_kucy_search_back_image) {
            finish();
        } else if (v.getId() == com.zaltatro.fanxing.R.id.fx_kucy_search_history_delete_btn) {
           deleteMode = true;
           updateDeleteMode();
        } else if (v.getId() == com.zaltatro.fanxing.R.id.fx_kucy_search_history_finish) {
            deleteMode = false;
            updateDeleteMode();
        } else if (v.getId() == com.zaltatro.fanxing.R.id.fx_kucy_search_history_delete_all) {
            // Clearing all history asks for confirmation. Only OK removes the chips, hides the
            // section and wipes storage.
            DialogHelper.showConfirmDialog(getActivity(), "提示", "确定清空搜索历史吗？","确定", "取消", false, new AlertDialogHelper.OnDialogClickListener() {
                @Override
                public void onOKClick(DialogInterface dialog) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (historyFlowLayout != null) {
                        historyFlowLayout.removeAllViews();
                    }
                    historyLayout.setVisibility(View.GONE);
                    clearHistory();
                }

                @Override
                public void onCancelClick(DialogInterface dialog) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        } else if (v.getId() == com.zaltatro.fanxing.R.id.fx_kucy_search_btn) {
            if (searchEdit != null) {
                search(searchEdit.getText().toString().trim());
            }
        }
    }

    /**
     * Runs when the input becomes empty: it hides suggestions and results and rebuilds the history
     * chips from storage.
     */
    public void hideSearchResults(){
        if(matchRecycler != null){
            matchRecycler.setVisibility(View.GONE);
        }
        if(resultLayout != null){
            resultLayout.setVisibility(View.GONE);
        }
        refreshHistory();
    }

    /**
     * Fetches suggestions for the typed text. Failures and network errors are ignored, leaving the
     * previous suggestions shown.
     */
    public void loadMatchResults(final String keyword) {
        com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.KucyApi.getSearchSuggestions(keyword, new com.zaltatro.fanxing.allinone.network.callback.ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleMatches((java.util.ArrayList<String>) data);
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
            }

            @Override
            public void onNetworkError() {
            }

            public void handleMatches(ArrayList<String> data) {
                // Responses may arrive after the screen is closed; the views are not touched then.
                if (isActivityDestroyed()) {
                    return;
                }
                if (historyLayout != null) {
                    historyLayout.setVisibility(View.GONE);
                }
                if (matchRecycler != null) {
                    matchRecycler.setVisibility(View.VISIBLE);
                }
                // The adapter is given the keyword that produced this response along with the
                // list.
                matchAdapter.setKeyword(keyword);
                matchList.clear();
                matchList.addAll(data);
                matchAdapter.setData(matchList);
            }
        });
    }

    /**
     * Runs a search from any entry point: it hides history and suggestions, shows the loading
     * state and refreshes the pager. Empty input only shows a toast.
     */
    public void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            FxToast.show(this, R.string.fa_search_empty_tips, 0);
            return;
        }

        if (historyLayout != null) {
            historyLayout.setVisibility(View.GONE);
        }
        if (matchRecycler != null) {
            matchRecycler.setVisibility(View.GONE);
        }
        resultLayout.setVisibility(View.VISIBLE);
        plotRecycler.setVisibility(View.GONE);
        pager.getStateHelper().showLoading();
        // loading is set before the text is rewritten below, so a text-change callback for that
        // rewrite does not fetch suggestions.
        loading = true;
        // Stored before the refresh because requestPage reads this field for every page.
        this.keyword = keyword;
        DensityUtils.hideSoftInput(getActivity());
        if (searchEdit != null) {
            searchEdit.setText(keyword);
            searchEdit.setSelection(keyword.length());
            // Focus is cleared so that a later tap into the box fires the focus listener and
            // brings the suggestions back.
            searchEdit.clearFocus();
        }
        pager.refresh(true);
        // History is updated after the request has been started.
        addHistory(keyword);
    }

    /**
     * Paging loader for plot search. Each page request calls the search API with the current
     * keyword and the page values from the PageRequest, and the responses update plotList and the
     * adapter.
     */
    private class PlotPageLoader extends BasePageLoader {
        public PlotPageLoader(Activity activity) {
            super(activity, pageSize);
        }

        @Override
        protected void onLoadStart() {
            super.onLoadStart();

        }

        @Override
        protected void onLoadComplete() {
            super.onLoadComplete();

        }

        @Override
        protected boolean isDataEmpty() {
            // The empty state is judged by the adapter's content.
            return plotAdapter.isEmpty();
        }

        @Override
        protected void requestPage(PageRequest request) {
            KucyApi.searchPlots(keyword,request.getPage(), request.getPageSize(), new com.zaltatro.fanxing.allinone.network.callback.ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    handlePlots((java.util.ArrayList<KucyPlotEntity>) data);
                }

                @Override
                public void onFail(Integer errorCode, String errorMsg) {
                    // Callbacks arriving after the host is destroyed are dropped.
                    if (isHostDestroyed()) {
                        return;
                    }
                    // A failure still ends loading, so typing can fetch suggestions again.
                    loading = false;
                    onLoadFail(isFromCache(), errorCode, errorMsg);
                }

                @Override
                public void onNetworkError() {
                    if (isHostDestroyed()) {
                        return;
                    }
                    loading = false;
                    onLoadNetworkError();
                }

                public void handlePlots(ArrayList<KucyPlotEntity> data){
                    if (isHostDestroyed()) {
                        return;
                    }
                    loading = false;

                    // A first-page response replaces earlier results; later pages append.
                    if(request.isFirstPage()){
                        plotList.clear();
                    }
                    // hasMore stays true after any non-empty page, so the end is found only when a
                    // page returns nothing. E.g. with 45 results and a page size of 30, pages of
                    // 30 and 15 both set it true, and the third, empty page sets it false.
                    if (data != null && data.size() > 0) {
                        plotList.addAll(data);
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }

                    // Append a "no more" footer item once the last page is reached
                    if (!hasMore && plotList != null && plotList.size() > 0) {
                        // The footer is a plain entity whose item_type marks it for the adapter;
                        // it counts toward the size passed to onLoadSuccess.
                        KucyPlotEntity plotEntity = new KucyPlotEntity();
                        plotEntity.item_type = PlotListAdapter.TYPE_NO_MORE;
                        plotList.add(plotEntity);
                    }

                    plotAdapter.setData(plotList);
                    // Reports the whole accumulated count, footer included, not just this page's
                    // size.
                    onLoadSuccess(plotList == null ? 0 : plotList.size(),
                            false, System.currentTimeMillis());

                    // Shows the list now that data is bound; search() had hidden it while loading.
                    if (resultLayout != null) {
                        resultLayout.setVisibility(View.VISIBLE);
                        plotRecycler.setVisibility(View.VISIBLE);
                    }
                }

            });
        }

    }

    /**
     * Receives a plot change event after editing. It copies the owner and partner role fields and
     * the description into the entry at clickedPosition, only when that entry's plotId matches the
     * event's, then rebinds the adapter. Any exception is caught and ignored.
     */
    public void onEventMainThread(com.zaltatro.fanxing.core.module.rolechat.event.KucyPlotChangedEvent event) {
        try {
            if (event != null) {
                if (event.entity != null) {
                    if (!plotList.isEmpty() && plotList.size() >= clickedPosition) {
                        KucyPlotEntity entity = plotList.get(clickedPosition);
                        if (event.entity.plotId == entity.plotId) {
                            entity.plotOwnerRoleImgId = event.entity.plotOwnerRoleImgId;
                            entity.plotOwnerRoleId = event.entity.plotOwnerRoleId;
                            entity.plotOwnerRole = event.entity.plotOwnerRole;
                            entity.plotOwnerRoleImg = event.entity.plotOwnerRoleImg;
                            entity.plotOwnerRoleSex = event.entity.plotOwnerRoleSex;
                            entity.plotPartnerRoleImgId = event.entity.plotPartnerRoleImgId;
                            entity.plotPartnerRoleId = event.entity.plotPartnerRoleId;
                            entity.plotPartnerRole = event.entity.plotPartnerRole;
                            entity.plotPartnerRoleImg = event.entity.plotPartnerRoleImg;
                            entity.plotPartnerRoleSex = event.entity.plotPartnerRoleSex;
                            entity.plotDesc = event.entity.plotDesc;
                            plotAdapter.setData(plotList);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

}
