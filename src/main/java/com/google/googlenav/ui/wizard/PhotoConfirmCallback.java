package com.google.googlenav.ui.wizard;

import com.google.googlenav.ListItem;
import com.google.googlenav.PhotoCaptionRequest;
import settings.AppSettings;

class PhotoConfirmCallback implements ConfirmationListener {

  final ReviewWizardStep owner;
  final ListItem photo;

  PhotoConfirmCallback(ReviewWizardStep step, ListItem photoData) {
    this.owner = step;
    this.photo = photoData;
  }

  /**
   * Declining or cancelling leaves the photo unchanged.
   */
  @Override
  public void onNegative(boolean closeOnAction) {
  }

  @Override
  public void onCancel(boolean closeOnAction) {
  }

  /**
   * A photo with a proto is removed on the server by its id from field 3; one without is removed
   * only locally, from the place's photos and the dialog.
   */
  @Override
  public void onPositive(boolean closeOnAction) {
    if (photo.getProto() != null) {
      long photoId = photo.getProto().getLong(3);
      PhotoCaptionRequest setCommentCallback = new PhotoCaptionRequest(owner.place.getId(),
          com.google.common.collect.Lists.newArrayList(new Long[] {Long.valueOf(photoId)}),
          new AddItemResultListener(owner.place, owner.getRatingDialog(),
              owner.navigator, photo));
      AppSettings.getInstance().addRequest(setCommentCallback);
    } else {
      owner.place.getPendingItems().removeItem(photo);
      owner.getRatingDialog().onItemChanged(photo);
    }
  }
}
