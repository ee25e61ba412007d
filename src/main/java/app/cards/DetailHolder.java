/*
 * Plain holder of view references kept with the ContactPhotosRow that owns it. Only owner is set
 * at construction; every view field starts null until other code assigns it.
 */
package app.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.googlenav.ui.view.android.DistanceView;
import com.google.googlenav.ui.view.android.HeadingView;

class DetailHolder implements ViewHolder {
    ImageView firstIcon;
    TextView titleText;
    ImageView fifthIcon;
    ImageView secondIcon;
    ImageView thirdIcon;
    ImageView fourthIcon;
    TextView subtitleText;
    HeadingView headingView;
    DistanceView distanceView;

    View divider;
    View bottomRule;
    final ContactPhotosRow owner;

    DetailHolder(ContactPhotosRow owner) {
        this.owner = owner;
    }
}
