/*
 * Turns a trigger proto into a trigger type and threshold. Field 1 codes 1 to 6 select the
 * TriggerType, and any other code makes parse return null, which FeedbackQuestion drops. Field 2
 * becomes the threshold.
 */
package app.listing.feedback;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

/**
 * Trigger conditions for showing feedback questions. 
 *
 */
public class FeedbackTrigger {

  TriggerType trigger;
  
  int threshold;

  public static FeedbackTrigger parse(ProtoBuf protoBuf) {
    FeedbackTrigger triggerCondition = new FeedbackTrigger();
    switch (ProtoBufUtil.getInt(protoBuf, 1)) {
      case 1:
        triggerCondition.trigger = TriggerType.IS_CHECKED_IN;
        break;
      case 2:
        triggerCondition.trigger = TriggerType.JUST_REVIEWED ;
        break;
      case 3:
        triggerCondition.trigger = TriggerType.JUST_CALLED ;
        break;
      case 4:
        triggerCondition.trigger = TriggerType.DISTANCE_THRESHOLD;
        break;
      case 5:
        triggerCondition.trigger = TriggerType.HOMEPAGE_CLICK;
        break;
      case 6:
        triggerCondition.trigger = TriggerType.DIRECTIONS;
        break;
      default:
          return null;
    }
    triggerCondition.threshold = ProtoBufUtil.getInt(protoBuf, 2);
    return triggerCondition;
  }
}
