/*
 * Holds the container and the three line TextViews that ProtoLinesItem.createView looks up and
 * bindView fills.
 */
package app.cards;

import android.view.View;
import android.widget.TextView;

class LinesHolder implements ViewHolder {
    View container;
    TextView firstLine;
    TextView secondLine;
    TextView thirdLine;

    final ProtoLinesItem owner;

    LinesHolder(ProtoLinesItem owner) {
        this.owner = owner;
    }
}
