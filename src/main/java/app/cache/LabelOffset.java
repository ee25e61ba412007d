package app.cache;

import com.google.android.maps.dalrorio.vector.GlRenderState;
import com.google.android.maps.dalrorio.vector.MapCamera;
import com.google.android.maps.dalrorio.vector.RenderContext;
import com.google.android.maps.dalrorio.vector.RenderPass;
import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import mapmodel.GeoPoint;
import model.EntityType;
import model.OrientationEvent;

/**
 * The levels of indoor buildings that share one level number. Geometry drawn in this pass is
 * raised above the ground by the height of that level.
 */
public class LabelOffset implements RenderPass {

    // Height of one level of a building, in meters
    private static final float LEVEL_HEIGHT_METERS = 3.0f;

    private final int levelNumberE3;

    private final List views = Lists.newArrayList();

    public LabelOffset(OrientationEvent view) {
        levelNumberE3 = view.getLevelNumber();
        views.add(view);
    }

    public void add(OrientationEvent view) {
        views.add(view);
    }

    /**
     * The level ids of the views in this group.
     */
    public List getIds() {
        List ids = Lists.newArrayList();
        for (Iterator it = views.iterator(); it.hasNext();) {
            ids.add(((OrientationEvent) it.next()).getId());
        }
        return ids;
    }

    /**
     * A group of this group's views other than the one with the given level id.
     */
    public LabelOffset split(EntityType levelId) {
        LabelOffset rest = null;
        for (Iterator it = views.iterator(); it.hasNext();) {
            OrientationEvent view = (OrientationEvent) it.next();
            if (view.getId().equals(levelId)) {
                continue;
            }
            if (rest == null) {
                rest = new LabelOffset(view);
            } else {
                rest.add(view);
            }
        }
        return rest;
    }

    /**
     * The altitude of this level at the given point, in model units.
     */
    public float getOffset(MapCamera camera, GeoPoint point) {
        return levelNumberE3 / 1000f * LEVEL_HEIGHT_METERS
                * (float) point.getUnitsPerMeter();
    }

    @Override
    public void begin(GlRenderState state, MapCamera camera,
            RenderContext context, GeoPoint origin) {
        GL10 gl = state.getGl();
        gl.glPushMatrix();
        gl.glTranslatef(0, 0,
                getOffset(camera, origin) * camera.getDrawScale());
    }

    @Override
    public void end(GlRenderState state, RenderContext context) {
        state.getGl().glPopMatrix();
    }
}
