/*
 * Marks URLs that fall outside an optional regular expression; WebViewCallbacks opens those
 * outside the web view.
 */
package com.google.android.apps.common.offerslib;

import java.util.regex.Pattern;

class UrlFilter {
    private String pattern = null;
    private Pattern compiledPattern = null;

    public void setPattern(String pattern) {
        this.pattern = pattern;
        if (pattern == null) {
            compiledPattern = null;
        } else {
            compiledPattern = Pattern.compile(pattern);
        }
    }

    public String getPattern() {
        return pattern;
    }

    public boolean isBlocked(String url) {
        // The whole URL must match the pattern to pass. For example, pattern a.* passes "abc" and
        // blocks "bac". With no pattern, nothing is blocked.
        return compiledPattern != null && !compiledPattern.matcher(url).matches();
    }
}
