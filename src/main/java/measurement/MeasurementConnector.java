/*
 * A marker interface with no methods; implementing it requires nothing.
 */
package measurement;

public interface MeasurementConnector {
}
