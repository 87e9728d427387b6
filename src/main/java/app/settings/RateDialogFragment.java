/*
 * Shows a rate-this-app dialog with rate, later and stop-asking buttons. Its RateViewModel is
 * scoped to the activity and created lazily. The rate and stop handlers read it through the
 * rateViewModel field to set and persist the rate_stop flag. onStart sizes the dialog window,
 * onViewCreated wires the buttons, and onDestroyView empties the view cache.
 */
package app.settings;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.caldetra.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import app.weather.viewmodel.RateViewModel;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class RateDialogFragment extends androidx.fragment.app.DialogFragment
{
    /**
     * Log tag taken from the class's simple name; RateClickListener logs under it when no store
     * app opens.
     */
    public static final String TAG = RateDialogFragment.class.getSimpleName();
    /**
     * Views found by findCachedView, kept only while the current view exists.
     */
    public Map<Integer, View> viewCache;
    /**
     * RateClickListener and StopRateClickListener read this field directly through getValue().
     * Resolving it needs an attached activity.
     */
    public final Lazy rateViewModel;

    /**
     * Same lookup rule as the other fragments. Only found views are cached, and null is returned
     * when getView() is null.
     */
    public View findCachedView(int id)
    {
        Map<Integer, View> viewCache = this.viewCache;
        View result = viewCache.get(id);
        if (result == null) {
            View root = getView();
            if (root != null) {
                result = root.findViewById(id);
                if (result != null) {
                    viewCache.put(id, result);
                    return result;
                }
            }
            result = null;
        }
        return result;
    }

    public RateDialogFragment()
    {
        // No activity is attached while the constructor runs, so only the lazy holder is built
        // here.
        viewCache = new LinkedHashMap<>();
        // The view-model lookup sits in a lambda handed to LazyKt.lazy, not in the constructor
        // body.
        rateViewModel = LazyKt.lazy(() -> new androidx.lifecycle.ViewModelProvider(requireActivity()).get(RateViewModel.class));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View root = inflater.inflate(R.layout.fragment_rate, container, false);
        Intrinsics.checkNotNullExpressionValue(root, "inflater.inflate(R.layou\u2026t_rate, container, false)");
        return root;
    }

    @Override
    public void onDestroyView()
    {
        // Clearing after super.onDestroyView() means later lookups search again instead of reusing views found
        // earlier.
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog, and then there is no
        // window to size.
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        window.setBackgroundDrawableResource(R.color.transparent);
        // 90% of the screen width, height wraps the content
        window.setLayout(getResources().getDisplayMetrics().widthPixels * 90 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        Intrinsics.checkNotNullParameter(view, "view");
        // The buttons are looked up here because getView() only returns the root once onCreateView
        // has returned.
        findCachedView(R.id.rateButton).setOnClickListener(new RateClickListener(this));
        findCachedView(R.id.laterButton).setOnClickListener(new DialogDismissListener(this));
        findCachedView(R.id.stopRateButton).setOnClickListener(new StopRateClickListener(this));
    }
}
