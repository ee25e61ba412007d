/*
 * Dialog button handler whose click does nothing beyond what the dialog itself does for that
 * button.
 */
package com.google.googlenav.ui.wizard;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
	final PhotoUploadStep wizard;

	NoOpClickListener(PhotoUploadStep wizard) {  
		this.wizard = wizard;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {}	
}
