/*
 * Holds process-wide SDK state and drives its startup. initialize assigns the application, key,
 * config and device info on the calling thread, then on an IO coroutine sets up DatetimeProvider,
 * creates modules on the main thread, registers lifecycle callbacks and runs every module's
 * coreInitialize before notifying the listener. NautilusLifecycleObserver forwards activity and
 * process lifecycle events to each non-null registered module and tracks the resumed activity as a
 * weak location provider. getLatestLocation returns the newest last-known fix across enabled
 * providers. sendEvent forwards events to each sender in senderList on a background coroutine.
 */
package com.seldedex.ma2.core

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.seldedex.ma2.core.datetime.DatetimeProvider
import com.seldedex.ma2.core.location.NautilusLocationProvider
import com.seldedex.ma2.tools.cryptography.CoreCryptographyUtil
import com.seldedex.ma2.tools.cryptography.CoreCryptographyUtilImpl
import com.seldedex.ma2.tools.cryptography.CoreCryptographyUtilImplLegacy
import com.seldedex.ma2.tools.logging.LogLevel
import com.seldedex.ma2.tools.logging.Plank

import java.lang.ref.WeakReference

import kotlin.coroutines.coroutineContext
import kotlin.jvm.JvmStatic

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object NautilusApp : NautilusCore, NautilusLatestLocationFeeder {

    private lateinit var application: Application

    /**
     * Null until initialize runs; apiKey then returns null, while nautilusApiKey throws.
     */
    private var _apiKey: String? = null

    @JvmStatic
    val apiKey get() = _apiKey

    private lateinit var config: NautilusAppConfig

    private lateinit var appInfo: NautilusAppInfo

    val modules get() = NautilusRuntimeModules.modules

    private lateinit var deviceInfo: NautilusDeviceInfo

    /**
     * Set to true before the launched module setup finishes, so initialized being true does not
     * mean modules have run coreInitialize yet.
     */
    private var nautilusAppInitialized: Boolean = false
    val initialized get() = nautilusAppInitialized

    @JvmStatic
    fun initialize(
        application: Application,
        config: NautilusAppConfig,
        listener: NautilusGlobalEventListener
    ) {
        SAW.d { "#31007 initialize start" }
        // Must be assigned before applicationContext is read, which NautilusAppInfo on the next
        // lines and cryptographyUtil.initialize both do.
        this.application = application
        this._apiKey = application.getString(R.string.ma2_api_key)
        this.config = config
        this.appInfo = NautilusAppInfo(
            appContext = applicationContext
        )
        this.deviceInfo = appInfo.getDeviceInfo()
        this.nautilusAppInitialized = true
        cryptographyUtil.initialize(applicationContext)


        nautilusGlobalEventListener = listener
        // Any exception thrown in the launched block reaches this handler, which logs it and
        // reports failure; onNautilusInitialized at the end is then never called.
        val handler = CoroutineExceptionHandler { _, throwable ->
            SAW.e { "initialize failed:" + throwable.message }
            nautilusGlobalEventListener?.onNautilusInitializeFailed()
        }
        initializeScope.launch(handler) {

            // Runs before any module is created, so modules built below can rely on
            // DatetimeProvider being set up.
            DatetimeProvider.initialize(
                application = application,
                datetimeUtil = config.datetimeUtil
            )
            withContext(Dispatchers.Main) {
                // Factory results may be null and are dropped; each non-null result only supplies
                // a class, and a fresh instance made through its public no-argument constructor is
                // what gets registered. A class without one makes getConstructor throw, which ends
                // initialization through the handler.
                listOf(
                    NautilusRuntimeModules.initialExternalModule(application),
                    NautilusRuntimeModules.initialMA2Module(),
                    NautilusRuntimeModules.initialMonetSdkModule()
                ).asSequence()
                    .filterNotNull()
                    .forEach {
                        val c = it::class.java
                        SAW.d { "create module: " + c.name }
                        c.getConstructor().newInstance().let { module ->
                            SAW.d { "initialized module: ${module::class.java.name}" }
                            NautilusRuntimeModules.addModule(module)
                        }
                    }
            }
            // Registered only after modules are added, so the first forwarded activity callbacks
            // reach them.
            application.registerActivityLifecycleCallbacks(NautilusLifecycleObserver)
            // ProcessLifecycleOwner observers must be added on the main thread.
            withContext(Dispatchers.Main) { ProcessLifecycleOwner.get().lifecycle.addObserver(NautilusLifecycleObserver) }
            // Waits until every module's coreInitialize has returned, so the listener is told only
            // after all modules finished, in list order.
            initializeSubModules().join()
            SAW.d { "#31007 initialize end" }
            nautilusGlobalEventListener?.onNautilusInitialized()
        }
    }

    override var nautilusGlobalEventListener: NautilusGlobalEventListener? = null

    override val applicationContext: Context get() = application.applicationContext
    override val nautilusDeviceInfo get() = deviceInfo
    override val nautilusConfig get() = config
    override val nautilusAppInfo get() = appInfo
    override val shopAccountAppId get() =
        applicationContext.resources.getInteger(R.integer.ma2_shop_account_app_id)

    @JvmStatic
    @get:JvmName("isOptedOut")
    var optOut: Boolean = false

    @JvmStatic
    var logLevel: LogLevel = LogLevel.None
        set(value) {
            field = value
            // Each new level is passed on to Plank as well as stored.
            Plank.sawDebugTree(value)
        }

    override val nautilusLogLevel get() = logLevel

    override val nautilusApiKey: String get() {
        // Throws IllegalArgumentException if initialize has not assigned the key.
        return requireNotNull(_apiKey)
    }

    override val cryptographyUtil: CoreCryptographyUtil =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            CoreCryptographyUtilImpl
        else CoreCryptographyUtilImplLegacy

    @JvmStatic
    val sdkVersion: String = "1.3.23"
    const val MESSAGE_NAUTILUS_APP_NOT_INITIALIZED: String =
        "NautilusApp is not initialized in this process. " +
            "call \"NautilusApp.initialize(Context, NautilusConfig)\" first in Application.onCreate()."

    /**
     * Public and mutable; sendEvent iterates it on an IO thread.
     */
    val senderList: MutableList<NautilusEventSender> = mutableListOf()

    fun sendEvent(eventType: String, eventProperties: Map<String, Any>? = null) {
        // Fire-and-forget: each call starts its own coroutine, and senders are called one after
        // another in list order with the same nullable properties map.
        CoroutineScope(Dispatchers.IO).launch {
            for (sender in senderList) {
                sender.sendNautilusEvent(
                    eventType = eventType,
                    eventProperties = eventProperties
                )
            }
        }
    }

    /**
     * A SupervisorJob keeps one failed child from cancelling the scope for later launches.
     */
    private val job = SupervisorJob()
    private val initializeScope = CoroutineScope(Dispatchers.IO + job)

    /**
     * The returned Job is a child of the caller's coroutine that waits for the async work on
     * initializeSubModulesScope, so joining it waits for all modules.
     */
    private suspend fun initializeSubModules() = CoroutineScope(coroutineContext).launch {
        initializeSubModulesScope.async {
            for (module in NautilusApp.modules) {
                // Module slots may be null and are skipped.
                module ?: continue
                module.coreInitialize(true).let { result ->
                    SAW.i { "module(${module::class.java.name}) is initialized: $result" }
                }
            }
        }.await()
    }

    private val initializeSubModulesScope = CoroutineScope(Job() + Dispatchers.IO)


    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean {
        // Either coarse or fine permission is enough.
        return hasPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) ||
                hasPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun hasPermission(context: Context, permission: String): Boolean {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    override fun getLatestLocation(): Location? {
        // Stays null when permission is missing, there is no LocationManager, location is turned
        // off on API 28 and above, no provider has a cached fix, or a call throws.
        var result: Location? = null
        val context = applicationContext.also {
            if (!hasLocationPermission(it)) {
                return@getLatestLocation result
            }
        }

        try {

            result = context.getSystemService(Service.LOCATION_SERVICE)
                .let { it as? LocationManager }
                .let {
                    it ?: return@getLatestLocation result
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !it.isLocationEnabled) {
                        return@getLatestLocation result
                    }
                    // Providers without a cached fix are dropped; of the rest the fix with the
                    // largest time wins, e.g. gps at time 1000 and network at 2000 gives the
                    // network fix.
                    it.getProviders(true).asSequence()
                        .mapNotNull { provider -> it.getLastKnownLocation(provider) }
                        .toList()
                        .takeIf { list -> list.isNotEmpty() }
                        ?.maxByOrNull { location -> location.time }
                }
        } catch (t: Throwable) {
            // Also catches a SecurityException if permission is revoked between the check above
            // and these calls.
            SAW.e { "getLatestLocation failed:" + t }
        }
        return result
    }

    @JvmStatic
    fun getLatestLocationForJava() = getLatestLocation()

    /**
     * Held weakly so the tracked activity is not kept alive by this object.
     */
    private var _locationProvider: WeakReference<NautilusLocationProvider>? = null

    @JvmStatic
    fun getLocationProvider() = _locationProvider?.get()


    /**
     * Receives per-activity callbacks from the Application and process-wide ON_RESUME and ON_PAUSE
     * from ProcessLifecycleOwner, and forwards both to modules.
     */
    private object NautilusLifecycleObserver : Application.ActivityLifecycleCallbacks,
        LifecycleObserver {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            SAW.v { "onActivityCreated:" + activity::class.java.simpleName }
            for (module in NautilusApp.modules.filterNotNull()) {
                module.onActivityCreated(activity, savedInstanceState)
            }
        }

        override fun onActivityStarted(activity: Activity) {
            SAW.v { "onActivityStarted:" + activity::class.java.simpleName }
            for (module in NautilusApp.modules.filterNotNull()) {
                module.onActivityStarted(activity)
            }
        }

        override fun onActivityResumed(activity: Activity) {
            SAW.v { "onActivityResumed:" + activity::class.java.simpleName }
            (activity as? NautilusLocationProvider)?.also { provider ->
                NautilusApp._locationProvider?.clear()
                // The most recently resumed implementing activity replaces any earlier one;
                // onActivityPaused clears it, so getLocationProvider returns non-null only between
                // such a resume and the next pause.
                NautilusApp._locationProvider = WeakReference(provider)
            }
            for (module in NautilusApp.modules.filterNotNull()) {
                module.onActivityResumed(activity)
            }
        }

        override fun onActivityPaused(activity: Activity) {
            SAW.v { "onActivityPaused:" + activity::class.java.simpleName }
            // Cleared on every pause, whether or not the paused activity is the tracked provider.
            NautilusApp._locationProvider?.clear()
            for (module in NautilusApp.modules.filterNotNull()) {
                module.onActivityPaused(activity)
            }
        }

        override fun onActivityStopped(activity: Activity) {
            SAW.v { "onActivityStopped:" + activity::class.java.simpleName }
            for (module in NautilusApp.modules.filterNotNull()) {
                module.onActivityStopped(activity)
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            SAW.v { "onActivitySaveInstanceState:" + activity::class.java.simpleName }
            for (module in NautilusApp.modules.filterNotNull()) {
                module.onActivitySaveInstanceState(activity, outState)
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            SAW.v { "onActivityDestroyed:" + activity::class.java.simpleName }
            for (module in NautilusApp.modules.filterNotNull()) {
                module.onActivityDestroyed(activity)
            }
        }

        // Becomes true on process ON_PAUSE, and ON_RESUME resets it.
        private var onAppBackground: Boolean = false

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            // Modules get onResume only after an earlier process pause, so the first resume after
            // registration is not forwarded.
            if (onAppBackground) {
                for (module in NautilusApp.modules.filterNotNull()) {
                    module.onResume()
                }
            }
            onAppBackground = false
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            // Every process pause is forwarded, with no check of the flag.
            onAppBackground = true
            for (module in NautilusApp.modules.filterNotNull()) {
                module.onPause()
            }
        }
    }
}
