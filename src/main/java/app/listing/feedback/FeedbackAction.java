/*
 * Parses one answer option of a feedback question from its proto, recursing into nested
 * sub-actions. When the action has a URL and the proto sets its edit-location flag with non-empty
 * text, a synthetic "editlocation" sub-action is appended after the parsed ones. Getters return
 * the fields as stored, including the mutable sub-action list.
 */
package app.listing.feedback;

import com.google.common.collect.Lists;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

import java.util.List;

/**
 * A response option for a feedback question.
 */
public class FeedbackAction {
  
  String title;
  String actionType;
  String url;
  List subActions;
  boolean enabled;
  int priority;
  
  public static FeedbackAction parse(ProtoBuf protoBuf) {
    FeedbackAction answer = new FeedbackAction();
    answer.title = ProtoBufUtil.getString(protoBuf, 1);
    answer.actionType = ProtoBufUtil.getString(protoBuf, 2);
    answer.url = ProtoBufUtil.getString(protoBuf, 4);
    answer.subActions = Lists.newArrayList();
    // Each repeated field-5 entry is parsed the same way, so sub-actions can nest to any depth.
    for (int i = 0; i < protoBuf.getCount(5); i++) {
      answer.subActions.add(FeedbackAction.parse(protoBuf.getProtoBuf(5, i)));
    }
    if (answer.url != null) {
      boolean editLocationFlag = ProtoBufUtil.getBool(protoBuf, 9);
      String editLocationText = ProtoBufUtil.getString(protoBuf, 10);
      if (editLocationFlag && !util.StringUtil.isEmpty(editLocationText)) {
        // The synthetic action has no URL and a null sub-action list, is not enabled and has
        // priority 0.
        FeedbackAction editLocation = new FeedbackAction();
        editLocation.title = editLocationText;
        editLocation.actionType = "editlocation";
        answer.subActions.add(editLocation);
      }
    }
    answer.enabled = ProtoBufUtil.getBool(protoBuf, 6);
    answer.priority = ProtoBufUtil.getInt(protoBuf, 7);
    return answer;
  }

  public String getTitle() {
    return title;
  }

  public String getActionType() {
    return actionType;
  }

  public String getUrl() {
    return url;
  }

  public List getSubActions() {
    return subActions;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public int getPriority() {
    return priority;
  }
}
