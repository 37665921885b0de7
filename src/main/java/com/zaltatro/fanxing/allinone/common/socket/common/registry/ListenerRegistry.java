/*
 * Contract for mapping command ids to listeners. One register call can subscribe a listener to
 * several ids, and unregister removes it from all of them.
 */
package com.zaltatro.fanxing.allinone.common.socket.common.registry;

import com.zaltatro.fanxing.allinone.common.socket.listener.Listener;

import java.util.List;

public interface ListenerRegistry {
	List<Listener> getListeners(int cmd);

	void register(Listener listener, int... cmds);

	void unregister(Listener listener);

	void clear();
}
