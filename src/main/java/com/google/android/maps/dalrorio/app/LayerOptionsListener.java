package com.google.android.maps.dalrorio.app;

/**
 * Interface to interact with a {@link LayerOptionsDialog}.
 */
public interface LayerOptionsListener {
  /**
   * Called when one of the {@link Layer options} is selected
   */
  public void onOptionSelected(Layer option);

  /**
   * Called when the {@link Layer options} is reset to the default settings.
   */
  public void onReset();

  /**
   * Called when the state of the {@link Layer#isActive()  traffic layer}
   * is changed.
   */
  public void onTrafficChanged(boolean isActive);

  /**
   * Called when the state of the {@link Layer#isActive()  satellite layer}
   * is changed.
   */
  public void onSatelliteChanged(boolean isActive);

  /**
   * Called when the state of the {@link Layer#isActive()  traffic incidents layer}
   * is changed.
   */
  public void onIncidentsChanged(boolean isActive);
}
