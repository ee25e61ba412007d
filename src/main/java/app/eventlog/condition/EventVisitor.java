package app.eventlog.condition;

/**
 * Receives the UI, key, touch and camera events that the event log player replays.
 */
public interface EventVisitor {

  void visit(UiEvent event);

  void visit(KeyEventAction event);

  void visit(TouchEventAction event);

  void visit(CameraEvent event);
}
