package app.cache;

import com.google.common.collect.Lists;

import java.util.List;

import tiledata.LabelFeature;
import tiledata.MapContext;

/**
 * Builds one Menu2 from the features added so far, in the order they were added.
 */
public class ResultCollector {

    /** Accumulates collected features. */
    private List<MapContext> items = Lists.newArrayList();

    public void addItem(MapContext item) {
        items.add(item);
    }

    public void addFromFeature(LabelFeature feature) {
        addItem(feature);
    }

    /**
     * Hands over the live list, so items added after build still land in it.
     */
    public Menu2 build() {
        return new Menu2(items);
    }
}
