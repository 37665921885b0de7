/*
 * Unlike money, which defaults to an empty string, list has no default and can be null when the
 * answer lacks it.
 */
package com.zaltatro.fanxing.modul.taskcenter.cashout;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * 提现记录：累计提现金额与各条记录。
 */
public class CashOutDetailListEntity implements BaseEntity {
    private String money = "";
    private List<CashOutDetailEntity> list;

    public String getMoney() {
        return money;
    }

    public List<CashOutDetailEntity> getList() {
        return list;
    }
}
