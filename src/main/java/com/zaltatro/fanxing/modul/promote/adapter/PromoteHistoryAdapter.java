/*
 * Fills list rows for promotion history records: each row shows when the promotion started
 * relative to today, who bought it, how long it ran, and its viewer and follower counts. getView
 * gets a holder from obtain, which either inflates a new row and stores the holder in its tag or
 * reuses the holder from a recycled row, and bind then writes one record into the views. The
 * wording changes when the buyer is the signed-in user.
 */
package com.zaltatro.fanxing.modul.promote.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseListAdapter;
import com.zaltatro.fanxing.allinone.watch.songsquare.AdapterViewHolder;
import com.zaltatro.fanxing.core.common.user.UserSession;
import com.zaltatro.fanxing.modul.promote.entity.PromoteHistoryEntity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PromoteHistoryAdapter extends BaseListAdapter<PromoteHistoryEntity>{


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows produced here are inflated by obtain with the holder set as their tag, so a
        // recycled row carries a holder to reuse.
        PromoteHistoryViewHolder holder = PromoteHistoryViewHolder.obtain(this,convertView,parent,R.layout.fx_promote_live_history_item);
        holder.bind(position,getItem(position));
        return holder.getItemView();
    }

    private static class PromoteHistoryViewHolder extends AdapterViewHolder<PromoteHistoryAdapter, PromoteHistoryEntity>{


        TextView timeView;
        TextView buyerNameView;
        TextView durationView;
        TextView watchNumView;
        TextView followNumView;

        public PromoteHistoryViewHolder(PromoteHistoryAdapter adapter, View view) {
            super(adapter, view);
            timeView = (TextView) view.findViewById(R.id.fx_promote_live_history_time);
            buyerNameView = (TextView) view.findViewById(R.id.fx_promote_live_history_buyer_name);
            durationView = (TextView) view.findViewById(R.id.fx_promote_live_history_duration);
            watchNumView = (TextView) view.findViewById(R.id.fx_promote_live_history_watch_num);
            followNumView = (TextView) view.findViewById(R.id.fx_promote_live_history_follow_num);
        }

        public void bind(int position, PromoteHistoryEntity item) {
            // A null record returns early without touching the views.
            if (item==null){
                return;
            }
            // startTime is in seconds, so it is scaled to milliseconds for the calendar math.
            timeView.setText(formatRelativeTime(item.startTime*1000));
            buyerNameView.setText(item.buyerNickName);
            String preDuraStr="推广了";
            // When the signed-in user is the buyer, the name is hidden and the plain prefix is
            // kept; otherwise the name shows and the prefix takes the "for you" form.
            if (UserSession.getKugouId()==item.buyerKugouId){
                buyerNameView.setVisibility(View.GONE);
            }else{
                buyerNameView.setVisibility(View.VISIBLE);
                preDuraStr="为你推广了";
            }
            String durationStr=preDuraStr+formatDuration(item.duration);
            durationView.setText(durationStr);
            watchNumView.setText(String.valueOf(item.completeViewerNum));
            followNumView.setText(String.valueOf(item.followViewerNum));
        }

        /**
         * Treats duration as seconds and drops leftover seconds, e.g. 5430 gives 1 hour 30
         * minutes.
         */
        private String formatDuration(long duration){
            int hour= (int) (duration/(60*60));
            int min= (int) (duration%(60*60)/60);
            return hour+"小时"+min+"分";
        }


        /**
         * A formatting error yields an empty string instead of an exception.
         */
        public  String formatDate(String formatType, long time){
            SimpleDateFormat sdf = new SimpleDateFormat(formatType);
            Date date = new Date(time);

            try {
                return sdf.format(date);
            } catch (Exception e) {
                return "";
            }
        }

        /**
         * Measures seconds from the start of the record's local day to now: under one day means
         * today, under two means yesterday, otherwise the full date; a record on a later day than
         * today gives a negative value and the unknown label.
         */
        private String formatRelativeTime(long timeMilli){

            Calendar targetCalendar = Calendar.getInstance();
            targetCalendar.setTimeInMillis(timeMilli);
            // Resetting to midnight makes the thresholds count calendar days, e.g. a start at
            // 23:00 yesterday seen at 09:00 today gives 33 hours, 118800 s, which falls in the
            // yesterday range.
            targetCalendar.set(targetCalendar.get(targetCalendar.YEAR),
                    targetCalendar.get(targetCalendar.MONTH),
                    targetCalendar.get(targetCalendar.DAY_OF_MONTH), 0, 0, 0);
            targetCalendar.set(Calendar.MILLISECOND, 0);
            long targetTimeInMilli=targetCalendar.getTimeInMillis();
            long time = (System.currentTimeMillis() - targetTimeInMilli) / 1000;
            if(time < 0) {
                return "未知";
            }
            if(time < 24 * 60 * 60L) {
                return "今天 " + formatDate("HH:mm", timeMilli);
            }
            if(time < 2 * 24 * 60 * 60L) {
                return "昨天 " + formatDate("HH:mm", timeMilli);
            }
            return formatDate("yyyy-MM-dd HH:mm", timeMilli);
        }

        public static PromoteHistoryViewHolder obtain(PromoteHistoryAdapter adapter,
                                                      View convertView, ViewGroup parent, int resId){
            PromoteHistoryViewHolder holder=null;
            if (convertView==null){
                View childView= LayoutInflater.from(parent.getContext()).inflate(resId,parent,false);
                holder=new PromoteHistoryViewHolder(adapter,childView);
                childView.setTag(holder);
            }else{
                // Expects a recycled view to have been created here, so that its tag holds a
                // PromoteHistoryViewHolder.
                holder= (PromoteHistoryViewHolder) convertView.getTag();
            }
            return holder;
        }
    }

}
