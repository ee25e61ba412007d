/*
 * Suggestion record whose fields are all set once in the constructor, normally through
 * SuggestionBuilder. equals and hashCode use type, provider, ranking, query, description, detail
 * and action. matchesSuggestion is a looser, case- and whitespace-insensitive check on query and
 * description, used for deduplication in SuggestionList.addRanked. toProtoBuf and toIndexedKey
 * turn a record into an outgoing message and a string key.
 */
package suggest;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.SuggestMessageTypes;
import geo.GeoPoint;
import util.StringUtil;

/**
 * A record for a Suggestion.
 */
public class Suggestion  {
  private final String query;
  private final String description;
  private final String detail;
  private final int type;
  private final int providerId;
  private final int ranking;
  private final String action;
  private final GeoPoint location;
  private final int recordType;
  private final String extraData;
  private final ProtoBuf[] protoBufs;
  private final ProtoBuf proto;
  
  Suggestion(String query,
      String description, 
      String detail,
      int type,
      int providerId,
      int recency,
      String action,
      GeoPoint location,
      int recordType,
      String extraData,
      ProtoBuf[] protoBufs,
      ProtoBuf proto) {
    this.query = (query == null) ? "": query;
    // When StringUtil.isEmpty reports the description empty, the query argument is used as passed,
    // so a null query here leaves description null rather than empty.
    this.description = (StringUtil.isEmpty(description)) ? query: description;
    this.detail = (detail == null) ? "" : detail;
    this.type = type;
    this.providerId = providerId;
    // The recency argument becomes the ranking; SuggestionList.addRanked inserts before the first
    // entry with a higher ranking, so lower values sort earlier.
    this.ranking = recency;
    this.action = action;
    this.location = location;
    this.recordType = recordType;
    this.extraData = extraData;
    this.protoBufs = protoBufs;
    this.proto = proto;
  }
  
  public int getProviderId() {
    return providerId;
  }
  
  public String getQuery() {
    return query;
  }
  
  public String getDescription() {
    return description;
  }
  
  public String getDetail() {
    return detail;
  }
  
  /**
   * Get a value representing the type of result.
   */
  public int getType() {
    return type;
  }
  
  public int getRanking() {
    return ranking;
  }
  
  public String getAction() {
    return action;
  }
  
  public GeoPoint getLocation() {
    return location;
  }
  
  
  /**
   * @return a type code, as passed in the pb 
   */
  public String getTypeCode() {
    // Types 0 to 6 each map to one letter; type 0 and any unlisted value share "d".
    switch(type) {
      case 2:
        return "c";
      case 3:
        return "h";
      case 4:
        return "r";
      case 5:
        return "v";
      case 6:
        return "p";
      case 0:
        return "d";
      case 1:
        return "f";
      default:
        return "d";
    }
  }
  
  /**
   * @return a image id for the suggestion.
   */
  public String getIconId() {
    // This starting id survives only for types 5 and 7; every other type, including unlisted ones,
    // gets an id from a case below.
    int iconId = 2130838479; // default
    switch(type) {
      case 1:
        iconId = 2130838477;
        break;
        
      case 3:
      case 6:
        iconId = 2130838477;
        break;
        
      case 4:
        iconId = 2130838476;
        break;
        
      case 5:
      case 7:
        {
          // Keep the default icon
          break;
        }
        
      case 2:
      case 0:
      default:
        iconId = 2130838475;
        break;
    }
    return Integer.toString(iconId);
  }
  
  public String getExtraData() {
    return extraData;
  }

  @Override
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("query:");
    buf.append(query);
    buf.append(" description:");
    buf.append(description);
    buf.append(" type:");
    buf.append(type);
    buf.append(" providerId:");
    buf.append(providerId);
    buf.append(" ranking:");
    buf.append(ranking);
    return buf.toString();
  }
  
  @Override
  public boolean equals(Object object) {
    if (!(object instanceof Suggestion)) {
      return false;
    }
    Suggestion other = (Suggestion) object;
    // Location, record type, extra data and the protobufs take no part in equality.
    return type == other.getType() && 
        providerId == other.getProviderId() &&
        ranking == other.getRanking() &&

        StringUtil.equal(query, other.getQuery()) &&
        StringUtil.equal(description, other.getDescription()) &&
        StringUtil.equal(detail, other.getDetail()) &&
        
        StringUtil.equal(action, other.getAction());
      
  }

  @Override
  public int hashCode() {
    // Hashes the same seven fields that equals compares, so a change to one method needs the same
    // change to the other.
    int h = type;
    h = 31 * h + providerId;
    h = 31 * h + ranking;
    h = 31 * h + (query == null ? 0 : query.hashCode());
    h = 31 * h + (description == null ? 0 : description.hashCode());
    h = 31 * h + (detail == null ? 0 : detail.hashCode());
    h = 31 * h + (action == null ? 0 : action.hashCode());
    return h;
  }

  /**
   * A null on either side counts as a match. Otherwise the texts are compared trimmed and ignoring
   * case, so " Pizza" matches "pizza ".
   */
  private boolean isSameText(String first, String second) {
    if (first != null && second != null) {
      return first.trim().equalsIgnoreCase(second.trim());
    }
    return true;
  }
  

  public boolean matchesSuggestion(Suggestion otherSuggestion) {
    return 
      isSameText(getQuery(), otherSuggestion.getQuery())
      && isSameText(getDescription(), otherSuggestion.getDescription());
  }
  
  /**
   * Builds a key from the action, the location and an optional index.
   *
   * @param index an index, used to preserve relative ordering. If -1, the indexInList part is dropped.
   * @return a string that associates the suggestion with its action and location. 
   */
  public String toIndexedKey(int index) {
    // With action "nav", no location and index 3, the key is "nav;;indexInList=3"; with index -1
    // it is "nav;;". Missing parts leave empty slots, so both separators are always present.
    StringBuilder key = new StringBuilder();
    if (getAction() != null) {
      key.append(getAction());
    }
    key.append(";");
    if (getLocation() != null) {
      key.append(getLocation().toString());
    }
    key.append(";");
    if (index != -1) {
      key.append(indexInListPrefix);
      key.append(index);
    }
    return key.toString();
  }

  public static String indexInListPrefix = "indexInList=";
  
  public ProtoBuf toProtoBuf() {
    ProtoBuf e = new ProtoBuf(SuggestMessageTypes.SUGGESTION);
  
    // Record type
    e.setInt(1, recordType);
    
    // Each of the three fields is copied only when present, and each goes to a different field
    // number in the new message; a null proto yields a message holding just the record type.
    if (proto != null) {
      if (proto.has(14)) {
        e.setInt(4, proto.getInt(14));
      }
      
      if (proto.has(13)) {
       // Scales by 10000 and truncates toward zero: 0.12345 becomes 1234 and -0.12345 becomes
       // -1234.
       int codePoint = (int)(proto.getDouble(13)*10000);
        e.setInt(5, codePoint);
      }
      
      if (proto.has(12)) {
        e.setInt(3, proto.getInt(12));
      } 
    }
    return e;
    
  }

  public ProtoBuf[] getProtoBufs() {
    return protoBufs;
  }
}
