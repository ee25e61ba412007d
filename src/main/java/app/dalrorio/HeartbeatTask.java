/*
 * Runnable that calls emitHeartbeat on its owning TunnelHeartbeat whenever run.
 */
package app.dalrorio;

class HeartbeatTask implements Runnable {
  final TunnelHeartbeat owner;
  
  HeartbeatTask(TunnelHeartbeat owner) {
    this.owner = owner;
  }
  
  @Override
  public void run() {
    owner.emitHeartbeat();
  }
}
