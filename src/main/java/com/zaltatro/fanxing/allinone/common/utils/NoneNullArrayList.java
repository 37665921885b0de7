/*
 * An ArrayList that silently drops nulls. Both add overloads skip null, and addAll routes each
 * element through add, so the copy constructor filters too. addAll returns true only if at least
 * one non-null element went in.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 不收 null 的列表：加入 null 时忽略
 */
public class NoneNullArrayList<E> extends ArrayList<E> {

    public NoneNullArrayList() {
    }

    public NoneNullArrayList(Collection<? extends E> items) {
        if (items != null) {
            addAll(items);
        }
    }

    @Override
    public boolean add(E e) {
        return e != null && super.add(e);
    }

    @Override
    public void add(int index, E e) {
        if (e != null) {
            super.add(index, e);
        }
    }

    @Override
    public boolean addAll(Collection<? extends E> items) {
        boolean changed = false;
        if (items != null) {
            for (E e : items) {
                changed |= add(e);
            }
        }
        return changed;
    }
}
