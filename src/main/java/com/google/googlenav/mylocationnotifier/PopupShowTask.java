/*
 * Runnable showing a card's popup; showPopup posts it only when one exists.
 */
package com.google.googlenav.mylocationnotifier;

class PopupShowTask implements Runnable {
  final LocationCardBase card;

  PopupShowTask(LocationCardBase card) {
    this.card = card;
  }

  @Override
  public void run() {
    card.popupWindow.show();    
  }
}
