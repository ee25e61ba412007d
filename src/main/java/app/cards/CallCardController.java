/*
 * Card item that shows the place's active follow-up feedback question with one answer view per
 * action. createView gathers views into a QuestionViewHolder, and bindView rebuilds the answers
 * and attaches click listeners that receive this controller. The dialog and wizard helpers below
 * pass this controller to small listener classes, which read back its session, settings, requester
 * and actionHandler fields. settings is the shared switch: CallConfirmListener sets it ready, and
 * bindView reads it to choose the icon and to show the answer row.
 */
package app.cards;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.layer.DetailsLayer;
import app.layer.LayerFlags;
import app.layer.PlaceViewHelper;
import app.listing.feedback.FeedbackAction;
import app.listing.feedback.FeedbackQuestion;
import app.listing.feedback.TriggerType;
import com.google.android.apps.mapt.R;
import com.google.common.collect.Lists;
import com.google.googlenav.MessageSender;
import com.google.googlenav.Place;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.BuildInfo;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.wizard.LocationSelectionOptions;
import log.EventProtoUtil;

import java.util.Date;
import java.util.List;

public class CallCardController implements CardItem {
   /**
    * Its ready flag picks the check or placeholder icon and shows or hides the answer row and
    * divider in bindView; CallConfirmListener sets it to true.
    */
   LayerFlags settings;

   /**
    * May be null. requestFeedback then opens no wizard, and CallConfirmListener and
    * CallRequestTask skip their requester calls.
    */
   DetailsLayer requester;

   /**
    * The place whose follow-up manager supplies the active question; the listeners use it for
    * logging and for its id.
    */
   Place session;

   /**
    * ItemClickListener sends enabled sub-answers through this, each with its priority.
    */
   final MessageSender actionHandler;

   /**
    * Filled only in debug builds, with each answer click listener made in bindView; nothing in
    * this class removes entries, so every bind appends more.
    */
   List itemListeners = Lists.newArrayList();

   /**
    * Filled only in debug builds, with the listeners of each dialog shown; nothing in this class
    * removes entries.
    */
   List dialogListeners = Lists.newArrayList();

   /**
    * When true, createView pads the view through PlaceViewHelper.
    */
   private final boolean hasHeader;

   private int cardType;

   public CallCardController(Place session, LayerFlags layerSettings, DetailsLayer requester,
         int cardType, MessageSender actionHandler, boolean hasHeader) {
      this.session = session;
      this.settings = layerSettings;
      this.requester = requester;
      this.cardType = cardType;
      this.actionHandler = actionHandler;
      this.hasHeader = hasHeader;
   }

   /**
    * The answer container and divider default to the cell-layout ids and switch to the row-layout
    * ids when the active question uses a row layout. bindView makes this choice again, inside
    * firstRow, against whichever question is active at bind time.
    */
   @Override
   public ViewHolder createView(View view) {
      if (hasHeader) {
         PlaceViewHelper.applyPadding(view);
      }
      QuestionViewHolder result = new QuestionViewHolder();
      result.firstRow = (ViewGroup) view.findViewById(R.id.row_follow_up_action_question);
      result.secondRow = (ViewGroup) view.findViewById(R.id.row_follow_up_action_do_called);
      result.thirdRow = (ViewGroup) view.findViewById(R.id.row_follow_up_action_answer_yes_no);
      result.nameView = (TextView) view.findViewById(R.id.follow_up_action_name);
      result.detailView = (TextView) view.findViewById(R.id.follow_up_action_detail);
      result.photo = (ImageView) view.findViewById(R.id.follow_up_action_icon);
      result.answerRow = (ViewGroup) view.findViewById(R.id.follow_up_action_do_answer_yes_no);
      result.divider = view.findViewById(R.id.horizontal_divider);

      FeedbackQuestion feedbackQuestion = session.getFollowUpManager().getActiveQuestion();
      if (feedbackQuestion != null && feedbackQuestion.isRowLayout()) {
         result.answerRow = (ViewGroup) view.findViewById(R.id.follow_up_action_answer_yes_no);
         result.divider = view.findViewById(R.id.follow_up_action_row_horizontal_divider);
      }
      result.background = view.findViewById(R.id.follow_up_action_background);
      return result;
   }

   /**
    * GONE rather than INVISIBLE, so hidden views take no layout space.
    */
   public void setViewVisible(View view, boolean visible) {
      view.setVisibility(visible ? View.VISIBLE : View.GONE);
   }

   /**
    * With an active question, this rebuilds the answers, fills name, detail and icon, and attaches
    * listeners. With none, it hides the question rows and the answer container.
    */
   @Override
   public void bindView(EventHandler handler, ViewHolder viewHolder) {
      QuestionViewHolder bindTo = (QuestionViewHolder) viewHolder;
      FeedbackQuestion followUpQuestion = session.getFollowUpManager().getActiveQuestion();
      if (followUpQuestion != null) {
         // Old holders and views are removed first so repeated binds do not stack answers; the old
         // container is hidden because the one chosen below may be a different view.
         bindTo.followups.clear();
         bindTo.answerRow.removeAllViews();
         setViewVisible(bindTo.answerRow, false);
         // Row layouts and cell layouts use different answer containers and dividers.
         if (followUpQuestion.isRowLayout()) {
            bindTo.answerRow = (ViewGroup) bindTo.firstRow
                  .findViewById(R.id.follow_up_action_answer_yes_no);
            bindTo.divider = bindTo.firstRow
                  .findViewById(R.id.follow_up_action_row_horizontal_divider);
         } else {
            bindTo.answerRow = (ViewGroup) bindTo.firstRow
                  .findViewById(R.id.follow_up_action_do_answer_yes_no);
            bindTo.divider = bindTo.firstRow.findViewById(R.id.horizontal_divider);
         }
         // A row layout inflates a wrapper and takes its inner text view, while a cell layout
         // inflates the text view directly. Either way, one view per action is added, in action
         // order.
         for (int i = 0; i < followUpQuestion.getActions().size(); i++) {
            AnswerViewHolder followUp = new AnswerViewHolder((FeedbackAction) followUpQuestion
                  .getActions().get(i));
            if (!followUpQuestion.isRowLayout()) {
               followUp.textView = (TextView) TextFormatter.inflate(
                     R.layout.follow_up_action_do_answer_cell_layout, bindTo.answerRow, false);
               bindTo.answerRow.addView(followUp.textView);
            } else {
               ViewGroup rowLayout = (ViewGroup) TextFormatter.inflate(
                     R.layout.follow_up_action_do_answer_row_cell_layout, bindTo.answerRow, false);
               followUp.textView = (TextView) rowLayout
                     .findViewById(R.id.follow_up_action_do_answer_row_cell);
               bindTo.answerRow.addView(rowLayout);
            }
            bindTo.followups.add(followUp);
         }
         setViewVisible(bindTo.firstRow, true);
         setViewVisible(bindTo.thirdRow, true);
         // The second row forwards clicks to the event handler on every bind, whatever the
         // question's content.
         bindTo.secondRow.setOnClickListener(new FollowUpRowClickListener(this, handler));
         bindTo.nameView.setText(followUpQuestion.getQuestionName());
         setViewVisible(bindTo.nameView, true);
         setViewVisible(bindTo.detailView, false);

         // The detail comes from the call interaction when the question has the just-called
         // trigger and an interaction. Otherwise it comes from directions when that trigger and
         // data exist. With neither, detailView stays hidden. Both labels are formatted against
         // the current time.
         String detail = null;
         if (followUpQuestion.hasTrigger(TriggerType.JUST_CALLED)
               && followUpQuestion.hasInteraction()) {
            detail = followUpQuestion.getInteraction().formatInteractionLabel("Called", new Date(
                  System.currentTimeMillis()),
                  bindTo.firstRow.getContext());
         } else if (followUpQuestion.hasTrigger(TriggerType.DIRECTIONS)
               && followUpQuestion.hasDirections()) {
            detail = followUpQuestion.getDirections().formatInteractionLabel("Got directions", new Date(System
                  .currentTimeMillis()), bindTo.firstRow.getContext());
         }
         if (detail != null) {
            bindTo.detailView.setText(detail);
            setViewVisible(bindTo.detailView, true);
         }
         setViewVisible(bindTo.photo, true);
         // Before settings is ready, a placeholder icon shows and the answers stay hidden. After a
         // confirmed call sets it ready, the check icon, answer row and divider all show.
         bindTo.photo.setImageResource(settings.isReady() ? R.drawable.listing_dialog_check_orange
               : R.drawable.listing_dialog_placeholder_orange);

         setViewVisible(bindTo.answerRow, settings.isReady());

         // findViewById returns null when the chosen divider id is absent from firstRow, so the
         // divider is touched only if found.
         if (bindTo.divider != null) {
            setViewVisible(bindTo.divider, settings.isReady());
         }
         setViewVisible(bindTo.background, true);
         for (final AnswerViewHolder followUp : (List<AnswerViewHolder>) bindTo.followups) {
            setViewVisible(followUp.textView, true);
            // Row layouts show the plain title; cell layouts show it styled through TextFormatter
            // with STYLE_17.
            if (followUpQuestion.isRowLayout()) {
               followUp.textView.setText(followUp.question.getTitle());
            } else {
               SpannableStringBuilder ss = TextFormatter.format(followUp.question.getTitle(),
                     StyleType.STYLE_17);
               followUp.textView.setText(ss);
            }
            followUp.textView.setEnabled(true);
            View.OnClickListener listener = new QuestionAnswerClickListener(this, followUp,
                  followUpQuestion, bindTo);
            followUp.textView.setOnClickListener(listener);
            if (BuildInfo.isDebugBuild()) {
               itemListeners.add(listener);
            }
         }
      } else {
         // Only these three views are hidden here; name, detail, photo and background keep
         // whatever an earlier bind set.
         setViewVisible(bindTo.firstRow, false);
         setViewVisible(bindTo.thirdRow, false);
         setViewVisible(bindTo.answerRow, false);
      }
   }

   /**
    * Opens the requester's location wizard at the place's location, with a logging event proto,
    * the question's thank-you text as help, and a FeedbackCallback that closes the wizard when it
    * finishes. With a null requester nothing happens.
    */
   final void requestFeedback(final Context context, final FeedbackQuestion feedbackQuestion) {
      if (requester != null) {
         ProtoBuf feedbackLogInfo = EventProtoUtil.createEvent(106, "el", "");
         requester.startLocationWizard(session.getLocation(), new LocationSelectionOptions().setSourceOption(
               1).setSourceLabel(
               StringResources.getString(1138))
               .setHelpText(feedbackQuestion.getThankYouMessage()).setOffset(
                     0).setMode(
                     (byte) 0).setRequestProto(feedbackLogInfo).setCallback(
                     new FeedbackCallback(this, feedbackQuestion)));

      }
   }

   /**
    * Shows a list dialog with one entry per sub-action of the chosen action, titled from the
    * action's getUrl value. Labels keep list order, so the which index ItemClickListener receives
    * maps back to the same sub-action. Cancelling goes to DismissListener.
    */
   final void showChoiceDialog(Context context, FeedbackQuestion feedbackQuestion,
         FeedbackAction question) {
      // Lists.transform yields a view that maps each sub-action to its title; toArray copies those
      // titles into an array sized to the sub-action count.
      String[] items = (String[]) Lists.transform(question.getSubActions(),
            new LabelFunction(this)).toArray(
            new String[question.getSubActions().size()]);
      ItemClickListener itemListener = new ItemClickListener(this, question, feedbackQuestion,
            context);
      DialogInterface.OnCancelListener dismissListener = new DismissListener(this, feedbackQuestion,
            context);
      final AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setTitle(question.getUrl()).setItems(items, itemListener).setOnCancelListener(
            dismissListener);
      if (BuildInfo.isDebugBuild()) {
         dialogListeners.add(itemListener);
      }
      // The shown dialog replaces any earlier one held in the dialog field.
      dialog = builder.show();
   }

   /**
    * Holds the last dialog shown by showChoiceDialog or showCallDialog.
    */
   private AlertDialog dialog;

   /**
    * Asks whether to call the question's phone number. Call runs CallConfirmListener, Cancel runs
    * DontCallListener, and backing out runs CancelListener, each logging its own prompt action.
    * The title and message are set only when non-null.
    */
   void showCallDialog(final Context context,
         final FeedbackQuestion feedbackQuestion) {
      String phoneNum = feedbackQuestion.getPhoneNumber();
      CallConfirmListener callConfirmListener = new CallConfirmListener(this, feedbackQuestion,
            phoneNum);
      DialogInterface.OnClickListener rejectListener = new DontCallListener(this, feedbackQuestion);
      final AlertDialog.Builder builder = new AlertDialog.Builder(context);
      if (feedbackQuestion.getUrl() != null) {
         builder.setTitle(feedbackQuestion.getUrl());
      }
      if (feedbackQuestion.getMessageText() != null) {
         builder.setMessage(feedbackQuestion.getMessageText());
      }
      builder.setPositiveButton("Call", callConfirmListener).setNegativeButton("Cancel",
            rejectListener).setOnCancelListener(new CancelListener(this, feedbackQuestion));
      if (BuildInfo.isDebugBuild()) {
         dialogListeners.add(callConfirmListener);
         dialogListeners.add(rejectListener);
      }
      dialog = builder.show();
   }

   @Override
   public int getIndex() {
      return cardType;
   }

   @Override
   public int getLayoutId() {
      return R.layout.call_card;
   }

   /**
    * Call cards are never collapsible, unlike ListCard.
    */
   @Override
   public boolean isCollapsible() {
      return false;
   }
}
