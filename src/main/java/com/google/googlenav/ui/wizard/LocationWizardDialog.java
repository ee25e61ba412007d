/*
 * Confirmation screen for PhotoUploadStep. It shows the last pending picture, the request title
 * and a line about the signed-in user, and lets the user submit or cancel. Depending on the app
 * config, submit and cancel come from an options menu (handleMenuItem) or from an on-screen done
 * button wired to FallbackClickListener. refreshAudiences runs the same binding again on the
 * existing content view.
 */
package com.google.googlenav.ui.wizard;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.googlenav.AppConfig;
import com.google.googlenav.ListItem;
import com.google.googlenav.PendingItems;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import image.BitmapSource;
import util.StringUtil;

public class LocationWizardDialog extends MapsDialogActivity {
	
	final PhotoUploadStep wizard;
	
	public LocationWizardDialog(PhotoUploadStep wizard) {
		super(wizard, AppConfig.getInstance().useDialogTheme() ? 2131689499 
				: 2131689496);
		this.wizard = wizard;
	}

	@Override
	protected View createContentView() {
		wizard.inflater = getLayoutInflater();
		View contentView = wizard.inflater.inflate(2130968720, null);
		bindView(contentView);
		return contentView;
	}
	
	@Override
	public void onBackPressed() {
		wizard.closeWizard();
	}
	
	public void refreshAudiences() {
		bindView(this.getContentView());
	}

	private void bindView(View v) {
		PendingItems future = wizard.pendingRequest.getPendingItems();
		// With no pending items nothing is bound, and the inflated layout is left as it is.
		if (future.hasItems()) {
			// Only the last pending item is shown; with three items, index 2 is used.
			ListItem item = (ListItem) future.getItems().get(
					future.getItems().size() -1);     
			ImageView imageView = (ImageView) v.findViewById(2131755540);
			// The thumbnail is cast to BitmapSource, so any other thumbnail type fails here.
			imageView.setImageBitmap(((BitmapSource) item.getThumbnail()).getBitmap());
			TextView titleView = (TextView) v.findViewById(2131755541);
			titleView.setText(wizard.pendingRequest.getTitle());
			
			final TextView description = (TextView) v.findViewById(2131755543);
			// The separator gets the platform bottom-bar background only with the non-dialog theme
			// on releases before Ice Cream Sandwich.
			if (!AppConfig.getInstance().useDialogTheme() && !AndroidVersions.isIceCreamSandwichOrLater()) {
				View horizontalSeparator = v.findViewById(2131755542);
				horizontalSeparator.setBackgroundResource(android.R.drawable.bottom_bar);
			}
			
			bindMessage(v);
			
			// Without an options menu, the done button is the submit path and the description is
			// hidden but keeps its space. With a menu, the separator is removed and the
			// description shows a hint text.
			if (!AppConfig.getInstance().useOptionsMenu()) {
				Button doneButton = (Button) v.findViewById(2131755544);
				doneButton.setText(com.google.googlenav.StringResources.getString(926));
				doneButton.setOnClickListener(new FallbackClickListener(this));
				description.setVisibility(View.INVISIBLE);
			} else {
				v.findViewById(2131755542).setVisibility(View.GONE);
				description.setText(com.google.googlenav.StringResources
						.getString(921));
			}
		}
	}
	
	/// Binds the user name message.
	private void bindMessage(View v) {
		String validityMessage;
    // With a known user name the message is formatted with that name; otherwise a fixed text is
    // used.
    if (wizard.userName != null) {
      validityMessage = StringUtil.format(
          com.google.googlenav.StringResources.getString(1053), new String[] {
            wizard.userName
          });
    } else {
    	validityMessage = com.google.googlenav.StringResources.getString(1054);
    }
		
    TextView textView = (TextView) v.findViewById(2131755971);
    TextView learnMore = (TextView) v.findViewById(2131756188);
    textView.setText(validityMessage);
    learnMore.setVisibility(View.VISIBLE);
    learnMore.setText(com.google.googlenav.StringResources.getString(925));
		
	}
	
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Returning false keeps the menu from showing when the config does not use an options menu.
    if (!AppConfig.getInstance().useOptionsMenu()) {
      return false;
    } else {
      mapsActivity.getMenuInflater().inflate(2131820568, menu);

      // Set the strings.
      MenuItem cancelItem = menu.findItem(2131755363);
      MenuItem okItem = menu.findItem(2131756252);
      cancelItem.setTitle(com.google.googlenav.StringResources.getString(107));
      okItem.setTitle(com.google.googlenav.StringResources.getString(927));
      return true;
    }
  }
	
  @Override
  protected boolean handleMenuItem(int featureId, MenuItem item) {
    // Cancel closes the step and OK submits the photo, and both report the item as handled. Any
    // other item returns false.
    if (item.getItemId() == 2131755363) {
      wizard.closeWizard();
      return true;
    } else if (item.getItemId() == 2131756252) {
      wizard.submitPhoto();
      return true;
    }
    return false;
  }
  


	@Override
	public void initView() {    
		// On Ice Cream Sandwich and later the window gets a title; on older releases it gets a
		// background drawable instead.
		if(AndroidVersions.isIceCreamSandwichOrLater()) {
      getWindow().setTitle(com.google.googlenav.StringResources.getString(926));
		} else {
			getWindow().setBackgroundDrawableResource(2130837919);
		}
	}

}
