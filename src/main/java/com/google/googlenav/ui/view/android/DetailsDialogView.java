/*
 * Builds a details dialog from an ItemListPanel. createContentView inflates the layout, then runs
 * bindViews (title, header, icon, links), bindListItems (list adapter and click handling) and
 * bindContent (text, template, web page, footer, buttons) in that order. refreshContent refreshes
 * the adapter and reruns bindViews and bindContent with the list view as root. The text and web
 * containers are ViewStubs inflated on demand. When the web page must load first, the bottom
 * buttons are bound disabled, and DetailsPageClient's onPageFinished later calls enableButtons on
 * the same root view to switch them on.
 */
package com.google.googlenav.ui.view.android;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.Row;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.android.TemplateView;
import com.google.googlenav.ui.view.ItemListPanel;

import image.BitmapSource;

public class DetailsDialogView extends BaseLineActivity {
  /**
   * Helper tied to this dialog. Button binding, web view binding, header templates and click
   * listeners for text, template and link rows all go through it, and bindViews calls its prepare
   * step before the links are bound.
   */
  private final DetailsBinder cardBinder = new DetailsBinder(this);

  public DetailsDialogView(EventHandler eventHandler, ItemListPanel panel) {
    super(eventHandler, 2131689499, panel);
  }

  @Override
  protected void configureWindow() {
    // Before Ice Cream Sandwich the window gets an explicit background drawable. Later versions
    // keep the theme's background.
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      getWindow().setBackgroundDrawableResource(2130837919);
    }
  }

  @Override
  protected View createContentView() {
    // The layout is inflated with no parent. The whole tree is then passed to every bind step as
    // the root for view lookups.
    View mainView = getLayoutInflater().inflate(getLayoutId(), null);
    // bindViews runs before bindListItems because bindHeader may add a header view to the
    // ListView. setListAdapter then counts header views when it picks the checked position.
    bindViews(mainView, getDetails());
    bindListItems(mainView, getDetails());
    // bindContent runs last because bindButtons needs the flag from bindWebContent.
    bindContent(mainView, getDetails());

    return mainView;
  }

  @Override
  protected void configureWindowFeatures() {
    // Pre-ICS windows lose their title bar here, so bindTitle writes the title into the top_text
    // view instead of the window title.
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
  }

  @Override
  public boolean isFullScreen() {
    return false;
  }

  /**
   * prepare is called after title, header and icon are bound and before bindLinks creates click
   * listeners for the link rows.
   */
  protected void bindViews(View mainView, ItemListPanel panel) {
    bindTitle(mainView, panel);
    bindHeader(mainView, panel);
    bindIcon(mainView, panel);
    cardBinder.prepare();
    bindLinks(mainView, panel);
  }

  /**
   * bindText and bindTemplate may both need the text container. findScrollView inflates it once
   * and reuses it on the second call.
   */
  protected void bindContent(View mainView, ItemListPanel panel) {
    bindText(mainView, panel);
    bindTemplate(mainView, panel);
    boolean showWebContent = bindWebContent(mainView, panel);
    bindFooter(mainView, panel);
    bindButtons(mainView, panel, showWebContent);
  }

  private void bindTemplate(View mainView, ItemListPanel panel) {
    // A template is shown inside the scrollable text container, which is inflated on first use.
    if (panel.subtitleContent != null) {
      ScrollView scrollView = findScrollView(mainView);
      TemplateView template = (TemplateView)scrollView.findViewById(R.id.template_content);

      template.setTemplateContent(panel.subtitleContent);
      template.setVisibility(View.VISIBLE);

      template.setEnabled(true);
      template.setFocusable(true);

      template.setOnClickListener(
          cardBinder.createClickListener(panel.subtitleContent));
    } else {
      // This lookup starts at the root and does not inflate the stub, so when there is no template
      // content the stub stays uninflated.
      TemplateView template = (TemplateView)mainView.findViewById(R.id.template_content);

      // The template view only exists once the text container stub has been inflated.
      if (template != null) {
        template.setVisibility(View.GONE);
      }
    }
  }


  /**
   * First looks for an already inflated container. Only if none is found is the stub inflated and
   * made visible. A later call finds the container by the details_text_container id, which the
   * inflated view is expected to carry.
   */
  private ScrollView findScrollView(View mainView) {
    ScrollView scrollView = (ScrollView)mainView.findViewById(R.id.details_text_container);
    if (scrollView == null) {
      ViewStub stub = (ViewStub)mainView.findViewById(R.id.details_text_container_stub);
      scrollView = (ScrollView)stub.inflate();
      scrollView.setVisibility(View.VISIBLE);
    }
    return scrollView;
  }

  private void bindButtons(View mainView, ItemListPanel panel, boolean showWebContent) {
    View divider = mainView.findViewById(R.id.bottom_button_divider);
    View buttonBarView = mainView.findViewById(R.id.bottom_buttons);

    // With a left action the divider is hidden and the button bar shown. Without one the bar is
    // hidden and the divider shown instead.
    if (panel.leftAction != null) {
      if (divider != null) {
        divider.setVisibility(View.GONE);
      }
      if (buttonBarView != null) {
        LinearLayout buttonBar = (LinearLayout)buttonBarView;

        // The bar gets a drawable background only when the config reports no native highlight.
        if (!AppConfig.getInstance().hasNativeHighlight()) {
          buttonBar.setBackgroundResource(2130838301);
        }

        // For one button the bar centers its content and caps the total child weight at 2. The
        // first button is also switched to wrap its content below.
        if (panel.leftAction.buttonCount == 1) {
          // Center the single button.
          buttonBar.setGravity(Gravity.CENTER);
          ((LinearLayout.LayoutParams)buttonBar.getLayoutParams()).gravity = Gravity.CENTER;
          buttonBar.setWeightSum(2);
        }

        Button first = (Button)buttonBar.findViewById(R.id.bottom_button1);
        // leftAction.buttons needs at least three entries. A false showWebContent leaves the buttons
        // for enableButtons to switch on.
        cardBinder.bindButton(first, panel.leftAction.buttons[0], showWebContent);
        if (panel.leftAction.buttonCount == 1) {
          first.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // The second and third slots are bound whatever buttonCount is, so buttons[1] and
        // buttons[2] are always read.
        cardBinder.bindButton((Button)buttonBar.findViewById(R.id.bottom_button2),
            panel.leftAction.buttons[1], showWebContent);
        cardBinder.bindButton((Button)buttonBar.findViewById(R.id.bottom_button3),
            panel.leftAction.buttons[2], showWebContent);

        buttonBar.setVisibility(View.VISIBLE);
      }
    } else {
      if (buttonBarView != null) {
        buttonBarView.setVisibility(View.GONE);
      }
      if (divider != null) {
        divider.setVisibility(View.VISIBLE);
      }
    }
  }

  private void bindFooter(View mainView, ItemListPanel panel) {
    // The footer is shown only for a panel with a header and exactly one item. Nothing here hides
    // it again, so it stays visible across refreshes.
    if (panel.showHeader && panel.getItemCount() == 1) {
      View footer = mainView.findViewById(R.id.details_empty_footer);
      if (footer != null) {
        footer.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Returns true unless extra content is present and asks to wait for its page load. The returned
   * flag is passed straight to bindButtons.
   */
  private boolean bindWebContent(View mainView, ItemListPanel panel) {
    boolean showWebContent = true;
    if (panel.extraContent != null) {
      ViewStub stub = (ViewStub)mainView.findViewById(R.id.webview_container_stub);

      ViewGroup containingView = (ViewGroup)stub.inflate();
      // The page client keeps the root view so that onPageFinished can call enableButtons on it,
      // and keeps the container so it can take focus when the panel has no items.
      cardBinder.bindWebView(containingView, panel.extraContent, new DetailsPageClient(
          this, mainView, panel, containingView));

      // The container height is set before it is made visible; see setHeightForOrientation for the
      // values.
      setHeightForOrientation(containingView, panel.showHeader);

      containingView.setVisibility(View.VISIBLE);

      if (panel.extraContent.waitForLoad) {
        // The buttons stay disabled until the page has finished loading.
        showWebContent = false;
      }
    }
    return showWebContent;
  }

  private void bindText(View mainView, ItemListPanel panel) {
    // Text is shown only for non-null titleContent, using the same lazily inflated container as
    // the template.
    if (panel.titleContent != null) {
      ScrollView scrollView = findScrollView(mainView);
      TextView text = (TextView)scrollView.findViewById(R.id.details_text_content);

      if (panel.highlighted) {
        // Disable linkify when highlighted.
        text.setAutoLinkMask(0);
      }
      // The row's items are run through TextFormatter. A click on the text is routed through
      // cardBinder with the same row.
      text.setText(TextFormatter.format(panel.titleContent.items));
      text.setOnClickListener(cardBinder.createClickListener(panel.titleContent));
      text.setVisibility(View.VISIBLE);
    }
  }

  /**
   * rightAction.buttons needs at least four entries. The container is shown only if one of them is
   * non-null. Null rows are hidden one by one in bindItemDetails.
   */
  private void bindLinks(View mainView, ItemListPanel panel) {
    // Each of the four slots, link_details_1 to link_details_4, takes rightAction.buttons at the
    // same index. If all four entries are null, the container's visibility is left untouched.
    if (panel.rightAction != null) {
      ViewGroup linksParent = (ViewGroup)mainView.findViewById(R.id.details_link_container);
      if (linksParent != null) {
        if (panel.rightAction.buttons[0] != null ||
            panel.rightAction.buttons[1] != null ||
            panel.rightAction.buttons[2] != null ||
            panel.rightAction.buttons[3] != null) {
          bindItemDetails(linksParent.findViewById(R.id.link_details_1),
              panel.rightAction.buttons[0]);
          bindItemDetails(linksParent.findViewById(R.id.link_details_2),
              panel.rightAction.buttons[1]);
          bindItemDetails(linksParent.findViewById(R.id.link_details_3),
              panel.rightAction.buttons[2]);
          bindItemDetails(linksParent.findViewById(R.id.link_details_4),
              panel.rightAction.buttons[3]);
          linksParent.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  /**
   * layoutMode 0 hides the icon but keeps its space, 1 removes it from layout, and 3 and 4 show
   * two different drawables. Any other value depends on the expanded-layout setting: no icon when
   * expanded, a default drawable otherwise.
   */
  private void bindIcon(View mainView, ItemListPanel panel) {
    ImageView icon = (ImageView)mainView.findViewById(R.id.details_icon);
    if (icon != null) {
      switch (panel.layoutMode) {
        case 0:
          icon.setVisibility(View.INVISIBLE);
          break;
        case 1:
          icon.setVisibility(View.GONE);
          break;
        case 3:
          icon.setVisibility(View.VISIBLE);
          icon.setImageResource(2130838049);
          break;
        case 4:
          icon.setVisibility(View.VISIBLE);
          icon.setImageResource(2130838047);
          break;
        default:
          if (AppConfig.getInstance().isExpandedLayout()) {
            icon.setVisibility(View.GONE);
          } else {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(2130838028);
          }
      }
    }
  }

  /**
   * Mirrors configureWindowFeatures. On ICS and later the formatted text becomes the window title;
   * on earlier versions it goes into top_text, which may wrap when the layout is expanded.
   */
  private void bindTitle(View mainView, ItemListPanel panel) {
    if (panel.text != null) {
      if (AndroidVersions.isIceCreamSandwichOrLater()) {
        getWindow().setTitle(TextFormatter.format((CharSequence)panel.text));
      } else {
        TextView top = (TextView)mainView.findViewById(R.id.top_text);
        if (top != null) {
          if (AppConfig.getInstance().isExpandedLayout()) {
            // Allow the title to wrap onto several lines instead of ellipsizing it.
            top.setSingleLine(false);
            top.setEllipsize(null);
          }
          top.setText(TextFormatter.format((CharSequence)panel.text));
          top.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  private void bindHeader(View mainView, ItemListPanel panel) {
    // With an owner, the header comes from its rows. Panel type 16 adds a separate header view to
    // the list; other types fill the list_header and list_subheader views already in the layout.
    // Without an owner, ICS and later hide the compat header.
    if (panel != null && panel.owner != null) {
      if (panel.type == 16) {
        addTemplateHeader(mainView, panel,
            2130968748);
      } else {
        TemplateView listHeader = (TemplateView)mainView.findViewById(R.id.list_header);
        listHeader.setTemplateContent(
            panel.owner.primaryRow);
        TemplateView listSubheader = (TemplateView)mainView.findViewById(R.id.list_subheader);
        listSubheader.setTemplateContent(
            panel.owner.secondaryRow);
      }
    } else if (AndroidVersions.isIceCreamSandwichOrLater()) {
      View newHeader = mainView.findViewById(R.id.details_header_compat);
      if (newHeader != null) {
        newHeader.setVisibility(View.GONE);
      }
    }
  }

  /**
   * The header is inflated with no parent and its three template views are bound from the owner.
   * It is then added as a selectable list header whose data is owner.primaryRow, so a click on it
   * hands that row to DetailsItemClickListener.
   */
  private void addTemplateHeader(View mainView, ItemListPanel dvWithHeader,
      int headerResourceId) {
    LinearLayout header = (LinearLayout)getLayoutInflater().inflate(headerResourceId,
        null);

    cardBinder.bindHeaderTemplates(
        dvWithHeader.owner,
        (TemplateView)header.findViewById(R.id.list_header),
        (TemplateView)header.findViewById(R.id.list_subheader),
        (TemplateView)header.findViewById(R.id.list_header_right));

    ((ListView)mainView.findViewById(R.id.list)).addHeaderView(header, dvWithHeader.owner.primaryRow, true);
  }

  /**
   * createContentView inflates whatever this returns, so subclasses can swap in another layout.
   */
  protected int getLayoutId() {
    return 2130969018;
  }

  @Override
  protected void refreshContent() {
    // refreshContent does not repeat bindListItems. The existing list is refreshed through
    // refreshAdapter, and bindings are rerun with the ListView as the lookup root.
    View view = findViewById(R.id.list);
    refreshAdapter(view);

    ItemListPanel details = getDetails();
    if (details != null) {
      bindViews(view, details);
      bindContent(view, details);
    }
  }

  @Override
  protected void refreshAdapter(View view) {
    ListView list = (ListView)view;
    ItemListPanel currentDetails = getDetails();
    // Headers occupy the first list positions. For example, scrollOffset 2 with one header checks
    // position 3.
    if (currentDetails.selectable) {
      list.setItemChecked(currentDetails.scrollOffset + list.getHeaderViewsCount(), true);
    }
    super.refreshAdapter(view);
  }

  /**
   * The factory is overridable so subclasses can supply their own item click handling.
   */
  protected AdapterView.OnItemClickListener createItemClickListener() {
    return new DetailsItemClickListener(this);
  }

  protected void bindListItems(View mainView, ItemListPanel panel) {
    ListView list = (ListView)mainView.findViewById(R.id.list);
    setListAdapter(list, panel);
    list.setOnItemClickListener(createItemClickListener());
    list.setDivider(getContext().getResources().getDrawable(2130837913));
    list.setSelection(0);
  }

  protected void setListAdapter(ListView list, ItemListPanel panel) {
    // Selectable panels use single-choice mode with a checked adapter, and the row at scrollOffset
    // is pre-checked past the headers. Other panels use TemplateAdapter and let focusable children
    // inside rows take focus.
    if (panel.selectable) {
      list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
      list.setAdapter(new TransitCheckedListAdapter(getContext(), panel, getListener()));
      list.setItemChecked(panel.scrollOffset + list.getHeaderViewsCount(), true);
    } else {
      TemplateAdapter.bind(getContext(), panel, getListener(), list);
      list.setItemsCanFocus(true);
    }
  }

  /**
   * A null row hides its slot. Icon sources are cast to BitmapSource.
   */
  private void bindItemDetails(View view, Row linkRow) {
    if (view != null) {
      if (linkRow == null) {
        view.setVisibility(View.GONE);
      } else {
        // Icons are set only when present, so an absent icon leaves the layout's image view as it
        // was. Each glyph must be a BitmapSource.
        if (linkRow.leadingIcon != null) {
          BitmapSource imageSource =
              (BitmapSource)linkRow.leadingIcon.glyph;
          Bitmap icon = imageSource.getBitmap();

          ImageView leadingIconView = (ImageView)view.findViewById(R.id.detail_leading_icon);
          leadingIconView.setImageBitmap(icon);
        }

        if (linkRow.trailingIcon != null) {
          BitmapSource imageSource =
              (BitmapSource)linkRow.trailingIcon.glyph;
          Bitmap icon = imageSource.getBitmap();

          ImageView trailingIconView = (ImageView)view.findViewById(R.id.detail_trailing_icon);
          trailingIconView.setImageBitmap(icon);
        }

        TextView details = (TextView)view.findViewById(R.id.detail_text);

        details.setText(TextFormatter.format(
            linkRow.items));
        // The text view is hidden when the formatted text is empty, for example in a row that only
        // has icons.
        details.setVisibility(details.length() > 0 ? View.VISIBLE : View.GONE);

        // Rows get a dithered drawable background only when the config reports no native
        // highlight.
        if (!AppConfig.getInstance().hasNativeHighlight()) {
          Drawable backgroundDrawable = getContext().getResources().getDrawable(
              2130838000);
          backgroundDrawable.setDither(true);
          view.setBackgroundDrawable(backgroundDrawable);
        }

        view.setVisibility(View.VISIBLE);

        view.setOnClickListener(
            cardBinder.createClickListener(linkRow));
        // The enabled state comes from the row and is applied after the click listener is
        // attached.
        view.setEnabled(linkRow.enabled);
      }
    }
  }

  /**
   * Sends the clicked row's action to the listener.
   */
  void onRowClicked(Row row) {
    activateItem(row);
  }

  /**
   * Called after each list row click; subclasses override it for post-processing.
   */
  protected void onItemSelectedDone() {
    // noop.
  }

  /**
   * Orientation comes from comparing display height and width rather than from the Configuration,
   * so a square display counts as landscape. Heights are in pixels: landscape gives 170, or 60% of
   * display height with a header; portrait gives 280, or 70% with a header. For example, an
   * 800x480 portrait display with a header gives round(800 * 0.7) = 560.
   */
  private void setHeightForOrientation(View view, boolean hasHeader) {
    int defaultHeight;
    int height = getWindow().getWindowManager().getDefaultDisplay().getHeight();

    int orientation;
    if (height >
        getWindow().getWindowManager().getDefaultDisplay().getWidth()) {
      orientation = Configuration.ORIENTATION_PORTRAIT;
    } else {
      orientation = Configuration.ORIENTATION_LANDSCAPE;
    }
    switch (orientation) {
      case Configuration.ORIENTATION_LANDSCAPE:
        defaultHeight = 170;

        if (hasHeader) {
          defaultHeight = (int)Math.round(height * 0.6);
        }
        break;
      default:
      case Configuration.ORIENTATION_PORTRAIT:
        defaultHeight = 280;

        if (hasHeader) {
          defaultHeight = (int)Math.round(height * 0.7);
        }
        break;
    }

    view.getLayoutParams().height = defaultHeight;
  }

  /**
   * All three slots are enabled and made focusable, including ones a single-button bar does not
   * use.
   */
  final void enableButtons(View mainView) {
    // Called once the web content has finished loading.
    ViewGroup buttonBar = (ViewGroup)mainView.findViewById(R.id.bottom_buttons);
    buttonBar.findViewById(R.id.bottom_button1).setEnabled(true);
    buttonBar.findViewById(R.id.bottom_button1).setFocusable(true);

    buttonBar.findViewById(R.id.bottom_button2).setEnabled(true);
    buttonBar.findViewById(R.id.bottom_button2).setFocusable(true);

    buttonBar.findViewById(R.id.bottom_button3).setEnabled(true);
    buttonBar.findViewById(R.id.bottom_button3).setFocusable(true);
  }

  /**
   * Casts the superclass panel; every bind step relies on it being an ItemListPanel.
   */
  private ItemListPanel getDetails() {
    return (ItemListPanel)getPanel();
  }
}
