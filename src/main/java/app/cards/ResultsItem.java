package app.cards;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.layer.LayerFlags;
import com.google.android.apps.mapt.R;
import com.google.googlenav.PhotoResult;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.FallbackFontSelector;
import com.google.googlenav.ui.FontKey;
import com.google.googlenav.ui.TextFormatter;
import image.BitmapSource;

import java.util.List;

/**
 * A card of result entries, such as reviews, suggestions or links of a place: a header, one row
 * per entry with its texts and the images of its results, then the link pairs. Until the card is
 * expanded only the first three rows show.
 */
public class ResultsItem implements CardItem {
  /**
   * Field of an entry that holds its reviews summary; entries with one are simple entries. Fields
   * of a link pair: 1 caption, 2 address. The code names no tags for these, so the numbers are this
   * build's own choice.
   */
  private static final int REVIEWS_SUMMARY = 18;
  private static final int PAIR_CAPTION = 1;
  private static final int PAIR_URL = 2;

  /** Web-link action, with the address as its argument. */
  private static final int ACTION_OPEN_URL = 5;

  private final PlaceDetailModel model;
  private final List labels;
  private final List groups;
  private final FallbackFontSelector fontSelector;
  private final LayerFlags flags;
  private final int baseId;
  private final boolean useTemplate;
  private final boolean showContent;
  private ResultsHolder boundHolder;
  private EventHandler boundHandler;

  /**
   * @param labels per entry, the keys of its results' images
   * @param groups per entry, its results (PhotoResult[])
   * @param flags the place's card state; expanded while it is paused, null for collapsed
   */
  public ResultsItem(ProtoBuf primaryProto, ProtoBuf secondaryProto, List labels, List groups,
      FallbackFontSelector fontSelector, LayerFlags flags, int baseId, boolean useTemplate,
      boolean showContent) {
    this.model = new PlaceDetailModel(!showContent, primaryProto, secondaryProto);
    this.labels = labels;
    this.groups = groups;
    this.fontSelector = fontSelector;
    this.flags = flags;
    this.baseId = baseId;
    this.useTemplate = useTemplate;
    this.showContent = showContent;
  }

  public ResultsItem(ProtoBuf primaryProto, ProtoBuf secondaryProto, List labels, List groups,
      FallbackFontSelector fontSelector, LayerFlags flags, int baseId, boolean useTemplate) {
    this(primaryProto, secondaryProto, labels, groups, fontSelector, flags, baseId, useTemplate,
        false);
  }

  /** True for an entry that carries a reviews summary. */
  public static boolean isSimpleType(ProtoBuf data) {
    return data != null && data.has(REVIEWS_SUMMARY);
  }

  /** The caption and address of a link pair; null when there is no pair or it lacks either. */
  public static Pair parsePair(ProtoBuf proto) {
    if (proto == null || !proto.has(PAIR_CAPTION) || !proto.has(PAIR_URL)) {
      return null;
    }
    return Pair.create(proto.getString(PAIR_CAPTION), proto.getString(PAIR_URL));
  }

  @Override
  public int getLayoutId() {
    return useTemplate ? R.layout.template_review_block : R.layout.pp_google_review_container;
  }

  @Override
  public boolean isCollapsible() {
    return false;
  }

  @Override
  public int getIndex() {
    return baseId;
  }

  @Override
  public ViewHolder createView(View view) {
    ResultsHolder holder = new ResultsHolder();
    holder.view = view;
    holder.header = (TextView) view.findViewById(R.id.header_title);
    holder.headerText = (TextView) view.findViewById(R.id.label);
    holder.container = (ViewGroup) view.findViewById(R.id.container);
    return holder;
  }

  @Override
  public void bindView(EventHandler handler, ViewHolder viewHolder) {
    ResultsHolder holder = (ResultsHolder) viewHolder;
    boundHolder = holder;
    boundHandler = handler;
    ViewUtils.setTextOrHide(holder.header, model.header);
    ViewUtils.setTextOrHide(holder.headerText, model.headerText);

    holder.container.removeAllViews();
    boolean expanded = flags != null && flags.isPaused();
    for (int i = 0; i < model.items.size(); i++) {
      View row = TextFormatter.inflate(R.layout.list_item_google_reviews_v2, holder.container,
          false);
      bindRow(row, model.items.get(i), i, handler);
      row.setVisibility(expanded || i < 3 ? View.VISIBLE : View.GONE);
      holder.container.addView(row);
    }
    for (int i = 0; i < model.pairs.size(); i++) {
      Pair pair = (Pair) model.pairs.get(i);
      TextView link = new TextView(holder.view.getContext());
      link.setText((CharSequence) pair.first);
      link.setOnClickListener(new ResultClickListener(handler, (String) pair.second));
      holder.container.addView(link);
    }
  }

  private void bindRow(View row, DetailItem item, int index, EventHandler handler) {
    String title = item.title;
    if (item.label != null) {
      title = title == null ? item.label : title + item.label;
    }
    ViewUtils.setTextOrHide((TextView) row.findViewById(R.id.title), title);
    ViewUtils.setTextOrHide((TextView) row.findViewById(R.id.subtitle), item.subtitle);
    ViewUtils.setTextOrHide((TextView) row.findViewById(R.id.details), item.detailsText);
    ViewUtils.setTextOrHide((TextView) row.findViewById(R.id.description),
        showContent ? item.altDescriptionText : item.descriptionText);
    CharSequence extra = item.reviewsText != null ? item.reviewsText
        : join(item.tagsText, item.categoriesText);
    ViewUtils.setTextOrHide((TextView) row.findViewById(R.id.detail), extra);

    // The entry's result images, each opening its result's address; one not loaded yet is left
    // out until the lookup refreshes the card.
    LinearLayout images = (LinearLayout) row.findViewById(R.id.list_card_item_container);
    images.removeAllViews();
    if (fontSelector != null && index < groups.size()) {
      PhotoResult[] results = (PhotoResult[]) groups.get(index);
      List keys = (List) labels.get(index);
      for (int j = 0; j < results.length; j++) {
        BitmapSource image = (BitmapSource) fontSelector.create((FontKey) keys.get(j));
        if (image != null) {
          ImageView view = new ImageView(row.getContext());
          view.setImageBitmap(image.getBitmap());
          view.setOnClickListener(new ResultClickListener(handler, results[j].url));
          images.addView(view);
        }
      }
    }
  }

  private static CharSequence join(CharSequence first, CharSequence second) {
    if (first == null || first.length() == 0) {
      return second;
    }
    if (second == null || second.length() == 0) {
      return first;
    }
    return TextFormatter.format(first).append('\n').append(second);
  }

  /**
   * Binds the card again, as when the images of its results have loaded; nothing happens before
   * the card is first bound.
   */
  public void refresh() {
    if (boundHolder != null) {
      bindView(boundHandler, boundHolder);
    }
  }

  /** The views of a results card. */
  static class ResultsHolder implements ViewHolder {
    View view;
    TextView header;
    TextView headerText;
    ViewGroup container;
  }

  /** Opens the address that a result or link pair points to. */
  static class ResultClickListener implements View.OnClickListener {
    private final EventHandler handler;
    private final String url;

    ResultClickListener(EventHandler handler, String url) {
      this.handler = handler;
      this.url = url;
    }

    @Override
    public void onClick(View view) {
      handler.handle(ACTION_OPEN_URL, -1, url);
    }
  }
}
