/*
 * Hosts the weather screen: a ViewPager2 of six BaseWeatherFragment pages tied to a TabLayout, an
 * overlay fragment container inside a bottom-sheet content panel, and a license check run in
 * onCreate and torn down in onDestroy. When a page is selected, every page fragment is scrolled
 * back to the top and only the current one gets nested scrolling, then the current page is
 * published through selectedFragmentSubject. The locations view model is built lazily on its first
 * read in onCreate, which loads saved locations and may request coarse-location permission,
 * answered in onRequestPermissionsResult under request code 124. showFragment opens the overlay,
 * and any tab selection or reselection closes it through removeFragmentContainer.
 */
package app.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.iterator
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bririlor.weatherlive.model.TimeOfDay
import com.bririlor.weatherlive.scene.SceneViewGroup
import com.bririlor.weatherlive.view.MyBottomSheetBehavior
import com.caldetra.R
import app.settings.BaseWeatherFragment
import app.settings.ClimateFragment
import app.settings.ForecastDaysFragment
import app.settings.HistoryFragment
import app.settings.HourlyFragment
import app.settings.MapFragment
import app.settings.TodayFragment
import app.weather.viewmodel.LocationsViewModel
import app.weather.viewmodel.RateViewModel
import app.weather.viewmodel.WeatherViewModel
import codec.Base64
import decoder.Base64DecoderException
import json.LocationJsonStore
import license.LicenseCheckerWrapper
import license.LicenseHost
import licensing.LicenseChecker
import licensing.LicenseValidator
import limiter.NullDeviceLimiter
import location.ActivityLocationProvider
import settings.LocationSettings
import io.reactivex.subjects.BehaviorSubject
import kotlin.reflect.KClass

open class MainActivity : AppCompatActivity(), LicenseHost {

    companion object {
        /**
         * Fragments with these tags are skipped in onPageSelected, so only the pager's pages are
         * matched against fragmentFactories and given scroll settings.
         */
        private val overlayTags = arrayOf("settings", "alert", "dialog")
    }

    /**
     * Assigned at the start of onCreate, before the page callback that reads its fragmentFactories
     * is registered.
     */
    private lateinit var mSectionsPagerAdapter: SectionsPagerAdapter
    /**
     * Being a BehaviorSubject, a late subscriber at once receives the most recently selected page;
     * nothing is emitted until onPageSelected first finds a fragment for the current position.
     */
    val selectedFragmentSubject = BehaviorSubject.create<BaseWeatherFragment>()

    /**
     * Built on first read, which is the observe call in onCreate. It injects the location provider
     * and default preferences, makes sure the shared LocationJsonStore exists, restores settings
     * from the "locations" preference (null when absent) and loads locations. Since the ViewModel
     * outlives a recreated activity but this lazy runs once per activity instance, these fields
     * are reassigned each time the activity is created. With no selected location afterwards, it
     * either asks for permission or requests a location directly.
     */
    private val locationsViewModel: LocationsViewModel by lazy {
        val locationsViewModel = ViewModelProvider(this).get(LocationsViewModel::class.java)
        val locationProvider = ActivityLocationProvider(this)
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        locationsViewModel.locationProvider = locationProvider
        locationsViewModel.preferences = preferences
        if (LocationJsonStore.instance == null) {
            LocationJsonStore.instance = LocationJsonStore()
        }
        locationsViewModel.locationSettings = LocationSettings(LocationJsonStore.instance, preferences.getString("locations", null))
        locationsViewModel.loadLocations()
        if (locationsViewModel.selectedLocation.value == null) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // The result arrives in onRequestPermissionsResult, which matches this same
                // request code 124.
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), 124)
            } else {
                locationsViewModel.requestLocation(true)
            }
        }
        locationsViewModel
    }

    val weatherViewModel: WeatherViewModel by lazy {
        ViewModelProvider(this).get(WeatherViewModel::class.java)
    }

    val rateViewModel: RateViewModel by lazy {
        ViewModelProvider(this).get(RateViewModel::class.java)
    }

    /**
     * First read in onCreate with this activity as both context and LicenseHost; onDestroy clears
     * those references from the wrapper.
     */
    private val licenseChecker: LicenseCheckerWrapper by lazy {
        LicenseCheckerWrapper(this, getLicensePublicKey(), this)
    }

    /**
     * Removes whatever fragment is in the overlay container, if any, and hides the container;
     * commit only schedules the removal, so it completes after this returns.
     */
    fun removeFragmentContainer() {
        supportFragmentManager.findFragmentById(R.id.fragmentContainer)?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
        findViewById<FrameLayout>(R.id.fragmentContainer).visibility = View.GONE
    }

    /**
     * Enabling and disabling both walk the whole subtree.
     */
    fun setNestedScrollingRecursive(view: View, enabled: Boolean) {
        ViewCompat.setNestedScrollingEnabled(view, enabled)

        if (view is ViewGroup) {
            for (child in view) {
                setNestedScrollingRecursive(child, enabled)
            }
        }
    }

    /**
     * replace drops any overlay fragment already in the container, so only one is shown at a time;
     * the bottom sheet is then expanded.
     */
    fun showFragment(fragment: Fragment, tag: String?) {
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment, tag).commit()
        findViewById<FrameLayout>(R.id.fragmentContainer).visibility = View.VISIBLE
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    /**
     * Called through LicenseHost; however the dialog is dismissed, DismissFinishListener runs with
     * this activity.
     */
    override fun showNotLicensed() {
        val dialog = AlertDialog.Builder(this)
                .setTitle(R.string.not_licensed)
                .setPositiveButton(R.string.close, null)
                .create()
        dialog.setOnDismissListener(DismissFinishListener(this))
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Passing supportFragmentManager puts the pager's fragments into
        // supportFragmentManager.fragments, which onPageSelected scans.
        mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager)
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                removeFragmentContainer()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                removeFragmentContainer()
            }
        })
        val viewPager = findViewById<ViewPager2>(R.id.container)
        viewPager.adapter = mSectionsPagerAdapter
        // attach builds tabs from the pager's adapter, so the adapter must already be set on the
        // pager.
        val tabLayoutMediator = TabLayoutMediator(findViewById(R.id.tabLayout), findViewById(R.id.container), ToastTabListener(this))
        tabLayoutMediator.attach()
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Each non-overlay fragment is matched to a page by the first fragmentFactories
                // entry whose class it is an instance of; for example an HourlyFragment maps to
                // index 2, so it counts as current only when position is 2.
                var selectedFragment: Fragment? = null
                supportFragmentManager.fragments
                        .filter { !overlayTags.contains(it.tag) }
                        .forEach {
                            val nestedScrollView = (it.view as? NestedScrollView)
                            val isCurrent = mSectionsPagerAdapter.fragmentFactories.indexOfFirst { entry -> entry.first.isInstance(it) } == position
                            if (isCurrent) {
                                selectedFragment = it
                            }
                            // The current page scrolls to the top at once, other pages get
                            // ScrollToTopRunnable posted 500 ms later, and nested scrolling stays
                            // on only for the current page.
                            if (nestedScrollView != null) {
                                if (isCurrent)
                                    nestedScrollView.scrollTo(0, 0)
                                else
                                    nestedScrollView.postDelayed(ScrollToTopRunnable(nestedScrollView), 500)
                                setNestedScrollingRecursive(nestedScrollView, isCurrent)
                            } else {
                                // the fragment's view is not created yet; apply once it is
                                (it as BaseWeatherFragment).viewCallback = { newView ->
                                    setNestedScrollingRecursive(newView, isCurrent)
                                    findViewById<ViewPager2>(R.id.container).requestLayout()
                                }
                            }
                        }
                findViewById<ViewPager2>(R.id.container).requestLayout()
                // Emits only when a fragment for the new position already exists, so a page that
                // has not been created yet is not published here.
                selectedFragment?.let {
                    selectedFragmentSubject.onNext(it as BaseWeatherFragment)
                }
            }
        })

        // A non-positive height means no fixed height (MATCH_PARENT is -1, WRAP_CONTENT is -2).
        // After the first layout pass the panel is sized to the coordinator height minus the top
        // layout height, e.g. 1920 - 300 = 1620 px; the listener removes itself first so this runs
        // once.
        if (contentPanelLayoutParams.height <= 0) {
            findViewById<LinearLayout>(R.id.contentPanel).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    findViewById<LinearLayout>(R.id.contentPanel).viewTreeObserver.removeOnGlobalLayoutListener(this)

                    val params = contentPanelLayoutParams
                    params.height = findViewById<CoordinatorLayout>(R.id.main_content).height - findViewById<LinearLayout>(R.id.topLayout).height
                    findViewById<LinearLayout>(R.id.contentPanel).layoutParams = params
                }
            })
        }
        findViewById<LinearLayout>(R.id.contentPanel).setOnClickListener(ToggleSheetListener(this))
        findViewById<TextView>(R.id.locationTextView).setOnClickListener(RateClickListener(this))
        findViewById<ImageButton>(R.id.settingsButton).setOnClickListener(SettingsClickListener(this))
        findViewById<Button>(R.id.alertButton).setOnClickListener(AlertClickListener(this))
        // This first read of locationsViewModel runs its lazy setup, including the possible
        // permission request.
        locationsViewModel.selectedLocation.observe(this, WeatherUpdateHandler(this, 0))
        weatherViewModel.weatherData.observe(this, WeatherListHandler(this, 0))
        rateViewModel.rateStopped.observe(this, LocationHandler(this, 0))
        weatherViewModel.alerts.observe(this, SpeedScaleHandler(this, 0))

        // Under the checker's lock, a cached policy that allows access calls callback.allow(256)
        // without contacting the service. Otherwise a LicenseValidator is built with a random
        // nonce from LicenseChecker.RANDOM plus the checker's package name and version code.
        val licenseCheckerWrapper = licenseChecker
        val checker = licenseCheckerWrapper.checker
        val callback = licenseCheckerWrapper.callback
        synchronized(checker) {
            if (checker.policy.allowAccess()) {
                Log.i("LicenseChecker", "Using cached license response")
                callback.allow(256)
            } else {
                val validator = LicenseValidator(checker.policy, NullDeviceLimiter(), callback, LicenseChecker.RANDOM.nextInt(), checker.packageName, checker.versionCode)
                // With no bound service, the validator is queued only if bindService succeeds; the
                // checker itself is the ServiceConnection, and flag 1 is Context.BIND_AUTO_CREATE.
                if (checker.service == null) {
                    Log.i("LicenseChecker", "Binding to licensing service.")
                    try {
                        // The intent action is decoded from Base64 at run time; a decoding failure
                        // is only printed, leaving no check queued and no callback called.
                        // setPackage limits the bind to the com.android.vending package.
                        val serviceIntent = Intent(String(Base64.decode("Y29tLmFuZHJvaWQudmVuZGluZy5saWNlbnNpbmcuSUxpY2Vuc2luZ1NlcnZpY2U=")))
                        serviceIntent.setPackage("com.android.vending")
                        if (checker.context.bindService(serviceIntent, checker, 1)) {
                            checker.pendingChecks.offer(validator)
                        } else {
                            Log.e("LicenseChecker", "Could not bind to service.")
                            checker.handleServiceConnectionError(validator)
                        }
                    } catch (e: SecurityException) {
                        // binding to the licensing service was refused
                        callback.applicationError(6)
                    } catch (e: Base64DecoderException) {
                        e.printStackTrace()
                    }
                } else {
                    // already bound: queue the check and run it right away
                    checker.pendingChecks.offer(validator)
                    checker.runChecks()
                }
            }
        }
    }

    /**
     * Takes the same lock as onCreate to unbind the service and quit the checker handler's looper,
     * then clears the wrapper's references to this activity before the superclass call.
     */
    override fun onDestroy() {
        val licenseCheckerWrapper = licenseChecker
        val checker = licenseCheckerWrapper.checker
        synchronized(checker) {
            checker.cleanupService()
            checker.handler.looper.quit()
        }
        licenseCheckerWrapper.host = null
        licenseCheckerWrapper.activity = null
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A denied or cancelled request (empty grantResults) still calls requestLocation, passing
        // false.
        when (requestCode) {
            // location permission request
            124 -> locationsViewModel.requestLocation((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED))
        }
    }

    /**
     * Read from the content panel's layout params on every access; the cast fails unless the
     * layout attaches a MyBottomSheetBehavior.
     */
    val bottomSheetBehavior get() = contentPanelLayoutParams.behavior as MyBottomSheetBehavior<View?>

    /**
     * Open so a subclass can return its own key; read once, when licenseChecker is first built.
     */
    open fun getLicensePublicKey() = "BASE64_PUBLIC_KEY_PLACEHOLDER"

    /**
     * Uses textDark when the scene's timeOfDay is Morning or Day and white otherwise, and applies
     * it to the tab text, the location label, its compound drawables and the settings icon.
     */
    fun updateTextColors() {
        val color = ContextCompat.getColor(this, if (findViewById<SceneViewGroup>(R.id.sceneView).timeOfDay == TimeOfDay.Morning || findViewById<SceneViewGroup>(R.id.sceneView).timeOfDay == TimeOfDay.Day) R.color.textDark else R.color.white)
        findViewById<TabLayout>(R.id.tabLayout).setTabTextColors(ColorStateList.valueOf(color))
        findViewById<TextView>(R.id.locationTextView).setTextColor(color)
        // Tinting the label's drawables waits for the next pre-draw; empty slots among its four
        // compound drawables are skipped.
        findViewById<TextView>(R.id.locationTextView).doOnPreDraw {
            findViewById<TextView>(R.id.locationTextView).compoundDrawables.forEach {
                it ?: return@forEach
                it.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))
            }
        }
        findViewById<ImageButton>(R.id.settingsButton).setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here.
        return when (item.itemId) {
            // action_settings is consumed here with no further action.
            R.id.action_settings -> true
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Returns the panel's live params object each time; onCreate still reassigns layoutParams
     * after editing height, because assigning them triggers a new layout.
     */
    val contentPanelLayoutParams get() = findViewById<LinearLayout>(R.id.contentPanel).layoutParams as CoordinatorLayout.LayoutParams

    /**
     * Declared inner so it can pass the activity's lifecycle to FragmentStateAdapter.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentStateAdapter(fm, lifecycle) {

        /**
         * Array index is both the page position and the tab index. onPageSelected maps fragments
         * back to positions by the class half, and createFragment builds a new instance from the
         * lambda half.
         */
        val fragmentFactories = arrayOf<Pair<KClass<out BaseWeatherFragment>, () -> BaseWeatherFragment>>(
                Pair(TodayFragment::class, { TodayFragment() }),
                Pair(ForecastDaysFragment::class, { ForecastDaysFragment() }),
                Pair(HourlyFragment::class, { HourlyFragment() }),
                Pair(HistoryFragment::class, { HistoryFragment() }),
                Pair(ClimateFragment::class, { ClimateFragment() }),
                Pair(MapFragment::class, { MapFragment() })
        )

        override fun getItemCount(): Int {
            return fragmentFactories.size
        }

        /**
         * Returns a new fragment on every call; FragmentStateAdapter decides when to ask for one
         * and keeps it.
         */
        override fun createFragment(position: Int): Fragment {
            return fragmentFactories[position].second()
        }
    }
}
