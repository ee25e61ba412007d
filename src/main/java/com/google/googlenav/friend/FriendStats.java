/*
 * Static helpers that turn UI and feature events into user-event log records. Most methods pass a
 * fixed target and detail to logEvent, which sends them under source id 61. The rest call
 * UserEventReporter directly: some under source 91 or 92, some with a tag and no detail, and some
 * with a detail built from an argument such as a reply code, a radius, a time or a user id.
 * Constants are grouped by target, and within one target the detail strings differ from each
 * other, which is what keeps the logged events distinguishable.
 */
package com.google.googlenav.friend;

import com.google.googlenav.Container;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

import log.EventProtoUtil;
import log.UserEventReporter;

/**
 * Stats logging for latitude.
 */
public class FriendStats {

  /**
   * Source id for every event routed through logEvent, and for the pgbs, llr, status and
   * string-argument cr events that call the reporter directly.
   */
  private static final int USER_EVENT_CTRL_SOURCE_ID = 61;
  /**
   * Target shared by the main control events; logCustom and logSls also log under it with details
   * built by the caller or from a name.
   */
  private static final String USER_EVENT_CTRL_CONTROL = "a";
  private static final String USER_EVENT_CTRL_FORCEMVC = "fmv";
  private static final String USER_EVENT_CTRL_MVC = "mv";
  private static final String USER_EVENT_CTRL_LVC = "lv";
  private static final String USER_EVENT_CTRL_VHSC = "vhs";
  private static final String USER_EVENT_CTRL_AF = "af";
  private static final String USER_EVENT_CTRL_RM = "rm";
  private static final String USER_EVENT_CTRL_SF = "sf";
  private static final String USER_EVENT_CTRL_DF = "df";
  private static final String USER_EVENT_CTRL_HSW = "hsw";
  private static final String USER_EVENT_CTRL_PV = "pv";
  private static final String USER_EVENT_CTRL_SLS = "sls";
  private static final String USER_EVENT_CTRL_SIGN_OUT = "so";
  /**
   * The code names no detail for these main control events; these strings are this build's own
   * choice, each different from the others under target "a".
   */
  private static final String USER_EVENT_CTRL_FRIEND_PICKED = "fpk";
  private static final String USER_EVENT_CTRL_CHAT = "cht";
  private static final String USER_EVENT_CTRL_EMAIL = "em";
  private static final String USER_EVENT_CTRL_DETAILS_FROM_MAP = "dfm";
  private static final String USER_EVENT_CTRL_DETAILS_FROM_LIST = "dfl";
  private static final String USER_EVENT_CTRL_FRIENDS_PAGE = "fps";

  /**
   * Target of the share events; the caller gives the detail (e.g. "cp"). The code names no target,
   * so this one is this build's own choice.
   */
  private static final String USER_EVENT_SHARE = "sh";

  /*
   * The events below have no code in the code either; targets and details are this build's own
   * choice, none equal to another under the same target.
   */
  private static final String USER_EVENT_CTRL_FRIEND_LOAD = "fl";
  private static final String USER_EVENT_CTRL_PRIVATE_CHECKIN = "pc";
  private static final String USER_EVENT_CTRL_HOME_SET = "hs";
  /**
   * Same string as the ws target below, but used here as a detail under the control target, so the
   * two events do not collide.
   */
  private static final String USER_EVENT_CTRL_WORK_SET = "ws";

  /** Address speedbumps: which one was shown, and whether the user accepted or declined it. */
  private static final String USER_EVENT_SPEEDBUMP = "sb";
  private static final String USER_EVENT_SPEEDBUMP_HOME = "h";
  private static final String USER_EVENT_SPEEDBUMP_WORK = "w";
  private static final String USER_EVENT_SPEEDBUMP_GENERIC = "g";
  /**
   * Shares the string a with the control target, but here it is only a detail under the sb target,
   * so nothing clashes.
   */
  private static final String USER_EVENT_SPEEDBUMP_ACCEPTED = "a";
  private static final String USER_EVENT_SPEEDBUMP_DECLINED = "d";

  /** Opt-in requests from other apps; the result detail is "c=" and the reply code. */
  private static final String USER_EVENT_OPT_IN = "oi";
  private static final String USER_EVENT_OPT_IN_STARTED = "s";
  private static final String USER_EVENT_OPT_IN_REJECTED = "r";
  private static final String USER_EVENT_OPT_IN_REPLY_FAILED = "f";
  private static final String USER_EVENT_OPT_IN_RESULT = "c";

  /** How many of the listed checkin items had no place, were the user's own, or could be had. */
  private static int missingPlaceCount;
  private static int selfCount;
  private static int availableCount;

  /**
   * Target for the fp get and end events.
   */
  private static final String USER_EVENT_FP_FEATURE_NAME = "fp";
  private static final String USER_EVENT_FP_GET = "g";
  private static final String USER_EVENT_FP_END = "e";

  /**
   * Each of these three strings is used as both target and detail, so for example logWs sends
   * detail ws under target ws.
   */
  private static final String USER_EVENT_WA = "wa";
  private static final String USER_EVENT_WD = "wd";
  private static final String USER_EVENT_WS  = "ws";

  /**
   * Target for the vhp check-in and wallpaper events.
   */
  private static final String USER_EVENT_VHP_FEATURE_NAME = "vhp";
  private static final String USER_EVENT_VHP_CHECK_IN = "ch";
  private static final String USER_EVENT_VHP_CHEED_WALLPAPER = "cw";

  /**
   * Detail of the control event that getCslProto builds without logging it.
   */
  private static final String USER_EVENT_CSL = "csl";

  /**
   * Target for the cth events, whose details below must stay distinct from one another.
   */
  private static final String USER_EVENT_CTH_FEATURE_NAME = "cth";
  private static final String USER_EVENT_CTH_SHL_BUTTON = "shl";
  private static final String USER_EVENT_CTH_SHL_HISTORY_DELETE = "shlhd";
  private static final String USER_EVENT_CTH_RESET_CHEEDS_LEFT_BUTTON = "rshl";
  private static final String USER_EVENT_CTH_CHEED_IN_HISTORY = "cih";
  private static final String USER_EVENT_CTH_SETUP_PHOTO_MENU = "stpm";
  private static final String USER_EVENT_CTH_SETUP_PERMISSION_DLG = "stpd";
  private static final String USER_EVENT_CTH_SETUP_PICKER_PHOTO = "stpp";
  private static final String USER_EVENT_CTH_SHARE_RETAKE = "sr";
  private static final String USER_EVENT_CTH_SHARE_ACCEPT = "sa";

  /**
   * Source id for the ci events; getCiProto, logCi, logCt and logCv use it instead of 61, and so
   * does logCr when given a ProtoBuf.
   */
  private static final int USER_EVENT_CI_SOURCE_ID = 91;
  private static final String USER_EVENT_CI = "ci";
  private static final String USER_EVENT_CI_TIME = "ct";
  private static final String USER_EVENT_CI_VERSION = "cv";

  /**
   * Source id for the server and ad-user events in logCs, logCc, logAcs and logAcc.
   */
  private static final int USER_EVENT_CHEED_SOURCE_ID = 92;
  /**
   * Used as a detail by the ProtoBuf overload of logCr and as a target by the String overload.
   */
  private static final String USER_EVENT_CHEED_RP = "cr";
  private static final String USER_EVENT_CHEED_SERVER = "cs";
  private static final String USER_EVENT_CHEED_SERVER_TIME = "cc";
  private static final String USER_EVENT_CHEED_ADUSER = "acs";
  private static final String USER_EVENT_CHEED_ADUSER_TIME = "acc";

  /**
   * Target for the pgbs events, logged directly under source 61 with detail h or m.
   */
  private static final String USER_EVENT_PGBS = "pgbs";
  private static final String USER_EVENT_PGBS_HOME = "h";
  private static final String USER_EVENT_PGBS_MORE = "m";
  /**
   * Target for logLlr, whose detail is the decimal duration.
   */
  private static final String USER_EVENT_LLR = "llr";
  private static final String USER_EVENT_LOI = "loi";
  /**
   * Target of the status event that logStatus builds.
   */
  private static final String USER_EVENT_STATUS = "p";

  /**
   * Joins a key to its value in built details, as in R=250 for a radius or c=5 for a reply code.
   */
  private static final String KEY_VALUE_SEPARATOR = "=";

  /**
   * Public details under target loi; the radius entry point R is a key joined with = to the
   * radius.
   */
  public static final String LOI_INSERT_RECENT = "ir";
  public static final String LOI_INSERT_VIEWPORT = "iv";
  public static final String LOI_ENTRY_POINT_RADIUS = "R";
  public static final String LOI_ENTRY_POINT_ME = "me";

  /**
   * Pieces of the logStatus detail: keys s and t, layer values l, m and p, time values o and f,
   * each pair framed by | separators.
   */
  public static final String STATUS_LAYER_CONTROL = "s";
  public static final String STATUS_LAYER_MENU = "m";
  public static final String STATUS_LAYER_PUSHPIN = "p";
  public static final String STATUS_LAYER_LATITUDE = "l";
  public static final String STATUS_TIME = "t";
  public static final String STATUS_TIME_OPEN = "o";
  public static final String STATUS_TIME_FIXED = "f";
  public static final String STATUS_SEPARATOR = "|";

  /**
   * Target for the three sixeight events.
   */
  private static final String USER_EVENT_SIXEIGHT_FEATURE_NAME = "sixeight";
  private static final String USER_EVENT_SIXEIGHT_BGNS = "bgns";
  private static final String USER_EVENT_SIXEIGHT_BGG = "bgg";
  private static final String USER_EVENT_SIXEIGHT_FG = "fg";

  /**
   * Latitude main control stats
   */
  public static void logFmv() {
    logEvent(USER_EVENT_CTRL_CONTROL, USER_EVENT_CTRL_FORCEMVC);
  }

  public static void logMv() {
    logEvent(USER_EVENT_CTRL_CONTROL, USER_EVENT_CTRL_MVC);
  }

  public static void logLv() {
    logEvent(USER_EVENT_CTRL_CONTROL, USER_EVENT_CTRL_LVC);
  }

  public static void logVhs() {
    logEvent(USER_EVENT_CTRL_CONTROL, USER_EVENT_CTRL_VHSC);
  }

  public static void logAf() {
    logEvent(USER_EVENT_CTRL_CONTROL, USER_EVENT_CTRL_AF);
  }

  public static void logRm() {
    logEvent(USER_EVENT_CTRL_CONTROL, USER_EVENT_CTRL_RM);
  }

  public static void logSf() {
    logEvent(USER_EVENT_CTRL_CONTROL, USER_EVENT_CTRL_SF);
  }
  
  public static void logDf() {
    logEvent(USER_EVENT_CTRL_CONTROL, USER_EVENT_CTRL_DF);
  }
  
  public static void logHsw() {
    logEvent(USER_EVENT_CTRL_CONTROL, USER_EVENT_CTRL_HSW);
  }
  
  public static void logPv() {
    logEvent(USER_EVENT_CTRL_CONTROL, USER_EVENT_CTRL_PV);
  }

  public static void logFriendPicked() {
    logEvent(USER_EVENT_CTRL_CONTROL, USER_EVENT_CTRL_FRIEND_PICKED);
  }

  public static void logChat() {
    logEvent(USER_EVENT_CTRL_CONTROL, USER_EVENT_CTRL_CHAT);
  }

  public static void logEmail() {
    logEvent(USER_EVENT_CTRL_CONTROL, USER_EVENT_CTRL_EMAIL);
  }

  public static void logFriendDetailsFromMap() {
    logEvent(USER_EVENT_CTRL_CONTROL, USER_EVENT_CTRL_DETAILS_FROM_MAP);
  }

  public static void logFriendDetailsFromList() {
    logEvent(USER_EVENT_CTRL_CONTROL, USER_EVENT_CTRL_DETAILS_FROM_LIST);
  }

  public static void logFriendsPageShown() {
    logEvent(USER_EVENT_CTRL_CONTROL, USER_EVENT_CTRL_FRIENDS_PAGE);
  }

  /**
   * The caller's detail is passed through unchanged under the sh target.
   */
  public static void logShare(String detail) {
    logEvent(USER_EVENT_SHARE, detail);
  }

  public static void logFriendLoad() {
    logEvent(USER_EVENT_CTRL_CONTROL, USER_EVENT_CTRL_FRIEND_LOAD);
  }

  public static void logPrivateCheckin() {
    logEvent(USER_EVENT_CTRL_CONTROL, USER_EVENT_CTRL_PRIVATE_CHECKIN);
  }

  public static void logHomeAddressSet() {
    logEvent(USER_EVENT_CTRL_CONTROL, USER_EVENT_CTRL_HOME_SET);
  }

  public static void logWorkAddressSet() {
    logEvent(USER_EVENT_CTRL_CONTROL, USER_EVENT_CTRL_WORK_SET);
  }

  public static void logHomeSpeedbump() {
    logEvent(USER_EVENT_SPEEDBUMP, USER_EVENT_SPEEDBUMP_HOME);
  }

  public static void logWorkSpeedbump() {
    logEvent(USER_EVENT_SPEEDBUMP, USER_EVENT_SPEEDBUMP_WORK);
  }

  public static void logGenericSpeedbump() {
    logEvent(USER_EVENT_SPEEDBUMP, USER_EVENT_SPEEDBUMP_GENERIC);
  }

  public static void logAcceptedSpeedbump() {
    logEvent(USER_EVENT_SPEEDBUMP, USER_EVENT_SPEEDBUMP_ACCEPTED);
  }

  public static void logDeclinedSpeedbump() {
    logEvent(USER_EVENT_SPEEDBUMP, USER_EVENT_SPEEDBUMP_DECLINED);
  }

  public static void logOptInStarted() {
    logEvent(USER_EVENT_OPT_IN, USER_EVENT_OPT_IN_STARTED);
  }

  public static void logOptInRejected() {
    logEvent(USER_EVENT_OPT_IN, USER_EVENT_OPT_IN_REJECTED);
  }

  public static void logOptInReplyFailed() {
    logEvent(USER_EVENT_OPT_IN, USER_EVENT_OPT_IN_REPLY_FAILED);
  }

  /**
   * Reply code 5 gives the detail "c=5".
   */
  public static void logOptInResult(int replyCode) {
    logEvent(USER_EVENT_OPT_IN, USER_EVENT_OPT_IN_RESULT + KEY_VALUE_SEPARATOR + replyCode);
  }

  public static void incrementMissingPlace() {
    missingPlaceCount++;
  }

  public static void incrementSelf() {
    selfCount++;
  }

  public static void incrementAvailable() {
    availableCount++;
  }

  /**
   * Logged when the friend settings are reset and the user must sign in again.
   */
  public static void signOut() {
    logEvent(USER_EVENT_CTRL_CONTROL, USER_EVENT_CTRL_SIGN_OUT);
  }

  /**
   * Logs the caller's string as the detail under the control target, next to the fixed control
   * details.
   */
  public static void logCustom(String stats) {
    logEvent(USER_EVENT_CTRL_CONTROL, stats);
  }

  /**
   * Builds the csl control event as a ProtoBuf under source 61 without logging it, leaving the
   * caller to send or attach it.
   */
  public static ProtoBuf getCslProto() {
    return EventProtoUtil.createEvent(
        USER_EVENT_CTRL_SOURCE_ID, USER_EVENT_CTRL_CONTROL, USER_EVENT_CSL);
  }

  /**
   * With a name N the detail is the join of sls and u=N; with a null name, joinFields gets a null
   * second field.
   */
  public static void logSls(String latitudeDisplayName) {
    String fieldStr = null;
    if (latitudeDisplayName != null) {
      fieldStr = "u=" + latitudeDisplayName;
    }
    String strings = UserEventReporter.joinFields(
        new String [] { USER_EVENT_CTRL_SLS, fieldStr });
    logEvent(USER_EVENT_CTRL_CONTROL, strings);
  }

  public static void logFpGet() {
    logEvent(USER_EVENT_FP_FEATURE_NAME, USER_EVENT_FP_GET);
  }

  public static void logFpEnd() {
    logEvent(USER_EVENT_FP_FEATURE_NAME, USER_EVENT_FP_END);
  }
  
  public static void logWa() {
    logEvent(USER_EVENT_WA, USER_EVENT_WA);
  }

  public static void logWd() {
    logEvent(USER_EVENT_WD, USER_EVENT_WD);
  }
 
  public static void logWs() {
    logEvent(USER_EVENT_WS, USER_EVENT_WS);
  }

  public static void logVhpCh() {
    logEvent(USER_EVENT_VHP_FEATURE_NAME, USER_EVENT_VHP_CHECK_IN);
  }

  public static void logVhpCw() {
    logEvent(USER_EVENT_VHP_FEATURE_NAME, USER_EVENT_VHP_CHEED_WALLPAPER);
  }

  public static void logShl() {
    logEvent(USER_EVENT_CTH_FEATURE_NAME, USER_EVENT_CTH_SHL_BUTTON);
  }

  public static void logShlHd() {
    logEvent(USER_EVENT_CTH_FEATURE_NAME, USER_EVENT_CTH_SHL_HISTORY_DELETE);
  }

  public static void logRshl() {
    logEvent(USER_EVENT_CTH_FEATURE_NAME, USER_EVENT_CTH_RESET_CHEEDS_LEFT_BUTTON);
  }

  public static void logCih() {
    logEvent(USER_EVENT_CTH_FEATURE_NAME, USER_EVENT_CTH_CHEED_IN_HISTORY);
  }

  public static void logStpm() {
    logEvent(USER_EVENT_CTH_FEATURE_NAME, USER_EVENT_CTH_SETUP_PHOTO_MENU);
  }

  public static void logStpd() {
    logEvent(USER_EVENT_CTH_FEATURE_NAME, USER_EVENT_CTH_SETUP_PERMISSION_DLG);
  }

  public static void logStpp() {
    logEvent(USER_EVENT_CTH_FEATURE_NAME, USER_EVENT_CTH_SETUP_PICKER_PHOTO);
  }

  public static void logSr() {
      logEvent(USER_EVENT_CTH_FEATURE_NAME, USER_EVENT_CTH_SHARE_RETAKE);
  }

  public static void logSa() {
    logEvent(USER_EVENT_CTH_FEATURE_NAME, USER_EVENT_CTH_SHARE_ACCEPT);
  }

  /**
   * Builds, without logging, a ci event under source 91 with the given token as its detail.
   */
  public static ProtoBuf getCiProto(String isoToken) {
    return EventProtoUtil.createEvent(
            USER_EVENT_CI_SOURCE_ID, USER_EVENT_CI, isoToken);
  }
 
  /**
   * Reads string field 11 of the ad and goes through logCi, so it is logged under source 91 and
   * target ci with detail cr joined with u=id.
   */
  public static void logCr(ProtoBuf cheedAd) {
    String casaliId = ProtoBufUtil.getString(cheedAd, 11);
    String fieldStr = null;
    if (casaliId != null) {
      fieldStr = "u=" + casaliId;
    }
    String strings = UserEventReporter.joinFields(
        new String [] { USER_EVENT_CHEED_RP, fieldStr });
    logCi(strings);
  }

  public static void logCi(String isoToken) {
    UserEventReporter.logEventWithDetail(
            USER_EVENT_CI_SOURCE_ID, USER_EVENT_CI, isoToken);
  }

  /**
   * Logs a tag only, with no detail.
   */
  public static void logCt() {
      UserEventReporter.logEventWithTag(
              USER_EVENT_CI_SOURCE_ID, USER_EVENT_CI_TIME);
  }

  public static void logCv(String viewName) {
    UserEventReporter.logEventWithDetail(
            USER_EVENT_CI_SOURCE_ID, USER_EVENT_CI_VERSION, viewName);
  }

  public static void logCs() {
    UserEventReporter.logEventWithTag(
        USER_EVENT_CHEED_SOURCE_ID, USER_EVENT_CHEED_SERVER);
  }

  /**
   * The time is written in decimal as the first field: a time of 1500 and id x join as 1500 and
   * u=x.
   */
  public static void logCc(long time, String casaliId) {
    String fieldStr = null;
    if (casaliId != null) {
      fieldStr = "u=" + casaliId;
    }
    String strings = UserEventReporter.joinFields(
        new String [] { String.valueOf(time), fieldStr });
    UserEventReporter.logEventWithDetail(
        USER_EVENT_CHEED_SOURCE_ID, USER_EVENT_CHEED_SERVER_TIME, strings);
  }

  public static void logAcs() {
    UserEventReporter.logEventWithTag(
        USER_EVENT_CHEED_SOURCE_ID, USER_EVENT_CHEED_ADUSER);
  }

  public static void logAcc(String viewName) {
    UserEventReporter.logEventWithDetail(
        USER_EVENT_CHEED_SOURCE_ID, USER_EVENT_CHEED_ADUSER_TIME, viewName);
  }

  /**
   * Unlike the ProtoBuf overload, this logs the id itself as the detail, under source 61 and
   * target cr.
   */
  public static void logCr(String casaliId) {
    UserEventReporter.logEventWithDetail(
        USER_EVENT_CTRL_SOURCE_ID, USER_EVENT_CHEED_RP, casaliId);
  }

  public static void logPgbsHome() {
    UserEventReporter.logEventWithDetail(
        USER_EVENT_CTRL_SOURCE_ID, USER_EVENT_PGBS,
        USER_EVENT_PGBS_HOME);
  }

  public static void logPgbsMore() {
    UserEventReporter.logEventWithDetail(
        USER_EVENT_CTRL_SOURCE_ID, USER_EVENT_PGBS,
        USER_EVENT_PGBS_MORE);
  }

  /**
   * The duration is written as its decimal string, so 4200 becomes the detail 4200.
   */
  public static void logLlr(long timeToBackground) {
    UserEventReporter.logEventWithDetail(
        USER_EVENT_CTRL_SOURCE_ID, USER_EVENT_LLR,
        String.valueOf(timeToBackground));
  }

  public static void logLoiIr() {
    logEvent(USER_EVENT_LOI, LOI_INSERT_RECENT);
  }

  public static void logLoiIv() {
    logEvent(USER_EVENT_LOI, LOI_INSERT_VIEWPORT);
  }

  /**
   * A radius of 250 gives the detail R=250.
   */
  public static void logLoiRadius(int radius) {
    logEvent(USER_EVENT_LOI,
        LOI_ENTRY_POINT_RADIUS + KEY_VALUE_SEPARATOR + radius);
  }

  public static void logLoiMe() {
    logEvent(USER_EVENT_LOI,
        LOI_ENTRY_POINT_ME);
  }

  public static void logSixeightBgns() {
    logEvent(USER_EVENT_SIXEIGHT_FEATURE_NAME, USER_EVENT_SIXEIGHT_BGNS);
  }

  public static void logSixeightBgg() {
    logEvent(USER_EVENT_SIXEIGHT_FEATURE_NAME, USER_EVENT_SIXEIGHT_BGG);
  }

  public static void logSixeightFg() {
    logEvent(USER_EVENT_SIXEIGHT_FEATURE_NAME, USER_EVENT_SIXEIGHT_FG);
  }

  /**
   * A null container, or a fetch state other than 1, 2 or 3, logs nothing. With fetch state 3 and
   * time mode 0 the detail is |s=l|t=o|, and any nonzero time mode gives t=f instead.
   */
  public static void logStatus(Container c) {
    if (null == c) {
      return;
    }
    StringBuilder extraData = new StringBuilder();
    extraData.append(STATUS_SEPARATOR);
    extraData.append(STATUS_LAYER_CONTROL);
    extraData.append(KEY_VALUE_SEPARATOR);
    // Only these three literal states map to a layer; any other state returns before the event is
    // logged.
    byte layer = c.getFetchState();
    if (3 == layer) {
      extraData.append(STATUS_LAYER_LATITUDE);
    } else if (1 == layer) {
      extraData.append(STATUS_LAYER_MENU);
    } else if (2 == layer) {
      extraData.append(STATUS_LAYER_PUSHPIN);
    } else {
      return;
    }
    extraData.append(STATUS_SEPARATOR);
    extraData.append(STATUS_TIME);
    extraData.append(KEY_VALUE_SEPARATOR);
    if (0 == c.getTimeMode()) {
      extraData.append(STATUS_TIME_OPEN);
    } else {
      extraData.append(STATUS_TIME_FIXED);
    }
    extraData.append(STATUS_SEPARATOR);
    String data = extraData.toString();
    UserEventReporter.logEventWithDetail(
        USER_EVENT_CTRL_SOURCE_ID,
        USER_EVENT_STATUS,
        data);
  }

  /**
   * Every event routed here uses source id 61, and its target and detail pass through unchanged.
   */
  private static void logEvent(String target, String detail) {
    UserEventReporter.logEventWithDetail(
        USER_EVENT_CTRL_SOURCE_ID,
        target,
        detail);
  }

}
