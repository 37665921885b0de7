/*
 * Drives MsgCenterAdapter by hand, without a layout pass: one title row is set, the holder for its
 * view type is created and bound, and its action view is clicked. Two listeners append tags to one
 * shared list, so the final check covers both that each fired and the order in which they fired. A
 * last check feeds a view type the adapter does not recognise.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.adapter;

import android.app.Application;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.BaseRecyclerAdapter;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder.DoubleTextHolder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder.EmptyMsgHolder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.RecommendTitleEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The message list makes each row's holder from the row's type, and a tap on a row reaches both
 * the page's "item clicked" listener and its chat listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsgCenterAdapterTest {

    @Test
    public void aRowGetsTheHolderOfItsTypeAndItsTapReachesTheChatListener() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The same RecyclerView is later passed as the parent to onCreateViewHolder.
        MsgCenterAdapter adapter = new MsgCenterAdapter(context, recyclerView);
        // Both listeners write here, so the list's order is the order in which the adapter called
        // them.
        final List<String> heard = new ArrayList<>();
        adapter.setOnItemClickedListener(new BaseRecyclerAdapter.LifecycleListener() {
            @Override
            public void onItemClick(View view, int position) {
                heard.add("clicked");
            }
        });
        adapter.setChatClickListener(new BaseRecyclerAdapter.LifecycleListener() {
            @Override
            public void onItemClick(View view, int position) {
                heard.add("chat");
            }
        });
        // One entity makes position 0 the only row, and that row's view type is what selects
        // DoubleTextHolder.
        adapter.setItems(Arrays.asList(new RecommendTitleEntity("推荐", "不再推荐")));

        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(recyclerView, adapter.getItemViewType(0));
        assertTrue(holder instanceof DoubleTextHolder);
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.msg_center_action).performClick();
        // Exact list equality: a missing call, a second call or the chat listener firing first all
        // fail here.
        assertEquals(Arrays.asList("clicked", "chat"), heard);

        // An unknown type renders as an empty row instead of failing.
        assertTrue(adapter.onCreateViewHolder(recyclerView, 99) instanceof EmptyMsgHolder);
    }
}
