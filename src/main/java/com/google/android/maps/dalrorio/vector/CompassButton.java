package com.google.android.maps.dalrorio.vector;

import android.content.Context;
import android.content.res.Resources;

import animation.Fade;
import animation.FadeType;

import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;

import mapmodel.GeoPoint;

import javax.microedition.khronos.opengles.GL10;

/**
 * Button which displays a compass needle pointing north and allows a user to
 * animate the map view to north when pushed.
 *
 */
public class CompassButton extends VectorOverlay {

  private Resources resources;

  /** Whether this button fades when the map view is NORTH_UP. */
  private boolean autoHide = false;

  /**
   * Set once a fade-out has been started for the current north-up view; cleared when the map is
   * rotated or tilted.
   */
  private boolean fadeReady = true;

  /** Current alpha value for this button, in fixed notation (fully opaque is 0x10000). */
  private volatile int alpha = 0x10000;

  private ButtonState state = null;

  private Fade fadeAnimation;

  private boolean pressed;
  private final int buttonSize;
  private GeoPoint anchor;
  private float scale;
  private BitmapLoader texture;
  private final int tintColor;
  private final ButtonPosition position;
  private int offsetX;
  private int offsetY;
  /**
   * Width from the last layout; used by hitTest for right-anchored buttons.
   */
  private int mapWidth;


  public CompassButton(Context context, ButtonPosition position) {
    this.resources = context.getResources();
    this.position = position;
    // Buttons on tablets use a different size.
    this.buttonSize = resources.getDimensionPixelSize(
        AppConfig.getInstance() != null && AppConfig.getInstance().isTablet() ?
            R.dimen.compass_button_size_tablet :
            R.dimen.compass_button_size);
    tintColor = resources.getColor(R.color.vector_button_tint);
  }

  @Override
  public int getLayerOrder() {
    return 580000;
  }

  public void setOffset(int offsetX, int offsetY) {
    this.offsetX = offsetX;
    this.offsetY = offsetY;
  }

  @Override
  public boolean onViewChanged(MapCamera camera, GlRenderState glRenderState) {
    // Half the button size, so the anchor is the button's center, measured from the chosen corner
    // plus its offset.
    int padding = buttonSize / 2;
    switch (position) {
      case UPPER_LEFT:
        anchor = camera.unproject(offsetX + padding, offsetY + padding);
        break;
      case UPPER_RIGHT:
      default:
        anchor = camera.unproject(camera.getWidth() - (offsetX + padding), offsetY + padding);
        break;
    }

    this.mapWidth = camera.getWidth();

    if (anchor != null) {
      // Scale at which padding pixels span the quad at the anchor.
      scale = camera.scaleForPixels(padding, camera.toScreen(anchor));
    }
    // Fading only applies while autoHide is on; the alpha returns to full once the map is
    // rotated or tilted.
    if (autoHide) {
      // Exact comparison: any nonzero heading or tilt counts as rotated.
      if (camera.getBearing() == 0f && camera.getTilt() == 0.0f) {
        // Facing north and flat: start fading out.
        if (!fadeReady) {
          fadeReady = true;
          fadeAnimation = new Fade(2000L, 500L, FadeType.FADE_OUT);
        }
      } else {
        fadeAnimation = null;
        fadeReady = false;
        // Returns to full opacity at once, with no fade-in.
        alpha = 0x10000;
      }
    }
    return true;
  }

  private boolean isAnimating() {
    return fadeAnimation != null;
  }

  @Override
  public void release(GlRenderState renderState) {
    if (texture != null) {
      texture.release();
      texture = null;
    }
  }

  @Override
  public void draw(GlRenderState renderState, MapCamera camera, RenderContext context) {
    // Skipped in nested render passes, when the anchor is not on the map, or when fully faded.
    if (context.getDepth() > 0 || anchor == null || alpha == 0) return;
    if (texture == null) {
      texture = new BitmapLoader(renderState);
      texture.setRepeat(true);

      int texResId = AppConfig.getInstance() != null && AppConfig.getInstance().isTablet() ?
          R.drawable.compass_icon_tablet : R.drawable.compass_icon;
      texture.loadResource(resources, texResId);
    }
    renderState.enableTexture();
    GL10 gl = renderState.getGl();
    gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
    // The source factor is ONE because the vertex color below scales all four channels by alpha.
    gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
    renderState.texCoordBuffer.bindTexCoordPointer(renderState);
    if (isAnimating()) {
      // Alpha follows the fade each frame; the fade ends once it reaches 0.
      alpha = fadeAnimation.update(renderState);
      if (alpha == 0) {
        fadeAnimation = null;
      }
    }
    if (pressed) {
      setColor(gl, tintColor);
    } else {
      // The same fixed value in every channel keeps the colors scaled by alpha, matching the blend
      // above.
      gl.glColor4x(alpha, alpha, alpha, alpha);
    }

    gl.glPushMatrix();
    // Scale up if pressed.
    float arrowScale = scale * (pressed ? 1.33f : 1.0f);
    GlTransforms.apply(renderState, camera, anchor, arrowScale);

    // Point the compass to the north from its perspective!
    float tilt = camera.getTilt();
    // Beyond 35 degrees, the needle tilts back by the excess about an axis along the heading, so
    // 45 degrees tilts it by 10.
    if (tilt > 35.0f) {
      gl.glRotatef(-camera.getBearing(), 0, 0, 1);
      gl.glRotatef(tilt - 35.0f, 1, 0, 0);
      gl.glRotatef(camera.getBearing(), 0, 0, 1);
    }
    texture.bind(gl);
    renderState.quadUvWest.bindVertexPointer(renderState);
    gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
    gl.glPopMatrix();
  }

  @Override
  public boolean onTap(float absX, float absY, GeoPoint geoPoint, MapCamera camera) {
    if (!hitTest(absX, absY)) {
      return false;
    }

    notifyListener();
    return true;
  }

  @Override
  public boolean onTouchDown(float absX, float absY, MapCamera camera) {
    if (!hitTest(absX, absY)) {
      return false;
    }

    pressed = true;
    return true;

  }

  @Override
  public void releaseActive() {
    pressed = false;
  }

  private boolean hitTest(float absX, float absY) {
    // A fully faded button ignores touches.
    if (alpha == 0) {
      return false;
    }
    absY = absY - offsetY;
    switch (position) {
    case UPPER_LEFT:
      absX = absX - offsetX;
      if (absX < 0 || absX > buttonSize || absY < 0 || absY > buttonSize) {
        return false;
      }
      break;
    case UPPER_RIGHT:
    default:
      // Compared against the right edge: with mapWidth 480, buttonSize 64 and offsetX 10, x from
      // 406 to 470 hits.
      absX = absX + offsetX;
      if (absX < mapWidth - buttonSize || absX > mapWidth || absY < 0 || absY > buttonSize) {
        return false;
      }
    }
    return true;
  }

  /**
   * If autoHide is true, the floating compass button will fade in and out when
   * facing north. Otherwise it is always visible.
   *
   */
  public void setAutoHide(boolean autoHide) {
    this.autoHide = autoHide;
    if (this.autoHide) {
      // Enabling while already north-up with no fade running hides the button at once.
      if (fadeReady && !isAnimating()) {
        alpha = 0;
      }
    } else {
      // Disabling shows the button fully but leaves the fade state as it is.
      alpha = 0x10000;
    }
  }

}
