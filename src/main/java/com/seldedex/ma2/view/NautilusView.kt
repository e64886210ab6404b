/*
 * Singleton UI module that adds itself to NautilusApp's modules and builds its NautilusUiConfig
 * once per process. initialize runs execInitialize on the IO dispatcher within the caller's
 * context and joins it, so it returns only after setup ends. A check without the lock, then a
 * second one under the mutex, stops concurrent callers from building the config twice. Its
 * activity and pause/resume callbacks do nothing.
 */
package com.seldedex.ma2.view

import android.app.Activity
import android.os.Bundle

import com.seldedex.ma2.config.NautilusConfig
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusModule
import com.seldedex.ma2.tools.logging.LogLevel
import com.seldedex.ma2.tools.logging.Plank
import com.seldedex.ma2.view.config.NautilusUiConfig

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import timber.log.Timber

/**
 * MA2 UI components class
 *
 * create MA2 UI components
 */
object NautilusView : NautilusModule {
    /**
     * The flag becomes true only after config is assigned, so a true value means config can be
     * read.
     */
    private val initialized = AtomicBoolean(false)
    override fun isInitialized() = initialized

    private val initializeMutex = Mutex()
    /**
     * Reading this before initialization completes throws UninitializedPropertyAccessException.
     */
    internal lateinit var config: NautilusUiConfig

    /**
     * Adding to the caller's context makes the caller's Job the parent, so cancelling the caller
     * cancels setup, and join suspends until it ends.
     */
    override suspend fun initialize() {
        CoroutineScope(coroutineContext + Dispatchers.IO)
            .launch { execInitialize() }
            .join()
    }

    override val configFileName = "dortalor-ui-components.json"

    internal suspend fun execInitialize() {
        // Throws IllegalStateException with this message when NautilusApp has not been
        // initialized.
        check(NautilusApp.initialized) {
            "NautilusView" +
                ":NautilusApp is not initialized in this process. " +
                "call \"NautilusApp.initialize(Context, NautilusConfig)\" " +
                "first in Application.onCreate().}"
        }

        // register Activity Callbacks
        NautilusApp.modules.add(this)

        // The module add above runs on every call, including calls made after initialization has
        // already finished.
        if (initialized.get()) {
            if (LogLevel.Warn.canLogging(Plank.logLevel)) Timber.w("initialize abort:already initialized")
            return
        }

        initializeMutex.withLock {
            // Checked again because another coroutine may have finished initializing while this
            // one waited for the lock.
            if (initialized.get()) {
                if (LogLevel.Warn.canLogging(Plank.logLevel)) Timber.w("initialize abort:already initialized(withLock)")
                return
            }
            config = NautilusUiConfig(NautilusConfig)
            // The returned previous value is ignored, so this acts as a plain set.
            initialized.getAndSet(true)
        }
    }

    /*
     * Activity callback
     */

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    override fun onPause() {}

    override fun onResume() {}
}
