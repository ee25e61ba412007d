/*
 * Holds the user's gplus state and activity counts for the Spicy Bowl feature provider, built
 * either from a server proto by fromProto or from bytes written earlier by save. Persistence uses
 * one store key and a version-2 layout in which every nullable string is preceded by a presence
 * flag, so load must read fields in exactly the order saveWithVersion writes them. The two
 * ProtoBuf members are set only by fromProto and are null after load, and spicy is the single
 * mutable field.
 */
package com.google.googlenav;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.friend.ProtoSubfieldLookup;

import java.io.IOException;

import stream.Reader;
import stream.Writer;

/**
 * The SpicyBowlSetting represents the user's gplus setting.
 */
public class SpicyBowlSetting {
  /** True if the Spicy Bowl feature provider is enabled, even if the user isn't spicy. */
  public final boolean enabled;

  /** The gplus name of the current user; only returned by {@link #getGplusName} if enabled. */
  public final String gplusName;
  /** The gplus id of the current user. */
  public final String gplusId;

  public boolean spicy;
  public final String nickname;
  public final String avatarUrl;
  /**
   * fromProto fills this from the like count of ActivityCounts, and ratingCount from the post
   * count.
   */
  public final int pendingCount;
  public final int ratingCount;
  public final String sourceLabel;

  /** Sub-protos of the activity template; not persisted. */
  public final ProtoBuf activityProto;
  public final ProtoBuf templateProto;

  public SpicyBowlSetting(boolean enabled, String gplusName, String gplusId, boolean isSpicy,
      String nickname, String avatarUrl, int pendingCount, int ratingCount, String sourceLabel,
      ProtoBuf activityProto, ProtoBuf templateProto) {
    this.enabled = enabled;
    this.gplusName = gplusName;
    this.gplusId = gplusId;

    this.spicy = isSpicy;
    this.nickname = nickname;
    this.avatarUrl = avatarUrl;
    this.pendingCount = pendingCount;
    this.ratingCount = ratingCount;
    this.sourceLabel = sourceLabel;

    this.activityProto = activityProto;
    this.templateProto = templateProto;
  }

  public void setSpicy(boolean isSpicy) {
    this.spicy = isSpicy;
  }

  /**
   * For example, spicy false with 3 ratings and 0 pending gives true, while any spicy setting
   * gives false.
   */
  public boolean needsMigration() {
    return !spicy && ratingCount + pendingCount > 0;
  }

  /**
   * The name is hidden whenever the provider is disabled, even if a name was loaded from storage.
   */
  public String getGplusName() {
    return enabled ? gplusName : null;
  }

  /**
   * Creates a SpicyBowlSetting from a proto holding an activity group or an activity template.
   * Returns null if neither is present or a required field is missing.
   */
  public static SpicyBowlSetting fromProto(ProtoBuf pb) {
    SpicyBowlSetting setting = null;
    if (pb != null) {
      ProtoSubfieldLookup lookup = new ProtoSubfieldLookup(pb);
      ProtoBuf activityGroup = lookup.getSubBuf(6); // Activity group
      ProtoBuf activityTemplate = lookup.getSubBuf(0); // Activity template
      ProtoBuf user = lookup.getSubBuf(1); // Gplus info
      // A setting is built only when the activity group or the activity template is present;
      // otherwise the result is null.
      if (activityGroup != null || activityTemplate != null) {
        boolean enabled = ProtoBufUtil.getBool(user, 1);
        String gplusName = null;
        String gplusId = null;
        if (enabled) {
          gplusName = ProtoBufUtil.getString(user, 3);
          gplusId = ProtoBufUtil.getString(user, 4);
        }

        String nickname = null;
        String avatarUrl = null;
        ProtoBuf activityProto = null;
        ProtoBuf templateProto = null;
        String sourceLabel = null;
        boolean isSpicy = false;

        ActivityCounts counts = null;
        // The group is used when its field 1 is set to true. Otherwise the template is used, so a
        // group whose flag is false is ignored in favour of a present template.
        if (activityGroup != null && activityGroup.has(1) && activityGroup.getBool(1)) {
          // The user is spicy if the flag is set.
          isSpicy = true;

          // A spicy group without counts in field 2 makes the whole result null rather than a
          // setting with zero counts.
          if (!activityGroup.has(2)) {
            return null;
          }
          counts = new ActivityCounts(activityGroup.getProtoBuf(2));
          sourceLabel = ProtoBufUtil.getString(activityGroup, 5);
        } else if (activityTemplate != null) {
          // The template must have field 2, the nickname, yet counts are read from field 4 and the
          // nickname is kept only when some count is positive.
          if (!activityTemplate.has(2)) {
            return null;
          }
          counts = new ActivityCounts(activityTemplate.getProtoBuf(4));
          if (counts.hasActivity()) {
            nickname = activityTemplate.getString(2);
          }
          avatarUrl = ProtoBufUtil.getString(activityTemplate, 3);
          activityProto = activityTemplate.getProtoBuf(5);
          templateProto = activityTemplate.getProtoBuf(6);
        }

        // Counts stay null when a non-spicy group is present without a template, which gives zero
        // for both values.
        int pendingCount = (counts != null) ? counts.likeCount : 0;
        int ratingCount = (counts != null) ? counts.postCount : 0;

        setting = new SpicyBowlSetting(enabled, gplusName, gplusId, isSpicy, nickname, avatarUrl,
            pendingCount, ratingCount, sourceLabel, activityProto, templateProto);
      }
    }

    return setting;
  }

  /** Load the Spicy Bowl feature provider opt-in setting from storage. */
  public static SpicyBowlSetting load() {
    // A null read means no setting is stored under this key.
    byte[] data = Config.getInstance().getStore().read(
        "SPICY_BOWL_FEATURE_PROVIDER_OPT_IN_SETTING");
    if (data == null) {
      return null;
    }

    Reader reader = new Reader(data);
    try {
      int version = reader.readInt();
      // Data in any other layout is wiped from the store before returning null.
      if (version != 2) {
        // Invalid version.
        SpicyBowlSetting.clear();
        return null;
      }

      boolean isEnabled = reader.readBoolean();
      // Each optional string is a presence boolean followed by the UTF text only when the flag is
      // true, mirroring saveWithVersion.
      String name = reader.readBoolean() ? reader.readUTF() : null;
      String id = reader.readBoolean() ? reader.readUTF() : null;
      boolean isSpicy = reader.readBoolean();

      String nickname = reader.readBoolean() ? reader.readUTF() : null;
      String avatarUrl = reader.readBoolean() ? reader.readUTF() : null;
      int pendingCount = reader.readInt();
      int ratingCount = reader.readInt();

      String sourceLabel = reader.readBoolean() ? reader.readUTF() : null;

      SpicyBowlSetting setting = new SpicyBowlSetting(isEnabled, name, id, isSpicy, nickname,
          avatarUrl, pendingCount, ratingCount, sourceLabel, null, null);
      // The activity and template protos are not stored, so a loaded setting carries null for
      // both.
      return setting;
    } catch (IOException ex) {
      // Ignore, will return null below.
    }

    // Reached only when a read throws, for example on truncated data. The stored bytes are left in
    // place.
    return null;
  }

  /**
   * Saves the setting to the key-value store and flushes the store.
   */
  public static void save(SpicyBowlSetting setting) {
    // The version written here is the only one load accepts.
    saveWithVersion(setting, 2);
  }

  /** Saves the setting with the specified version number; a null setting clears it. */
  protected static void saveWithVersion(SpicyBowlSetting setting, int version) {
    // A null setting removes the stored entry instead of writing a new one.
    if (setting == null) {
      clear();
      return;
    }

    Writer writer = new Writer();
    try {
      // The version comes first so load can reject other layouts before reading further.
      writer.writeInt(version);

      writer.writeBoolean(setting.enabled);
      writer.writeBoolean(setting.gplusName != null);
      if (setting.gplusName != null) {
        writer.writeUTF(setting.gplusName);
      }
      writer.writeBoolean(setting.gplusId != null);
      if (setting.gplusId != null) {
        writer.writeUTF(setting.gplusId);
      }
      writer.writeBoolean(setting.spicy);

      writer.writeBoolean(setting.nickname != null);
      if (setting.nickname != null) {
        writer.writeUTF(setting.nickname);
      }
      writer.writeBoolean(setting.avatarUrl != null);
      if (setting.avatarUrl != null) {
        writer.writeUTF(setting.avatarUrl);
      }
      writer.writeInt(setting.pendingCount);
      writer.writeInt(setting.ratingCount);

      writer.writeBoolean(setting.sourceLabel != null);
      if (setting.sourceLabel != null) {
        writer.writeUTF(setting.sourceLabel);
      }
    } catch (IOException ex) {
      // Ignore, will not do anything below.
      return;
    }

    // Reached only when every field was written. A write error returns earlier and leaves the
    // previously stored value as it was.
    Config.getInstance().getStore().write(
        "SPICY_BOWL_FEATURE_PROVIDER_OPT_IN_SETTING",
        writer.toByteArray());
    Config.getInstance().getStore().flush();
  }

  public static void clear() {
    // Used both by a null save and by load when it meets an unknown version.
    Config.getInstance().getStore().write(
        "SPICY_BOWL_FEATURE_PROVIDER_OPT_IN_SETTING", null);
    Config.getInstance().getStore().flush();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Goes through getGplusName, so a disabled setting prints null for the name.
    builder.append("gplus: ").append(getGplusName());
    builder.append(" isSpicy: ").append(spicy);
    builder.append(" needsMigration: ").append(needsMigration());

    return builder.toString();
  }
}
