/*
 * Search layer for a list of user reviews, shown in a single-offer list dialog and reported as not
 * searchable, not keeping state and not transient. setReviewData supplies an optional URL and
 * proto. When the container reaches fetch state 3, updateState shows that proto as a layer through
 * the wizard manager if it was set, and otherwise opens panel 4. The title reads as the user's own
 * list when the result belongs to the current user.
 */
package app.layer;

import com.google.googlenav.SearchSession;
import com.google.googlenav.SearchResult;
import com.google.googlenav.SpicyBowlSetting;
import com.google.googlenav.SpicyTermsManager;
import com.google.googlenav.StringResources;
import com.google.googlenav.WizardOption;
import com.google.googlenav.WizardRequest;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.layer.LayerSpec;
import com.google.googlenav.ui.LayerController;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.view.dialog.SingleOfferListDialog;
import geo.LayerContext;
import geo.LayerOptions;
import geo.LayerServices;
import util.StringUtil;

public class UserReviewsLayer extends SearchLayer {
  
  private String reviewUrl;
  
  /**
   * Whether this is null decides which branch updateState takes at fetch state 3.
   */
  private ProtoBuf reviewData;
  
  
  public UserReviewsLayer(UiHost screen, LayerServices services, LayerContext layerContext,
      LayerController controller, SearchSession state, LayerOptions path, int defaultViewportZoom) {
    super(
        screen,
        services,
        layerContext,
        controller,
        state,
        new LayerSpec(""),
        path,
        defaultViewportZoom);
  }

  @Override
  protected void createDialog() {
   dialog = new SingleOfferListDialog(this); 
  }
  
  @Override
  public boolean isSearchable() {
    return false;
  }
  
  @Override
  public boolean keepsState() {
    return false;
  }
  
  @Override
  public boolean isTransient() {
    return false;
  }

  @Override
  public void updateState() {
    // Fetch states 0 and 2 move the layer to state 3, state 3 shows the content, and any other
    // state goes to the base class.
    switch (container.getFetchState()) {
      case 0 :
      case 2 :
        // busy is true only for the duration of the setState call.
        busy = true;
        setState((byte) 3);
        busy = false;
        
        break;

      case 3 :
        if (reviewData != null) {
          attachVectorOverlay(); 
        } else {
          computeViewport();
        }
        break;
      default :
        super.updateState();
        break;
    }
  }
  
  /**
   * <p>Gets a String describing the given result as the list entity.
   */
  @Override
  public String getDefaultTitle(SearchResult searchResult) {
    if (isOwnedByUser(searchResult)) {
      return StringResources.getString(789);
    } else {
      String fieldValue = SingleOfferListDialog.getFirstItemText(this);
      return StringUtil.format(StringResources.getString(1173), new String[] {
        fieldValue,
      });
    }
  }
  
  private void attachVectorOverlay() {
    host.getWizardManager().showProtoLayer(reviewUrl, reviewData, this, host);
    host.getLayerManager().refreshLayer(this);
  }
  
  private void computeViewport() {
    // A back state of 16 on top is dropped before the panel is shown.
    if (host.getBackStack().peek().getState() == 16) {
      host.getBackStack().pop();
    }
    host.showPanel(4);
    host.getLayerManager().refreshLayer(this);
  }
  
  private boolean isOwnedByUser(SearchResult searchResult) {
    // Only a wildcard query with a feature map can belong to the user.
    if (!searchResult.getQuery().equals("*") 
        || searchResult.getFeatureMap() == null) {
      return false;
    }
    // Entry 4 of the feature map holds the wizard request whose first option carries the uid; an
    // empty options list throws.
    WizardRequest wizardReq = (WizardRequest) searchResult.getFeatureMap().get(4);
    if (wizardReq == null) {
      return false;
    }
    String uid = ((WizardOption) wizardReq.getOptions().get(0)).getValue();
    SpicyBowlSetting currentSetting = SpicyTermsManager.getTermsOrNull();
    // Ownership means the option equals "uid=" plus the current terms' source label, so label abc
    // needs uid=abc; with no current terms, the result is not owned.
    return currentSetting == null ? false : uid.equals("uid=" + currentSetting.sourceLabel);
  }
  
  @Override
  public String toString() {
    return "UserReviewsLayer: " + getResult().getDisplayName();
  }
  
  /**
   * Both values are read when updateState reaches fetch state 3, but only reviewData decides
   * whether the overlay is shown.
   */
  public void setReviewData(String url, ProtoBuf reviewData) {
    this.reviewUrl = url;
    this.reviewData = reviewData;
  }
}
