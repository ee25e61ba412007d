/*
 * Builds a vertical schematic of a public-transit trip, one row group per route node, by walking
 * the TransitRoute with a NodeIterator during construction. Each segment type maps to a builder. A
 * first walk gets its own builder. A boarding gets one together with its collected intermediate
 * stops. A get-off becomes either a transfer, which also consumes the following board node, or a
 * walk leg. The destination gets its own builder. Each builder assembles a LinearLayout of labels
 * and passes it to a LineSchematicView add*Row method together with node ids, colors and the
 * previous travel mode. A second iterator is kept to map a route position back to a row index.
 */
package com.google.googlenav.ui.view.android.rideabout;

import transit.route.BoardSegment;
import transit.route.DestinationSegment;
import transit.route.FirstWalkSegment;
import transit.route.GetOffSegment;
import transit.route.NodeId;
import transit.route.NodeIterator;
import transit.route.RoutePosition;
import transit.route.RouteSegment;
import transit.route.SegmentType;
import transit.route.StaySegment;
import transit.route.TransitRoute;

import directions.PublicTransitRoute;
import directions.RouteStep;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.DownloadedIconCache;
import com.google.googlenav.ui.EventHandler;

import util.StringUtil;

import java.util.TreeMap;

/**
 * View for an entire line schematic diagram on the directions panel.
 */
public class DirectionsLineSchematicView extends LineSchematicView {

  private final RouteTextViewFactory rowFactory;
  private final RouteTextFormatter textLayoutFactory;
  private final PublicTransitRoute routeData;
  private final TransitRoute routeModel;
  /**
   * Kept apart from the loop iterator in buildSchematicRows; getPositionForItem repositions it on
   * every call, so its position carries over between calls.
   */
  private final NodeIterator stepIterator;
  final EventHandler clickListener;
  /**
   * Passed to TransitLabelFactory whenever a stop icon or a headsign label is built.
   */
  private final DownloadedIconCache textFormatter;
  /**
   * When true, rows get click listeners but no long-click listeners.
   */
  private final boolean suppressLongClick;

  public DirectionsLineSchematicView(Context context, PublicTransitRoute routeData,
      TransitRoute routeModel, EventHandler clickListener,
      DownloadedIconCache textFormatter, boolean suppressLongClick) {
    super(context);

    this.routeData = routeData;
    this.routeModel = routeModel;
    this.clickListener = clickListener;
    this.textFormatter = textFormatter;
    this.suppressLongClick = suppressLongClick;
    rowFactory = new RouteTextViewFactory(context);
    textLayoutFactory = new RouteTextFormatter(context,
        2131689692, 2131689690);
    stepIterator = new NodeIterator(routeModel);

    // Rows are built only after every field is set, because the builders read rowFactory,
    // textLayoutFactory, routeData, textFormatter and suppressLongClick.
    buildSchematicRows();
  }

  private void buildSchematicRows() {
    // prevMode holds the mode of the last leg added, starting at NONE; board and transfer rows
    // receive it, and a destination leaves it unchanged.
    TravelMode prevMode = TravelMode.NONE;
    NodeIterator itr = new NodeIterator(routeModel);
    while (itr.hasNext()) {
      TreeMap orderedView = null;
      NodeId nodeId = itr.nextNode();
      RouteSegment segment = routeModel.getSegmentAt(nodeId);
      // Segment types with no case here add no row.
      switch (segment.getType()) {
        case FIRST_WALK:
          addFirstWalk((FirstWalkSegment) segment, nodeId);
          prevMode = TravelMode.WALK;
          break;
        case BOARD:
          // collectStayStops advances itr past the stay nodes that follow the board, so the outer
          // loop never visits them.
          orderedView = collectStayStops(itr);
          addTransitLeg(prevMode, (BoardSegment) segment, orderedView, nodeId);
          prevMode = TravelMode.TRANSIT;
          break;
        case GET_OFF:
          // Finalizes the transit.
          boolean isTransit = false;
          // A get-off becomes a transfer only when it is not the last point of its stage and a
          // transfer exists after it; every other get-off becomes a walk leg.
          if (!routeModel.isLastPointInStage(nodeId)) { // Not the final get-off
            if (routeModel.hasTransferBetween(nodeId)) {
              // Transfer within the current transit.
              NodeId boardId = itr.nextNode();
              // The node right after the get-off is taken as the boarding segment and later cast
              // to BoardSegment without a type check.
              RouteSegment boardSegment = routeModel.getSegmentAt(boardId);
              orderedView = collectStayStops(itr);
              addTransferLeg(
                  prevMode, (GetOffSegment) segment, (BoardSegment) boardSegment,
                  orderedView, nodeId, boardId);
              prevMode = TravelMode.TRANSIT;
              isTransit = true;
            }
          }
          if (!isTransit) {
            // Get off before the final walk.
            addWalkLeg((GetOffSegment) segment, !itr.hasNext(), nodeId);
            prevMode = TravelMode.WALK;
          }
          break;
        case DESTINATION:
          addDestination((DestinationSegment) segment, nodeId);
          break;
      }
    }
  }


  /**
   * Collect intermediate stops
   * @param itr Iterator
   * @return TreeMap from each stay node to its intermediate stop row, or null if no stay follows
   */
  private TreeMap collectStayStops(NodeIterator itr) {
     // Stays null, not an empty map, when no stay follows; createExpandCommand relies on null to
     // build no expand control.
     TreeMap stayMap = null;
    
    if (itr.hasNextStay()) {
      // One or more stay rows follow the board row.
      stayMap = new TreeMap();
      do {
        NodeId stayId = itr.nextNode();
        RouteSegment stay = routeModel.getSegmentAt(stayId);
        // Nodes reached while hasNextStay is true but not of type STAY are consumed without
        // producing a row.
        if (stay.getType() == SegmentType.STAY) {
          RouteTableRow intermediateView = buildIntermediateStopRow(stayId, (StaySegment) stay);
          stayMap.put(stayId, intermediateView);
        }
      } while (itr.hasNextStay());
    }
    return stayMap;
  }

  private void addFirstWalk(FirstWalkSegment seg, NodeId nodeIds) {
    LinearLayout layout = createSimpleLayout(seg.getDepartureName());
    LinearLayout schematicItem = inflateStopRow(layout, seg.getStepIndex());
    schematicItem.addView(textLayoutFactory.createMultiLineView(
        StringResources.getString(1281),
        TransitLabelFactory.createTextLabel(context, seg.getLabel())));
    // The walking directions view is added to the outer layout after the inflated stop row, so it
    // appears below it.
    layout.addView(new WalkingDirectionsView(context, routeData, seg.getStepIndex()));
    super.addFirstWalkRow(seg.getStepIndex(), layout, nodeIds);
  }

  private void addTransitLeg(
      TravelMode prevMode, BoardSegment seg, TreeMap intermediates, NodeId nodeIds) {
    int color = rowFactory.readableColor(seg.getColor());
    LinearLayout layout = createTitledLayout(seg.getDepartureName(), seg.getArrivalName());
    LinearLayout schematicItem = inflateStopRow(layout, seg.getStepIndex());
    if (!StringUtil.isEmpty(seg.getStopName())) {
      TextView stopName = rowFactory.createIconTextView(seg.getStopName());
      schematicItem.addView(stopName);
    }
    addTransitStopLine(seg, schematicItem);
    if (!TextUtils.isEmpty(seg.getNote())) {
      String note = StringUtil.format(StringResources.getString(1215),
          new String[]{seg.getNote()});
      schematicItem.addView(rowFactory.createClickableTextView(note));
    }
    // The last argument to createDetailView is true only in the expanded layout and for a realtime
    // segment.
    boolean accessible = AppConfig.getInstance().isExpandedLayout() && seg.isRealtime();
    schematicItem.addView(
        rowFactory.createDetailView(null, seg.getDetailText(), accessible));
    // Called even when intermediates is null, in which case expandView is null as well.
    ExpandIntermediateStopCommandView expandView = createExpandCommand(seg.getStepIndex(), intermediates);
    super.addBoardRow(prevMode, seg.getStepIndex(), expandView, intermediates,
        color, layout, nodeIds);
  }

  /** Adds the headsign line of a boarding segment to the provided schematic item. */
  private void addTransitStopLine(BoardSegment seg, LinearLayout schematicItem) {
    // Only the via branch uses this resolved headsign; the branch without a via always labels with
    // getHeadsign.
    String headsign = seg.getStepName();
    if (StringUtil.isEmpty(seg.getStepName())) {
      headsign = seg.getHeadsign();
    }
    SpannedTextBuilder icon = TransitLabelFactory.createStopLabel(context,
        seg.getIconId(), textFormatter);
    String via = seg.getViaName();
    // With a via name the line uses string 1189 and three parts (headsign, icon, via); otherwise
    // string 1188 with headsign and icon.
    if (!StringUtil.isEmpty(via)) {
      SpannedTextBuilder headsignLabel = TransitLabelFactory.createLabel(context, headsign,
          seg.getTime(), seg.isBoldLabel(), textFormatter);
      schematicItem.addView(textLayoutFactory.createMultiLineView(
          StringResources.getString(1189),
          headsignLabel, icon, TransitLabelFactory.createTextLabel(context, via)));
    } else {
      SpannedTextBuilder headsignLabel = TransitLabelFactory.createLabel(context, seg.getHeadsign(),
          seg.getTime(), seg.isBoldLabel(), textFormatter);
      schematicItem.addView(textLayoutFactory.createMultiLineView(
          StringResources.getString(1188),
          headsignLabel, icon));
    }
  }

  /**
   * The row is registered with the parent before its content is set. A stay without a name gets
   * only the departure label: no stop row is inflated, so no click listeners are attached.
   */
  private RouteTableRow buildIntermediateStopRow(NodeId nodeId, StaySegment staySeg) {
    RouteTableRow optionRow = new RouteTableRow(context, staySeg.getStepIndex(), true);
    registerRow(optionRow);
    int color = rowFactory.readableColor(staySeg.getColor());
    int secondaryColor = rowFactory.readableColor(staySeg.getSecondaryColor());
    // The secondary color is passed before the primary color, and both sides of the station are
    // TRANSIT.
    RouteSegmentStation content = new RouteSegmentStation(context, TravelMode.TRANSIT, 
        TravelMode.TRANSIT, secondaryColor, color);
    LinearLayout layout = createSimpleLayout(staySeg.getDepartureName());
    if (staySeg.hasName()) {
      LinearLayout view = inflateStopRow(layout, staySeg.getStepIndex());
      String headsign = staySeg.getStepName();
      if (StringUtil.isEmpty(headsign)) {
        headsign = staySeg.getHeadsign();
      }
      SpannedTextBuilder icon = TransitLabelFactory.createStopLabel(context,
          staySeg.getIconId(), textFormatter);
      String via = staySeg.getViaName();
      if (!StringUtil.isEmpty(via)) {
        SpannedTextBuilder headsignLabel = TransitLabelFactory.createLabel(context, headsign,
            staySeg.getTime(), staySeg.isBoldLabel(), textFormatter);
        view.addView(textLayoutFactory.createMultiLineView(
            StringResources.getString(1196),
            headsignLabel, icon, TransitLabelFactory.createTextLabel(context, via)));
      } else {
        SpannedTextBuilder headsignLabel = TransitLabelFactory.createLabel(context, staySeg.getHeadsign(),
            staySeg.getTime(), staySeg.isBoldLabel(), textFormatter);
        view.addView(textLayoutFactory.createMultiLineView(
            StringResources.getString(1195),
            headsignLabel, icon));
      }
    }
    optionRow.setContent(content, layout);
    return optionRow;
  }

  /**
   * Follows the label pattern of addTransitLeg with strings 1264 and 1263, but the row is indexed
   * by the board step, the get-off header goes into the detail view, and both node ids and both
   * colors go to addTransferRow.
   */
  private void addTransferLeg(TravelMode prevMode, GetOffSegment getOffSeg,
      BoardSegment boardSeg, TreeMap intermediateStopMap,
      NodeId getOffNodeId, NodeId boardNodeId) {
    int getOffColor = rowFactory.readableColor(getOffSeg.getColor());
    int boardColor = rowFactory.readableColor(boardSeg.getColor());
    LinearLayout layout =
        createSimpleLayout(getOffSeg.getDepartureName());
    LinearLayout schematicItem = inflateStopRow(layout, boardSeg.getStepIndex());
    if (!StringUtil.isEmpty(boardSeg.getStopName())) {
      TextView stopName = rowFactory.createIconTextView(boardSeg.getStopName());
      schematicItem.addView(stopName);
    }
    String headsign = boardSeg.getStepName();
    if (StringUtil.isEmpty(headsign)) {
      headsign = boardSeg.getHeadsign();
    }
    SpannedTextBuilder icon = TransitLabelFactory.createStopLabel(context,
        boardSeg.getIconId(), textFormatter);
    String via = boardSeg.getViaName();
    if (!StringUtil.isEmpty(via)) {
      SpannedTextBuilder headsignLabel = TransitLabelFactory.createLabel(context, headsign,
          boardSeg.getTime(), boardSeg.isBoldLabel(), textFormatter);
      schematicItem.addView(textLayoutFactory.createMultiLineView(
          StringResources.getString(1264),
          headsignLabel, icon, TransitLabelFactory.createTextLabel(context, via)));
    } else {
      SpannedTextBuilder headsignLabel = TransitLabelFactory.createLabel(context, boardSeg.getHeadsign(),
          boardSeg.getTime(), boardSeg.isBoldLabel(), textFormatter);
      schematicItem.addView(textLayoutFactory.createMultiLineView(
          StringResources.getString(1263),
          headsignLabel, icon));
    }
    if (!TextUtils.isEmpty(boardSeg.getNote())) {
      String note = StringUtil.format(StringResources.getString(1215),
          new String[]{boardSeg.getNote()});
      schematicItem.addView(rowFactory.createClickableTextView(note));
    }
    // The detail flag is true in the expanded layout when either the get-off is accessible or the
    // board is realtime.
    boolean accessible = AppConfig.getInstance().isExpandedLayout()
        && (getOffSeg.isAccessible() || boardSeg.isRealtime());
    schematicItem.addView(
        rowFactory.createDetailView(getOffSeg.getHeader(), boardSeg.getDetailText(), accessible));
    ExpandIntermediateStopCommandView expandView = createExpandCommand(boardSeg.getStepIndex(), intermediateStopMap);
    super.addTransferRow(prevMode, boardSeg.getStepIndex(), expandView, intermediateStopMap,
        getOffColor, boardColor, layout, getOffNodeId, boardNodeId);
  }

  private ExpandIntermediateStopCommandView createExpandCommand(int pos, TreeMap intermediateStopMap) {
    // pos must index an item of routeData. The step is read even when no
    // expand view is built.
    RouteStep routeStep = routeData.getItem(pos).getRouteStep();
    ExpandIntermediateStopCommandView expandView = null;
    if (intermediateStopMap != null) {
      // The map's values are copied into a new list in ascending NodeId order.
      expandView = new ExpandIntermediateStopCommandView(context, Lists.newArrayList(intermediateStopMap.values()), routeStep);
    }
    return expandView;
  }
  /**
   * isDest true means nothing follows this get-off: no walking directions are added, nextMode is
   * NONE and the layout gets no bottom padding.
   */
  private void addWalkLeg(GetOffSegment seg, boolean isDest, NodeId nodeId) {
    int startDotColor = rowFactory.readableColor(seg.getColor());
    int endDotColor = rowFactory.readableColor(seg.getSecondaryColor());
    LinearLayout layout = createLayout(
        seg.getDepartureName(), seg.getArrivalName(), !isDest);
    LinearLayout schematicItem = inflateStopRow(layout, seg.getStepIndex());
    boolean isLocalMode = AppConfig.getInstance().isExpandedLayout() && seg.isAccessible();
    WalkingDirectionsView walkingDirView = null;
    TravelMode nextMode = isDest ? TravelMode.NONE : TravelMode.WALK;
    // A walk after the get-off uses string 1209 plus the segment label and attaches walking
    // directions; the final get-off uses string 1208 alone.
    if (nextMode == TravelMode.WALK) {
      schematicItem.addView(textLayoutFactory.createMultiLineView(
          StringResources.getString(1209),
          TransitLabelFactory.createTextLabel(context, seg.getLabel())));
      schematicItem.addView(rowFactory.createDetailView(seg.getHeader(), null, isLocalMode));
      walkingDirView = new WalkingDirectionsView(context, routeData, seg.getStepIndex());
      layout.addView(walkingDirView);
    } else {
      schematicItem.addView(textLayoutFactory.createMultiLineView(
          StringResources.getString(1208)));
      schematicItem.addView(rowFactory.createDetailView(seg.getHeader(), null, isLocalMode));
    }
    // walkingDirView is null for the destination case, and endDotColor is passed before
    // startDotColor.
    super.addGetOffRow(nextMode, seg.getStepIndex(), isDest,
        endDotColor, startDotColor, walkingDirView, layout, nodeId);
  }

  private void addDestination(
      DestinationSegment seg, NodeId nodeId) {
    // No stop row is inflated for the destination, so the click listeners go on the layout itself
    // and no bottom padding is added.
    LinearLayout layout = createLayout(seg.getDepartureName(), "", false);
    setRowClickListeners(layout, seg.getStepIndex());
    super.addDestinationRow(seg.getStepIndex(), layout, nodeId);
  }

  private LinearLayout createSimpleLayout(String departureName) {
    return createLayout(departureName, "", true);
  }

  private LinearLayout createTitledLayout(String departureName, String arrivalName) {
    return createLayout(departureName, arrivalName, true);
  }

  /**
   * Every schematic layout starts with one labeled view of the departure and arrival names, where
   * arrival may be the empty string.
   */
  private LinearLayout createLayout(String departureName, String arrivalName, boolean addPadding) {
    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.addView(rowFactory.createLabeledTextView(departureName, arrivalName));
    // Bottom padding comes from a dimension resource when requested.
    if (addPadding) {
      layout.setPadding(0, 0, 0, getResources().getDimensionPixelSize(2131427422));
    }
    return layout;
  }

  private LinearLayout inflateStopRow(ViewGroup schematicContent, int stepIndex) {
    LayoutInflater inflater = getInflater(schematicContent);
    // Because a root is given, the inflated row is attached to schematicContent and the root is
    // returned, so the lookup below searches the whole layout.
    View stopRow = inflater.inflate(
        2130968945, schematicContent);
    LinearLayout schematicItem =
        (LinearLayout)stopRow.findViewById(2131756002);
    setRowClickListeners(schematicItem, stepIndex);
    return schematicItem;
  }

  /**
   * Each row's click and long-click listeners carry this view and the step index.
   */
  private void setRowClickListeners(View view, int stepIndex) {
    view.setOnClickListener(new RowClickListener(this, stepIndex));
    if (!suppressLongClick) {
      view.setOnLongClickListener(new RowLongClickListener(this, stepIndex));
    }
    view.setFocusable(true);
  }

  /**
   * Maps the route's currently selected position to its row index.
   */
  public int getSelectedIndex() {
    return getPositionForItem(routeData.getSelectedPosition());
  }

  public int getPositionForItem(RoutePosition position) {
    // Moves stepIterator past position.index and takes the following node, or null when none
    // remains, and findRowIndex resolves the row from both.
    stepIterator.after(position.index);
    NodeId hopNodeId = 
        stepIterator.hasNext() ? stepIterator.nextNode() : null;
    return super.findRowIndex(position, hopNodeId);
  }
}
