/*
 * Callbacks that a list item holder receives on bind, attach and detach.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter.viewholder;

public interface AttachAwareViewHolder {
    void onBindView();

    void onViewHolderAttach();

    void onViewHolderDetach();
}
