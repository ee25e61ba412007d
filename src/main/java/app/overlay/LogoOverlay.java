/*
 * Draws a logo bitmap as a textured quad at a screen-space offset, but only while the scale bar
 * setting is off. The texture and its texture-coordinate buffer are created on the first draw
 * after construction or release. onLayoutChanged raises the logo while the bar is shown.
 */
package app.overlay;

import android.content.res.Resources;

import com.google.android.maps.dalrorio.vector.BitmapLoader;
import com.google.android.maps.dalrorio.vector.GlRenderState;
import com.google.android.maps.dalrorio.vector.MapCamera;
import com.google.android.maps.dalrorio.vector.RenderContext;
import com.google.android.maps.dalrorio.vector.TexCoordBuffer;
import com.google.googlenav.MapChrome;
import com.google.googlenav.common.Config;
import com.google.googlenav.settings.DisplaySettingsActivity;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the logo only while the scale bar setting is off, the opposite of ScaleBarOverlay's condition.
 */
public class LogoOverlay extends Overlay
{
    private BitmapLoader logoTexture;
    private TexCoordBuffer logoVertices;
    private int offsetX;
    private int offsetY;
    private final Resources resources;
    
    public LogoOverlay(final Resources resources) {
        this.logoTexture = null;
        this.logoVertices = null;
        this.offsetX = 0;
        this.offsetY = 0;
        this.resources = resources;
    }
    
    @Override
    public void draw(final GlRenderState state, final MapCamera mapCamera, final RenderContext renderContext) {
        if (DisplaySettingsActivity.isScaleBarEnabled(Config.getInstance().getContext())) {
            return;
        }
        // Null on the first draw and after release, so the texture and its coordinates are always
        // recreated together.
        if (this.logoTexture == null) {
            (this.logoTexture = new BitmapLoader(state)).setSmoothing(true);
            this.logoTexture.loadResource(this.resources, 2130837987);
            // Texture coordinates for the corners (0,0), (0,height), (width,0) and (width,height)
            // of the loaded texture, each multiplied by 65536 and truncated to int.
            this.logoVertices = new TexCoordBuffer(new int[] { 0, 0, 0, (int)(this.logoTexture.getHeight() * 65536.0f), (int)(this.logoTexture.getWidth() * 65536.0f), 0, (int)(this.logoTexture.getWidth() * 65536.0f), (int)(this.logoTexture.getHeight() * 65536.0f) });
        }
        final GL10 gl10 = state.getGl();
        // The state marker is pushed before the matrix and popped after it, keeping the two stacks
        // nested in reverse order.
        state.pushStateMarker();
        gl10.glPushMatrix();
        // Identity discards any transform set by the caller, so the logo's position depends only
        // on offsetX and offsetY.
        gl10.glLoadIdentity();
        gl10.glTranslatef(this.offsetX, this.offsetY, 0.0f);
        // Scaling the unit quad by the image's width and height draws the logo at its bitmap's
        // pixel size.
        gl10.glScalef(this.logoTexture.getImageWidth(), this.logoTexture.getImageHeight(), 1.0f);
        state.enableTexture();
        state.enableBlend();
        gl10.glTexEnvx(8960, 8704, 7681);
        gl10.glBlendFunc(1, 771);
        this.logoVertices.bindTexCoordPointer(state);
        this.logoTexture.bind(gl10);
        state.quadUvNorth.bindVertexPointer(state);
        gl10.glDrawArrays(5, 0, 4);
        gl10.glPopMatrix();
        state.popState();
    }
    
    @Override
    public void onLayoutChanged() {
        // Reset to 0 first, so repeated layout calls never add 96 twice.
        this.offsetY = 0;
        if (MapChrome.getInstance().isBarShown()) {
            // Raised by 96, the same amount ScaleBarOverlay adds when isBarShown().
            this.offsetY += 96;
        }
    }
    
    @Override
    public void release(final GlRenderState state) {
        // Each object is null-checked on its own, so release is safe before any draw or when
        // called twice.
        if (this.logoTexture != null) {
            this.logoTexture.release();
            this.logoTexture = null;
        }
        if (this.logoVertices != null) {
            this.logoVertices.release(state);
            this.logoVertices = null;
        }
    }
}
