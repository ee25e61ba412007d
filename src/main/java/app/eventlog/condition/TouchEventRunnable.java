/*
 * Carries a TouchEventAction to PlaybackEventDispatcher.performTouchEvent, deferring the touch
 * until the handler it was posted to runs it.
 */
package app.eventlog.condition;

class TouchEventRunnable implements Runnable
{
	TouchEventRunnable(PlaybackEventDispatcher playbackeventdispatcher, TouchEventAction toucheventaction)
	{
		dispatcher = playbackeventdispatcher;
		event = toucheventaction;
	}

	@Override
	public void run()
	{
		dispatcher.performTouchEvent(event);
	}

	final PlaybackEventDispatcher dispatcher;
	final TouchEventAction event;
}
