package app.cards;

import android.view.View;
import android.widget.LinearLayout;

import com.google.common.collect.cx;

import java.util.List;

/**
 * Views of a related-places card. childHolders holds one RowHolder per item after the title, in
 * item order.
 */
class RelatedPlacesHolder implements ViewHolder {
  
  final RelatedPlacesCard owner;

  RelatedPlacesHolder(RelatedPlacesCard owner) {
    this.owner = owner;
    childHolders = cx.a();
  }
  
  View header;
  StyledTextHolder titleRow;
  LinearLayout listContainer;
  
  List childHolders;
}
