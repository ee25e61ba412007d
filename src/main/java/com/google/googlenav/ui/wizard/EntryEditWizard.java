package com.google.googlenav.ui.wizard;

import com.google.googlenav.StepParams;
import com.google.googlenav.StringResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wizard editing the options of a search result and sending the changes.
 */
public class EntryEditWizard
 extends BaseWizard {

  private com.google.googlenav.SearchResult request;
  private com.google.googlenav.RequestCallback source;
  private com.google.googlenav.WizardRequest items;
  private com.google.googlenav.WizardRequest options;
  private StepParams listener;

  /**
   * Constructor.
   *
   * @param host dialog management actions
   * @param listener receives the update request
   */
  public EntryEditWizard(WizardManager host, StepParams listener) {
    super(host);
    this.listener = listener;
  }

  /**
   * Sets up the view.
   *
   * @param p search result being edited
   * @param source callback of the update request
   * @param data information already filled in
   * @param wizard description of what to update
   */
  public void setup(com.google.googlenav.SearchResult p,
      com.google.googlenav.RequestCallback source,
      com.google.googlenav.WizardRequest data,
      com.google.googlenav.WizardRequest wizard) {
    this.request = p;
    this.source = source;
    this.items = data;
    this.options = wizard;
    super.show();
  }

  @Override
  protected void onShowStep() {
    currentDialog = new com.google.googlenav.ui.view.android.MultiChoiceDialog(this, options, items);
    currentDialog.show();
  }

  @Override
  protected void onDismiss() {
    // Every field is cleared here, which is why reopen copies them before closing.
    request = null;
    source = null;
    items = null;
    options = null;
    super.onDismiss();
  }

  /** Rebuild view. */
  @Override
  public void reopen() {
    // Local copies are needed because closeWizard runs onDismiss, which nulls the fields.
    final com.google.googlenav.SearchResult request = this.request;
    final com.google.googlenav.RequestCallback source = this.source;
    final com.google.googlenav.WizardRequest items = this.items;
    final com.google.googlenav.WizardRequest options = this.options;
    closeWizard();
    this.setup(request, source, items, options);
  }

  // ========================= Navigator Methods ============================
  /**
   * Processes a command from the options dialog.
   */
  @Override
  public boolean handle(int code, int id, Object value) {
    // An existing feature map is edited in place; with none, changes go into a fresh empty map.
    final Map changes = request.getFeatureMap();
    final Map map = (changes != null) ? changes
        : new HashMap();
    final List options;
    switch (code) {
    // Removal is sent only for non-mandatory options; a mandatory one sends nothing.
    case 715:
      if (!this.options.isMandatory()) {
        map.remove(id);
        sendUpdate(map);
      }

      break;

    // A single chosen option is wrapped in a one-element list.
    case 716:
      options = new ArrayList();
      options.add((com.google.googlenav.WizardOption) value);
      map.put(id, new com.google.googlenav.WizardRequest(id, "", options));
      sendUpdate(map);
      break;

    // A non-empty list replaces the entry. A null or empty list acts like removal, again only when
    // not mandatory.
    case 722:
      options = (List) value;
      if (options != null && options.size() != 0) {
        map.put(id, new com.google.googlenav.WizardRequest(id, "", options));
        sendUpdate(map);
      }
      else if (!this.options.isMandatory()) {
        map.remove(id);
        sendUpdate(map);
      }
      break;
    }
    // Every code, including unknown ones, closes the wizard and counts as handled.
    closeWizard();
    return true;
  }

  // ==========================================================

  private void sendUpdate(final Map changes) {
    // Reads this.request, so it must run before closeWizard nulls it.
    final com.google.googlenav.Request request = new com.google.googlenav.RequestBuilder(
        this.request.getRequest())
        .setRequestHeaders(changes)
        .setToken(StringResources.getString(1550))
        .setOffset(10)
        .setProductLevel("20")
        .setCallback(source)
        .setSortOrder(this.request.getContext())
        .setVerbose(this.request.isLocationBased())
        .build();
    listener.executeRequest(request);
  }
}
