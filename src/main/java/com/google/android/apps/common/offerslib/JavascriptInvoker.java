/*
 * Escapes each argument so that it stays inside its quotes. nullToEmpty maps a null argument to an
 * empty string, and the URL helpers use it in the same way.
 */
package com.google.android.apps.common.offerslib;

class JavascriptInvoker
{
  /**
   * Builds a "javascript:" URL calling the named function with the arguments as single-quoted strings.
   */
  public static String buildJavascriptCall(String paramString, String[] paramArrayOfString)
  {
    StringBuilder localStringBuilder = new StringBuilder("javascript:");
    localStringBuilder.append(paramString).append("(");
    for (int i = 0; i < paramArrayOfString.length; i++)
      localStringBuilder.append("'").append(nullToEmpty(paramArrayOfString[i]).replace("\\", "\\\\").replace("'", "\\'")).append("',");
    // Drops the trailing comma left by the last argument: ("f", {"x", null}) gives
    // javascript:f('x','');, while no arguments give javascript:f();.
    if (paramArrayOfString.length > 0)
      localStringBuilder.deleteCharAt(localStringBuilder.lastIndexOf(","));
    localStringBuilder.append(");");
    return localStringBuilder.toString();
  }

  public static String nullToEmpty(String paramString)
  {
    if (paramString == null)
      return "";
    return paramString;
  }
}
