/*
 * Reports dynamics-module user actions through Statistics.onEvent. Like, comment and @-mention
 * share one event id and differ only by the last argument, while report clicks and successes use
 * their own ids with the caller's value. getSourceName turns a numeric source code into the label
 * that callers pass as source.
 */
package com.zaltatro.fanxing.modul.dynamics.utils;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.Statistics;

/**
 *
 * 封装动态模块的事件上报工具
 */

public class DynamicEventTracker {

    public static void onLikeEvent(Context context,String source){
        //点赞
        Statistics.onEvent(context,"fx_dynamics_interactive_success",source,"like#thumb_up");
    }

    public static void onCommentEvent(Context context,String source){
        //评论
        Statistics.onEvent(context,"fx_dynamics_interactive_success",source,"comment");
    }

    public static void onEventAt(Context context){
        Statistics.onEvent(context,"fx_dynamics_interactive_success","","at");
    }

    public static void onReportClick(Context context,String on){
        Statistics.onEvent(context,"fx_dynamics_more_report_click",on);
    }

    public static void onReportSuccess(Context context,String on){
        Statistics.onEvent(context,"fx_dynamics_more_report_success",on);
    }

    /**
     * Codes 1 and 2 both map to "followed_list", 4 to "selfinfo" and 8 to "detail"; any other
     * value, such as 0 or 3, falls back to "mine".
     */
    public static String getSourceName(int sourceFrom){
        if(sourceFrom == 1 || sourceFrom == 2){
            return "followed_list";
        }else if(sourceFrom == 4){
            return "selfinfo";
        }else if(sourceFrom == 8){
            return "detail";
        }else{
            return "mine";
        }
    }
}
