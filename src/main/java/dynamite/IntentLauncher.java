/*
 * Gathers static helpers for Base64, null checks, launching intents described by
 * LauncherIntentInfo and finding a shared class loader. The class loader path runs getClassLoader,
 * which caches its result in dynamiteClassLoader, then loadClassLoader, which reads the context
 * loader of a thread that findOrCreateLoaderThread finds or starts in a "dynamiteLoader" thread
 * group; loaderThread is cached so that search stops once it succeeds. Intent launching runs
 * launchOverlayIntent, which reuses or builds an intent and hands it to launchIntent. The shared
 * instance also supplies a config value.
 */
package dynamite;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.Closeable;

import ads.support.AdFlags;
import ads.support.AdsLog;
import ads.support.BackgroundTask;
import ads.support.ClientConfig;
import ads.support.IntentHelper;
import ads.support.ThrowableUtils;

import config.ConfigSource;
import config.ConfigValues;

import overlay.LaunchListener;
import overlay.LauncherIntentInfo;

import supply.ValueSupplier;

public class IntentLauncher implements BackgroundTask, ValueSupplier {
  /**
   * Shared supplier whose get reads the current config value; the instance has no fields of its
   * own, so one is enough.
   */
  public static final ValueSupplier instance = new IntentLauncher();

  /**
   * Cached result of getClassLoader; it stays null while no loader could be obtained, so later
   * calls try again.
   */
  public static volatile ClassLoader dynamiteClassLoader;
  /**
   * Thread whose context class loader is read; set once findOrCreateLoaderThread returns non-null,
   * then reused.
   */
  public static volatile Thread loaderThread;
  
  /**
   * Decodes with URL-safe, unpadded, unwrapped flags when urlSafe is set, else with standard
   * unwrapped flags. Empty input returns an empty array, but non-empty input that decodes to no
   * bytes throws IllegalArgumentException naming the input.
   */
  public static byte[] base64Decode(String encoded, boolean urlSafe) {
    byte[] decoded = Base64.decode(encoded, urlSafe ? Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE : Base64.NO_WRAP);
    if (decoded.length == 0 && encoded.length() > 0) {
      String message;
      if (encoded.length() != 0) {
        message = "Unable to decode ".concat(encoded);
      } else {
        message = new String("Unable to decode ");
      }
      throw new IllegalArgumentException(message);
    } 
    return decoded;
  }
  
  /**
   * Uses the same flag sets as base64Decode, so its output decodes when passed back with the same
   * urlSafe value.
   */
  public static String base64Encode(byte[] data, boolean urlSafe) {
    return Base64.encodeToString(data, urlSafe ? Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE : Base64.NO_WRAP);
  }
  
  /**
   * Throws IllegalStateException when value is null, with the type's canonical name in the
   * message, e.g. a null for String gives "java.lang.String must be set".
   */
  public static void checkSet(Object value, Class type) {
    if (value != null)
      return; 
    String str = String.valueOf(type.getCanonicalName());
    str = str.concat(" must be set");
    throw new IllegalStateException(str);
  }
  
  /**
   * Logs the intent URI, then starts the activity; the listener is told only after a successful
   * start. Only ActivityNotFoundException is caught and turned into false; other exceptions reach
   * the caller.
   */
  public static boolean launchIntent(Context context, Intent intent, LaunchListener listener) {
    try {
      String message = String.valueOf(intent.toURI());
      if (message.length() != 0) {
        message = "Launching an intent: ".concat(message);
      } else {
        message = new String("Launching an intent: ");
      } 
      AdsLog.debug(message);
      IntentHelper.startActivity(context, intent);
      if (listener != null)
        listener.onLaunched(); 
      return true;
    } catch (ActivityNotFoundException e) {
      AdsLog.error(e.getMessage());
      return false;
    } 
  }
  
  /**
   * A prepared intent in info takes precedence and is launched as is; otherwise a VIEW intent is
   * built from the URL, which is required, plus an optional MIME type, package, component and
   * flags.
   */
  public static boolean launchOverlayIntent(Context context, LauncherIntentInfo info, LaunchListener listener) {
    if (info == null) {
      AdsLog.error("No intent data for launcher overlay.");
      return false;
    } 
    // Runs before the flag reads further down.
    AdFlags.initialize(context);
    Intent intent = info.intent;
    if (intent != null)
      return launchIntent(context, intent, listener); 
    Intent viewIntent = new Intent();
    if (TextUtils.isEmpty(info.url)) {
      AdsLog.error("Open GMSG did not contain a URL.");
      return false;
    } 
    if (TextUtils.isEmpty(info.mimeType)) {
      viewIntent.setData(Uri.parse(info.url));
    } else {
      viewIntent.setDataAndType(Uri.parse(info.url), info.mimeType);
    } 
    viewIntent.setAction("android.intent.action.VIEW");
    if (!TextUtils.isEmpty(info.packageName))
      viewIntent.setPackage(info.packageName); 
    // componentName must be "package/class" and is split at the first slash only, so
    // "com.example.app/.Main" sets package "com.example.app" and class ".Main", while a value with
    // no slash fails the launch.
    if (!TextUtils.isEmpty(info.componentName)) {
      String[] componentParts = info.componentName.split("/", 2);
      if (componentParts.length < 2) {
        String str = String.valueOf(info.componentName);
        if (str.length() != 0) {
          str = "Could not parse component name from open GMSG: ".concat(str);
        } else {
          str = new String("Could not parse component name from open GMSG: ");
        } 
        AdsLog.error(str);
        return false;
      } 
      viewIntent.setClassName(componentParts[0], componentParts[1]);
    } 
    // Flags are parsed as a decimal integer; text that does not parse adds 0, which leaves the
    // flags unchanged.
    String intentFlags = info.intentFlags;
    if (!TextUtils.isEmpty(intentFlags)) {
      int i;
      try {
        i = Integer.parseInt(intentFlags);
      } catch (NumberFormatException e) {
        AdsLog.error("Could not parse intent flags.");
        i = 0;
      } 
      viewIntent.addFlags(i);
    } 
    // The opt-out flag wins: when set, the intent is marked as a user opt-out and custom tabs
    // extras are not added, even if custom tabs are enabled.
    if (ClientConfig.instance.flagReader.get(AdFlags.customTabsOptOut).booleanValue()) {
      viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      viewIntent.putExtra("android.support.customtabs.extra.user_opt_out", true);
    } else {
      if (ClientConfig.instance.flagReader.get(AdFlags.customTabsEnabled).booleanValue()) {
        IntentHelper.addCustomTabsExtras(context, viewIntent);
      } 
    } 
    return launchIntent(context, viewIntent, listener);
  }
  
  /**
   * Returns index + 1 for index 0 through 5 and 1 for anything else, e.g. 3 gives 4, while 6 or -1
   * gives 1.
   */
  public static int matchValue(int index) {
    int[] values = { 1, 2, 3, 4, 5, 6 };
    for (int i = 0; i < values.length; i++) {
      int value = values[i];
      if (value - 1 == index)
        return value; 
    } 
    return 1;
  }
  
  /**
   * Synchronized on the class, so concurrent first calls load once; a null result is not cached
   * and the next call tries again.
   */
  public static synchronized ClassLoader getClassLoader() {
    if (dynamiteClassLoader == null)
      dynamiteClassLoader = loadClassLoader(); 
    return dynamiteClassLoader;
  }
  
  /**
   * Looks up the loader thread only if none is cached, returning null when none can be found or
   * made. The thread's monitor is held while its context loader is read, and a SecurityException
   * is logged and yields null.
   */
  public static synchronized ClassLoader loadClassLoader() {
    ClassLoader classLoader = null;
    if (loaderThread == null) {
      loaderThread = findOrCreateLoaderThread();
      if (loaderThread == null)
        return null; 
    } 
    synchronized (loaderThread) {
      try {
        classLoader = loaderThread.getContextClassLoader();
      } catch (SecurityException securityException) {
        String str = String.valueOf(securityException.getMessage());
        Log.w("DynamiteLoaderV2CL", (str.length() != 0) ? "Failed to get thread context classloader ".concat(str) : new String("Failed to get thread context classloader "));
      } 
    } 
    return classLoader;
  }
  
  public static Object checkNotNull(Object value, String message) {
    if (value != null)
      return value; 
    throw new NullPointerException(message);
  }
  
  /**
   * Searches the main thread's group for a subgroup named "dynamiteLoader", creating it if absent,
   * then looks there for a thread named "GmsDynamite", starting a new DynamiteLoaderThread if none
   * exists. The lock on Void.class serializes callers that take it, so they cannot both create a
   * group or thread. Returns null when the main thread has no group or enumeration throws
   * SecurityException.
   */
  public static synchronized Thread findOrCreateLoaderThread() {
    ThreadGroup mainGroup = Looper.getMainLooper().getThread().getThreadGroup();
    if (mainGroup == null)
      return null; 
    Thread thread = null;
    synchronized (Void.class) {
      try {
        // Arrays are sized from the active counts, which are estimates; enumerate fills at most
        // that many slots.
        int groupCount = mainGroup.activeGroupCount();
        ThreadGroup[] groups = new ThreadGroup[groupCount];
        mainGroup.enumerate(groups);
        ThreadGroup loaderGroup = null;
        for (int i = 0; i < groupCount; i++) {
          if ("dynamiteLoader".equals(groups[i].getName())) {
            loaderGroup = groups[i];
            break;
          } 
        } 
        if (loaderGroup == null)
          loaderGroup = new ThreadGroup(mainGroup, "dynamiteLoader"); 
        int threadCount = loaderGroup.activeCount();
        Thread[] threads = new Thread[threadCount];
        loaderGroup.enumerate(threads);
        for (int i = 0; i < threadCount; i++) {
          if ("GmsDynamite".equals(threads[i].getName())) {
            thread = threads[i];
            break;
          } 
        } 
        if (thread == null) {
          thread = new DynamiteLoaderThread(loaderGroup);
          // A new thread inherits its creator's context class loader, so this clears it before the
          // thread starts.
          thread.setContextClassLoader(null);
          thread.start();
        } 
      } catch (SecurityException securityException) {
        String str = String.valueOf(securityException.getMessage());
        if (str.length() != 0) {
          str = "Failed to enumerate thread/threadgroup ".concat(str);
        } else {
          str = new String("Failed to enumerate thread/threadgroup ");
        } 
        Log.w("DynamiteLoaderV2CL", str);
      } 
    } 
    return thread;
  }
  
  /**
   * Closes the resource after a block that ended with cause, or with null if it ended normally.
   * With no cause a close failure propagates; with a cause it is added to cause as suppressed and
   * swallowed, leaving the caller to throw cause. Anything thrown goes out unchanged through
   * sneakyThrow, checked exceptions included.
   */
  public static final void closeFinally(Closeable closeable, Throwable cause) {
    try {
      if (cause == null) {
        closeable.close();
      } else {
        try {
          closeable.close();
        } catch (Throwable closeError) {
          ThrowableUtils.addSuppressed(cause, closeError);
        } 
      } 
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    } 
  }
  
  /**
   * Reads the value from whatever ConfigValues the shared ConfigSource supplies, on every call.
   */
  @Override
  public Object get() {
    return ((ConfigValues)ConfigSource.instance.get()).value();
  }
  
  /**
   * Does nothing when run as a background task.
   */
  @Override
  public void run() {}
  
  // Rethrows checked exceptions from close() without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Generic casts are erased, so the original throwable is thrown as is; the RuntimeException
    // return type only lets callers write throw sneakyThrow(...).
    throw (T) thrown;
  }
}
