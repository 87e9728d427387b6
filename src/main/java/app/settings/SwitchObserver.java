/*
 * Serves two different observers, chosen by an integer at construction. A value of 0 treats the
 * target as a ClimateFragment that receives a list of months; any other value treats it as a
 * FreeMainActivity that receives a purchase flag. The climate path rebuilds the table list, the
 * graph list and the temperature graph. The purchase path runs only when the flag is true: it
 * removes the overlay and ad views, ends the session subscription, enables the panels and clears
 * paddings. A target of the wrong type for its value fails with a ClassCastException.
 */
package app.settings;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import kotlin.collections.CollectionsKt;

import com.bririlor.weatherlive.api.wwo.model.Month;
import com.bririlor.weatherlive.free.FreeMainActivity;
import com.bririlor.weatherlive.view.DisableableRecyclerView;
import com.bririlor.weatherlive.view.GraphView;
import com.caldetra.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.weather.list.ClimateGraphAdapter;
import app.weather.list.ClimateTableAdapter;

public final class SwitchObserver implements Observer {
    /**
     * Selects the branch in onChanged, so it must match the runtime type of target.
     */
    public final int which;
    public final Object target;

    public SwitchObserver(Object obj, int i) {
        this.which = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.which) {
            // Climate data for a ClimateFragment
            case 0: {
                ClimateFragment climateFragment = (ClimateFragment) this.target;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(climateFragment, "this$0");
                RecyclerView tableView = (DisableableRecyclerView) climateFragment.findCachedViewById(R.id.tableRecyclerView);
                Intrinsics.checkNotNullExpressionValue(list, "climate");
                Context context = climateFragment.requireContext();
                // Each emission builds fresh table and graph adapters from the same month list and
                // the fragment's context.
                tableView.setAdapter(new ClimateTableAdapter(list, context));
                RecyclerView graphRecyclerView = (RecyclerView) climateFragment.findCachedViewById(R.id.graphRecyclerView);
                Context graphContext = climateFragment.requireContext();
                graphRecyclerView.setAdapter(new ClimateGraphAdapter(list, graphContext));
                GraphView graphView = (GraphView) climateFragment.findCachedViewById(R.id.graphView);
                // One point per month, in list order, matching the graph list rows. For example,
                // an avgTemp of 12.6 rounds to 13.
                ArrayList<Integer> temperatures = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    temperatures.add(MathKt.roundToInt(((Month) iterator.next()).getAvgTemp()));
                }
                graphView.setData(temperatures);
                GraphView graph = (GraphView) climateFragment.findCachedViewById(R.id.graphView);
                Intrinsics.checkNotNullExpressionValue(graph, "graphView");
                RecyclerView graphList = (RecyclerView) climateFragment.findCachedViewById(R.id.graphRecyclerView);
                Intrinsics.checkNotNullExpressionValue(graphList, "graphRecyclerView");
                // No position callback is given here, so the climate graph gets no per-position
                // handler.
                graph.syncWith(graphList, null);
                return;
            }
            // Purchase state for a FreeMainActivity
            default: {
                FreeMainActivity activity = (FreeMainActivity) this.target;
                Boolean purchased = (Boolean) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(purchased, "purchased");
                // The flag is unboxed here. A false value leaves the screen unchanged, and nothing
                // here undoes an earlier true.
                if (purchased) {
                    ((ViewPager2) activity.findViewById(R.id.container)).unregisterOnPageChangeCallback(activity.getPageChangeCallback());
                    View overlayView = activity.findViewById(R.id.overlayView);
                    if (overlayView != null) {
                        ((CoordinatorLayout) activity.findViewById(R.id.main_content)).removeView(overlayView);
                    }
                    Disposable sessionJob = activity.getSessionJob();
                    if (sessionJob != null) {
                        // The subscription may already be absent, so it is only disposed when it
                        // is set.
                        sessionJob.dispose();
                    }
                    // The current page's fragment; null once the subject has ended
                    Object state = activity.getSelectedFragmentSubject().getValue();
                    // Enables panels for the current page's fragment, which may be null.
                    activity.setPanelsEnabled((BaseWeatherFragment) state, true);
                    View adView = activity.findViewById(R.id.adView);
                    // Paddings are zeroed only when an ad view is found, so a second true emission
                    // with the ad already gone leaves them alone.
                    if (adView != null) {
                        ((CoordinatorLayout) activity.findViewById(R.id.main_content)).removeView(adView);
                        ((FrameLayout) activity.findViewById(R.id.fragmentContainer)).setPadding(0, 0, 0, 0);
                        ((ViewPager2) activity.findViewById(R.id.container)).setPadding(0, 0, 0, 0);
                    }
                }
                return;
            }
        }
    }
}
