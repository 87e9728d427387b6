package app.settings;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.caldetra.R;

import java.util.LinkedHashMap;
import java.util.Map;

import ads.support.Checks;
import app.weather.viewmodel.RateViewModel;
import core.LazyValue;
import delegates.Lazies;

/**
 * Rating prompt with three buttons: rate, later and stop asking.
 */
public final class RateDialogFragment extends androidx.fragment.app.l_2
{
    /**
     * Log tag, also used by RateClickListener.
     */
    public static final String TAG = RateDialogFragment.class.getSimpleName();
    public Map<Integer, View> viewCache;
    public final LazyValue rateViewModel;

    /**
     * Same lookup rule as the other fragments. Only found views are cached, and null is returned
     * when M is null.
     */
    public View findCachedView(int id)
    {
        Map<Integer, View> viewCache = this.viewCache;
        View result = viewCache.get(id);
        if (result == null) {
            View root = M;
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
        viewCache = new LinkedHashMap<>();
        // The view-model lookup sits in a lambda handed to Lazies.create, not in the constructor
        // body.
        rateViewModel = Lazies.create(() -> (RateViewModel) new androidx.lifecycle.d0_2(d0()).a(RateViewModel.class));
    }

    @Override
    public View N(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Checks.checkParam(inflater, "inflater");
        View root = inflater.inflate(R.layout.fragment_rate, container, false);
        Checks.checkValue(root, "inflater.inflate(R.layou\u2026t_rate, container, false)");
        return root;
    }

    @Override
    public void P()
    {
        // Clearing after super.P() means later lookups search again instead of reusing views found
        // earlier.
        super.P();
        Map<Integer, View> map = viewCache;
        map.clear();
    }

    @Override
    public void V()
    {
        super.V();
        // Either the dialog or its window may be null. Sizing is then skipped.
        Dialog dialog = m0;
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(R.color.transparent);
        // 90% of the screen width, height wraps the content
        window.setLayout(z().getDisplayMetrics().widthPixels * 90 / 100, -2);
    }

    @Override
    public void X(View view, Bundle savedInstanceState)
    {
        Checks.checkParam(view, "view");
        ((Button) findCachedView(R.id.rateButton)).setOnClickListener(new RateClickListener(this));
        ((Button) findCachedView(R.id.laterButton)).setOnClickListener(new DialogDismissListener(this));
        ((Button) findCachedView(R.id.stopRateButton)).setOnClickListener(new StopRateClickListener(this));
    }
}
