package app.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Forwards accelerometer events to a {@link Handler} while started.
 */
public class SensorEventHandler implements SensorEventListener {

  private final SensorManager sensorManager;

  /**
   * A null handler drops every event; it is also the handler registerListener delivers on.
   */
  final Handler handler;
  private List sensors; // List<Sensor>
  private int messageWhat;
  
  /**
   * Volatile so the sensor callback thread sees start() and stop() without locking.
   */
  volatile boolean active = false;

  /**
   * Create an SensorEventHandler
   * @param handler the Handler to send the SensorEvents to.
   * @param messageWhat - what field when creating the Message out of
   * the sensor event.
   * @param context used to look up the sensor service.
   */
  public SensorEventHandler(Handler handler, int messageWhat,
      Context context) {
    this.handler = handler;
    this.messageWhat = messageWhat;
    sensorManager =
      (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    sensors = new ArrayList();

    // Only the first accelerometer, if there is one, is used.
    List accelerometers =
      sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
    // With no accelerometer the list stays empty and start() registers nothing.
    if (accelerometers.size() > 0) {
      sensors.add(accelerometers.get(0));
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
    // Accuracy changes are ignored.
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    if (active == false) {
      // ignore all events during the time the sensor is turned off.
      return;
    }
    if (handler != null) {
      Message message = handler.obtainMessage(messageWhat, event);
      // Delivered on the handler's thread already, so handle it now while the event is valid.
      handler.dispatchMessage(message);
    }
  }
  
  public void start() {
    registerSensors();
    // Set after registering, so any event delivered before this line is ignored.
    active = true;
  }
  
  public void stop() {
    unregisterSensors();
    // Cleared after unregistering, so a callback that still arrives afterwards is ignored.
    active = false;
  }

  /**
   * Register all the sensors.
   */
  private void registerSensors() {
    for (Iterator sensorIter = sensors.iterator(); sensorIter.hasNext();) {
      Sensor sensor = (Sensor) sensorIter.next();
      // Events arrive at the game rate on the given handler's thread.
      sensorManager
          .registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME,
              handler);
    }
  }

  /**
   * Unregister all the sensors.
   */
  private void unregisterSensors() {
    // Removes this listener from every sensor, not only those in the list.
    sensorManager.unregisterListener(this);
  }


}
