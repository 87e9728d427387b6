/*
 * Reports whether a given id and the shared global key are due under a once-per-day usage record.
 * Every controller shares one store, created lazily under a lock on the store class. Each call
 * records both keys with the same timestamp.
 */
package app.heartbeat;

import android.content.Context;

public class HeartBeatController implements HeartBeatCodeProvider {
    public HeartBeatStore store;

    public HeartBeatController(Context context) {
        synchronized (HeartBeatStore.class) {
            if (HeartBeatStore.instance == null) {
                HeartBeatStore.instance = new HeartBeatStore(context);
            }
            this.store = HeartBeatStore.instance;
        }
    }

    @Override
    public int getHeartBeatCode(String id) {
        long currentMillis = System.currentTimeMillis();
        boolean idRecorded = this.store.tryRecordUsage(id, currentMillis);

        boolean globalRecorded;
        synchronized (store) {
            globalRecorded = this.store.tryRecordUsage("fire-global", currentMillis);
        }

        // Codes: 4 when both were recorded now, 3 for global only, 2 for id only, 1 when neither
        // was due.
        if (idRecorded && globalRecorded) {
            return 4;
        } else if (globalRecorded) {
            return 3;
        } else {
            return idRecorded ? 2 : 1;
        }
    }
}
