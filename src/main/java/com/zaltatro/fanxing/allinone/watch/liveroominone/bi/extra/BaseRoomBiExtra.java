/*
 * Per-tile state passed from list code to report code: the list side fills it through setters and
 * the report side reads it back through getters. category, newRightIconEntity, isEnterGuide,
 * allExposed and shpShape have setters only, so from outside they can be written but not read
 * back. ListExpoBiExtra extends it for whole-list exposure.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra;

import com.zaltatro.fanxing.allinone.watch.category.entity.ListRedStateEntity;
import com.zaltatro.fanxing.entity.CategoryEntity;

import java.util.List;

/**
 * What a list tells the room reports about one room tile besides the room itself: the list page it
 * sits on, the icons and tags shown on it, the recommendation data and how it was exposed.
 */
public class BaseRoomBiExtra {
    /**
     * This starts as "" while the other strings start as null, so getListPageType returns non-null
     * unless a caller sets null.
     */
    private String listPageType = "";
    private int listPageEntryType;
    private String recomJson;
    private int roomCast;
    private int liveCast;
    private int signType;
    /**
     * The category is held by reference, as is rightIconEntity, so later changes its owner makes
     * to the object show through here.
     */
    private CategoryEntity category;
    private ListRedStateEntity rightIconEntity;
    /**
     * The list is kept by reference, not copied, so later edits by the caller appear here.
     */
    private List<String> newRightIconEntity;
    private int isEnterGuide;
    /**
     * allExposed and featureItem start false, and only their setters change them.
     */
    private boolean allExposed;
    private boolean featureItem;
    private int leftTagMaxSize;
    private int shortvideo;
    private int shpShape;
    /**
     * A long holds large millisecond values, and it stays 0 until setStayTime is called.
     */
    private long stayTime;

    public String getListPageType() {
        return listPageType;
    }

    public void setListPageType(String listPageType) {
        this.listPageType = listPageType;
    }

    public int getListPageEntryType() {
        return listPageEntryType;
    }

    public void setListPageEntryType(int listPageEntryType) {
        this.listPageEntryType = listPageEntryType;
    }

    public String getRecomJson() {
        return recomJson;
    }

    public void setRecomJson(String recomJson) {
        this.recomJson = recomJson;
    }

    public int getRoomCast() {
        return roomCast;
    }

    public void setRoomCast(int roomCast) {
        this.roomCast = roomCast;
    }

    public int getLiveCast() {
        return liveCast;
    }

    public void setLiveCast(int liveCast) {
        this.liveCast = liveCast;
    }

    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public void setCategory(CategoryEntity category) {
        this.category = category;
    }

    public ListRedStateEntity getRightIconEntity() {
        return rightIconEntity;
    }

    public void setRightIconEntity(ListRedStateEntity rightIconEntity) {
        this.rightIconEntity = rightIconEntity;
    }

    public void setNewRightIconEntity(List<String> newRightIconEntity) {
        this.newRightIconEntity = newRightIconEntity;
    }

    public void setIsEnterGuide(int isEnterGuide) {
        this.isEnterGuide = isEnterGuide;
    }

    public void setAllExposed(boolean allExposed) {
        this.allExposed = allExposed;
    }

    /**
     * Named getFeatureItem rather than isFeatureItem, it returns the flag as last set.
     */
    public boolean getFeatureItem() {
        return featureItem;
    }

    public void setFeatureItem(boolean featureItem) {
        this.featureItem = featureItem;
    }

    public int getLeftTagMaxSize() {
        return leftTagMaxSize;
    }

    public void setLeftTagMaxSize(int leftTagMaxSize) {
        this.leftTagMaxSize = leftTagMaxSize;
    }

    public int getShortvideo() {
        return shortvideo;
    }

    public void setShortvideo(int shortvideo) {
        this.shortvideo = shortvideo;
    }

    public void setShpShape(int shpShape) {
        this.shpShape = shpShape;
    }

    public long getStayTime() {
        return stayTime;
    }

    /** How long (ms) the tile was on screen, for the exposure duration report. */
    public void setStayTime(long stayTime) {
        this.stayTime = stayTime;
    }
}
