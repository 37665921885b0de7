/*
 * Supplies the list of selected items the playlist works over.
 */
package com.zaltatro.fanxing.modul.playlist;

import java.util.List;

public interface SelectedItemsProvider {

	List<SelectedItem> getItems();
}
