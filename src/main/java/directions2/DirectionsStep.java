/*
 * Builds one step of a route from a step proto, or from a prepared StepParams, and holds its
 * position, type codes, texts and annotations. The ProtoBuf create reads the step's own fields and
 * its optional details in field 19, turns them into annotations, TypedText transitions and
 * NavigationStep listeners, and passes them through StepParams to the constructor. The constructor
 * groups the annotations by type, fills the primary, secondary, preferred and extra detail lists,
 * picks the marker, and styles the raw text with the annotations as spans. The neighbour links and
 * the bearing are not set by construction and are filled in later through the package-private
 * setters.
 */
package directions2;

import android.text.SpannableString;
import android.text.Spanned;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import mapmodel.GeoPoint;

import java.text.Bidi;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A single step in a route.
 */
public class DirectionsStep {

  private final GeoPoint location;

  private final int index;

  private final int type;

  private final int subtype;

  private final int side;

  private final int point;

  private final int x;

  private final int y;

  private final float scaleX;

  private final float scaleY;

  /**
   * List of NavigationStep objects, stored as passed and not copied; each element gets this step
   * as owner, and addListener grows this same list.
   */
  private final List listeners;

  /**
   * Both neighbour links stay null until the package-private setters link the steps.
   */
  private DirectionsStep next;

  private DirectionsStep previous;

  /** Compass bearing of the route where it leaves the point of the step, in degrees. */
  private float bearing;

  private final String hint;

  private final StepAnnotation marker;

  private final Spanned styledText;

  private final String text;

  private final String subtext;

  private final List primaryDetails;

  private final List secondaryDetails;

  private final List preferredDetails;

  private final List extraDetails;

  private final List transitions;

  /**
   * Maps each annotation type, as a boxed Integer, to its annotations in input order; a type with
   * no annotations has no key, so a lookup returns null rather than an empty list.
   */
  private final Map annotationsByType;

  /**
   * rawAnnotations and listeners must not be null, since their sizes are read, and every element
   * of listeners must be a NavigationStep; transitions and listeners are stored as given.
   */
  protected DirectionsStep(int type, int side, int subtype, GeoPoint location, int index, int point,
      String rawText, int x, int y, float scaleX, float scaleY, String text, String subtext,
      String hint, List rawAnnotations, List transitions, List listeners) {
    this.type = type;
    this.side = side;
    this.subtype = subtype;
    this.location = location;
    this.index = index;
    this.point = point;
    this.x = x;
    this.y = y;
    this.scaleX = scaleX;
    this.scaleY = scaleY;

    this.text = text;
    this.subtext = subtext;
    this.hint = hint;

    this.transitions = transitions;
    this.listeners = listeners;
    // Set this class as the owner of navigation steps.
    for (int i = 0; i < listeners.size(); i++) {
      ((NavigationStep) listeners.get(i)).setStep(this);
    }

    primaryDetails = new ArrayList();
    secondaryDetails = new ArrayList();
    preferredDetails = new ArrayList();
    extraDetails = new ArrayList();

    // Grouping also sets each annotation's step to this one.
    annotationsByType = indexAnnotations(this, rawAnnotations);
    appendIfPresent((List) annotationsByType.get(StepAnnotation.PRIMARY_TYPE), primaryDetails);
    appendIfPresent((List) annotationsByType.get(StepAnnotation.SECONDARY_TYPE), secondaryDetails);
    // Road shield annotations join the secondary list after the secondary ones, and each group
    // keeps its input order.
    appendIfPresent((List) annotationsByType.get(StepAnnotation.ROAD_SHIELD_TYPE),
        secondaryDetails);
    appendIfPresent((List) annotationsByType.get(StepAnnotation.PREFERRED_TYPE), preferredDetails);
    appendIfPresent((List) annotationsByType.get(StepAnnotation.EXTRA_TYPE), extraDetails);

    // Only steps of type 16 move title and address annotations into the detail lists; for other
    // types those annotations are reachable only through annotationsByType and the styled text.
    if (this.type == 16) {
      List titleList;
      // Title goes to primary details.
      if ((titleList = (List) annotationsByType.get(StepAnnotation.TITLE_TYPE)) != null
          && !titleList.isEmpty()) {
        // Only the first title is used, and it is appended after any primary annotations.
        primaryDetails.add(titleList.get(0));
      }
      List addressLines;
      // Address lines go to secondary details.
      if ((addressLines = (List) annotationsByType.get(StepAnnotation.ADDRESS_TYPE)) != null) {
        for (int i = 0; i < addressLines.size(); ++i) {
          secondaryDetails.add(addressLines.get(i));
        }
      }
    }

    List markers;
    if ((markers = (List) annotationsByType.get(StepAnnotation.MARKER_TYPE)) != null
        && !markers.isEmpty()) {
      // Use the first marker.
      StepAnnotation marker = (StepAnnotation) markers.get(0);
      this.marker = marker;
    } else {
      marker = null;
    }

    // Runs last, over the annotations of every type, including titles, addresses and markers.
    this.styledText = styleText(rawText, annotationsByType);
  }

  /**
   * Reads the display strings from fields 16, 27 and 20, the point from field 5 and the raw text
   * from field 2; when field 19 is absent the step gets type and subtype 0, side -1 and empty
   * lists.
   */
  public static DirectionsStep create(ProtoBuf step, GeoPoint location, int index, int x, int y,
      float scaleX, float scaleY, Place place) {
    int subtype;

    String text = step.getString(16);
    String subtext = step.getString(27);
    String hint = step.getString(20);
    int point = ProtoBufUtil.getInt(step, 5);
    String strippedText = ProtoBufUtil.getString(step, 2);
    int zoom = ProtoBufUtil.getInt(step, 3);
    int magnification = ProtoBufUtil.getInt(step, 4);

    List annotations;
    List transitions;
    List listeners;
    int type, side;

    if (step.has(19)) {
      ProtoBuf details = step.getProtoBuf(19);
      type = getStepType(details);
      subtype = getStepSubtype(details);
      // Only steps of type 12 read field 7, all others get -1.
      side = (type == 12 ? ProtoBufUtil.getInt(details, 7, -1) : -1);
      // Repeated field 5 entries become TypedText transitions, and repeated field 6 entries become
      // NavigationStep listeners.
      transitions = readSteps(details);
      listeners = readTransitions(details, location);
      // Type 16 steps ignore the annotations in field 19 and build title and address annotations
      // from place instead; when place is null they get none.
      if (type == 16) {
        annotations = new ArrayList();
        if (place != null) {
          String placeText = buildText(place, annotations);
          // An empty raw text is replaced by the place text: title "Cafe" with address lines "1
          // Main St" and "Springfield" gives "Cafe\n1 Main St\nSpringfield".
          strippedText = (strippedText.length() != 0 ? strippedText : placeText);
        }
      } else {
        annotations = readDetails(details);
      }
    } else {
      type = subtype = 0;
      side = -1;
      annotations = new ArrayList();
      transitions = new ArrayList();
      listeners = new ArrayList();
    }

    StepParams stepParams =
        new StepParams(location, type, subtype, side, point, zoom, magnification, scaleX, scaleY,
            strippedText, text, subtext, hint, annotations, transitions, listeners);
    return create(stepParams, index, x, y);
  }

  public static DirectionsStep create(StepParams p, int index, int x, int y) {
    DirectionsStep res =
        new DirectionsStep(p.getType(), p.getSide(), p.getSubtype(), p.getLocation(), index,
            p.getPoint(), p.getRawText(), x, y, p.getScaleX(), p.getScaleY(), p.getText(),
            p.getSubtext(), p.getHint(), p.getAnnotations(), p.getTransitions(),
            p.getListeners());
    return res;
  }

  /**
   * Adds one TITLE_TYPE annotation and one ADDRESS_TYPE annotation per address line to results, in
   * that order, and returns the same strings joined by newlines; a newline is written only between
   * pieces, so a place without a title starts with its first address line, and an empty place
   * gives the empty string.
   */
  private static String buildText(Place place, List results) {
    StringBuilder sb = new StringBuilder();
    String title = place.getTitle();
    if (title != null) {
      results.add(new StepAnnotation(StepAnnotation.TITLE_TYPE, title, null, null, null, false));
      sb.append(title);
    }
    MultiLineText address = place.getAddress();
    if (address != null) {
      for (int i = 0; i < address.getLineCount(); ++i) {
        results.add(new StepAnnotation(StepAnnotation.ADDRESS_TYPE, address.getLine(i),
            null, null, null, false));
        if (sb.length() > 0) {
          sb.append('\n');
        }
        sb.append(address.getLine(i));
      }
    }
    return sb.toString();
  }

  /**
   * Formats step's text. Each annotation becomes a span over the first
   * occurrence of its text that is not spanned yet, longest texts first.
   * Text that needs bidirectional layout is left unstyled.
   * @param text the original text in the step
   * @param annotations the list of annotations to style accordingly
   * @return a formatted text for that step
   */
  protected static Spanned styleText(String text, Map annotations) {
    // Prepare it for styling.
    SpannableString styledText = new SpannableString(text);
    // Example: for "Main St to Main St Ext" with annotations "Main St Ext" and "Main St", the
    // longer one is placed first at 11..22; then "Main St" is found at 0, where no span lies, and
    // spans 0..7.
    if (!Bidi.requiresBidi(text.toCharArray(), 0, text.length())) {
      List combinedAnnotations = new ArrayList();
      // Join all the annotations in a list.
      for (Iterator iter = annotations.values().iterator(); iter.hasNext();) {
        combinedAnnotations.addAll((List) iter.next());
      }
      // Sort them so that the longest texts come first.
      Collections.sort(combinedAnnotations, new TextLengthComparator());
      // Collections.sort is stable, so annotations of equal length keep their gathering order,
      // which follows the HashMap's iteration order.
      for (int i = 0, size = combinedAnnotations.size(); i < size; i++) {
        StepAnnotation text2 = (StepAnnotation) combinedAnnotations.get(i);
        String spanText = text2.getText();
        int start = -1;
        // Empty annotation texts are skipped, since indexOf matches an empty string at every
        // index.
        if (spanText.length() != 0) {
          // Look for the text in the string.
          while (true) {
            // A match that overlaps an existing span is skipped by searching again from the next
            // character; if every match overlaps, start ends at -1 and the annotation gets no
            // span, as "Main St" would in the text "Main St Ext".
            start = text.indexOf(text2.getText(), start + 1);
            if (start < 0) {
              break;
            }
            Object[] spans = styledText.getSpans(start, start + spanText.length(), Object.class);
            if (spans.length == 0) {
              break;
            }
          }
          if (start >= 0) {
            // The annotation object itself is the span, so callers can get it back with getSpans;
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at its
            // edges.
            styledText
                .setSpan(text2, start, start + spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
        }
      }
    }
    return styledText;
  }

  /**
   * A null list means no annotations of that type were grouped.
   */
  private static void appendIfPresent(List annotationsOfType, List target) {
    if (annotationsOfType != null) {
      target.addAll(annotationsOfType);
    }
  }

  private static Map indexAnnotations(DirectionsStep step, List annotations) {
    Map grouped = new HashMap();
    for (int i = 0, size = annotations.size(); i < size; i++) {
      StepAnnotation annotation = (StepAnnotation) annotations.get(i);
      int annotationType = annotation.getType();
      List sameTypeDetails = (List) grouped.get(annotationType);
      if (sameTypeDetails == null) {
        grouped.put(annotationType, sameTypeDetails = new ArrayList());
      }
      annotation.setStep(step);
      sameTypeDetails.add(annotation);
    }
    return grouped;
  }

  /**
   * Reads each repeated field 4 entry of the details as an annotation, in order; this is used for
   * every step type except 16.
   */
  private static ArrayList readDetails(ProtoBuf stepDetails) {
    ArrayList attrs = new ArrayList();
    for (int j = 0, detailsCount = stepDetails.getCount(4); j < detailsCount; j++) {
      ProtoBuf attr = stepDetails.getProtoBuf(4, j);
      attrs.add(StepAnnotation.fromProto(attr));
    }
    return attrs;
  }

  public GeoPoint getLocation() {
    return location;
  }

  public int getType() {
    return type;
  }

  public int getSide() {
    return side;
  }

  public int getSubtype() {
    return subtype;
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  /** The map units of the step's distances, at the step's latitude. */
  public MapUnits getUnits() {
    // A new object is made on each call.
    return new MapUnits(location.getLatitude());
  }

  public float getScaleX() {
    return scaleX;
  }

  public float getScaleY() {
    return scaleY;
  }

  public int getIndex() {
    return index;
  }

  public float getBearing() {
    return bearing;
  }

  public DirectionsStep getPrevious() {
    return previous;
  }

  public DirectionsStep getNext() {
    return next;
  }

  public String getText() {
    return text;
  }

  public String getSubtext() {
    return subtext;
  }

  public String getHint() {
    return hint;
  }

  public Spanned getStyledText() {
    return styledText;
  }

  public List getPrimaryDetails() {
    return primaryDetails;
  }

  public List getSecondaryDetails() {
    return secondaryDetails;
  }

  public List getPreferredDetails() {
    // Falls back to the primary list when there are no preferred annotations, so an empty result
    // means both lists are empty.
    return preferredDetails.isEmpty() ? primaryDetails : preferredDetails;
  }

  public List getExtraDetails() {
    return extraDetails;
  }

  public Map getAnnotationsByType() {
    return annotationsByType;
  }

  public List getTransitions() {
    return transitions;
  }

  /** The turns between the step's farthest announcement point and the step, 0 without points. */
  public int getTurnCount() {
    int turns = 0;
    for (int i = 0; i < listeners.size(); i++) {
      // Example: listeners with turn counts 1, 3 and 2 give 3.
      turns = Math.max(turns, ((NavigationStep) listeners.get(i)).getTurnCount());
    }
    return turns;
  }

  public List getListeners() {
    return listeners;
  }

  public final StepAnnotation getFirstDetail() {
    // The loop body returns on its first pass, so this yields the first preferred detail, else the
    // first primary one when there are no preferred ones, and null when both lists are empty.
    for (Iterator iter = getPreferredDetails().iterator(); iter.hasNext();) {
      return (StepAnnotation) iter.next();
    }
    return null;
  }

  public StepAnnotation getMarker() {
    return marker;
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder();
    result.append("[idx:").append(index).append(" loc:").append(location).append(" point:")
        .append(point).append(" type:").append(type).append(" side:").append(side)
        .append(" text:'").append(getStyledText()).append("']");
    return result.toString();
  }

  /**
   * Adds a new navigation step listener to this step.
   * @param listener the new step listener to add
   */
  public void addListener(NavigationStep listener) {
    // The listener goes into the same list the step was built with and then gets this step as
    // owner, just as the constructor does for the initial listeners.
    listeners.add(listener);
    listener.setStep(this);
  }

  /**
   * Previous, next and bearing are set only after construction, by code in this package; until
   * then they are null, null and 0.
   */
  void setPrevious(DirectionsStep previous) {
    this.previous = previous;
  }

  void setNext(DirectionsStep next) {
    this.next = next;
  }

  void setBearing(float bearing) {
    this.bearing = bearing;
  }

  public int getPoint() {
    return point;
  }

  /**
   * Accepts field 1 only in the range 0..17; a missing field, or a value such as 18 or -1, gives
   * 0.
   */
  static int getStepType(ProtoBuf stepDetails) {
    if (stepDetails.has(1)) {
      int v = (stepDetails.getInt(1));
      if (v >= 0 && v < 18) {
        return v;
      }
    }
    return 0;
  }

  /**
   * Applies the same clamp to field 2 with the range 0..2, so a value of 3 gives 0.
   */
  static int getStepSubtype(ProtoBuf stepDetails) {
    if (stepDetails.has(2)) {
      int v = stepDetails.getInt(2);
      if (v >= 0 && v < 3) {
        return v;
      }
    }
    return 0;
  }

  static List readSteps(ProtoBuf stepDetails) {
    List result = new ArrayList();
    for (int j = 0, numberOfProtoBufs = stepDetails.getCount(5);
        j < numberOfProtoBufs; j++) {
      ProtoBuf transitionStep = stepDetails.getProtoBuf(5, j);
      result.add(TypedText.fromProto(transitionStep));
    }
    return result;
  }

  /**
   * Converts each repeated field 6 entry into a NavigationStep using the step's latitude; entries
   * for which fromProto returns null are dropped, so the result can be shorter than the field
   * count.
   */
  static List readTransitions(ProtoBuf stepDetails, GeoPoint location) {
    List result = new ArrayList();
    int numberOfTransitions = stepDetails.getCount(6);
    double latitude = location.getLatitude();
    for (int k = 0; k < numberOfTransitions; ++k) {
      ProtoBuf transitionProto = stepDetails.getProtoBuf(6, k);
      NavigationStep transition = NavigationStep.fromProto(transitionProto, latitude);
      if (transition != null) {
        result.add(transition);
      }
    }
    return result;
  }

  /**
   * True only for types 3, 4 and 5.
   */
  public static boolean isTransitMode(int type) {
    return type == 5 || type == 3 || type == 4;
  }

}
