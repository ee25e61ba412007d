package app.cards;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;
import com.google.googlenav.TipList;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.view.InviteDialog;
import com.google.googlenav.ui.view.android.CardViewActivity;
import com.google.googlenav.ui.view.android.DistanceView;
import com.google.googlenav.ui.view.android.HeadingView;
import com.google.googlenav.ui.view.dialog.ListPopulator;

import java.util.Set;

/**
 * A row with a TipList's contact information.
 *
 */
public class ContactPhotosRow implements CardItem {
  final TipList contact;
  final int index;
  private final int viewType;
  final int position;

  public ContactPhotosRow(TipList tipList, int index, int viewType, int position) {
    this.contact = tipList;
    this.index = index;
    this.viewType = viewType;
    this.position = position;
  }

  @Override
  public int getLayoutId() {
    return R.layout.card_contact;
  }

  @Override
  public boolean isCollapsible() {
    return true;
  }

  @Override
  public int getIndex() {
    return viewType;
  }

  /**
   * Starts non-clickable; bindContact makes the row clickable only when it has a contact.
   */
  @Override
  public ViewHolder createView(View container) {
    DetailHolder holder = new DetailHolder(this);
    // bottomRule holds the row container itself, which is also where the touch listener goes.
    holder.bottomRule = container;
    holder.divider = container.findViewById(R.id.vertical_divider);
    holder.firstIcon = (ImageView) container.findViewById(R.id.first_icon);
    holder.secondIcon = (ImageView) container.findViewById(R.id.second_icon);
    holder.thirdIcon = (ImageView) container.findViewById(R.id.third_icon);
    holder.fourthIcon = (ImageView) container.findViewById(R.id.fourth_icon);
    holder.fifthIcon = (ImageView) container.findViewById(R.id.fifth_icon);
    holder.titleText = (TextView) container.findViewById(R.id.title_text);
    holder.distanceView = (DistanceView) container.findViewById(R.id.distance_view);
    holder.headingView = (HeadingView) container.findViewById(R.id.heading_view);
    holder.subtitleText = (TextView) container.findViewById(R.id.subtitle_text);
    container.setClickable(false);
    return holder;
  }

  @Override
  public void bindView(EventHandler actionHandler, ViewHolder holder) {
    DetailHolder contactHolder = (DetailHolder) holder;
    bindContact(contactHolder, contact, actionHandler);
  }
  
  /**
   * Holders are reused, so each branch sets every view it relies on. The non-null branch makes
   * title and subtitle visible again because a null bind may have hidden them.
   */
  public void bindContact(DetailHolder holder, TipList contact, final EventHandler actionHandler) {
    if (contact != null) {
      holder.bottomRule.setClickable(true);
      // Attached only here, so the listener never sees a null contact.
      InviteDialog.setClickListener(holder.bottomRule,
          new ContactRowClickListener(this, actionHandler));
      bindPhotos(contact, holder);
      holder.titleText.setText(contact.getName());
      holder.titleText.setVisibility(View.VISIBLE);
      CardViewActivity.bindLocationViews(holder.distanceView, holder.headingView,
          contact.getLocation());
      SpannableStringBuilder subtitle = new SpannableStringBuilder();
      // Any non-zero flag adds a leading icon. The ImageSpan over [0, 1) draws the drawable in
      // place of the "i", and the space keeps it apart from the names.
      if (contact.getFlags() != 0) {
        subtitle.append("i ");
        subtitle.setSpan(new ImageSpan(holder.titleText.getContext(), R.drawable.v_contact_blue),
            0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      // Route names are joined with ", ". For example, three routes A, B and C give "A, B, C".
      // With no routes and zero flags the subtitle is empty.
      if (contact.getTransitRouteCount() > 0) {
        subtitle.append(contact.getTransitRoute(0).getName());
        for (int i = 1; i < contact.getTransitRouteCount(); i++) {
          subtitle.append(", ").append(contact.getTransitRoute(i).getName());
        }
      }
      holder.subtitleText.setText(subtitle);
      holder.subtitleText.setVisibility(View.VISIBLE);
    } else {
      holder.titleText.setText(StringResources.getString(1235));
      holder.titleText.setVisibility(View.VISIBLE);
      holder.distanceView.setVisibility(View.GONE);
      holder.headingView.setVisibility(View.GONE);
      holder.subtitleText.setVisibility(View.GONE);
      holder.bottomRule.setClickable(false);
      hideAllPhotos(holder);
    }
  }

  /**
   * Fills icon slots by photo count. One photo uses firstIcon. Two to four photos use the second
   * to fifth slots. Any other count hides all the icons.
   */
  void bindPhotos(TipList contact, DetailHolder holder) {
    Set photoIdSet = contact.getPhotoIds();
    // Photo order follows the set's iteration order.
    Long[] photoIds = (Long[]) photoIdSet.toArray(new Long[photoIdSet.size()]);
    switch (photoIds.length) {
      case 1:
        // Clears the second to fifth slots, which a previous bind with more photos may have shown.
        hideAllPhotos(holder);
        holder.firstIcon.setImageBitmap(ListPopulator.getBitmapById(photoIds[0]));
        holder.firstIcon.setVisibility(View.VISIBLE);
        break;
      case 4:
        holder.firstIcon.setVisibility(View.GONE);
        setPhotoImage(holder.secondIcon, photoIds[0]);
        setPhotoImage(holder.thirdIcon, photoIds[1]);
        setPhotoImage(holder.fourthIcon, photoIds[2]);
        setPhotoImage(holder.fifthIcon, photoIds[3]);
        break;
      case 3:
        holder.firstIcon.setVisibility(View.GONE);
        setPhotoImage(holder.secondIcon, photoIds[0]);
        setPhotoImage(holder.thirdIcon, photoIds[1]);
        setPhotoImage(holder.fourthIcon, photoIds[2]);
        hidePhoto(holder.fifthIcon);
        break;
      // Two photos take the outer slots, second and fifth. INVISIBLE on the middle two keeps their
      // space so the outer ones stay in place.
      case 2:
        holder.firstIcon.setVisibility(View.GONE);
        setPhotoImage(holder.secondIcon, photoIds[0]);
        setPhotoImage(holder.fifthIcon, photoIds[1]);
        hidePhoto(holder.thirdIcon);
        hidePhoto(holder.fourthIcon);
        break;
      default:
        hideAllPhotos(holder);
        break;
    }
  }

  /**
   * Sets the icon image of contact photo
   * 
   * @param icon the icon view to display
   * @param photoId the entity id to be queried to retrieve bitmap to put in
   *        icon view
   */
  private static void setPhotoImage(ImageView icon, long photoId) {
    icon.setImageBitmap(ListPopulator.getBitmapById(photoId));
    icon.setVisibility(View.VISIBLE);
  }

  /**
   * Hide the photo image of contact icon by making it invisible
   * 
   * @param icon the icon view to display
   */
  private static void hidePhoto(ImageView icon) {
    // INVISIBLE still takes layout space, unlike the GONE used by hideAllPhotos.
    icon.setVisibility(View.INVISIBLE);
  }

  /**
   * Hides all the photo images of contact icon by setting all the images
   * to gone
   * 
   * @param holder of the views of the contact row
   */
  private static void hideAllPhotos(DetailHolder holder) {
    holder.firstIcon.setVisibility(View.GONE);
    holder.secondIcon.setVisibility(View.GONE);
    holder.thirdIcon.setVisibility(View.GONE);
    holder.fourthIcon.setVisibility(View.GONE);
    holder.fifthIcon.setVisibility(View.GONE);
  }
}
