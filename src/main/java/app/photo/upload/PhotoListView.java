/*
 * Builds and refreshes the photo gallery for the current place. Construction inflates the layout,
 * sets the title, and calls populatePhotos. That method rebuilds the gallery: an optional upload
 * button, then one view per photo URL. It starts a bulk image load whose callback fills the views
 * in later, and asks PhotoTabController for more photos, whose response calls populatePhotos
 * again. Click handlers go only on photos already loaded, and PhotoRefreshCallback adds the rest
 * once images arrive.
 */
package app.photo.upload;

import app.cards.ViewUtils;
import image.BitmapSource;
import util.StringUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.googlenav.AppConfig;
import com.google.googlenav.PhotoResult;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.FontKey;
import com.google.googlenav.ui.FallbackFontSelector;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.android.StationTabsActivity;
import com.google.googlenav.ui.wizard.WizardManager;

import java.util.ArrayList;
import java.util.List;

/**
 * View for showing a list of photos.
 */
public class PhotoListView {
  /** Font loader used to load the photos into the Views. */
  final FallbackFontSelector photoLoader;
  /**
   * Receives map-search and place navigation from the click listeners.
   */
  final WizardManager listener;
  final StationTabsActivity parentDialog;

  private View view;
  private final LayoutInflater inflater;
  private final PhotoTabController tabController;

  public PhotoListView(LayoutInflater inflater,
      StationTabsActivity line, WizardManager listener, 
      FallbackFontSelector photoLoader, PhotoTabController tabController) {
    // The check runs before buildView, which dereferences parentDialog.
    Preconditions.checkNotNull(line, "parentDialog cannot be null");
    this.parentDialog = line;
    this.photoLoader = photoLoader;
    this.inflater = inflater;
    this.listener = listener;
    this.tabController = tabController;
    buildView();
  }

  public View getView() {
    return view;
  }

  private void buildView() {
    view = inflater.inflate(R.layout.photo_list_view, null);
    TextView title = (TextView)view.findViewById(R.id.place_name);
    String nameStr = parentDialog.getCurrentLine().getName();
    // An empty or missing place name gets a generic title; otherwise the name fills the formatted
    // title.
    if (StringUtil.isEmpty(nameStr)) {
      title.setText(StringResources.getString(640));
    } else {
      title.setText(
          StringUtil.format(StringResources.getString(641), new String[]{nameStr}));
    }
    populatePhotos();
  }

  public void populatePhotos() {
    PhotoResult[] results = parentDialog.getCurrentLine().getPhotoResults();
    String query = parentDialog.getCurrentLine().getQuery();
    ViewGroup galleryView = (ViewGroup)view.findViewById(R.id.photo_gallery);
    // Clearing first lets repeated calls, such as after a photo response, rebuild without
    // duplicate views.
    galleryView.removeAllViews();

    if (AppConfig.getInstance().isPhotoUploadEnabled()) {
      addUploadButton(galleryView);
    }

    if (results != null) {
      // photoViews and fontKeys grow together, so index i refers to the same photo in both, as
      // PhotoRefreshCallback requires.
      ArrayList photos = Lists.newArrayList();
      ArrayList photoViews = Lists.newArrayList();
      ArrayList fontKeys =  Lists.newArrayList();

      parentDialog.getCurrentLine().prepareResults();
      for (int i = 0; i < results.length; i++) {
        addPhotoView(
            galleryView, results[i].url, query, photos, photoViews, fontKeys);
      }

      // The callback receives the views and keys built just now. A later rebuild creates new lists
      // and leaves earlier callbacks holding views that have been removed.
      photoLoader.getLookup().loadAll(photos,
          new PhotoRefreshCallback(this, photoViews, fontKeys, query));
    }
    // Runs even when results is null; the controller itself skips places whose photos are already
    // loaded or that have no query.
    tabController.requestPhotos(query, parentDialog.getCurrentLine(), this);
    galleryView.setVisibility(View.VISIBLE);
  }

  private void addUploadButton(final ViewGroup galleryView) {
    View uploadView = inflater.inflate(R.layout.upload_photo_view, null);
    TextView photoCountText = (TextView)uploadView.findViewById(R.id.titleLink);
    photoCountText.setText(StringResources.getString(990));
    galleryView.addView(uploadView);
    uploadView.setOnClickListener(new UploadClickListener(this));
  }

  private void addPhotoView(ViewGroup galleryView, String photoUrl, String query,
      List photos, List photoViews, List fontKeys) {
    // Null URLs are skipped and leave no gap. For example, URLs [a, null, c] give c the index 1,
    // not 2.
    if (photoUrl != null) {
      FontKey key = new FontKey(photoUrl, TextFormatter.PHOTO_STYLE);
      photos.add(key);

      ImageView photoView =
          (ImageView)inflater.inflate(R.layout.photo_view, null);
      ViewUtils.setImageOrHide(
          photoView, (BitmapSource) photoLoader.create(key));
      // A click handler is attached only when the image is already cached and a query exists,
      // because PhotoClickListener needs the query.
      if (photoLoader.getLookup().contains(key) && query != null) {
        // The index is taken before the add, so it is this photo's position among the photo views;
        // the upload button is not counted.
        setPhotoClickListener(photoView, query, photoViews.size());
      }
      photoViews.add(photoView);

      fontKeys.add(key);
      galleryView.addView(photoView);
    }
  }

  final void setPhotoClickListener(View photoView, String query, int index) {
    photoView.setOnClickListener(
        new PhotoClickListener(this, query, index));
  }
}
