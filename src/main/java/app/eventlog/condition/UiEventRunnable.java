/*
 * Defers a UiEvent to PlaybackEventDispatcher.performUiAction until the handler it was posted to
 * runs it.
 */
package app.eventlog.condition;

class UiEventRunnable implements Runnable
{
	UiEventRunnable(PlaybackEventDispatcher playbackeventdispatcher, UiEvent uievent)
	{
		dispatcher = playbackeventdispatcher;
		event = uievent;
	}

	@Override
	public void run()
	{
		dispatcher.performUiAction(event);
	}

	final PlaybackEventDispatcher dispatcher;
	final UiEvent event;
}
