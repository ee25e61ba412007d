/*
 * Value object for a search suggestion, made either locally from a query alone or from server data
 * with a separate title and rank. Remote suggestions convert to and from a protocol buffer.
 * bindSuggestion shows one in a view tagged with both query and suggestion. buildUrlQuery joins
 * key=value fields about it and its owner.
 */
package app.placepage;

import android.view.View;
import android.widget.TextView;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.SearchProtoDescriptor;
import log.UserEventReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * A search suggestion, either local or returned by the server.
 *
 */
public class SearchSuggestion {
  private final String query;
  private final String title;
  private final int rank;

  private final boolean local;
  private final SuggestionOwner owner;

  public SearchSuggestion(String query, String title, int rank, SuggestionOwner owner) {
    this.query = query;
    this.title = title;
    this.rank = rank;
    local = false;
    this.owner = owner;
  }

  /**
   * Local suggestions use the query as their title and a fixed rank of 1.
   */
  public SearchSuggestion(String query, SuggestionOwner owner) {
    this.query = query;
    title = query;
    rank = 1;
    local = true;
    this.owner = owner;
  }

  public static SearchSuggestion fromProto(ProtoBuf proto, SuggestionOwner owner) {
    return new SearchSuggestion(proto.getString(1), proto.getString(2),
        proto.getInt(3), owner);
  }

  /**
   * Local suggestions have no proto form and return null; otherwise field 3 (rank) is written and
   * field 1 (query) only when non-null.
   */
  public ProtoBuf toProto() {
    if (local) {
      return null;
    } else {
      ProtoBuf proto = new ProtoBuf(SearchProtoDescriptor.primaryType);
      proto.setInt(3, rank);
      if (query != null) {
        proto.setString(1, query);
      }
      return proto;
    }
  }

  public static void bindSuggestion(View view, SearchSuggestion suggestion,
      View.OnClickListener listener) {
    // A null suggestion leaves the view untouched, including its visibility.
    if (suggestion == null) {
      return;
    }

    view.setVisibility(View.VISIBLE);
    view.setTag(suggestion.getQuery());
    view.setTag(1380271693, suggestion);
    view.setOnClickListener(listener);

    TextView text = (TextView) view.findViewById(2131755855);
    text.setText(suggestion.getTitle());
  }

  public String getQuery() {
    return query;
  }

  public String getTitle() {
    return title;
  }

  private String getTypeCode() {
    return local ? "cf" : "t";
  }

  /**
   * Returns null without an owner. For example, a local suggestion for pizza whose owner has ui id
   * 5, index -1 and no user param yields fields q=pizza, s=cf and ui=5.
   */
  public String buildUrlQuery() {
    if (owner == null) {
      return null;
    }

    List fields = new ArrayList();
    fields.add("q=" + getQuery());
    fields.add("s=" + getTypeCode());
    fields.add("ui=" + owner.getUiId());
    if (owner.getIndex() >= 0) {
      fields.add("i=" + owner.getIndex());
    }
    if (owner.getUserParam() != null) {
      fields.add("u=" + owner.getUserParam());
    }

    return UserEventReporter.joinFields((String[]) fields.toArray(new String[fields.size()]));
  }

  public boolean isLocal() {
    return local;
  }

  public boolean isRemote() {
    return !local;
  }
}
