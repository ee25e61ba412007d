package location2;

import util.StringUtil;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.PreferenceStore;

/**
 * Platform key sent with location requests. The key received from the server
 * is cached in the preference store.
 */
public class PlatformKey {

	/** Cached platform key. */
	private static String platformKey = null;

	/** Preference store holding the platform key. */
	private static PreferenceStore store = Config.getInstance().getPreferenceStore();

	/** Get the platform key. */
	public static synchronized String getPlatformKey() {
		if (platformKey == null) {
			byte[] byteCache = store.readPreference("GlsPlatformKey");
			if (byteCache != null) {
				// Decoded with the default charset, which matches the encoding in setPlatformKey.
				platformKey = new String(byteCache);
			} else {
				// Cache an empty key so the store is not read again.
				platformKey = "";
			}
		}
		return platformKey;
	}

	/**
	 * Stores a non-empty platform key retrieved from the server if it differs
	 * from the cached one.
	 */
	public static synchronized void setPlatformKey(String key) {
		// Null or empty keys never replace the stored one, and an unchanged key is not rewritten.
		// The store is flushed before the cached key changes.
		if (!StringUtil.isEmpty(key) && !key.equals(platformKey)) {
			store.writePreference("GlsPlatformKey", key.getBytes());
			store.flush();
			platformKey = key;
		}
	}
}
