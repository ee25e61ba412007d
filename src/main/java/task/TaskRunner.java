package task;
public class TaskRunner extends RequestTask {
  public TaskRunner(RequestCallback c) {super(c);}
  public TaskRunner(RequestCallback c, Runnable r) {super(c, r);}
}
