/*
 * Holds delegates in insertion order and skips any that equals says is already present.
 * getDelegates hands out the backing list itself, so additions made through it skip that check.
 */
package com.zaltatro.fanxing.modul.dynamics.delegate;

import java.util.ArrayList;
import java.util.List;

public class DynamicsDelegateList {
    protected List<DynamicsBaseDelegate> delegates = new ArrayList<>();

    public DynamicsDelegateList() {

    }

    public void add(DynamicsBaseDelegate delegate) {
        if (delegates.contains(delegate) == false) {
            delegates.add(delegate);
        }

    }

    public List<DynamicsBaseDelegate> getDelegates() {
        return delegates;
    }



}
