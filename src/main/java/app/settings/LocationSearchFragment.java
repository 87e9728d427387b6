/*
 * Location search dialog. Each edit to the search field cancels any pending search message and
 * posts a new one a second later, so SearchHandler queries the repository only once typing pauses.
 * A blank query hides the result list and its separator instead of searching. Results and errors
 * arrive as LocationsViewModel LiveData, which is scoped to the hosting activity rather than to
 * this dialog. onStop drops a pending search, and onDestroyView empties the view cache.
 */
package app.settings;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.caldetra.R;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.Lazy;
import app.weather.WeatherRepository;
import kotlin.jvm.functions.Function0;
import app.ui.SpeedScaleHandler;
import app.ui.WeatherListHandler;
import kotlin.jvm.internal.Lambda;
import kotlin.LazyKt;
import mappers.SearchResultMapper;
import io.reactivex.schedulers.Schedulers;
import kotlin.text.StringsKt;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.weather.viewmodel.LocationsViewModel;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * A location search dialog. Typed queries are debounced and sent through LocationsViewModel. The
 * result lists are bound through the observers registered in onActivityCreated.
 */
public final class LocationSearchFragment extends DialogFragment {
    /**
     * Views found by id under the current root. The map is emptied in onDestroyView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * The view model is created on the first getViewModel call. That call needs the fragment to be
     * attached, because the initializer calls requireActivity.
     */
    public final Lazy viewModelLazy;

    public final LocationsViewModel getViewModel() {
        return (LocationsViewModel) this.viewModelLazy.getValue();
    }

    /**
     * Created in the constructor, so one handler serves this fragment instance across view
     * recreations.
     */
    public final SearchHandler searchHandler;

    /** Runs the location search on the main thread once typing has paused. */
    public static final class SearchHandler extends Handler {
        /**
         * A weak reference lets the fragment be collected while a delayed message still waits in
         * the main-thread queue. A cleared reference makes the message do nothing.
         */
        public final WeakReference<LocationSearchFragment> fragmentRef;

        public SearchHandler(LocationSearchFragment fragment) {
            super(Looper.getMainLooper());
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            Intrinsics.checkNotNullParameter(msg, "msg");
            // Only what == 1 is acted on, and other messages are ignored.
            if (msg.what == 1) {
                LocationSearchFragment fragment = this.fragmentRef.get();
                if (fragment != null) {
                    // The field is read when the message is handled, so the search uses the latest
                    // text rather than the text at the time the message was posted.
                    String query = ((EditText) fragment.findCachedView(R.id.searchLocationEditText)).getText().toString();
                    // Blank means empty or only whitespace. In that case no request is sent and
                    // the result list and separator are hidden.
                    if (StringsKt.isBlank(query)) {
                        fragment.findCachedView(R.id.searchResultRecyclerView).setVisibility(View.GONE);
                        fragment.findCachedView(R.id.searchResultRecyclerViewSeparator).setVisibility(View.GONE);
                    } else {
                        LocationsViewModel viewModel = fragment.getViewModel();
                        CompositeDisposable disposables = viewModel.disposables;
                        WeatherRepository repository = viewModel.repository;
                        // The request runs on the io scheduler and its result is delivered on the
                        // main thread. The subscription goes into the view model's
                        // CompositeDisposable, which ties it to the view model rather than to this
                        // dialog.
                        disposables.add(repository.api.searchLocations(query, 3).map(SearchResultMapper.INSTANCE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new WeatherListHandler(viewModel, 2), new SpeedScaleHandler(viewModel, 2)));
                    }
                }
            }
        }
    }

    public LocationSearchFragment() {
        final class ViewModelInit extends Lambda implements Function0 {
            ViewModelInit() {
                super(0);
            }

            @Override
            public Object invoke() {
                return (new ViewModelProvider(LocationSearchFragment.this.requireActivity())).get(LocationsViewModel.class);
            }
        }
        viewModelLazy = LazyKt.lazy(new ViewModelInit());
        // The handler stores only a weak reference and reads nothing until a message is handled.
        searchHandler = new SearchHandler(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        EditText editText = (EditText) this.findCachedView(R.id.searchLocationEditText);
        Intrinsics.checkNotNullExpressionValue(editText, "searchLocationEditText");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Removing the pending message first restarts the delay. Typing a, b and c within
                // one second leaves a single search, which runs one second after c.
                searchHandler.removeMessages(1);
                searchHandler.sendEmptyMessageDelayed(1, 1000L);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        this.findCachedView(R.id.wwoImageView).setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_locations, container, false);
        // getDialog can return null, and then the window styling is skipped.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Pins the dialog to the top centre.
                window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                // A transparent background, so only the inflated layout is drawn.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        Intrinsics.checkNotNullExpressionValue(view, "view");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clearing locations before observing makes the results observer first receive null, not
        // results left in the activity-scoped view model by an earlier search.
        this.getViewModel().locations.setValue(null);
        // The observers are bound to the view lifecycle, so LiveData removes them when the view is
        // destroyed.
        this.getViewModel().locations.observe(this.getViewLifecycleOwner(), new SearchResultsObserver(this));
        this.getViewModel().sortedLocations.observe(this.getViewLifecycleOwner(), new StoredLocationsObserver(this));
        this.getViewModel().errorMessage.observe(this.getViewLifecycleOwner(), new ToastObserver(this));
    }

    /**
     * Only found views are cached. A miss, or a null root view, returns null and is looked up again
     * on the next call.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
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
    public void onStart() {
        super.onStart();
        // This runs on every start, so the window settings are applied again each time the dialog
        // comes back.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // A dim amount of 0 leaves the screen behind the dialog undimmed.
                layoutParams.dimAmount = 0F;
                // Asks for the soft keyboard to be shown whenever this window gets input focus.
                layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
                // The changed attributes take effect only once they are written back with
                // setAttributes.
                window.setAttributes(layoutParams);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache forces later lookups to go back to the current root view.
        viewCache.clear();
    }

    @Override
    public void onStop() {
        // Pending searches are dropped before super.onStop(), so none fires after this point.
        searchHandler.removeMessages(1);
        super.onStop();
    }
}
