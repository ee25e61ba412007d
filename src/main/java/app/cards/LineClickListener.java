/*
 * Forwards a tap on one of a ProtoLinesItem's lines to the EventHandler as action 5 with argument
 * -1, passing the line name that ProtoLinesItem stored in url.
 */
package app.cards;

import android.view.View;

import com.google.googlenav.ui.EventHandler;

class LineClickListener implements View.OnClickListener {
    final ProtoLinesItem owner;
    final EventHandler uiController;
    final String url;

    LineClickListener(ProtoLinesItem owner, EventHandler uiController, String url) {
        this.owner = owner;
        this.uiController = uiController;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        uiController.handle(5, -1, url);
    }
}
