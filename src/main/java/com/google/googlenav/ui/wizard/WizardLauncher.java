package com.google.googlenav.ui.wizard;

import app.layer.SearchLayer;

import com.google.googlenav.RequestBuilder;
import com.google.googlenav.SearchResult;
import com.google.googlenav.ui.UiHost;

/**
 * Starts the search that a label chip of a result list stands for.
 */
public class WizardLauncher {

  private WizardLauncher() {
  }

  /**
   * Searches for the label at the index among the result's label chips, within the result's
   * request, from the source (such as "b" for a chip). The chips leave out the labels that hold
   * " loc:", so the index counts only the others; an index past them does nothing.
   */
  public static void launch(UiHost host, SearchResult result, int index, SearchLayer layer,
      String source) {
    String[] labels = result.getPayloadStrings();
    if (labels == null) {
      return;
    }
    int chip = 0;
    for (int i = 0; i < labels.length; i++) {
      if (labels[i].indexOf(" loc:") != -1) {
        continue;
      }
      if (chip == index) {
        host.submitSearch(new RequestBuilder(result.getRequest())
            .setStateRequestKey(labels[i])
            .setProductLevel(source)
            .setCallback(layer)
            .build());
        return;
      }
      chip++;
    }
  }
}
