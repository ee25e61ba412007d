/*
 * Builds one remote suggestion request for an owning SearchQueryProvider and turns the server
 * reply into a SuggestionList. writeTo serializes the query, the optional context proto, the
 * optional location and the owner's concurrency into a size-prefixed request proto. readFrom
 * stores the parsed reply. onComplete then applies any mode in the reply to AuthSession and stops
 * the timer. If this request is still in the owner's queue and not cancelled, it removes and stops
 * every request queued ahead of it, and delivers results only when the owner is ready.
 */
package suggest;

import app.login.AuthSession;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.RemoteSuggestProtos;
import geo.GeoPoint;
import geo.PointCodec;
import log.TimingStats;
import protocol.ProtocolRequest;
import util.StringUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Request for getting remote suggestions.
 */
class RemoteSuggestRequest extends ProtocolRequest {

  private final String query;
  private final ProtoBuf contextBuf;
  private final GeoPoint searchParams;
  private final int inputIndex;
  private final TimingStats stat;
  /**
   * Stays null until readFrom runs, so buildSuggestions and onComplete rely on readFrom having
   * completed first.
   */
  private ProtoBuf response;
  /**
   * Shared with the owner: its queue, concurrency, ready flag and request field are all read here,
   * and onComplete locks on the owner while pruning the queue.
   */
  final SearchQueryProvider owner;

  /**
   * Creates a request for getting remote suggestions.
   */
  public RemoteSuggestRequest(SearchQueryProvider owner, String query,
      ProtoBuf contextBuf, GeoPoint searchParams, int inputIndex) {
    this.owner = owner;
    this.query = query;
    this.contextBuf = contextBuf;
    this.searchParams = searchParams;
    this.inputIndex = inputIndex;
    String desc = "remoteSuggest [" + query + "]";

    // Timing starts when the request is created, so the measured time runs until onComplete
    // stops it. stop() resets it instead.
    stat = new TimingStats(desc, "rsd", 22);
    stat.start();
  }

  @Override
  public int getRequestType() {
    return 76;
  }

  @Override
  public boolean isCacheable() {
    return true;
  }

  public boolean isStreaming() {
    return false;
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    ProtoBuf request = new ProtoBuf(RemoteSuggestProtos.REQUEST);

    // Concurrency is read when the request is written, not when it is built, so a setConcurrency
    // call made after construction is still sent.
    request.setInt(5, owner.concurrency);

    // Only a nonzero index is written, so 0 is never sent and any other value, including -1, is.
    if (inputIndex != 0) {
      request.setInt(4, inputIndex);
    }

    if (contextBuf != null) {
      request.setProtoBuf(2, contextBuf);
    }

    if (searchParams != null) {
      request.setProtoBuf(3, PointCodec.writeLocation(searchParams));
    }

    request.setString(1, query);

    request.setBool(6, true);
    request.setBool(9, true);
    request.setBool(10, true);

    // The DataOutput passed in must also be an OutputStream (for example a DataOutputStream); any
    // other type throws ClassCastException here.
    request.outputWithSizeTo((OutputStream) out);
  }

  private int getCategory(int type) {
    return owner.concurrency;
  }

  @Override
  public void stop() {
    super.stop();
    stat.reset();
  }

  /**
   * Reads only the first entry of reply field 2 and makes one suggestion, with provider id 1, from
   * each of its repeated field-2 entries, in reply order. For example, five entries with one of
   * category 3 and owner.request null give a list to which limitTo(3) is applied.
   */
  private SuggestionList buildSuggestions() {
    // The list is named from the reply's field 1, not from the local query.
    SuggestionList res = new SuggestionList(response.getString(1));

    boolean useTransientResult = false;

    // A reply without field 2 yields an empty list that still carries the name.
    if (response.getCount(2) != 0) {
      ProtoBuf suggestions = response.getProtoBuf(2, 0);
      for (int i = 0; i < suggestions.getCount(2); i++) {
        ProtoBuf suggestionsSet = suggestions.getProtoBuf(2, i);
        int category = suggestionsSet.getInt(3);
        SuggestionBuilder builder = new SuggestionBuilder()
                                                        .setQuery(suggestionsSet.getString(1))
                                                        .setType(category)
                                                        .setProviderId(1)
                                                        .setRanking(getCategory(category))
                                                        .setRecordType(owner.selectConcurrency(category))
                                                        .setProto(suggestionsSet);
        // The same string serves as both description and action.
        if (suggestionsSet.has(2)) {
          String action = suggestionsSet.getString(2);
          builder.setDescription(action).setAction(action);
        }

        if (suggestionsSet.has(15)) {
          builder.setDetail(suggestionsSet.getString(15));
        }

        if (suggestionsSet.has(7)) {
          builder.setLocation(PointCodec.readE6Point(suggestionsSet.getProtoBuf(7)));
        }

        for (int j = 0; j < suggestionsSet.getCount(11); j++) {
          builder.addProtoBuf(suggestionsSet.getProtoBuf(11, j));
        }

        res.addSuggestion(builder.build());

        // This only sets a flag; it is acted on once, after the loop, for the whole list.
        if (category == 3) {
          useTransientResult = true;
        }
      }

      if (useTransientResult) {
        if (owner.request != null) {
          res.addRanked(owner.request);
        } else {
          res.limitTo(3);
        }
      }
    }

    return res;
  }

  @Override
  public void onComplete() {
    if (response.has(3)) {
      ProtoBuf appContext = response.getProtoBuf(3);

      // When the app context lacks field 1, -1 is passed to setMode.
      int mode = ProtoBufUtil.getInt(appContext, 1, -1);
      AuthSession authSession = AuthSession.getInstance();
      authSession.setMode(mode);
    }
    stat.stop();

    // The timer was already stopped above, so stale or cancelled replies are still timed before
    // being dropped here.
    if (!owner.queue.contains(this) || isCancelled()) {
      return;
    }

    // Clear everything up to this guy
    synchronized (owner) {
      // The queue is in send order, so every entry before this one is older and gets stopped; the
      // loop ends as soon as this request itself is removed.
      while (owner.queue.size() > 0) {
        RemoteSuggestRequest other = (RemoteSuggestRequest) owner.queue
            .removeFirst();
        if (other == this) {
          break;
        }
        other.stop();
      }
    }

    // The queue has already been pruned even when the owner is not ready to receive results.
    if (!owner.ready) {
      return;
    }

    SuggestionList res = buildSuggestions();
    // resetStaleProviders is skipped for blank queries.
    if (!StringUtil.isBlank(query)) {
      SuggestManager.getInstance().resetStaleProviders();
    }
    owner.deliver(res, true);
  }

  @Override
  public boolean readFrom(DataInput input) throws IOException {
    // The whole response is parsed here, before onComplete reads it.
    response = ProtoBufUtil.readProtoBuf(RemoteSuggestProtos.RESPONSE, input);
    return true;
  }

}
