/*
 * Full-screen signup dialog with its action bar hidden and a web view inside a view switcher.
 * setCallback must come first: it installs a SignupWebViewClient and gives SignupFailureTask a
 * callback to call. enableFirstAudience shows the dialog, fetches the login URL on the executor,
 * and loads it into the web view through a handler on the calling thread.
 */
package com.google.googlenav.ui.view.dialog;

import android.app.ActionBar;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.EventHandler;

import task.TaskRunner;
import util.StringUtil;

/**
 * A dialog showing the signup page for Google+ in a web view.
 */
public class GooglePlusSignupDialog extends HtmlDialogView {

  SignupCallback callback;
  protected ViewSwitcher viewSwitcher;

  public GooglePlusSignupDialog(EventHandler activity) {
    super(activity, R.style.MapsFullScreenDialog,
        StringUtil.format(
            StringResources.getString(1010),
            new String[] {
                    StringResources.getString(992)}),
        Integer.valueOf(R.drawable.icon_gplus_32).intValue());
  }

  @Override
  public int disableFirstAudience() {
    return R.layout.google_plus_sign_up;
  }

  @Override
  protected void configureActionBar(ActionBar actionBar) {
    actionBar.hide();
  }

  /**
   * Read by SignupCallback.showNextPage to advance the switcher. It is null until initWebView has
   * run.
   */
  public ViewSwitcher refreshAudiences() {
    return viewSwitcher;
  }

  public void setCallback(SignupCallback callback) {
    this.callback = callback;
    setWebViewClient(new SignupWebViewClient(callback));
  }

  public void enableFirstAudience() {
    show();
    // new Handler() binds to the calling thread's looper, so the load and failure tasks posted
    // later run on this thread.
    Handler handler = new Handler();
    new TaskRunner(com.google.googlenav.ExecutorProvider.getExecutor(),
        new FetchSignupPageTask(this, handler)).start();
  }

  @Override
  protected void initWebView(View view) {
    showContent();
    super.initWebView(view);
    viewSwitcher = (ViewSwitcher) view.findViewById(R.id.signup_switcher);
    TextView title = (TextView) view.findViewById(R.id.signup_title);
    title.setText(StringResources.getString(1009));
  }
}
