/*
 * Keeps two indexes: listenersByCmd answers getListeners, and cmdsByListener records each
 * listener's ids so unregister can reach every list holding it. Each register call reloads the
 * ignored command ids from AppConfig2 and skips those ids. Per-command lists are
 * CopyOnWriteArrayLists, so iterating one returned by getListeners sees a snapshot even if
 * registrations change during dispatch.
 */
package com.zaltatro.fanxing.allinone.common.socket.common.registry;

import android.util.SparseArray;

import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.socket.listener.Listener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class SubscriptionRegistry implements ListenerRegistry {
    /**
     * Static, so every instance shares the ignored list that the most recent register call loaded.
     */
    private static ArrayList<String> ignoredCmds = new ArrayList<String>();
    private SparseArray<List<Listener>> listenersByCmd = new SparseArray<List<Listener>>();
    private Map<Listener, HashSet<Integer>> cmdsByListener = new HashMap<Listener, HashSet<Integer>>();


    public SubscriptionRegistry() {
    }

    @Override
    public List<Listener> getListeners(int cmd) {
        // Returns null when nothing was ever registered for cmd, and the live list otherwise,
        // which may be empty after unregister.
        List<Listener> list = listenersByCmd.get(cmd);
        return list;
    }

    @Override
    public void register(Listener listener, int... cmds) {
        if (cmds == null || cmds.length <= 0) {
            return;
        }

        if (ignoredCmds != null) {
            ignoredCmds.clear();
        }
        ignoredCmds = AppConfig2.getIgnoredCmds();


        for (int cmd : cmds) {
            // Ignored ids are stored as strings, so cmd 601 matches the entry "601".
            if(ignoredCmds.contains(String.valueOf(cmd))) {
                continue;
            }
            List<Listener> list = listenersByCmd.get(cmd);
            if (list == null) {
                list = new CopyOnWriteArrayList<Listener>();
                listenersByCmd.put(cmd, list);
            }
            // A listener is added at most once per command, even if registered for it repeatedly.
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }

        // Every requested id is recorded here, including ignored ones; unregister copes because it
        // skips ids with no list.
        if (cmdsByListener.get(listener) == null) {
            cmdsByListener.put(listener, new HashSet<Integer>());
        }
        Set<Integer> originalCmds = cmdsByListener.get(listener);
        for (int cmd : cmds) {
            originalCmds.add(cmd);
        }

	}

    @Override
    public void unregister(Listener listener) {
        // Removing the map entry first means the listener is fully forgotten. Emptied per-command
        // lists stay in listenersByCmd.
        Set<Integer> cmds = cmdsByListener.remove(listener);
        if (cmds != null && cmds.size() > 0) {
            for (Integer cmd : cmds) {
                List<Listener> list = listenersByCmd.get(cmd);
                if (list != null) {
                    list.remove(listener);
                }
            }
        }
	}

    @Override
    public void clear() {
        // The ignored id list is left untouched.
        listenersByCmd.clear();
        cmdsByListener.clear();
	}

}
