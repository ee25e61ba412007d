package com.google.googlenav;

/** 
 * An indication of what to do should a user be due to be prompted.
 */
public enum PromptAction {
  /**
   * onAuthSuccess chooses a specific error message only for SUBMIT_RATING.
   */
  SUBMIT_RATING, UPLOAD_PHOTO, LANDING_PAGE_PROMO
}
