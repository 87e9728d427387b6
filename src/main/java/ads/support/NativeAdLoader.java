/*
 * Binder interface that receives a loaded native ad as a wrapped object plus its callback.
 */
package ads.support;

import android.os.IInterface;

public interface NativeAdLoader extends IInterface {
    void onNativeAdLoaded(objects.WrappedObject wrappedObject, NativeAdCallback callback);
}
