/*
 * Holds one suggestion request: query text, restrict type, the set of provider ids to consult, and
 * an input index where -1 means none. toArgs and fromArgs convert to and from a string array with
 * the query at 0, the restrict type at 2 and the input index at 3; slot 1 is written as null and
 * ignored when read. fromArgs rebuilds through SuggestRequestBuilder, so provider ids are
 * recomputed rather than carried over.
 */
package suggest;

import java.util.Set;

/**
 * A simple class that holds the information about the request arguments.
 */
public class SuggestRequest {
  private final String query;
  private final int restrictType;
  private final Set providerIds;
  private final int inputIndex;

  /**
   * Gets the default set of suggest provider IDs.
   *
   * @return the default set of suggest provider IDs.
   */
  static Set getDefaultProviderIds() {
    // Requires SuggestManager.setSources to have run, since getInstance returns null before that.
    return SuggestManager.getInstance().getProviderIds();
  }
  
  SuggestRequest(String query,
      int restrictType,
      Set providerIds,
      int inputIndex) {
    this.query = query;
    this.restrictType = restrictType;
    this.providerIds = providerIds;
    this.inputIndex = inputIndex;
  }

  public String getQuery() {
    return query;
  }

  public int getRestrictType() {
    return restrictType;
  }

  public Set getProviderIds() {
    return providerIds;
  }

  public int getInputIndex() {
    return inputIndex;
  }
  
  public boolean hasInputIndex() {
    return inputIndex != -1;
  }

  public String[] toArgs() {
    return new String[] { 
      query,
      null,
      Integer.toString(restrictType),
      Integer.toString(inputIndex)
    };
  }

  public static SuggestRequest fromArgs(String[] args) {
    SuggestRequestBuilder builder = new SuggestRequestBuilder();

    // Missing slots keep the builder defaults, so {"pizza"} gives restrict type 0, input index -1
    // and all registered providers.
    if (args.length == 0) {
      throw new IllegalArgumentException("At least one argument (= query) is required");
    }
    builder.setQuery(args[0]);
    
    try {
      if (args.length > 2) {
        builder.setRestrictType(Integer.parseInt(args[2]));
      }
      if (args.length > 3) {
        builder.setInputIndex(Integer.parseInt(args[3]));
      }
    } catch (NumberFormatException ex) {
      // The same message is used when the input index fails to parse.
      throw new IllegalArgumentException("Cannot parse feature type restrict", ex);
    }

    return builder.build();
  }
}
