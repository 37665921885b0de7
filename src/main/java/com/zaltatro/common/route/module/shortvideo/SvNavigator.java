/*
 * Maps page names to classes and starts them with Intents. A single lazily built instance holds
 * the map. register must run before findPage, navigate or navigateForResult can resolve a name,
 * and fragment pages also need the container registered under SVFragContainerActivity.
 */
package com.zaltatro.common.route.module.shortvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;

public class SvNavigator {

    private final HashMap<String, Class> routes = new HashMap<>();

    private static class SvNavigatorHolder {
        private static final SvNavigator instance = new SvNavigator();
    }

    private SvNavigator() {
    }

    public static SvNavigator getInstance() {
        return SvNavigatorHolder.instance;
    }

    public void register(String name, Class clazz) {
        if (clazz == null || TextUtils.isEmpty(name)) {
            return;
        }
        // The key is the name behind a fixed prefix, and findPage adds the same prefix, so callers
        // register and look up by bare name. A repeated name replaces the earlier class; a null
        // class or an empty name is ignored.
        String key = "scheme://sv_navigation//" + name;
        routes.put(key, clazz);

    }

    public Class findPage(String name) {
        String key = "scheme://sv_navigation//" + name;
        Class clazz = routes.get(key);
        return clazz;
    }

    public void navigate(Context context, String name) {
        navigate(context, name, null);
    }

    public void navigate(Context context, String name, Bundle args) {
        final Class targetClass = findPage(name);
        // An unregistered name is a silent no-op: nothing is started and no error is reported.
        if (targetClass == null) {
            return;
        }
        final Intent intent = new Intent(context, targetClass);
        if (args != null) {
            intent.putExtras(args);
        }
        // Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
        // without it startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    public Intent createFragmentIntent(Context context, Class targetClass, String title, Bundle args) {
        // SVFragContainerActivity must already be registered. The fragment class name and title
        // are added after args, so they override keys of the same name in args.
        final Class containerClass = routes.get("scheme://sv_navigation//SVFragContainerActivity");
        final Intent intent = new Intent(context, containerClass);
        if (args != null) {
            intent.putExtras(args);
        }
        intent.putExtra("KEY_FRAG_CLASS", targetClass.getName());
        intent.putExtra("KEY_FRAG_TITLE", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public void navigateForResult(final Activity activity, final String name, Bundle args, int requestCode) {
        final Class targetClass = findPage(name);
        if (targetClass == null) {
            return;
        }
        // The class registered under name is sent as the fragment class inside the container, with
        // an empty title.
        final Intent intent = createFragmentIntent(activity, targetClass, "", args);
        activity.startActivityForResult(intent, requestCode);
    }

}
