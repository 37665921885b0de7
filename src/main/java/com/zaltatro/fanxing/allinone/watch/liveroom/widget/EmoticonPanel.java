/*
 * Builds a chat emoticon panel that inserts emoticon tags into an attached EditText. A
 * ViewSwitcher holds a normal grid and a VIP grid, and two tabs in a header bar switch between
 * them. Nothing is inflated at construction: attachInput (or bindEditText) must run first, and it
 * inflates the layout in the size style set earlier by setLargeStyle or setVipStyle, builds both
 * grids and wires the tab clicks. Grid clicks and delete buttons go through the internal
 * EmoticonPanelListener, which builds a "[/name]" span, passes it through the optional send filter
 * and inserts it at the cursor. The chosen tab is saved through EmojiHelper and restored while the
 * header is visible, and focus and night-mode callbacks keep the VIP grid and colours current.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zaltatro.allinone.watch.dynamic.helper.EmojiHelper;
import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.watch.common.helper.GlobalLayoutHelper;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.widget.EmoticonGridView;
import com.zaltatro.fanxing.allinone.common.widget.EmoticonVipGridView;
import com.zaltatro.fanxing.allinone.common.widget.common.EasyTipsLayout;
import com.zaltatro.fanxing.allinone.common.widget.popup.EasyPopupWindow;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.sdk.main.emoticon.EmoticonLayout;
import com.zaltatro.fanxing.allinone.sdk.main.emoticon.listener.OnEmoticonOptionClickListener;
import com.zaltatro.fanxing.allinone.sdk.main.emoticon.listener.OnVipEmoticonClickListener;
import com.zaltatro.fanxing.allinone.watch.liveroom.adapter.VipEmoticonAdapter;
import com.zaltatro.fanxing.allinone.watch.liveroom.adapter.EmoticonAdapter;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.EmoticonEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NewVipManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.nightmode.FASkinResource;
import com.zaltatro.fanxing.allinone.watch.liveroominone.nightmode.NightModeObserver;
import com.zaltatro.fanxing.allinone.watch.liveroominone.nightmode.attr.NightModeAttrs;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomState;

import java.util.ArrayList;

/**
 * 聊天 表情面板。
 */
public class EmoticonPanel extends EmoticonLayout implements NightModeObserver {
    /**
     * show() ANDs this flag with two config checks to decide whether the entry view is visible;
     * the default false keeps the entry hidden.
     */
    private boolean emotionEnabled;
    /**
     * Child 0 is the normal panel and child 1 the VIP panel; showNormalTab and showVipTab select
     * them by these indexes.
     */
    private ViewSwitcher contentSwitcher;
    private View headerBar;

    private TextView vipTabLabel;
    private View vipEntryView;
    private View vipPanel;
    /**
     * Makes initVipGrid run its setup only once, so the click listeners and layout listener are
     * not added twice.
     */
    private boolean vipInitialized;
    private ImageView vipDeleteButton;
    /**
     * Hidden by showVipTab for VIP users, by refreshVipGrid and by hideHintTask.
     */
    private View vipHintView;
    /**
     * Chooses the large layout in inflateLayout and the large row and column counts in the
     * getters. inflateLayout reads it only once, so it must be set before attachInput.
     */
    private boolean vipStyle;
    private TextView vipHintText;
    private TextView buyVipButton;
    private EmoticonVipGridView vipGrid;
    private View tabZeroView;
    private View tabOneView;
    private OnVipEmoticonClickListener vipClickListener;
    private OnEmoticonOptionClickListener tabListener;


    /**
     * Column and row counts for the large style. The small-style counts (7, 5, 4 and 3) are
     * written inline in setLargeStyle and the getters.
     */
    private static final int NORMAL_COLS_LARGE = 13;
    private static final int VIP_COLS_LARGE = 9;
    private static final int VIP_ROWS_LARGE = 2;

    /**
     * Returning false from accept drops the emoticon before anything is inserted into the input
     * field.
     */
    public interface EmoticonFilter {
        boolean accept(SpannableString spannable);
    }

    /**
     * The constructor always assigns the field below, so the null checks at the call sites only
     * matter after a subclass or caller replaces it.
     */
    public interface EmoticonPanelListener {
        void onDelete();

        void onEmoticonSelected(EmoticonEntity entity);
    }

    private EmoticonPanelListener emoticonListener;
    private View normalPanel;
    private View normalTab;
    private TextView normalTabLabel;
    private EditText inputField;

    private View vipTab;
    private EmoticonFilter sendFilter;
    private EmoticonGridView normalGrid;
    private ImageView normalDeleteButton;
    private LinearLayout normalGridContainer;
    private LinearLayout vipGridContainer;
    /**
     * One-shot sizing listener on the normal grid. It removes itself after the first measured
     * layout, and release also removes it.
     */
    GlobalLayoutHelper normalLayoutHelper;
    /**
     * Used to set the grid's column count and to pad the item list. setLargeStyle changes it
     * together with vipStyle, while setVipStyle alone leaves it at 7.
     */
    private int normalColumns = 7;
    private int vipColumns = 5;

    GlobalLayoutHelper vipLayoutHelper;
    /**
     * Replaced each time showOpenVipTips runs; hideOpenVipTips dismisses only the popup currently
     * held here.
     */
    private EasyPopupWindow vipTipsPopup;
    /**
     * Set at the end of inflateLayout. clearListeners, onWindowFocusChanged and onNightModeUpdate
     * skip their view work until it is true.
     */
    private boolean inflated = false;
    private boolean simpleMode = false;
    /**
     * 0 until a tab has been shown, 1 for normal and 2 for VIP. The same values are saved with
     * EmojiHelper.saveSelectedTab, and the initial 0 means neither show method skips its first
     * call.
     */
    private int currentTab = 0;
    /**
     * -1 means no background is configured. onNightModeUpdate overwrites it with the skin's
     * background colour.
     */
    private int backgroundColor;
    /**
     * release removes this task from vipHintView's message queue.
     */
    private Runnable hideHintTask = new Runnable() {
        @Override
        public void run() {
            vipHintView.setVisibility(View.GONE);
        }
    };
    private boolean headerVisible;
    private int headerColor;
    private boolean nightModeSupported;
    /**
     * VIP status captured in attachInput. onWindowFocusChanged compares against it so the VIP grid
     * is rebuilt once for each change of status.
     */
    private boolean lastVipState;

    public EmoticonPanel(Context context) {
        // With null attrs, the styled attributes read below come only from the theme and from the
        // defaults passed to each getter.
        this(context, null);
    }

    public EmoticonPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built here so grids and delete buttons always have a target. Both callbacks do nothing
        // while no input field is attached, which is the case before attachInput and after
        // clearListeners.
        this.emoticonListener = new EmoticonPanelListener() {
            @Override
            public void onDelete() {
                if (EmoticonPanel.this.inputField == null) {
                    return;
                }
                // Deletes by feeding a DEL key-down to the field, so the EditText's own key
                // handling performs the backspace.
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                EmoticonPanel.this.inputField.onKeyDown(KeyEvent.KEYCODE_DEL, event);
            }

            @Override
            public void onEmoticonSelected(EmoticonEntity entity) {
                if (EmoticonPanel.this.inputField == null) {
                    return;
                }
                // If the helper returns no span, the click inserts nothing.
                ImageSpan span = EmojiHelper.createEmoticonSpan(EmoticonPanel.this.getContext(),
                        EmoticonPanel.this.inputField, entity.resId);
                if (span != null) {
                    // For the name "smile", text is "[/smile]" and the span covers all 8
                    // characters. The field keeps the tag as text while the image is drawn. With
                    // EXCLUSIVE_EXCLUSIVE, text typed at either edge does not join the span.
                    String text = "[/" + entity.name + "]";
                    SpannableString spannable = new SpannableString(text);
                    spannable.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The filter sees the finished spannable before the field is touched, so a
                    // rejection leaves the text and cursor unchanged.
                    if (EmoticonPanel.this.sendFilter != null && !EmoticonPanel.this.sendFilter.accept(spannable)) {
                        return;
                    }
                    // Without a cursor the emoticon is appended at the end of the text
                    int insertAt = EmoticonPanel.this.inputField.getSelectionStart();
                    if (insertAt < 0) {
                        insertAt = EmoticonPanel.this.inputField.getText() != null
                                ? EmoticonPanel.this.inputField.getText().length() : 0;
                    }
                    // The cursor target is just after the inserted tag. It is
                    // clamped to the new length so setSelection never gets an index past the end
                    // of the text.
                    int cursor = insertAt + text.length();
                    // Example: with text "ab" and the cursor at 1, insertAt is 1 and cursor is 9.
                    // After inserting "[/smile]" the length is 10, so the selection lands at 9,
                    // just after the tag.
                    EmoticonPanel.this.inputField.getEditableText().insert(insertAt, spannable);
                    int textLength = EmoticonPanel.this.inputField.getText().length();
                    EmoticonPanel.this.inputField.setSelection(cursor > textLength ? textLength : cursor);
                }
            }
        };
        // The finally block recycles the array even if one of the reads throws.
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, ResourceIds.Styleable.EmoticonPanel);
        try {
            // -1 means no background was configured and the panels keep their layout colour. Since
            // -1 is also opaque white as a colour int, a configured pure white is treated the same
            // way. panelBackground is also AppCompat's theme attribute (a drawable there), so only a
            // colour value counts as configured.
            int panelType = typedArray.getType(ResourceIds.Styleable.EmoticonPanel_panelBackground);
            this.backgroundColor = panelType >= TypedValue.TYPE_FIRST_COLOR_INT && panelType <= TypedValue.TYPE_LAST_COLOR_INT
                    ? typedArray.getColor(ResourceIds.Styleable.EmoticonPanel_panelBackground, -1) : -1;
            // In app type one the header is always hidden, whatever the attribute says; otherwise
            // the default is shown.
            this.headerVisible =
                    !AdapterProvider.isAppTypeOne() && typedArray
                            .getBoolean(ResourceIds.Styleable.EmoticonPanel_showHeader, true);
            // Defaults to opaque white when the attribute is absent.
            this.headerColor =
                    typedArray.getColor(ResourceIds.Styleable.EmoticonPanel_headerBackground,
                            Color.parseColor("#ffffffff"));
            // Read from the raw attrs. inflateLayout applies night colours only when this is true
            // and the host is the live room activity.
            this.nightModeSupported = NightModeAttrs.supportsNightMode(attrs);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Runs once per instance because of the inflated flag. The panels must be looked up before
     * initNormalGrid and initVipGrid, which search inside them. inflated must be set before
     * onNightModeUpdate, which otherwise does nothing.
     */
    private void inflateLayout() {
        if (this.inflated) {
            return;
        }
        Context context = getContext();
        // Passing this as root attaches the inflated views as children of the panel itself.
        View rootView = inflate(context,
                this.vipStyle ? ResourceIds.LayoutIds.fa_emoticon_panel_large :
                        ResourceIds.LayoutIds.fa_emoticon_panel,
                this);
        this.normalPanel = rootView.findViewById(
                ResourceIds.IdRes.fa_emoticon_normal_panel);
        this.vipPanel = rootView.findViewById(ResourceIds.IdRes.fa_emoticon_vip_panel);
        if (this.backgroundColor != -1) {
            this.normalPanel.setBackgroundColor(this.backgroundColor);
            this.vipPanel.setBackgroundColor(this.backgroundColor);
        }
        this.contentSwitcher = (ViewSwitcher) rootView.findViewById(ResourceIds.IdRes.fa_emoticon_switcher);
        this.headerBar = rootView.findViewById(ResourceIds.IdRes.fa_emoticon_header);
        this.headerBar.setVisibility(this.headerVisible ? View.VISIBLE : View.GONE);
        this.normalTab = rootView.findViewById(ResourceIds.IdRes.fa_emoticon_normal_tab);
        this.normalTabLabel = (TextView) rootView.findViewById(ResourceIds.IdRes.fa_emoticon_normal_tab_label);
        this.vipTab = rootView.findViewById(ResourceIds.IdRes.fa_emoticon_vip_tab);
        this.vipTabLabel = (TextView) rootView.findViewById(ResourceIds.IdRes.fa_emoticon_vip_tab_label);
        this.normalGridContainer = (LinearLayout) rootView.findViewById(
                ResourceIds.IdRes.fa_emoticon_normal_grid_container);
        this.vipGridContainer = (LinearLayout) rootView.findViewById(
                ResourceIds.IdRes.fa_emoticon_vip_grid_container);
        // initNormalGrid searches the view passed in, while initVipGrid reads the vipPanel field,
        // so vipPanel must already be assigned above.
        initNormalGrid(this.normalPanel);
        initVipGrid();
        this.vipEntryView = rootView.findViewById(ResourceIds.IdRes.fa_emoticon_entry);
        this.tabZeroView = rootView.findViewById(ResourceIds.IdRes.fa_emoticon_option_first);
        this.tabOneView = rootView.findViewById(ResourceIds.IdRes.fa_emoticon_option_second);
        // The attribute colour is applied first; the night-mode update below may overwrite it with
        // the skin background.
        this.headerBar.setBackgroundColor(this.headerColor);
        if (this.backgroundColor != -1) {
            this.normalGridContainer.setBackgroundColor(this.backgroundColor);
            this.vipGridContainer.setBackgroundColor(this.backgroundColor);
        }
        this.inflated = true;
        // Night colours are applied at inflation only when the attrs opted in and the context is
        // the live room activity.
        if (this.nightModeSupported && (context instanceof FALiveRoomInOneActivity)) {
            onNightModeUpdate();
        }
    }

    public void setEmotionEnabled(boolean value) {
        this.emotionEnabled = value;
    }

    /**
     * Wires the delete button, the adapter and item clicks for the normal grid, plus two listeners
     * that size normalGridContainer to a single cell.
     */
    private void initNormalGrid(View view) {
        this.normalDeleteButton = (ImageView) view
                .findViewById(ResourceIds.IdRes.fa_emoticon_normal_delete);
        this.normalDeleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (EmoticonPanel.this.emoticonListener != null) {
                    EmoticonPanel.this.emoticonListener.onDelete();
                }
            }
        });
        this.normalGrid = (EmoticonGridView) view.findViewById(ResourceIds.IdRes.fa_emoticon_grid);
        this.normalGrid.setLargeMode(this.vipStyle);
        this.normalGrid.setNumColumns(this.normalColumns);
        this.normalGrid.setAdapter(new EmoticonAdapter(
                getContext(), buildNormalEmoticons()));
        this.normalGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                EmoticonEntity entity = (EmoticonEntity)
                        ((GridView) parent).getAdapter().getItem(position);
                // Padding cells carry resId 0, so taps on them are ignored.
                if (entity.resId > 0) {
                    if (EmoticonPanel.this.emoticonListener != null) {
                        EmoticonPanel.this.emoticonListener.onEmoticonSelected(entity);
                    }
                }
            }
        });

        // The grid reports its item size, and the container is resized to it 100 ms later. Both
        // this path and the layout listener below write the container's size, and whichever runs
        // last sets the final value.
        this.normalGrid.setOnItemSizeChangeListener(new EmoticonGridView.OnItemSizeChangeListener() {
            @Override
            public void onItemSizeChanged(final int width, final int height) {
                EmoticonPanel.this.normalGridContainer.postDelayed(new Runnable() {
                    public void run() {
                        EmoticonPanel.this.normalGridContainer.getLayoutParams().height =
                                height;
                        EmoticonPanel.this.normalGridContainer.getLayoutParams().width =
                                width;
                        EmoticonPanel.this.normalGridContainer
                                .setLayoutParams(
                                        EmoticonPanel.this.normalGridContainer.getLayoutParams());
                    }
                }, 100);
            }
        });
        this.normalLayoutHelper = new GlobalLayoutHelper();
        this.normalLayoutHelper.addListener(this.normalGrid, new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // Layout passes that happen before the grid has a measured size leave the listener
                // registered for the next pass.
                if (EmoticonPanel.this.normalGrid.getMeasuredHeight() > 0
                        && EmoticonPanel.this.normalGrid.getWidth() > 0) {
                    // Example: a grid measured 400 high and 700 wide in small style (4 rows, 7
                    // columns) makes the container 100 high and 100 wide, one cell.
                    EmoticonPanel.this.normalGridContainer.getLayoutParams().height =
                            EmoticonPanel.this.normalGrid.getMeasuredHeight() / EmoticonPanel.this.getNormalRowCount();
                    EmoticonPanel.this.normalGridContainer.getLayoutParams().width =
                            EmoticonPanel.this.normalGrid.getMeasuredWidth() / EmoticonPanel.this.getNormalColumnCount();
                    EmoticonPanel.this.normalGridContainer
                            .setLayoutParams(
                                    EmoticonPanel.this.normalGridContainer.getLayoutParams());
                    // Removed after the first successful sizing, so later layouts do not resize
                    // the container again.
                    EmoticonPanel.this.normalLayoutHelper.removeListener();
                }
            }
        });
    }

    private int getNormalColumnCount() {
        // Depends only on vipStyle, not on normalColumns; for example, 13 in large style and 7
        // otherwise.
        return this.vipStyle ? NORMAL_COLS_LARGE : 7;
    }

    private int getVipColumnCount() {
        return this.vipStyle ? VIP_COLS_LARGE : 5;
    }

    private int getNormalRowCount() {
        // 3 rows in large style, 4 otherwise; used only to divide the grid height into one cell's
        // height.
        return this.vipStyle ? 3 : 4;
    }

    private int getVipRowCount() {
        return this.vipStyle ? VIP_ROWS_LARGE : 3;
    }

    /**
     * Sets up the VIP grid the same way as the normal one, but gates selection on VIP status and
     * adds a buy button. vipInitialized makes repeat calls return at once.
     */
    private void initVipGrid() {
        if (this.vipInitialized) {
            return;
        }
        this.vipDeleteButton = (ImageView) this.vipPanel
                .findViewById(ResourceIds.IdRes.fa_emoticon_vip_delete);
        this.vipDeleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (EmoticonPanel.this.emoticonListener != null) {
                    EmoticonPanel.this.emoticonListener.onDelete();
                }
            }
        });
        this.vipHintView = this.vipPanel.findViewById(ResourceIds.IdRes.fa_emoticon_vip_hint);
        this.vipHintText = (TextView) this.vipPanel.findViewById(ResourceIds.IdRes.fa_emoticon_vip_hint_text);
        this.buyVipButton = (TextView) this.vipPanel.findViewById(ResourceIds.IdRes.fa_emoticon_buy_vip);
        // Uses the same id as the normal grid, but the lookup is scoped to vipPanel, so it finds
        // that panel's own grid.
        this.vipGrid = (EmoticonVipGridView) this.vipPanel
                .findViewById(ResourceIds.IdRes.fa_emoticon_grid);
        this.vipGrid.setLargeMode(this.vipStyle);
        this.vipGrid.setNumColumns(this.vipColumns);
        this.vipGrid.setAdapter(new VipEmoticonAdapter(
                getContext(), buildVipEmoticons()));
        this.vipGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                EmoticonEntity entity = (EmoticonEntity)
                        ((GridView) parent).getAdapter().getItem(position);
                if (entity.resId > 0) {
                    // Non-VIP users insert nothing; the tap goes to vipClickListener instead, if
                    // one is set.
                    if (UserSession.isVip()) {
                        if (EmoticonPanel.this.emoticonListener != null) {
                            EmoticonPanel.this.emoticonListener.onEmoticonSelected(entity);
                        }
                    } else if (EmoticonPanel.this.vipClickListener !=
                            null) {
                        EmoticonPanel.this.vipClickListener.onVipEmoticonClicked();
                    }
                }
            }
        });
        this.vipLayoutHelper = new GlobalLayoutHelper();
        this.vipLayoutHelper.addListener(this.vipGrid, new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (EmoticonPanel.this.vipGrid.getMeasuredHeight() > 0
                        && EmoticonPanel.this.vipGrid.getWidth() > 0) {
                    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this is 72 dp in pixels. At
                    // density 3 that is 216 px, and a grid 300 high split over 2 rows gives 150,
                    // which is raised to 216.
                    int minHeight = (int) TypedValue.applyDimension(1, 72.0f,
                            EmoticonPanel.this.getResources().getDisplayMetrics());
                    int height = EmoticonPanel.this.vipGrid
                            .getMeasuredHeight() / EmoticonPanel.this.getVipRowCount();
                    if (height < minHeight) {
                        Logger.debug("EmotioconPanel", "height :" + height + " , minSpace : " + minHeight);
                        height = minHeight;
                    }
                    EmoticonPanel.this.vipGridContainer.getLayoutParams().height = height;
                    EmoticonPanel.this.vipGridContainer.getLayoutParams().width =
                            EmoticonPanel.this.vipGrid.getMeasuredWidth() / EmoticonPanel.this.getVipColumnCount();
                    EmoticonPanel.this.vipGridContainer
                            .setLayoutParams(
                                    EmoticonPanel.this.vipGridContainer.getLayoutParams());
                    EmoticonPanel.this.vipLayoutHelper.removeListener();
                }
            }
        });
        // VIP users are sent to the VIP mall page. Others get the new-VIP page in the browser, and
        // a click statistic is reported.
        this.buyVipButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (UserSession.isVip()) {
                    FanxingAppFacade.showH5VipMall(EmoticonPanel.this.getContext());
                } else {
                    FanxingAppFacade.showBrowser(EmoticonPanel.this.getContext(), NewVipManager.getInstance().getNewVipH5Url());
                    StatisticsReporter.onEvent(EmoticonPanel.this.getContext(),
                            FAStatisticsKey.fx_4968_room_chat_vip_emoji_tab_buyvip_click.getKey(), "1");
                }
            }
        });
        this.vipInitialized = true;
    }

    /**
     * In app type zero, the last entries are left out: only the first names.length minus
     * excluded.length names are used. For example, 100 names with 4 excluded keeps the first 96.
     */
    private ArrayList<EmoticonEntity> buildNormalEmoticons() {
        if (AdapterProvider.isAppTypeZero()) {
            ArrayList<EmoticonEntity> list = new ArrayList<>();
            String[] names = EmojiHelper.getEmoticonNames();
            for (int i = 0; i < names.length - EmojiHelper.getExcludedEmoticonNames().length; i++) {
                String name = names[i];
                list.add(new EmoticonEntity(EmojiHelper.getEmoticonResId(getContext(), name), name));
            }
            // Pad with empty cells up to the end of the row, plus one more empty row
            int columns = this.normalColumns - (list.size() % this.normalColumns) + this.normalColumns;
            for (int i2 = 0; i2 < columns; i2++) {
                list.add(new EmoticonEntity(0, ""));
            }
            return list;
        }
        // Other app types use every name and pad the same way.
        ArrayList<EmoticonEntity> list2 = new ArrayList<>();
        String[] names2 = EmojiHelper.getEmoticonNames();
        for (int i3 = 0; i3 < names2.length; i3++) {
            String name2 = names2[i3];
            list2.add(new EmoticonEntity(EmojiHelper.getEmoticonResId(getContext(), name2), name2));
        }
        int columns2 = this.normalColumns - (list2.size() % this.normalColumns) + this.normalColumns;
        for (int i4 = 0; i4 < columns2; i4++) {
            list2.add(new EmoticonEntity(0, ""));
        }
        return list2;

    }

    private ArrayList<EmoticonEntity> buildVipEmoticons() {
        ArrayList<EmoticonEntity> list = new ArrayList<>();
        String[] names = EmojiHelper.getVipEmoticonNames();
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            int drawable = EmojiHelper.getVipEmoticonResId(getContext(), name);
            int giftGifId = EmojiHelper.getVipEmoticonGifResId(getContext(), name);
            // Categories are read by the same index as the names, so the categories array needs an
            // entry for each name.
            String category = EmojiHelper.getVipEmoticonCategories()[i];
            list.add(new EmoticonEntity(drawable, name, category, giftGifId));
        }
        // Example: 12 VIP names and 5 columns give 5 - 2 + 5 = 8 blanks, for 20 cells.
        int columns = this.vipColumns - (list.size() % this.vipColumns) + this.vipColumns;
        for (int i2 = 0; i2 < columns; i2++) {
            list.add(new EmoticonEntity(0, ""));
        }
        return list;
    }

    public void setSimpleMode(boolean simpleMode) {
        this.simpleMode = simpleMode;
    }

    /**
     * Does nothing if the normal tab is already current, so repeat calls neither redraw nor
     * re-save. It uses views created by attachInput, so it needs inflation first.
     */
    public void showNormalTab() {
        if (this.currentTab != 1) {
            this.contentSwitcher.setDisplayedChild(0);
            this.normalTab.setSelected(true);
            this.vipTab.setSelected(false);
            this.currentTab = 1;
            EmojiHelper.saveSelectedTab(this.currentTab);
        }
    }

    /**
     * For VIP users the hint is hidden. The exposure event is reported only while the panel is
     * visible; show() reports it separately when the panel opens on this tab.
     */
    public void showVipTab() {
        if (this.currentTab != 2) {
            this.contentSwitcher.setDisplayedChild(1);
            this.normalTab.setSelected(false);
            this.vipTab.setSelected(true);
            this.currentTab = 2;
            if (UserSession.isVip()) {
                this.vipHintView.setVisibility(View.GONE);
            }
            EmojiHelper.saveSelectedTab(this.currentTab);
            if (getVisibility() == View.VISIBLE) {
                StatisticsReporter.onEvent(getContext(),
                        FAStatisticsKey.fx_4968_room_chat_vip_emoji_tab_exposure.getKey());
            }
        }
    }

    private void showVipTipsIfNeeded() {
        if (!UserSession.isVip()) {
            showOpenVipTips();
        }
    }

    /**
     * On the VIP tab this reports exposure and posts the tips check 100 ms later instead of
     * running it inside this call. vipEntryView is null before inflation, hence the guard. VIP
     * info is requested on every show.
     */
    public void show() {
        setVisibility(View.VISIBLE);
        if (this.currentTab == 2) {
            StatisticsReporter.onEvent(getContext(),
                    FAStatisticsKey.fx_4968_room_chat_vip_emoji_tab_exposure.getKey());
            postDelayed(new Runnable() {
                public void run() {
                    EmoticonPanel.this.showVipTipsIfNeeded();
                }
            }, 100);
        }

        if (this.vipEntryView != null) {
            this.vipEntryView.setVisibility(!emotionEnabled || !LiveRoomConfig.isEmotionEntryEnabled() ||
                    !PartyRoomState.getRoomConfig().isEmotionEnable() ? View.GONE : View.VISIBLE);
        }

        NewVipManager.getInstance().requestVipInfo();
    }

    /**
     * Dismisses any earlier popup first, so only the newest one shows. The bubble is built from
     * two layouts, anchored to vipTab and coloured by light mode. Its button opens the new-VIP
     * page and then closes the popup.
     */
    private void showOpenVipTips() {
        Logger.debug("new_vip", "EmoticonPanel: realShowOpenVipTips: ");
        hideOpenVipTips();
        View popView = View.inflate(getContext(), ResourceIds.LayoutIds.fa_open_vip_tips_popup, (ViewGroup) null);
        ViewGroup contentView = (ViewGroup) View.inflate(getContext(),
                ResourceIds.LayoutIds.fa_open_vip_tips_content, null);
        TextView tvContent = (TextView) contentView.findViewById(ResourceIds.IdRes.fa_open_vip_tips_text);
        (contentView.findViewById(ResourceIds.IdRes.fa_open_vip_tips_button)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FanxingAppFacade.showBrowser(EmoticonPanel.this.getContext(),
                        NewVipManager.getInstance().getNewVipH5Url());
                EmoticonPanel.this.hideOpenVipTips();
            }
        });
        EasyTipsLayout layout = (EasyTipsLayout) popView.findViewById(ResourceIds.IdRes.fa_open_vip_tips_layout);
        if (NightModeManager.getInstance().isLightMode()) {
            layout.setBubbleColor(Color.parseColor("#f0ffffff"));
            tvContent.setTextColor(Color.parseColor("#101010"));
        } else {
            layout.setBubbleColor(Color.parseColor("#B3000000"));
            tvContent.setTextColor(Color.parseColor("#ffffff"));
        }

        layout.addView(contentView);
        layout.setAnchorView(this.vipTab);
        this.vipTipsPopup = EasyPopupWindow.create().setContentView(popView).setFocusable(true)
                .setOutsideTouchable(true).setDimBackground(false).build();
        this.vipTipsPopup.showAtAnchor(this.vipTab, 1, 0);
    }

    private void hideOpenVipTips() {
        Logger.debug("new_vip", "EmoticonPanel: hideOpenVipTips: ");
        if (this.vipTipsPopup != null && this.vipTipsPopup.isShowing()) {
            this.vipTipsPopup.dismiss();
        }
    }

    /**
     * Also dismisses the tips popup, so it does not stay on screen over a hidden panel.
     */
    public void hide() {
        setVisibility(View.GONE);
        hideOpenVipTips();
    }

    /**
     * headerBar exists only after attachInput, so this and showHeader need inflation first.
     */
    public void hideHeader() {
        this.headerBar.setVisibility(View.GONE);
        restoreSelectedTab();
    }

    public void showHeader() {
        // Mirrors the constructor: app type one never shows the header.
        if (!AdapterProvider.isAppTypeOne()) {
            this.headerBar.setVisibility(View.VISIBLE);
            restoreSelectedTab();
        }
    }

    public void hideVipTab() {
        // INVISIBLE keeps the tab's space in the layout, so the normal tab does not move.
        this.vipTab.setVisibility(View.INVISIBLE);
    }

    @Override
    public void attachInput(EditText inputField, boolean simpleMode) {
        this.lastVipState = UserSession.isVip();
        this.inputField = inputField;

        // 1 is View.LAYER_TYPE_SOFTWARE, so the input field is drawn with a software layer.
        inputField.setLayerType(1, null);
        this.simpleMode = simpleMode;
        inflateLayout();
        this.normalTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Logger.debug("onCheckedChanged", "点击普通表情");
                EmoticonPanel.this.showNormalTab();
            }
        });
        this.vipTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Logger.debug("onCheckedChanged", "点击会员表情");
                // The tips are offered only when switching from another tab, and before the
                // switch. Tapping the VIP tab again while it is current shows nothing.
                if (EmoticonPanel.this.currentTab != 2) {
                    EmoticonPanel.this.showVipTipsIfNeeded();
                }
                EmoticonPanel.this.showVipTab();
            }
        });
        restoreSelectedTab();
        // The two option views report fixed indexes 0 and 1 to tabListener, if one is set.
        this.tabZeroView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (EmoticonPanel.this.tabListener != null) {
                    EmoticonPanel.this.tabListener.onOptionClick(0);
                }
            }
        });
        this.tabOneView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (EmoticonPanel.this.tabListener != null) {
                    EmoticonPanel.this.tabListener.onOptionClick(1);
                }
            }
        });
    }

    /** attachInput under the name the input dialogs call it by. */
    public void bindEditText(EditText inputField, boolean simpleMode) {
        attachInput(inputField, simpleMode);
    }

    /** Opens the tab that the viewer saw last (see restoreSelectedTab). */
    public void initEmoticons() {
        restoreSelectedTab();
    }

    public void showPanel() {
        show();
    }

    public void hidePanel() {
        hide();
    }

    public boolean isPanelShowing() {
        return isPanelVisible();
    }

    /** setVipEmoticonClickListener under the name the dynamic edit page calls it by. */
    public void setOnEmoticonClickListener(OnVipEmoticonClickListener listener) {
        setVipEmoticonClickListener(listener);
    }

    /**
     * Runs only while the header is visible; otherwise the current tab stays. A saved 2 opens VIP,
     * and any other positive value opens normal. With nothing saved (0 or less), VIP users get the
     * VIP tab and others the normal tab.
     */
    private void restoreSelectedTab() {
        if (this.headerBar != null && this.headerBar.getVisibility() == View.VISIBLE) {
            int savedTab = EmojiHelper.getSelectedTab();
            if (savedTab > 0) {
                if (savedTab == 2) {
                    showVipTab();
                } else {
                    showNormalTab();
                }
            } else if (UserSession.isVip()) {
                showVipTab();
            } else {
                showNormalTab();
            }
        }
    }


    /**
     * With a null filter every emoticon is accepted.
     */
    public void setSendFilter(EmoticonFilter filter) {
        this.sendFilter = filter;
    }

    @Override
    public void setVipEmoticonClickListener(OnVipEmoticonClickListener listener) {
        this.vipClickListener = listener;
    }

    public void setTabListener(OnEmoticonOptionClickListener listener) {
        this.tabListener = listener;
    }

    /**
     * Only acts after inflation. Dropping inputField makes the internal listener ignore further
     * taps. sendFilter and tabListener are kept, although the option views no longer forward
     * clicks.
     */
    public void clearListeners() {
        if (this.inflated) {
            if (this.normalTab != null) {
                this.normalTab.setOnClickListener(null);
            }
            if (this.vipTab != null) {
                this.vipTab.setOnClickListener(null);
            }
            if (this.tabZeroView != null) {
                this.tabZeroView.setOnClickListener(null);
            }
            if (this.tabOneView != null) {
                this.tabOneView.setOnClickListener(null);
            }
            this.vipClickListener = null;
            this.inputField = null;
        }
    }

    /**
     * Changes only the layout choice and the row and column getters, not normalColumns or
     * vipColumns. It must be set before attachInput.
     */
    public void setVipStyle(boolean vipStyle) {
        this.vipStyle = vipStyle;
    }

    /**
     * Must be called before attachInput, because the grids read these column counts when they are
     * set up and when their lists are padded.
     */
    public void setLargeStyle(boolean large) {
        this.vipStyle = large;
        if (large) {
            this.normalColumns = NORMAL_COLS_LARGE;
            this.vipColumns = VIP_COLS_LARGE;
        } else {
            this.normalColumns = 7;
            this.vipColumns = 5;
        }
    }

    /**
     * Removes the pending hint task and both sizing listeners, and dismisses the popup. Listener
     * references and the input field are cleared separately by clearListeners.
     */
    public void release() {
        if (this.vipHintView != null) {
            this.vipHintView.removeCallbacks(this.hideHintTask);
        }
        if (this.vipLayoutHelper != null) {
            this.vipLayoutHelper.removeListener();
        }
        if (this.normalLayoutHelper != null) {
            this.normalLayoutHelper.removeListener();
        }
        hideOpenVipTips();
    }

    /**
     * Hides the hint and gives the VIP grid a freshly built list in a new adapter; it does nothing
     * to the grid before inflation.
     */
    public void refreshVipGrid() {
        if (this.vipHintView != null) {
            this.vipHintView.setVisibility(View.GONE);
        }
        UserSession.isVip();
        if (this.vipGrid != null) {
            this.vipGrid.setAdapter(new VipEmoticonAdapter(
                    getContext(), buildVipEmoticons()));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On regaining focus (not in app type one), a change in VIP status since the last snapshot
        // updates the snapshot and rebuilds the VIP grid. In app type zero the saved tab is then
        // reapplied; unlike restoreSelectedTab, a missing saved tab leaves the current tab as it
        // is.
        if (!AdapterProvider.isAppTypeOne() && hasFocus) {
            if (this.lastVipState != UserSession.isVip() && this.inflated) {
                this.lastVipState = UserSession.isVip();
                refreshVipGrid();
            }
            if (AdapterProvider.isAppTypeZero() && this.inflated &&
                    this.headerBar != null && this.headerBar.getVisibility() == View.VISIBLE) {
                int savedTab = EmojiHelper.getSelectedTab();
                if (savedTab > 0) {
                    if (savedTab == 2) {
                        showVipTab();
                    } else {
                        showNormalTab();
                    }
                }
            }
        }
    }

    @Override
    public void onNightModeUpdate() {
        // Only after inflation. Panels, grid containers and header all take the skin's background
        // colour, which also replaces headerColor. Tab backgrounds and label colour lists are
        // picked by the night flag.
        if (this.inflated) {
            boolean isNightMode = NightModeManager.getInstance().isNightMode();
            this.backgroundColor = FASkinResource.getInstance().getBackgroundColor();
            this.normalPanel.setBackgroundColor(this.backgroundColor);
            this.vipPanel.setBackgroundColor(this.backgroundColor);
            this.headerColor = this.backgroundColor;
            this.headerBar.setBackgroundColor(this.headerColor);
            int tabBg = isNightMode ? ResourceIds.DrawableRes.fa_emoticon_tab_bg_night
                    : ResourceIds.DrawableRes.fa_emoticon_tab_bg_day;
            this.normalTab.setBackgroundResource(tabBg);
            this.vipTab.setBackgroundResource(tabBg);
            ColorStateList labelColors = getResources().getColorStateList(
                    isNightMode ? ResourceIds.ColorRes.fa_emoticon_tab_text_night
                            : ResourceIds.ColorRes.fa_emoticon_tab_text_day);
            this.normalTabLabel.setTextColor(labelColors);
            this.vipTabLabel.setTextColor(labelColors);
            this.normalGridContainer.setBackgroundColor(this.backgroundColor);
            this.vipGridContainer.setBackgroundColor(this.backgroundColor);
        }
    }

    public boolean isPanelVisible() {
        // Both INVISIBLE and GONE count as not visible.
        return getVisibility() == VISIBLE;
    }
}
