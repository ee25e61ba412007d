/*
 * Map layer that draws a marker for its currently selected feature only, and whose icon is a tab
 * bitmap with the spec's first item image drawn onto it. The constructor builds that icon once.
 * drawFeature converts the feature's location to screen coordinates and draws the marker glyph
 * there. The offset, inset and size getters all measure the default glyph.
 */
package app.layer;

import app.adapter.Adapter;
import app.adapter.OverlayAdapter;
import graphics.Glyph;
import graphics.GlyphSet;
import graphics.GlyphFactory;
import com.google.googlenav.Feature;
import com.google.googlenav.ItemLabel;
import com.google.googlenav.common.Config;
import com.google.googlenav.layer.LayerSpec;
import com.google.googlenav.ui.ClipState;
import com.google.googlenav.ui.LayerController;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.UiHost;
import geo.GeoPoint;
import geo.LayerContext;
import geo.LayerOptions;
import geo.LayerServices;

public class OverlayScreen extends MapLayerBase {

    private Glyph glyph;

    public OverlayScreen(UiHost uihost, LayerServices layerservices, LayerContext layercontext, LayerController controller, LayerSpec layerspec, LayerOptions layeroptions) {
        super(uihost, layerservices, layercontext, controller, layerspec, layeroptions);
        Glyph iconGlyph = GlyphFactory.copyOf(TextFormatter.getInstance().getBitmap(TextFormatter.GLYPH_TAB));
        // With no item at index 0, the icon stays the plain tab bitmap.
        ItemLabel itemlabel = layerspec.getItem(0);
        if(itemlabel != null) {
            Glyph glyph = itemlabel.getImage();
            // Places the item image 6 dp in from the left and the top of the tab, converted to
            // pixels for the screen density.
            int i = Config.getInstance().dipToPixels(6);
            int j = Config.getInstance().dipToPixels(6);
            iconGlyph.getCanvas().drawGlyph(glyph, i, j);
        }
        this.glyph = iconGlyph;
    }

    @Override
    protected Adapter createAdapter() {
        return new OverlayAdapter(this);
    }

    @Override
    public Glyph getIcon() {
        // Falls back to the base class icon if glyph is null.
        return glyph != null ? glyph : super.getIcon();
    }

    @Override
    protected void drawContent(ClipState clipstate) {
        // Draws only the selected feature, when there is one.
        Feature feature = getCurrentItem();
        if (feature != null) {
            drawFeature(clipstate, feature);
        }
    }

    @Override
    protected void drawFeature(ClipState clipstate, Feature feature) {
        GeoPoint geopoint = feature.getLocation();
        if(geopoint != null) {
            // Writes the screen position into the shared point field, which the next lines read.
            services.toScreen(geopoint, point);
            GlyphSet glyphs = services.getGlyphs();
            char c = TextFormatter.KEY_MARKER;
            // Subtracting the full glyph width and height puts the marker's bottom-right corner at
            // the point; a 20 by 30 glyph at (100, 200) is drawn from (80, 170).
            int i = point.x - glyphs.getWidth(c);
            int j = point.y - glyphs.getHeight(c);
            glyphs.draw(c, clipstate.getClipCanvas(), i, j);
        }
    }

    @Override
    public int getOffset(Feature feature) {
        GlyphSet glyphs = services.getGlyphs();
        char c = TextFormatter.KEY_DEFAULT;
        // Eleven sixteenths of the default glyph width, negated; a 32 pixel wide glyph gives -352
        // / 16 = -22.
        return (-glyphs.getWidth(c) * 11) / 16;
    }

    @Override
    public int getLeftInset(Feature feature) {
        // The left inset uses the default glyph's height, negated, not its width.
        return -services.getGlyphs().getHeight(TextFormatter.KEY_DEFAULT);
    }

    @Override
    protected int getWidth(Feature feature) {
        return services.getGlyphs().getWidth(TextFormatter.KEY_DEFAULT);
    }

    @Override
    protected int getHeight(Feature feature) {
        return services.getGlyphs().getHeight(TextFormatter.KEY_DEFAULT);
    }

    @Override
    protected int getTopInset(Feature feature) {
        // A fixed 2, whatever the glyph size.
        return 2;
    }
}
