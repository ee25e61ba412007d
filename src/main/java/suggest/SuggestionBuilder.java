/*
 * Fluent builder for Suggestion: each setter stores one value and returns this builder,
 * addProtoBuf appends to a growing list, and build passes everything to the Suggestion
 * constructor. Unset numeric fields default to 0 and unset references to null.
 */
package suggest;

import com.google.common.collect.Lists;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import geo.GeoPoint;

import java.util.List;

/**
 * Builder for {@link Suggestion}s.
 */
public class SuggestionBuilder {
  private String query;
  private String description;
  private String detail;
  private int type;
  private int providerId;
  private int ranking;
  private String action;
  private GeoPoint location;
  private int recordType;
  private String extraData;
  private List protoBufs;
  private ProtoBuf proto;
  
  public SuggestionBuilder() {
    // Starts empty, so build without any addProtoBuf call yields an empty array rather than null.
    protoBufs = Lists.newArrayList();
  }

  public SuggestionBuilder setQuery(String query) {
    this.query = query;
    return this;
  }

  public SuggestionBuilder setDescription(String description) {
    this.description = description;
    return this;
  }

  public SuggestionBuilder setDetail(String detail) {
    this.detail = detail;
    return this;
  }

  public SuggestionBuilder setType(int type) {
    this.type = type;
    return this;
  }

  public SuggestionBuilder setProviderId(int providerId) {
    this.providerId = providerId;
    return this;
  }

  public SuggestionBuilder setRanking(int ranking) {
    this.ranking = ranking;
    return this;
  }

  public SuggestionBuilder setAction(String action) {
    this.action = action;
    return this;
  }

  public SuggestionBuilder setLocation(GeoPoint location) {
    this.location = location;
    return this;
  }

  public SuggestionBuilder setRecordType(int recordType) {
    this.recordType = recordType;
    return this;
  }
  
  public SuggestionBuilder setExtraData(String extraData) {
    this.extraData = extraData;
    return this;
  }

  public SuggestionBuilder addProtoBuf(ProtoBuf protoBuf) {
    this.protoBufs.add(protoBuf);
    return this;
  }
  public SuggestionBuilder setProto(ProtoBuf proto) {
    this.proto = proto;
    return this;
  }
  
  public Suggestion build() {
    // build can be called more than once; each call copies the list into a new array, so protobufs
    // added afterwards do not appear in suggestions already built. Null query and detail become
    // empty strings in the constructor, not here.
    return new Suggestion(
        this.query,
        this.description,
        this.detail,
        this.type,
        this.providerId,
        this.ranking,
        this.action,
        this.location,
        this.recordType,
        this.extraData,
        (ProtoBuf[])this.protoBufs.toArray(new ProtoBuf[0]),
        this.proto);
  }
  
}
