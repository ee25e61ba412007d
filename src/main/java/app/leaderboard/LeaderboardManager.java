/*
 * Stores one board per period and each known player by id, and resolves player photos through an
 * image cache keyed by address and icon size. Every batch loader it creates shares one
 * synchronized id set, so a player's photo is requested at most once across them. loadPlayers
 * queues players whose photo is not cached, blocks on the batch load, then copies whatever the
 * cache now holds into each player.
 */
package app.leaderboard;

import app.photos.ImageCache;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.googlenav.ui.FontKey;
import com.google.googlenav.ui.TextFormatter;
import graphics.Glyph;
import graphics.GlyphFactory;
import util.StringUtil;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;

// Data store for leaderboard and photos.
public class LeaderboardManager {
  final EnumMap boards;
  final ConcurrentMap playersById;
  static final Glyph placeholderImage;
  private final ImageCache loader;
  private final Set pendingIds;

  static {
    // The placeholder is the friend glyph scaled to a square of the icon size, shared by every
    // player without an image.
    Glyph baseImage = TextFormatter.getInstance().getFriendGlyph(true, 3);
    final int dimension = TextFormatter.iconSize;
    placeholderImage = GlyphFactory.createScaled(baseImage, 0, 0,
        baseImage.getWidth(), baseImage.getHeight(), dimension, dimension, 0);
  }

  public LeaderboardManager(ImageCache loader) {
    this.loader = loader;
    this.playersById = Maps.newConcurrentMap();
    pendingIds = Collections.synchronizedSet(Sets.newHashSet());
    boards = Maps.newEnumMap(LeaderboardPeriod.class);
    for (LeaderboardPeriod period : LeaderboardPeriod.values()) {
      boards.put(period, Leaderboard.create(period));
    }
  }

  public Leaderboard getBoard(LeaderboardPeriod period) {
    return (Leaderboard) boards.get(period);
  }

  public LeaderboardPlayer getPlayer(long id) {
    return (LeaderboardPlayer) playersById.get(id);
  }

  public void addPlayer(LeaderboardPlayer player) {
    // putIfAbsent keeps the first player object seen for an id; later ones with the same id are
    // ignored.
    playersById.putIfAbsent(player.getId(), player);
  }

  public EntryBatchLoader newBatchLoader() {
    return new EntryBatchLoader(loader, pendingIds);
  }

  // Loads missing player images, blocking for up to ten seconds. Should not
  // be called from main thread.
  public void loadPlayers(List players) {
    EntryBatchLoader loader = newBatchLoader();
    for (Iterator it = players.iterator(); it.hasNext();) {
      LeaderboardPlayer player = (LeaderboardPlayer) it.next();
      if (getPlayerImage(player) == null) {
        loader.queue(player);
      }
    }
    // blocks the thread
    loader.loadAndWait();

    for (Iterator it = players.iterator(); it.hasNext();) {
      LeaderboardPlayer player = (LeaderboardPlayer) it.next();
      // setImage ignores later values once one is set, and a null from the cache leaves the player
      // showing the placeholder.
      player.setImage(getPlayerImage(player));
    }
  }

  // 寻求图片
  public Glyph getPlayerImage(LeaderboardPlayer player) {
    FontKey location = toLocation(player);
    return location == null ? null : this.loader.getImage(location);
  }

  static FontKey toLocation(LeaderboardPlayer player) {
    // No address gives null, which getPlayerImage and the batch loader both treat as nothing to
    // fetch.
    return player == null || StringUtil.isEmpty(player.getAddress())
        ? null
        : new FontKey(player.getAddress(), TextFormatter.iconSize);
  }
}
