/*
 * Pops up a list of actions for one Friend, with the friend's name and photo at the top. onCreate
 * builds the title, name line, image and option list; row clicks go to
 * FriendOptionsItemClickListener and back presses reach the FriendActionListener as onDismiss. The
 * photo comes from imageCache if present, otherwise from a request through imageLoader whose
 * ImageLoadCallback re-reads the cache on the handler's thread and then unregisters itself.
 */
package com.google.googlenav.ui.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.friend.Friend;
import com.google.googlenav.ui.friend.FriendImageFactory;
import com.google.googlenav.ui.friend.FriendImageKey;
import com.google.googlenav.ui.view.android.BaseAlertDialog;
import image.BitmapSource;
import app.photos.PhotoCache;
import app.photos.PhotoKey;
import app.photos.PhotoListener;
import util.StringUtil;

import java.util.List;
import java.util.Vector;

public class FriendOptionsDialog extends BaseAlertDialog {
    Friend friend;
    PhotoCache imageLoader;
    /**
     * Held so ImageLoadRunnable can remove it from imageLoader once the photo arrives.
     */
    PhotoListener imageCallback;
    private FriendImageFactory imageCache;
    final FriendActionListener listener;
    private final CharSequence title;
    /**
     * Adds a fourth option row when true.
     */
    private boolean showRemoveOption;
    /**
     * Set once a photo request is sent, so repeated loadFriendImage calls do not send another.
     */
    private boolean isLoading = false;

    public FriendOptionsDialog(Context context, CharSequence title, Friend friend, boolean isFriend, PhotoCache imageLoader, FriendImageFactory imageCache, FriendActionListener listener) {
        super(context, 2131689499);
        this.title = title;
        this.friend = friend;
        this.listener = listener;
        this.showRemoveOption = isFriend;
        this.imageLoader = imageLoader;
        this.imageCache = imageCache;
        setCancelable(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Before Ice Cream Sandwich the window title is removed and setupTitle writes the title
        // into a layout TextView instead.
        if (!AndroidVersions.isIceCreamSandwichOrLater()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(2130968728);
        setupTitle();
        // Fills the string resource's placeholder with the friend's display name.
        String format = StringUtil.format(StringResources.getString(370), new String[]{this.friend.getDisplayName(true)});
        TextView nameView = (TextView) findViewById(2131755554);
        nameView.setText(format);
        loadFriendImage((ImageView) findViewById(2131755436));
        setupOptionsList((ListView) findViewById(2131755298));
    }

    private void setupOptionsList(ListView list) {
        List items = Lists.newArrayList();
        items.add(0, StringResources.getString(367));
        items.add(1, StringResources.getString(368));
        items.add(2, StringResources.getString(369));
        if (this.showRemoveOption) {
            items.add(3, StringResources.getString(365));
        }
        list.setAdapter(new ArrayAdapter(getContext(), 2130968729, items));
        list.setOnItemClickListener(new FriendOptionsItemClickListener(this));
    }

    private void loadFriendImage(ImageView imageView) {
        // Tries the cache first; a request goes out only on a miss with none already pending.
        if (!showCachedImage(imageView) && !this.isLoading) {
            this.isLoading = true;
            Vector keys = new Vector();
            keys.addElement(new PhotoKey(this.friend.getPhotoUrl(), this.friend.getId()));
            // Created here, so ImageLoadCallback posts its update back to the thread that called
            // loadFriendImage, the UI thread when called from onCreate.
            Handler handler = new Handler();
            this.imageCallback = new ImageLoadCallback(this, handler, imageView);
            // The callback is registered as a listener and also passed with the request.
            this.imageLoader.addListener(this.imageCallback);
            this.imageLoader.requestPhotos(keys, this.imageCallback);
        }
    }

    /**
     * Back only reports onDismiss to the listener and does not call the superclass.
     */
    @Override
    public void onBackPressed() {
        this.listener.onDismiss();
    }

    /**
     * Returns true and shows the bitmap when imageCache yields a source for this friend's key;
     * false leaves the view as it was.
     */
    final boolean showCachedImage(ImageView imageView) {
        FriendImageKey key = new FriendImageKey(this.friend.getId(), 2);
        BitmapSource source = (BitmapSource) this.imageCache.create(key);
        if (source != null) {
            imageView.setImageBitmap(source.getBitmap());
            imageView.invalidate();
        }
        return source != null;
    }

    private void setupTitle() {
        if (AndroidVersions.isIceCreamSandwichOrLater()) {
            setTitle(this.title);
            return;
        }
        TextView titleText = (TextView) findViewById(2131755045);
        titleText.setText(this.title);
    }
}
