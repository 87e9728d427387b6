package app.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

public class HeartBeatStore {
    public final SharedPreferences prefs;

    public static HeartBeatStore instance;

    public HeartBeatStore(Context appContext) {
        this.prefs = appContext.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);
    }

    // records the usage at most once per day for each id
    public synchronized boolean tryRecordUsage(String id, long millis) {
        if (this.prefs.contains(id)) {
            long prevMillis = this.prefs.getLong(id, -1);
            long diff = millis - prevMillis;
            // a record exactly 24 hours old already counts as due
            if (diff >= DateUtils.DAY_IN_MILLIS) {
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
