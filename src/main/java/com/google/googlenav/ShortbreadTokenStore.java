package com.google.googlenav;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.TokenProtos;

import stream.Writer;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Holds the Shortbread token and persists it in the configuration store.
 */
public class ShortbreadTokenStore {
  private ProtoBuf token;

  /**
   * Returns the current token, loading it from storage if necessary.
   */
  public ProtoBuf getToken() {
    // Lazy load. A missing, empty or unreadable stored value yields an empty token, so this never
    // returns null.
    if (token == null) {
      try {
        byte[] saved = Config.getInstance().getPreferenceStore().readPreference(
            "ShortbreadToken");
        if (saved != null && saved.length > 0) {
          token = ProtoBufUtil.readProtoBuf(
              TokenProtos.SHORTBREAD_TOKEN,
              new DataInputStream(new ByteArrayInputStream(saved)));
        }
      } catch (IOException e) {
        // Do nothing
      }
      if (token == null) {
        token = createEmptyToken();
      }
    }
    return token;
  }

  /**
   * Sets the current token.  Does nothing if new token is substantively
   * equal to the previous.
   *
   * @param newToken new token
   */
  public void setToken(ProtoBuf newToken) {
    // Changed tokens are persisted. If writing fails, the cache is cleared, so the next getToken
    // reloads whatever is stored.
    if (isTokenChanged(newToken)) {
      token = newToken;
      try {
        Writer output = new Writer();
        ProtoBufUtil.writeProtoBuf(output, token);
        Config.getInstance().getPreferenceStore().writePreference("ShortbreadToken",
            output.toByteArray());
        Config.getInstance().getPreferenceStore().flush();
      } catch (IOException e) {
        token = null;
      }
    }
  }

  /**
   * Returns true if {@code newToken} is substantively different from {@code token}.
   */
  private boolean isTokenChanged(ProtoBuf newToken) {
    // Tokens count as equal when fields 1 and 2 match; other fields are ignored. newToken must be
    // non-null when a token is cached.
    return token == null
        || !token.getString(1).equals(newToken.getString(1))
        || token.getLong(2) != newToken.getLong(2);
  }

  protected static ProtoBuf createEmptyToken() {
    ProtoBuf t = new ProtoBuf(
        TokenProtos.SHORTBREAD_TOKEN);
    t.setString(1, "");
    return t;
  }
}
