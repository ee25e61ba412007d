package features;

import android.content.Context;

/**
 * A lab feature that needs the application context, which it is given before the labs start.
 */
public interface ContextAwareFeature {

  void attachContext(Context context);
}
