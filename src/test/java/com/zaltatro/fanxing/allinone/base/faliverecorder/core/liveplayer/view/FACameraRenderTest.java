/*
 * Registers a back camera at id 0 and a front camera at id 1 with Robolectric's ShadowCamera,
 * builds an avatar FACameraRender on a CountingView, and records the render's open and preview
 * callbacks. After onResume the test checks that id 1 was opened, that open came before preview,
 * and that the camera is previewing. It then pushes preview frames through the shadow and counts
 * the draw requests that the view receives. After onPause the camera must be released, and a
 * further frame must add no request.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.view;

import android.app.Application;
import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import com.zaltatro.fanxing.allinone.base.camera.core.CameraDataSource;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.CameraCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera render opens the front camera when it resumes, previews it, and asks its view to
 * draw for each camera frame; after pause, frames no longer reach it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FACameraRenderTest {

    /** A view that counts the draws asked of it and runs GL events at once. */
    static class CountingView extends GLSurfaceView {
        /**
         * Raised by requestRender; the test reads it to count the frames that reached the view.
         */
        int renderRequests;

        CountingView(Context context) {
            super(context);
        }

        /**
         * Left empty, so GLSurfaceView never starts its GL thread and no drawing takes place under
         * Robolectric.
         */
        @Override
        public void setRenderer(Renderer renderer) {
        }

        /**
         * Ignored, since with no renderer set the mode has nothing to act on.
         */
        @Override
        public void setRenderMode(int renderMode) {
        }

        @Override
        public void requestRender() {
            renderRequests++;
        }

        /**
         * Runs the event at once on the calling thread, so any work that the render queues for GL
         * has finished before the test's next step.
         */
        @Override
        public void queueEvent(Runnable r) {
            r.run();
        }
    }

    @After
    public void tearDown() {
        // The shadow's camera list is static and would otherwise carry into later tests.
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void cameraFramesOfTheOpenedCameraAskTheViewToDraw() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // The back camera is placed at id 0 and the front one at id 1, so opening id 1 shows that
        // the front camera was picked, not just the first camera.
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);

        Context context = RuntimeEnvironment.getApplication();
        CountingView view = new CountingView(context);
        FACameraRender render = new FACameraRender(context, view, FACameraRender.Type.avatar);
        final List<String> events = new ArrayList<>();
        render.setCameraCallback(new CameraCallback() {
            @Override
            public void onOpen(int code, int facing, int cameraId) {
                events.add("open " + facing + " " + cameraId);
            }

            @Override
            public void onPreview(int width, int height) {
                events.add("preview");
            }
        });
        render.setImageSize(720, 1280, 20);
        render.setCaptureSize(1280, 720);

        render.onResume();

        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals("open " + Camera.CameraInfo.CAMERA_FACING_FRONT + " 1", events.get(0));
        assertEquals("preview", events.get(1));
        // The camera is read by reflection from CameraDataSource's private field named camera, so
        // renaming that field breaks this test.
        Camera camera = ReflectionHelpers.getField(CameraDataSource.getInstance(), "camera");
        assertEquals(true, shadowOf(camera).isPreviewing());

        // Each frame is 1280 * 720 * 3 / 2 = 1,382,400 bytes, the size of one 12-bit-per-pixel
        // preview frame, such as NV21, at the capture size set above.
        shadowOf(camera).invokePreviewCallback(new byte[1280 * 720 * 3 / 2]);
        shadowOf(camera).invokePreviewCallback(new byte[1280 * 720 * 3 / 2]);
        // Two frames in and two draw requests out, so each frame asks for exactly one draw.
        assertEquals(2, view.renderRequests);

        render.onPause();
        assertEquals(true, shadowOf(camera).isReleased());
        // A frame delivered after release must not reach the view, so the count stays at two.
        shadowOf(camera).invokePreviewCallback(new byte[1280 * 720 * 3 / 2]);
        assertEquals(2, view.renderRequests);
    }
}
