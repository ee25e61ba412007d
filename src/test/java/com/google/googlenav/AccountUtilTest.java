package com.google.googlenav;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import org.junit.After;
import org.junit.Test;

/** Whether a checkin's entry belongs to the user that the holder already keeps. */
public class AccountUtilTest {

  private static ProtoBuf account(String id) {
    ProtoBuf account = new ProtoBuf(null);
    account.setString(2, id);
    return account;
  }

  private static LeaderboardEntryData entry(String accountId) {
    ProtoBuf proto = new ProtoBuf(null);
    proto.setProtoBuf(LeaderboardEntryData.TAG_ACCOUNT, account(accountId));
    return new LeaderboardEntryData(proto);
  }

  @After
  public void tearDown() {
    CurrentUserHolder.getInstance().setUser(null);
  }

  @Test
  public void accountOfTheHeldUserIsTheCurrentUser() {
    CurrentUserHolder.getInstance().setUser(entry("u1"));
    assertTrue(AccountUtil.isCurrentUser(account("u1")));
    assertFalse(AccountUtil.isCurrentUser(account("u2")));
  }

  @Test
  public void noAccountIsCurrentWhileNoUserIsHeld() {
    assertFalse(AccountUtil.isCurrentUser(account("u1")));
  }
}
