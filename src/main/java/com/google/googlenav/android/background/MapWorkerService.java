package com.google.googlenav.android.background;

import android.app.IntentService;
import android.content.Intent;

import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import com.google.googlenav.prefetch.android.PrefetcherService;

/**
 * The Maps service that handles pause and prefetch intents in the background.
 */
public class MapWorkerService extends IntentService {

  public MapWorkerService() {
    super("MapWorkerService");
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Libraries and the dispatcher are set up once per service instance, before any intent reaches
    // the worker thread.
    AndroidGmmApplicationDelegate.initializeLibraries(getApplicationContext());
    AndroidGmmApplicationDelegate.startDispatcher(getApplication());
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    String intentAction = intent.getAction();
    // IntentService handles intents one at a time on its worker thread. Actions other than these
    // two are ignored.
    if ("com.google.googlenav.android.background.ON_PAUSE".equals(intentAction)) {
      new PauseHandler(intent.getExtras()).handle();
    } else if ("com.google.android.apps.mapt.PREFETCH".equals(intentAction)) {
      // The areas reported go to the prefetch service, whose run fetches the tiles around them.
      if (new PrefetchIntentHandler(intent).prefetch()) {
        startService(new Intent(this, PrefetcherService.class));
      }
    }
  }
}
