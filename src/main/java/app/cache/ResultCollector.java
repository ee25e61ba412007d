package app.cache;

import com.google.common.collect.Lists;

import java.util.List;

import model.Labelable;
import model.MapFeature;

/**
 * Builds one Menu2 from the features added so far, in the order they were added.
 */
public class ResultCollector {

    /** Accumulates collected features. */
    private List<MapFeature> items = Lists.newArrayList();

    public void addItem(MapFeature item) {
        items.add(item);
    }

    public void addFromFeature(Labelable feature) {
        addItem(feature.getFeature());
    }

    /**
     * Hands over the live list, so items added after build still land in it.
     */
    public Menu2 build() {
        return new Menu2(items);
    }
}
