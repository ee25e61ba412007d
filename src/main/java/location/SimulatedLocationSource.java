/*
 * Generates fake itineraries for testing on a repeating handler task. start posts a
 * SimulationTask, and each tick moves lastPosition through advanceProgress or snapToRoute. The
 * tick then builds an itinerary from a GPS-tagged location carrying the current time and passes it
 * to notifyListeners. stop removes the task and sets stopped under the tick's lock. lastPosition
 * and progress carry state from one tick to the next.
 */
package location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;

import com.google.common.collect.Lists;

import java.util.ArrayList;

import transit.GeoMath;
import transit.route.NodeId;
import transit.route.NodeIterator;
import transit.route.PositionRange;
import transit.route.RoutePosition;
import transit.route.RouteSegment;
import transit.route.TransitRoute;

/**
 * Simulator input that generates semi-random state updates, used for testing
 * userspace behavior.
 */
public class SimulatedLocationSource implements OrientationEvent {

    /**
     * Holds SleepEvent instances, cast back when notifyListeners iterates.
     */
    private final ArrayList listeners;
    private final TransitRoute routeModel;

    /**
     * Only advanceProgress reads or writes this; it grows in 0.2 steps and resets to 0 once it
     * reaches 1.
     */
    private float progress;
    private RoutePosition lastPosition;

    final Runnable tick;
    final Handler handler;
    boolean stopped;

    public SimulatedLocationSource(TransitRoute routeModel, SimulationMode mode, Context context) {
        this.routeModel = routeModel;

        listeners = Lists.newArrayList();
        // new Handler() binds to the constructing thread's looper, so this must be built on a
        // thread with a looper, and ticks run on that thread.
        handler = new Handler();

        tick = new SimulationTask(this, mode);
    }

    /**
     * Randomly selects an event type and generates an event.
     *
     * @return State corresponding to a randomly selected event type.
     */
    Itinerary randomizeEvent() {
        Itinerary state;

        // Half the ticks advance and emit a fix; the rest split evenly between a basic state and
        // an UNKNOWN-status state, a quarter each.
        if (Math.random() < 0.5) {
            advanceProgress();
            state = createFixState();
        } else {
            state = Math.random() < 0.5 ? createBasicState() : createUnknownState();
        }

        return state;
    }

    /**
     * Both range ends are lastPosition, so the range is a single point; every SimulationTask path
     * moves the position first, so it is set here.
     */
    Itinerary createFixState() {
        return Itinerary.create(createGpsLocation(), lastPosition, new PositionRange(
                lastPosition, lastPosition), true);
    }

    private Itinerary createBasicState() {
        return Itinerary.create(createGpsLocation());
    }

    private Itinerary createUnknownState() {
        return Itinerary.create(createGpsLocation(), RouteStatus.UNKNOWN);
    }

    private TrackedLocation createGpsLocation() {
        TrackedLocation result = new TrackedLocation(new Location(LocationManager.GPS_PROVIDER));
        result.setSource(LocationSource.GPS);
        result.setTime(System.currentTimeMillis());

        return result;
    }

    /**
     * Called by SimulationTask while it holds the tick's lock.
     */
    void notifyListeners(Itinerary state) {
        for (final SleepEvent l : (ArrayList<SleepEvent>) listeners) {
            l.onEvent(state);
        }
    }

    @Override
    public void addListener(SleepEvent listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(SleepEvent listener) {
        listeners.remove(listener);
    }

    public void start() {
        handler.post(tick);
    }

    @Override
    public void stop() {
        handler.removeCallbacks(tick);
        // Taking the tick's lock lets a tick already in progress finish, including its repost; the
        // next run then sees stopped and does not repost.
        synchronized (tick) {
            stopped = true;
        }
    }

    /**
     * Advances the position by a constant fraction of a segment.
     */
    final void advanceProgress() {
        // Set position to stop 0 if there is none.
        if (lastPosition == null) {
            // The first call only sets the starting position; it does not advance.
            lastPosition = new RoutePosition(0, 0, 0.0f);
        } else {
            NodeId pos = lastPosition.index;

            // Advance stop index
            NodeIterator iter = new NodeIterator(this.routeModel).after(pos);
            // On the last stage the position never moves again. Elsewhere progress grows 0.2 per
            // call, so about five calls carry it to the next node with progress reset to 0.
            if (!routeModel.isLastStage(pos)) {
                progress += 0.2f;
                if (progress >= 1.0f) {
                    pos = iter.nextNode();
                    progress = 0.0f;
                }
                // The progress field, not lastPosition.progress, is the value advanced, so the two
                // stay equal only because both are set here.
                lastPosition = new RoutePosition(pos, progress);
            }
        }
    }

    /**
     * Moves the user along the route at a constant speed.
     */
    final void snapToRoute() {
        // Set position to stop 0 if there is none.
        if (lastPosition == null) {
            lastPosition = new RoutePosition(0, 0, 0.0f);
        } else {

            NodeId segmentId = lastPosition.index;
            RoutePosition newPosition;
            RouteSegment segment = routeModel.getSegmentAt(segmentId);
            // Walk segments advance 20 per tick and all others 150, in whatever distance unit
            // GeoMath.advancePosition uses.
            if (segment.isWalkSegment()) {
                newPosition = GeoMath.advancePosition(routeModel, lastPosition,
                        20.0f);
            } else {
                newPosition = GeoMath.advancePosition(routeModel, lastPosition,
                        150.0f);
            }

            // If the advance crossed into another node, the overshoot is dropped and the position
            // restarts at progress 0 of the node after the old one. On the last stage it restarts
            // at 0 of the same node instead.
            if (!newPosition.index.equals(segmentId)) {
                // Advance to the start of the next segment
                NodeId nextSegmentId = segmentId;

                NodeIterator iter = new NodeIterator(this.routeModel).after(segmentId);
                if (!routeModel.isLastStage(segmentId)) {
                    nextSegmentId = iter.nextNode();
                }

                newPosition = new RoutePosition(nextSegmentId, 0.0f);
            }

            lastPosition = newPosition;
        }
    }
}
