/*
 * Generic callback that delivers a parsed entity on success and nothing on failure.
 */
package com.zaltatro.fanxing.modul.absdressup.dressapi;

public interface DataCallback<T> {

    void onSuccess(T entity);

    void onFailure();
}
