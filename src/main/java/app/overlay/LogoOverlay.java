package app.overlay;

import android.content.res.Resources;

import com.google.android.maps.dalrorio.vector.E_2;
import com.google.android.maps.dalrorio.vector.aU_2;
import com.google.android.maps.dalrorio.vector.cL;
import com.google.android.maps.dalrorio.vector.cM;
import com.google.android.maps.dalrorio.vector.cU;
import com.google.android.maps.dalrorio.vector.k_2;
import com.google.googlenav.N_2;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the logo only while N_2.a().I() is false, the opposite of ScaleBarOverlay's condition.
 */
public class LogoOverlay extends Overlay
{
    private cU logoTexture;
    private cL logoVertices;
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
    public void a(final aU_2 state, final k_2 mapCamera, final E_2 renderContext) {
        if (N_2.a().I()) {
            return;
        }
        if (this.logoTexture == null) {
            (this.logoTexture = new cU(state)).c(true);
            this.logoTexture.a(this.resources, 2130837987);
            // Coordinates are 16.16 fixed point: each float is multiplied by 65536, so 1.0 becomes
            // 65536.
            this.logoVertices = new cM(new int[] { 0, 0, 0, (int)(this.logoTexture.c() * 65536.0f), (int)(this.logoTexture.b() * 65536.0f), 0, (int)(this.logoTexture.b() * 65536.0f), (int)(this.logoTexture.c() * 65536.0f) });
        }
        final GL10 gl10 = state.x();
        state.y();
        gl10.glPushMatrix();
        // Resetting the modelview means the logo ignores any transform the caller applied.
        gl10.glLoadIdentity();
        gl10.glTranslatef(this.offsetX, this.offsetY, 0.0f);
        gl10.glScalef(this.logoTexture.d(), this.logoTexture.e(), 1.0f);
        state.o();
        state.q();
        gl10.glTexEnvx(8960, 8704, 7681);
        gl10.glBlendFunc(1, 771);
        this.logoVertices.d(state);
        this.logoTexture.a(gl10);
        state.f.d(state);
        gl10.glDrawArrays(5, 0, 4);
        gl10.glPopMatrix();
        state.z();
    }
    
    @Override
    public void onLayoutChanged() {
        this.offsetY = 0;
        if (N_2.a().at()) {
            // Raised by 96, the same amount ScaleBarOverlay adds when N_2.a().at().
            this.offsetY += 96;
        }
    }
    
    @Override
    public void a_(final aU_2 state) {
        // Both are released and nulled so the next draw recreates them.
        if (this.logoTexture != null) {
            this.logoTexture.g();
            this.logoTexture = null;
        }
        if (this.logoVertices != null) {
            this.logoVertices.c(state);
            this.logoVertices = null;
        }
    }
}
