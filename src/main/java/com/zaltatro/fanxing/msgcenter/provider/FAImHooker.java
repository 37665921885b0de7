/*
 * Gets the message center factory at run time by reflection: it loads IFAImProvider by name, calls
 * its getFactory and casts the result. Any failure is swallowed and yields null.
 */
package com.zaltatro.fanxing.msgcenter.provider;

import java.lang.reflect.Method;

import com.zaltatro.fanxing.allinone.watch.msgcenter.MsgCenterManager;

public class FAImHooker {

    public static MsgCenterManager.Factory createFactory() {
        try {
            Class<?> clazz = Class.forName("com.zaltatro.fanxing.allinone.provider.IFAImProvider");
            Method getFactoryMethod = clazz.getDeclaredMethod("getFactory");
            // invoke with a null target works only for a static method; otherwise it throws and
            // the method returns null.
            Object factory = getFactoryMethod.invoke(null);
            return (MsgCenterManager.Factory)factory;
        }catch (Exception e){
        }
        return null;
    }
}
