/*
 * Renders an attribution line as a texture near the bottom-right of the screen. updateText builds
 * the string from two name sets and a year, using one of four format resources, and raises a flag
 * when the string changes. On the GL side, draw sees that flag or a map mode change, drops the
 * texture, rebuilds it in a mode-dependent color and draws it as a scaled quad. release frees the
 * texture, so the next draw rebuilds it.
 */
package app.overlay;

import android.content.res.Resources;

import com.google.android.maps.dalrorio.vector.BitmapLoader;
import com.google.android.maps.dalrorio.vector.GlRenderState;
import com.google.android.maps.dalrorio.vector.LabelMetrics;
import com.google.android.maps.dalrorio.vector.MapCamera;
import com.google.android.maps.dalrorio.vector.MapMode;
import com.google.android.maps.dalrorio.vector.RenderContext;
import com.google.android.maps.dalrorio.vector.TexCoordBuffer;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the attribution string as a texture, placed left of camera.getWidth() by textScale[0] plus
 * marginX and raised by marginY.
 */
public class AttributionOverlay extends Overlay {
    /**
     * Result of measure(): [0] and [1] scale the unit quad to the text's drawn size. It stays null
     * until the first buildTexture.
     */
    private float[] textScale;
    private final LabelMetrics textRenderer;
    private BitmapLoader textTexture;
    /**
     * Null until the first updateText, and draw returns early while it is null.
     */
    private volatile String text;
    private final Resources resources;
    private final float textSizePx;

    /**
     * Holds the quad's four texture coordinates as eight floats.
     */
    private final TexCoordBuffer vertexBuffer;
    private volatile int marginX;
    private volatile int marginY;
    /**
     * Map mode the current texture was built for. It starts at NONE.
     */
    private MapMode mapStyle;
    /**
     * updateText writes this after text, so under volatile ordering a draw that reads it as true
     * sees the new text in its later reads.
     */
    private volatile boolean textChanged;

    public AttributionOverlay(final Resources resources) {
        this.textRenderer = new LabelMetrics();
        this.textTexture = null;
        this.text = null;
        // The default placement leaves 50 px between the end of the text and the right edge and
        // raises the text 4 px. setMargins replaces both values.
        this.marginX = 50;
        this.marginY = 4;
        this.mapStyle = MapMode.NONE;
        this.resources = resources;
        this.textSizePx = resources.getDimensionPixelSize(2131427402);
        this.vertexBuffer = new TexCoordBuffer(8);
    }

    public void setMargins(final int marginX, final int marginY) {
        this.marginX = marginX;
        this.marginY = marginY;
    }

    @Override
    public void draw(final GlRenderState state, final MapCamera camera, final RenderContext context) {
        if (this.text == null) {
            return;
        }
        GL10 gl10 = state.getGl();
        // The text color depends on the map style, so a style change or a new text drops the
        // texture and the next check rebuilds it.
        if (context.getMode() != this.mapStyle || this.textChanged) {
            // Cleared before the rebuild, so an updateText that arrives during this frame sets it
            // again and causes one more rebuild on the next frame.
            this.textChanged = false;
            this.releaseTexture();
            this.mapStyle = context.getMode();
        }
        if (this.textTexture == null) {
            this.buildTexture(state, context.getMode());
        }
        gl10.glPushMatrix();
        // For example, camera.getWidth() = 1080, textScale[0] = 300 and marginX = 50 put the text at x =
        // 730.
        gl10.glTranslatef(camera.getWidth() - this.textScale[0] - this.marginX, this.marginY, 0.0f);
        gl10.glScalef(this.textScale[0], this.textScale[1], 1.0f);
        // The state marker brackets the texture and blend enables so that popState returns both to
        // what they were before this overlay.
        state.pushStateMarker();
        state.enableTexture();
        state.enableBlend();
        gl10.glTexEnvx(8960, 8704, 7681);
        gl10.glBlendFunc(1, 771);
        this.vertexBuffer.bindTexCoordPointer(state);
        state.quadUvNorth.bindVertexPointer(state);
        this.textTexture.bind(gl10);
        gl10.glDrawArrays(5, 0, 4);
        state.popState();
        gl10.glPopMatrix();
    }

    private void buildTexture(final GlRenderState state, final MapMode mapMode) {
        // HYBRID and NIGHT each get their own color value. Every other mode, NONE included, keeps
        // the first value.
        int textColor = -16777216;
        if (mapMode == MapMode.HYBRID) {
            textColor = -1;
        } else if (mapMode == MapMode.NIGHT) {
            textColor = -4144960;
        }
        this.textTexture = this.textRenderer.createTexture(state, this.text, LabelMetrics.PRIMARY_SIZE, LabelMetrics.SECONDARY_SIZE, this.textSizePx, textColor, 0, 0);
        // Measured with the same text and sizes given to createTexture, so the quad's size matches
        // the rendered texture.
        this.textScale = this.textRenderer.measure(this.text, LabelMetrics.PRIMARY_SIZE, LabelMetrics.SECONDARY_SIZE, this.textSizePx, false);
        this.vertexBuffer.reset(state);
        final float width = this.textTexture.getWidth();
        final float height = this.textTexture.getHeight();
        // Corners are added as (0,0), (0,height), (width,0), (width,height), the order in which the
        // four-vertex draw consumes them.
        this.vertexBuffer.add(0.0f, 0.0f);
        this.vertexBuffer.add(0.0f, height);
        this.vertexBuffer.add(width, 0.0f);
        this.vertexBuffer.add(width, height);
    }

    private void releaseTexture() {
        // Safe to call with no texture, as on the first style change or a release before any draw.
        if (this.textTexture != null) {
            this.textTexture.release();
            this.textTexture = null;
        }
    }

    /**
     * Joins names with ", " in HashSet iteration order, which HashSet does not specify. For
     * example, {"A","B"} yields "A, B" or "B, A", and an empty set yields "".
     */
    private static String joinNames(final HashSet set) {
        if (set.size() == 0) {
            return "";
        }
        final Iterator iterator = set.iterator();
        final StringBuilder sb = new StringBuilder();
        boolean first = true;
        while (iterator.hasNext()) {
            if (!first) {
                sb.append(", ");
            }
            else {
                first = false;
            }
            sb.append((String)iterator.next());
        }
        return sb.toString();
    }

    public void updateText(final HashSet set, final HashSet set2, final int requestedYear, final MapMode mapMode) {
        int year = requestedYear;
        // -1 selects the current year from the device calendar. Any other value is used as given.
        if (requestedYear == -1) {
            year = Calendar.getInstance().get(Calendar.YEAR);
        }
        final String joinNames = joinNames(set);
        final String joinNames2 = joinNames(set2);
        String mapAttributionText;
        // Picks one of four resources by which sets are empty. Both non-empty passes year, year,
        // set2's names, year, set's names. Only set non-empty passes year, year, set's names. Only
        // set2 non-empty passes year, year, set2's names. Neither passes just the year.
        if (!set.isEmpty() && !set2.isEmpty()) {
            mapAttributionText = this.resources.getString(2131558668, new Object[] { year, year, joinNames2, year, joinNames });
        }
        else if (set.isEmpty() && set2.isEmpty()) {
            mapAttributionText = this.resources.getString(2131558667, new Object[] { year });
        }
        else if (set2.isEmpty()) {
            mapAttributionText = this.resources.getString(2131558670, new Object[] { year, year, joinNames });
        }
        else {
            mapAttributionText = this.resources.getString(2131558669, new Object[] { year, year, joinNames2 });
        }
        // An equal string leaves the flag down, so repeated calls with the same data keep the
        // current texture.
        if (!mapAttributionText.equals(this.text)) {
            this.text = mapAttributionText;
            this.textChanged = true;
        }
    }

    @Override
    public void release(final GlRenderState state) {
        // Only the texture and the renderer's cache are freed. text stays, so a later draw
        // rebuilds the same string.
        this.releaseTexture();
        this.textRenderer.clear();
    }
}
