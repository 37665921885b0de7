/*
 * Mutable state for one room list: paging (page number or cursor, total), load flags (finished,
 * first load, refreshing, more pages, empty, error), and attributes of the room a card opens. No
 * setter validates its input or changes any other field. For example, setEmpty(true) leaves
 * hasMore as it was, and setRefreshing(false) does not mark the list loaded. Nothing is
 * synchronized, so one instance should be updated from a single thread.
 */
package com.zaltatro.fanxing.core.modul.livehall.entity;

/**
 * 房间列表状态管理
 */

public class ListState {

    /** 列表是否刷新完成 **/
    private boolean finished;

    /** 列表是否首次加载结束 **/
    private boolean loaded;

    /** 列表是否正在刷新 **/
    private boolean refreshing;

    /** 是否还有下一页 **/
    private boolean hasMore;

    /** 是否数据为空 **/
    private boolean empty;

    /** 加载网络错误 **/
    private boolean error;

    /** 拉取数据的页数 **/
    private int page;

    /** 拉取数据的游标 **/
    private String cursor;

    /**
     * total starts at 0 and page at 0 by field default; cursor starts as null until setCursor is
     * called.
     */
    private int total = 0;


    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    // The room a list card enters: its states, which the room page reads (PK, time machine, games),
    // the card's tag and the entry it came from.

    private boolean pk;
    /**
     * timeMachine and timeMachineType are set separately; clearing the flag leaves the type value
     * in place.
     */
    private boolean timeMachine;
    private int timeMachineType;
    private boolean drawAndGuess;
    private boolean singAndGuess;
    /**
     * fromBigCard, tagName and enterSource are stored without checks; tagName stays null until
     * set.
     */
    private boolean fromBigCard;
    private String tagName;
    private int enterSource;

    public boolean isPk() {
        return pk;
    }

    public void setPk(boolean pk) {
        this.pk = pk;
    }

    public boolean isTimeMachine() {
        return timeMachine;
    }

    public void setTimeMachine(boolean timeMachine) {
        this.timeMachine = timeMachine;
    }

    public int getTimeMachineType() {
        return timeMachineType;
    }

    public void setTimeMachineType(int timeMachineType) {
        this.timeMachineType = timeMachineType;
    }

    public boolean isDrawAndGuess() {
        return drawAndGuess;
    }

    public void setDrawAndGuess(boolean drawAndGuess) {
        this.drawAndGuess = drawAndGuess;
    }

    public boolean isSingAndGuess() {
        return singAndGuess;
    }

    public void setSingAndGuess(boolean singAndGuess) {
        this.singAndGuess = singAndGuess;
    }

    public boolean isFromBigCard() {
        return fromBigCard;
    }

    public void setFromBigCard(boolean fromBigCard) {
        this.fromBigCard = fromBigCard;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getEnterSource() {
        return enterSource;
    }

    public void setEnterSource(int enterSource) {
        this.enterSource = enterSource;
    }
}
