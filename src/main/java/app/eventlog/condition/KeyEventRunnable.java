/*
 * Carries a KeyEventAction to PlaybackEventDispatcher.performKeyEvent, deferring it until the
 * handler it was posted to runs it.
 */
package app.eventlog.condition;

class KeyEventRunnable implements Runnable
{
	KeyEventRunnable(PlaybackEventDispatcher playbackeventdispatcher, KeyEventAction keyeventaction)
	{
		dispatcher = playbackeventdispatcher;
		event = keyeventaction;
	}

	@Override
	public void run()
	{
		dispatcher.performKeyEvent(event);
	}

	final PlaybackEventDispatcher dispatcher;
	final KeyEventAction event;
}
