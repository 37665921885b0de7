/*
 * Builds a month grid of sign-in cells from a SignInRecord for an AdapterView. The record's year,
 * month and day give the number of days and which day is today, and its list of signed days sets
 * each past cell's logo and text colour. Cells run seven per row with day 1 at position 0, so
 * position p always shows day p + 1. The grid is padded to whole rows, and cells past the month's
 * end are greyed with their label hidden.
 */
package com.zaltatro.fanxing.modul.signin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.modul.signin.entity.SignInRecord;

import java.util.Calendar;

/**
 * 日历样式的签到列表
 */
public class SignInDailyAdapter extends BaseAdapter {
    private Context context;
    private SignInRecord record;

    private int daysPerRow = 7;
    /**
     * today and maxDay stay 0 until initCalendar runs, so an adapter built with only a Context
     * reports zero cells.
     */
    private int today = 0;
    private int maxDay = 0;
    private int primaryColor;
    private int grayColor;

    public SignInDailyAdapter(Context c) {
        context = c;
        primaryColor = context.getResources().getColor(R.color.fa_fx3_default_primary_color);
        grayColor = context.getResources().getColor(R.color.fa_fx3_default_gray1);
    }

    /**
     * Both constructors read the two colours, but only this one reads the record and sizes the
     * month.
     */
    public SignInDailyAdapter(Context c, SignInRecord result) {
        this(c);
        record = result;
        initCalendar();
    }

    private void initCalendar() {
        int year = Integer.parseInt(record.currYear);
        int month = Integer.parseInt(record.currMonth);
        int day = Integer.parseInt(record.currDay);

        Calendar calendar = Calendar.getInstance();
        // Clearing first drops the current time's fields, so only the year, month and day set
        // below shape the calendar; MONTH is zero-based, hence month - 1.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // Days in that month, e.g. 30 for the fourth month or 29 for a leap-year February; a
        // non-numeric year, month or day string makes parseInt throw before this point.
        maxDay = calendar.getActualMaximum(Calendar.DATE);
        today = day;
    }

    @Override
    public int getCount() {
        // Rounds the day count up to whole rows of daysPerRow: 31 days gives (31 + 6) / 7 * 7 = 35
        // cells, while 28 days gives exactly 28.
        return (maxDay + daysPerRow - 1) / daysPerRow * daysPerRow;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DailyViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fx_signin_daily_item, parent, false);
            viewHolder = new DailyViewHolder();
            viewHolder.borderBg = convertView.findViewById(R.id.fx_border_bg);
            viewHolder.dateText = (TextView) convertView.findViewById(R.id.txt_date);
            viewHolder.rootView = convertView.findViewById(R.id.fa_root);
            viewHolder.todayText = convertView.findViewById(R.id.today_text);
            viewHolder.signLogo = (ImageView) convertView.findViewById(R.id.fx_img_sign_logo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DailyViewHolder) convertView.getTag();
        }

        // A recycled cell may still show an earlier state, so the click listener, backgrounds,
        // date text and the today label are reset first.
        viewHolder.rootView.setOnClickListener(null);
        viewHolder.rootView.setBackgroundColor(Color.TRANSPARENT);
        viewHolder.borderBg.setBackgroundColor(Color.TRANSPARENT);
        viewHolder.dateText.setVisibility(View.VISIBLE);
        viewHolder.todayText.setVisibility(View.GONE);
        // Each cell is labelled day position + 1, so position 0 is day 1; padding cells get a
        // label too, but the last branch hides it.
        viewHolder.dateText.setText(String.valueOf(position + 1));

        if (position + 1 < today) { // 小于今天的，看该天是否签过到
            boolean hasSigned = isSigned(position + 1);
            viewHolder.signLogo.setImageResource(hasSigned ? R.drawable.fx_signin_signed : R.drawable.fx_signin_unsigned);
            viewHolder.dateText.setTextColor(hasSigned ? primaryColor : Color.parseColor("#666666"));
        } else if (position + 1 == today) { // 今天，看看签没签到
            // 今天的 border
            viewHolder.borderBg.setBackgroundColor(Color.WHITE);
            viewHolder.todayText.setVisibility(View.VISIBLE);
            viewHolder.todayText.setTextColor(primaryColor);

            // Today's status comes from currDaySignin rather than the signInDay list; 1 means
            // signed, which swaps the today label for the signed logo.
            boolean alreadySignIn = record.currDaySignin == 1;
            if (alreadySignIn) {
                viewHolder.signLogo.setImageResource(R.drawable.fx_signin_signed);
                viewHolder.todayText.setVisibility(View.GONE);
            } else {
                viewHolder.todayText.setVisibility(View.VISIBLE);
            }
        } else if (position + 1 > today && position + 1 <= maxDay) { // 未来的日期置灰
            viewHolder.todayText.setVisibility(View.GONE);
            viewHolder.rootView.setBackgroundColor(grayColor);
        } else { // 超出本月天数的格子隐去
            viewHolder.dateText.setVisibility(View.GONE);
            viewHolder.todayText.setVisibility(View.GONE);
            viewHolder.rootView.setBackgroundColor(grayColor);
        }

        return convertView;
    }

    /**
     * 该天是否在已签到的日期中
     */
    private boolean isSigned(int day) {
        // Linear scan of the record's signed days that returns on the first match, so duplicate
        // entries change nothing.
        int size = record.signInDay.size();
        for (int i = 0; i < size; i++) {
            if (record.signInDay.get(i) == day) {
                return true;
            }
        }
        return false;
    }


    /**
     * Cached child views of one cell, stored as the inflated view's tag so that recycled cells
     * skip findViewById.
     */
    static class DailyViewHolder {
        TextView dateText = null;
        View rootView = null;
        ImageView signLogo;
        TextView todayText;
        View borderBg;
    }

}
