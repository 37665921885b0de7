/*
 * Shows short text prompts through Android Toast. Every static show-style overload resolves its
 * text, either directly or from a string resource through text, and passes it to showInternal.
 * showInternal drops empty calls and calls on finishing Activities; then, on the main thread, it
 * cancels the previous toast kept in the static current field, builds a new one with build and
 * shows it. Instances from make, makeCustom or create wrap one prebuilt Toast, and their show also
 * updates current, so static and instance prompts replace each other. showWithAction also posts a
 * callback timed to the toast's length.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 应用内的提示条。静态方法显示一条提示并替换上一条；各名字的重载都走同一个实现：
 * duration 为 Toast 时长（1 为长，其余为短），style 为 1 时居中显示，icon 为文字左侧的图标资源。
 * 实例由 make / makeCustom / create 创建，可以重复显示与取消。
 */
public class FxToast {

    /**
     * The last toast shown, set by showInternal on the main thread and by an instance's show on
     * whatever thread calls it. The next show cancels it, and only cancel(Context) sets it back to
     * null.
     */
    private static Toast current;
    /**
     * Handler bound to the main looper. It runs shows posted from other threads, the delayed
     * actions of showWithAction, and each instance's hideTask timer.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The Toast built once by make, makeCustom or create. It stays null for an instance made with
     * the public no-argument constructor, whose show and setGravity then do nothing.
     */
    private Toast toast;
    /**
     * An estimate set by show and cleared by hideTask or cancel; it is not read back from the
     * system.
     */
    private boolean showing;
    /**
     * Posted by show 3500 ms after a long toast or 2000 ms after any other, and removed first on
     * every show, so showing the same instance again restarts the timer.
     */
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            showing = false;
        }
    };

    public FxToast() {
    }

    FxToast(Toast toast) {
        this.toast = toast;
    }

    /**
     * A null context or resource id 0 gives "", which showInternal drops because the resource
     * forms never pass an icon.
     */
    static CharSequence text(Context context, int resId) {
        if (context == null || resId == 0) {
            return "";
        }
        return context.getText(resId);
    }

    /**
     * Builds a toast without showing it. showInternal passes view as null, so only make,
     * makeCustom and create reach the custom-view path with a caller's view.
     */
    static Toast build(Context context, CharSequence text, int duration, int style, int iconRes, View view) {
        // The application context is used when one is available, so the Toast holds no Activity;
        // the given context is used only when getApplicationContext returns null.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Toast toast;
        // Only LENGTH_LONG (1) stays long; anything else, for example 3000 passed as a millisecond
        // count, becomes LENGTH_SHORT.
        int length = duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        // A custom view or an icon needs a bare Toast plus setView, while plain text uses makeText
        // with the system layout.
        if (view != null || iconRes != 0) {
            toast = new Toast(app);
            // Icon without a view: a new TextView draws the icon to the left of the text, with a 6
            // dp gap converted to pixels by dip2px.
            if (view == null) {
                TextView tv = new TextView(app);
                tv.setText(text);
                tv.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
                tv.setCompoundDrawablePadding(DisplayUtils.dip2px(app, 6));
                view = tv;
            } else if (text != null) {
                TextView tv = view.findViewById(android.R.id.message);
                if (tv != null) {
                    tv.setText(text);
                }
            }
            toast.setView(view);
            toast.setDuration(length);
        } else {
            // makeText is given "" in place of null text.
            toast = Toast.makeText(app, text == null ? "" : text, length);
        }
        // Only style 1 changes the gravity, to the centre with no offset; 0, 2 or any other value
        // keeps the Toast's default position.
        if (style == 1) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        return toast;
    }

    /** 显示一条提示，替换正在显示的上一条 */
    static void showInternal(final Context context, final CharSequence text, final int duration, final int style, final int iconRes) {
        // Offsets of 0 leave whatever gravity build chose untouched.
        showInternal(context, text, duration, style, iconRes, 0, 0);
    }

    static void showInternal(final Context context, final CharSequence text, final int duration, final int style,
                             final int iconRes, final int xOffset, final int yOffset) {
        // Nothing is shown when the context is null, or when there is neither text nor icon. For
        // example, "" with iconRes 0 is dropped, but "" with an icon shows the icon alone.
        if (context == null || (text == null || text.length() == 0) && iconRes == 0) {
            return;
        }
        // The finishing check happens at call time, before any posting; a task posted from a
        // worker thread does not check again when it runs. Contexts that are not Activities, such
        // as an Application, always pass.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Cancelling the previous toast first means a rapid series of calls leaves only
                // the newest on screen.
                if (current != null) {
                    current.cancel();
                }
                // view is passed as null here, so the custom branch of build runs only when an
                // icon is given.
                current = build(context, text, duration, style, iconRes, null);
                // The offsets shift the gravity build chose, for example the centre for style 1,
                // instead of replacing it; with both offsets 0, setGravity is not called.
                if (xOffset != 0 || yOffset != 0) {
                    current.setGravity(current.getGravity(), xOffset, yOffset);
                }
                current.show();
            }
        };
        // Toasts must be created on a thread with a Looper. Calls from the main thread run at
        // once, and calls from other threads are posted to the main looper, where they run later
        // in the order they were posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    /** 正在显示的提示，没有时为 null */
    static Toast getCurrent() {
        // Can still return a toast whose display time is over, because current is cleared only by
        // cancel(Context) and otherwise only replaced.
        return current;
    }

    /* ---------------- show ---------------- */

    public static void show(Context context, CharSequence text) {
        // Short, default position, no icon: the plainest form, and the one most of the other names
        // below copy.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    /**
     * duration is passed on as given, so 1 shows long and any other value shows short.
     */
    public static void show(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void show(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    /**
     * extra is ignored; the icon is used, and offsets stay 0.
     */
    public static void show(Context context, CharSequence text, int duration, int style, int iconRes, Object extra) {
        showInternal(context, text, duration, style, iconRes);
    }

    /**
     * The parameters arrive as yOffset, then xOffset, and are handed to showInternal in x, y
     * order; for example (…, 0, 40, 0, null) moves the toast 40 px sideways, not down.
     */
    public static void show(Context context, CharSequence text, int duration, int style, int iconRes, int yOffset,
                            int xOffset, Object extra) {
        showInternal(context, text, duration, style, iconRes, xOffset, yOffset);
    }

    public static void show(Context context, int resId) {
        // A resource id of 0 resolves to "" and is dropped, so nothing shows.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void show(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void show(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    /**
     * This form passes iconRes 0, so despite the name it shows text only; the forms with an
     * iconRes argument add the icon.
     */
    public static void showWithIcon(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showWithIcon(Context context, CharSequence text, int duration, int style, int iconRes) {
        showInternal(context, text, duration, style, iconRes);
    }

    public static void showWithIcon(Context context, CharSequence text, int duration, int style, int iconRes, Object extra) {
        showInternal(context, text, duration, style, iconRes);
    }

    /** 显示提示，并在提示结束后执行 action */
    public static void showWithAction(Context context, CharSequence text, int duration, int style, int iconRes, Runnable action) {
        // The action is posted even when showInternal drops the toast, for example for a null
        // context, and it runs on the main thread.
        showInternal(context, text, duration, style, iconRes);
        if (action != null) {
            // The delay counts from this call, not from when a toast posted from a worker thread
            // appears: 3500 ms for LENGTH_LONG, 2000 ms for anything else.
            MAIN.postDelayed(action, duration == Toast.LENGTH_LONG ? 3500 : 2000);
        }
    }

    /** 显示提示，并在提示结束后执行 action */
    public static void show(Context context, CharSequence text, int duration, Runnable action) {
        // Same as showWithAction with style 0 and no icon, so the toast sits at the default
        // position.
        showWithAction(context, text, duration, 0, 0, action);
    }

    /**
     * Differs from the other showHint forms only by the action, which runs about 2000 ms or 3500
     * ms later.
     */
    public static void showHint(Context context, CharSequence text, int duration, Runnable action) {
        showWithAction(context, text, duration, 0, 0, action);
    }

    public static void showFailToast(Context context, CharSequence text) {
        // Short and at the default position; the call gives no separate failure look.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showToastWithDuration(Context context, CharSequence text, int duration) {
        // A duration of 1 is long; any other value, including millisecond counts, is short.
        showInternal(context, text, duration, 0, 0);
    }

    /** 分享进行中的提示 */
    public static void showShareTip(Context context) {
        // Fixed text, short, default position; the text is a literal rather than a resource.
        showInternal(context, "正在跳转分享…", Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showWithDuration(Context context, CharSequence text) {
        // Without a duration argument this form is always short.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showWithDuration(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showWithDuration(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showWithDuration(Context context, int resId) {
        // Resolves the resource with text first; the int argument selects this overload, so a
        // number meant as text must be passed as a String.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showWithDuration(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showWithDuration(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    /**
     * Text form: the CharSequence is shown as given, and a Spanned keeps its styling when
     * makeText's TextView displays it.
     */
    public static void showText(Context context, CharSequence text) {
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showText(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showText(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showText(Context context, int resId) {
        // Resource form: the string is read through context.getText, so a null context gives ""
        // and nothing is shown.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showText(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showText(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    /**
     * Same mapping as the rest: text, an optional duration where only 1 is long, and an optional
     * style where only 1 centres.
     */
    public static void showToast(Context context, CharSequence text) {
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showToast(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showToast(Context context, int resId) {
        // A resource shown short at the default position, replacing whatever prompt was on screen.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showToast(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showToast(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    /**
     * Called off the main thread, the message appears only once the main looper runs the posted
     * task.
     */
    public static void showMessage(Context context, CharSequence text) {
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showMessage(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showMessage(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showMessage(Context context, int resId) {
        // The message resource is looked up on the calling thread, before any posting.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showMessage(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showMessage(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    /**
     * Despite the name, this text form does no resource lookup; only the int overloads do.
     */
    public static void showRes(Context context, CharSequence text) {
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showRes(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showRes(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showRes(Context context, int resId) {
        // Resource forms never add an icon, so resource id 0 always ends in no toast.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showRes(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showRes(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void b(Context context, CharSequence text) {
        // Short, default position; shares current with every other form, so it replaces any toast
        // shown before.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void b(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void b(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void b(Context context, int resId) {
        // Resolves resId; for example b(ctx, 0) resolves to "" and shows nothing.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void b(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void b(Context context, int resId, int duration, int style) {
        // style 1 centres the toast, and duration 1 makes it long; for example (ctx, id, 1, 1) is
        // long and centred.
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void showTip(Context context, CharSequence text) {
        // No icon is set, so the tip looks the same as showText.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showTip(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showTip(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showTip(Context context, int resId) {
        // A finishing Activity as context suppresses the tip; an Application context does not.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showTip(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showTip(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void showShort(Context context, CharSequence text) {
        // The two-argument form is short.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showShort(Context context, CharSequence text, int duration) {
        // Despite the name, duration is honoured: showShort(ctx, t, 1) shows long.
        showInternal(context, text, duration, 0, 0);
    }

    public static void showShort(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showShort(Context context, int resId) {
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showShort(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showShort(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void showCenter(Context context, CharSequence text) {
        // The toast is centred only when style is 1; this two-argument form passes 0 and keeps the
        // default position.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showCenter(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showCenter(Context context, CharSequence text, int duration, int style) {
        // Passing style 1 here is what centres the toast.
        showInternal(context, text, duration, style, 0);
    }

    public static void showCenter(Context context, int resId) {
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showCenter(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showCenter(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void showSuccess(Context context, CharSequence text) {
        // No icon or colour is set; the look comes only from duration and style.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showSuccess(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showSuccess(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showSuccess(Context context, int resId) {
        // A missing resource context yields "" and no toast.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showSuccess(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showSuccess(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void showWarning(Context context, CharSequence text) {
        // Looks like any other prompt: short, default position, text only.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showWarning(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showWarning(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showWarning(Context context, int resId) {
        // The resource text is shown as given; a string resource with styling keeps it because
        // getText returns a CharSequence.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showWarning(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showWarning(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void showError(Context context, CharSequence text) {
        // Errors replace the prompt on screen like any other call, without queueing behind it.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showError(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showError(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showError(Context context, int resId) {
        // Short by default; pass duration 1 for a long error.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showError(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showError(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void showNotice(Context context, CharSequence text) {
        // Text only, no icon; pass style 1 to centre it.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showNotice(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showNotice(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showNotice(Context context, int resId) {
        // Resource id 0 is dropped here as well.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showNotice(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showNotice(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void showResource(Context context, CharSequence text) {
        // Text form; the name suggests a resource, but the CharSequence is shown directly.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showResource(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showResource(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showResource(Context context, int resId) {
        // Int form: the resource is resolved through text, then shown short.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showResource(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showResource(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void showWithType(Context context, CharSequence text) {
        // The name suggests a type argument, but none exists: the ints are duration and style
        // only.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showWithType(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showWithType(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showWithType(Context context, int resId) {
        // Resolves the resource and shows it short at the default position.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showWithType(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showWithType(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void showWithStyle(Context context, CharSequence text) {
        // Without a style argument the default position is used.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showWithStyle(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showWithStyle(Context context, CharSequence text, int duration, int style) {
        // Style values other than 1, for example 2, are treated like 0.
        showInternal(context, text, duration, style, 0);
    }

    public static void showWithStyle(Context context, int resId) {
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showWithStyle(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showWithStyle(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void a(Context context, CharSequence text) {
        // Short, default position, no icon, replacing any toast shown before.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void a(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void a(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void a(Context context, int resId) {
        // Resource form; a null context gives "" and nothing is shown.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void a(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void a(Context context, int resId, int duration, int style) {
        // duration 1 is long and style 1 is centred; other values fall back to short and the
        // default position.
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void showStyled(Context context, CharSequence text) {
        // Unstyled unless the four-argument form passes style 1.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showStyled(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showStyled(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showStyled(Context context, int resId) {
        // The resource is resolved before the main-thread check, on the calling thread.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showStyled(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showStyled(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void showInfo(Context context, CharSequence text) {
        // Short, default position, text only.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showInfo(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showInfo(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showInfo(Context context, int resId) {
        // Resource form with the usual resId 0 rule: nothing is shown.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showInfo(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showInfo(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void showDefault(Context context, CharSequence text) {
        // The defaults are LENGTH_SHORT, style 0, no icon and no offsets.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showDefault(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showDefault(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showDefault(Context context, int resId) {
        // The resource is shown with the same defaults.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showDefault(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showDefault(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void showFailure(Context context, CharSequence text) {
        // Same look as showFail and showFailToast: text only, short.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showFailure(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showFailure(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showFailure(Context context, int resId) {
        // Resource id 0 leads to no toast.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showFailure(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showFailure(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void showCentered(Context context, CharSequence text) {
        // The two-argument form is not centred; centring needs the four-argument form with style
        // 1.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showCentered(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showCentered(Context context, CharSequence text, int duration, int style) {
        // style 1 gives Gravity.CENTER with zero offsets.
        showInternal(context, text, duration, style, 0);
    }

    public static void showCentered(Context context, int resId) {
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showCentered(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showCentered(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void showHint(Context context, CharSequence text) {
        // Replaces the current prompt and posts no action; compare the four-argument form that
        // takes a Runnable.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showHint(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showHint(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showHint(Context context, int resId) {
        // The resource hint is shown short at the default position.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showHint(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showHint(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void showTextRes(Context context, CharSequence text) {
        // Text form, with no resource lookup.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showTextRes(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showTextRes(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showTextRes(Context context, int resId) {
        // Resolves the resource; a finishing Activity context still suppresses the toast.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showTextRes(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showTextRes(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void c(Context context, CharSequence text) {
        // Short, default position, text only.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void c(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void c(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void c(Context context, int resId) {
        // Resolves resId through text first.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void c(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void c(Context context, int resId, int duration, int style) {
        // Four-argument form: duration and style as given, no icon.
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void showAlert(Context context, CharSequence text) {
        // No dialog or icon; this is an ordinary toast replacing the current one.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showAlert(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showAlert(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showAlert(Context context, int resId) {
        // The resource alert follows the resId 0 rule and shows nothing in that case.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showAlert(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showAlert(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void showOnActivity(Context context, CharSequence text) {
        // Any Context works; an Activity is only checked for isFinishing, and the toast itself
        // uses the application context.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showOnActivity(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showOnActivity(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showOnActivity(Context context, int resId) {
        // An Activity that is finishing at call time gets no toast.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showOnActivity(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showOnActivity(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void showInActivity(Context context, CharSequence text) {
        // As with showOnActivity, the toast is not tied to the Activity's window, because build
        // uses the application context.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showInActivity(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showInActivity(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showInActivity(Context context, int resId) {
        // Resource form; for a null context text returns "" and showInternal returns early.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showInActivity(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showInActivity(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void showResId(Context context, CharSequence text) {
        // Despite the name, this overload takes text and shows it directly.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showResId(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showResId(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showResId(Context context, int resId) {
        // The int overload is the one that treats its argument as a string resource id.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showResId(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showResId(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void showTips(Context context, CharSequence text) {
        // Short, default position; repeated calls show only the latest tip.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showTips(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showTips(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showTips(Context context, int resId) {
        // Resource tip, resolved on the calling thread.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showTips(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showTips(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void showResToast(Context context, CharSequence text) {
        // Text form; no resource lookup happens.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showResToast(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showResToast(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showResToast(Context context, int resId) {
        // Resource form, short at the default position.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showResToast(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showResToast(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void showResWithType(Context context, CharSequence text) {
        // No type argument exists; the ints mean duration and style as elsewhere.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showResWithType(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showResWithType(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showResWithType(Context context, int resId) {
        // Resolves the resource and shows it short.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showResWithType(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showResWithType(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void showTextWithStyle(Context context, CharSequence text) {
        // Without a style argument the text is not centred.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showTextWithStyle(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showTextWithStyle(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showTextWithStyle(Context context, int resId) {
        // The resource text shows at the default position.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showTextWithStyle(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showTextWithStyle(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void showCenterRes(Context context, CharSequence text) {
        // Not centred unless style 1 is passed in the four-argument form.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showCenterRes(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showCenterRes(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showCenterRes(Context context, int resId) {
        // Resource form; the default position is used.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showCenterRes(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showCenterRes(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void showMsg(Context context, CharSequence text) {
        // Short, default position, no icon.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showMsg(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showMsg(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showMsg(Context context, int resId) {
        // Resource id 0 gives no toast.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showMsg(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showMsg(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void showFail(Context context, CharSequence text) {
        // Text only; the name adds no icon or style.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showFail(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showFail(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showFail(Context context, int resId) {
        // The resource failure text is shown short.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showFail(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showFail(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void showWithOptions(Context context, CharSequence text) {
        // The only options are duration and style, in the longer overloads.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showWithOptions(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showWithOptions(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showWithOptions(Context context, int resId) {
        // The resource is shown with default options.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showWithOptions(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showWithOptions(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void showById(Context context, CharSequence text) {
        // Text form; the CharSequence is shown directly.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showById(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showById(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showById(Context context, int resId) {
        // The id is a string resource id resolved with context.getText.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showById(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showById(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void showByResId(Context context, CharSequence text) {
        // Text form, despite the name.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showByResId(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showByResId(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showByResId(Context context, int resId) {
        // Resolves the string resource; id 0 shows nothing.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showByResId(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showByResId(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void showGlobal(Context context, CharSequence text) {
        // The toast uses the application context like every other form; a finishing Activity still
        // suppresses it.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showGlobal(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showGlobal(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showGlobal(Context context, int resId) {
        // Resource form with the same rules.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showGlobal(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showGlobal(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void showGlobalRes(Context context, CharSequence text) {
        // Text form; no resource is looked up.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showGlobalRes(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showGlobalRes(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showGlobalRes(Context context, int resId) {
        // Resource form, short at the default position.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showGlobalRes(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showGlobalRes(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void showLong(Context context, CharSequence text) {
        // Only the two-argument forms force LENGTH_LONG.
        showInternal(context, text, Toast.LENGTH_LONG, 0, 0);
    }

    public static void showLong(Context context, CharSequence text, int duration) {
        // duration is passed on as given, so showLong(ctx, t, Toast.LENGTH_SHORT) is short.
        showInternal(context, text, duration, 0, 0);
    }

    public static void showLong(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showLong(Context context, int resId) {
        // The resource is shown with LENGTH_LONG.
        showInternal(context, text(context, resId), Toast.LENGTH_LONG, 0, 0);
    }

    public static void showLong(Context context, int resId, int duration) {
        // As above, an explicit duration other than 1 makes the toast short.
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showLong(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void showShortToast(Context context, CharSequence text) {
        // Short, default position, text only.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showShortToast(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showShortToast(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showShortToast(Context context, int resId) {
        // Resource form; short at the default position.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showShortToast(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showShortToast(Context context, int resId, int duration, int style) {
        showInternal(context, text(context, resId), duration, style, 0);
    }

    public static void showSuccessText(Context context, CharSequence text) {
        // Text only, no success icon; the look comes from duration and style.
        showInternal(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showSuccessText(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, 0, 0);
    }

    public static void showSuccessText(Context context, CharSequence text, int duration, int style) {
        showInternal(context, text, duration, style, 0);
    }

    public static void showSuccessText(Context context, int resId) {
        // Resource id 0 leads to no toast.
        showInternal(context, text(context, resId), Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showSuccessText(Context context, int resId, int duration) {
        showInternal(context, text(context, resId), duration, 0, 0);
    }

    public static void showSuccessText(Context context, int resId, int duration, int style) {
        // duration 1 gives a long toast and style 1 a centred one.
        showInternal(context, text(context, resId), duration, style, 0);
    }

    /* ---------------- 实例 ---------------- */

    public static FxToast make(Activity activity, CharSequence text, int duration, int style, int xOffset, int yOffset, View view) {
        // iconRes is 0, and build runs on the calling thread, so make must be called on a thread
        // with a Looper; the Activity is used only to reach its application context.
        Toast toast = build(activity, text, duration, style, 0, view);
        // The offsets shift the gravity chosen by style instead of replacing it; with both at 0 it
        // stays untouched.
        if (xOffset != 0 || yOffset != 0) {
            toast.setGravity(toast.getGravity(), xOffset, yOffset);
        }
        return new FxToast(toast);
    }

    public static FxToast makeCustom(Activity activity, CharSequence text, int duration, int style, View view) {
        // Like make without offsets; the same view and text rules of build apply.
        return new FxToast(build(activity, text, duration, style, 0, view));
    }

    public static FxToast create(Activity activity, CharSequence text, int duration, int style, View view) {
        // Builds the same toast as makeCustom.
        return new FxToast(build(activity, text, duration, style, 0, view));
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        // Does nothing for an instance with no toast.
        if (toast != null) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
    }

    public void show() {
        // Replacing is the default: any other current prompt is cancelled first.
        show(true);
    }

    /**
     * @param replace 为 true 时先取消正在显示的其他提示
     */
    public void show(boolean replace) {
        // An instance from the no-argument constructor has no toast and returns here, so showing
        // stays false.
        if (toast == null) {
            return;
        }
        // When an instance is shown again, current already equals toast, so it is not cancelled.
        // With replace false the other prompt is left alone.
        if (replace && current != null && current != toast) {
            current.cancel();
        }
        // current is updated even when replace is false, so the next static show cancels this
        // toast rather than the older one.
        current = toast;
        showing = true;
        toast.show();
        // Removing the pending timer first means that showing again, for example after 1500 ms of
        // a short toast, restarts the 2000 ms count.
        MAIN.removeCallbacks(hideTask);
        // getDuration returns what build set, so a long toast clears the flag after 3500 ms and
        // any other after 2000 ms; these times only approximate how long the system shows it.
        MAIN.postDelayed(hideTask, toast.getDuration() == Toast.LENGTH_LONG ? 3500 : 2000);
    }

    public void display(boolean replace) {
        // Same as show(replace).
        show(replace);
    }

    public boolean isShowing() {
        // Reflects the timer and cancel, not the system, so it can read true for a toast that
        // another prompt has already replaced.
        return showing;
    }

    /** Cancels the prompt that the app shows now (of any page). */
    public static void cancel(Context context) {
        // The context is not used. When current came from an instance, that instance's showing
        // flag stays true until its hideTask runs.
        if (current != null) {
            current.cancel();
            // Clearing current means the next show has nothing to cancel.
            current = null;
        }
    }

    public void cancel() {
        // Clears the flag and cancels this toast, but static current may still point at it; a
        // later show or cancel(Context) then calls cancel on it again.
        showing = false;
        if (toast != null) {
            // The pending hideTask is not removed; when it runs it only sets showing to false
            // again.
            toast.cancel();
        }
    }
}
