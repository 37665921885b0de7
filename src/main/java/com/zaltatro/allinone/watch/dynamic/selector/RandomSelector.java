/*
 * Picks a random playable position among the visible rows and avoids repeats until every playable
 * row has had a turn. Each call rebuilds the playable list from firstVisible to lastVisible and
 * prefers positions not yet tracked. When all of them are tracked, the positions still marked
 * selected are forgotten and a new round starts. setSelected can only change positions that are
 * already tracked, and reset forgets all of them.
 */
package com.zaltatro.allinone.watch.dynamic.selector;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;

import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomSelector extends SelectorBase {

    /**
     * Maps a position to its mark: true means it was picked, false means it is still tracked but
     * was marked unselected through setSelected.
     */
    private final SparseBooleanArray selectedPositions = new SparseBooleanArray(0);
    /**
     * Both scratch lists are reused across calls and cleared at the start of each select.
     */
    private final List<Integer> unselectedCandidates = new ArrayList<>();
    private final List<Integer> selectableItems = new ArrayList<>();
    private final Random random = new Random();

    @Override
    public int select(RecyclerView recyclerView, int firstVisible, int lastVisible) {
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return -1;
        }

        final RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        selectableItems.clear();
        unselectedCandidates.clear();

        // The range includes both ends; if firstVisible is greater than lastVisible, nothing is
        // added and the method returns -1.
        for (int i = firstVisible; i <= lastVisible; i++) {
            if (isItemPlayable(lm, i)) {
                selectableItems.add(i);
            }
        }

        if (CollectionUtils.isEmpty(selectableItems)) {
            return -1;
        }

        for (Integer id : selectableItems) {
            if (selectedPositions.indexOfKey(id) < 0) {
                unselectedCandidates.add(id);
            }
        }



        // Example: playable rows 3, 5 and 6 with the map {3:true, 5:true, 6:true}. No row is
        // untracked, so all three marks are removed and the pick comes from 3, 5 and 6 again. If
        // every tracked mark is false instead, the method returns -1 until setSelected or reset
        // changes the map.
        if (CollectionUtils.isEmpty(unselectedCandidates)) {
            if (isNoneSelected()) {
                return -1;
            }
            removeSelected();
            int index = pickRandom(selectableItems);
            if (index >= 0) {
                selectedPositions.put(index, true);
            }
            return index;
        } else {
            int index = pickRandom(unselectedCandidates);
            if (index >= 0) {
                selectedPositions.put(index, true);
            }
            return index;
        }
    }

    // Forgets every tracked position that is still marked as selected
    private void removeSelected() {
        int count = selectedPositions.size();
        if (count == 0) {
            return;
        }

        // Keys are collected before anything is deleted, because deleting inside the index loop
        // would shift keyAt positions and skip entries.
        List<Integer> selectedList = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            int key = selectedPositions.keyAt(i);
            // The default true is never used here, since the key comes from keyAt and is always
            // present.
            if (selectedPositions.get(key, true)) {
                selectedList.add(key);
            }
        }

        for (Integer id : selectedList) {
            selectedPositions.delete(id);
        }
    }

    // True only when positions are tracked and all of them are marked unselected
    private boolean isNoneSelected() {
        int count = selectedPositions.size();
        if (count == 0) {
            return false;
        }

        for (int i = 0; i < count; i++) {
            int key = selectedPositions.keyAt(i);
            if (selectedPositions.get(key, true)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Callers pass only non-empty lists, because nextInt throws for a bound of zero.
     */
    private int pickRandom(List<Integer> candidates) {
        int size = candidates.size();
        int randomIndex = random.nextInt(size);
        if (randomIndex >= 0 && randomIndex < size) {
            return candidates.get(randomIndex);
        }
        return -1;
    }

    @Override
    public void reset() {
        selectedPositions.clear();
    }

    @Override
    public boolean isRandom() {
        return true;
    }

    @Override
    public boolean isPersistent() {
        return false;
    }

    @Override
    public void setSelected(int position, boolean selected) {
        // Positions that are not tracked are ignored, so this call cannot add a new entry.
        int index = selectedPositions.indexOfKey(position);
        if (index >= 0) {
            selectedPositions.put(position, selected);
        }
    }
}
