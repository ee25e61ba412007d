/*
 * Runs a multi-step panel flow that collects a selection, a subtitle and an optional chosen
 * location, then builds a MapRequest from them. start creates a fresh TextInputState and shows
 * step 1. Each setStep logs the change and calls refreshView, which builds the panel for that step
 * as a new PlaceViewActivity and hides the previous dialog. handle maps panel actions to state
 * edits and step changes, and action 501 either validates or submits. Submitting sends the request
 * at once or passes it to AccountSignInCallback when the account toggle is on. Location selection
 * answers through onResult or onNoResult, which show the wizard again with its state kept.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.WizardStep;
import com.google.common.collect.Lists;
import com.google.googlenav.AppConfig;
import com.google.googlenav.SearchResult;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.android.MonkeyDetector;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.FlagFontSelector;
import com.google.googlenav.ui.FlagState;
import com.google.googlenav.ui.IconGlyph;
import com.google.googlenav.ui.ItemFactory;
import com.google.googlenav.ui.Row;
import com.google.googlenav.ui.RowBuilder;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.view.ButtonRow;
import com.google.googlenav.ui.view.ItemListPanel;
import com.google.googlenav.ui.view.TemplateItem;
import com.google.googlenav.ui.view.android.BaseAlertDialog;
import com.google.googlenav.ui.view.android.PlaceViewActivity;

import app.login.AuthCallback;
import app.login.AuthSession;
import directions.Waypoint;
import geo.RouteRequest;
import input.DialogResult;
import input.TouchEvent;
import log.EventProtoUtil;
import settings.AppSettings;
import app.sync.MapRequest;
import app.sync.ResultListener;
import util.StringUtil;

import java.util.List;
import java.util.Vector;

/**
 * Provides a controller for taking text input from a user.
 */
public class TextInputWizard extends BaseWizard implements WizardDataSource, WizardStep {

  /**
   * Enumeration of all possible steps for this flow.
   */
  protected interface Step {
    /**
     * FIRST_ORIGIN_STEP has no panel, so refreshView removes the dialog there; buildView uses the
     * choice view for steps 0 and 3 and for any unknown value.
     */
    int FIRST_ORIGIN_STEP = 3;
    int SECOND_DESTINATION_STEP = 2;
    int FIRST_DESTINATION_STEP = 1;
    int ADD_PATH = 0;
  }

  /**
   * All answers live here and are set to null by onDismiss, so handlers that read it must run
   * while the wizard is open or after closeKeepingState.
   */
  protected TextInputState state;

  /**
   * The current step in the wizard, indexed by the steps above.
   */
  protected int step;

  /**
   * The step the wizard was shown at.
   */
  protected int lastStep;

  /**
   * The title of the panel.
   */
  protected String title;
  /**
   * While false, back and touch report their own modes; onShowStep clears it.
   */
  private boolean done;

  /**
   * The wizard to show when this one is reset.
   */
  protected BaseWizard nextWizard = null;
  /**
   * Receives the request in submitInput when the account toggle is on, and is exposed through
   * getRequestSender.
   */
  private AccountSignInCallback requestSender;

  public TextInputWizard(WizardManager context) {
    super(context);
    requestSender = new AccountSignInCallback(context, this);
  }

  @Override
  public void reset() {
    // If the current step is the one the wizard was shown at, back cancels: it logs, sets mode 1,
    // shows nextWizard if there is one and resets the base. Otherwise steps 0 and 2 go back one
    // step and return, while steps 1 and 3 fall through to the cancel path without the log or mode
    // change. Example: shown at 1, moved to 2; back goes to 1, and back again matches lastStep and
    // cancels.
    if (lastStep == step) {
      log.UserEventReporter.logEventWithTag(getRequestCode(), "c");
      mode = 1;
    } else {
      // Go back one step
      switch (step) {
        case 0:
          setStep(Step.SECOND_DESTINATION_STEP);
          return;
        case Step.SECOND_DESTINATION_STEP:
          setStep(Step.FIRST_DESTINATION_STEP);
          return;
      }
    }
    if (nextWizard != null) {
      nextWizard.show();
    }
    super.reset();
  }

  public void setStep(int newStep) {
    // The old and new steps are logged before the switch; refreshView rebuilds the dialog even
    // when the step is unchanged.
    log.UserEventReporter.logEventWithDetail(getRequestCode(), "m",
        "o=" + step + ",n=" + newStep);
    step = newStep;
    refreshView();
  }

  /**
   * Returns the logging code for this wizard.
   */
  protected short getRequestCode() {
    return 74;
  }

  @Override
  public int handleBackKey(TouchEvent event) {
    // While not done, action 8 runs reset and returns the mode it leaves (1 after a cancel from
    // the shown step), and any other action returns 3; once done, the current mode is returned
    // unchanged.
    int mode = this.mode;
    if (!done) {
      if (event.getAction() == 8) {
        reset();
        mode = this.mode;
      } else {
        mode = 3;
      }
    }
    return mode;
  }

  @Override
  public int handleTouch(DialogResult t) {
    return done ? mode : 3;
  }

  /**
   * Starts the wizard at the first destination step.
   */
  public void start(RouteRequest request, int selectedCount, int pageIndex, BaseWizard nextWizard) {
    // Each start creates fresh state, so earlier answers are dropped. onShowStep records step 1 as
    // lastStep, so back at step 1 cancels.
    state = new TextInputState(this);
    state.routeRequest = request;
    state.selectedCount = selectedCount;
    state.pageIndex = pageIndex;
    step = Step.FIRST_DESTINATION_STEP;
    this.nextWizard = nextWizard;
    show();
  }

  @Override
  protected void onShowStep() {
    mode = 3;
    // reset steps back only to here; reopen, onNoResult and onResult call show again, which can
    // move this mark to the current step.
    lastStep = step;
    done = false;
    refreshView();
  }

  @Override
  protected void onDismiss() {
    // Because state is dropped here, closeKeepingState saves it and restores it around
    // closeWizard.
    state = null;
    mode = 1;
    super.onDismiss();
  }

  private void closeKeepingState() {
    // The step is saved along with the state, so reopen and the location-selection round trip
    // resume at the same step with the same answers.
    TextInputState savedState = state;
    int savedStep = step;
    closeWizard();
    state = savedState;
    step = savedStep;
  }

  @Override
  public void reopen() {
    closeKeepingState();
    // show runs after the restore, so onShowStep marks the restored step as lastStep and back from
    // that step now cancels.
    show();
  }

  @Override
  public boolean handle(int action, int s, Object obj) {
    // Unlisted actions go to the base class and return its result; every listed action returns
    // true.
    boolean handled = true;
    switch (action) {
      default:
        handled = super.handle(action, s, obj);
        break;
      case 1501:
        setStep(Step.FIRST_DESTINATION_STEP);
        break;
      case 1505:
        saveAnswer(StringResources.getString(1154), 0,
            Step.SECOND_DESTINATION_STEP);
        break;
      case 1507:
        // The object is stored as the subtitle with no redraw.
        state.subtitle = ((String)obj);
        break;
      case 1508:
        // Flipping the flag and redrawing updates the toggle icon; accountToggle exists only after
        // buildSecondToggle has built the choice view.
        state.accountToggle.setFlag(!state.accountToggle.isFlag());
        refreshView();
        break;
      case 1509:
        setStep(Step.SECOND_DESTINATION_STEP);
        break;
      case 501:
        // On step 2, 501 validates first through confirmOrSubmit; on any other step it submits
        // directly.
        if (step == Step.SECOND_DESTINATION_STEP) {
          confirmOrSubmit();
          break;
        }
        submitInput();
        break;
      case 1518: {
        // Closes the wizard while keeping its answers, then opens location selection with this
        // wizard as the callback; onResult or onNoResult shows the wizard again.
        closeKeepingState();
        ProtoBuf request = EventProtoUtil.createEvent(getRequestCode(),
            "p", "");
        submitRequest(request);
        EventProtoUtil.logEvent(request);
        break;
      }
      case 1519:
        // secondView is created by buildFirstToggle, which only the input view with selection 4
        // calls.
        state.secondView.setFlag(!state.secondView.isFlag());
        refreshView();
        break;
      case 1520:
        host.showConfirmation(StringResources.getString(1124),
            StringResources.getString(1123),
            StringResources.getString(892), false, null, null);
        break;
      case 502:
        closeWizard();
        break;
    }
    return handled;
  }

  public void submitRequest(ProtoBuf intermediateState) {
    String helpText = StringResources.getString(1138);
    host.showLocationSelection(new LocationSelectionOptions()
        .setPrompt(StringResources.getString(1110))
        .setSourceOption(1)
        .setCancellable(false)
        .setCallback(this)
        .setOffset(0)
        .setHelpText(helpText)
        .setFooterText(StringResources.getString(1128))
        .setMode((byte) 0)
        .setAllowSkip(true)
        .setShowHeader(false)
        .setRequestProto(intermediateState));
  }

  private boolean isValidInput() {
    // Only selection 0 (ADD_PATH) is checked. A null subtitle becomes "" and is normalized in
    // place, then it must be longer than 20 characters and contain a space: a 25-character
    // subtitle with a space passes, and "hello" fails. Any other selection passes.
    if (state.selectedIndex == Step.ADD_PATH) {
      if (state.subtitle == null) {
        state.subtitle = "";
      }
      state.subtitle =
          StringUtil.normalize(state.subtitle, true, true, false);
      return (state.subtitle.length() > 20)
          && (state.subtitle.indexOf(" ") != -1);
    }
    return true;
  }

  private void confirmOrSubmit() {
    if (isValidInput()) {
      // Valid input moves to ADD_PATH, whose panel is the choice view; invalid input shows a
      // confirmation whose answer goes to MapPhotoListener.
      setStep(Step.ADD_PATH);
    } else {
      // Confirm wording.
      host.showConfirmation(StringResources
          .getString(1115), StringResources.getString(
          1109), StringResources
          .getString(219),
          StringResources.getString(270),
          true, null, new MapPhotoListener(this));
    }
  }

  private void submitInput() {
    // An empty subtitle is accepted only for selection 4 with a chosen location, and is then
    // stored as ""; otherwise a message is shown, the event is logged and the flow returns to step
    // 2.
    if (StringUtil.isEmpty(state.subtitle)) {
      if ((state.selectedIndex != 4)
          || (state.chosenLocation == null)) {
        host.getMapController().showMessage
            (StringResources.getString(1125));
        log.UserEventReporter.logEventWithTag(getRequestCode(), "nt");
        setStep(Step.SECOND_DESTINATION_STEP);
        return;
      }
      state.subtitle = "";
    }
    // The request is built from the current state with a ConfirmResultListener bound to this
    // wizard.
    MapRequest request = createRequest(new ConfirmResultListener(this));
    // With the account toggle set, the request waits for account sign-in; otherwise it is sent now.
    if (state.accountToggle.isFlag()) {
      requestSender.startSignIn(request);
    } else {
      sendRequest(request);
    }
    // Step 3 has no panel, so refreshView removes the dialog; with the toggle off, sendRequest has
    // already closed the wizard by this point.
    setStep(Step.FIRST_ORIGIN_STEP);
  }

  protected void sendRequest(MapRequest request) {
    // Mode 1 is set before closing; the message and the AppSettings queueing happen only when
    // MonkeyDetector.isUserAMonkey returns false.
    mode = 1;
    closeWizard();
    if (!MonkeyDetector.isUserAMonkey()) {
      host.getMapController().showMessage(
          StringResources.getString(1319));
      AppSettings.getInstance().addRequest(request);
    }
  }

  protected MapRequest createRequest(ResultListener resultListener) {
    // accountToggle must exist; buildSecondToggle creates it when the choice view is built.
    return new MapRequest(state.selectedIndex, state.subtitle, null,
        state.location, state.target, state.accountToggle.isFlag(),
        0, state.routeRequest,
        state.selectedCount, state.pageIndex, state.query, resultListener);
  }

  /**
   * Saves the answer to an earlier question.
   *
   * @param answerCaption The natural language text of the answer.
   * @param answerT The answer T.
   * @param nextStep The step to go to one this answer is saved.
   */
  protected void saveAnswer(String answerCaption, int answerT, int nextStep) {
    // selectedIndex drives isValidInput and the input view: 0 requires a long subtitle with a
    // space, and 4 adds the location and toggle rows.
    state.selectedIndex = answerT;
    state.title = answerCaption;
    log.UserEventReporter.logEventWithDetail(getRequestCode(), "s", "t="
        + answerT);
    setStep(nextStep);
  }

  /**
   * Called by buildChoiceView between the first choice row and the subtitle row, so an override
   * can insert rows there.
   */
  protected void addExtraItems(Vector items) {
    // Do nothing here.
  }

  protected ItemListPanel buildView() {
    ItemListPanel panel;
    // refreshView never calls this at step 3, so that case never reaches the default branch from
    // there.
    switch (step) {
      case Step.ADD_PATH:
        panel = buildChoiceView();
        break;
      case Step.FIRST_DESTINATION_STEP:
        panel = buildPrimaryView();
        break;
      case Step.SECOND_DESTINATION_STEP:
        panel = buildInputView();
        break;
      default:
        panel = buildChoiceView();
    }
    return panel;
  }

  /**
   * Returning null makes refreshView show no dialog at step 1, the step that start opens on,
   * unless a subclass overrides this.
   */
  protected ItemListPanel buildPrimaryView() {
    // No primary view by default.
    return null;
  }

  protected ItemListPanel buildInputView() {
        Vector items = new Vector();
        String input = StringUtil.isEmpty(state.subtitle) ? "" : state.subtitle;

        com.google.googlenav.ui.Row titleRow = null;
        // Before Ice Cream Sandwich the title is a row inside the header; on later versions it
        // goes into the title field, which becomes the panel title.
        if (!AndroidVersions.isIceCreamSandwichOrLater()) {
          titleRow = new RowBuilder()
              .setItem(StyledString.plain(
                  StringResources.getString(1115),
                  StyleType.STYLE_91))
              .build();
        } else {
          title = StringResources.getString(1115);
        }

        // This header row carries 1507, the same value that handle treats as a subtitle update.
        com.google.googlenav.ui.Row headerRow = new RowBuilder()
            .setItem(StyledString.plain(input, StyleType.STYLE_28))
            .setRightOffset(1507)
            .setTopOffset(1507)
            .setLayout(15)
            .setMode(3)
            .build();
        TemplateItem header = !AndroidVersions.isIceCreamSandwichOrLater()
            ? new TemplateItem(titleRow, headerRow)
            : new TemplateItem(headerRow, null);
        // Selection 4 adds a location row carrying 1518 (opens location selection), the secondView
        // toggle (1519) and a note row (1520, shows a confirmation).
        if (state.selectedIndex == 4) {
          RowBuilder subtotal = new RowBuilder().setTopOffset(1518);
          subtotal.setItems(new StyledString[] {
              StyledString.ofStyledText(StringResources.getString(
                  1127), StyleType.STYLE_20),
              StyledString.ofStyledText(state.chosenLocation != null ?
                  state.chosenLocation.toString() : StringResources.getString(
                      1126),
                      StyleType.STYLE_123)
          });
          items.add(subtotal.build());

          items.add(buildFirstToggle());
          StyledString notYet = StyledString.withFlag(
              StringResources.getString(1129) + " ",
              StyleType.STYLE_50, false);
          StyledString here = StyledString.ofStyledText(StringResources.getString(
              1130), StyleType.STYLE_51);
          items.add(new RowBuilder().setItems(new StyledString[] {
              notYet, here }).setTopOffset(1520).build());
        }
        ButtonRow buttons = ItemFactory.createPanel(items, StringResources.getString(
            219));
        return new ItemListPanel(getPanelStyle(), title, header, items, buttons);
  }

  protected int getPanelStyle() {
    return AppConfig.getInstance().isLargeScreen()
        ? 16
        : 15;
  }

  protected ItemListPanel buildChoiceView() {
    Vector items = new Vector();

    // This row carries 1501, which handle maps back to step 1; it shows the saved answer title
    // when there is one.
    RowBuilder choice1 = new RowBuilder().setTopOffset(1501);
    StyledString caption = StyledString.ofStyledText(StringResources.
        getString(1168), StyleType.STYLE_20);
    if (!StringUtil.isEmpty(state.title)) {
      choice1.setItems(new StyledString[] {
          caption,
          StyledString.ofStyledText(state.title, StyleType.STYLE_35)
      });
    } else {
      choice1.setItem(caption);
    }
    items.add(choice1.build());

    addExtraItems(items);

    // The summary row carries 1509, which goes back to step 2. It lists the subtitle and the
    // chosen location when either is set, and a placeholder otherwise.
    RowBuilder expanded = new RowBuilder().setTopOffset(1509)
        .setLayout(15);
    if (StringUtil.isEmpty(state.subtitle)
        && (state.chosenLocation == null)) {
      expanded.setItem(StyledString.plain(
          StringResources.getString(1113),
          StyleType.STYLE_20));
    } else {
      List toolTips = Lists.newArrayListWithExpectedSize(3);
      toolTips.add(StyledString.ofStyledText(
          StringResources.getString(1112),
          StyleType.STYLE_20));
      if (!StringUtil.isEmpty(state.subtitle)) {
        toolTips.add(StyledString.ofStyledText(state.subtitle, StyleType.STYLE_35));
      }
      if (state.chosenLocation != null) {
        toolTips.add(
            StyledString.ofStyledText(state.chosenLocation.toString(), StyleType.STYLE_35));
      }
      expanded.setItems(toolTips);
    }
    items.add(expanded.build());

    items.add(buildSecondToggle());
    // buildSecondToggle has already run on the line above, so accountToggle exists when it is read
    // here.
    if (state.accountToggle.isFlag()) {
      items.add(new RowBuilder().setItems(new StyledString[] {
          StyledString.ofStyledText(StringResources.getString(
              1122),
              StyleType.STYLE_50) })
          .build());
    }
    ButtonRow buttons = ItemFactory.createPanel(items, StringResources.getString(
        1132));
    TemplateItem header;
    // Same version split as the input view: an in-panel header row before Ice Cream Sandwich, the
    // title field after it.
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      header = new TemplateItem(new RowBuilder()
          .setItem(StyledString.plain(StringResources.getString(
              1131), StyleType.STYLE_91))
          .build(), null);
    } else {
      title = StringResources.getString(1131);
      header = null;
    }
    return new ItemListPanel(getChoicePanelStyle(), title, header, items, buttons);
  }

  /**
   * Builds the first toggle row.
   */
  private Row buildFirstToggle() {
    String toggleCaption = StringResources.getString(
          1120);
    // Created the first time the row is built and kept in state, so the flag survives redraws
    // until start replaces the state.
    if (state.secondView == null) {
      state.secondView = new FlagState(false);
    }
    Row toggleRow = new RowBuilder().setItem(
        StyledString.plain(toggleCaption, StyleType.STYLE_20))
        .setTopOffset(1519)
        .setLayout(4)
        .setLeadingIcon(IconGlyph.fromIcon(state.secondView, new FlagFontSelector()))
        .build();
    return toggleRow;
  }

  /**
   * Builds the second toggle row.
   */
  private Row buildSecondToggle() {
    String toggleCaption = getUserName();
    if (state.accountToggle == null) {
      state.accountToggle = new FlagState(false);
    }
    Row toggleRow = new RowBuilder().setItem(
        StyledString.plain(toggleCaption, StyleType.STYLE_20))
        .setTopOffset(1508)
        .setLayout(4)
        .setLeadingIcon(IconGlyph.fromIcon(state.accountToggle, new FlagFontSelector()))
        .build();
    return toggleRow;
  }

  public static String getUserName() {
    String login = AuthSession.getInstance().getAccountName();
    // With no account name, a fixed string resource is used; otherwise the account name is
    // formatted into another resource.
    return login == null
        ? StringResources.getString(1133)
        : StringUtil.format(StringResources.getString(
            1134), new String[] { login });
  }

  /**
   * Builds one plain row carrying t with the given style and appends it to items.
   */
  protected static void addItem(String combined, int t, Vector items, int alignment) {
    RowBuilder cell1 = new RowBuilder()
        .setItem(StyledString.plain(combined, StyleType.STYLE_20))
        .setTopOffset(t)
        .setStyle(alignment);
    items.add(cell1.build());
  }

  private void refreshView() {
    // The old dialog is hidden only after the new one is shown. Step 3 or a null panel leaves no
    // current dialog.
    BaseAlertDialog dialog = currentDialog;
    if (step == Step.FIRST_ORIGIN_STEP) {
      currentDialog = null;
    } else {
      ItemListPanel panel = buildView();
      if (panel != null) {
        currentDialog = new PlaceViewActivity(this, panel);
        currentDialog.getWindow().setWindowAnimations(
            android.R.style.Animation);
        currentDialog.show();
      } else {
        currentDialog = null;
      }
    }
    if (dialog != null) {
      dialog.hide();
    }
  }

  @Override
  public void onResult(Waypoint origin, Long entryKey, ProtoBuf entry,
      SearchResult placeResult) {
    // Only the origin waypoint's point is kept and the other arguments are not used; state is
    // still set here because closeKeepingState restored it before location selection opened.
    state.chosenLocation = origin.getPoint();
    show();
  }

  @Override
  public boolean isReady() {
    return false;
  }

  @Override
  public void onNoResult() {
    // With no location chosen, the same step is shown again with the state unchanged.
    show();
  }

  public AuthCallback getRequestSender() {
    return requestSender;
  }

  /** Gets the style for the choice panel. */
  protected int getChoicePanelStyle() {
    return AppConfig.getInstance().isLargeScreen()
        ? 2
        : 0;
  }
}
