package app.cache;

import com.google.common.collect.Lists;

import java.util.List;

import tiledata.LabelFeature;
import tiledata.MapContext;

/**
 * Builds one LabelMenu from the features added so far, in the order they were added.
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
    public LabelMenu build() {
        return new LabelMenu(items);
    }
}
