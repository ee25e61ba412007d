/*
 * Callbacks a wizard uses to receive a search result for a waypoint or learn that none came, plus
 * a readiness check.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import directions.Waypoint;

/**
 * Data source used by a wizard.
 */
public interface WizardDataSource {

  void onResult(Waypoint point, Long requestId, ProtoBuf parsedResult,
      com.google.googlenav.SearchResult searchResult);

  boolean isReady();

  void onNoResult();

}
