package task;
public class RequestCallback {
  public RequestCallback(java.util.concurrent.Executor e) {}
}
