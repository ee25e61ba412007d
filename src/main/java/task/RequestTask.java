package task;
public class RequestTask implements Runnable {
  public RequestTask(RequestCallback c) {}
  public RequestTask(RequestCallback c, Runnable r) {}
  public void run() {}
}
