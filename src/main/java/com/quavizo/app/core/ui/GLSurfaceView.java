/*
 * Queries the GPU. It asks for an 8-bit RGBA config with no depth or stencil buffer and installs
 * an inner renderer. Once the surface exists, that renderer stores the GL_RENDERER string and logs
 * the renderer, vendor, version and extensions, but it draws nothing per frame.
 */
package com.quavizo.app.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLSurfaceView extends android.opengl.GLSurfaceView {

    private Renderer mRenderer;

    public Renderer getRenderer() {
        return mRenderer;
    }

    public GLSurfaceView(Context context) {
        super(context);
        init();
    }

    public GLSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        // This must run before setRenderer, as the platform view requires. The arguments are the
        // red, green, blue, alpha, depth and stencil bit sizes.
        setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        mRenderer = new Renderer();
        setRenderer(mRenderer);
    }

    public class Renderer implements android.opengl.GLSurfaceView.Renderer {

        private String gl_renderer;

        /**
         * Null until onSurfaceCreated has run on the GL thread.
         */
        public String getGl_renderer() {
            return gl_renderer;
        }

        @Override
        public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
            gl_renderer = gl10.glGetString(GL10.GL_RENDERER);
            Log.d("SystemInfo", "GL_RENDERER = " + gl10.glGetString(GL10.GL_RENDERER));
            Log.d("SystemInfo", "GL_VENDOR = " + gl10.glGetString(GL10.GL_VENDOR));
            Log.d("SystemInfo", "GL_VERSION = " + gl10.glGetString(GL10.GL_VERSION));
            Log.i("SystemInfo", "GL_EXTENSIONS = " + gl10.glGetString(GL10.GL_EXTENSIONS));
        }

        @Override
        public void onSurfaceChanged(GL10 gl10, int width, int height) {

        }

        @Override
        public void onDrawFrame(GL10 gl10) {

        }
    }

}
