package app.placepage;

import com.google.android.apps.mapt.R;

/**
 * The actions that ActionListActivity offers for a place. Each runs the matching action of the
 * wizard that opened the list.
 */
public enum PlaceAction {
  RATE_AND_REVIEW(R.drawable.ic_filled_star, "Rate and review") {
    @Override
    public void execute() {
      ActionListActivity.wizard.rateAndReview();
    }
  },
  CHECKIN_OR_CHECKOUT(-1, "Check in") {
    @Override
    public void execute() {
      ActionListActivity.wizard.checkIn();
    }
  },
  UPLOAD_PHOTO(-1, "Upload photo") {
    @Override
    public void execute() {
      ActionListActivity.wizard.uploadPhoto();
    }
  },
  PLACE_PAGE(-1, "Place page") {
    @Override
    public void execute() {
      ActionListActivity.wizard.showSelectedPlace();
    }
  },
  LOCATION_SELECTOR(-1, "Select location") {
    @Override
    public void execute() {
      ActionListActivity.wizard.selectLocation();
    }
  };

  /** -1 leaves the row without an icon. */
  private final int iconResource;
  private final String label;

  PlaceAction(int iconResource, String label) {
    this.iconResource = iconResource;
    this.label = label;
  }

  public int getIconResource() {
    return iconResource;
  }

  public String getLabel() {
    return label;
  }

  public abstract void execute();
}
