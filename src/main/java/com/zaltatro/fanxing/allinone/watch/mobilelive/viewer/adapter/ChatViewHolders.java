package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter;

import android.support.v7.widget.RecyclerView;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback.MobileSocketListener;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 公屏列表的 Adapter 基类：持有公屏消息，消息的增删改在这里完成并通知列表；
 * 每类消息用哪个 ViewHolder 由子类决定。
 */
public abstract class ChatViewHolders extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final List<MobileSocketEntity> data = new ArrayList<>();
    /** 行内按钮（榜单详情、小游戏、小程序邀请）的点击交给公屏的宿主 */
    protected MobileSocketListener.MessageListener<MobileSocketEntity> messageListener;

    protected ChatViewHolders(List<MobileSocketEntity> messages) {
        if (messages != null) {
            data.addAll(messages);
        }
    }

    public void setMessageListener(MobileSocketListener.MessageListener<MobileSocketEntity> listener) {
        this.messageListener = listener;
    }

    public List<MobileSocketEntity> getData() {
        return data;
    }

    public MobileSocketEntity getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** 单独插入一条（队首消息），放在列表末尾 */
    public void insertMessage(MobileSocketEntity entity) {
        if (entity == null) {
            return;
        }
        data.add(entity);
        notifyItemInserted(data.size() - 1);
    }

    /**
     * Appends the messages in the given order. allowScroll and chatCount are the delegate's scroll
     * state; the delegate itself scrolls the list afterwards.
     */
    public void appendMessages(List<MobileSocketEntity> list, boolean allowScroll, int chatCount) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = data.size();
        for (MobileSocketEntity entity : list) {
            if (entity != null) {
                data.add(entity);
            }
        }
        notifyItemRangeInserted(start, data.size() - start);
    }

    /** 历史公屏与缓存的实时消息一起加入 */
    public void addData(List<MobileSocketEntity> list, boolean allowScroll, int chatCount) {
        appendMessages(list, allowScroll, chatCount);
    }

    public void removeMessage(MobileSocketEntity entity) {
        int index = data.indexOf(entity);
        if (index >= 0) {
            data.remove(index);
            notifyItemRemoved(index);
        }
    }

    /** 消息内容变了（如倒计时、状态），只刷新它所在的那一行 */
    public void updateMessage(MobileSocketEntity entity) {
        int index = data.indexOf(entity);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    /** 回到前台时按当前状态重绘可见行 */
    public void onResume() {
        notifyDataSetChanged();
    }

    /** 离开房间：清空公屏 */
    public void release() {
        data.clear();
        notifyDataSetChanged();
    }
}
