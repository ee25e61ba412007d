/*
 * Base for one step of a settings dialog flow: it holds the wizard, UI handler and friend loader
 * given at construction, and subclasses define the action in perform.
 */
package com.google.googlenav.friend;

import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.ui.wizard.WizardManager;

public abstract class SettingDialogStep {

  protected final WizardManager wizard;
  protected final UiThreadHandler uiThread;
  public final AbstractFriendLoader loader;

  public SettingDialogStep(WizardManager wizard, UiThreadHandler uiThread, AbstractFriendLoader loader) {
    this.wizard = wizard;
    this.uiThread = uiThread;
    this.loader = loader;
  }

  public abstract void perform();

}
