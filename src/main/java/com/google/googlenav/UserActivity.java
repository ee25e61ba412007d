package com.google.googlenav;

import com.google.common.collect.Maps;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import proto.ReviewProto;

/**
 * Wraps the user's activity proto and the activity template proto.
 */
public class UserActivity {
  /**
   * True only for the two-argument constructor, even when both protos passed to it are null.
   */
  private final boolean initialised;
  private boolean updatedFromCache;
  private ProtoBuf userActivity; // The user's own activity.
  private ProtoBuf templateActivity; // The activity template.

  /**
   * @param templateActivity the activity template used where the user activity has no data
   * @param userActivity the user's own activity, may be null
   */
  public UserActivity(ProtoBuf templateActivity, ProtoBuf userActivity) {
    this.userActivity = userActivity;
    this.templateActivity = templateActivity;
    this.initialised = true;
  }

  /** Creates an uninitialised instance without any activity. */
  public UserActivity() {
    this.initialised = false;
    userActivity = null;
    templateActivity = null;
  }

  public ProtoBuf getUserActivity() {
    return userActivity;
  }

  /**
   * Check if user has posted a review.
   */
  public boolean hasUserReview() {
    return userActivity != null;
  }

  /** @return the user's dimensions followed by the template dimensions with other keys */
  public List getActivities() {
    // User dimensions come first, and template dimensions are appended only when their key is not
    // already present. For example, user [a] and template [a, b] give [user a, template b].
    List list = getDimensionList(userActivity);
    List templateList = getDimensionList(templateActivity);
    // Merge
    for (int n = 0; n < templateList.size(); n++) {
      Dimension dimension = (Dimension) templateList.get(n);
      if (!containsDimension(list, dimension)) {
        list.add(dimension);
      }
    }
    return list;
  }

  /** @return whether the list of dimensions contains a dimension with the same key */
  private boolean containsDimension(List list, Dimension dimension) {
    for (int n = 0; n < list.size(); n++) {
      if (((Dimension) list.get(n)).key.equals(dimension.key)) {
        return true;
      }
    }
    return false;
  }

  /**
   * @return the text of the review, or the fallback text if it is empty
   */
  public String getText() {
    String text = ProtoBufUtil.getString(userActivity, 4);
    // An empty text falls back to field 5 of the user activity.
    return text.length() <= 0 ? getTextFallback() : text;
  }

  /**
   * @return the subject of the activity/activity template, if present
   */
  public String getSubject() {
    // Like the getters below, this prefers the user activity and falls back to the template when
    // the user value is null.
    return parseSubject(userActivity)!= null
        ? parseSubject(userActivity)
        : parseSubject(templateActivity);
  }

  /**
   * @return the date of the activity/activity template, if present
   */
  public String getCreatedDate() {
    return parseDate(userActivity) != null ? parseDate(userActivity) : parseDate(templateActivity);
  }

  /**
   * @return the first label of the activity/activity template, if present
   */
  public String getFirstLabel() {
    return parseFirstLabel(userActivity) != null
        ? parseFirstLabel(userActivity) : parseFirstLabel(templateActivity);
  }

  /**
   * @return the dimensions of the activity/activity template, if present
   */
  public Map getDimensions() {
    // Reads dimensions from field 20, while getActivities reads field 18.
    return !parseDimensionMap(userActivity).isEmpty()
        ? parseDimensionMap(userActivity) : parseDimensionMap(templateActivity);
  }

  /**
   * The rating count of the activity, if present
   */
  public Integer getRatingCount() {
    // A user count of 0 falls back to the template, so a real 0 cannot be told apart from an
    // absent count.
    return !parseRatingCount(userActivity).equals(0)
        ? parseRatingCount(userActivity) : parseRatingCount(templateActivity);
  }

  /**
   * The summary of the activity/activity template, if present
   */
  public String getSummary() {
    return parseSummary(userActivity) != null
        ? parseSummary(userActivity) : parseSummary(templateActivity);
  }

  /** @return whether the {@code UserActivity} was created from protos */
  public boolean isInitialised() {
    return initialised;
  }

  /**
   * @return a copy of the user's dimension list if it has an editable dimension, else a copy of
   *     the template's dimension list
   */
  private ProtoBuf getDimensionsProto() {
    ProtoBuf userDimensions = ProtoBufUtil.getProtoBuf(userActivity, 18);

    ProtoBuf protoToUse = userDimensions;

    // The template list is used when the user has no editable dimension, including when there is
    // no user activity. Either way a copy is returned, so edits do not touch the source.
    if (!hasEditableDimension(getDimensionList(userActivity))) {
      ProtoBuf templateDimensions =
          ProtoBufUtil.getProtoBuf(templateActivity, 18);
      protoToUse = templateDimensions;
    }
    return copyProto(protoToUse);
  }

  private ProtoBuf getRatingProto() {
    // Field 19 comes from the user when present, otherwise from the template, and is returned as a
    // copy.
    ProtoBuf userRating = ProtoBufUtil.getProtoBuf(userActivity, 19);
    ProtoBuf protoToUse =
        userRating == null
            ? ProtoBufUtil.getProtoBuf(templateActivity, 19)
            : userRating;
    return copyProto(protoToUse);
  }

  private ProtoBuf getCountProto() {
    // Same fallback as the rating proto, for field 20.
    ProtoBuf userCount = ProtoBufUtil.getProtoBuf(userActivity, 20);
    ProtoBuf protoToUse =
        userCount == null
            ? ProtoBufUtil.getProtoBuf(templateActivity, 20)
            : userCount;
    return copyProto(protoToUse);
  }

  /** @return a copy of this proto, or null */
  private ProtoBuf copyProto(ProtoBuf pb) {
    ProtoBuf toReturn = null;
    try {
      // Gives null both for null input and when copying throws IOException.
      toReturn = (pb == null) ? null : ProtoBufUtil.copy(pb);
    } catch (IOException e) {
      // just return null.
    }
    return toReturn;
  }

  private String getTextFallback() {
    return ProtoBufUtil.getString(userActivity, 5);
  }

  private String parseSubject(ProtoBuf activityItem) {
    ProtoBuf linkInfo = ProtoBufUtil.getProtoBuf(
      activityItem, 19);
    return ProtoBufUtil.getString(linkInfo, 4);
  }

  private String parseDate(ProtoBuf activityItem) {
    ProtoBuf linkInfo = ProtoBufUtil.getProtoBuf(
      activityItem, 19);
    return ProtoBufUtil.getString(linkInfo, 3);
  }

  private String parseFirstLabel(ProtoBuf activityItem) {
    ProtoBuf linkInfo = ProtoBufUtil.getProtoBuf(
      activityItem, 19);
    return ProtoBufUtil.getString(linkInfo, 1);
  }

  private Map parseDimensionMap(ProtoBuf activityItem) {
    Map dimensionMap = Maps.newHashMap();
    ProtoBuf counts = ProtoBufUtil.getProtoBuf(
      activityItem, 20);
    ProtoBuf[] dimensions = ProtoBufUtil.getProtoBufs(
      counts, 2);
    for (int i = 0; i < dimensions.length; i++) {
      int type = ProtoBufUtil.getInt(
          dimensions[i], 1);
      String path = ProtoBufUtil.getString(
          dimensions[i], 2);
      String text = ProtoBufUtil.getString(
          dimensions[i], 3);
      // Entries of type 0 are skipped; a later entry with the same type replaces an earlier one.
      if (type != 0) {
        String[] dimension = new String[] {path, text};
        dimensionMap.put(type, dimension);
      }
    }
    return com.google.common.collect.ImmutableMap.copyOf(dimensionMap);
  }

  private Integer parseRatingCount(ProtoBuf activityItem) {
    ProtoBuf counts = ProtoBufUtil.getProtoBuf(
        activityItem, 20);
    return ProtoBufUtil.getInt(counts, 3);
  }

  private String parseSummary(ProtoBuf activityItem) {
    ProtoBuf counts = ProtoBufUtil.getProtoBuf(
        activityItem, 20);
    return ProtoBufUtil.getString(counts, 1);
  }

  /** Factory method */
  public static UserActivity fromProto(ProtoBuf placeProto) {
    if (placeProto == null) {
      return new UserActivity();
    }
    ProtoBuf templateActivity = ProtoBufUtil.getProtoBuf(placeProto, 7);
    List userPhotoList = Place.getUserActivities(placeProto);
    ProtoBuf userActivity = null;
    // The first entry of the list is the user activity.
    if (userPhotoList != null && userPhotoList.size() > 0) {
      userActivity = (ProtoBuf) userPhotoList.get(0);
    }
    return new UserActivity(templateActivity, userActivity);
  }

  /** Updates the user review from the protobuf stored in the cache. */
  public void updateFromCache(ProtoBuf reviewFromCache) {
    // A null cached review leaves this object unchanged.
    if (reviewFromCache != null) {
      updatedFromCache = true;
      // Ensure there's a user activity.
      if (userActivity == null) {
        // Set empty ReviewProto.
        userActivity = new ProtoBuf(ReviewProto.TYPE);
      }
      // Cached field 2 becomes the text (field 4) and cached field 4 becomes the fallback text
      // (field 5).
      userActivity.setString(4,
          ProtoBufUtil.getString(reviewFromCache, 2));
      userActivity.setString(5,
          ProtoBufUtil.getString(reviewFromCache, 4));

      int rating = ProtoBufUtil.getInt(reviewFromCache, 9);
      int priceRating =
          ProtoBufUtil.getInt(reviewFromCache, 11);

      // Ensure that the cached/editable dimensions are populated.
      ProtoBuf userActivityDimensions =
          getDimensionsProto();
      // Writes field 18 of the user activity from a copy, so the template is not modified.
      mergeDimensions(userActivityDimensions, reviewFromCache, userActivity);

      setTimestamp(getRatingProto(), rating, userActivity);
      setCount(getCountProto(), priceRating, userActivity);

      // Field 6 is cleared on every cache update.
      userActivity.setString(6, null);
    }
  }

  public void resetToTemplate() {
    // A missing template is built from copies of the user's protos before the user activity is
    // dropped. Clearing userActivity first would leave nothing to copy.
    if (templateActivity == null) {
      templateActivity = new ProtoBuf(ReviewProto.TYPE);
      setCount(getCountProto(), 0, templateActivity);
      setTimestamp(getRatingProto(), 0, templateActivity);
      // A null source clears every dimension value but keeps its editable flag.
      mergeDimensions(getDimensionsProto(), null, templateActivity); // null clears the values
    }
    userActivity = null;
  }

  public String getTitle() {
    return ProtoBufUtil.getString(getRatingProto(), 5);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("UserActivity, ");
    sb.append("isInitialised: ").append(initialised);
    sb.append(" updatedFromCache: ").append(updatedFromCache);
    sb.append(!hasUserReview()
        ? " [template:" + getActivities() + "]"
        : " user-review: " + getActivities()
            + " text: " + getText());
    return sb.toString();
  }

  // Sets the values of the dimensions in dimensionList from the sourceProto, keeping their
  // editable flags, and stores the list in the targetProto.
  private void mergeDimensions(ProtoBuf dimensionList,
      ProtoBuf sourceProto, ProtoBuf targetProto) {
    if (dimensionList != null) {
      int count = dimensionList.getCount(2);
      for (int index = 0; index < count; index++) {
        ProtoBuf dimension =
            dimensionList.getProtoBuf(2, index);
        String dimensionName = dimension.getString(1);
        String dimensionValue = sourceProto == null
            ? null : findDimensionValue(sourceProto, dimensionName);
        dimension.setString(3, dimensionValue);
        boolean editable = dimension.getBool(4);
        // The editable flag is written back unchanged.
        dimension.setBool(4, editable);
        recordDimension(sourceProto, dimensionValue);
      }
      targetProto.setProtoBuf(18, dimensionList);
    }
  }

  private void recordDimension(ProtoBuf sourceProto, String dimensionValue) {
  }

  private void setTimestamp(ProtoBuf rating, int timestamp, ProtoBuf target) {
    if (rating != null) {
      // A timestamp of 0 clears field 3. Otherwise it is divided by 1000 with integer division,
      // e.g. 123456 gives "123".
      if (timestamp == 0) {
        rating.setString(3, null);
      } else {
        rating.setString(3,
            Integer.toString(Math.round(timestamp / 1000)));
      }
    }
    // Field 19 of the target is set even when rating is null, whereas setCount leaves the target
    // untouched for a null count.
    target.setProtoBuf(19, rating);
  }

  private void setCount(ProtoBuf count, int priceRating, ProtoBuf target) {
    if (count != null) {
      // A price rating of 0 clears field 3 instead of storing 0.
      if (priceRating == 0) {
        count.setString(3, null);
      } else {
        count.setInt(3, priceRating);
      }
      target.setProtoBuf(20, count);
    }
  }

  @SuppressWarnings("unchecked")
  private List getDimensionList(ProtoBuf activityItem) {
    List dList = new ArrayList();

    ProtoBuf activityList = ProtoBufUtil.getProtoBuf(
        activityItem, 18);

    if (activityList != null) {
      int dCount = activityList.getCount(2);
      for (int n = 0; n < dCount; n++) {
        ProtoBuf dimension = activityList.getProtoBuf(2, n);
        dList.add(Dimension.fromProto(dimension));
      }
    }
    return dList;
  }

  private boolean hasEditableDimension(List dimensionList) {
    for (int n = 0; n < dimensionList.size(); n++) {
      Dimension dimension = (Dimension) dimensionList.get(n);
      if (dimension.editable) {
        return true;
      }
    }
    return false;
  }

  private String findDimensionValue(ProtoBuf rating, String dimensionName) {
    // Scans repeated field 8 for a matching key in field 2. The first match wins, and null means
    // no match.
    int count = rating.getCount(8);
    for (int n = 0; n < count; n++) {
      ProtoBuf dimension = rating.getProtoBuf(8, n);
      String key = dimension.getString(2);
      if (key != null && key.equals(dimensionName)) {
        return dimension.getString(3);
      }
    }

    return null;
  }
}
