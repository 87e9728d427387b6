/*
 * Contract for a web-view-backed ad surface that merges many capability interfaces, covering
 * script evaluation, messaging, view and context access, event targets, host binding, colors and
 * clicks. It adds loading of HTML, data and URLs, ad sizing, overlay and full-screen control,
 * listener wiring, lifecycle calls such as onPause, onResume and destroy, and mirrors of plain
 * View and WebView methods so callers need not reach the underlying view.
 */
package ads.support;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Every parameter in this interface is treated as non-null unless annotated otherwise, so callers
 * must not pass null.
 */
@ParametersAreNonnullByDefault
public interface AdWebView extends core.Lifecycle, ScriptEvaluator, MessageReceiver, WebViewComponent, ActivityProvider, ContextProvider, ViewProvider, EventTargetRegistry, HostBindingHolder, ColorSettable, ClickTarget {

    OverlayView getAdOverlay();

    sizing.SizeSpec getAdSize();
    void stopAdLoading();

    WebViewHandler getWebViewHandler();

    void setWebViewHandler(WebViewHandler handler);

    boolean isLoading();

    AdListenerWrapper getAdListener();

    boolean applyVisibility(boolean enabled, int value);

    void onAdRequest();

    boolean isFullScreen();

    void setObjectWrapper(objects.WrappedObject wrapper);

    void setInterstitialMode(boolean enabled);

    void setAdMode(int mode);

    objects.WrappedObject getObjectWrapper();

    void setAdListener(AdListenerWrapper wrapper);

    /**
     * Takes the content, MIME type and encoding, in the same order as loadData below.
     */
    void loadHtmlContent(String content, String mimeType, String encoding);

    boolean isInForeground();

    @Override
    Activity getActivity();

    Context getAppContext();

    @Override
    AdMetrics getMetrics();

    void markAsDestroyed();

    /**
     * Handlers are keyed by event name, and unregisterEventListener takes the same name and
     * handler to remove one.
     */
    void registerEventListener(String event, AdEventHandler<? super AdWebView> handler);

    void dismissAd();

    @Override
    void putEventTarget(String key, EventTarget target);

    void destroy();

    @Override
    core.SessionInfo getSessionInfo();

    String getAdUnitName();

    AdPolicy getAdPolicy();

    @Override
    AdRequestInfo getRequestInfo();

    void addJavascriptHandler(String name, JavascriptHandler handler);

    @Override
    Context getContext();

    /**
     * This group of geometry and layout methods mirrors the same-named View methods so layout code
     * can use the ad surface directly.
     */
    int getHeight();

    ViewGroup.LayoutParams getLayoutParams();

    /**
     * Fills the caller's array, which must hold at least two ints, with the x and y screen
     * position.
     */
    void getLocationOnScreen(int[] location);

    ViewParent getParent();

    @Override
    View getView();

    WebView getWebView();

    int getWidth();

    void unregisterEventListener(String event, AdEventHandler<? super AdWebView> handler);

    void setAdOverlayListener(AdOverlayListener listener);

    boolean isDisposed();

    void setAdEventListener(AdEventListener listener);

    WebViewClient getAdWebViewClient();

    @Override
    AdEventListener getAdEventListener();

    void setOverlayEnabled(boolean enabled);

    void loadData(String data, String mimeType, String encoding);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void loadUrl(String url);

    @Override
    AdFrame getAdFrame();

    /**
     * Takes width and height measure specs, as View.measure does.
     */
    void measure(int widthMeasureSpec, int heightMeasureSpec);

    @Override
    void setHostBinding(HostBinding binding);

    /**
     * Takes the container and the activity that hosts it, plus two string labels.
     */
    void attachToContainer(ViewGroup container, Activity activity, String firstLabel, String secondLabel);

    @Override
    boolean isAttachedToHost();

    void onPause();

    void onResume();

    @Override
    HostBinding getHostBinding();

    boolean hasRenderedContent();

    boolean hasBeenShown();

    sizing.SizeSpec getDefaultAdSize();

    void setDefaultAdSize(sizing.SizeSpec size);

    @Override
    void setBackgroundColor(int color);

    void setOnClickListener(View.OnClickListener listener);

    void setOnTouchListener(View.OnTouchListener listener);

    void setRequestedOrientation(int orientation);

    void setWebChromeClient(WebChromeClient client);

    void setWebViewClient(WebViewClient webViewClient);

    void refreshAd();

    void setTouchEnabled(boolean enabled);

    void setAdContext(Context context);

    void setAdSize(sizing.SizeSpec size);

    void resetAdView();

    void reloadAd();

    void stopRendering();

    void setCloseButtonVisible(boolean visible);

    void setOverlayVisible(boolean visible);
}
