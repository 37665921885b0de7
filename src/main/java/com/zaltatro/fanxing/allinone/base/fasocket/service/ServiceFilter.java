/*
 * Filter that SocketServiceImpl.connect places at the head of each channel's filter list. On any
 * state change, it asks the service to close the session's channel, then passes the event on
 * through FilterAdapter.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.service;

import com.zaltatro.fanxing.allinone.base.fasocket.service.session.SocketSession;
import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.filter.Filter;
import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.filter.FilterAdapter;

public class ServiceFilter extends FilterAdapter {

    @Override
    public void filterStateChanged(Filter.FilterContext context, SocketSession session, int from) {
        // closeWithContext acts only if this session still owns its node's channel, so an event
        // from a replaced channel closes nothing.
        SocketServiceImpl.getInstance().closeWithContext(session);
        super.filterStateChanged(context, session, from);
    }
}
