package gesture;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Experimental implementation of a multi-touch gesture detector.
 * 
 * This isn't threadsafe. You shouldn't use the same instance for the same view 
 * on two different threads.
 */
public class MultiTouchGestureDetector {

  /**
   * Edge slop in pixels from ViewConfiguration, so it is scaled to this display's density.
   */
  private float edgeSlop;
  private float maxX;
  private float maxY;
  private MultiTouchListener listener;
  private Context context;
  private boolean started;
  private boolean edgeGesture;
  private float startCenterX;
  private float startCenterY;
  private float focusX;
  private float focusY;
  private float startSpanX;
  private float startSpanY;
  private float spanX;
  private float spanY;
  private MotionEvent startEvent;
  private MotionEvent lastEvent;
  private float currentSpan; // Cached result of getCurrentSpan()
  private float startSpan; // Cached result of getStartSpan()
  private float scaleFactor; // Cached result of getScaleFactor
  private float startPressure; // Pressure at the start
  private float pressure; // Current summed pressure
  private long timeDelta;
  
  /**
   * Constructor. Should be created inside your View implementation.
   * 
   * @param context the context of the application
   * @param listener a {@link MultiTouchListener}
   */
  public MultiTouchGestureDetector(Context context, MultiTouchListener listener) {
    ViewConfiguration vc = ViewConfiguration.get(context);
    this.context = context;
    this.listener = listener;
    edgeSlop = vc.getScaledEdgeSlop();
  }
  
  /**
   * Accepts multi-touch events and triggers the callbacks of the listener.
   * Only the first two pointers on the screen are taken into account.
   * 
   * @param event a MotionEvent
   */
  public boolean onTouchEvent(MotionEvent event) {
    // The raw action keeps the pointer index bits, so the POINTER_DOWN/UP labels match only
    // pointer index 0, and the _2_ labels only index 1.
    final int action = event.getAction();
    
    // Until a scale has begun, events only track whether the pointers sit on the screen edge.
    // After that they drive onScale and onScaleEnd.
    if(!started) {
      switch (action) {
        case MotionEvent.ACTION_POINTER_DOWN:
        case MotionEvent.ACTION_POINTER_2_DOWN: {
          int pointerCount = event.getPointerCount();
          
          // Everything below reads pointer index 1, so fewer than two pointers are ignored.
          if (pointerCount < 2) {
            break;
          }
          
          final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
          
          // The bounds are in raw screen pixels because they are compared with raw coordinates.
          // For example, a width of 480 with a slop of 24 gives maxX 456.
          maxX = metrics.widthPixels - edgeSlop;
          maxY = metrics.heightPixels - edgeSlop;
          
          // Reset gesture state.
          reset();
          
          startEvent = MotionEvent.obtain(event);
          timeDelta = 0;
          recordStart(event);
          
          // Check for edge cases
          final float edgeSlop = this.edgeSlop;
          final float maxX = this.maxX;
          final float maxY = this.maxY;
         
          // getRawX only reports the first pointer, so the second pointer's raw position is
          // derived with rawXOfPointer.
          float p0x = event.getRawX();
          float p0y = event.getRawY();
          float p1x = rawXOfPointer(event, 1);
          float p1y = rawYOfPointer(event, 1);
          
           
          boolean p0onEdge = p0x < edgeSlop || p0y < edgeSlop ||
                             p0x > maxX     || p0y > maxY;
          boolean p1onEdge = p1x < edgeSlop || p1y < edgeSlop || 
                                  p1x > maxX || p1y > maxY;
          
          // (-1, -1) marks "no focus" when both pointers are on the edge. With one pointer on the
          // edge, the focus is the other pointer in view coordinates.
          if (p0onEdge && p1onEdge) {
            // Both pointers are on the edge.
            
            focusX = -1;
            focusY = -1;
            
            edgeGesture = true;
          } else if (p0onEdge) {
            
            focusX = event.getX(1);
            focusY = event.getY(1);
            
            edgeGesture = true;
          } else if (p1onEdge) {

            focusX = event.getX(0);
            focusY = event.getY(0);
            
            edgeGesture = true;
          } else {
            // A scale only begins with both pointers off the edge. If the listener returns false,
            // nothing happens until the next pointer-down.
            started = listener.onScaleBegin(this, false, false);
          }
          
          break;
        }

        case MotionEvent.ACTION_MOVE:
          // An edge gesture keeps being re-checked on each move. Once both pointers leave the edge
          // it becomes a normal scale.
          if (edgeGesture && event.getPointerCount() >= 2) {
            float edgeSlop = this.edgeSlop;
            final float maxX = this.maxX;
            final float maxY = this.maxY;
            
            final float p0x = event.getRawX();
            final float p0y = event.getRawY();
            float p1x = rawXOfPointer(event, 1);
            float p1y = rawYOfPointer(event, 1);
            
             
            boolean p0onEdge = p0x < edgeSlop || p0y < edgeSlop ||
                               p0x > maxX     || p0y > maxY;
            boolean p1onEdge = p1x < edgeSlop || p1y < edgeSlop || 
                                p1x > maxX    || p1y > maxY;
              
            if (p0onEdge && p1onEdge) {
              // Both pointers are on the edge.
              
              focusX = -1;
              focusY = -1;
            } else if (p0onEdge) {
              
              focusX = event.getX(1);
              focusY = event.getY(1);
            } else if (p1onEdge) {
              focusX = event.getX(0);
              focusY = event.getY(0);
            } else {
              edgeGesture = false;

              started = listener.onScaleBegin(this, false, false);
            }
          }
          
          break;

        case MotionEvent.ACTION_POINTER_UP:
        case MotionEvent.ACTION_POINTER_2_UP:
          if (edgeGesture) {
            // This is the index of the lifted pointer, so the focus moves to the pointer that
            // stays down.
            final int index = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) 
                >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            
            focusX = event.getX(index == 0 ? 1 : 0);
            focusY = event.getY(index == 0 ? 1 : 0);
          }
          
          break;
      }
    } else {
      switch(action) {
      case MotionEvent.ACTION_MOVE:
        // This refreshes lastEvent and the spans against startEvent on every move.
        recordStart(event);
        
        // onScale is skipped while the summed pressure is at or below 67% of the start pressure.
        // For example, a start of 1.0 and a current 0.6 gives no call.
        if (pressure / startPressure > 0.67f) {
          final boolean updatePrevious = listener.onScale(this, false, false);
          
          // A true result re-bases the start event, so the next scale factor is measured from this
          // move.
          if (updatePrevious) {
            startEvent.recycle();
            startEvent = MotionEvent.obtain(event); 
          }
        }
        
        break;
      case MotionEvent.ACTION_CANCEL:
        if (!edgeGesture) {
          listener.onScaleEnd(this, false, false);
        }
        reset();
        break;
        
      case MotionEvent.ACTION_POINTER_UP:
      case MotionEvent.ACTION_POINTER_2_UP:
        // The pointer-up event still holds both pointers, so the final spans can be recorded
        // before the gesture ends.
        recordStart(event);
        final int index = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        focusX = event.getX(index == 0 ? 1 : 0);
        focusY = event.getY(index == 0 ? 1 : 0);
        if (!edgeGesture) {
          listener.onScaleEnd(this, false, false);
        }
        // The gesture ends here. A remaining single finger cannot restart it without a new
        // pointer-down.
        reset();
        break;
      }
    }
    
    return true;
  }
  
  /**
   * This applies pointer 0's raw-to-view offset to another pointer. For example, rawX 300 and getX
   * 100 give an offset of 200, so pointer 1 at x 150 maps to 350.
   */
  private static float rawXOfPointer(MotionEvent event, int index) {
    return event.getRawX() - event.getX() + event.getX(index);
  }
  
  private static float rawYOfPointer(MotionEvent event, int index) {
    return event.getRawY() - event.getY() + event.getY(index);
  }
  
  /**
   * Record start state for multiple finger gesture
   * @param event
   */
  private void recordStart(MotionEvent event) {
    // The previous copy is recycled before it is replaced, so obtained events are not leaked.
    if (lastEvent != null) {
      lastEvent.recycle();
    }
    
    lastEvent = MotionEvent.obtain(event);

    // Invalidate caches
    currentSpan = startSpan = scaleFactor = -1;
    
    // Requires a non-null startEvent, and both events must carry at least two pointers.
    MotionEvent start = startEvent;
    
    final float sx0 = start.getX(0);
    final float sy0 = start.getY(0);
    final float sx1 = start.getX(1);
    final float sy1 = start.getY(1);
    
    final float cx0 = event.getX(0);
    final float cy0 = event.getY(0);
    final float cx1 = event.getX(1);
    final float cy1 = event.getY(1);

    // Calculate total x and y spans.
    final float sdx = sx1 - sx0;
    final float sdy = sy1 - sy0;
    final float cdx = cx1 - cx0;
    final float cdy = cy1 - cy0;
    startSpanX = sdx;
    startSpanY = sdy;
    spanX = cdx;
    spanY = cdy;

    // Use the approximate center between the two fingers as the final
    // focus point
    focusX = cx0 + (cdx * 0.5f);
    focusY = cy0 + (cdy * 0.5f);

    startCenterX = sx0 + sdx * 0.5f;
    startCenterY = sy0 + sdy * 0.5f;
    // Milliseconds since the recorded start event. It resets to 0 when onScale re-bases.
    timeDelta = event.getEventTime() - startEvent.getEventTime();
    pressure = event.getPressure(0) + event.getPressure(1);
    startPressure = start.getPressure(0) + start.getPressure(1);
  }
  
  /**
   * Resets the current state.
   */
  private void reset() {
    // Caches, focus and spans are left as they were, so the getters still return the last
    // gesture's values.
    if (startEvent != null) {
      startEvent.recycle();
      startEvent = null;
    }
    if (lastEvent != null) {
      lastEvent.recycle();
      lastEvent = null;
    }
    
    edgeGesture = false;
    started = false;
  }
  
  /**
   * Returns the focus X in the current gesture.
   * 
   * @return focus X.
   */
  public float getFocusX() {
    return focusX;
  }
  
  /**
   * Returns the focus Y in the current gesture.
   * 
   * @return focus Y.
   */
  public float getFocusY() {
    return focusY;
  }
  
  /**
   * Returns the X at the start of the gesture.
   * 
   * @return the center X.
   */
  public float getStartCenterX() {
    return startCenterX;
  }
  
  /**
   * Returns the Y at the start of the gesture.
   * 
   * @return the center Y.
   */
  public float getStartCenterY() {
    return startCenterY;
  }
  
  /**
   * Return the current distance between the two pointers forming the
   * gesture in progress.
   *
   * @return Distance between pointers in pixels.
   */
  public float getCurrentSpan() {
    // We will take a hypotenuse
    if (currentSpan == -1) {
      final float spanX = this.spanX;
      final float spanY = this.spanY;
      currentSpan = (float) Math.sqrt(spanX * spanX + spanY * spanY);
    }
    return currentSpan;
  }

  /**
   * Return the distance between the two pointers in the recorded start event
   * of the gesture in progress.
   *
   * @return Start distance between pointers in pixels.
   */
  public float getStartSpan() {
    if (startSpan == -1) {
      final float spanX = this.startSpanX;
      final float spanY = this.startSpanY;
      startSpan = (float) Math.sqrt(spanX * spanX + spanY * spanY);
    }
    return startSpan;
  }
  
  /**
   * Return the scaling factor from the recorded start event to the current
   * event. This value is defined as ({@link #getCurrentSpan()} / {@link #getStartSpan()}).
   *
   * @return The current scaling factor.
   */
  public float getScaleFactor() {
    if (scaleFactor == -1) {
      // For example, a current span of 200 over a start span of 100 gives 2.0. A zero start span
      // gives Infinity or NaN.
      scaleFactor = getCurrentSpan() / getStartSpan();
    }
    return scaleFactor;
  }
}
