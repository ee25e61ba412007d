/*
 * View cache for a related places card. childHolders holds one RowHolder per non-title item, in
 * item order, and RelatedPlacesCard both creates and indexes them.
 */
package app.cards;

import android.view.View;
import android.widget.LinearLayout;

import com.google.common.collect.Lists;

import java.util.List;

class RelatedPlacesHolder implements ViewHolder {
  
  final RelatedPlacesCard owner;

  RelatedPlacesHolder(RelatedPlacesCard owner) {
    this.owner = owner;
    childHolders = Lists.newArrayList();
  }
  
  View header;
  StyledTextHolder titleRow;
  LinearLayout listContainer;
  
  List childHolders;
}
