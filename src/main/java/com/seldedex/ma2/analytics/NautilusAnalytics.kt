/*
 * Singleton analytics module that forwards events, a user id and user properties to
 * AmplitudeClientWrapper when config.enableAmplitude is true. Until the initialized flag is set,
 * calls are buffered instead: events go to unsentAnalyticsEventList, the last user id decision
 * goes to unsentUserId plus a flag, and properties collect in userProperties. execInitialize needs
 * NautilusApp initialized first; it builds config, sets the flag, starts Amplitude and then
 * flushes the buffers. The remaining core properties read through to NautilusApp.
 */
package com.seldedex.ma2.analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.seldedex.ma2.analytics.config.NautilusAnalyticsConfig
import com.seldedex.ma2.config.NautilusConfig
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusAppConfig
import com.seldedex.ma2.core.NautilusAppInfo
import com.seldedex.ma2.core.NautilusCore
import com.seldedex.ma2.core.NautilusDeviceInfo
import com.seldedex.ma2.core.NautilusEventSender
import com.seldedex.ma2.core.NautilusGlobalEventListener
import com.seldedex.ma2.core.NautilusModule
import com.seldedex.ma2.core.datetime.DatetimeProvider
import com.seldedex.ma2.tools.cryptography.CoreCryptographyUtil
import com.seldedex.ma2.tools.logging.LogLevel
import com.seldedex.ma2.tools.logging.d_if
import com.seldedex.ma2.tools.logging.w_if

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.coroutineContext
import kotlin.jvm.JvmStatic

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import timber.log.Timber

object NautilusAnalytics: NautilusModule, NautilusCore, NautilusEventSender {
    internal lateinit var config: NautilusAnalyticsConfig

    /**
     * Written as each buffered event is replayed and read by sendEvent(event) to fill
     * PreviousEvent.
     */
    internal var previousEvent: String? = null

    /**
     * Tells "no pending change" apart from "pending removal", since a null unsentUserId alone
     * means both.
     */
    private var isControlledUnsentUserId = false
    private var unsentUserId: String? = null

    /**
     * Read lock-free on every call and checked again under initializeMutex, so the one-time setup
     * in execInitialize runs once.
     */
    private val initialized = AtomicBoolean(false)
    private val initializeMutex = Mutex()
    /**
     * Filled by sendEvent(String, Map) only while the flag is false; emptied by
     * sendUnsentNautilusEvent.
     */
    private var unsentAnalyticsEventList: MutableList<NautilusAnalyticsEvent> = mutableListOf()

    /**
     * Values may be null because of the nullable overloads; a later set with the same name
     * overwrites the earlier value.
     */
    private val userProperties: MutableMap<String, Any?> = mutableMapOf()

    /**
     * Has its own Job, so sends launched here do not depend on the lifetime of the caller's scope.
     */
    private val sendEventScope = CoroutineScope(Job() + Dispatchers.IO)


    /**
     * The new scope keeps the caller's Job, so the launched closure is its child and is cancelled
     * with it; join makes this suspend function return only after the closure finishes.
     */
    override suspend fun initialize() {
        Timber.d_if { "#31007 initialize start" }
        // CoroutineScopeをIOで作って
        CoroutineScope(kotlin.coroutines.coroutineContext + Dispatchers.IO).launch(block = NautilusAnalyticsInitializeJobClosure())
            .join() // Scopeだけ作って終わっても駄目なのでJoin
        Timber.d_if { "#31007 initialize end" }
    }

    /**
     * The pause, resume and activity lifecycle hooks below are left empty.
     */
    override fun onPause() {
        // do nothing
    }

    override fun onResume() {
        // do nothing
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // do nothing
    }

    override fun onActivityStarted(activity: Activity) {
        // do nothing
    }

    override fun onActivityResumed(activity: Activity) {
        // do nothing
    }

    override fun onActivityPaused(activity: Activity) {
        // do nothing
    }

    override fun onActivityStopped(activity: Activity) {
        // do nothing
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // do nothing
    }

    override fun onActivityDestroyed(activity: Activity) {
        // do nothing
    }

    internal suspend fun execInitialize() {
        // check throws IllegalStateException with this message when NautilusApp has not been
        // initialized.
        check(NautilusApp.initialized) { "NautilusAnalytics" + ":NautilusApp is not initialized in this process. call \"NautilusApp.initialize(Context, NautilusConfig)\" first in Application.onCreate().}" }
        NautilusApp.modules.add(this)

        if (initialized.get()) {
            Timber.w_if { "initialize abort:already initialized" }
            return
        }

        // スレッドセーフにするためmutexで保護する
        initializeMutex.withLock {
            // ロック取得までに初期化済みの場合があるので再チェックする
            if (initialized.get()) {
                Timber.w_if { "initialize abort:already initialized(withLock)" }
                return
            }
            // config must be assigned before the flag is set, because the methods below read the
            // lateinit config.enableAmplitude only after seeing initialized as true.
            config = NautilusAnalyticsConfig(NautilusConfig)
            NautilusApp.senderList.add(this)
            // The flag is set before the flushes below because each of them returns early while it
            // is false.
            initialized.set(true)
        }

        // amplitude のクライアント初期化
        AmplitudeClientWrapper.initialize(applicationContext)

        // initialize前にイベント送信要求されたものを送る
        sendUnsentNautilusEvent()
        // initialize前に設定されたユーザーIDを反映する
        sendUnsentUserId()

        // Pushes properties set before initialization; they are cleared afterwards only when
        // Amplitude is enabled.
        sendUserProperty()
    }


    override fun isInitialized(): AtomicBoolean {
        return initialized
    }

    /**
     * Unlike sendEvent, calls made before initialization are dropped rather than buffered; after
     * it, the closure runs on sendEventScope and this returns at once.
     */
    override fun sendNautilusEvent(eventType: String, eventProperties: Map<String, Any>?) {
        if (!isInitialized().get()) {
            Timber.w_if{"not initialized!"}
            return
        }

        sendEventScope.launch(block = NautilusAnalyticsSendNautilusEventClosure(eventType, eventProperties, this))
    }

    private fun sendUnsentNautilusEvent() {
        if (!isInitialized().get()) {
            Timber.w_if{"not initialized!"}
            return
        }

        if (unsentAnalyticsEventList.isEmpty()) {
            Timber.d_if{"not unsentAnalyticsEvent!"}
            return
        }

        // Replays in insertion order; with Amplitude disabled nothing is logged, yet the list is
        // still cleared below, so those events are discarded.
        unsentAnalyticsEventList.forEach {

            "sendUnsentEvent start:${it.eventName}"

            if (config.enableAmplitude) {
                AmplitudeClientWrapper.logEvent(it.eventName, it.eventProperties)
                previousEvent = it.eventName
            }
        }

        unsentAnalyticsEventList.clear()
    }

    /**
     * JvmOverloads gives Java callers a one-argument form. Before initialization the properties
     * are copied into a mutable map (null becomes empty) and buffered; afterwards the call goes to
     * NautilusApp.sendEvent.
     */
    @JvmStatic
    @JvmOverloads
    fun sendEvent(
        eventType: String,
        eventProperties: Map<String, Any>? = null
    ) {
        when (val initialized = initialized.get()) {
            true -> {
                NautilusApp.sendEvent(
                    eventType = eventType,
                    eventProperties = eventProperties
                )
            }
            false -> {
                val props = eventProperties?.toMutableMap() ?: mutableMapOf()
                unsentAnalyticsEventList += UnsentAnalyticsEvent(
                    eventName = eventType,
                    _eventProperties = props
                )
            }
        }
    }

    @JvmStatic
    fun sendEvent(
        event: NautilusAnalyticsEvent
    ) {
        // Location and time are looked up only when NautilusApp is initialized; otherwise
        // Latitude(null), Longitude(null) and a default EventDateTime() are used.
        val location = if (NautilusApp.initialized) {
            NautilusApp.getLatestLocation()
        } else null

        val time = if (NautilusApp.initialized) {
            EventDateTime(
                with(DatetimeProvider) { DatetimeProvider.now().convertNautilusZonedDateTime() }
            )
        } else null

        // Writes the shared fields into the event itself before its name and properties are passed
        // to the string overload, so the same buffering rules apply.
        event.buildEventProperties(
            previousEvent = PreviousEvent(previousEvent),
            latitude = Latitude(location?.latitude),
            longitude = Longitude(location?.longitude),
            sessionId = SessionId(), eventDateTime = time ?: EventDateTime(),
        )
        sendEvent(event.eventName, event.eventProperties)
    }

    /**
     * Replays only the last decision: setUserId("a") then removeUserId() before initialization
     * leaves the flag true and the id null, so removeUserId runs here; the flag is then reset so
     * the replay happens once.
     */
    private  fun sendUnsentUserId() {
        if (!isControlledUnsentUserId) {
            return
        }

        unsentUserId?.let {
            setUserId(it)
        } ?: kotlin.run {
            removeUserId()
        }

        isControlledUnsentUserId = false
    }

    @JvmStatic
    fun setUserId(userId: String) {
        // Only the latest id is kept while waiting; an earlier value is overwritten.
        if (!isInitialized().get()) {
            unsentUserId = userId
            isControlledUnsentUserId = true

            Timber.w_if{"not initialized!"}
            return
        }

        if (config.enableAmplitude) {
            AmplitudeClientWrapper.setUserId(userId)
        }
    }

    @JvmStatic
    fun removeUserId() {
        if (!isInitialized().get()) {
            unsentUserId = null
            isControlledUnsentUserId = true

            Timber.w_if{"not initialized!"}
            return
        }
        if (config.enableAmplitude) {
            AmplitudeClientWrapper.clearUserId()
        }
    }



    /**
     * Each overload only stores into userProperties and returns this for chaining; nothing is sent
     * until sendUserProperty.
     */
    @JvmStatic
    fun setUserProperty(propertyName: String, value: Boolean?): NautilusAnalytics {
        userProperties[propertyName] = value

        return this
    }

    @JvmStatic
    fun setUserProperty(propertyName: String, value: Int?): NautilusAnalytics {
        userProperties[propertyName] = value
        return this
    }

    @JvmStatic
    fun setUserProperty(propertyName: String, value: Float?): NautilusAnalytics {
        userProperties[propertyName] = value
        return this
    }

    @JvmStatic
    fun setUserProperty(propertyName: String, value: Double?): NautilusAnalytics {
        userProperties[propertyName] = value
        return this
    }

    @JvmStatic
    fun setUserProperty(propertyName: String, value: String?): NautilusAnalytics {
        userProperties[propertyName] = value
        return this
    }

    /**
     * List and Map values are non-null, unlike the scalar overloads.
     */
    @JvmStatic
    fun setUserProperty(propertyName: String, value: List<Any?>): NautilusAnalytics {
        userProperties[propertyName] = value
        return this
    }

    @JvmStatic
    fun setUserProperty(propertyName: String, value: Map<String, Any?>): NautilusAnalytics {
        userProperties[propertyName] = value
        return this
    }

    /**
     * Removes only the local pending value; nothing is sent to Amplitude.
     */
    @JvmStatic
    fun removeUserProperty(propertyName: String): NautilusAnalytics {
        userProperties.remove(propertyName)
        return this
    }

    @JvmStatic
    fun removeAllUserProperty(): NautilusAnalytics {
        userProperties.clear()
        return this
    }

    @JvmStatic
    fun sendUserProperty() {
        if (!isInitialized().get()) {
            Timber.w_if{"not initialized!"}
            return
        }
        // userProperties is never null, so this acts as an isEmpty check.
        if (userProperties.isNullOrEmpty()) {
            Timber.w_if{"userProperties($userProperties) is Null Or Empty"}
            return
        }
        if (config.enableAmplitude) {
            @Suppress("UNCHECKED_CAST") AmplitudeClientWrapper.setUserProperties(userProperties as Map<String, Any>)
            removeAllUserProperty()
        }
    }

    /**
     * The init block copies the given properties into the base class's _eventProperties, which is
     * what sendUnsentNautilusEvent later reads through eventProperties.
     */
    private class UnsentAnalyticsEvent(
        override val eventName: String,
        _eventProperties: Map<String, Any?>,
    ): NautilusAnalyticsEvent() { init { this._eventProperties.putAll(_eventProperties) } }

    /**
     * Fixed name of the configuration file reported for this module.
     */
    override val configFileName: String
        get() = "dortalor-analytics.json"
    /**
     * The listener is stored on NautilusApp, so setting it here replaces the app-wide listener.
     */
    override var nautilusGlobalEventListener: NautilusGlobalEventListener?
        get() = NautilusApp.nautilusGlobalEventListener
        set(value) {
            NautilusApp.nautilusGlobalEventListener = value
        }

    /**
     * This and the remaining properties read NautilusApp on each access instead of keeping a copy.
     */
    override val applicationContext: Context
        get() = NautilusApp.applicationContext

    override val nautilusAppInfo: NautilusAppInfo
        get() = NautilusApp.nautilusAppInfo

    override val nautilusDeviceInfo: NautilusDeviceInfo
        get() = NautilusApp.nautilusDeviceInfo

    override val nautilusApiKey: String
        get() = NautilusApp.nautilusApiKey

    override val nautilusConfig: NautilusAppConfig
        get() = NautilusApp.nautilusConfig

    override val nautilusLogLevel: LogLevel
        get() = NautilusApp.nautilusLogLevel

    override val cryptographyUtil: CoreCryptographyUtil
        get() = NautilusApp.cryptographyUtil

    override val shopAccountAppId: Int
        get() = NautilusApp.shopAccountAppId

}
