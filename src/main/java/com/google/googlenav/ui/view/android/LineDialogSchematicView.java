/*
 * Custom ViewGroup that draws a transit line as a horizontal bar with one circle per station and
 * station names slanted above it. Stations that have onward directions get a branch up to a second
 * marker, topped by a stack of clickable direction labels. setStations must run before measuring
 * or drawing: it builds the StationRowLayout that supplies every x position and row size, and
 * creates the child labels that onLayout places at their stored positions. Drawing reads
 * currentStationIndex and lineColor; touches go to a GestureDetector and label clicks to
 * StationButtonClickListener.
 */
package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.googlenav.StringResources;
import com.google.googlenav.TransitDirection;

import java.util.List;

/**
 * A custom view for showing a line diagram with station names and the
 * directions that can be chosen.
 */
public class LineDialogSchematicView extends ViewGroup {
  private final Paint paint = new Paint();
  private final RectF rect = new RectF();

  /**
   * Null until setStations runs; measuring, label placement and drawing all read positions and
   * sizes from it.
   */
  private StationRowLayout stationLayout;

  /**
   * The current station
   */
  private int currentStationIndex;

  /**
   * The selected station
   */
  private int selectedStationIndex;

  /**
   * The station data (station name)
   */
  private LineInfo[] stations;

  private int textSize;
  int stationRadius;
  private int strokeWidth;
  private int centerX;
  private int labelOffset;
  int centerY;
  StationSelectionListener directionListener;
  private boolean drawLineAfterLastStation;
  private GestureDetector gestureDetector;
  private com.google.googlenav.ui.view.android.rideabout.RouteTextViewFactory colorPalette;
  private int lineColor;
  private int measuredHeight;
  private TextView contentView;
  private int labelOffsetX;
  private int labelOffsetY;
  private float boxWidth;
  private int boxHeight;
  private float boxSpacing;
  private int lineThickness;

  public LineDialogSchematicView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize();
  }

  public LineDialogSchematicView(Context context) {
    super(context);
    initialize();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The incoming specs are ignored. Each child is measured to exactly getExpandedExtra wide and
    // getBottomPadding high, the row height setStations uses when stacking labels.
    setMeasuredDimension(stationLayout.getTotalHeight() + stationLayout.getItemSpacing(),
        measuredHeight);
    measureChildren(MeasureSpec.makeMeasureSpec(stationLayout.getExpandedExtra(),
        MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(stationLayout.getBottomPadding(), MeasureSpec.EXACTLY));
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int childCount = getChildCount();

    for (int i = 0; i < childCount; i++) {
      // Every child comes from createLabel, so the cast holds; each is placed at the position
      // stored by setPosition, at its measured size.
      DirectionTextView child = (DirectionTextView) getChildAt(i);
      int childLeft = child.getPositionX();
      int childTop = child.getPositionY();
      child.layout(childLeft,
          childTop,
          (childLeft + child.getMeasuredWidth()),
          (childTop + child.getMeasuredHeight()));
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The detector was built in initialize with a LineDialogTapListener, and its result decides
    // whether the event is consumed.
    return gestureDetector.onTouchEvent(event);
  }

  private void initialize() {
    // ViewGroup skips onDraw by default, so without this the line and markers would not appear.
    setWillNotDraw(false);
    Context context = getContext();

    centerY = context.getResources().getDimensionPixelSize(2131427435);
    lineThickness = context.getResources().getDimensionPixelSize(2131427436);

    labelOffsetX = context.getResources().getDimensionPixelSize(2131427450);
    labelOffsetY = context.getResources().getDimensionPixelSize(2131427451);
    boxWidth = context.getResources().getDimensionPixelSize(2131427453);
    boxSpacing = context.getResources().getDimensionPixelSize(2131427454);
    boxHeight = context.getResources().getDimensionPixelSize(2131427452);

    strokeWidth = context.getResources().getDimensionPixelSize(2131427443);
    centerX = context.getResources()
        .getDimensionPixelSize(2131427448);
    labelOffset = context.getResources()
        .getDimensionPixelSize(2131427449);
    textSize = context.getResources().getDimensionPixelSize(2131427440);
    stationRadius = context.getResources()
        .getDimensionPixelSize(2131427437);
    // Fits the main line's circles plus their outline below centerY; for example, centerY 40,
    // radius 8 and stroke 2 give 50.
    measuredHeight = centerY + stationRadius + strokeWidth;
    paint.setAntiAlias(true);
    gestureDetector = new GestureDetector(new LineDialogTapListener(this));
    colorPalette = new com.google.googlenav.ui.view.android.rideabout.RouteTextViewFactory(getContext());
  }

  /**
   * Create layout
   */
  private void createLayout() {
    stationLayout = new StationRowLayout(getContext(), stations);
  }

  @Override
  public void onDraw(Canvas canvas) {
    // Labels are drawn first, under the shapes; drawLabels restores the canvas, so its rotation
    // does not reach the bar and markers.
    drawLabels(canvas);

    paint.setColor(lineColor);
    paint.setStyle(Paint.Style.FILL);

    int left = stationLayout.getItemTop(stations.length - 1);
    // The bar runs from the first station to the last, or one item spacing further when
    // drawLineAfterLastStation is set. With an odd lineThickness such as 5, the integer halves
    // make it 4 pixels tall around centerY.
    int right = drawLineAfterLastStation ? left + stationLayout.getItemSpacing() : left;
    rect.set(stationLayout.getItemTop(0), centerY - lineThickness / 2, right, centerY
        + lineThickness / 2);
    canvas.drawRect(rect, paint);

    for (int i = 0; i < stations.length; i++) {
      int x = stationLayout.getItemTop(i);
      // Stations before currentStationIndex are filled in the line color, and the rest get the
      // open marker; index 2 fills stations 0 and 1.
      if (i < currentStationIndex) {
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, centerY, stationRadius, paint);
      } else {
        drawStationMarker(canvas, x, centerY);
      }
      // A station with directions gets a branch one item spacing to its right: a bar between
      // centerY and getStationRowY, topped by an open marker that setStations stacks its labels
      // above.
      if (stations[i].hasStations()) {
        int nextX = x + stationLayout.getItemSpacing();
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.FILL);
        int secondEnd = getStationRowY();
        rect.set(nextX - lineThickness / 2,
            centerY,
            nextX + lineThickness / 2,
            secondEnd);
        canvas.drawRect(rect, paint);
        drawStationMarker(canvas, nextX, secondEnd);
      }
    }
  }

  private int getStationRowY() {
    // Three radii above the main line, so centerY 40 and radius 8 put the branch marker at 16.
    return centerY - stationRadius * 3;
  }

  /**
   * Draws an open station marker: a white circle with a black outline.
   * 
   * @param canvas the canvas
   * @param centerX x position
   * @param centerY y position
   */
  private void drawStationMarker(Canvas canvas, int centerX, int centerY) {
    paint.setColor(Color.WHITE);
    paint.setStyle(Paint.Style.FILL);
    canvas.drawCircle(centerX, centerY, stationRadius, paint);

    paint.setColor(Color.BLACK);
    paint.setStrokeWidth(strokeWidth);
    paint.setStyle(Paint.Style.STROKE);
    // A stroke straddles its path, so shrinking the radius by half the stroke width keeps the
    // outline's outer edge at stationRadius; radius 8 and stroke 2 draw the ring from 6 to 8.
    canvas.drawCircle(centerX, centerY, stationRadius - strokeWidth / 2, paint);
  }

  /**
   * Draw labels
   */
  private void drawLabels(Canvas canvas) {
    canvas.save();
    int topPosition = centerY - labelOffset;
    // The canvas turns 60 degrees counterclockwise about the first label anchor, which slants the
    // names; save and restore keep the turn inside this method.
    canvas.rotate(-60.0f, centerX, topPosition);
    double cosAngle60 = Math.cos(1.0471975824055166);
    double sinAngle60 = Math.sin(1.0471975824055166);
    for (int i = 0; i < stations.length; i++) {
      // x is the station's position less the layout's top padding, and it moves each anchor along
      // the direction given by cosAngle60 and sinAngle60 in the turned frame.
      int x = stationLayout.getItemTop(i) - stationLayout.getTopPadding();
      float realX = centerX + (float) (x * cosAngle60);
      float realY = topPosition + (float) (x * sinAngle60);

      paint.setColor(Color.BLACK);
      paint.setStyle(Paint.Style.FILL);
      paint.setTextSize(textSize);
      canvas.drawText(stations[i].name, realX, realY, paint);

      LineSegment[] lineSegments = stations[i].segments;
      if (lineSegments != null) {
        // The boxes follow the name at labelOffsetX and labelOffsetY, each segment's index value
        // serving as the fill color. Width 10 and spacing 4 put successive boxes at 0, 14 and 28.
        float currentX = realX + labelOffsetX;
        float topY = realY + labelOffsetY;
        for (int j = 0; j < lineSegments.length; j++) {
          paint.setColor(lineSegments[j].index);
          rect.set(currentX, topY, currentX + boxWidth, topY + boxHeight);
          canvas.drawRect(rect, paint);

          currentX += boxWidth + boxSpacing;
        }
      }
    }
    canvas.restore();
  }

  /**
   * Returns station layout
   * 
   * @return the station layout.
   */
  public StationRowLayout getStationLayout() {
    return stationLayout;
  }

  /**
   * Sets direction selection listener on the station
   * 
   * @param listener the listener
   */
  public void setDirectionSelectionListener(StationSelectionListener listener) {
    this.directionListener = listener;
  }

  /**
   * Sets draw line after last station
   * 
   * @param drawLineAfterLastStation if true, the line extends past the last station
   */

  public void setDrawLineAfterLastStation(boolean drawLineAfterLastStation) {
    this.drawLineAfterLastStation = drawLineAfterLastStation;
  }

  /**
   * Sets current station index
   * 
   * @param currentStationIndex the current station index
   */

  public void setCurrentStationIndex(int currentStationIndex) {
    this.currentStationIndex = currentStationIndex;
  }

  /**
   * Returns index of the station.
   * 
   * @param xPos the x position
   * @param tolerance the error tolerance
   * @return the index of the station, or -1 if none is within the tolerance
   */
  final int getStationIndexAt(float xPos, int tolerance) {
    // start and end are the slot positions of xPos minus and plus tolerance, counted from the top
    // padding in item spacings. The result is end truncated to an int when start does not exceed
    // it, otherwise -1. With padding 20, spacing 50 and tolerance 10, xPos 125 gives 1.9 to 2.3
    // and returns 2, while xPos 95 gives 1.3 to 1.7 and returns -1.
    float start = (xPos - stationLayout.getTopPadding() - tolerance)
        / stationLayout.getItemSpacing();
    float end = (xPos - stationLayout.getTopPadding() + tolerance)
        / stationLayout.getItemSpacing();
    return start <= (int) end ? (int) end : -1;
  }

  /**
   * Sets the content view.
   * 
   * @param contentView the content view
   */
  public void setContentView(TextView contentView) {
    this.contentView = contentView;
  }

  /**
   * Sets the selected station index.
   * 
   * @param selectedStationIndex the selected station index
   */
  public void setSelectedStationIndex(int selectedStationIndex) {
    this.selectedStationIndex = selectedStationIndex;
  }

  /**
   * Set stations data.
   * 
   * @param stations the station data.
   */
  public void setStations(LineInfo[] stations) {
    this.stations = stations;

    // The layout is rebuilt and old labels removed before adding new ones, so labels from an
    // earlier station array do not remain.
    createLayout();
    removeAllViews();

    for (int i = 0; i < stations.length; i++) {
      if (stations[i].hasStations()) {
        List stationList = stations[i].getStations();
        // x starts one radius left of the branch marker's center, at its left edge.
        int nx = stationLayout.getItemTop(i) + stationLayout.getItemSpacing() - stationRadius;
        // The header and each of the n direction labels take one getBottomPadding row, so the last
        // label ends at the marker's top. With row Y 16, radius 8, padding 20 and two directions,
        // the header sits at -52 and the labels at -32 and -12, the last ending at 8.
        int ny = getStationRowY()
            - stationRadius
            - stationLayout.getBottomPadding() * (stationList.size() + 1);
        DirectionTextView headingView = createLabel(
            StringResources.getString(1505), nx, ny);
        addView(headingView);
        for (int j = 0; j < stationList.size(); j++) {
          TransitDirection td = (TransitDirection) stationList.get(j);
          int index = td.getIndex();
          ny += stationLayout.getBottomPadding();
          TextView directionLabel = createLabel(td.getText(), nx, ny);
          directionLabel.setClickable(true);
          directionLabel.setEllipsize(TextUtils.TruncateAt.END);
          // The listener carries the direction's own index, not the station's position in the
          // array.
          directionLabel.setOnClickListener(new StationButtonClickListener(this, index));
          addView(directionLabel);
        }
      }
    }
    invalidate();
  }

  /**
   * Creates label for the station.
   * 
   * @param text the label text
   * @param x its x position
   * @param y its y position
   * @return the label
   */
  private DirectionTextView createLabel(String text, int x, int y) {
    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
    // onLayout casts every child to DirectionTextView, so this layout must inflate one; the
    // position set here is the one it uses.
    DirectionTextView view = (DirectionTextView) inflater.inflate(
        2130969028, null);
    view.setText(text);
    view.setPosition(x, y);
    return view;
  }

  /**
   * Sets the line color
   * 
   * @param color the color
   */
  public void setLineColor(int color) {
    // The palette's readableColor result, not the raw color, fills the bar, the filled markers and
    // the branches.
    lineColor = colorPalette.readableColor(color);
  }
}
