package com.zaltatro.fanxing.allinone.watch.starlight.widget;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.resource.R;

/**
 * The two-way switch of the hour rank (area / nationwide): two labels in one bar, the selected
 * one highlighted; a click on a label selects it and goes to the listener that the page gives.
 */
public class RankTabSwitcher {

    private final View layout;
    private final TextView areaTab;
    private final TextView allTab;
    private boolean night;

    public RankTabSwitcher(View layout, final View.OnClickListener listener) {
        this.layout = layout;
        this.areaTab = (TextView) layout.findViewById(R.id.fx_tab_switch_area);
        this.allTab = (TextView) layout.findViewById(R.id.fx_tab_switch_all);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(v);
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
        areaTab.setOnClickListener(click);
        allTab.setOnClickListener(click);
    }

    /**
     * The labels of the two tabs; a third label is not shown by this bar. night: the room's night
     * style (light text on dark).
     */
    public void setTabs(String area, String all, String third, boolean night) {
        this.night = night;
        areaTab.setText(area);
        allTab.setText(all);
        refresh();
    }

    public void setVisibility(int visibility) {
        layout.setVisibility(visibility);
    }

    /** Marks the given tab (one of the bar's labels) as selected. */
    public void selectTab(View tab) {
        areaTab.setSelected(tab == areaTab);
        allTab.setSelected(tab == allTab);
        refresh();
    }

    private void refresh() {
        int normal = night ? Color.parseColor("#99FFFFFF") : Color.parseColor("#999999");
        int selected = night ? Color.WHITE : Color.parseColor("#FF3E6A");
        areaTab.setTextColor(areaTab.isSelected() ? selected : normal);
        allTab.setTextColor(allTab.isSelected() ? selected : normal);
    }
}
