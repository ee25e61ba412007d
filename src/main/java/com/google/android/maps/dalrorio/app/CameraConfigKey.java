/*
 * Value key for the camera policy table, built from a camera type, a hybrid flag and a location
 * mode. Two keys are equal exactly when all three fields match, so a freshly built key finds the
 * entry stored under the same values.
 */
package com.google.android.maps.dalrorio.app;

class CameraConfigKey {
  int mode;
  boolean hybrid;
  int variant;
  
  public CameraConfigKey(int mode, boolean hybrid, int variant) {
    this.mode = mode;
    this.hybrid = hybrid;  
    this.variant = variant;
  }
  
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + mode;
    // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
    result = prime * result + (hybrid ? 1231 : 1237);
    result = prime * result + variant;
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // The classes must match exactly, so a subclass instance never equals a plain key.
    if (getClass() != obj.getClass()) {
      return false;
    }
    
    CameraConfigKey other = (CameraConfigKey) obj;
    
    if (mode != other.mode) {
      return false;
    }
    if (hybrid != other.hybrid) {
      return false;
    }
    if (variant != other.variant) {
      return false;
    }
    return true;
  }
}
