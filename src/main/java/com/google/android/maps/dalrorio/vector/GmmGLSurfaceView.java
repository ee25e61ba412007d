package com.google.android.maps.dalrorio.vector;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView.EGLWindowSurfaceFactory;
import android.opengl.GLSurfaceView.GLWrapper;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.lang.ref.WeakReference;

/**
 * An implementation of SurfaceView that renders OpenGL content on a
 * dedicated rendering thread.
 */
public class GmmGLSurfaceView extends SurfaceView implements SurfaceHolder.Callback, EglView {

  /**
   * Weak, so the render thread does not keep the view reachable. This lets finalize run and stop
   * the thread.
   */
  private final WeakReference threadRef;
  /**
   * Set on detach and cleared on attach; true means the view was detached since its last attach.
   */
  private boolean wasAttached;

  int eglContextClientVersion;
  EglContextFactory contextFactory;
  EGLWindowSurfaceFactory surfaceFactory;
  Renderer renderer;
  boolean preserveEglContext;
  GLWrapper glWrapper;
  int debugFlags;
  EglConfigChooser configChooser;
  private ShowAnimationListener glThread;
  private boolean keepEglContextOnDetach;

  public GmmGLSurfaceView(Context context) {
    super(context);
    threadRef = new WeakReference(this);
    init();
  }
  
  public GmmGLSurfaceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    threadRef = new WeakReference(this);
    init();
  }

  /**
   * If the view is collected without being detached, this still asks the render thread to exit.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      if (glThread != null) {
        glThread.requestExit();
      }
    } finally {
      super.finalize();
    }
  }

  static final HideAnimationListener sGLThreadManager = new HideAnimationListener();

  private void init() {
    // Install a SurfaceHolder.Callback so we get notified when the
    // underlying surface is created and destroyed
    SurfaceHolder holder = getHolder();
    holder.addCallback(this);
    // Before API 9 the surface format is set explicitly to RGB_565.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
      holder.setFormat(PixelFormat.RGB_565);
  }

  /** Passes a particular layer listener
   * @param glWrapper new layer listener
   */
  public void setGLWrapper(GLWrapper glWrapper) {
    this.glWrapper = glWrapper;
  }
  
  /** Set a glview debug flag
   * @param debugFlags debug flags bitfield
   */
  public void setDebugFlags(int debugFlags) {
    this.debugFlags = debugFlags;
  }

  /** Preserve eglView when paused
   * @param preserveOnPause true if preserving 
   */
  public void setPreserveEGLContextOnPause(boolean preserveOnPause) {
    preserveEglContext = preserveOnPause;
  }

  public void setKeepEglContextOnDetach(boolean keepEglContextOnDetach) {
    this.keepEglContextOnDetach = keepEglContextOnDetach;
    // Turning keep off while detached ends the still-running thread now, instead of waiting for
    // the next detach.
    if ((!keepEglContextOnDetach) && wasAttached && (glThread != null) && (!glThread.isExited())) {
      glThread.requestExit();
    }
  }

  /** Set the renderer associated with this view. Also starts the thread that
   * will call the renderer.
   * <p>This method may only be called once for an instance.
   * 
   * @param r the renderer to use to perform OpenGL drawing.
   */
  public void setRenderer(Renderer r) {
    // A non-null glThread marks the renderer as set, so every configuration setter must run before
    // this.
    checkRendererNotSet();
    // Defaults fill only the factories that were not configured; the default chooser requests a
    // depth buffer.
    if (configChooser == null) {
      configChooser = new SimpleEglConfigChooser(this, true);
    }
    if (contextFactory == null) {
      contextFactory = new DefaultEglContextFactory(this);
    }
    if (surfaceFactory == null) {
      surfaceFactory = new DefaultEglSurfaceFactory();
    }
    renderer = r;
    // setRenderMode, requestRender, the surface callbacks, onPause and onResume all use glThread,
    // so they need setRenderer to have run.
    glThread = new ShowAnimationListener(threadRef);
    glThread.start();
  }

  /** Install a custom EGLContextFactory.
   * <p>Must be called before {@link #setRenderer(Renderer)}.
   * @param factory a context factory
   */
  public void setEGLContextFactory(EglContextFactory factory) {
    checkRendererNotSet();
    contextFactory = factory;
  }

  /** Install a custom EGLWindowSurfaceFactory.
   * <p>Must be called before {@link #setRenderer(Renderer)}.
   * @param factory a factory for window surface
   */
  public void setEGLWindowSurfaceFactory(EGLWindowSurfaceFactory factory) {
    checkRendererNotSet();
    surfaceFactory = factory;
  }

  /** Install a custom EGLConfigChooser.
   * <p>Must be called before {@link #setRenderer(Renderer)}.
   * @param config
   */
  public void setEGLConfigChooser(EglConfigChooser config) {
    checkRendererNotSet();
    configChooser = config;
  }

  /** Install a simple config chooser, with or without a depth buffer.
   * <p>Must be called before {@link #setRenderer(Renderer)}.
   * 
   * @param needDepth
   */
  public void setEGLConfigChooser(boolean needDepth) {
    setEGLConfigChooser(new SimpleEglConfigChooser(this, needDepth));
  }

  /** Install a config chooser for the given component sizes.
   * <p>Must be called before {@link #setRenderer(Renderer)}.
   */
  public void setEGLConfigChooser(int redSize, int greenSize, int blueSize,
      int alphaSize, int depthSize, int stencilSize) {
    setEGLConfigChooser(new ComponentSizeChooser(this, redSize, greenSize,
        blueSize, alphaSize, depthSize, stencilSize));
  }
  
  public void setEGLContextClientVersion(int version) {
    checkRendererNotSet();
    eglContextClientVersion = version;
  }
 
  /** Set a render mode of a view
   * @param renderMode the render mode
   */
  public void setRenderMode(int renderMode) {
    glThread.setRenderMode(renderMode);
  }
  
  public void requestRender() {
    glThread.requestRender();
  }
  
  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    glThread.surfaceCreated();
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    // Surface will be destroyed when we return
    glThread.surfaceDestroyed();
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    glThread.onWindowResize(w, h);
  }

  /** Inform the view that the activity is paused.
   */
  public void onPause() {
    glThread.onPause();
  }

  /** Inform the view that the activity is resumed.
   */
  public void onResume() {
    glThread.onResume();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Restarts rendering after a detach ended the thread, carrying over the render mode. Mode 1 is
    // the new thread's default, so it is not set again.
    if (this.wasAttached && (this.renderer != null)
        && (this.glThread == null || this.glThread.isExited())) {
      int renderMode = 1;
      if (this.glThread != null) {
        renderMode = this.glThread.getRenderMode();
      }
      this.glThread = new ShowAnimationListener(this.threadRef);
      if (renderMode != 1) {
        this.glThread.setRenderMode(renderMode);
      }
      this.glThread.start();
    }
    // Cleared on every attach, so only a detach followed by an attach can trigger a restart.
    this.wasAttached = false;
  }

  @Override
  protected void onDetachedFromWindow() {
    // Unless keep is set, detaching ends the thread and its EGL context; wasAttached lets the next
    // attach start a new one.
    if ((!this.keepEglContextOnDetach) && (this.glThread != null)) {
      this.glThread.requestExit();
    }
    this.wasAttached = true;
    super.onDetachedFromWindow();
  }
  
  @Override
  public int getEglContextClientVersion() {
    return eglContextClientVersion;
  }

  @Override
  public EglContextFactory getContextFactory() {
    return contextFactory;
  }

  @Override
  public EGLWindowSurfaceFactory getSurfaceFactory() {
    return surfaceFactory;
  }

  @Override
  public Renderer getRenderer() {
    return renderer;
  }

  @Override
  public boolean isPreserveEglContext() {
    return preserveEglContext;
  }

  @Override
  public GLWrapper getGlWrapper() {
    return glWrapper;
  }

  @Override
  public int getDebugFlags() {
    return debugFlags;
  }

  @Override
  public EglConfigChooser getConfigChooser() {
    return configChooser;
  }

  @Override
  public Object getNativeWindow() {
    return getHolder();
  }

  private void checkRendererNotSet() {
    if (this.glThread != null)
      throw new IllegalStateException("setRenderer has already been called for this instance.");
  }
}
