/*
 * Builds a SuggestRequest with defaults of an empty query, restrict type 0 and input index -1. A
 * nonzero restrict type narrows the providers to id 1 alone, while 0 takes every id registered at
 * build time.
 */
package suggest;

import com.google.common.collect.Sets;

import java.util.Set;

public class SuggestRequestBuilder {
  private String query = "";
  private int restrictType = 0;
  private int inputIndex = -1;

  public SuggestRequestBuilder setQuery(String query) {
    this.query = query;
    return this;
  }
  
  public SuggestRequestBuilder setRestrictType(int featureType) {
    this.restrictType = featureType;
    return this;
  }
  
  public SuggestRequestBuilder setInputIndex(int inputIndex) {
    this.inputIndex = inputIndex;
    return this;
  }

  
  public SuggestRequest build() {
    // The provider set is taken when build runs, so providers registered later are not included.
    Set resProviderIds = restrictType != 0
        ? Sets.newHashSet(new Integer[] { Integer.valueOf(1) })
            : SuggestRequest.getDefaultProviderIds();

    return new SuggestRequest(query, restrictType, resProviderIds, inputIndex);
  }
}
