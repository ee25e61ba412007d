/*
 * Turns utterances into playable prompts by looking up recorded sound files in a message bundle.
 * The constructor requests a bundle for units chosen from the default locale's country. That
 * bundle may arrive later through the listener, and until then every prompt request yields null.
 * createAlert unwraps optional messages, requests a new bundle when a distance message uses other
 * units, and combines the children of compound conditions. It turns each looked-up file into a
 * media-player prompt.
 */
package app.speech.messages;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import log.Logger;

public class CannedSpeechAlertGenerator implements UtteranceSink {
	@Override
	public void initialize() { }

	@Override
	public void close() { }

	private Context context;
	private final Handler handler;
	private final VoiceBundleFactory loader;
	/**
	 * Holds this generator so that a bundle loaded later is delivered through setBundle.
	 */
	private final BundleCallback bundleListener = new BundleLoadListener(this);
	private MessageBundle bundle;
	/**
	 * Recorded even while the bundle is still pending, so later messages in the same units wait
	 * for the listener instead of requesting again.
	 */
	private int units;

	public CannedSpeechAlertGenerator(Context context, VoiceBundleFactory loader) {
		this.context = context;
		this.loader = loader;
		// The no-argument Handler uses the looper of the thread that constructs the generator, and
		// every media-player prompt receives it.
		this.handler = new Handler();

		// Pick the distance units for the current country
		String country = Locale.getDefault().getCountry();
		loadBundle(country.equals("US") || country.equals("GB") || country.equals("LR") || country.equals("MM") ? 2 : 1);
	}

	/**
	 * Asks the loader for the bundle of these units and records them. A bundle that the loader
	 * has yet to fetch stays null until bundleListener hands it over.
	 */
	private boolean loadBundle(int units) {
		bundle = loader.createBundle(Locale.getDefault(), units, bundleListener);
		this.units = units;
		return bundle != null;
	}

	synchronized void setBundle(MessageBundle bundle) {
		this.bundle = bundle;
	}

	@Override
	public void speak(Utterance utterance, ResultCallback callback) {
		// The callback is invoked even when no prompt could be built, so it must accept null.
		Prompt alert = createPrompt(utterance);
		if (callback != null)
			callback.onResult(utterance, alert);
	}

	@Override
	public synchronized Prompt createPrompt(Utterance utterance) {
		if (bundle == null) {
			return null;
		}
		NavCondition message = utterance.getCallback();
		if (message == null) {
			return null;
		}
		return createAlert(message);
	}

	private Prompt createAlert(NavCondition message) {
		if (message instanceof OptionalMessage) {
			return createAlert(((OptionalMessage)message).getMessage());
		} else if (message instanceof DistanceMessage) {
			// Load a new bundle if the distance message used a different units scheme.
			if (units != ((DistanceMessage)message).getUnits() &&
					!loadBundle(((DistanceMessage)message).getUnits()))
					return null;
		}

		// Compound condition
		if (message instanceof AndCondition) {
			NavCondition[] children = ((AndCondition)message).getChildren();

			List<Prompt> list = new ArrayList<Prompt>();
			boolean skipped = false;
			for (int i = 0; i < children.length; i++) {
				Prompt alert = createAlert(children[i]);
				// An unmet child needs a playable or silent prompt, while a met child whose sound
				// is silent or missing is dropped. OptionalMessage reports met, so its missing
				// sound never fails the group.
				if (!children[i].isMet() || (alert != null && !(alert instanceof SilentPrompt))) {
					if (alert == null) {
						Logger.log("CannedSpeechAlertGenerator", "No voice instruction defined for:" + children[i]);
						return null;
					} else if (alert instanceof SilentPrompt) {
						// Reached only for an unmet child whose prompt is silent, which silences
						// the whole group.
						return alert;
					} else {
						list.add(alert);
					}
				} else if (alert instanceof SilentPrompt) {
					skipped = true;
				}
			}
			if (list.size() == 0) {
				// Example: one met silent child and one met child without a sound leave the list
				// empty with skipped set, giving a SilentPrompt.
				return skipped ? new SilentPrompt() : null;
			} else if (list.size() == 1) {
				return list.get(0);
			} else {
				return new CompositeAlert(list.toArray(new Prompt[list.size()]));
			}
		}

		SoundResult file = bundle.lookup(message);
		if (file.isSilent()) return new SilentPrompt();

		if (!file.isMissing())
			return MediaPlayerAlert.createFromFile(context, file.getFile(), handler);
		Logger.log("CannedSpeechAlertGenerator", "Cannot find sound for a message: " + message);
		return null;
	}
}
