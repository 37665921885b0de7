package com.zaltatro.fanxing.modul.me.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.io.Serializable;

/**
 * A mount offered in the shop: its id, name and images, its monthly price and the rich level
 * needed to buy it. Handed to the buy page as an intent extra.
 */
public class FxMount implements BaseEntity, Serializable {
    private static final long serialVersionUID = 1L;

    private int mountId;
    private String mountName;
    private String icon;
    private String shopImage;
    private String consumeImage;
    private int pricePerMonth;
    private int richLevelLimit;

    public int getMountId() {
        return mountId;
    }

    public void setMountId(int mountId) {
        this.mountId = mountId;
    }

    public String getMountName() {
        return mountName;
    }

    public void setMountName(String mountName) {
        this.mountName = mountName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getShopImage() {
        return shopImage;
    }

    public void setShopImage(String shopImage) {
        this.shopImage = shopImage;
    }

    public String getConsumeImage() {
        return consumeImage;
    }

    public int getPricePerMonth() {
        return pricePerMonth;
    }

    public void setPricePerMonth(int pricePerMonth) {
        this.pricePerMonth = pricePerMonth;
    }

    public int getRichLevelLimit() {
        return richLevelLimit;
    }

    public void setRichLevelLimit(int richLevelLimit) {
        this.richLevelLimit = richLevelLimit;
    }
}
