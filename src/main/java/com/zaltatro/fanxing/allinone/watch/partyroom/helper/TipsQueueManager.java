/*
 * Queues tip types and shows them one at a time: addTip and onTipsDismissed call showNextTip,
 * which starts a 3.5 s CountdownTimer that polls the head of the queue and posts it to EventBus2
 * as a TipsShowEvent. The tipShowing flag is set when a timer starts and cleared by onFinish,
 * onTipsDismissed or reset, and it stops a second timer from starting while one runs.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.helper;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.CountdownTimer;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.TipsShowEvent;

import java.util.PriorityQueue;

public class TipsQueueManager {

    /**
     * The queue orders by Integer value, so with types 4 and 2 queued, 2 is posted first whatever
     * the order they were added in.
     */
    private volatile PriorityQueue<Integer> tipQueue = new PriorityQueue<>();
    private boolean tipShowing;

    static TipsQueueManager instance;
    public static TipsQueueManager getInstance(){
        if(instance==null){
            instance = new TipsQueueManager();
        }
        return instance;
    }

    public void addTip(int type){
        tipQueue.add(type);
        showNextTip();
    }

    public void reset(){
        if(timer!=null) timer.cancel();
        tipShowing=false;
        if(tipQueue!=null) tipQueue.clear();
    }

    /** The tip on screen was closed: the next one in the queue follows. */
    public void onTipsDismissed() {
        tipShowing = false;
        showNextTip();
    }

    CountdownTimer timer;
    public void showNextTip(){
        if(timer!=null&&!tipShowing){
            timer.cancel();
            tipShowing=false;
        }
        if(tipQueue==null||tipQueue.size()==0){
            return;
        }
        if(tipShowing){
            return;
        }
        // Ticks every 1 ms. onFinish does not call showNextTip, so tips still queued wait for the
        // next addTip or onTipsDismissed.
        timer = new CountdownTimer(3500,1) {

            boolean tipTriggered;

            // posts the head of the queue once, 500 ms after the timer starts
            @Override
            public void onTick(long millisUntilFinished) {
                if(millisUntilFinished<3000&&!tipTriggered){
                    int tip = tipQueue.poll();
                    tipTriggered=true;
                    EventBus2.getInstance().post(new TipsShowEvent(tip));
                }
            }

            @Override
            public void onFinish() {
                tipShowing=false;
                tipTriggered=false;
            }
        };
        tipShowing=true;
        timer.start();

    }

}
