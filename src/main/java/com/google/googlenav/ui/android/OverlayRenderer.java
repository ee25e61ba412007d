/*
 * Draws an attribute stack as a map overlay and lets the user resize its rectangle by dragging its
 * edges. View changes and the first draw store the map camera in the owner and ask it to update
 * its scene. Each draw pushes the GL matrix, applies the owner's state and paints a translucent
 * background, outline lines and points from the owner's static geometry. When the label has text,
 * it also paints a full-width bubble with a horizontally centered label texture. Touch handling
 * works on shared owner fields: onScroll picks an edge and moves minPoint or maxPoint, marking
 * bounds dirty, and onUp ends the drag.
 */
package com.google.googlenav.ui.android;

import android.content.res.Configuration;

import com.google.android.maps.dalrorio.vector.GlRenderState;
import com.google.android.maps.dalrorio.vector.LabelMetrics;
import com.google.android.maps.dalrorio.vector.MapCamera;
import com.google.android.maps.dalrorio.vector.RenderContext;
import com.google.googlenav.AppConfig;
import com.google.googlenav.actionbar.ActionBarController;

import mapmodel.GeoPoint;
import app.overlay.Overlay;
import util.StringUtil;

import javax.microedition.khronos.opengles.GL10;

/**
 * An overlay renderer for rendering an attribute stack on top of the map.
 *
 */
class OverlayRenderer extends Overlay {

  private final AttributeStack owner;

  OverlayRenderer(AttributeStack owner) {
    this.owner = owner;
  }

  /**
   * Runs with the new camera on every view change; the camera is stored before updateScene so the
   * owner computes its scene from it.
   */
  @Override
  public boolean onViewChanged(MapCamera camera, GlRenderState state) {
    // Hack to bind the initial camera used when the overlay is added. This
    // may be changed in the draw method when we get the current camera.
    owner.camera = camera;
    owner.updateScene();

    return true;
  }

  @Override
  public boolean isInteractive() {
    return owner.visibility.isVisible();
  }

  @Override
  public void draw(GlRenderState state, MapCamera camera, RenderContext renderContext) {
    // Bind the camera if none was bound yet.
    if (owner.camera == null) {
      owner.camera = camera;
      owner.updateScene();
    }
    GL10 gl = state.getGl();
    // Paired with glPopMatrix at the end, so the owner's transform and the label's translate and
    // scale do not carry into later drawing.
    gl.glPushMatrix();
    owner.applyState();

    // Bound once for the background, outline and point draws below; the bubble binds its own
    // vertex pointer further down.
    AttributeStack.shadow.bindVertexPointer(state);

    // Black at 30 percent alpha for the background fill.
    gl.glColor4f(0, 0, 0, 0.30f);
    AttributeStack.background.draw(state, GL10.GL_TRIANGLES);

    gl.glColor4f(owner.labelState.textColor[0], owner.labelState.textColor[1],
        owner.labelState.textColor[2], owner.labelState.textColor[3]);

    gl.glLineWidth(AttributeStack.lineWidth);
    // Point size matches line width, so the points drawn below are as thick as the outline.
    gl.glPointSize(AttributeStack.lineWidth);

    AttributeStack.edgeTexture.draw(state, GL10.GL_LINE_LOOP);

    AttributeStack.defaultTexture.draw(state, GL10.GL_POINTS);

    if (!StringUtil.isEmpty(owner.labelState.text)) {
      // The texture and quad are built on the first draw that has text, or when the label state
      // asks for a rebuild. The flag is cleared here so later frames reuse the same texture.
      if (owner.labelTexture == null || owner.labelState.needsRebuild) {
        releaseTexture();
        owner.labelState.needsRebuild = false;

        // Build the label texture.
        owner.labelTexture = owner.textRenderer.createTexture(state, owner.labelState.text,
            LabelMetrics.PRIMARY_SIZE,
            LabelMetrics.SECONDARY_SIZE, AttributeStack.labelStyle, owner.labelState.textArgb, 0, 0);

        // labelSize holds width at index 0 and height at index 1. They set the bubble height, the
        // horizontal centering and the scale of the label quad below.
        owner.labelSize = owner.textRenderer.measure(owner.labelState.text,
            LabelMetrics.PRIMARY_SIZE, LabelMetrics.SECONDARY_SIZE, AttributeStack.labelStyle,
            false);

        // Build the label quad.
        owner.quad.reset(state);
        float w = owner.labelTexture.getWidth();
        float h = owner.labelTexture.getHeight();
        // Four corners in triangle-strip order, sized to the texture, later bound as the texture
        // coordinates of the label draw.
        owner.quad.add(0.0f, 0.0f);
        owner.quad.add(0.0f, h);
        owner.quad.add(w, 0.0f);
        owner.quad.add(w, h);
      }

      int orientation =
          owner.context.getResources().getConfiguration().orientation;
      boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
      int mapWidth = camera.getWidth();

      int actionBarHeight;
      // Only in portrait with the action bar enabled does the bubble start below the bar's height;
      // otherwise its offset is 0.
      if (AppConfig.getInstance().isActionBarEnabled() && isPortrait) {
        ActionBarController actionBar = ActionBarController.getInstance();
        actionBarHeight = actionBar.getBarHeight();
      } else {
        actionBarHeight = 0;
      }

      AttributeStack.bubble.reset(state);
      // A rectangle across the full map width, from y = actionBarHeight to actionBarHeight plus
      // the label height. For example, a 48-pixel bar and a 20-pixel label give y from 48 to 68.
      AttributeStack.bubble.addVertex(0.0f, actionBarHeight, 0.0f);
      AttributeStack.bubble.addVertex(0.0f, actionBarHeight + owner.labelSize[1], 0.0f);
      AttributeStack.bubble.addVertex(mapWidth, actionBarHeight + owner.labelSize[1], 0.0f);
      AttributeStack.bubble.addVertex(mapWidth, actionBarHeight, 0.0f);
      gl.glColor4f(owner.labelState.outlineColor[0],
          owner.labelState.outlineColor[1],
          owner.labelState.outlineColor[2],
          owner.labelState.outlineColor[3]);
      AttributeStack.bubble.bindVertexPointer(state);

      AttributeStack.bubbleTexture.draw(state, GL10.GL_TRIANGLES);
      // Centers the label horizontally. With a 480-wide map and a 200-wide label, x = 240 - 100 =
      // 140. The scale then stretches the state's vertex quad to the measured label size.
      gl.glTranslatef(mapWidth / 2 - owner.labelSize[0] / 2.0f, actionBarHeight,
          0.0f);

      gl.glScalef(owner.labelSize[0], owner.labelSize[1], 1.0f);
      state.enableTexture();
      // GL_REPLACE makes the texels replace the current color, so the label is drawn in its own
      // colors and not tinted by the outline color set above.
      gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);
      owner.quad.bindTexCoordPointer(state);
      state.quadUvNorth.bindVertexPointer(state);

      owner.labelTexture.bind(gl);
      gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

      // Texturing is switched off again so later untextured draws are not affected.
      state.disableTexture();
    }

    gl.glPopMatrix();
  }

  /**
   * The reference is cleared after release, so the null check in draw forces a rebuild and a
   * second call does nothing.
   */
  private void releaseTexture() {
    if (owner.labelTexture != null) {
      owner.labelTexture.release();
      owner.labelTexture = null;
    }
  }

  @Override
  public void release(GlRenderState state) {
    // After release, the next draw with text builds a new texture and measures the label again.
    releaseTexture();
    owner.textRenderer.clear();
  }

  @Override
  public boolean onUp(float x, float y, GeoPoint point,
      MapCamera camera) {
    boolean result = false;
    // Consumes the up event only when it ends an edge drag; clearing the flag makes the next
    // scroll start a new edge test.
    if (owner.dragging) {
      owner.dragging = false;
      result = true;
    }
    return result;
  }

  @Override
  public boolean onScroll(float x, float y, MapCamera camera) {

    boolean result = true;
    if (owner.dragging) {
      // Edge codes, as set below: 0 left, 1 bottom, 2 right, 3 top. A move is accepted only while
      // the edge stays more than dragThreshold from the opposite edge. For example, with
      // maxPoint.x at 300 and a threshold of 20, the left edge follows only while x < 280.
      // Rejected moves still return true.
      switch (owner.dragEdge) {
        case 0:
          if (x < owner.maxPoint.x -
              AttributeStack.dragThreshold) {
            owner.minPoint.x = (int) x;
            owner.boundsDirty = true;
            result = true;
          }
          break;
        case 1:
          if (y > owner.minPoint.y +
              AttributeStack.dragThreshold) {
            owner.maxPoint.y = (int) y;
            owner.boundsDirty = true;
            result = true;
          }
          break;
        case 2:
          if (x > owner.minPoint.x +
              AttributeStack.dragThreshold) {
            owner.maxPoint.x = (int) x;
            owner.boundsDirty = true;
            result = true;
          }
          break;
        case 3:
          if (y < owner.maxPoint.y -
              AttributeStack.dragThreshold) {
            owner.minPoint.y = (int) y;
            owner.boundsDirty = true;
            result = true;
          }
          break;
        default:
          break;
      }
    } else {
      // Edge test when no drag is active. Top or bottom is grabbed when x lies inside the
      // horizontal span and y is within hitRadius of that edge. The left/right test runs second,
      // so near a corner it overrides the edge chosen here.
      if (x >= owner.minPoint.x && x <= owner.maxPoint.x) {
        if (isNear(y, owner.minPoint.y)) {
          // Drag top edge
          owner.dragging = true;
          owner.dragEdge = 3;
        } else if (isNear(y, owner.maxPoint.y)) {
          // Drag bottom edge
          owner.dragging = true;
          owner.dragEdge = 1;
        }
      }
      if (y >= owner.minPoint.y && y <= owner.maxPoint.y) {
        if (isNear(x, owner.minPoint.x)) {
          // Drag left edge
          owner.dragging = true;
          owner.dragEdge = 0;
        } else if (isNear(x, owner.maxPoint.x)) {
          // Drag right edge
          owner.dragging = true;
          owner.dragEdge = 2;
        }
      }

      // We're dragging if we're near the edge
      result = owner.dragging;
    }
    return result;
  }

  /**
   * Inclusive band of width 2 * hitRadius around test. For example, with hitRadius 10, test 100
   * matches values 90 through 110.
   */
  private boolean isNear(float value, float test) {
    return value >= test - AttributeStack.hitRadius && value <= test
        + AttributeStack.hitRadius;
  }
}
