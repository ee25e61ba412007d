package app.overlay;

import android.content.res.Resources;

import com.google.android.maps.dalrorio.vector.E_2;
import com.google.android.maps.dalrorio.vector.aU_2;
import com.google.android.maps.dalrorio.vector.bI;
import com.google.android.maps.dalrorio.vector.cL;
import com.google.android.maps.dalrorio.vector.cQ;
import com.google.android.maps.dalrorio.vector.cU;
import com.google.android.maps.dalrorio.vector.dW;
import com.google.android.maps.dalrorio.vector.k_2;
import com.google.googlenav.N_2;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.util.DistanceSteps;

import javax.microedition.khronos.opengles.GL10;

import animation.AttributeStack;
import util.StringUtil;

/**
 * Draws two scale bars with labels, one from metric steps and one from imperial steps, shifted by
 * the animator's offset.
 */
public class ScaleBarOverlay extends Overlay
{
    /**
     * Shared static geometry. Each bar scales this unit-wide shape along x to its length.
     */
    private static dW quadMesh;
    private static bI tickLineMesh;
    private static bI baseLineMesh;
    private static bI pointMesh;
    private final cL metersLabelVertices;
    private final cL feetLabelVertices;
    private cU metersLabelTexture;
    private cU feetLabelTexture;
    private String feetLabelText;
    private String metersLabelText;
    private float[] metersLabelTexCoords;
    private float[] feetLabelTexCoords;
    private double metersPerPixel;
    private final cQ labelTextRenderer;
    private float metersBarLength;
    private float feetBarLength;
    private float minPixelLength;
    private int barWidthPx;
    private volatile AttributeStack animator;
    private float bottomMarginPx;
    
    public ScaleBarOverlay(final Resources resources) {
        this.feetLabelText = null;
        this.metersLabelText = null;
        this.labelTextRenderer = new cQ();
        this.minPixelLength = resources.getDimensionPixelSize(2131427401);
        this.barWidthPx = resources.getDimensionPixelSize(2131427400);
        this.metersLabelVertices = new cL(8);
        this.feetLabelVertices = new cL(8);
        (this.animator = new AttributeStack(150L)).b(10, 30);
        this.bottomMarginPx = resources.getDimensionPixelSize(2131427455);
    }
    
    @Override
    public void a(final aU_2 state, final k_2 camera, final E_2 context) {
        // Skipped while N_2.a().I() is false, or before a(k_2, aU_2) has set metersPerPixel and
        // built the label text.
        if (N_2.a().I() && this.metersPerPixel != 0.0) {
            GL10 gl10 = state.x();
            // Label textures are built lazily here. updateLabels nulls a texture when its text
            // changes so that it is rebuilt.
            if (this.metersLabelTexture == null) {
                this.metersLabelTexture = this.labelTextRenderer.a(state, this.metersLabelText, cQ.b, cQ.a, this.minPixelLength, -16777216, -1, 0);
                this.metersLabelTexCoords = this.labelTextRenderer.a(this.metersLabelText, cQ.b, cQ.a, this.minPixelLength, true);
                this.metersLabelVertices.a(state);
                final float b = this.metersLabelTexture.b();
                final float c = this.metersLabelTexture.c();
                this.metersLabelVertices.a(0.0f, 0.0f);
                this.metersLabelVertices.a(0.0f, c);
                this.metersLabelVertices.a(b, 0.0f);
                this.metersLabelVertices.a(b, c);
            }
            if (this.feetLabelTexture == null) {
                this.feetLabelTexture = this.labelTextRenderer.a(state, this.feetLabelText, cQ.b, cQ.a, this.minPixelLength, -16777216, -1, 0);
                this.feetLabelTexCoords = this.labelTextRenderer.a(this.feetLabelText, cQ.b, cQ.a, this.minPixelLength, true);
                this.feetLabelVertices.a(state);
                final float b2 = this.feetLabelTexture.b();
                final float c2 = this.feetLabelTexture.c();
                this.feetLabelVertices.a(0.0f, 0.0f);
                this.feetLabelVertices.a(0.0f, c2);
                this.feetLabelVertices.a(b2, 0.0f);
                this.feetLabelVertices.a(b2, c2);
            }
            gl10.glPushMatrix();
            this.drawBars(state, camera);
            gl10.glPopMatrix();
        }
    }
    
    void drawBars(final aU_2 state, final k_2 mapCamera) {
        final GL10 gl = state.x();
        // Advances the animator before reading its current offset.
        this.animator.a(state);
        gl.glTranslatef(this.animator.a(), this.animator.b(), 0.0f);
        this.drawLabels(state);
        ScaleBarOverlay.quadMesh.d(state);
        // Each bar is drawn twice: a 5-wide pass at alpha 0.2, then a 3-wide opaque pass on top.
        this.drawBarLine(state, 5, 1.0f, 1.0f, 1.0f, 0.2f, true);
        this.drawBarLine(state, 3, 0.0f, 0.0f, 0.0f, 1.0f, true);
    }
    
    private void drawLabels(final aU_2 state) {
        final GL10 gl = state.x();
        gl.glPushMatrix();
        // This single state.o() is paired with the one state.p() after both labels.
        state.o();
        gl.glTexEnvx(8960, 8704, 7681);
        state.f.d(state);
        this.metersLabelVertices.d(state);
        gl.glTranslatef(2.0f, 0.0f, 0.0f);
        gl.glScalef(this.metersLabelTexCoords[0], this.metersLabelTexCoords[1], 1.0f);
        this.metersLabelTexture.a(gl);
        gl.glDrawArrays(5, 0, 4);
        gl.glPopMatrix();
        gl.glPushMatrix();
        state.f.d(state);
        this.feetLabelVertices.d(state);
        // The second label sits 1.5 * minPixelLength below the first.
        gl.glTranslatef(2.0f, -1.5f * this.minPixelLength, 0.0f);
        gl.glScalef(this.feetLabelTexCoords[0], this.feetLabelTexCoords[1], 1.0f);
        this.feetLabelTexture.a(gl);
        gl.glDrawArrays(5, 0, 4);
        state.p();
        gl.glPopMatrix();
    }
    
    private void drawBarLine(final aU_2 state, final int n, final float n2, final float n3, final float n4, final float g, final boolean b) {
        final GL10 gl = state.x();
        gl.glPushMatrix();
        gl.glColor4f(n2, n3, n4, g);
        gl.glLineWidth(n);
        gl.glPointSize(n);
        gl.glScalef(this.feetBarLength, 1.0f, 1.0f);
        // Scaling x stretches the unit-wide mesh to the bar length.
        ScaleBarOverlay.tickLineMesh.a(state, 3);
        if (b) {
            ScaleBarOverlay.pointMesh.a(state, 0);
        }
        gl.glPopMatrix();
        gl.glPushMatrix();
        gl.glScalef(this.metersBarLength, 1.0f, 1.0f);
        // The second bar sits 15 units lower, matching the 15-unit height of the shared quad.
        gl.glTranslatef(0.0f, -15.0f, 0.0f);
        ScaleBarOverlay.baseLineMesh.a(state, 3);
        if (b) {
            ScaleBarOverlay.pointMesh.a(state, 0);
        }
        gl.glPopMatrix();
    }
    
    private void releaseTextures() {
        if (this.metersLabelTexture != null) {
            this.metersLabelTexture.g();
            this.metersLabelTexture = null;
        }
        if (this.feetLabelTexture != null) {
            this.feetLabelTexture.g();
            this.feetLabelTexture = null;
        }
    }
    
    @Override
    public boolean a(final k_2 mapCamera, final aU_2 state) {
        if (N_2.a().I()) {
            // metersPerPixel must be stored before updateLabels reads it.
            this.metersPerPixel = mapCamera.b().e() / mapCamera.s();
            this.updateLabels();
        }
        return super.a(mapCamera, state);
    }
    
    @Override
    public void a_(final aU_2 state) {
        this.releaseTextures();
        this.labelTextRenderer.a();
    }
    
    /** Picks the largest metric and imperial steps that fit the bar width and rebuilds the labels. */
    private void updateLabels() {
        // Converts the bar width into meters, then feet. For example, 200 px at 2.5 gives 500 m
        // and 1640.4 ft.
        final double n = this.barWidthPx / this.metersPerPixel;
        final double n2 = n * 3.2808399;
        String s = "";
        String s2 = "";
        // Scans from the end and takes the first step that does not exceed the span. If none fits,
        // the label is empty and the bar length keeps its previous value.
        for (int i = DistanceSteps.metricSteps.length - 1; i >= 0; --i) {
            if (n - DistanceSteps.metricSteps[i] >= 0.0) {
                final int n3 = DistanceSteps.metricSteps[i];
                // Steps of 1000 or more are shown divided by 1000 using integer division, so 2000
                // shows as 2.
                if (n3 < 1000) {
                    s = StringUtil.format(StringResources.getString(252), new String[] { String.valueOf(n3) });
                }
                else {
                    s = StringUtil.format(StringResources.getString(251), new String[] { String.valueOf(n3 / 1000) });
                }
                this.metersBarLength = (float)(n3 * this.metersPerPixel);
                break;
            }
        }
        for (int j = DistanceSteps.imperialSteps.length - 1; j >= 0; --j) {
            if (n2 - DistanceSteps.imperialSteps[j] >= 0.0) {
                final int n4 = DistanceSteps.imperialSteps[j];
                // 5280 feet make a mile, so 10560 shows as 2.
                if (n4 < 5280) {
                    s2 = StringUtil.format(StringResources.getString(250), new String[] { String.valueOf(n4) });
                }
                else {
                    s2 = StringUtil.format(StringResources.getString(253), new String[] { String.valueOf(n4 / 5280) });
                }
                this.feetBarLength = (float)(n4 * (this.metersPerPixel / 3.2808399));
                break;
            }
        }
        // A texture is released only when its text differs, so repeated calls at one zoom reuse
        // both textures.
        if (!s2.equals(this.metersLabelText)) {
            this.metersLabelText = s2;
            if (this.metersLabelTexture != null) {
                this.metersLabelTexture.g();
                this.metersLabelTexture = null;
            }
        }
        if (!s.equals(this.feetLabelText)) {
            this.feetLabelText = s;
            if (this.feetLabelTexture != null) {
                this.feetLabelTexture.g();
                this.feetLabelTexture = null;
            }
        }
    }
    
    @Override
    public void onLayoutChanged() {
        // Base y is 30. It becomes 100 (plus bottomMarginPx when N_2.a().au()) while the container
        // shows and N_2.a().ao() is false, then 96 more when N_2.a().at(). For example, 100 + 96 =
        // 196.
        int y = 30;
        // getContainer() must be set, which addOverlay does before notifying.
        if (this.getContainer().isShowing() && !N_2.a().ao()) {
            y = 100;
            if (N_2.a().au()) {
                y = (int) (100 + this.bottomMarginPx);
            }
        }
        if (N_2.a().at()) {
            y += 96;
        }
        // (10, 30) matches the constructor's seed, the value used when no condition applies.
        this.animator.a(10, y);
    }
    
    static {
        // Corners of a unit-wide, 15-high quad: 0 (0,0), 1 (0,15), 2 (1,0), 3 (1,15). The index
        // lists below refer to these.
        ScaleBarOverlay.quadMesh = new dW(4);
        ScaleBarOverlay.tickLineMesh = new bI(6);
        ScaleBarOverlay.baseLineMesh = new bI(6);
        ScaleBarOverlay.pointMesh = new bI(4);
        ScaleBarOverlay.quadMesh.a(0.0f, 0.0f, 0.0f);
        ScaleBarOverlay.quadMesh.a(0.0f, 15.0f, 0.0f);
        ScaleBarOverlay.quadMesh.a(1.0f, 0.0f, 0.0f);
        ScaleBarOverlay.quadMesh.a(1.0f, 15.0f, 0.0f);
        // 1-0, 0-2, 2-3 trace the left edge, bottom and right edge.
        ScaleBarOverlay.tickLineMesh.a((short)1, (short)0);
        ScaleBarOverlay.tickLineMesh.a((short)0, (short)2);
        ScaleBarOverlay.tickLineMesh.a((short)2, (short)3);
        // 0-1, 1-3, 3-2 trace the left edge, top and right edge.
        ScaleBarOverlay.baseLineMesh.a((short)0, (short)1);
        ScaleBarOverlay.baseLineMesh.a((short)1, (short)3);
        ScaleBarOverlay.baseLineMesh.a((short)3, (short)2);
        // Marks all four corners.
        ScaleBarOverlay.pointMesh.a((short)0);
        ScaleBarOverlay.pointMesh.a((short)1);
        ScaleBarOverlay.pointMesh.a((short)2);
        ScaleBarOverlay.pointMesh.a((short)3);
    }
}
