/*
 * Hands out addresses from a list one at a time, moving an index forward on each getAddress and
 * never back except through reset. isConnected reports whether an enabled cursor still has an
 * entry after the current one.
 */
package com.zaltatro.fanxing.allinone.common.socket.common.cursor;

import com.zaltatro.fanxing.allinone.base.fasocket.service.address.AddressConnector;
import com.zaltatro.fanxing.allinone.base.fasocket.service.address.Address2;

import java.util.List;

/**
 * 请求游标管理，用于维护一个待请求到的游标序列，负责下一请求目标的游标提供<br>
 * 特别注意：游标暂不支持回退操作，使用时请注意！！！
 *
 */
public abstract class RequestCursor implements AddressConnector {

    protected List<Address2> requests;
    /**
     * The index of the entry last handed out. reset sets it to -1 so that the next getAddress
     * returns index 0.
     */
    protected int position;
    protected boolean enabled = true;

    /**
     * 获取请求地址，实现位置移动
     *
     * @return 返回请求项或null
     */
    @Override
    public synchronized Address2 getAddress() {
        // The index moves before the read. Once it is past the end, each call keeps moving it and
        // returns null.
        position++;
        return this.currentRequest();
    }

    /**
     * 获取当前请求，仅获取，无位置移动
     *
     * @return 当前请求项或null
     */
    public synchronized Address2 currentRequest() {
        if (position < 0) {
            return null;
        }

        if (requests == null || requests.size() <= 0) {
            return null;
        }

        if (position >= requests.size()) {
            return null;
        }

        return requests.get(position);
    }

    @Override
    public synchronized boolean isConnected() {
        return requests != null && !requests.isEmpty()
                && !isLastRequest() && enabled;
    }

    @Override
    public synchronized boolean isReady() {
        return enabled;
    }

    protected synchronized boolean isLastRequest() {
        // With 3 entries, position 2 counts as the last one, and -1 never does. This reads
        // requests.size(), so requests must be non-null first, as isConnected checks.
        return position != -1
                && position >= requests.size() - 1;
    }


    //重置游标，下次获取从首项开始
    protected synchronized void reset() {
        this.position = -1;
    }


}
