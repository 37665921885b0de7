/*
 * Fills a list of timer-exit options, one label per row, with a single-choice marker. The row
 * whose position equals selectedIndex gets the selected icon and all other rows get the unselected
 * icon. Rows reuse their views through a holder stored as the view's tag.
 */
package com.zaltatro.fanxing.modul.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseListAdapter;

public class TimerExitAdapter extends BaseListAdapter<String> {

    /**
     * Defaults to 0, so the first row shows as selected until setSelectedPosition is called. An index
     * outside 0..count-1 selects no row.
     */
    private int selectedIndex;
    private LayoutInflater inflater;

    public TimerExitAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        TimerExitViewHolder exitViewHolder = null;
        // A new view builds a holder and stores it as the tag, and a recycled view reads the
        // holder back, so findViewById runs once per view.
        if(view == null){
            view = inflater.inflate(R.layout.fx_setting_timer_exit_list_item, null);
            exitViewHolder = new TimerExitViewHolder();
            exitViewHolder.nameView = (TextView)view.findViewById(R.id.fx_timer_exit_time_name);
            exitViewHolder.toggleView = (ImageView)view.findViewById(R.id.fx_timer_exit_time_onoff);
            view.setTag(exitViewHolder);
        } else {
            exitViewHolder = (TimerExitViewHolder)view.getTag();
        }
        exitViewHolder.nameView.setText(getItem(position));
        if(position == selectedIndex){
            exitViewHolder.toggleView.setImageResource(R.drawable.fa_fx3_ic_single_selected);
        } else {
            exitViewHolder.toggleView.setImageResource(R.drawable.fa_fx3_ic_single_unselected);
        }
        // Only the last row's toggle visibility is set here; other rows keep the visibility from
        // the layout or from earlier use.
        if(position == getCount() - 1){
            exitViewHolder.toggleView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Redraws every row, so the old selection loses its marker. For example, moving from 0 to 2
     * repaints row 0 as unselected and row 2 as selected.
     */
    public void setSelectedPosition(int index){
        this.selectedIndex = index;
        this.notifyDataSetChanged();
    }

    class TimerExitViewHolder{
        public TextView nameView;
        public ImageView toggleView;
    }

}
