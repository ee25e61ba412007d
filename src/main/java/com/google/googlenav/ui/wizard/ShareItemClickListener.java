package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.googlenav.ui.view.ValueItem;
import com.google.googlenav.ui.view.android.TextAndIconItem;

/**
 * When there is a item that is clicked, we need to relay that to the wizard.
 */
class ShareItemClickListener implements AdapterView.OnItemClickListener {

  /**
   * A reference to the ShareWizard.
   */
  final ShareWizard wizard;
  
  /**
   * Create a listener for the given ShareWizard.
   */
  ShareItemClickListener(ShareWizard wizard) {
    this.wizard = wizard;
  }
    
  @Override
  public void onItemClick(AdapterView<?> clickedView, View clickedLine, int position, long id) {
    TextAndIconItem i = (TextAndIconItem)((ListView)clickedView).getAdapter().getItem(position);
    // Items without an entry are ignored. Otherwise the item's action type and target index are
    // passed on as handleAction's type and key code.
    if (i != null) {
      ValueItem action = i.getAction();
      int actionType = action.getFirstValue();
      int actionKeyCode = action.getSecondValue();
      wizard.handle(actionType, actionKeyCode, null);
    }
  }
}
