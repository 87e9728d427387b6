package app.heartbeat;

import android.content.Context;

public class HeartBeatController implements HeartBeatCodeProvider {
    public HeartBeatStore cache;

    public HeartBeatController(Context context) {
        // the class lock makes concurrent constructors create and share a single store
        synchronized (HeartBeatStore.class) {
            if (HeartBeatStore.instance == null) {
                HeartBeatStore.instance = new HeartBeatStore(context);
            }
            this.cache = HeartBeatStore.instance;
        }
    }

    @Override
    public int getHeartBeatCode(String id) {
        long currentMillis = System.currentTimeMillis();
        boolean isCached = this.cache.tryRecordUsage(id, currentMillis);

        boolean isGlobal;
        HeartBeatStore store = this.cache;
        synchronized (store) {
            isGlobal = this.cache.tryRecordUsage("fire-global", currentMillis);
        }

        if (isCached && isGlobal) {
            return 4;
        } else if (isGlobal) {
            return 3;
        } else {
            return isCached ? 2 : 1;
        }
    }
}
