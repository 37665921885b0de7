package com.zaltatro.fanxing.common.base.stub;

import android.content.Context;

/**
 * init and onElapsed do nothing; the single instance is built when the class loads.
 */
public class StubManager {

    private static final StubManager INSTANCE = new StubManager();

    public static StubManager getInstance(){
        return INSTANCE;
    }

    public void init(Context context){
    }

    public void onElapsed(long elapsed){

    }

}
