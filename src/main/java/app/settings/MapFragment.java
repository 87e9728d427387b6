/*
 * Shows a web page in an embedded NestedWebView with JavaScript and DOM storage turned on, and
 * hides the progress bar once the page finishes loading. The page is loaded in onViewCreated, so
 * it is fetched again whenever the fragment's view is recreated. Views come from findCachedView,
 * whose map is emptied in onDestroyView and clearCachedViews.
 */
package app.settings;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.bririlor.weatherlive.view.NestedWebView;
import com.caldetra.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class MapFragment extends BaseWeatherFragment {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void clearCachedViews() {
        viewCache.clear();
    }

    /**
     * Checks viewCache first, then looks under getView(). Only views that are found are stored,
     * and a null root or an unknown id returns null and is looked up again next time.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                } else {
                    view = null;
                }
            } else {
                view = null;
            }
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        WebView webView = (NestedWebView) findCachedView(R.id.webView);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are off by default in WebView, so both are turned on before
        // the page loads.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView page, String url) {
                super.onPageFinished(page, url);
                // The bar is fetched through the cache each time a page finishes. A null result,
                // such as after the view is gone, is skipped.
                ProgressBar bar = (ProgressBar) MapFragment.this.findCachedView(R.id.progressBar);
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
            }
        });
        // View.setNestedScrollingEnabled exists only from API 21, which is why the version is
        // checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.setNestedScrollingEnabled(false);
        }
        webView.loadUrl("https://map.forecast.example");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou\u2026nt_map, container, false)");
        return view;
    }
}
