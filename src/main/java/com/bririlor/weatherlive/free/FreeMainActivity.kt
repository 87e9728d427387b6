/*
 * Runs the free edition of the main screen: it restores a stored purchase flag, connects to Play
 * Billing on every start, and tears that connection down on every stop. Until a purchase is
 * recorded, it sets up the ads SDK, inflates a banner and an upsell overlay, and pads the content
 * so the banner covers nothing. Billing results reach the activity in two ways: through the setup
 * listener built in connectBilling, and through the h_2 override i. Both paths end in
 * handlePurchase, which sets the view model's purchased flag and acknowledges the purchase in a
 * coroutine. Because onStop leaves the client closed, onStart must build a new client before
 * connectBilling runs.
 */
package com.bririlor.weatherlive.free

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.viewpager2.widget.ViewPager2

import ads.support.ap1
import ads.support.cq1
import ads.support.jr1
import ads.support.on1
import ads.support.r8_2
import ads.support.t70
import ads.support.tn1
import ads.support.u8_2
import ads.support.uc1
import ads.support.xn1
import ads.support.zq1

import app.premium.BackButtonClickListener
import app.premium.CloseButtonClickListener
import app.premium.PremiumButtonClickListener
import app.settings.BaseWeatherFragment
import app.settings.SpeedScaleObserver
import app.settings.SwitchObserver
import app.settings.TemperatureScaleObserver2
import app.settings.TouchConsumer
import app.ui.MainActivity
import app.weather.viewmodel.PurchaseViewModel

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.acknowledgePurchase
import com.google.android.gms.ads.AdView
import com.caldetra.R

import d2.a0_2
import d2.a_2
import d2.e_2
import d2.f_2
import d2.h_2
import d2.o_2
import d2.p_2
import d2.r_2
import d2.s_2

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import t3.i_2

import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Implements h_2 so the billing client can report purchase updates back through i.
 */
class FreeMainActivity : MainActivity(), h_2 {

    /**
     * Assigned in onStart before any other use; onStop and connectBilling cast it to
     * BillingClientImpl to reach its internal fields.
     */
    lateinit var billingClient: BillingClient
    /**
     * Stays null until querySkuDetails finds an entry whose a() is "premium".
     */
    var skuDetails: SkuDetails? = null

    /**
     * The lazy ViewModelProvider lookup ties the model to this activity, so the purchased state
     * survives configuration changes.
     */
    val viewModel: PurchaseViewModel by lazy { ViewModelProvider(this).get(PurchaseViewModel::class.java) }

    /**
     * sessionJob holds the selected-fragment subscription and reconnectJob holds the 30-second
     * retry timer; onStop disposes both.
     */
    var sessionJob: Disposable? = null
    var reconnectJob: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.apply {
            // The preferences must be set before the first read, because the purchased flag is
            // seeded from the "purchased" key and defaults to false when the key is absent.
            preferences = PreferenceManager.getDefaultSharedPreferences(this@FreeMainActivity)
            purchased.value = preferences.getBoolean("purchased", false)
        }
        // The flag is seeded before the observer is attached, so the observer's first delivery
        // already holds the stored value.
        viewModel.purchased.observe(this, SwitchObserver(this, 1))
    }

    override fun onStart() {
        super.onStart()
        // A new client is built on every start because onStop leaves the old one in state 3, which
        // connectBilling refuses to reuse.
        billingClient = BillingClientImpl(true, this, this)
        connectBilling()
        // Only a purchased value of exactly true skips ads; false and null both count as not
        // purchased.
        if (viewModel.purchased.value != true) {
            // ViewStub.inflate removes the stub from the hierarchy, so after the first start this
            // lookup returns null and the ad is never inflated twice.
            if (findViewById<View>(R.id.adViewStub) != null) {
                Log.d("Billing", "Show ad")
                val applicationContext = getApplicationContext()

                // Initializes the Mobile Ads SDK once per process
                val adsManager = cq1.b()
                // The lock together with the null check on a keeps concurrent starts from
                // initialising twice; a null application context throws IllegalArgumentException
                // inside the lock.
                synchronized(cq1.f) {
                    if (adsManager.a == null) {
                        if (applicationContext == null) {
                            throw IllegalArgumentException("Context cannot be null.")
                        }
                        try {
                            if (r8_2.j == null) {
                                r8_2.j = r8_2()
                            }
                            r8_2.j.c(applicationContext, "ca-app-pub-0000000000000000~0000000000")
                            val clientFactory: on1 = xn1.j.b
                            adsManager.a = tn1(clientFactory, applicationContext).b(applicationContext, false) as ap1
                            adsManager.a.O0(u8_2())
                            adsManager.a.z0()
                            val adsClient: ap1 = adsManager.a
                            val statusListener = uc1(adsManager, applicationContext, 1, null)
                            adsClient.r1("ca-app-pub-0000000000000000~0000000000", k3.b_2(statusListener))
                            jr1.a(applicationContext)
                            val initFlag: zq1<Boolean> = jr1.p2
                            // The fallback t70 is stored in d only when the initFlag check fails
                            // and a() does not end in "0".
                            if (!xn1.j.f.a(initFlag) && !adsManager.a().endsWith("0")) {
                                ads.support.AdsLog.info("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.")
                                adsManager.d = t70(adsManager)
                            }
                        } catch (e: RemoteException) {
                            ads.support.AdsLog.warn("MobileAdsSettingManager initialization failed", e)
                        }
                    }
                }

                findViewById<ViewStub>(R.id.adViewStub).apply {
                    layoutResource = R.layout.view_ad
                }.inflate()

                findViewById<AdView>(R.id.adView).a(i2.d_2(i2.d_2.a_2(), null))

                // Registers a layout listener that pads the content once the banner has a real
                // height.
                adjustAdPadding()
            }

            // The same stub rule as the ad applies here: the overlay is inflated only on the first
            // start.
            if (findViewById<View>(R.id.viewStub) != null) {
                findViewById<ViewStub>(R.id.viewStub).apply {
                    layoutResource = R.layout.view_overlay
                }.inflate()

                // The overlay starts hidden; pageChangeCallback shows it only from page 3 onward.
                findViewById<ConstraintLayout>(R.id.overlayView).visibility = View.GONE

                findViewById<Button>(R.id.goToPremiumButton)
                    .setOnClickListener(PremiumButtonClickListener(this))

                findViewById<ImageView>(R.id.closeImageView)
                    .setOnClickListener(CloseButtonClickListener(this))

                findViewById<Button>(R.id.backButton)
                    .setOnClickListener(BackButtonClickListener(this))
                
                // Called a second time so that a listener registered after the overlay exists can
                // also move the back button above the banner.
                adjustAdPadding()
            }

            sessionJob = selectedFragmentSubject.subscribe(TemperatureScaleObserver2(this))

            // Registered only in the non-purchased branch, and unregistered in onStop.
            findViewById<ViewPager2>(R.id.container).registerOnPageChangeCallback(pageChangeCallback)
        }
    }

    override fun onStop() {
        sessionJob?.dispose()

        // The pager listener is removed so a stopped activity no longer toggles the overlay.
        findViewById<ViewPager2>(R.id.container).unregisterOnPageChangeCallback(pageChangeCallback)

        reconnectJob?.dispose()

        val client = billingClient as BillingClientImpl
        try {
            client.apply {
                // The teardown runs in order: call d.b(), mark the connection in g under its lock,
                // unbind, then stop the executor.
                d.b()

                // Under the connection's lock, k is cleared and j is set to true.
                if (g != null) {
                    val connection = g
                    synchronized(connection.i) {
                        connection.k = null
                        connection.j = true
                    }
                }

                // Unbinding happens only when both g and f are non-null; g is then cleared so a
                // second stop cannot unbind again.
                if (g != null && f != null) {
                    i_2.e(
                        "BillingClient",
                        "Unbinding from service."
                    )
                    e.unbindService(g)
                    g = null
                }

                f = null

                // shutdownNow interrupts running tasks, and s is cleared so no later call reuses a
                // dead executor.
                val executor = s
                if (executor != null) {
                    executor.shutdownNow()
                    s = null
                }
            }
        } catch (x: Exception) {
            i_2.g(
                "BillingClient",
                "There was an exception while ending connection!", x
            )
        } finally {
            // The finally block sets state 3 even when teardown throws, so connectBilling
            // afterwards always takes its "already closed" branch.
            client.a = 3
        }

        // super.onStop runs last so the activity's views and scope stay usable during teardown.
        super.onStop()
    }

    /**
     * Called by the billing client with a result and an optional purchase list; nothing is done
     * unless the result's a is 0.
     */
    override fun i(billingResult: f_2, list: List<Purchase>?) {
        Log.d("Billing", "Purchases updated: ${billingResult.b}, ${list?.size}")

        if (billingResult.a == 0) {
            // A successful result with a null or empty list clears the purchased flag; for
            // example, a result of 0 with an empty list sets it to false.
            if (list.isNullOrEmpty()) {
                viewModel.setPurchased(false)
            } else {
                list.forEach { handlePurchase(it) }
            }
        }
    }

    /**
     * Overrides the base activity's key lookup with a fixed constant string.
     */
    override fun getLicensePublicKey() =
        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAyOUPWuxkkaHqlceQMJh0HeNHd//Lfdi5lh3RMRNMa+0TA9pIrW+2X/HUtWM9CVwM4tRNg92DiGStJv0sMar2fFb6vW7tqQjnKkNMdDtgxqadhu0gUEE2ZkdnwwRI99LjsEAH6LzJVGXXS08/rJ5OBgpKFC2v6ewOTTfLM9kn2qZ7i2P1nXm0sk67p2iWBUZlL5yOCYaehf5XUum3CZQpbdZFmFqkAHY1YX0blmdV5oU6VFVJZXiDY+eKmYXDnQED9yzWKNDA0CXAn70GSS4adtfBsNXyVyra1tFMydt4ibavkVEhXMhS4dGrallYWG+1rc2S8+SXghVdzJuL0v3AEQIDAQAB"


    /**
     * Chooses a result from the client state (0 idle, 1 connecting, 3 closed, or already
     * connected) and passes it to the setup listener, except when binding succeeds.
     */
    fun connectBilling() {
        val listener = object : e_2 {
            override fun a(billingResult: f_2) {
                Log.d("Billing", "Setup finished")

                // On a result of 0, the coroutine first loads the premium SKU and then queries
                // existing in-app purchases.
                if (billingResult.a == 0) {
                    lifecycleScope.launch {
                        querySkuDetails()

                        val client = billingClient as BillingClientImpl
                        // A disconnected client yields p_2.k; otherwise the query runs on client.c
                        // and is waited on for at most 5000 ms, with a timeout or cancellation
                        // mapped to p_2.l and any other exception to p_2.i.
                        val purchasesResult = if (!client.a()) {
                            Purchase.PurchasesResult(
                                p_2.k, null)
                        } else if (TextUtils.isEmpty("inapp")) {
                                i_2.f(
                                    "BillingClient",
                                    "Please provide a valid SKU type.")
                            Purchase.PurchasesResult(
                                    p_2.f, null)
                            } else {
                                val future = client.f(
                                    com.android.billingclient.api.e_2(client, "inapp"),
                                    5000L,
                                    null,
                                    client.c)
                                try {
                                    future.get(
                                        5000L,
                                        TimeUnit.MILLISECONDS) as Purchase.PurchasesResult
                                } catch (e: TimeoutException) {
                                    Purchase.PurchasesResult(
                                        p_2.l, null)
                                } catch (e: CancellationException) {
                                    Purchase.PurchasesResult(
                                        p_2.l, null)
                                } catch (e: Exception) {
                                    Purchase.PurchasesResult(
                                        p_2.i, null)
                                }
                            }

								Log.d("Billing", "Queried purchases: ${purchasesResult.b.b}, ${purchasesResult.a?.size}")

								// Failure results carry a null list, so no purchase is handled in
								// that case.
								purchasesResult.a?.forEach { handlePurchase(it) }
							}
						}
					}

            override fun b() {
                Log.d("Billing", "Service disconnected")

                // Schedules SpeedScaleObserver 30 seconds after a disconnect; the handle is kept
                // so onStop can cancel it.
                reconnectJob = Observable.timer(30L, TimeUnit.SECONDS).subscribe(SpeedScaleObserver(this@FreeMainActivity))
            }
        }

        (billingClient as BillingClientImpl).also {
            val result: f_2

            if (it.a()) {
                i_2.e(
                    "BillingClient",
                    "Service connection is valid. No need to re-initialize."
                )
                result = p_2.j
            } else if (it.a == 1) {
                i_2.f(
                    "BillingClient",
                    "Client is already in the process of connecting to billing service."
                )
                result = p_2.d
            } else if (it.a == 3) {
                i_2.f(
                    "BillingClient",
                    "Client was already closed and can't be reused. Please create another instance."
                )
                result = p_2.k
            } else {
                // The client moves to state 1 before binding, so a second call made during setup
                // takes the "already connecting" branch.
                it.a = 1

                // Registers the purchase update receiver once
                val broadcastManager = it.d
                val receiverHolder = broadcastManager.b as s_2
                val context = broadcastManager.a as Context
                val filter = IntentFilter("com.android.vending.billing.PURCHASES_UPDATED")
                // The b flag keeps the purchases-updated receiver from being registered more than
                // once per holder.
                if (!receiverHolder.b) {
                    context.registerReceiver(receiverHolder.c.b as s_2, filter)
                    receiverHolder.b = true
                }

                i_2.e(
                    "BillingClient",
                    "Starting in-app billing setup."
                )

                // The listener goes into the connection object kept in g; when binding succeeds it
                // is not called from this method.
                it.g = o_2(it, listener)

                var intent = Intent("com.android.vending.billing.InAppBillingService.BIND")

                var iab : String? = null

                intent.`package` = "com.android.vending"

                // Looks for services that answer the billing bind action inside the Play Store
                // package and takes only the first match.
                var intentServices = it.e.getPackageManager().queryIntentServices(intent, 0)

                if (intentServices != null && !intentServices.isEmpty()) {
                    var serviceInfo = intentServices.get(0).serviceInfo

                    if (serviceInfo != null) {
                        var str = serviceInfo.packageName
                        iab = serviceInfo.name

                        // The match must belong to com.android.vending and have a class name;
                        // otherwise the log reports that no valid Play Store is present.
                        if ("com.android.vending".equals(str) && iab != null) {
                            var componentName = ComponentName(str, iab)
                            intent = Intent(intent)
                            intent.component = componentName
                            intent.putExtra(
                                "playBillingLibraryVersion",
                                it.b
                            )

                            // A flag of 1 is Context.BIND_AUTO_CREATE; on success the method
                            // returns without calling the listener.
                            if (it.e.bindService(intent, it.g, 1)) {
                                i_2.e(
                                    "BillingClient",
                                    "Service was bonded successfully."
                                )
                                return
                            }

                            iab = "Connection to Billing service is blocked."
                        } else {
                            iab = "The device doesn't have valid Play Store."
                        }

                        i_2.f("BillingClient", iab)
                    }
                }

                // Any failure to find or bind the service resets the state to 0, so a later call
                // can try again.
                it.a = 0
                i_2.e(
                    "BillingClient",
                    "Billing service unavailable on device."
                )
                result = p_2.c
            }

            // Every branch that did not return delivers its result at once; for example, an
            // already-connected client reports p_2.j.
            listener.a(result)
        }
    }

    /**
     * A purchaseState of 4 is ignored, and a missing state defaults to 1, so it counts as
     * purchased.
     */
    fun handlePurchase(purchase: Purchase) {
        if (purchase.c.optInt("purchaseState", 1) != 4) {
            viewModel.setPurchased(true)

            // A missing "acknowledged" field defaults to true, so no acknowledgement is sent in
            // that case.
            if (!purchase.c.optBoolean("acknowledged", true)) {
                lifecycleScope.launch { acknowledgePurchase(this@FreeMainActivity, purchase) }
            }
        }
    }

    suspend fun acknowledgePurchase(activity: FreeMainActivity, purchase: Purchase) {
        // Prefers the "token" field and falls back to "purchaseToken".
        val token = purchase.c.optString("token", purchase.c.optString("purchaseToken"))
        if (token == null) {
            throw IllegalArgumentException("Purchase token must be set")
        }

        val acknowledgePurchaseParams = a_2()
            .apply {
                a = token
            }

        // The acknowledge call runs on the IO dispatcher; a non-zero a in the result is only
        // logged.
        val r = withContext(Dispatchers.IO) {
            activity.billingClient.acknowledgePurchase(acknowledgePurchaseParams)
        }

        if (r.a != 0) {
            Log.e("Billing", "Error acknowledging purchase: ${r.b}")
        }
    }

    suspend fun querySkuDetails() {
        val params = d2
            .i_2()
            .apply {
                // Requests the single SKU "premium" of type "inapp".
                b = ArrayList(listOf("premium"))
                a = "inapp"
            }

        val r = withContext(Dispatchers.IO) {
            val client = billingClient
            val skuType = params.a ?: throw IllegalArgumentException("SKU type must be set")
            val skuList = params.b ?: throw IllegalArgumentException("SKU list or SkuWithOffer list must be set")

            // Completed by the listener once the SKU details response arrives
            val deferred = CompletableDeferred<Any?>()
            // Every branch below must call responseListener.a, or the await at the end never
            // resumes.
            val responseListener = d2.d_2(deferred)
            val clientImpl = client as BillingClientImpl
            // A disconnected client answers at once with p_2.k and no list.
            if (!clientImpl.a()) {
                responseListener.a(p_2.k, null)
            } else if (!TextUtils.isEmpty(skuType)) {
                // Each SKU is wrapped in r_2, and an empty SKU throws before any request is sent;
                // for example, ["premium"] becomes one r_2.
                val skus = ArrayList<r_2>()
                for (sku in skuList) {
                    if (TextUtils.isEmpty(sku)) {
                        throw IllegalArgumentException("SKU must be set.")
                    }
                    skus.add(r_2(sku))
                }
                // The request runs with a 30000 ms limit; if f returns null, the listener is
                // completed with the client's d() result instead.
                if (clientImpl.f(d2.z(clientImpl, skuType, skus, responseListener), 30000L, a0_2(responseListener, 0), clientImpl.b()) == null) {
                    responseListener.a(clientImpl.d(), null)
                }
            } else {
                i_2.f("BillingClient", "Please fix the input params. SKU type can't be empty.")
                responseListener.a(p_2.f, null)
            }

            deferred.await()
        }

        // The awaited value is cast to d2.k_2, and skuDetails ends up null when its list is null
        // or holds no "premium" entry.
        skuDetails = (r as d2.k_2).b ?.firstOrNull { it.a() == "premium" }

        Log.d("Billing", "Sku: ${skuDetails?.a()}")
    }


    /**
     * Shows the upsell overlay from page 3 on; for example, position 2 hides it and position 3
     * shows it.
     */
    val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) {
            val hide = position < 3

            findViewById<ConstraintLayout>(R.id.overlayView).visibility = if (hide) View.GONE else View.VISIBLE
        }
    }

    /**
     * Toggles both activity-level and fragment-level interaction; with a null fragment, only the
     * bottom sheet and the three activity views change.
     */
    fun setPanelsEnabled(fragment: BaseWeatherFragment?, enabled: Boolean) {
        bottomSheetBehavior.isDraggable = enabled

        fragment?.apply {
            interactionEnabled = enabled

            // When disabled, TouchConsumer.instance is set as the fragment root's touch listener
            // and its children are disabled; enabling clears the listener and re-enables the
            // children.
            if (!enabled) {
                view ?.also {
                    it.setOnTouchListener(TouchConsumer.instance)
                    disableChildViews(it as ViewGroup)
                }
            } else {
                view ?.also {
                    it.setOnTouchListener(null)
                    enableChildViews(it as ViewGroup)
                }
            }
        }

        // These three views are toggled whether or not a fragment is given.
        findViewById<LinearLayout>(R.id.contentPanel).isEnabled = enabled
        findViewById<TextView>(R.id.locationTextView).isEnabled = enabled
        findViewById<ImageButton>(R.id.settingsButton).isEnabled = enabled
    }

    /**
     * Does nothing when no banner is inflated; otherwise it waits for a layout pass in which the
     * banner has a height.
     */
    fun adjustAdPadding() {
        if (findViewById<View>(R.id.adView) != null) {
            findViewById<AdView>(R.id.adView).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

                override fun onGlobalLayout() {
                    // Layout passes with height 0 are skipped, and the listener removes itself
                    // after the first pass with a real height.
                    if (findViewById<AdView>(R.id.adView).height > 0) {
                        findViewById<AdView>(R.id.adView).viewTreeObserver.removeOnGlobalLayoutListener(this)

                        // Both containers get bottom padding equal to the banner height, so their
                        // content ends above the ad.
                        findViewById<FrameLayout>(R.id.fragmentContainer).setPadding(0, 0, 0, findViewById<AdView>(R.id.adView).height)
                        findViewById<ViewPager2>(R.id.container).setPadding(0, 0, 0, findViewById<AdView>(R.id.adView).height)

                        if (findViewById<View>(R.id.overlayView) != null) {
                            val button = findViewById<Button>(R.id.backButton)

                            // With a banner height of 150 px and a back_button_bottom_margin of 16
                            // px, the back button's bottom margin becomes 166 px.
                            val params = button.layoutParams as ViewGroup.MarginLayoutParams

                            params.bottomMargin = findViewById<AdView>(R.id.adView).height + button.resources.getDimensionPixelSize(
                                R.dimen.back_button_bottom_margin
                            )

                            button.layoutParams = params
                        }
                    }
                }
            })
        }
    }

    /**
     * DEFAULT_FLAG is a compile-time constant of 0, reachable as FreeMainActivity.DEFAULT_FLAG
     * without an instance.
     */
    companion object {
        const val DEFAULT_FLAG = 0
    }
}
