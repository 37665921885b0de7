/*
 * Copies an external OES texture into an owned 2D texture by drawing a full-screen quad into a
 * framebuffer. init builds the output texture, framebuffer, shader program and coordinate buffers
 * once, on the thread holding the GL context; until then render returns its input unchanged.
 * destroy deletes the GL objects and clears the flag so init can build them again, and
 * isSizeChanged compares a size against the one init stored.
 */
package com.zaltatro.fanxing.allinone.base.faglfilter;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.zaltatro.common.player.fxplayer.gles.OpenGLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class TextureRenderer {

	/**
	 * Two floats per vertex in triangle-strip order, bottom-left, bottom-right, top-left,
	 * top-right, covering clip space from -1 to 1.
	 */
	private static final float[] VERTEX_COORDS = {
			-1.0f, -1.0f,
			 1.0f, -1.0f,
			-1.0f,  1.0f,
			 1.0f,  1.0f
	};

	/**
	 * Paired with VERTEX_COORDS in the same order, so the whole input from 0 to 1 maps onto the
	 * quad without flipping.
	 */
	private static final float[] TEXTURE_COORDS = {
			 0.0f,  0.0f,
			 1.0f,  0.0f,
			 0.0f,  1.0f,
			 1.0f,  1.0f
	};

	private int outputTexture = -1;
	private int framebuffer = -1;
	private int program = -1;

	private int positionAttrib;
	private int texCoordAttrib;
	private int textureUniform;

	private FloatBuffer vertexBuffer;
	private FloatBuffer texCoordBuffer;

	private boolean initialized = false;

	private int width, height;

	/**
	 * Only init writes width and height, so after destroy this still compares against the last
	 * initialized size.
	 */
	public boolean isSizeChanged(int w, int h) {
		return height != h || width != w;
	}

	public void init(int w, int h) {
	    
		// A second init is ignored even with a different size; destroy must run first to rebuild
		// at a new size.
		if(initialized){
			return;
		}
		
		width = w;
		height = h;
		
		int[] result = new int[1];
		OpenGLUtils.initEffectTexture(w, h, result);
		outputTexture = result[0];

		result = new int[1];
		GLES20.glGenFramebuffers(1, result, 0);
		framebuffer = result[0];

		String vertexSource = "attribute vec4 position;\n" +
				"attribute vec2 inputTextureCoordinate;\n" +
				" \n" +
				"varying vec2 textureCoordinate;\n" +
				" \n" +
				"void main()\n" +
				"{\n" +
				"    textureCoordinate = inputTextureCoordinate.xy;\n" +
				"    gl_Position = position;\n" +
				"}";

		String fragmentSource = "#extension GL_OES_EGL_image_external : require\n" +
				"varying highp vec2 textureCoordinate;\n" +
				"uniform samplerExternalOES inputImageTexture;\n " +
				"\n" +
				"void main()\n" +
				"{\n" +
				"     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
				"}";

		program = OpenGLUtils.loadProgram(vertexSource, fragmentSource);
		
		positionAttrib = GLES20.glGetAttribLocation(program, "position");
		texCoordAttrib = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
		textureUniform = GLES20.glGetUniformLocation(program, "inputImageTexture");

		// Four bytes per float, so eight coordinates need a 32-byte direct buffer in native order
		// for glVertexAttribPointer; position(0) rewinds it after the put.
		vertexBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		vertexBuffer.put(VERTEX_COORDS).position(0);

		texCoordBuffer = ByteBuffer.allocateDirect(TEXTURE_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		texCoordBuffer.put(TEXTURE_COORDS).position(0);

		initialized = true;
		
	}

	/**
	 * The viewport uses the width and height passed here rather than the size given to init; the
	 * framebuffer is unbound before outputTexture is returned.
	 */
	public int render(int inputTexture, int width, int height) {
		if (!initialized) {
			return inputTexture;
		}

		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, outputTexture, 0);
		GLES20.glViewport(0, 0, width, height);

		GLES20.glUseProgram(program);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		// Bound as GL_TEXTURE_EXTERNAL_OES to match the samplerExternalOES uniform, which is
		// pointed at texture unit 0.
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, inputTexture);
		GLES20.glUniform1i(textureUniform, 0);

		GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
		GLES20.glEnableVertexAttribArray(positionAttrib);
		GLES20.glVertexAttribPointer(texCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
		GLES20.glEnableVertexAttribArray(texCoordAttrib);

		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		GLES20.glDisableVertexAttribArray(positionAttrib);
		GLES20.glDisableVertexAttribArray(texCoordAttrib);

		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
		
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

		return outputTexture;
	}

	public void destroy() {
		// -1 marks a handle that init has not created, so only objects it made are deleted.
		if (framebuffer != -1) {
			GLES20.glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
		}

		if (outputTexture != -1) {
			GLES20.glDeleteTextures(1, new int[]{outputTexture}, 0);
		}

		if (program != -1) {
			GLES20.glDeleteProgram(program);
		}

		framebuffer = -1;
		outputTexture = -1;
		program = -1;

		initialized = false;
	}
}
