package app.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

public class HeartBeatStore {
    public final SharedPreferences prefs;

    public static HeartBeatStore instance;

    public HeartBeatStore(Context appContext) {
        // mode 0 is Context.MODE_PRIVATE
        this.prefs = appContext.getSharedPreferences("FirebaseAppHeartBeat", 0);
    }

    // records the usage at most once per day for each id
    public synchronized boolean tryRecordUsage(String id, long millis) {
        if (this.prefs.contains(id)) {
            long prevMillis = this.prefs.getLong(id, -1);
            long diff = millis - prevMillis;
            // 86400000 ms is 24 hours; a record exactly 24 hours old already counts as due
            if (diff >= 86400000) {
                this.prefs.edit().putLong(id, millis).apply();
                return true;
            }
        } else {
            this.prefs.edit().putLong(id, millis).apply();
            return true;
        }
        return false;
    }

}
