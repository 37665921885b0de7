package com.zaltatro.fanxing.core.modul.recharge.ui;

import com.zaltatro.common.base.page.PageInfoAnnotation;

/**
 * 为送礼充值的页面：与充值页相同
 */
@PageInfoAnnotation(id = 184483139)
public class RechargeForGiftActivity extends RechargeActivity {
}
