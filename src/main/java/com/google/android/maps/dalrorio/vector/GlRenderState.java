package com.google.android.maps.dalrorio.vector;

import android.os.SystemClock;

import com.google.common.collect.Maps;
import com.google.googlenav.android.DeviceCapabilities;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import mapmodel.GeoPoint;
import log.UserEventReporter;
import scene.SceneSource;

/**
 * Holds the OpenGL rendering state shared by the map renderables.
 */
public class GlRenderState {

  /**
   * Receives the earliest redraw deadline, the end-of-frame signal and the per-frame texture
   * upload budget.
   */
  final RenderPacer frameScheduler;
  final GL10 gl;

  // Whether the contained GL context is GL 1.1 capable.
  final boolean gl11Capable;

  /**
   * Whether the rendered map window requests to be redrawn.
   */
  private boolean dirty;

  /**
   * Indicates that the the next redraw should happen at this time (when using
   * SystemClock.uptimeMillis()), or 0 to indicate that a redraw has not been scheduled.
   */
  private long redrawDeadline;

  /**
   * Timestamp for the most recent rendered frame, in uptime millis.
   */
  private long lastFrameTime;

  /**
   * Cached depth and stencil test state; cleared by the invalidate methods and set again
   * when the test is enabled.
   */
  private boolean depthEnabled = false;
  private boolean stencilEnabled = false;

  private final Counters counters = new Counters();

  private boolean flagged = false;

  /** Texture coordinates for a unit quad. */
  public final TexCoordBuffer texCoordBuffer =
      new TexCoordBuffer(new int[] {
          0,         0,
          0,         0x10000,
          0x10000,   0,
          0x10000,   0x10000,
      });

  /** Fills a viewport-sized quad. */
  public final VertexBuffer vertexBuffer =
      new ImmutableVertexBuffer(new float[] {
          -1,        1,         0,
          0,         0,
          -1,        -1,        0,
          0,         1,
          1,         1,         0,
          1,         0,
          1,         -1,        0,
          1,         1,
      }, 9);

  /** Fills a viewport-sized quad as a triangle strip in fixed point form */
  public final IntVertexBuffer quadUvNorth =
      new ImmutableIntVertexBuffer(new int[] {
          0x00,      0x10000,   0,
          0x00,      0x00,      0,
          0x10000,   0x10000,   0,
          0x10000,   0x00,      0,
      });

  public final IntVertexBuffer quadUvEast =
      new ImmutableIntVertexBuffer(new int[] {
          0x00,      0x00,      0x10000,
          0x00,      0x00,      0,
          0x10000,   0x00,      0x10000,
          0x10000,   0x00,      0,
      });

  public final IntVertexBuffer quadUvWest =
      new ImmutableIntVertexBuffer(new int[] {
          -0x10000,  0x10000,   0,
          -0x10000,  -0x10000,  0,
          0x10000,   0x10000,   0,
          0x10000,   -0x10000,  0,
      });

  public final IntVertexBuffer quadUvSouth =
      new ImmutableIntVertexBuffer(new int[] {
          -0x10000,  0,         0x10000,
          -0x10000,  0,         -0x10000,
          0x10000,   0,         0x10000,
          0x10000,   0,         -0x10000,
      });

  public final IntVertexBuffer quadUvFlat =
      new ImmutableIntVertexBuffer(new int[] {
          0x00,      0x10000,   0,
          0x00,      0x00,      0,
          0x10000,   0x00,      0,
          0x10000,   0x10000,   0,
      });

  /**
   * Scratch 8-vector.
   */
  public final float[] scratch8 = new float[8];

  /**
   * Scratch 4-vector.
   */
  public final float[] scratch4 = new float[4];

  /*
   * Scrap variables for the rendering pass
   */
  public final GeoPoint tmpPointA = new GeoPoint();
  public final GeoPoint tmpPointB = new GeoPoint();

  /**
   * Memory the rendering pass takes GL buffers and decoded bitmaps from.
   */
  private final GlMemory glMemory;

  private final SceneSource sceneSource;

  /**
   * Cache of active enable bits.
   */
  private int enabledFlags;

  /**
   * Stack of capability changes since the last marker. Entries are capability flag bits;
   * disabled ones are or'ed with {@link #FLAG_ENABLED_TO_DISABLED}.
   */
  private final int[] stateStack;

  /**
   * Pointer into the state stack, indicates the index of the next item
   * to add to the stack.
   */
  private int stackDepth;

  private final ProgramLinker programCache;

  /**
   * Queue of texture IDs waiting for deletion.
   */
  private int[] textureIds;
  private int textureIdCount;

  /** Query once and hold. */
  private Integer cachedMaxTextureSize;

  /** Query once and hold. */
  private Integer cachedMaxPointSize;

  private final AttributeStack attributeStack = new AttributeStack();

  /**
   * Number of stencil bits for the current attached framebuffer.
   */
  private final int stencilBits;

  /**
   * Map for looking up render states by id.
   */
  private static final Map instancesById = Maps.newHashMap();

  private static final AtomicLong idCounter = new AtomicLong(0);

  /**
   * Id to assign to this render state instance.
   */
  private final long instanceId = idCounter.getAndIncrement();

  /** Maximum texture size supported by hardware. */
  private final int maxTextureSize;

  /** The colors that the tiles drawn with this state share, made on first use. */
  private ColorPalette colorPalette;

  /**
   * Reads framebuffer bit depths and driver strings once, reports them, and registers this
   * instance for findById.
   */
  public GlRenderState(GL10 gl, GlMemory glMemory, RenderPacer frameScheduler, SceneSource sceneSource) {
    this.gl = gl;
    this.frameScheduler = frameScheduler;
    this.glMemory = glMemory;
    this.sceneSource = sceneSource;
    this.programCache = null;

    // Leaves dither, depth and stencil disabled in GL and clears enabledFlags, so the first enable
    // call for each capability always reaches GL.
    resetGlDefaults();
    // Holds 256 entries with no bounds check. Each real capability change and each marker uses
    // one, so callers must pop before that many pile up.
    stateStack = new int[256];
    stackDepth = 0;

    // Starts with room for 32 ids and doubles when full.
    textureIds = new int[32];
    textureIdCount = 0;

    // && binds tighter than ||, so a LegacyGlWrapper counts as 1.1 capable whatever its version
    // string says.
    gl11Capable = (gl instanceof GL11) && gl.glGetString(GL10.GL_VERSION).contains("1.1")
        || (gl instanceof LegacyGlWrapper);

    // One-element buffer reused for each integer query below.
    int bits[] = new int[1];
    gl.glGetIntegerv(GL10.GL_STENCIL_BITS, bits, 0);
    stencilBits = bits[0];

    gl.glGetIntegerv(GL10.GL_RED_BITS, bits, 0);
    int red = bits[0];
    gl.glGetIntegerv(GL10.GL_GREEN_BITS, bits, 0);
    int green = bits[0];
    gl.glGetIntegerv(GL10.GL_BLUE_BITS, bits, 0);
    int blue = bits[0];
    gl.glGetIntegerv(GL10.GL_ALPHA_BITS, bits, 0);
    int alpha = bits[0];
    gl.glGetIntegerv(GL10.GL_DEPTH_BITS, bits, 0);
    int depth = bits[0];

    String vendor = gl.glGetString(GL10.GL_VENDOR);
    String version = gl.glGetString(GL10.GL_VERSION);
    String renderer = gl.glGetString(GL10.GL_RENDERER);

    String details = UserEventReporter.joinFields(new String[] {
        "r=" + red,
        "g=" + green,
        "b=" + blue,
        "a=" + alpha,
        "d=" + depth,
        "s=" + stencilBits,
        "v=" + vendor,
        "i=" + version,
        "c=" + renderer,
        "e=" + (DeviceCapabilities.isEnabled() ? "t" : "f")
    });
    // Sends the framebuffer depths, vendor, version and renderer as one report under event code
    // 58.
    UserEventReporter.logEventWithDetail(58, "gl", details);

    // Read eagerly here. queryMaxTextureSize reads the same GL value lazily into its own cache.
    gl.glGetIntegerv(GL10.GL_MAX_TEXTURE_SIZE, bits, 0);
    maxTextureSize = bits[0];

    // Holds only weak references so the registry does not keep states alive. Every access to the
    // map synchronizes on it.
    synchronized (instancesById) {
      instancesById.put(instanceId, new WeakReference<>(this));
    }
  }

  /**
   * Marks this context as dirty.
   */
  public void markDirty() {
    dirty = true;
  }

  /**
   * Requests that redrawing start at the specific time (uptimeMillis).
   */
  public void requestRedrawAt(long redrawTime) {
    // A deadline of 0 means none is pending, so a request for time 0 is never stored as a pending
    // deadline.
    if (redrawDeadline == 0) {
      redrawDeadline = redrawTime;
    } else {
      // Keeps the earliest request. With 1500 pending, asking for 1200 gives 1200 and asking for
      // 2000 keeps 1500.
      redrawDeadline = Math.min(redrawDeadline, redrawTime);
    }
    // The scheduler is told the current earliest deadline on every call, even when it did not
    // change.
    frameScheduler.onTimeout(redrawDeadline);
  }

  /**
   * Returns the time delta to the next scheduled redraw request.
   *
   * @return the delay until the next redraw request or -1 if no redraw has been requested.
   */
  public long getRedrawDelay() {
    // Clamped at 0 once the deadline has passed but startFrame has not cleared it yet. Deadline
    // 1000 at uptime 1040 gives 0, and at uptime 900 gives 100.
    return redrawDeadline == 0 ? -1 : Math.max(0, redrawDeadline - SystemClock.uptimeMillis());
  }

  /** Returns whether the GL context requires further dirty events. */
  public boolean isDirty() {
    return dirty;
  }

  /** Returns the timestamp for the most recently rendered frame, using uptimeMillis. */
  public long getLastFrameTime() {
    return lastFrameTime;
  }

  /** Called at the beginning of a new frame. */
  public void startFrame() {
    // Refills the upload budget that prepareTexture draws on during the frame.
    frameScheduler.resetBudget();
    lastFrameTime = SystemClock.uptimeMillis();
    dirty = false;
    // A deadline is only cleared once reached, so a future deadline survives the frames drawn
    // before it.
    if (redrawDeadline != 0 && lastFrameTime >= redrawDeadline) {
      redrawDeadline = 0;
    }
  }

  /** Called at end of frame. */
  void endFrame() {
    frameScheduler.onFrame();
  }

  /**
   * Notifies the renderer that we would like to bind a texture of the specified size.
   * Returns false and marks the state dirty if this would exceed the frame's budget.
   *
   * @return True if the upload budget for this frame permits this texture to be bound.
   */
  public boolean prepareTexture(int textureSize) {
    // On success the size stays consumed until releaseTexture returns it.
    if (frameScheduler.tryConsumeBudget(textureSize)) {
      return true;
    }
    // A refused upload marks the state dirty so another frame follows to finish it.
    dirty = true;
    return false;
  }

  /**
   * Charges a texture of the specified size to the frame's budget without asking whether it
   * fits, for textures that must be bound in this frame.
   */
  public void allocate(int textureSize) {
    frameScheduler.addBudget(textureSize);
  }

  /**
   * Returns the given texture size to the frame budget.
   */
  public void releaseTexture(int textureSize) {
    frameScheduler.addBudget(textureSize);
  }

  /** Returns whether depth test is enabled. */
  public boolean isDepthEnabled() {
    return depthEnabled;
  }

  /** Invalidates the depth state, which should be refreshed before next use. */
  public void invalidateDepthState() {
    // Only the cached flag is cleared. GL and enabledFlags are untouched, so enableDepthTest sets
    // it true again only when the depth bit is clear.
    depthEnabled = false;
  }

  /** Returns whether stencil test is enabled. */
  public boolean isStencilEnabled() {
    return stencilEnabled;
  }

  /** Invalidates the stencil state, which should be refreshed before next use. */
  public void invalidateStencilState() {
    stencilEnabled = false;
  }

  public GlMemory getGlMemory() {
    return glMemory;
  }

  /**
   * Each enable and disable method skips the GL call when the cached bit already matches. Only a
   * real change is recorded on the state stack for popState to undo.
   */
  public void enableVertexArray() {
    if ((enabledFlags & FLAG_VERTEX_ARRAY) == 0) {
      gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
      recordCapability(FLAG_VERTEX_ARRAY, true);
    }
  }

  public void enableColorArray() {
    if ((enabledFlags & FLAG_COLOR_ARRAY) == 0) {
      gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
      recordCapability(FLAG_COLOR_ARRAY, true);
    }
  }

  public void disableColorArray() {
    if ((enabledFlags & FLAG_COLOR_ARRAY) != 0) {
      gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
      recordCapability(FLAG_COLOR_ARRAY, false);
    }
  }

  /**
   * Texture uses one bit for both GL_TEXTURE_2D and the texture coordinate client array.
   */
  public void enableTexture() {
    if ((enabledFlags & FLAG_TEXTURE) == 0) {
      gl.glEnable(GL10.GL_TEXTURE_2D);
      gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
      recordCapability(FLAG_TEXTURE, true);
    }
  }

  public void disableTexture() {
    if ((enabledFlags & FLAG_TEXTURE) != 0) {
      gl.glDisable(GL10.GL_TEXTURE_2D);
      gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
      recordCapability(FLAG_TEXTURE, false);
    }
  }

  public void enableBlend() {
    if ((enabledFlags & FLAG_BLEND) == 0) {
      gl.glEnable(GL10.GL_BLEND);
      recordCapability(FLAG_BLEND, true);
    }
  }

  public void disableBlend() {
    if ((enabledFlags & FLAG_BLEND) != 0) {
      gl.glDisable(GL10.GL_BLEND);
      recordCapability(FLAG_BLEND, false);
    }
  }

  public void enableDither() {
    if ((enabledFlags & FLAG_DITHER) == 0) {
      gl.glEnable(GL10.GL_DITHER);
      recordCapability(FLAG_DITHER, true);
    }
  }

  public void enableDepthTest() {
    if ((enabledFlags & FLAG_DEPTH_TEST) == 0) {
      // popState changes the depth-test bit without touching this flag.
      depthEnabled = true;
      gl.glEnable(GL10.GL_DEPTH_TEST);
      recordCapability(FLAG_DEPTH_TEST, true);
    }
  }

  public void enablePolygonOffset() {
    if ((enabledFlags & FLAG_POLYGON_OFFSET) == 0) {
      gl.glEnable(GL10.GL_POLYGON_OFFSET_FILL);
      recordCapability(FLAG_POLYGON_OFFSET, true);
    }
  }

  public void enableStencilTest() {
    if ((enabledFlags & FLAG_STENCIL_TEST) == 0) {
      stencilEnabled = true;
      gl.glEnable(GL10.GL_STENCIL_TEST);
      recordCapability(FLAG_STENCIL_TEST, true);
    }
  }

  public void disableStencilTest() {
    if ((enabledFlags & FLAG_STENCIL_TEST) != 0) {
      gl.glDisable(GL10.GL_STENCIL_TEST);
      recordCapability(FLAG_STENCIL_TEST, false);
    }
  }

  /**
   * Restores the GL state to the defaults and clears the cached enable bits.
   */
  private void resetGlDefaults() {
    gl.glDisable(GL10.GL_DITHER);
    gl.glEnable(GL10.GL_CULL_FACE);
    gl.glDisable(GL10.GL_DEPTH_TEST);
    gl.glDisable(GL10.GL_STENCIL_TEST);
    gl.glCullFace(GL10.GL_BACK);
    gl.glFrontFace(GL10.GL_CCW);
    gl.glShadeModel(GL10.GL_SMOOTH);
    gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
    // Only the enable cache is cleared. The state stack and its depth are left as they are.
    enabledFlags = 0;
  }

  /**
   * Returns the underlying GL implementation.
   *
   * @return Delegate used for making GL calls.
   */
  public GL10 getGl() {
    return gl;
  }

  /**
   * Pushes a marker onto the state stack.
   */
  public void pushStateMarker() {
    // Cannot collide with an entry, because the largest encoded entry is 128 | 1 << 30 =
    // 1073741952, below Integer.MAX_VALUE.
    stateStack[stackDepth++] = Integer.MAX_VALUE;
  }

  /**
   * Pops elements off the state stack, restoring the values to the marker
   * or the bottom of the stack, whichever comes first.
   */
  public void popState() {
    // Undoes changes newest first and stops on the marker, leaving stackDepth at the marker's slot
    // so it is consumed. Each pop must pair with a pushStateMarker.
    while (--stackDepth >= 0 && stateStack[stackDepth] != Integer.MAX_VALUE) {
      // A set FLAG_ENABLED_TO_DISABLED bit means the entry recorded a disable, so undoing it
      // enables.
      boolean enable = (stateStack[stackDepth] & FLAG_ENABLED_TO_DISABLED) != 0;
      int opcode = stateStack[stackDepth] & FLAG_OPCODE_MASK;
      switch (opcode) {
        case FLAG_VERTEX_ARRAY:
          if (enable) {
            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
          } else {
            gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
          }
          break;
        case FLAG_COLOR_ARRAY:
          if (enable) {
            gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
          } else {
            gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
          }
          break;
        case FLAG_BLEND:
          if (enable) {
            gl.glEnable(GL10.GL_BLEND);
          } else {
            gl.glDisable(GL10.GL_BLEND);
          }
          break;
        case FLAG_TEXTURE:
          if (enable) {
            gl.glEnable(GL10.GL_TEXTURE_2D);
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
          } else {
            gl.glDisable(GL10.GL_TEXTURE_2D);
            gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
          }
          break;
        case FLAG_DITHER:
          if (enable) {
            gl.glEnable(GL10.GL_DITHER);
          } else {
            gl.glDisable(GL10.GL_DITHER);
          }
          break;
        case FLAG_DEPTH_TEST:
          if (enable) {
            gl.glEnable(GL10.GL_DEPTH_TEST);
          } else {
            gl.glDisable(GL10.GL_DEPTH_TEST);
          }
          break;
        case FLAG_POLYGON_OFFSET:
          if (enable) {
            gl.glEnable(GL10.GL_POLYGON_OFFSET_FILL);
          } else {
            gl.glDisable(GL10.GL_POLYGON_OFFSET_FILL);
          }
          break;
        case FLAG_STENCIL_TEST:
          if (enable) {
            gl.glEnable(GL10.GL_STENCIL_TEST);
          } else {
            gl.glDisable(GL10.GL_STENCIL_TEST);
          }
          break;
      }
      // Keeps enabledFlags matching the GL state just restored, so later enable and disable calls
      // skip correctly.
      if (enable) {
        enabledFlags |= opcode;
      } else {
        enabledFlags &= ~opcode;
      }
    }
  }

  private void recordCapability(int capability, boolean enabled) {
    if (enabled) {
      enabledFlags |= capability;
      // Disabling blend, for example, pushes 4 | FLAG_ENABLED_TO_DISABLED.
      stateStack[stackDepth++] = capability;
    } else {
      enabledFlags &= ~capability;
      stateStack[stackDepth++] = capability | FLAG_ENABLED_TO_DISABLED;
    }
  }

  /**
   * Queues a texture ID for lazy deletion in {@link #deleteQueuedTextures()}.
   *
   * @param id Texture ID to delete
   */
  public synchronized void queueTextureDeletion(int id) {
    // Both queue methods are synchronized on this instance. deleteQueuedTextures is the only place
    // the queued ids reach GL.
    if (textureIdCount == textureIds.length) {
      growTextureIdArray();
    }
    textureIds[textureIdCount++] = id;
  }

  /**
   * Deletes all textures queued for deletion.
   */
  public synchronized void deleteQueuedTextures() {
    if (textureIdCount > 0) {
      // One GL call deletes the whole batch. The array keeps its grown size.
      gl.glDeleteTextures(textureIdCount, textureIds, 0);
      textureIdCount = 0;
    }
  }

  /**
   * Returns the maximum texture size supported by this device.
   */
  public int queryMaxTextureSize() {
    // A null cache means GL has not been queried yet.
    if (cachedMaxTextureSize == null) {
      int[] buff = new int[1];
      gl.glGetIntegerv(GL10.GL_MAX_TEXTURE_SIZE, buff, 0);
      cachedMaxTextureSize = buff[0];
    }
    return cachedMaxTextureSize;
  }

  /** Queries the underlying GL implementation for the maximum supported point size. */
  public int queryMaxPointSize() {
    if (cachedMaxPointSize == null) {
      int[] buff = new int[2];
      // This query writes two values, the minimum and the maximum, and only the maximum is kept.
      gl.glGetIntegerv(GL10.GL_ALIASED_POINT_SIZE_RANGE, buff, 0);
      cachedMaxPointSize = buff[1];
    }
    return cachedMaxPointSize;
  }

  public AttributeStack getAttributeStack() {
    return attributeStack;
  }

  /**
   * Returns whether our GL context supports 1.1 extensions.
   */
  public boolean isGl11() {
    return gl11Capable;
  }

  public int getStencilBits() {
    return stencilBits;
  }

  // Doubles the size of the internal textureIds array.
  private void growTextureIdArray() {
    // No upper bound: 32 grows to 64, then 128.
    int[] temp = new int[textureIds.length * 2];
    System.arraycopy(textureIds, 0, temp, 0, textureIds.length);
    textureIds = temp;
  }

  public boolean isFlagged() {
    return flagged;
  }

  public void setFlagged(boolean flagged) {
    this.flagged = flagged;
  }

  /** Returns the maximum supported texture size. */
  public int getMaxTextureSize() {
    return maxTextureSize;
  }

  public Counters getCounters() {
    return counters;
  }

  public synchronized ColorPalette getColorPalette() {
    if (colorPalette == null) {
      colorPalette = new ColorPalette();
    }
    return colorPalette;
  }

  /**
   * Returns the id of the specified {@link GlRenderState}, or -1 if the state is null.
   */
  public static long idOf(GlRenderState context) {
    return context == null ? -1 : context.instanceId;
  }

  /**
   * Finds a {@link GlRenderState} by id.
   *
   * @return The found {@link GlRenderState} or null if there isn't a GlRenderState with the
   * specified id, or if the GlRenderState was already disposed.
   */
  public static GlRenderState findById(long instanceId) {
    synchronized (instancesById) {
      // Keys are autoboxed Long on both put and get. A reference cleared by the collector is
      // removed here when it is looked up.
      WeakReference ref = (WeakReference) instancesById.get(instanceId);
      if (ref != null) {
        GlRenderState instance = (GlRenderState) ref.get();
        if (instance == null) {
          instancesById.remove(instanceId);
        }
        return instance;
      }
    }
    return null;
  }

  /** Capability flag bits kept in the enable cache and on the state stack. */
  private static final int FLAG_VERTEX_ARRAY = 1;
  private static final int FLAG_TEXTURE = 2;
  private static final int FLAG_BLEND = 4;
  private static final int FLAG_COLOR_ARRAY = 8;
  private static final int FLAG_DITHER = 16;
  private static final int FLAG_DEPTH_TEST = 32;
  private static final int FLAG_POLYGON_OFFSET = 64;
  /**
   * Each flag is a single bit below 1 << 30, so it survives FLAG_OPCODE_MASK.
   */
  private static final int FLAG_STENCIL_TEST = 128;

  /** Marks a stack entry for a capability that was disabled, so popping enables it again. */
  private static final int FLAG_ENABLED_TO_DISABLED = 1 << 30;

  /** Mask to extract opcode from an encoded stack item. */
  private static final int FLAG_OPCODE_MASK = 0x3fffffff;

}
