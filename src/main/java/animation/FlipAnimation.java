/*
 * Rotates a view about its centre by interpolating X and Y angles between start and end values on
 * each frame, using a Camera to build that frame's transform matrix. After each frame it hands
 * every registered AngleTrigger the span from the previous frame's angles to the new ones. A
 * trigger therefore fires when the rotation passes its target, even if no frame lands on it
 * exactly.
 */
package animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

public class FlipAnimation extends Animation {

  private final float startX;
  private final float startY;

  private final Camera camera;

  private final float endX;
  private final float endY;
  /**
   * Angles applied on the previous frame; they start at the start angles, so the first frame's
   * span begins there.
   */
  private float currentX;
  private final View view;
  private float currentY;
  private List listeners;

  public FlipAnimation(View v,
      float startX, float endX,
      float startY, float endY) {

    view = v;
    this.currentX = this.startX = startX;
    this.endX = endX;

    this.currentY = this.startY = startY;
    this.endY = endY;
    camera = new Camera();

    listeners = Lists.newArrayList();
  }

  public void addTrigger(float angleX, float angleY, Runnable callback) {
    AngleTrigger angle = new AngleTrigger(angleX, angleY, callback);
    listeners.add(angle);
  }


  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {
    float startX = this.startX;

    // Linear blend: start 0, end 180 and interpolatedTime 0.5 give 0 + 180 * 0.5 = 90 degrees.
    float deltaXAngle = (endX - startX) * interpolatedTime;
    float currentAngleX = startX + deltaXAngle;

    float startY = this.startY;

    float deltaYAngle = (endY - startY) * interpolatedTime;

    float currentAngleY = startY + deltaYAngle;

    float centerX = view.getWidth() / 2F;
    float centerY = view.getHeight() / 2F;

    Camera camera = this.camera;
    Matrix matrix = t.getMatrix();

    // Restoring in finally keeps rotations from piling up on the shared Camera across frames, even
    // if building the matrix throws.
    camera.save();
    try {
      camera.rotateX(currentAngleX);
      camera.rotateY(currentAngleY);
      camera.getMatrix(matrix);

      // Moving the centre to the origin before the rotation and back afterwards makes the view
      // turn about its middle rather than its top-left corner.
      matrix.preTranslate(-centerX, -centerY);
      matrix.postTranslate(centerX, centerY);
    } finally {
      camera.restore();
    }
    
    Iterator i = listeners.iterator();
    while (i.hasNext()) {
      AngleTrigger trigger = (AngleTrigger)i.next();
      trigger.tryFire(currentX,  currentAngleX,
                    currentY, currentAngleY);
    }

    currentX = currentAngleX;
    currentY = currentAngleY;
  }

}
