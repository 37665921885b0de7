package com.zaltatro.fanxing.modul.signin.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The sign-in record of the current month: today's date (numeric strings, month 1-based),
 * whether today is signed (1) and the days of the month already signed.
 */
public class SignInRecord implements BaseResponse {
    public String currYear = "";
    public String currMonth = "";
    public String currDay = "";
    public int currDaySignin;
    public List<Integer> signInDay = new ArrayList<>();
}
