package com.google.googlenav;

/**
 * What the friends settings of an earlier version need: to be reset, or to be upgraded, which
 * happens only where the user has accepted the terms.
 */
public class FriendsUpgradeState {

  public final boolean reset;
  public final boolean upgrade;
  public final boolean termsAccepted;

  public FriendsUpgradeState(boolean reset, boolean upgrade, boolean termsAccepted) {
    this.reset = reset;
    this.upgrade = upgrade;
    this.termsAccepted = termsAccepted;
  }
}
