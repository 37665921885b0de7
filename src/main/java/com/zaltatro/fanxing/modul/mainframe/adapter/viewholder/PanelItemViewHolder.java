/*
 * A marker type with no methods; implementing it adds no behaviour.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter.viewholder;

public interface PanelItemViewHolder {
}
