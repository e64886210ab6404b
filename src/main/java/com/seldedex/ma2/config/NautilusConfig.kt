/*
 * NautilusConfig is a NautilusModule that keeps configuration values in a repository built by
 * ConfigValueRepositoryFactory, and it delegates its NautilusCore members to NautilusApp.
 * initialize runs NautilusConfigInitializeJobClosure on the IO dispatcher and waits for it.
 * execInitialize checks that NautilusApp is set up, registers this module and builds the DB
 * repository once under a mutex. It then replays an activate call that arrived too early.
 * loadSdkConfigValues and loadAppConfigValues copy values from module and app repositories into
 * configRepository, and the public getters block the calling thread with runBlocking on per-type
 * closures.
 */
package com.seldedex.ma2.config

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Bundle

import com.seldedex.ma2.config.repository.ConfigValueRepository
import com.seldedex.ma2.config.repository.ConfigValueRepositoryFactory
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusCore
import com.seldedex.ma2.core.NautilusModule
import com.seldedex.ma2.core.NautilusModuleProvider
import com.seldedex.ma2.tools.logging.LogLevel
import com.seldedex.ma2.tools.logging.Plank

import java.util.ServiceLoader
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import timber.log.Timber

/**
 * The configuration settings provider
 */
object NautilusConfig : NautilusModule, NautilusCore by NautilusApp {
    /**
     * Set to true only in execInitialize, after configRepository has been assigned, so a true
     * value means the lateinit repository can be read. isInitialized returns this same object, so
     * callers see later changes.
     */
    private val initialized: AtomicBoolean = AtomicBoolean()
    /**
     * Lets only one coroutine at a time build the repository inside execInitialize.
     */
    private val initializeMutex: Mutex = Mutex()
    /**
     * Set by activate when it is called before initialization. execInitialize clears it and calls
     * activate once the repository exists, so an early request is carried out later rather than
     * dropped.
     */
    private var requestActivateAfterInitialization: Boolean = false
    /**
     * While false, activate goes on to run the activation closure, and the key-only getValueForKey
     * returns null.
     */
    internal var isActive: Boolean = false

    /**
     * Assigned only in execInitialize; reading it earlier throws
     * UninitializedPropertyAccessException, so the loaders depend on initialization having run
     * first.
     */
    internal lateinit var configRepository: ConfigValueRepository

    /**
     * Returns null, so Config names no configuration file of its own.
     */
    override val configFileName: String?
        get() = null

    /**
     * Returns the initialization flag of Config.
     */
    override fun isInitialized(): AtomicBoolean {
        return initialized
    }

    /**
     * Builds the DB repository once and activates Config
     * if activation was requested before initialization.
     */
    internal suspend fun execInitialize() {
        // This precondition is checked before anything else, so a failing call neither registers
        // the module nor builds the repository.
        if (!NautilusApp.initialized) {
            val errMsg = "${this::class.java.simpleName}:NautilusApp is not initialized " +
                    "in this process. call \"NautilusApp.initialize(Context, NautilusConfig)\" " +
                    "first in Application.onCreate().}"
            throw IllegalStateException(errMsg)
        }

        // The add comes before the initialized checks, so it runs on every call that passes the
        // precondition, including repeat calls that return early below.
        NautilusApp.modules.add(this)
        // This is a lock-free fast path. The check is repeated under the lock because another
        // coroutine may finish initializing between this check and acquiring the mutex.
        if (initialized.get()) {
            if (LogLevel.Warn.canLogging(Plank.logLevel)) {
                Timber.w("execInitialize abort:already initialized")
            }
            return
        }
        initializeMutex.withLock {
            if (LogLevel.Debug.canLogging(Plank.logLevel)) {
                Timber.d("execInitialize start")
            }
            if (initialized.get()) {
                if (LogLevel.Warn.canLogging(Plank.logLevel)) {
                    Timber.w("execInitialize abort:already initialized(withLock)")
                }
                return
            }
            // The repository is built before the flag is set, so no caller can see initialized as
            // true while configRepository is still unassigned.
            configRepository = ConfigValueRepositoryFactory.buildDBRepository(NautilusApp)
            // The also block runs after the flag is set. For example, if activate is called first,
            // it only sets the request flag. Later this block clears the flag and calls activate
            // again, and that call now passes the isInitialized check.
            initialized.set(true).also {
                if (LogLevel.Debug.canLogging(Plank.logLevel)) {
                    Timber.d("execInitialize end")
                }
                if (requestActivateAfterInitialization) {
                    requestActivateAfterInitialization = false
                    activate()
                }
            }
        }
    }

    /**
     * Initializes Config as main function of NautilusApp.
     * Runs the initialization job on the IO dispatcher and waits for it.
     */
    override suspend fun initialize() {
        if (LogLevel.Debug.canLogging(Plank.logLevel)) {
            Timber.d("#31007 initialize start")
        }
        // coroutineContext carries the caller's Job, so the launched job is a child of the caller
        // and is cancelled with it. Adding Dispatchers.IO moves the work off the caller's thread,
        // and join suspends the caller until the work finishes.
        val job = CoroutineScope(coroutineContext + Dispatchers.IO).launch(
            block = NautilusConfigInitializeJobClosure()
        )
        job.join()
        if (LogLevel.Debug.canLogging(Plank.logLevel)) {
            Timber.d("#31007 initialize end")
        }
    }

    /**
     * activate as main function of NautilusConfig
     */
    fun activate() {
        // An early call only records the request and returns, and execInitialize acts on it later.
        if (!this.isInitialized().get()) {
            requestActivateAfterInitialization = true
            if (LogLevel.Warn.canLogging(Plank.logLevel)) {
                Timber.w("not initialized!")
            }
            return
        }
        // A second activation returns here without running the activation closure again.
        if (isActive) {
            if (LogLevel.Info.canLogging(Plank.logLevel)) {
                Timber.i("Config is already activated.")
            }
            return
        }
        // runBlocking blocks the calling thread until the activation closure completes.
        runBlocking(block = NautilusConfigActivateClosure())
    }

    /**
     * Load config_values.json each Modules when activation
     */
    internal suspend fun loadSdkConfigValues(): Boolean {
        // Starts as true, so the method returns true when no providers are found or no module
        // supplies a repository.
        var success = true

        // ServiceLoader finds NautilusModuleProvider implementations registered as services on the
        // given class loader and creates them lazily while iterating.
        ServiceLoader.load(
            NautilusModuleProvider::class.java,
            NautilusModuleProvider::class.java.classLoader
        ).forEach {
            it.provideNautilusModule().let { module ->
                // modules without their own config are skipped
                val moduleConfigRepository =
                    ConfigValueRepositoryFactory.buildSdkRepository(NautilusApp, module) ?: return@let
                val allValues = moduleConfigRepository.loadAllValues()
                success = configRepository.storeAllValues(allValues)
                if (!success) {
                    if (LogLevel.Warn.canLogging(Plank.logLevel)) {
                        Timber.w("failed:$module")
                    }
                    // The method stops at the first failure. For example, with three providers
                    // where the second fails, the third module's values are never stored and the
                    // method returns false.
                    return success
                }
            }
        }

        return success
    }

    /**
     * Load config_values.json
     */
    internal suspend fun loadAppConfigValues(appConfigRepository: ConfigValueRepository): Boolean {
        // The version and status change only after the values are stored successfully; on failure,
        // both keep their previous contents.
        val allValues = appConfigRepository.loadAllValues()
        val success = configRepository.storeAllValues(allValues)
        if (!success) {
            if (LogLevel.Debug.canLogging(Plank.logLevel)) {
                Timber.d("Failed to load setting values due to failure of App settings.")
            }
            return success
        }
        val newVersion = appConfigRepository.configVersion
        configRepository.updateConfigVersion(newVersion)
        // After new app values are loaded, the fetch status is set back to FETCH_NOT_YET.
        configRepository.updateConfigStatus(ConfigFetchStatus.FETCH_NOT_YET)
        return success
    }

    /**
     * Reload config
     */
    fun reload() {
        // reset blocks until it has finished, so the reload closure always starts after the reset
        // is complete.
        reset()
        runBlocking(block = NautilusConfigReloadClosure())
    }

    /**
     * Reset config
     */
    fun reset() {
        runBlocking(block = NautilusConfigResetClosure())
    }

    /**
     * Get config Value For Key
     * @param key
     */
    internal fun getValueForKey(key: String): NautilusConfigValue? {
        // Only this overload checks isActive; the typed overloads below hand the key straight to
        // their closures.
        if (!isActive) {
            if (LogLevel.Warn.canLogging(Plank.logLevel)) {
                Timber.w("not activated")
            }
            return null
        }
        return runBlocking(block = NautilusConfigGetValueForKeyClosure(key))
    }

    /**
     * Get Boolean Value For Key
     * @param key
     * @param defaultValue
     */
    fun getValueForKey(key: String, defaultValue: Boolean): NautilusConfigValue {
        // Each typed overload blocks the caller through runBlocking. The Boolean and String
        // overloads declare a non-null result, while the others may return null.
        return runBlocking(block = NautilusConfigGetBooleanValueForKeyClosure(key, defaultValue))
    }

    /**
     * Get Int Value For Key
     * @param key
     * @param defaultValue
     */
    fun getValueForKey(key: String, defaultValue: Int): NautilusConfigValue? {
        return runBlocking(block = NautilusConfigGetIntValueForKeyClosure(key, defaultValue))
    }

    /**
     * Get Long Value For Key
     * @param key
     * @param defaultValue
     */
    fun getValueForKey(key: String, defaultValue: Long): NautilusConfigValue? {
        return runBlocking(block = NautilusConfigGetLongValueForKeyClosure(key, defaultValue))
    }

    /**
     * Get Double Value For Key
     * @param key
     * @param defaultValue
     */
    fun getValueForKey(key: String, defaultValue: Double): NautilusConfigValue? {
        return runBlocking(block = NautilusConfigGetDoubleValueForKeyClosure(key, defaultValue))
    }

    /**
     * Get String Value For Key
     * @param key
     * @param defaultValue
     */
    fun getValueForKey(key: String, defaultValue: String): NautilusConfigValue {
        return runBlocking(block = NautilusConfigGetStringValueForKeyClosure(key, defaultValue))
    }

    /**
     * Get BooleanArray Value For Key
     * @param key
     * @param defaultValue
     */
    fun getBooleanArrayValueForKey(
        key: String,
        defaultValue: List<Boolean>
    ): NautilusConfigValue? {
        return runBlocking(
            block = NautilusConfigGetBooleanArrayValueForKeyClosure(key, defaultValue)
        )
    }

    /**
     * Get IntArray Value For Key
     * @param key
     * @param defaultValue
     */
    fun getIntArrayValueForKey(key: String, defaultValue: List<Int>): NautilusConfigValue? {
        return runBlocking(
            block = NautilusConfigGetIntArrayValueForKeyClosure(key, defaultValue)
        )
    }

    /**
     * Get DoubleArray Value For Key
     * @param key
     * @param defaultValue
     */
    fun getDoubleArrayValueForKey(key: String, defaultValue: List<Double>): NautilusConfigValue? {
        return runBlocking(
            block = NautilusConfigGetDoubleArrayValueForKeyClosure(key, defaultValue)
        )
    }

    /**
     * Get StringArray Value For Key
     * @param key
     * @param defaultValue
     */
    fun getStringArrayValueForKey(key: String, defaultValue: List<String>): NautilusConfigValue? {
        return runBlocking(
            block = NautilusConfigGetStringArrayValueForKeyClosure(key, defaultValue)
        )
    }

    suspend fun getValueForKey(key: String, defaultValue: Drawable): NautilusConfigValue? {
        TODO("Not Implemented")
    }

    /**
     * Get config Value
     * @param key
     * @param constructorFun NautilusConfigValue Constructer
     */
    internal suspend fun <T> getConfigValue(
        key: String,
        constructorFun: () -> NautilusConfigValue
    ): NautilusConfigValue? {
        // withContext runs the closure, which holds the key and the value constructor, on the IO
        // dispatcher and suspends until it returns.
        return withContext(Dispatchers.IO, NautilusConfigGetConfigValueClosure2(constructorFun, key))
    }

    /**
     * The activity lifecycle callbacks have empty bodies, so Config does nothing on these events.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    /**
     * onPause and onResume are also empty.
     */
    override fun onPause() {
    }

    override fun onResume() {
    }
}
