package com.google.android.maps.dalrorio.vector;

import android.opengl.GLDebugHelper;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

/**
 * The render thread of a {@link GmmGLSurfaceView} or {@link GmmGLTextureView}. It sleeps until
 * the view has a surface of some size, is not paused, and a frame is due (always in render mode
 * 1, continuous; on {@link #requestRender} or a size change in mode 0), then makes the EGL
 * context and surface where needed and has the view's renderer draw a frame. All state below
 * is guarded by the shared {@link GmmGLSurfaceView#sGLThreadManager}.
 */
class ShowAnimationListener extends Thread {

  private static final HideAnimationListener lock = GmmGLSurfaceView.sGLThreadManager;

  /** The view; weak, so that the thread does not keep it alive. */
  private final WeakReference viewRef;

  private boolean exitRequested;
  boolean exited;
  private boolean paused;
  private boolean hasSurface;
  /** Whether this thread holds an EGL surface for the view's window. */
  private boolean holdsSurface;
  private int width;
  private int height;
  private boolean sizeChanged = true;
  private int renderMode = 1;
  private boolean renderRequested = true;

  private EGL10 egl;
  private EGLDisplay display;
  private EGLConfig config;
  private EGLContext context;
  private EGLSurface surface;
  private GL10 gl;

  ShowAnimationListener(WeakReference viewRef) {
    this.viewRef = viewRef;
    setName("GLThread");
  }

  @Override
  public void run() {
    try {
      renderLoop();
    } catch (InterruptedException e) {
      // Interrupted: the thread just ends.
    } finally {
      synchronized (lock) {
        releaseSurface();
        releaseContext();
      }
      lock.threadExiting(this);
    }
  }

  private void renderLoop() throws InterruptedException {
    while (true) {
      boolean newSize;
      int frameWidth;
      int frameHeight;
      synchronized (lock) {
        while (true) {
          if (exitRequested) {
            return;
          }
          if (paused || !hasSurface) {
            releaseSurface();
            EglView view = (EglView) viewRef.get();
            if (paused && (view == null || !view.isPreserveEglContext())) {
              releaseContext();
            }
            lock.notifyAll();
          } else if (width > 0 && height > 0 && (renderMode == 1 || renderRequested)) {
            renderRequested = false;
            holdsSurface = true;
            newSize = sizeChanged;
            sizeChanged = false;
            frameWidth = width;
            frameHeight = height;
            break;
          }
          lock.wait();
        }
      }

      EglView view = (EglView) viewRef.get();
      if (view == null) {
        return;
      }
      boolean newContext = false;
      if (context == null) {
        startEgl(view);
        newContext = true;
      }
      boolean newSurface = false;
      if (surface == null) {
        if (!createSurface(view)) {
          // The window can't take a surface now; wait for the next change.
          synchronized (lock) {
            hasSurface = false;
          }
          continue;
        }
        newSurface = true;
      }
      if (newContext) {
        view.getRenderer().onSurfaceCreated(gl, config);
      }
      if (newSurface || newSize) {
        view.getRenderer().onSurfaceChanged(gl, frameWidth, frameHeight);
      }
      view.getRenderer().onDrawFrame(gl);
      if (!egl.eglSwapBuffers(display, surface)
          && egl.eglGetError() == EGL11.EGL_CONTEXT_LOST) {
        // Everything made in the lost context is gone; start again with a new one.
        synchronized (lock) {
          releaseSurface();
          releaseContext();
        }
      }
    }
  }

  private void startEgl(EglView view) {
    egl = (EGL10) EGLContext.getEGL();
    display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
    if (display == EGL10.EGL_NO_DISPLAY || !egl.eglInitialize(display, new int[2])) {
      throw new RuntimeException("No EGL display: " + egl.eglGetError());
    }
    config = view.getConfigChooser().chooseConfig(egl, display);
    context = view.getContextFactory().createContext(egl, display, config);
    if (context == null || context == EGL10.EGL_NO_CONTEXT) {
      context = null;
      throw new RuntimeException("No EGL context: " + egl.eglGetError());
    }
  }

  /** Makes the window surface and makes it current; false where the window takes none. */
  private boolean createSurface(EglView view) {
    surface = view.getSurfaceFactory().createWindowSurface(egl, display, config,
        view.getNativeWindow());
    if (surface == null || surface == EGL10.EGL_NO_SURFACE) {
      surface = null;
      return false;
    }
    if (!egl.eglMakeCurrent(display, surface, surface, context)) {
      view.getSurfaceFactory().destroySurface(egl, display, surface);
      surface = null;
      return false;
    }
    synchronized (lock) {
      holdsSurface = true;
    }
    GL contextGl = context.getGL();
    if (view.getGlWrapper() != null) {
      contextGl = view.getGlWrapper().wrap(contextGl);
    }
    if (view.getDebugFlags() != 0) {
      contextGl = GLDebugHelper.wrap(contextGl, view.getDebugFlags(), null);
    }
    gl = (GL10) contextGl;
    return true;
  }

  /** Called holding the lock. */
  private void releaseSurface() {
    if (surface != null) {
      egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
          EGL10.EGL_NO_CONTEXT);
      EglView view = (EglView) viewRef.get();
      if (view != null) {
        view.getSurfaceFactory().destroySurface(egl, display, surface);
      } else {
        egl.eglDestroySurface(display, surface);
      }
      surface = null;
    }
    holdsSurface = false;
  }

  /** Called holding the lock. */
  private void releaseContext() {
    if (context != null) {
      EglView view = (EglView) viewRef.get();
      if (view != null) {
        view.getContextFactory().destroyContext(egl, display, context);
      } else {
        egl.eglDestroyContext(display, context);
      }
      context = null;
    }
    if (display != null) {
      egl.eglTerminate(display);
      display = null;
    }
  }

  public void setRenderMode(int renderMode) {
    synchronized (lock) {
      this.renderMode = renderMode;
      lock.notifyAll();
    }
  }

  public int getRenderMode() {
    synchronized (lock) {
      return renderMode;
    }
  }

  public void requestRender() {
    synchronized (lock) {
      renderRequested = true;
      lock.notifyAll();
    }
  }

  public void surfaceCreated() {
    synchronized (lock) {
      hasSurface = true;
      lock.notifyAll();
    }
  }

  /** Returns once the thread no longer draws to the surface, which is destroyed after. */
  public void surfaceDestroyed() {
    synchronized (lock) {
      hasSurface = false;
      lock.notifyAll();
      while (holdsSurface && !exited) {
        try {
          lock.wait();
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
          return;
        }
      }
    }
  }

  public void onWindowResize(int width, int height) {
    synchronized (lock) {
      this.width = width;
      this.height = height;
      sizeChanged = true;
      renderRequested = true;
      lock.notifyAll();
    }
  }

  public void onPause() {
    synchronized (lock) {
      paused = true;
      lock.notifyAll();
    }
  }

  public void onResume() {
    synchronized (lock) {
      paused = false;
      renderRequested = true;
      lock.notifyAll();
    }
  }

  /** Asks the thread to end; it does so once it is done with the frame it draws. */
  public void requestExit() {
    synchronized (lock) {
      exitRequested = true;
      lock.notifyAll();
    }
  }

  public boolean isExited() {
    synchronized (lock) {
      return exited;
    }
  }
}
