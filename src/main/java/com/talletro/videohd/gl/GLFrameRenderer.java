/*
 * Frame state is shared between the caller of update and the GL thread running onDrawFrame, and
 * both hold this object's monitor while touching the planes, the size and hasFrame. A resize
 * reallocates the planes and clears hasFrame, so nothing is drawn until new data arrives. The
 * program and textures are made in onSurfaceCreated, which must run before any draw.
 */
package com.talletro.videohd.gl;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws planar YUV 4:2:0 frames (Y of w*h bytes, then U and V of w*h/4 each) with OpenGL ES 2.0:
 * three luminance textures and a fragment shader that turns them into RGB. update(y, u, v) copies
 * a frame in and asks the surface to draw; the first drawn frame calls ISimplePlayer.onPlayStart.
 */
public class GLFrameRenderer implements GLSurfaceView.Renderer {
	private static final String VERTEX_SHADER = "attribute vec4 vPosition;\n"
			+ "attribute vec2 aTexCoord;\n"
			+ "varying vec2 tc;\n"
			+ "void main() {\n"
			+ "  gl_Position = vPosition;\n"
			+ "  tc = aTexCoord;\n"
			+ "}\n";
	private static final String FRAGMENT_SHADER = "precision mediump float;\n"
			+ "uniform sampler2D tex_y;\n"
			+ "uniform sampler2D tex_u;\n"
			+ "uniform sampler2D tex_v;\n"
			+ "varying vec2 tc;\n"
			+ "void main() {\n"
			+ "  float y = 1.164 * (texture2D(tex_y, tc).r - 0.0625);\n"
			+ "  float u = texture2D(tex_u, tc).r - 0.5;\n"
			+ "  float v = texture2D(tex_v, tc).r - 0.5;\n"
			+ "  gl_FragColor = vec4(y + 1.596 * v, y - 0.391 * u - 0.813 * v, y + 2.018 * u, 1.0);\n"
			+ "}\n";
	private static final float[] VERTICES = { -1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f };
	/**
	 * Texture t is 1 at the bottom vertices and 0 at the top, so the first uploaded row, the top
	 * of the picture, lands at the top of the screen.
	 */
	private static final float[] TEX_COORDS = { 0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f };

	private final ISimplePlayer player;
	private final GLSurfaceView surface;
	private int videoWidth;
	private int videoHeight;
	private ByteBuffer y;
	private ByteBuffer u;
	private ByteBuffer v;
	private boolean hasFrame;
	private boolean started;

	private int program;
	private final int[] textures = new int[3];
	private final FloatBuffer vertexBuffer = floatBuffer(VERTICES);
	private final FloatBuffer texBuffer = floatBuffer(TEX_COORDS);

	public GLFrameRenderer(ISimplePlayer player, GLFrameSurface surface, int width, int height) {
		this.player = player;
		this.surface = surface;
		update(width, height);
	}

	private static FloatBuffer floatBuffer(float[] data) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(data).position(0);
		return buffer;
	}

	/** 视频尺寸变化时重建缓存 */
	public synchronized void update(int width, int height) {
		// y == null forces allocation on the first call even if the size matches the initial 0x0;
		// for 640x480 the planes get 307200, 76800 and 76800 bytes.
		if (width != videoWidth || height != videoHeight || y == null) {
			videoWidth = width;
			videoHeight = height;
			y = ByteBuffer.allocateDirect(width * height);
			u = ByteBuffer.allocateDirect(width * height / 4);
			v = ByteBuffer.allocateDirect(width * height / 4);
			// Old pixels no longer fit the new size, so drawing waits for the next frame.
			hasFrame = false;
		}
	}

	/** 新的一帧 */
	public void update(byte[] ydata, byte[] udata, byte[] vdata) {
		synchronized (this) {
			y.clear();
			// clear only resets position and limit; Math.min truncates an oversized array, a short
			// one leaves earlier bytes in the rest of the plane, and position 0 lets glTexImage2D
			// read from the start.
			y.put(ydata, 0, Math.min(ydata.length, y.capacity())).position(0);
			u.clear();
			u.put(udata, 0, Math.min(udata.length, u.capacity())).position(0);
			v.clear();
			v.put(vdata, 0, Math.min(vdata.length, v.capacity())).position(0);
			hasFrame = true;
		}
		// Runs after the lock is released and asks the GL thread to draw.
		surface.requestRender();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
		GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
		GLES20.glLinkProgram(program);
		GLES20.glGenTextures(3, textures, 0);
		for (int texture : textures) {
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			// Clamp to edge without mipmaps lets ES 2.0 sample textures whose sides are not powers
			// of two.
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		}
		// Rows are packed bytes: width 1278 gives 639-byte chroma rows, not a multiple of the
		// default 4-byte alignment.
		GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
		GLES20.glClearColor(0f, 0f, 0f, 1f);
	}

	private static int loadShader(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		return shader;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		synchronized (this) {
			// Before the first frame, or right after a resize, only the black clear color shows.
			if (!hasFrame) {
				return;
			}
			GLES20.glUseProgram(program);
			// Uploads run under the lock so update cannot rewrite a plane mid-copy; chroma
			// textures are half size, 320x240 for 640x480.
			upload(0, "tex_y", y, videoWidth, videoHeight);
			upload(1, "tex_u", u, videoWidth / 2, videoHeight / 2);
			upload(2, "tex_v", v, videoWidth / 2, videoHeight / 2);
		}
		int position = GLES20.glGetAttribLocation(program, "vPosition");
		int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
		GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
		GLES20.glEnableVertexAttribArray(position);
		GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 8, texBuffer);
		GLES20.glEnableVertexAttribArray(texCoord);
		// Four strip vertices make two triangles covering the viewport.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		GLES20.glDisableVertexAttribArray(position);
		GLES20.glDisableVertexAttribArray(texCoord);
		// Fires once per renderer on the GL thread after the first real draw; a resize does not
		// reset it.
		if (!started) {
			started = true;
			player.onPlayStart();
		}
	}

	private void upload(int unit, String name, ByteBuffer data, int width, int height) {
		// The texture index doubles as the texture unit, and the sampler uniform is pointed at
		// that same unit.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[unit]);
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
				GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, data);
		GLES20.glUniform1i(GLES20.glGetUniformLocation(program, name), unit);
	}
}
