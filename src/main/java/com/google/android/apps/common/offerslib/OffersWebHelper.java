/*
 * Builds the URLs and JavaScript calls that open offer pages in the web view, using a base URL and
 * an Intent's extras. Offer, page, scan-result and my-offers addresses put their target in the URL
 * fragment after '#'. Offer extras become ';key=value' pairs, or a JSON object when the offer is
 * rendered through a renderOffer call instead. appendParam skips empty values and writes to the
 * JSON object, the builder or both, while buildParam does the percent-encoding with Uri.encode.
 * appendMerchantParams adds real query parameters, choosing '?' or '&'.
 */
package com.google.android.apps.common.offerslib;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class OffersWebHelper
{
  public static String appendMerchantParams(String paramString1, String paramString2, String paramString3, String paramString4)
  {
    StringBuilder localStringBuilder = new StringBuilder(paramString1);
    // The first parameter written starts with "?" unless the URL already has a query. For example, "u"
    // with 1, 2 and 3 becomes "u?mhlv=1&mhav=2&mhan=3".
    String str = paramString1.contains("?") ? "&" : "?";
    localStringBuilder.append(buildParam("mhlv", paramString2, str, "="));
    // Later parameters test the builder rather than the input, so once '?' is present the rest use
    // '&'. Because buildParam returns "" for a null value, a skipped first parameter leaves the
    // next one to open the query: "u" with null, 2, 3 gives u?mhav=2&mhan=3.
    str = localStringBuilder.indexOf("?") >= 0 ? "&" : "?";
    localStringBuilder.append(buildParam("mhav", paramString3, str, "="));
    str = localStringBuilder.indexOf("?") >= 0 ? "&" : "?";
    localStringBuilder.append(buildParam("mhan", paramString4, str, "="));
    return localStringBuilder.toString();
  }

  /**
   * Null and empty values add nothing, so absent extras leave no key behind. A JSONException from
   * put is only logged, and the value still goes to the builder if one is given.
   */
  private static void appendParam(JSONObject paramJSONObject, StringBuilder paramStringBuilder, String paramString1, String paramString2)
  {
    if (TextUtils.isEmpty(paramString2))
      return;
    if (paramJSONObject != null)
      try
      {
        paramJSONObject.put(paramString1, paramString2);
      }
      catch (JSONException localJSONException)
      {
        Log.e("OffersWebHelper", "JSONException", localJSONException);
      }
    if (paramStringBuilder != null)
      paramStringBuilder.append(encodeParam(paramString1, paramString2));
  }

  public static String buildMyOffersUrl(String paramString)
  {
    return paramString + "#myoffers";
  }

  /**
   * When the flag is set, the result is a javascript: call of renderOffer(namespace, id,
   * paramsJson). Otherwise it is base#offer/namespace/id followed by the ';key=value' pairs.
   */
  public static String buildOfferUrl(Intent paramIntent, String paramString, boolean paramBoolean)
  {
    String str1 = paramIntent.getStringExtra("offer_id");
    String str2 = paramIntent.getStringExtra("offer_namespace");
    String str3 = buildOfferParams(paramIntent, paramBoolean);
    if (paramBoolean)
    {
      paramIntent.getStringExtra("location_id");
      String[] arrayOfString = new String[3];
      arrayOfString[0] = str2;
      arrayOfString[1] = str1;
      arrayOfString[2] = str3;
      return JavascriptInvoker.buildJavascriptCall("renderOffer", arrayOfString);
    }
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(paramString).append("#offer");
    // A null namespace or id becomes an empty, encoded path segment: namespace ns, a null id and
    // params ;oat=Sale give base#offer/ns/;oat=Sale.
    localStringBuilder.append("/").append(Uri.encode(JavascriptInvoker.nullToEmpty(str2)));
    localStringBuilder.append("/").append(Uri.encode(JavascriptInvoker.nullToEmpty(str1)));
    localStringBuilder.append(str3);
    return localStringBuilder.toString();
  }

  /**
   * Collects the offer extras as a JSON string when asJson is set, else as ";key=value" URL parameters.
   */
  private static String buildOfferParams(Intent paramIntent, boolean paramBoolean)
  {
    StringBuilder localStringBuilder = null;
    JSONObject localJSONObject;
    // Exactly one of the JSON object and the builder is created, and appendParam writes to
    // whichever one is non-null.
    if (paramBoolean)
    {
      localJSONObject = new JSONObject();
    }
    else
    {
      localStringBuilder = new StringBuilder();
      localJSONObject = null;
    }
    // Each extra maps to a short key. In the URL form the pairs appear in this order, and each is
    // skipped when its extra is absent or empty.
    appendParam(localJSONObject, localStringBuilder, "oaot", paramIntent.getStringExtra("offer_type"));
    appendParam(localJSONObject, localStringBuilder, "oals", paramIntent.getStringExtra("lead_source"));
    appendParam(localJSONObject, localStringBuilder, "oaio", paramIntent.getStringExtra("offer_instance_originator"));
    appendParam(localJSONObject, localStringBuilder, "oaiid", paramIntent.getStringExtra("offer_instance_id"));
    appendParam(localJSONObject, localStringBuilder, "oagt", paramIntent.getStringExtra("location_id"));
    appendParam(localJSONObject, localStringBuilder, "cid", paramIntent.getStringExtra("offer_cluster_doc_id"));
    appendParam(localJSONObject, localStringBuilder, "oat", paramIntent.getStringExtra("offer_title"));
    appendParam(localJSONObject, localStringBuilder, "oam", paramIntent.getStringExtra("offer_merchant_name"));
    appendParam(localJSONObject, localStringBuilder, "oacn", paramIntent.getStringExtra("offer_city_name"));
    appendParam(localJSONObject, localStringBuilder, "oaod", paramIntent.getStringExtra("offer_description"));
    appendParam(localJSONObject, localStringBuilder, "oavfd", paramIntent.getStringExtra("offer_valid_from_date"));
    appendParam(localJSONObject, localStringBuilder, "oavud", paramIntent.getStringExtra("offer_valid_to_date"));
    appendParam(localJSONObject, localStringBuilder, "oaiu", paramIntent.getStringExtra("offer_image_url"));
    appendParam(localJSONObject, localStringBuilder, "oapliu", paramIntent.getStringExtra("offer_provider_image_url"));
    appendParam(localJSONObject, localStringBuilder, "oaad", paramIntent.getStringExtra("offer_address"));
    appendParam(localJSONObject, localStringBuilder, "oapn", paramIntent.getStringExtra("offer_phone_number"));
    appendParam(localJSONObject, localStringBuilder, "oaws", paramIntent.getStringExtra("offer_website"));
    appendParam(localJSONObject, localStringBuilder, "oatc", paramIntent.getStringExtra("offer_terms"));
    appendParam(localJSONObject, localStringBuilder, "oap", paramIntent.getStringExtra("offer_price"));
    appendParam(localJSONObject, localStringBuilder, "oaop", paramIntent.getStringExtra("offer_original_price"));
    appendParam(localJSONObject, localStringBuilder, "oapd", paramIntent.getStringExtra("offer_percent_discounted"));
    // Highlights are sent as a count under oahc, then as numbered keys oaoh0, oaoh1 and so on; two
    // highlights give ;oahc=2;oaoh0=...;oaoh1=.... An empty highlight is skipped but is still
    // counted.
    String[] arrayOfString = paramIntent.getStringArrayExtra("offer_highlights");
    if ((arrayOfString != null) && (arrayOfString.length > 0))
    {
      appendParam(localJSONObject, localStringBuilder, "oahc", Integer.toString(arrayOfString.length));
      for (int i = 0; i < arrayOfString.length; i++)
        appendParam(localJSONObject, localStringBuilder, "oaoh" + i, arrayOfString[i]);
    }
    if (paramBoolean)
      return localJSONObject.toString();
    return localStringBuilder.toString();
  }

  public static String buildPageUrl(Intent paramIntent, String paramString)
  {
    String str = paramIntent.getStringExtra("page_name");
    StringBuilder localStringBuilder = new StringBuilder();
    // The page name is appended without encoding; a missing extra appends the text null through
    // StringBuilder.
    localStringBuilder.append(paramString).append('#').append(str);
    return localStringBuilder.toString();
  }

  public static String buildScanResultUrl(Intent paramIntent, String paramString)
  {
    String str = paramIntent.getStringExtra("SCAN_RESULT");
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(paramString).append("#offer");
    // Scan results always open the offer at namespace ICE and id 0, with the scanned text under
    // oaqrc and the offer type loy.
    localStringBuilder.append("/").append(Uri.encode("ICE"));
    localStringBuilder.append("/").append(Uri.encode("0"));
    // A missing SCAN_RESULT drops oaqrc, but oaot=loy is still added.
    appendParam(null, localStringBuilder, "oaqrc", str);
    appendParam(null, localStringBuilder, "oaot", "loy");
    return localStringBuilder.toString();
  }

  public static String encodeParam(String paramString1, String paramString2)
  {
    return buildParam(paramString1, paramString2, ";", "=");
  }

  /**
   * Returns separator + encoded key + joiner + encoded value, or "" when the key or value is null.
   * For example, ("mhlv", "1", "?", "=") gives ?mhlv=1, and a space in a value becomes %20.
   */
  public static String buildParam(String paramString1, String paramString2, String paramString3, String paramString4)
  {
    if ((paramString1 == null) || (paramString2 == null))
      return "";
    return paramString3 + Uri.encode(JavascriptInvoker.nullToEmpty(paramString1)) + paramString4 + Uri.encode(JavascriptInvoker.nullToEmpty(paramString2));
  }
}
