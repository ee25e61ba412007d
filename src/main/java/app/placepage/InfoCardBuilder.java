/*
 * Collects card settings through chained setters and builds an InfoCard from them. Cards default
 * to visible with a divider; no setter covers subtitle or visibility, so those stay null and true.
 */
package app.placepage;

public class InfoCardBuilder {

  private int iconRes;
  private String title;
  private String subtitle;
  private boolean visible = true;
  private boolean showDivider = true;

  public InfoCardBuilder() {}

  public InfoCardBuilder setIconRes(int iconRes) {
    this.iconRes = iconRes;
    return this;
  }

  public InfoCardBuilder setTitle(String title) {
    this.title = title;
    return this;
  }

  public InfoCardBuilder setShowDivider(boolean showDivider) {
    this.showDivider = showDivider;
    return this;
  }

  public InfoCard build() {
    return new InfoCard(iconRes, title, subtitle, visible, showDivider);
  }
}
