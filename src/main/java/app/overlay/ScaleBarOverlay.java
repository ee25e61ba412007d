/*
 * Draws a scale bar with an imperial bar above a shared baseline and a metric bar below it, each
 * with a text label. onViewChanged derives pixels per meter from the camera and picks the step per
 * unit system that fits barWidthPx. It releases any label texture whose text changed, and draw
 * rebuilds such textures lazily on the GL side. The bars and labels are drawn at a position driven
 * by the animator, whose target onLayoutChanged sets from the chrome state. The line and point
 * meshes are static, built once, and shared by every instance.
 */
package app.overlay;

import android.content.res.Resources;

import com.google.android.maps.dalrorio.vector.BitmapLoader;
import com.google.android.maps.dalrorio.vector.GlRenderState;
import com.google.android.maps.dalrorio.vector.IndexBuffer;
import com.google.android.maps.dalrorio.vector.IntVertexBuffer;
import com.google.android.maps.dalrorio.vector.LabelMetrics;
import com.google.android.maps.dalrorio.vector.MapCamera;
import com.google.android.maps.dalrorio.vector.RenderContext;
import com.google.android.maps.dalrorio.vector.TexCoordBuffer;
import com.google.googlenav.MapChrome;
import com.google.googlenav.common.Config;
import com.google.googlenav.settings.DisplaySettingsActivity;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.util.DistanceSteps;

import javax.microedition.khronos.opengles.GL10;

import animation.AttributeStack;
import util.StringUtil;

public class ScaleBarOverlay extends Overlay
{
    /**
     * Unit-wide quad with corners (0,0), (0,15), (1,0) and (1,15). Scaling x by a bar length gives
     * a bar that many pixels long and 15 px tall.
     */
    private static IntVertexBuffer quadMesh;
    /**
     * Index pairs 1-0, 0-2 and 2-3: the left side, the bottom edge and the right side of the quad,
     * open at the top.
     */
    private static IndexBuffer tickLineMesh;
    /**
     * Index pairs 0-1, 1-3 and 3-2: the left side, the top edge and the right side of the quad,
     * open at the bottom.
     */
    private static IndexBuffer baseLineMesh;
    /**
     * All four corners, drawn as points whose size equals the current line width.
     */
    private static IndexBuffer pointMesh;
    private final TexCoordBuffer feetLabelVertices;
    private final TexCoordBuffer metersLabelVertices;
    private BitmapLoader feetLabelTexture;
    private BitmapLoader metersLabelTexture;
    private String metersLabelText;
    private String feetLabelText;
    /**
     * Result of measure() for the imperial label. Its [0] and [1] scale the label quad.
     */
    private float[] feetLabelTexCoords;
    private float[] metersLabelTexCoords;
    /**
     * Stays 0 until the first onViewChanged with the setting on, and draw skips while it is 0.
     */
    private double pixelsPerMeter;
    private final LabelMetrics labelTextRenderer;
    private float metersBarLength;
    private float feetBarLength;
    /**
     * Passed as the text size to createTexture and measure. It also sets the metric label's offset
     * of 1.5 times this value below the imperial label.
     */
    private float minPixelLength;
    /**
     * Upper limit in pixels for both bars, since a chosen step never exceeds the distance this
     * width covers.
     */
    private int barWidthPx;
    private volatile AttributeStack animator;
    private float bottomMarginPx;
    
    public ScaleBarOverlay(final Resources resources) {
        this.metersLabelText = null;
        this.feetLabelText = null;
        this.labelTextRenderer = new LabelMetrics();
        this.minPixelLength = resources.getDimensionPixelSize(2131427401);
        this.barWidthPx = resources.getDimensionPixelSize(2131427400);
        this.feetLabelVertices = new TexCoordBuffer(8);
        this.metersLabelVertices = new TexCoordBuffer(8);
        (this.animator = new AttributeStack(150L)).set(10, 30);
        this.bottomMarginPx = resources.getDimensionPixelSize(2131427455);
    }
    
    @Override
    public void draw(final GlRenderState state, final MapCamera camera, final RenderContext context) {
        // Skipped while the scale bar setting is off, or before onViewChanged has set pixelsPerMeter and
        // built the label text.
        if (DisplaySettingsActivity.isScaleBarEnabled(Config.getInstance().getContext()) && this.pixelsPerMeter != 0.0) {
            GL10 gl10 = state.getGl();
            // Null at start, after a label text change and after release. In each case the
            // texture, its size and its texture coordinates are rebuilt together.
            if (this.feetLabelTexture == null) {
                this.feetLabelTexture = this.labelTextRenderer.createTexture(state, this.feetLabelText, LabelMetrics.PRIMARY_SIZE, LabelMetrics.SECONDARY_SIZE, this.minPixelLength, -16777216, -1, 0);
                this.feetLabelTexCoords = this.labelTextRenderer.measure(this.feetLabelText, LabelMetrics.PRIMARY_SIZE, LabelMetrics.SECONDARY_SIZE, this.minPixelLength, true);
                this.feetLabelVertices.reset(state);
                final float width = this.feetLabelTexture.getWidth();
                final float height = this.feetLabelTexture.getHeight();
                this.feetLabelVertices.add(0.0f, 0.0f);
                this.feetLabelVertices.add(0.0f, height);
                this.feetLabelVertices.add(width, 0.0f);
                this.feetLabelVertices.add(width, height);
            }
            if (this.metersLabelTexture == null) {
                this.metersLabelTexture = this.labelTextRenderer.createTexture(state, this.metersLabelText, LabelMetrics.PRIMARY_SIZE, LabelMetrics.SECONDARY_SIZE, this.minPixelLength, -16777216, -1, 0);
                this.metersLabelTexCoords = this.labelTextRenderer.measure(this.metersLabelText, LabelMetrics.PRIMARY_SIZE, LabelMetrics.SECONDARY_SIZE, this.minPixelLength, true);
                this.metersLabelVertices.reset(state);
                final float width = this.metersLabelTexture.getWidth();
                final float height = this.metersLabelTexture.getHeight();
                this.metersLabelVertices.add(0.0f, 0.0f);
                this.metersLabelVertices.add(0.0f, height);
                this.metersLabelVertices.add(width, 0.0f);
                this.metersLabelVertices.add(width, height);
            }
            // The matrix push confines the animator translation applied in drawBars to this
            // overlay.
            gl10.glPushMatrix();
            this.drawBars(state, camera);
            gl10.glPopMatrix();
        }
    }
    
    void drawBars(final GlRenderState state, final MapCamera mapCamera) {
        final GL10 gl = state.getGl();
        // Advances the animation every frame before its position is read.
        this.animator.update(state);
        gl.glTranslatef(this.animator.getX(), this.animator.getY(), 0.0f);
        this.drawLabels(state);
        // Rebound here because drawLabels left quadUvNorth as the vertex pointer.
        ScaleBarOverlay.quadMesh.bindVertexPointer(state);
        // A wider translucent white pass is drawn first, then a narrower opaque black pass on top
        // of it, so each line shows a light rim.
        this.drawBarLine(state, 5, 1.0f, 1.0f, 1.0f, 0.2f, true);
        this.drawBarLine(state, 3, 0.0f, 0.0f, 0.0f, 1.0f, true);
    }
    
    private void drawLabels(final GlRenderState state) {
        final GL10 gl = state.getGl();
        gl.glPushMatrix();
        // This single pushStateMarker() is paired with the one popState() after both labels.
        state.pushStateMarker();
        state.enableTexture();
        state.enableBlend();
        gl.glTexEnvx(8960, 8704, 7681);
        gl.glBlendFunc(1, 771);
        state.quadUvNorth.bindVertexPointer(state);
        this.feetLabelVertices.bindTexCoordPointer(state);
        // Both labels sit 2 px right of the bar start. The imperial label is at y 0 and the metric
        // label at -1.5 * minPixelLength.
        gl.glTranslatef(2.0f, 0.0f, 0.0f);
        gl.glScalef(this.feetLabelTexCoords[0], this.feetLabelTexCoords[1], 1.0f);
        this.feetLabelTexture.bind(gl);
        gl.glDrawArrays(5, 0, 4);
        // Pop and push reset the matrix between labels, so the metric label's offset is measured
        // from the bar origin, not from the scaled imperial label.
        gl.glPopMatrix();
        gl.glPushMatrix();
        state.quadUvNorth.bindVertexPointer(state);
        this.metersLabelVertices.bindTexCoordPointer(state);
        gl.glTranslatef(2.0f, -1.5f * this.minPixelLength, 0.0f);
        gl.glScalef(this.metersLabelTexCoords[0], this.metersLabelTexCoords[1], 1.0f);
        this.metersLabelTexture.bind(gl);
        gl.glDrawArrays(5, 0, 4);
        state.popState();
        gl.glPopMatrix();
    }
    
    private void drawBarLine(final GlRenderState state, final int lineWidth, final float red, final float green, final float blue, final float alpha, final boolean drawPoints) {
        final GL10 gl = state.getGl();
        gl.glPushMatrix();
        gl.glColor4f(red, green, blue, alpha);
        gl.glLineWidth(lineWidth);
        gl.glPointSize(lineWidth);
        // The x scale stretches the quad's 0..1 width to feetBarLength pixels and leaves y at
        // 0..15, placing the imperial bar above y 0.
        gl.glScalef(this.feetBarLength, 1.0f, 1.0f);
        ScaleBarOverlay.tickLineMesh.draw(state, 3);
        if (drawPoints) {
            ScaleBarOverlay.pointMesh.draw(state, 0);
        }
        gl.glPopMatrix();
        gl.glPushMatrix();
        gl.glScalef(this.metersBarLength, 1.0f, 1.0f);
        // The translate runs after the scale, but y is unscaled, so the metric bar moves down
        // exactly 15 px. Its top edge lands on y 0, the imperial bar's bottom edge, and both bars
        // start at x 0 and end at their own lengths.
        gl.glTranslatef(0.0f, -15.0f, 0.0f);
        ScaleBarOverlay.baseLineMesh.draw(state, 3);
        if (drawPoints) {
            ScaleBarOverlay.pointMesh.draw(state, 0);
        }
        gl.glPopMatrix();
    }
    
    private void releaseTextures() {
        // Null-safe for each texture. Nulling makes draw rebuild them from the current label text.
        if (this.feetLabelTexture != null) {
            this.feetLabelTexture.release();
            this.feetLabelTexture = null;
        }
        if (this.metersLabelTexture != null) {
            this.metersLabelTexture.release();
            this.metersLabelTexture = null;
        }
    }
    
    @Override
    public boolean onViewChanged(final MapCamera mapCamera, final GlRenderState state) {
        // With the setting off, pixelsPerMeter and the labels keep their last values.
        if (DisplaySettingsActivity.isScaleBarEnabled(Config.getInstance().getContext())) {
            // pixelsPerMeter must be stored before updateLabels reads it.
            this.pixelsPerMeter = mapCamera.getCenter().getUnitsPerMeter() / mapCamera.getScale();
            this.updateLabels();
        }
        return super.onViewChanged(mapCamera, state);
    }
    
    @Override
    public void release(final GlRenderState state) {
        this.releaseTextures();
        // The label strings are kept, so the next draw after release rebuilds the same textures.
        this.labelTextRenderer.clear();
    }
    
    /** Picks the largest metric and imperial steps that fit the bar width and rebuilds the labels. */
    private void updateLabels() {
        // Converts the bar width into meters, then feet. For example, 200 px at 2.5 px a meter gives 80 m
        // and 262.5 ft.
        final double meters = this.barWidthPx / this.pixelsPerMeter;
        final double feet = meters * 3.2808399;
        String metricLabel = "";
        String imperialLabel = "";
        // Scans from the last entry down. The first step not above meters wins, leaving
        // metersBarLength no longer than barWidthPx. If no step fits, the label becomes "" and
        // metersBarLength keeps its previous value.
        for (int i = DistanceSteps.metricSteps.length - 1; i >= 0; --i) {
            if (meters - DistanceSteps.metricSteps[i] >= 0.0) {
                final int metricStep = DistanceSteps.metricSteps[i];
                // Steps of 1000 or more are formatted divided by 1000 with integer division, so
                // 1500 would show as 1.
                if (metricStep < 1000) {
                    metricLabel = StringUtil.format(StringResources.getString(252), new String[] { String.valueOf(metricStep) });
                }
                else {
                    metricLabel = StringUtil.format(StringResources.getString(251), new String[] { String.valueOf(metricStep / 1000) });
                }
                // For example, a 50 step at 2.5 px per meter gives a bar 50 * 2.5 = 125 px long.
                this.metersBarLength = (float)(metricStep * this.pixelsPerMeter);
                break;
            }
        }
        for (int j = DistanceSteps.imperialSteps.length - 1; j >= 0; --j) {
            if (feet - DistanceSteps.imperialSteps[j] >= 0.0) {
                final int imperialStep = DistanceSteps.imperialSteps[j];
                // Steps of 5280 or more are formatted divided by 5280 with integer division.
                // Smaller steps are formatted as they are.
                if (imperialStep < 5280) {
                    imperialLabel = StringUtil.format(StringResources.getString(250), new String[] { String.valueOf(imperialStep) });
                }
                else {
                    imperialLabel = StringUtil.format(StringResources.getString(253), new String[] { String.valueOf(imperialStep / 5280) });
                }
                // Uses pixels per foot, pixelsPerMeter / 3.2808399. For example, a 250 step at 2.5
                // px per meter gives 250 * 0.762 = 190.5 px.
                this.feetBarLength = (float)(imperialStep * (this.pixelsPerMeter / 3.2808399));
                break;
            }
        }
        // Only a changed string releases its texture. An unchanged label keeps its texture across
        // view changes.
        if (!imperialLabel.equals(this.feetLabelText)) {
            this.feetLabelText = imperialLabel;
            if (this.feetLabelTexture != null) {
                this.feetLabelTexture.release();
                this.feetLabelTexture = null;
            }
        }
        if (!metricLabel.equals(this.metersLabelText)) {
            this.metersLabelText = metricLabel;
            if (this.metersLabelTexture != null) {
                this.metersLabelTexture.release();
                this.metersLabelTexture = null;
            }
        }
    }
    
    @Override
    public void onLayoutChanged() {
        // Base y is 30. It becomes 100 (plus bottomMarginPx when isStatusBarShown()) while the container
        // shows and isFixedPosition() is false, then 96 more when isBarShown(). For example, 100 + 96 =
        // 196.
        int y = 30;
        // getContainer() must be set, which addOverlay does before it sends the layout
        // notification.
        if (this.getContainer().isShowing() && !MapChrome.getInstance().isFixedPosition()) {
            y = 100;
            if (MapChrome.getInstance().isStatusBarShown()) {
                y = (int) (100 + this.bottomMarginPx);
            }
        }
        if (MapChrome.getInstance().isBarShown()) {
            y += 96;
        }
        // x stays at 10. Only y moves, animated by the animator rather than jumped.
        this.animator.animateTo(10, y);
    }
    
    static {
        // Each capacity matches what follows: four vertices, six line indices in three pairs, and
        // four point indices.
        ScaleBarOverlay.quadMesh = new IntVertexBuffer(4);
        ScaleBarOverlay.tickLineMesh = new IndexBuffer(6);
        ScaleBarOverlay.baseLineMesh = new IndexBuffer(6);
        ScaleBarOverlay.pointMesh = new IndexBuffer(4);
        ScaleBarOverlay.quadMesh.addVertex(0.0f, 0.0f, 0.0f);
        ScaleBarOverlay.quadMesh.addVertex(0.0f, 15.0f, 0.0f);
        ScaleBarOverlay.quadMesh.addVertex(1.0f, 0.0f, 0.0f);
        ScaleBarOverlay.quadMesh.addVertex(1.0f, 15.0f, 0.0f);
        ScaleBarOverlay.tickLineMesh.add((short)1, (short)0);
        ScaleBarOverlay.tickLineMesh.add((short)0, (short)2);
        ScaleBarOverlay.tickLineMesh.add((short)2, (short)3);
        ScaleBarOverlay.baseLineMesh.add((short)0, (short)1);
        ScaleBarOverlay.baseLineMesh.add((short)1, (short)3);
        ScaleBarOverlay.baseLineMesh.add((short)3, (short)2);
        ScaleBarOverlay.pointMesh.add((short)0);
        ScaleBarOverlay.pointMesh.add((short)1);
        ScaleBarOverlay.pointMesh.add((short)2);
        ScaleBarOverlay.pointMesh.add((short)3);
    }
}
