/*
 * install replaces the four Gdx statics with dynamic proxies whose handlers match on the called
 * method's name and fall back to defaultValue for its return type; one GL proxy serves Gdx.gl,
 * Gdx.gl20 and Graphics.getGL20. Runnables posted through Gdx.app pile up in the static posted
 * list until a test calls runPosted, so render-thread work runs at points the test chooses.
 * install has to run before any code touches Gdx, and it empties posted, so nothing queued in an
 * earlier test carries over.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;
import com.badlogic.gdx.utils.BufferUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs libGDX scenes on the test JVM, which has neither a GL context nor libGDX's native library:
 * Gdx.gl answers every call with nothing (shaders compile and link), Gdx.graphics is a 720x1280
 * screen at 60 frames a second, Gdx.files reads src/main/assets, Gdx.app queues posted runnables.
 * The tests that use it instrument com.badlogic.gdx and take the two shadows below, which give
 * the native buffers and pixmaps plain Java memory (a pixmap keeps the size of its PNG, blank).
 */
public final class GdxTestHost {

    /**
     * Public and static so tests can inspect it; it holds runnables in posting order until
     * runPosted or install clears it.
     */
    public static final List<Runnable> posted = new ArrayList<>();

    private GdxTestHost() {
    }

    public static void install() {
        posted.clear();
        GL20 gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class}, (p, m, a) -> {
            // a[2] is the int output buffer of these two queries; slot 0 gets 1 only for compile
            // and link status, so shaders pass and any other queried value, such as a log length,
            // reads as 0.
            if ((m.getName().equals("glGetShaderiv") || m.getName().equals("glGetProgramiv")) && a[2] instanceof IntBuffer) {
                int pname = (Integer) a[1];
                ((IntBuffer) a[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                return null;
            }
            if (m.getName().equals("glCreateShader") || m.getName().equals("glCreateProgram")) {
                // A nonzero name, since GL uses 0 for a failed create.
                return 1;
            }
            return defaultValue(m.getReturnType());
        });
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class[]{Graphics.class}, (p, m, a) -> {
            switch (m.getName()) {
                case "getWidth":
                case "getBackBufferWidth":
                    return 720;
                case "getHeight":
                case "getBackBufferHeight":
                    return 1280;
                case "getDeltaTime":
                case "getRawDeltaTime":
                    return 1f / 60f;
                case "getGL20":
                    return gl;
                default:
                    return defaultValue(m.getReturnType());
            }
        });
        Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class[]{Files.class}, (p, m, a) -> {
            if (m.getName().equals("internal")) {
                // Resolved against the JVM's working directory, so the tests must run from the
                // module directory; internal("killDragonPlane.txt") opens
                // src/main/assets/killDragonPlane.txt.
                return new FileHandle(new File("src/main/assets", (String) a[0]));
            }
            if (m.getName().equals("absolute")) {
                return new FileHandle(new File((String) a[0]));
            }
            return defaultValue(m.getReturnType());
        });
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class[]{Application.class}, (p, m, a) -> {
            if (m.getName().equals("postRunnable")) {
                posted.add((Runnable) a[0]);
                return null;
            }
            return m.getName().equals("getType") ? Application.ApplicationType.Android : defaultValue(m.getReturnType());
        });
    }

    /** Runs what was posted to the render thread so far. */
    public static void runPosted() {
        // A copy is run and the list emptied first, so a runnable that posts again adds to posted
        // for the next call instead of changing the list being iterated.
        List<Runnable> now = new ArrayList<>(posted);
        posted.clear();
        for (Runnable runnable : now) {
            runnable.run();
        }
    }

    /**
     * Gives each primitive return type a zero of its own boxed type, which a proxy must return
     * since unboxing null for a primitive would throw; String gets an empty string, and void and
     * every other reference type get null.
     */
    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type == int.class) {
            return 0;
        } else if (type == float.class) {
            return 0f;
        } else if (type == long.class) {
            return 0L;
        } else if (type == String.class) {
            return "";
        } else if (type.isPrimitive() && type != void.class) {
            return type == double.class ? 0d : type == short.class ? (short) 0 : type == byte.class ? (byte) 0 : (char) 0;
        }
        return null;
    }

    @Implements(BufferUtils.class)
    public static class ShadowBufferUtils {
        @Implementation
        protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
            return ByteBuffer.allocateDirect(numBytes).order(ByteOrder.nativeOrder());
        }
    }

    @Implements(Gdx2DPixmap.class)
    public static class ShadowGdx2DPixmap {
        @Implementation
        protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len) {
            // PNG: the IHDR chunk's width and height follow the 8-byte signature and 8-byte header.
            ByteBuffer png = ByteBuffer.wrap(buffer, offset, len);
            return newPixmap(nativeData, png.getInt(offset + 16), png.getInt(offset + 20), Gdx2DPixmap.GDX2D_FORMAT_RGBA8888);
        }

        @Implementation
        protected static ByteBuffer newPixmap(long[] nativeData, int width, int height, int format) {
            // nativeData is filled as handle, width, height, format; slot 0 gets a nonzero handle.
            nativeData[0] = 1;
            nativeData[1] = width;
            nativeData[2] = height;
            nativeData[3] = format;
            // Four bytes per pixel, zeroed by allocateDirect: a 64x32 PNG gives a blank 8192-byte
            // buffer.
            return ByteBuffer.allocateDirect(width * height * 4);
        }
    }
}
