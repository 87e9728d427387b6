// Stand-in for the licensing library's LicenseChecker (the licensing library and the licence
// server are not served here). Members as app/ui/MainActivity.kt uses them. The licence server
// stand-in below always answers "not licensed", and a check without a connected service is a
// connection error; both end in the callback's dontAllow. Nothing here leads to allow.
package licensing;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

import java.security.SecureRandom;
import java.util.LinkedList;
import java.util.Queue;

public final class LicenseChecker implements ServiceConnection {

    private static final String TAG = "LicenseChecker";

    /** Reason passed to dontAllow when the licence server stand-in refuses. */
    private static final int REASON_NOT_LICENSED = 1;
    /** Reason passed to dontAllow when no licensing service is connected. */
    private static final int REASON_CONNECTION_ERROR = 2;

    public static final SecureRandom RANDOM = new SecureRandom();

    public final Policy policy = new NeverAllowPolicy();
    public final String packageName;
    public final String versionCode;
    public final Context context;
    public final Queue<LicenseValidator> pendingChecks = new LinkedList<>();
    public final Handler handler;
    public IBinder service;

    private final String publicKey;
    private boolean connected;

    public LicenseChecker(Context context, String publicKey, String packageName, String versionCode) {
        this.context = context;
        this.publicKey = publicKey;
        this.packageName = packageName;
        this.versionCode = versionCode;
        HandlerThread thread = new HandlerThread("LicenseChecker");
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    /** Answers each pending check: no service is a connection error, otherwise the server refuses. */
    public synchronized void runChecks() {
        LicenseValidator validator;
        while ((validator = pendingChecks.poll()) != null) {
            if (service == null) {
                handleServiceConnectionError(validator);
            } else {
                int answer = LicenseServer.check(validator.getNonce(), validator.getPackageName(), validator.getVersionCode());
                Log.i(TAG, "Licence server answered " + answer + " for " + validator.getPackageName());
                validator.refuse(answer);
            }
        }
    }

    public synchronized void handleServiceConnectionError(LicenseValidator validator) {
        Log.w(TAG, "No licensing service; refusing.");
        validator.refuse(REASON_CONNECTION_ERROR);
    }

    public synchronized void cleanupService() {
        if (connected || service != null) {
            try {
                context.unbindService(this);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "Unable to unbind from licensing service (already unbound)");
            }
        }
        connected = false;
        service = null;
    }

    @Override
    public synchronized void onServiceConnected(ComponentName name, IBinder binder) {
        connected = true;
        service = binder;
        handler.post(new Runnable() {
            @Override
            public void run() {
                runChecks();
            }
        });
    }

    @Override
    public synchronized void onServiceDisconnected(ComponentName name) {
        Log.i(TAG, "Licensing service disconnected.");
        service = null;
    }

    /** Stand-in for the licence server: every request is answered "not licensed". */
    private static final class LicenseServer {

        /**
         * The library sends the nonce, package and version to the licensing service and checks the
         * signed reply with the public key. This stub contacts nothing, ignores its arguments and
         * the stored key, and always answers not licensed.
         */
        static int check(int nonce, String packageName, String versionCode) {
            return REASON_NOT_LICENSED;
        }
    }
}
