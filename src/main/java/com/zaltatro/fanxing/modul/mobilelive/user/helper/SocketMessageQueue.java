/*
 * Feeds socket entities to a LiveSocketMessageAdapter through the given Handler. At most one
 * message per cmd stays shown: each arrival first removes any earlier entity with the same cmd
 * from both the list and the adapter, then adds itself to both. post runs addEntity on the
 * handler's thread, so list changes happen there, whereas clear runs on the caller's thread.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.helper;

import android.content.Context;
import android.os.Handler;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.LiveSocketMessageAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SocketMessageQueue {
    private Context context;
    private LiveSocketMessageAdapter adapter;

    private final Handler handler;
    private final List<MobileSocketEntity> entities = new ArrayList<>();

    public SocketMessageQueue(Context context, LiveSocketMessageAdapter adapter,
                              Handler handler){
        this.context = context;
        this.handler = handler;
        this.adapter = adapter;
    }

    public void clear(){
        // This drops every pending callback and message on the handler, not only the ones posted
        // here. Messages the adapter already shows are left in place.
        handler.removeCallbacksAndMessages(null);
        entities.clear();
    }

    /**
     * A null entity is still posted, but it is ignored when the post runs.
     */
    public void post(final MobileSocketEntity entity){
        handler.post(new Runnable() {
            @Override
            public void run() {
                addEntity(entity);
            }
        });
    }

    private void addEntity(MobileSocketEntity entity){
        if(entity == null){
            return;
        }
        // Removal runs before adding, so the adapter never shows two entities with the same cmd at
        // once.
        removeDuplicates(entity);
        adapter.addMessage(entity);
        entities.add(entity);
    }

    private void removeDuplicates(MobileSocketEntity entity){
        if(entity == null){
            return;
        }
        final Iterator<MobileSocketEntity> ite = entities.iterator();
        while(ite.hasNext()){
            final MobileSocketEntity existed = ite.next();
            // cmd is compared with ==, and every match is removed, not just the first.
            if(existed.cmd == entity.cmd){
                //直接替换
                adapter.removeMessage(existed);
                ite.remove();
            }
        }
    }
}
