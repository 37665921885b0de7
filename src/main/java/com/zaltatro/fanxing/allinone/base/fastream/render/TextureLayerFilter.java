/*
 * Copies chosen rectangles of each input frame to new positions on an offscreen texture of the
 * frame's size, as a stage of the player's GL filter chain. Callers describe the rectangles as
 * TileRegion entries through setLayers, or through setSplitLayout, which builds two tiles. Both
 * take a class-wide lock, and the per-frame draw holds the same lock while it reads the list. On
 * the first enabled frame initGl creates the output texture, a framebuffer around it and a
 * pass-through shader program. Each later frame clears that target and draws one textured quad per
 * tile. While the filter is disabled, the input texture is returned untouched.
 */
package com.zaltatro.fanxing.allinone.base.fastream.render;

import android.opengl.GLES20;

import com.zaltatro.common.player.fxplayer.RenderParam;
import com.zaltatro.common.player.fxplayer.hardware.HWGLRenderExtractFilter;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.openglutils.GlMatrixUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.List;

public class TextureLayerFilter implements HWGLRenderExtractFilter {

    /**
     * Used as fractions of the frame: texY counts down from the top of the texture (t = 1 - texY),
     * while screenY counts up from the bottom of the output, as onFilterProcess converts them.
     */
    public static class TileRegion {
        public float texX;
        public float texY;
        public float texWidth;
        public float texHeight;

        public float screenX;
        public float screenY;
        public float screenWidth;
        public float screenHeight;

        public void setTexRect(float x, float y, float width, float height) {
            texX = x;
            texY = y;
            texWidth = width;
            texHeight = height;
        }
    }

    /**
     * Only this array's length is used, to size vertexBuffer for four 2D vertices; the coordinates
     * drawn are computed per tile.
     */
    private static final float[] VERTEX_COORDS = {
            -0.5f, -0.5f,
            0.5f, -0.5f,
            -0.5f, 0.5f,
            0.5f, 0.5f
    };

    private static final float[] TEXTURE_COORDS = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f
    };

    /**
     * -1 means not created yet; release checks for it before deleting.
     */
    private int outputTexture = -1;
    private int framebuffer = -1;
    private int program = -1;

    private boolean initialized = false;
    /**
     * Off by default, so frames pass through until setEnabled(true).
     */
    private boolean enabled = false;

    /**
     * Set whenever the tile list is replaced. The next frame applies the 16:9 rescale once and
     * clears the flag, so one list is not squeezed twice.
     */
    private boolean layoutDirty = true;
    /**
     * Static, so every instance of this filter shares this one lock.
     */
    private static final Object lock = new Object();
    private List<TileRegion> layers = new LinkedList<>();

    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;

    /**
     * Two tiles that setSplitLayout reuses. setLayers copies their references, so layers holds
     * these same objects.
     */
    private List<TileRegion> tempLayers = new LinkedList<>();

    private int positionLoc;
    private int texCoordLoc;
    private int textureLoc;

    @Override
    public int onFilterProcess(RenderParam renderParam) {
        if (!enabled) {
            return renderParam.texture;
        }
        // The first call builds the GL objects at this frame's video size.
        initGl(renderParam);
        if (!initialized) {
            return renderParam.texture;
        }
        // The framebuffer is cleared first, so pixels outside the tiles are transparent black.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Tiles sample the input through texture unit 0, which matches the sampler uniform set to
        // 0 below.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderParam.texture);

        GLES20.glUseProgram(program);
        GLES20.glUniform1i(textureLoc, 0);
        GLES20.glEnableVertexAttribArray(positionLoc);
        GLES20.glEnableVertexAttribArray(texCoordLoc);

        // The lock covers the whole draw loop, so setLayers cannot change the list partway through
        // a frame.
        synchronized (lock) {
            if (layoutDirty) {
                layoutDirty = false;
                // Exact integer test for 16:9. For 1280x720, 720*16 = 11520 = 1280*9, so it
                // matches; for 720x1280 it does not.
                boolean flat = renderParam.videoHeight * 16 == renderParam.videoWidth * 9;
                if (flat) {
                    for (TileRegion tileRegion : layers) {
                        //16:9 归为4：3
                        tileRegion.texX = tileRegion.texX * 0.75f + 0.125f;
                        tileRegion.texWidth = tileRegion.texWidth * 0.75f;

                        tileRegion.screenX = tileRegion.screenX * 0.75f + 0.125f;
                        tileRegion.screenWidth = tileRegion.screenWidth * 0.75f;
                    }
                }
            }
            for (TileRegion tileRegion : layers) {
                // Screen fractions become clip space, which spans -1 to 1. For example, screenX
                // 0.25 gives left = -0.5, and widths and heights double.
                float left = -1 + tileRegion.screenX * 2;
                float bottom = -1 + tileRegion.screenY * 2;
                ((Buffer) texCoordBuffer.put(new float[]{
                        tileRegion.texX, 1.0f - tileRegion.texY,
                        tileRegion.texX + tileRegion.texWidth, 1.0f - tileRegion.texY,
                        tileRegion.texX, 1.0f - tileRegion.texY - tileRegion.texHeight,
                        tileRegion.texX + tileRegion.texWidth, 1.0f - tileRegion.texY - tileRegion.texHeight}))
                        .position(0);

                ((Buffer) vertexBuffer.put(new float[]{
                        left, bottom + tileRegion.screenHeight * 2,
                        left + tileRegion.screenWidth * 2, bottom + tileRegion.screenHeight * 2,
                        left, bottom,
                        left + tileRegion.screenWidth * 2, bottom}))
                        .position(0);

                // Both buffers are rewritten for each tile and rewound to 0, so the pointers read
                // from their start. The draw below uses them before the next tile overwrites them.
                GLES20.glVertexAttribPointer(positionLoc, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
                GLES20.glVertexAttribPointer(texCoordLoc, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);

                // The strip order top-left, top-right, bottom-left, bottom-right makes two
                // triangles that cover the tile.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            }
        }

        // Restores framebuffer 0 and unbinds the texture, so later stages start from default
        // bindings.
        GLES20.glDisableVertexAttribArray(positionLoc);
        GLES20.glDisableVertexAttribArray(texCoordLoc);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // The caller gets the tile texture instead of the frame; an empty tile list yields a fully
        // transparent texture.
        return outputTexture;
    }

    /**
     * Runs once. The output texture keeps the size of the first frame it saw, even if later frames
     * differ.
     */
    private void initGl(RenderParam renderParam) {
        if (initialized) {
            return;
        }
        int[] textures = new int[1];
        GlMatrixUtils.createTexture(renderParam.videoWidth, renderParam.videoHeight, textures);
        outputTexture = textures[0];

        int[] buffers = new int[1];
        GLES20.glGenFramebuffers(1, buffers, 0);
        framebuffer = buffers[0];

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, outputTexture, 0);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        program = GlMatrixUtils.createProgram("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    textureCoordinate = inputTextureCoordinate.xy;\n    gl_Position = position;\n}",
                "varying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n    gl_FragColor = texture2D(inputImageTexture, textureCoordinate.xy);\n}");

        positionLoc = GLES20.glGetAttribLocation(program, "position");
        texCoordLoc = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        textureLoc = GLES20.glGetUniformLocation(program, "inputImageTexture");

        // 8 floats of 4 bytes each, in native byte order, as GL needs for client-side vertex
        // arrays.
        vertexBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        texCoordBuffer = ByteBuffer.allocateDirect(TEXTURE_COORDS.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();

        initialized = true;
    }

    @Override
    public void release() {
        if (!initialized) {
            return;
        }
        initialized = false;

        if (framebuffer != -1) {
            int[] buffers = new int[1];
            buffers[0] = framebuffer;
            GLES20.glDeleteFramebuffers(1, buffers, 0);
        }

        if (outputTexture != -1) {
            int[] textures = new int[1];
            textures[0] = outputTexture;
            GLES20.glDeleteTextures(1, textures, 0);
        }

        if (program != -1) {
            GLES20.glDeleteProgram(program);
        }
    }

    @Override
    public boolean needBuffer() {
        return false;
    }

    /**
     * Replaces the tiles with the list's elements (the same objects, not copies) and marks them
     * for the one-time 16:9 rescale on the next frame.
     */
    public void setLayers(List<TileRegion> list) {
        synchronized (lock) {
            layoutDirty = true;
            layers.clear();
            layers.addAll(list);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Shows the frame's left and right halves side by side, meeting at splitX, each centred
     * vertically and scaled by its width factor. Example: splitX 0.5 and firstWidth 0.8 give the
     * left tile screenX 0.1, width 0.4, screenY 0.1 and height 0.8, so it ends at 0.5, where the
     * right tile starts.
     */
    public void setSplitLayout(float splitX, float firstWidth, float secondWidth) {
        synchronized (lock) {
            // The tiles are made once. Every field the 16:9 rescale touches is rewritten below on
            // each call, so earlier rescales do not pile up.
            if (tempLayers.isEmpty()) {
                tempLayers.add(new TileRegion());
                tempLayers.add(new TileRegion());
            }
            TileRegion tileRegion1 = tempLayers.get(0);
            TileRegion tileRegion2 = tempLayers.get(1);

            tileRegion1.setTexRect(0.0f, 0.0f, 0.5f, 1.0f);
            tileRegion1.screenX = splitX - firstWidth * 0.5f;
            tileRegion1.screenY = (1.0f - firstWidth) / 2.0f;
            tileRegion1.screenWidth = firstWidth * 1.0f * 0.5f;
            tileRegion1.screenHeight = firstWidth * 1.0f;

            tileRegion2.setTexRect(0.5f, 0.0f, 0.5f, 1.0f);
            tileRegion2.screenX = splitX;
            tileRegion2.screenY = (1.0f - secondWidth) / 2.0f;
            tileRegion2.screenWidth = secondWidth * 1.0f * 0.5f;
            tileRegion2.screenHeight = secondWidth * 1.0f;
            // The lock is already held here; Java monitors are reentrant, so the nested
            // synchronized block in setLayers does not block.
            setLayers(tempLayers);
        }
    }
}
