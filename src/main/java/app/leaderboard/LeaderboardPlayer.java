/*
 * Reads a player's id, name, photo address and activity details from a protobuf, and holds a
 * highlight flag, a reference timestamp and a lazily set image. Image access is synchronized on
 * the player so the loading thread and readers see one value, and equality and hashing go by id
 * only.
 */
package app.leaderboard;

import com.google.googlenav.AccountUtil;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import graphics.Glyph;
import util.StringUtil;

// Player's information and map to image location.
public class LeaderboardPlayer {
  private final ProtoBuf proto;
  private final boolean highlighted;
  private final long timestamp;
  private Glyph image;

  public LeaderboardPlayer(ProtoBuf entry, boolean isHighlighted, long timestamp) {
    this.proto = entry;
    this.highlighted = isHighlighted;
    this.timestamp = timestamp;
  }

  public long getId() {
    return ProtoBufUtil.getLong(proto, 1);
  }

  public String getName() {
    return ProtoBufUtil.getString(proto, 2);
  }

  public String getAddress() {
    return ProtoBufUtil.getString(proto, 5);
  }

  public String getTimeText() {
    String ago = "";
    ProtoBuf details = ProtoBufUtil.getProtoBuf(proto, 6);
    if (details != null) {
      long lastActiveTime = ProtoBufUtil.getLong(details, 1);
      String city = ProtoBufUtil.getString(details, 4);
      // Text appears only with a positive reference time, a positive last-active time and a
      // non-empty city; otherwise it stays empty.
      if (timestamp > 0 && lastActiveTime > 0 && !StringUtil.isEmpty(city)) {
        // Example: timestamp 10,000,000 and last-active 4,000,000 give 6,000, below the 5*60*1000
        // bound, so formatTimeText uses string 538.
        long timeElapsed = (timestamp - lastActiveTime) / 1000;
        if (timeElapsed >= 0 && timeElapsed < 7 * 24 * 3600 * 1000) {
          ago = formatTimeText(timeElapsed, city);
        }
      }
    }
    return ago;
  }

  private String formatTimeText(long timeElapsed, String city) {
    return String.format(
        "%s - %s",
        city,
        timeElapsed < 5 * 60 * 1000 ? StringResources.getString(538)
            : AccountUtil.formatTimeAgo(timeElapsed, false, false));
  }

  // 图片加载完毕。
  public synchronized boolean hasImage() {
    return image != null;
  }

  // Return player's image, or placeholder.
  public synchronized Glyph getImage() {
    return image != null ? image : LeaderboardManager.placeholderImage;
  }

  // Set image cache, can only be set once.
  public synchronized void setImage(Glyph image) {
    // Only the first non-null image sticks; a null argument leaves the slot open for a later call.
    if (this.image == null) {
      this.image = image;
    }
  }

  // Is the user of this entry highlighted.
  public boolean isHighlighted() {
    return highlighted;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o instanceof LeaderboardPlayer) {
      return getId() == ((LeaderboardPlayer) o).getId();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the high and low halves of the id together, consistent with equals.
    return (int) (getId() ^ (getId() >>> 32));
  }
}
