/*
 * Keeps a play queue of Playable items in two lists: orderedItems in insertion order and
 * shuffledItems as a random permutation. position indexes orderedItems in modes 1 and 2 and
 * shuffledItems in mode 3, and current holds the item last chosen. Items whose canPlay is false
 * are filtered out on the way in, and playItem and setMode re-align position and current with the
 * active list. next, previous and resolveCurrent wrap or reshuffle at the ends and tell the
 * registered listener when the position passes the prefetch threshold. Membership and indexes rely
 * on T's equals.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.entity;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通用随机播放队列（泛型 + 接口 + 预取通知）
 */
public class PlayQueue<T extends Playable> {
    public static int NO_POSITION = -1;
    private List<T> orderedItems = new ArrayList<>();
    private List<T> shuffledItems = new ArrayList<>();
    /**
     * Index into the active list; setPosition writes it without a range check.
     */
    private int position;
    private int mode = 1; // 1 列表循环，2 单曲循环，3 随机
    private OnNearEndListener listener;
    /**
     * With deviation = size - position, a list of size 10 notifies at position 3 (7 < 8) but not
     * at position 2 (8 is not below 8).
     */
    private float prefetchRatio = 0.8f; // 剩余不足80%时触发预加载
    private T current; // 当前播放的元素

    public int getMode() {
        return mode;
    }

    public boolean hasMoved() {
        return position != 0;
    }

    public boolean isSingle(){
        return orderedItems.size() <= 1;
    }

    // 设置初始数据（正序）
    public void setData(List<T> items) {
        // Rebuilds both lists from scratch, dropping earlier shuffles and anything added by
        // addData or playItem.
        orderedItems.clear();
        List<T> forbidList = new ArrayList<>();
        for (T item : items) {
            if (!item.canPlay()) {
                forbidList.add(item);
            }
        }
        // removeAll edits the caller's list in place, so the list must be modifiable and it loses
        // its unplayable items too.
        items.removeAll(forbidList);
        orderedItems.addAll(items);
        shuffledItems.clear();
        shuffledItems.addAll(orderedItems);
        Collections.shuffle(shuffledItems);
        // In mode 3 current keeps its value even when the new data lacks it; only modes 1 and 2
        // clear it.
        if(mode == 3){
            if(shuffledItems.contains(current)){
                position = shuffledItems.indexOf(current);
            }else {
                position = 0;
            }
        }else if(mode == 1 || mode == 2){
            if(orderedItems.contains(current)){
                position = orderedItems.indexOf(current);
            }else {
                current = null;
                position = 0;
            }
        }

        Log.d("REQ_5412","setData =" + orderedItems.toString());
    }
    // 添加数据
    public void addData(List<T> items) {
        List<T> forbidList = new ArrayList<>();
        for (T item : items) {
            if (!item.canPlay()) {
                forbidList.add(item);
            }
        }
        items.removeAll(forbidList);
        // An item already present moves to the end; if current is gone, position is left
        // unchanged.
        if(mode == 1 || mode == 2){
            orderedItems.removeAll(items);
            orderedItems.addAll(items);
            if(orderedItems.contains(current)){
                position = orderedItems.indexOf(current);
            }
        }else if(mode == 3){
            // Everything up to position stays put and only the rest is reshuffled. For example,
            // shuffled [A,B,C,D] with position 1 and items [C,E] gives A,B followed by some order
            // of C,D,E, so position still points at B.
            List<T> prefix = new ArrayList<>();
            for (int i = 0; i <= position; i++)
                if (i < shuffledItems.size()) {
                    prefix .add(shuffledItems.get(i));
                }

            orderedItems.removeAll(items);
            orderedItems.addAll(items);

            shuffledItems.removeAll(prefix);
            shuffledItems.removeAll(items);

            List<T> tail = new ArrayList<>(items);
            // An added item already in the prefix is not repeated in the tail.
            tail.removeAll(prefix);
            shuffledItems.addAll(tail);
            Collections.shuffle(shuffledItems);
            shuffledItems.addAll(0,prefix);
            Log.d("REQ_5412","addData RANDOM =" +shuffledItems.toString());
        }
    }

    /**
     * An unplayable item is ignored, leaving current and position as they were.
     */
    public void playItem(T currentPlayItem) {
        if(!currentPlayItem.canPlay()){
            return;
        }
        if(mode == 1 || mode == 2){
            if(orderedItems.contains(currentPlayItem)){
                position = orderedItems.indexOf(currentPlayItem);
            }else {
                // An unknown item goes to the head, shifting every other index by one.
                orderedItems.add(0,currentPlayItem);
                position = 0;
            }
            Log.d("REQ_5412","CYCLE OR SINGLE =" +orderedItems.toString());
            current = currentPlayItem;
        }else if(mode == 3){
            // Builds a fresh shuffle with the chosen item first at position 0, so next continues
            // in a new random order after it.
            if(orderedItems.contains(currentPlayItem)){
                shuffledItems.clear();
                shuffledItems.addAll(orderedItems);
                shuffledItems.remove(currentPlayItem);
                Collections.shuffle(shuffledItems);
                shuffledItems.add(0,currentPlayItem);
                position = 0;
            }else {
                shuffledItems.clear();
                shuffledItems.addAll(orderedItems);
                Collections.shuffle(shuffledItems);
                orderedItems.add(0,currentPlayItem);
                shuffledItems.add(0,currentPlayItem);
                position = 0;
            }
            current = currentPlayItem;
            Log.d("REQ_5412","RANDOM =" + shuffledItems.toString());
        }
    }

    // 当前播放的元素
    public T getCurrent() {
        return current;
    }

    public void setPosition(int index){
        this.position = index;
    }

    // 切换模式
    public void setMode(int mode) {
        if(this.mode == mode){
            return;
        }
        this.mode = mode;
        // Mode 3 reshuffles with current moved to the front. Modes 1 and 2 empty shuffledItems and
        // point position at current, or at 0 if it is absent. Other values change mode only.
        if(mode == 3){
            shuffledItems.clear();
            shuffledItems.addAll(orderedItems);
            Collections.shuffle(shuffledItems);
            if(current != null){
                shuffledItems.remove(current);
                shuffledItems.add(0,current);
            }
            position = 0;
        }else if(mode == 1){
            shuffledItems.clear();
            if(orderedItems.contains(current)){
                position = orderedItems.indexOf(current);
            }else {
                position = 0;
            }
        }else if(mode == 2){
            if(orderedItems.contains(current)){
                position = orderedItems.indexOf(current);
            }else {
                position = 0;
            }
            shuffledItems.clear();
        }
    }

    // 切换上一首
    public T previous() {
        if(mode == 3){
            // Clamped at 0, so previous at the start stays on the first item; with an empty list
            // current keeps its old value.
            position = Math.max(--position,0);
            if(shuffledItems.size() > position ){
                current = shuffledItems.get(position);
            }else {
                Collections.shuffle(shuffledItems);
                position = 0;
                if(shuffledItems.size() > 0){
                    current = shuffledItems.get(position);
                }
            }
            // 检查是否需要预加载
            int size = shuffledItems.size();
            int deviation = size - position;
            // Checked on every step, so the listener may fire repeatedly; an empty list never
            // triggers it, since 0 < 0 is false.
            if ( deviation < size * prefetchRatio) {
                notifyNearEnd();
            }
        }else {
            if(mode == 1 || mode == 2){
                position = Math.max(--position,0);
                if(orderedItems.size() > position ){
                    current = orderedItems.get(position);
                }else {
                    position = 0;
                    if(orderedItems.size() > 0){
                        current = orderedItems.get(position);
                    }
                }
                int size = orderedItems.size();
                int deviation = size - position;
                // 检查是否需要预加载
                if ( deviation < size * prefetchRatio) {
                    notifyNearEnd();
                }
            }
        }
        return current;
    }

    // 切换下一首
    public T next() {
        if(mode == 3){
            // Past the last index, mode 3 reshuffles and restarts at 0 while modes 1 and 2 wrap.
            // For example, with 3 items at position 2, position 3 is not below size 3, so it
            // resets to 0 and the first item is returned. Any other mode returns current
            // unchanged.
            position = Math.max(++position,0);
            if(shuffledItems.size() > position ){
                current = shuffledItems.get(position);
            }else {
                Collections.shuffle(shuffledItems);
                position = 0;
                if(shuffledItems.size() > 0){
                    current = shuffledItems.get(position);
                }
            }
            // 检查是否需要预加载
            int size = shuffledItems.size();
            int deviation = size - position;
            if ( deviation < size * prefetchRatio) {
                notifyNearEnd();
            }
        }else {
            if(mode == 1 || mode == 2){
                position = Math.max(++position,0);
                if(orderedItems.size() > position ){
                    current = orderedItems.get(position);
                }else {
                    position = 0;
                    if(orderedItems.size() > 0){
                        current = orderedItems.get(position);
                    }
                }
                int size = orderedItems.size();
                int deviation = size - position;
                // 检查是否需要预加载
                if ( deviation < size * prefetchRatio) {
                    notifyNearEnd();
                }
            }
        }
        return current;
    }

    // 切换下一首，单曲循环时保持当前元素
    public T resolveCurrent() {
        // Steps like next in modes 1 and 3; mode 2 does not advance and only fills current when it
        // is null.
        if(mode == 3){
            position = Math.max(++position,0);
            if(shuffledItems.size() > position ){
                current = shuffledItems.get(position);
            }else {
                Collections.shuffle(shuffledItems);
                position = 0;
                if(shuffledItems.size() > 0){
                    current = shuffledItems.get(position);
                }
            }
            // 检查是否需要预加载
            int size = shuffledItems.size();
            int deviation = size - position;
            if ( deviation < size * prefetchRatio) {
                notifyNearEnd();
            }
        }else if(mode == 1){
            position = Math.max(++position,0);
            if(orderedItems.size() > position ){
                current = orderedItems.get(position);
            }else {
                position = 0;
                if(orderedItems.size() > 0){
                    current = orderedItems.get(position);
                }
            }
            int size = orderedItems.size();
            int deviation = size - position;
            // 检查是否需要预加载
            if ( deviation < size * prefetchRatio) {
                notifyNearEnd();
            }
        }else if(mode == 2){
            if(current == null){
                //单曲循环没有就加载列表第一首，有就直接加载这首
                if(position > 0 && position < orderedItems.size()){
                    current = orderedItems.get(position);
                }else {
                    position = 0;
                    if(orderedItems.size() > 0){
                        current = orderedItems.get(0);
                    }
                }
            }
        }
        return current;
    }

    // 非单曲循环时清除当前元素
    public void resetCurrent() {
        // Mode 2 keeps current so resolveCurrent replays it.
        if (mode != 2) {
            current = null;
        }
    }

    // 单曲循环清除当前元素，随机模式重新打乱
    public void reset() {
        // Mode 3 reshuffles without touching position, so the same index now names another item;
        // mode 1 is left as it is.
        if(mode == 2){
            current = null;
        }else if(mode == 3){
            shuffledItems.clear();
            shuffledItems.addAll(orderedItems);
            Collections.shuffle(shuffledItems);
        }
    }

    // 触发预加载回调
    private void notifyNearEnd() {
        // With no listener set, near-end checks do nothing.
        if (listener != null) {
            listener.onNearEnd();
        }
    }

    // 注册监听
    public void setListener(OnNearEndListener listener) {
        this.listener = listener;
    }

    public interface OnNearEndListener {
        void onNearEnd(); // 队列即将结束
    }

}
