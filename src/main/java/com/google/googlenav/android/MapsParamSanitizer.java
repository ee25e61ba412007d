/*
 * Whitelists the query parameters a Maps intent URL may carry, giving each group a value sanitizer
 * from UrlQuerySanitizer, which by default drops parameters that were not registered. Values are
 * unescaped as UTF-8 by the parent's unescape before sanitizing. Each sanitizer replaces
 * characters it treats as illegal with a space or an underscore, depending on whether space is
 * legal for it.
 */
package com.google.googlenav.android;

import android.net.UrlQuerySanitizer;

/**
 * Class holding the list of parameters that can be safely handled with our
 * intent URL handler. This does not attempt to be a comprehensive list.
 */
class MapsParamSanitizer extends CharsetUrlQuerySanitizer {
  /**
   * The first group allows every character except nul and angle brackets, so free-text values such
   * as q or daddr keep their punctuation. The last group allows no special characters, so only
   * letters and digits pass unchanged; for example z=15 keeps "15".
   */
  public MapsParamSanitizer() {
    // Search and routing options.
    registerParameters(new String[]{"q", "dq", "near", "saddr", "daddr", "myl",
                                    "mrad", "geocode", "wnm", "wph", "wadr",
                                    "winfo", "mid", "abauth", "oq", "dirmode",
                                    "ttype", "time", "date", "sort", "noexp",
                                    "noal", "action"},
                         UrlQuerySanitizer.getAllButNulAndAngleBracketsLegal());
    // These values may contain spaces, so illegal characters here become spaces rather than
    // underscores; the URL group that follows uses the URL-legal sanitizer instead.
    registerParameters(new String[]{"key",
                                    "wrsn", "wdrsn"},
                       UrlQuerySanitizer.getSpaceLegal());
    // URLs.
    registerParameters(new String[]{"url",
                                    "wurl", "rurl",
                                    "screenshot",
                                    "thumbnail"},
                       UrlQuerySanitizer.getUrlLegal());
    // Other known parameters.
    registerParameters(new String[]{"client", "channel", "hl", "s", "lr", "start",
                                    "cd", "num", "cid", "latlng", "output", "view",
                                    "ll", "spn", "z", "zoom", "zp", "sll", "sspn",
                                    "sz", "vp", "stat_m", "t", "mapt", "async",
                                    "radius", "v", "sidr", "absince", "ihl",
                                    "reviews", "gl", "wrap", "ad", "ip", "eip",
                                    "gcs", "gc", "gpc", "gr", "gll", "gm", "attr",
                                    "aattr", "imgtp", "adcommercial", "safe",
                                    "adsafe", "ie", "oe", "f", "file", "li", "dm",
                                    "h", "w", "continue", "followup", "datum",
                                    "iwloc", "iwstate1", "iwstate2", "iwd", "dtab",
                                    "target", "e", "llsep", "svgf", "filter", "om",
                                    "rl", "qmo", "pw", "fb", "wrtyp", "ftid",
                                    "cxid", "wvt", "wllc", "wllr", "wss", "mapswl",
                                    "msa", "msuid", "msid", "mssort", "uedit",
                                    "mpnum", "mapprev", "callback", "rf", "csnlr",
                                    "ei", "sig2", "cv", "mrt", "mc", "mplurl",
                                    "mplid", "mplpref", "mplfid", "mplhost",
                                    "tldtype", "layer", "lyrs", "las", "lxa", "stx",
                                    "capid", "cbll", "cbp", "cbinfo", "panoid",
                                    "dirflg", "doflg", "lci", "mrcr", "mrsp", "mra",
                                    "via", "lscr", "lscd", "numal", "ottype",
                                    "otcaid", "otevid", "oticid", "otvsid", "otdef",
                                    "uid", "ptab", "attrid", "pl", "mapclient",
                                    "nav", "uc", "georestrict", "acct", "nfc"},
                        UrlQuerySanitizer.getAllIllegal());
  }
}
