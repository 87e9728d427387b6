/*
 * Single-method lookup that maps a string id to an int code.
 */
package app.heartbeat;

public interface HeartBeatCodeProvider {
    int getHeartBeatCode(String id);
}
