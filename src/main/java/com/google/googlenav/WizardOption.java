package com.google.googlenav;

/**
 * One option of a search feature: its id, the text shown for it and the value sent with a
 * request. Two options are equal when id and value are, so an option chosen before is found
 * again in a list read later.
 */
public class WizardOption {
  private final int id;
  private final String text;
  private final String value;

  public WizardOption(int id, String text, String value) {
    this.id = id;
    this.text = text;
    this.value = value;
  }

  public int getId() {
    return id;
  }

  public String getText() {
    return text;
  }

  public String getValue() {
    return value;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof WizardOption)) {
      return false;
    }
    WizardOption other = (WizardOption) obj;
    return id == other.id && (value == null ? other.value == null : value.equals(other.value));
  }

  @Override
  public int hashCode() {
    return 31 * id + (value == null ? 0 : value.hashCode());
  }
}
