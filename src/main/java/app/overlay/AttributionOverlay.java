package app.overlay;

import android.content.res.Resources;

import com.google.android.maps.dalrorio.vector.D_2;
import com.google.android.maps.dalrorio.vector.E_2;
import com.google.android.maps.dalrorio.vector.aU_2;
import com.google.android.maps.dalrorio.vector.cL;
import com.google.android.maps.dalrorio.vector.cQ;
import com.google.android.maps.dalrorio.vector.cU;
import com.google.android.maps.dalrorio.vector.k_2;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the attribution string as a texture, placed left of camera.e() by textScale[0] plus
 * marginX and raised by marginY.
 */
public class AttributionOverlay extends Overlay {
    private float[] textScale;
    private final cQ textRenderer;
    private cU textTexture;
    private volatile String text;
    private final Resources resources;
    private final float textSizePx;

    private final cL vertexBuffer;
    private volatile int marginX;
    private volatile int marginY;
    private D_2 mapStyle;

    public AttributionOverlay(final Resources resources) {
        this.textRenderer = new cQ();
        this.textTexture = null;
        this.text = null;
        this.marginX = 50;
        this.marginY = 4;
        this.mapStyle = D_2.NONE;
        this.resources = resources;
        this.textSizePx = resources.getDimensionPixelSize(2131427402);
        this.vertexBuffer = new cL(8);
    }

    public void setMargins(final int marginX, final int marginY) {
        this.marginX = marginX;
        this.marginY = marginY;
    }

    @Override
    public void a(final aU_2 state, final k_2 camera, final E_2 context) {
        // Nothing is drawn until updateText has supplied a string.
        if (this.text == null) {
            return;
        }
        GL10 gl10 = state.x();
        // The text color depends on the map style, so a style change drops the texture and the
        // next check rebuilds it.
        if (context.a() != this.mapStyle) {
            this.releaseTexture();
            this.mapStyle = context.a();
        }
        if (this.textTexture == null) {
            this.buildTexture(state, context.a());
        }
        gl10.glPushMatrix();
        // For example, camera.e() = 1080, textScale[0] = 300 and marginX = 50 put the text at x =
        // 730.
        gl10.glTranslatef(camera.e() - this.textScale[0] - this.marginX, this.marginY, 0.0f);
        gl10.glScalef(this.textScale[0], this.textScale[1], 1.0f);
        state.o();
        gl10.glTexEnvx(8960, 8704, 7681);
        this.vertexBuffer.d(state);
        state.f.d(state);
        this.textTexture.a(gl10);
        gl10.glDrawArrays(5, 0, 4);
        state.p();
        gl10.glPopMatrix();
    }

    private void buildTexture(final aU_2 state, final D_2 mapMode) {
        // HYBRID and NIGHT get their own colors, and every other style keeps the default.
        int n = -16777216;
        if (mapMode == D_2.HYBRID) {
            n = -1;
        } else if (mapMode == D_2.NIGHT) {
            n = -4144960;
        }
        this.textTexture = this.textRenderer.a(state, this.text, cQ.b, cQ.a, this.textSizePx, n, 0, 0);
        // Measured with the same text and size as the texture so the scale matches it.
        this.textScale = this.textRenderer.a(this.text, cQ.b, cQ.a, this.textSizePx, false);
        this.vertexBuffer.a(state);
        final float b = this.textTexture.b();
        final float c = this.textTexture.c();
        // Corners are added as (0,0), (0,c), (b,0), (b,c), the order in which the four-vertex draw
        // consumes them.
        this.vertexBuffer.a(0.0f, 0.0f);
        this.vertexBuffer.a(0.0f, c);
        this.vertexBuffer.a(b, 0.0f);
        this.vertexBuffer.a(b, c);
    }

    private void releaseTexture() {
        if (this.textTexture != null) {
            this.textTexture.g();
            this.textTexture = null;
        }
    }

    private static String joinNames(final HashSet set) {
        // An empty set gives the empty string. Names follow HashSet iteration order, which is
        // unspecified.
        if (set.size() == 0) {
            return "";
        }
        final Iterator iterator = set.iterator();
        final StringBuilder sb = new StringBuilder();
        boolean b = true;
        while (iterator.hasNext()) {
            if (!b) {
                sb.append(", ");
            }
            else {
                b = false;
            }
            sb.append((String)iterator.next());
        }
        return sb.toString();
    }

    public void updateText(final HashSet set, final HashSet set2, final int n, final D_2 mapMode) {
        int n2 = n;
        // -1 means use the current calendar year.
        if (n == -1) {
            n2 = Calendar.getInstance().get(1);
        }
        final String joinNames = joinNames(set);
        final String joinNames2 = joinNames(set2);
        String mapAttributionText;
        // One format string each for both sets, neither, only set, and only set2. The year fills
        // every year slot.
        if (!set.isEmpty() && !set2.isEmpty()) {
            mapAttributionText = this.resources.getString(2131558668, new Object[] { n2, n2, joinNames2, n2, joinNames });
        }
        else if (set.isEmpty() && set2.isEmpty()) {
            mapAttributionText = this.resources.getString(2131558667, new Object[] { n2 });
        }
        else if (set2.isEmpty()) {
            mapAttributionText = this.resources.getString(2131558670, new Object[] { n2, n2, joinNames });
        }
        else {
            mapAttributionText = this.resources.getString(2131558669, new Object[] { n2, n2, joinNames2 });
        }
        // Skips rebuilding the texture when the attribution text is unchanged.
        if (!mapAttributionText.equals(this.text)) {
            this.text = mapAttributionText;
            this.releaseTexture();
        }
    }

    @Override
    public void a_(final aU_2 state) {
        this.releaseTexture();
        this.textRenderer.a();
    }
}
