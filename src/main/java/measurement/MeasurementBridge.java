/*
 * Holds a shared, volatile connector slot, null at start; the constructor only checks its
 * AppMeasurement argument, throwing NullPointerException when it is null.
 */
package measurement;

import com.google.android.gms.measurement.AppMeasurement;

import java.util.concurrent.ConcurrentHashMap;

public class MeasurementBridge implements MeasurementConnector {
  public static volatile MeasurementConnector instance = null;
  
  public MeasurementBridge(AppMeasurement appMeasurement) {
    if (appMeasurement != null) {
      new ConcurrentHashMap<>();
      return;
    } 
    throw new NullPointerException("null reference");
  }
}
