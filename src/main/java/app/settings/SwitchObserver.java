package app.settings;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import ads.control.AdController;
import ads.support.Checks;
import ads.support.Rounding;

import app.task.TaskState;
import app.util.CollectionUtils;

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

/**
 * One observer class for two jobs chosen by which. With 0 the target must be a ClimateFragment and
 * the value a list of Month. Any other value expects a FreeMainActivity and a Boolean. A mismatch
 * throws ClassCastException.
 */
public final class SwitchObserver implements Observer {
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
                Checks.checkNotNullParameter(climateFragment, "this$0");
                RecyclerView tableView = (DisableableRecyclerView) climateFragment.findCachedViewById(R.id.tableRecyclerView);
                Checks.checkNotNullExpressionValue(list, "climate");
                Context context = climateFragment.requireContext();
                tableView.setAdapter(new ClimateTableAdapter(list, context));
                RecyclerView graphRecyclerView = (RecyclerView) climateFragment.findCachedViewById(R.id.graphRecyclerView);
                Context graphContext = climateFragment.requireContext();
                graphRecyclerView.setAdapter(new ClimateGraphAdapter(list, graphContext));
                GraphView graphView = (GraphView) climateFragment.findCachedViewById(R.id.graphView);
                // The list is presized from the climate list, with 10 as the default passed to
                // sizeOrDefault.
                ArrayList<Integer> temperatures = new ArrayList<>(CollectionUtils.sizeOrDefault(list, 10));
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    // One whole-degree value per month, in list order, so graph points line up
                    // with the graph list rows.
                    temperatures.add(Integer.valueOf(Rounding.round(((Month) iterator.next()).getAvgTemp())));
                }
                graphView.setData(temperatures);
                GraphView graph = (GraphView) climateFragment.findCachedViewById(R.id.graphView);
                Checks.checkNotNullExpressionValue(graph, "graphView");
                RecyclerView graphList = (RecyclerView) climateFragment.findCachedViewById(R.id.graphRecyclerView);
                Checks.checkNotNullExpressionValue(graphList, "graphRecyclerView");
                // Runs after both the graph and its list have their data. No position callback is
                // given for climate.
                graph.syncWith(graphList, null);
                return;
            }
            // Purchase state for a FreeMainActivity
            default: {
                FreeMainActivity activity = (FreeMainActivity) this.target;
                Boolean purchased = (Boolean) obj;
                Checks.checkNotNullParameter(activity, "this$0");
                Checks.checkNotNullExpressionValue(purchased, "purchased");
                // False leaves everything as it is, so this path only ever removes ads and never
                // restores them.
                if (purchased) {
                    ((ViewPager2) activity.findCachedViewById(R.id.container)).f(activity.pageChangeCallback);
                    View overlayView = activity.findViewById(R.id.overlayView);
                    if (overlayView != null) {
                        ((CoordinatorLayout) activity.findCachedViewById(R.id.main_content)).removeView(overlayView);
                    }
                    AdController adController = activity.adController;
                    if (adController != null) {
                        // The controller may already be absent, so it is only released when it is
                        // set.
                        adController.release();
                    }
                    Object state = activity.fragmentTask.state.get();
                    // Only a finished, successful result is handed on; otherwise null
                    activity.showFragment((BaseWeatherFragment) (state != TaskState.COMPLETE && !(state instanceof TaskState.Failure) ? state : null),
                            true);
                    View adView = activity.findViewById(R.id.adView);
                    if (adView != null) {
                        ((CoordinatorLayout) activity.findCachedViewById(R.id.main_content)).removeView(adView);
                        ((FrameLayout) activity.findCachedViewById(R.id.fragmentContainer)).setPadding(0, 0, 0, 0);
                        ((ViewPager2) activity.findCachedViewById(R.id.container)).setPadding(0, 0, 0, 0);
                    }
                }
                return;
            }
        }
    }
}
