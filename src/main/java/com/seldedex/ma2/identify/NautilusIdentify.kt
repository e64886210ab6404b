/*
 * Keeps the identity of the app's user: a cId plus one current user, anonymous or known, both
 * persisted through cryptographyUtil and requested from the identify API when they are missing.
 * Initialization needs NautilusApp to be initialized first. It runs at most once per process,
 * checks that stored data can still be read, and builds the config and API client before launching
 * its job. Each network call is a cold flow whose retryWhen block decides, case by case, whether
 * to stop or to wait and try again. onPause cancels the jobs held in the job fields, and onResume
 * checks them and also sends app attributes.
 */
package com.seldedex.ma2.identify

import android.app.Activity
import android.os.Bundle
import com.seldedex.ma2.analytics.NautilusAnalytics
import com.seldedex.ma2.config.NautilusConfig
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusCore
import com.seldedex.ma2.core.NautilusModule
import com.seldedex.ma2.core.datetime.NautilusZonedDateTime
import com.seldedex.ma2.identify.api.AppAttributeOpt
import com.seldedex.ma2.identify.api.GetPIdRequest
import com.seldedex.ma2.identify.api.GetPIdResponse
import com.seldedex.ma2.identify.api.IdentifyApiClient
import com.seldedex.ma2.identify.api.IdentifyApiClientImpl
import com.seldedex.ma2.identify.api.IdentifyApiCommonErrorResponse
import com.seldedex.ma2.identify.api.SendManageCodeRequest
import com.seldedex.ma2.identify.api.SetAppAttributeRequest
import com.seldedex.ma2.identify.config.NautilusIdentifyConfig
import com.seldedex.ma2.identify.data.NautilusAnonymousUser
import com.seldedex.ma2.identify.data.NautilusKnownUser
import com.seldedex.ma2.identify.data.NautilusUser
import com.seldedex.ma2.identify.provider.NautilusUserInfoCodeImageProvider
import com.seldedex.ma2.identify.provider.NautilusUserInfoViewProvider
import com.seldedex.ma2.identify.view.NautilusUserInfoView
import com.seldedex.ma2.tools.logging.Plank
import com.seldedex.ma2.util.network.MaBaasApiInvalidStatusCodeException
import com.seldedex.ma2.util.network.NetworkClientSettings
import com.seldedex.ma2.util.network.NetworkUtil
import com.squareup.moshi.JsonDataException
import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import kotlin.jvm.JvmStatic

object NautilusIdentify : NautilusModule, NautilusCore by NautilusApp,
    NautilusIdentifyModule {

    /**
     * Storage keys passed to cryptographyUtil; KEY_CID is also reused as the analytics property
     * name in sendUserProperty.
     */
    private const val KEY_CID = "CID"
    private const val KEY_USERS = "USERS"
    private const val KEY_USER_ID = "USER_ID"
    private const val KEY_REF_NUMBER = "MA2_REF_NUMBER"

    /**
     * Only updateCurrentUser writes _currentUser, so every user change reaches the listener;
     * _currentCId is written in several places without any notification.
     */
    private var _currentCId: String? = null
    private var _currentUser: NautilusUser? = null
    @JvmStatic
    val currentCId: String?
        get() = _currentCId

    @JvmStatic
    val currentUser: NautilusUser?
        get() = _currentUser

    /**
     * The config value is taken as seconds and turned into milliseconds for delay, e.g. an
     * interval of 5 gives 5000 ms. Reading this before config is assigned throws, because config
     * is lateinit.
     */
    private val waitingForRetry: Long
        get() = config.pIdRetryTimeInterval * 1000

    /**
     * Holds a single listener, so setting one replaces the previous one and passing null stops
     * notifications.
     */
    private var eventListener: NautilusIdentifyEventListener? = null
    @JvmStatic
    fun setEventListener(listener: NautilusIdentifyEventListener?) {
        eventListener = listener
    }

    /**
     * Clears both the in-memory and the stored cId; the current user is left as it is.
     */
    fun removeCurrentCId() {
        _currentCId = null
        removeCId()
    }

    /**
     * Drops the current user's entry from the stored users map, then clears the current user and
     * notifies the listener.
     */
    fun removeCurrentUser() {
        currentUser?.userId?.let { removeUser(it) }
        updateCurrentUser(null)
    }

    /**
     * The listener fires on every call, including when the user is null or unchanged.
     */
    private fun updateCurrentUser(user: NautilusUser?) {
        _currentUser = user
        eventListener?.onNautilusIdentifyCurrentUserUpdated()
    }

    /**
     * Each scope has its own Job on the IO dispatcher, so a failure in one scope does not cancel
     * work in the others.
     */
    private val identifyCoroutineScope = CoroutineScope(Job() + Dispatchers.IO)
    private val sendAppAttributeScope = CoroutineScope(Job() + Dispatchers.IO)
    private val sendManageCodeScope = CoroutineScope(Job() + Dispatchers.IO)
    private val getReferenceNumberScope = CoroutineScope(Job() + Dispatchers.IO)

    /**
     * Assigned in execInitialize; waitingForRetry, execGetPIdApi and provideCurrentUserInfoView
     * all read it and throw if it is still unassigned.
     */
    private lateinit var config: NautilusIdentifyConfig

    override val configFileName: String
        get() = "dortalor-identify.json"

    /**
     * Built in execInitialize and built again on every execGetPIdApi call, with the log level and
     * timeout current at that moment.
     */
    internal lateinit var apiClient: IdentifyApiClient

    /**
     * Held so that onPause can cancel these jobs and onResume can find the cancelled ones.
     */
    internal var loadIdentifyJob: Job? = null
    internal var execGetPIdApiJob: Job? = null
    internal var waitForNetworkAvailableJob : Job? = null
    private var sendManageCodeJob: Job? = null

    /**
     * Parameters of the latest pending request; fetchGetPIdApi sets sendingUserInfo and
     * sendManageCodeAsync sets sendingManageCode, each before its work is launched.
     */
    internal var sendingUserInfo: SendingUserInfo? = null
    internal var sendingManageCode: String? = null

    /**
     * Read twice by execInitialize, once before taking initializeMutex and once inside it.
     */
    internal val initialized = AtomicBoolean(false)
    override fun isInitialized()
        = initialized

    /**
     * The launched coroutine's parent is the caller's Job, because the caller's context is reused,
     * so join suspends the caller until the work ends and any failure propagates to the caller.
     */
    override suspend fun initialize() {
        Plank.d("#31007 initialize start")
        val job = CoroutineScope(coroutineContext + Dispatchers.IO).launch(
            block = NautilusIdentifyInitializeJobClosure()
        )
        job.join()
        Plank.d("#31007 initialize end")
    }

    private val initializeMutex = Mutex()

    /**
     * Throws IllegalStateException through error() when NautilusApp has not been initialized.
     */
    internal suspend fun execInitialize() {
        if (!NautilusApp.initialized) {
            error("NautilusIdentify:NautilusApp is not initialized in this process. call \"NautilusApp.initialize(Context, NautilusConfig)\" first in Application.onCreate().}")
        }
        // The module is added on every call, including calls that then return early because
        // initialization already happened.
        NautilusApp.modules.add(this)
        // Double-checked: the lock-free check skips the mutex in the common case, and the check
        // inside the lock stops callers that were waiting while another caller initialized.
        if (initialized.get()) {
            Plank.w("initialize abort:already initialized")
            return
        }
        initializeMutex.withLock {
            if (initialized.get()) {
                Plank.w("initialize abort:already initialized(withLock)")
                return
            }
            // The loaded value is discarded; the call only tests whether stored data can still be
            // read.
            try {
                loadCId()
            } catch (e: Exception) {
                // Stored data can't be read back, so all of it is discarded
                cryptographyUtil.remove(KEY_CID)
                cryptographyUtil.remove(KEY_USERS)
                cryptographyUtil.remove(KEY_USER_ID)
                cryptographyUtil.remove(KEY_REF_NUMBER)
            }
            // Config must exist before the client is built, because the client's timeout comes
            // from config.networkTimeoutTime.
            config = NautilusIdentifyConfig(NautilusConfig)
            NetworkUtil.setLogLevel(nautilusLogLevel)
            apiClient = IdentifyApiClientImpl(
                nautilusApiKey,
                nautilusConfig.environment,
                nautilusAppInfo,
                NetworkUtil.okHttpClient(
                    NetworkClientSettings(config.networkTimeoutTime)
                )
            )
            // Joined while still holding initializeMutex, so a concurrent caller stays blocked
            // until this job has finished.
            val job = CoroutineScope(coroutineContext + Dispatchers.IO).launch(
                block = NautilusIdentifyExecInitializeJobClosure2x1()
            )
            job.join()
        }
    }

    /**
     * Returns at once and runs the request in identifyCoroutineScope, with failures going to the
     * exception handler. The defaults describe an anonymous request, and Int.MIN_VALUE means that
     * no external id type is given.
     */
    internal fun execGetPIdApi(
        userId: String = "",
        manageCode: String? = null,
        externalId: String? = null,
        externalIdType: Int = Int.MIN_VALUE,
        isAnonymous: Boolean = true
    ) {
        NetworkUtil.setLogLevel(nautilusLogLevel)
        apiClient = IdentifyApiClientImpl(
            nautilusApiKey,
            nautilusConfig.environment,
            nautilusAppInfo,
            NetworkUtil.okHttpClient(
                NetworkClientSettings(config.networkTimeoutTime)
            )
        )
        identifyCoroutineScope.launch(
            NautilusIdentifyExecGetPIdApiInlinedCoroutineExceptionHandlerClosure(CoroutineExceptionHandler),
            block = NautilusIdentifyExecGetPIdApiClosure2(userId, manageCode, externalId, externalIdType, isAnonymous)
        )
    }

    /**
     * For each job field that is set, a coroutine is launched in a new standalone scope with that
     * job; the app attribute send is launched on every resume.
     */
    override fun onResume() {
        loadIdentifyJob?.let { job ->
            CoroutineScope(Job() + Dispatchers.IO)
                .launch(NautilusIdentifyLoadIdentifyCancelHandlerClosure(CoroutineExceptionHandler),
                    block = NautilusIdentifyOnResumeReloadIdentifyClosure(job))
        }
        execGetPIdApiJob?.let { job ->
            CoroutineScope(Job() + Dispatchers.IO)
                .launch(NautilusIdentifyExecGetPIdApiCancelHandlerClosure(CoroutineExceptionHandler),
                    block = NautilusIdentifyOnResumeResendUserInfoClosure(job))
        }
        sendManageCodeJob?.let { job ->
            CoroutineScope(Job() + Dispatchers.IO)
                .launch(NautilusIdentifySendManageCodeCancelHandlerClosure(CoroutineExceptionHandler),
                    block = NautilusIdentifyOnResumeResendManageCodeClosure(job))
        }
        waitForNetworkAvailableJob?.let { job ->
            CoroutineScope(Job() + Dispatchers.IO)
                .launch(NautilusIdentifyWaitForNetworkCancelHandlerClosure(CoroutineExceptionHandler),
                    block = NautilusIdentifyOnResumeWaitForNetworkClosure(job))
        }
        sendAppAttributeScope.launch(
            NautilusIdentifyOnResumeInlinedCoroutineExceptionHandlerClosure(CoroutineExceptionHandler),
            block = NautilusIdentifyOnResumeSendAppAttributeClosure()
        )
    }

    /**
     * Acts only on a job that was cancelled, for example by onPause. It waits for a job that is
     * still finishing its cancellation and then runs block. A job that is still running, or that
     * completed normally, is left alone.
     */
    internal suspend fun onResumeCancelAndJoinAndResume(job: Job, block: () -> Unit) {
        if (!job.isCancelled) return
        if (!job.isCompleted) job.cancelAndJoin()
        block()
    }

    /**
     * Cancels without waiting; onResume later uses cancelAndJoin to wait for these jobs to finish
     * cancelling.
     */
    override fun onPause() {
        loadIdentifyJob?.cancel()
        execGetPIdApiJob?.cancel()
        sendManageCodeJob?.cancel()
        waitForNetworkAvailableJob?.cancel()
    }

    /**
     * These activity callbacks do nothing here; lifecycle work happens in onResume and onPause.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    /**
     * Through parseError, server errors carrying IdentifyApiCommonErrorResponse reach
     * onApiProcessFailure and every other failure reaches onFailure.
     */
    interface BaseIdentifyResponseListener<T> {
        fun onSuccess(result: T)
        fun onApiProcessFailure(error: IdentifyApiError)
        fun onFailure(exception: Exception)
    }

    interface ReferenceNumberListener : BaseIdentifyResponseListener<String>

    interface SetManageCodeAndExternalIdListener : BaseIdentifyResponseListener<Boolean>

    /**
     * Returns an empty string when there is no current user.
     */
    override val pId: String
        get() = _currentUser?.pId.orEmpty()

    override val cId: String?
        get() = _currentCId

    @JvmStatic
    fun setManageCode(
        userId: String,
        manageCode: String,
        listener: SetManageCodeAndExternalIdListener
    ) {
        setManageCodeAndExternalId(userId, manageCode, listener = listener)
    }

    @JvmStatic
    fun setExternalID(
        userId: String,
        externalId: String,
        externalIdType: Int,
        listener: SetManageCodeAndExternalIdListener
    ) {
        setManageCodeAndExternalId(userId, externalId = externalId, externalIdType = externalIdType, listener = listener)
    }

    /**
     * Requires a stored anonymous user; without one, the listener gets onFailure and nothing is
     * sent. The flow is: fetch a pId using the manage code or external id, save the result as a
     * known user under userId, reload the cId, then send the manage code. Any exception is logged
     * and forwarded to the listener through createCoroutineExceptionHandler.
     */
    @JvmStatic
    fun setManageCodeAndExternalId(
        userId: String,
        manageCode: String? = null,
        externalId: String? = null,
        externalIdType: Int = Int.MIN_VALUE,
        listener: SetManageCodeAndExternalIdListener
    ) {
        // loadUser gives null when no users are stored or when the entry is missing or cannot be
        // parsed.
        loadUser("__anonymous__")?: run {
            Plank.w("setManageCodeAndExternalId abort:already initialized")
            listener.onFailure(Exception("already initialized"))
            return
        }
        val scope = CoroutineScope(Job() + Dispatchers.IO)
        scope.launch(object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                Plank.w("setManageCodeAndExternalId failed:${exception.message}")
                createCoroutineExceptionHandler(listener).handleException(context, exception)
            }
        }) {
            // If the async block fails, await rethrows, so saveIdentify and the later steps are
            // skipped.
            val response = async(
                block = NautilusIdentifySetManageCodeAndExternalIdResponseClosure2x1(manageCode, externalId, externalIdType)
            )
            saveIdentify(
                response = response.await(),
                userId = userId,
                manageCode = manageCode,
                externalId = externalId,
                externalIdType = externalIdType,
                isAnonymous = false
            )
            // saveIdentify sets _currentCId from the response, but saveCId skips null values. When
            // the response's cId is null, this reload therefore brings back the previously stored
            // cId.
            _currentCId = loadCId()
            sendManageCodeSync(manageCode, listener)
        }
    }

    /**
     * Null switches to the stored anonymous user. A known id uses the stored user when there is
     * one, and otherwise starts a pId request.
     */
    @JvmStatic
    fun changeUser(userId: String? = null) {
        if (userId == null) {
            val user = loadUser("__anonymous__") ?: run {
                Plank.w("changeUser abort:already initialized")
                return
            }
            updateCurrentUser(user)
            saveUserId("__anonymous__")
        } else {
            val user = loadUser(userId)
            if (user == null) {
                // Asynchronous: the current user and the saved user id are not changed by this
                // call.
                execGetPIdApi(userId = userId, isAnonymous = false)
            } else {
                updateCurrentUser(user)
                saveUserId(userId)
            }
        }
    }


    /**
     * A missing or empty stored cId, or a missing user, sends control to the fetch closure.
     * Otherwise the stored state is restored and follow-up work is launched in a new standalone
     * scope, so this function does not wait for it.
     */
    internal suspend fun loadIdentify(onInitialize: Boolean = true) {
        val cid = loadCId()
        val user = loadUser()
        if (cid.isNullOrEmpty() || user == null) {
            withContext(Dispatchers.IO, NautilusIdentifyLoadIdentifyClosure2(onInitialize))
        } else {
            _currentCId = cid
            updateCurrentUser(user)
            CoroutineScope(Dispatchers.IO)
                .launch(NautilusIdentifyLoadIdentifyInlinedCoroutineExceptionHandlerClosure(CoroutineExceptionHandler),
                    block = NautilusIdentifyLoadIdentifyClosure3())
        }
    }

    /**
     * Suspends until the getPId flow completes or fails. The flow runs as a child of the caller's
     * Job, so an exception rethrown from retryWhen propagates to the caller.
     */
    internal suspend fun fetchGetPIdApi(
        userId: String = "",
        cId: String? = null,
        manageCode: String? = null,
        externalId: String? = null,
        externalIdType: Int = Int.MIN_VALUE,
        isAnonymous: Boolean = true,
        onInitialize: Boolean = false
    ) {
        // Suspends until the network is reported available, then waits the retry interval as well.
        suspend fun waitForNetworkAvailable() {
            NetworkUtil.waitForNetworkAvailable(applicationContext)
            delay(waitingForRetry)
        }

        // The flow is cold, so the request is rebuilt on every retry from the current app info.
        val flow = flow {
            emit(apiClient.getPId(
                GetPIdRequest(
                    appVersion = nautilusAppInfo.appVersion,
                    locale = nautilusAppInfo.appLocale,
                    os = nautilusAppInfo.osVersion,
                    accountApp = shopAccountAppId,
                    cId = cId,
                    manageCode = manageCode,
                    externalId = externalId,
                    externalIdCode = externalIdType
                )
            ))
        }.retryWhen { cause, _ ->
            when (cause) {
                is MaBaasApiInvalidStatusCodeException -> {
                    // Error codes "101" and "906" end the retries; any other API error code waits
                    // the interval and retries.
                    when (cause.errorResponse?.errorCode) {
                        "101", "906" -> {
                            throw cause
                        }
                        else -> {
                            delay(waitingForRetry)
                        }
                    }
                }
                is JsonDataException -> {
                    throw cause
                }
                is UnknownHostException -> {
                    // An unknown host while the device reports being online is treated as final.
                    // While offline during initialization, it fails fast with a wrapped exception;
                    // otherwise it waits for the network.
                    if (with(NetworkUtil) { applicationContext.isOnline() }) {
                        throw cause
                    }
                    if (onInitialize) {
                        throw NautilusIdentifyInitializeFailedException(cause)
                    }
                    waitForNetworkAvailable()
                }
                is IOException -> {
                    waitForNetworkAvailable()
                }
                else -> {
                    throw cause
                }
            }
            // Reached only when no branch threw, and returning true retries, so retries have no
            // upper count.
            true
        }
        // Recorded before launching, so the parameters of a cancelled request are still available.
        sendingUserInfo = SendingUserInfo(userId, manageCode, externalId, externalIdType, isAnonymous)
        flow.onEach(
            NautilusIdentifyFetchGetPIdApiClosure2(userId, manageCode, externalId, externalIdType, isAnonymous)
        ).launchIn(CoroutineScope(coroutineContext + Dispatchers.IO)).join()
    }

    /**
     * Anonymous users keep only the pId, and known users also keep the request parameters. The
     * current user is updated, and the listener notified, before anything is persisted. Any
     * failure is wrapped in SaveIdentifyFailedException, and the steps before it stay applied.
     */
    internal fun saveIdentify(
        response: GetPIdResponse,
        userId: String = "",
        manageCode: String? = null,
        externalId: String? = null,
        externalIdType: Int = Int.MIN_VALUE,
        isAnonymous: Boolean = true
    ) {
        try {
            val user = if (isAnonymous) NautilusAnonymousUser(pId = response.pId)
            else NautilusKnownUser(userId, response.pId, manageCode, externalId, externalIdType)
            updateCurrentUser(user)
            saveUser(user)
            saveUserId(user.userId)
            _currentCId = response.cId
            saveCId(response.cId)
            sendUserProperty(response)
        } catch (e: Throwable) {
            throw SaveIdentifyFailedException(e)
        }
    }

    /**
     * Returns at once; the work runs in a new standalone scope, and its failures go to the
     * listener through the handler.
     */
    private fun sendManageCodeSync(manageCode: String?, listener: SetManageCodeAndExternalIdListener) {
        val scope = CoroutineScope(Job() + Dispatchers.IO)
        scope.launch(
            NautilusIdentifySendManageCodeSyncInlinedCoroutineExceptionHandlerClosure(CoroutineExceptionHandler, listener),
            block = NautilusIdentifySendManageCodeSyncClosure2(listener, this, manageCode)
        )
    }

    /**
     * Uses the same retry rules as fetchGetPIdApi, except that an unknown host while offline
     * always waits. cId and pId are read when each attempt is built, so a retry uses their current
     * values.
     */
    internal fun sendManageCodeAsync(manageCode: String?) {
        val flow = flow {
            emit(apiClient.sendManageCode(
                SendManageCodeRequest(
                    appVersion = nautilusAppInfo.appVersion,
                    locale = nautilusAppInfo.appLocale,
                    os = nautilusAppInfo.osVersion,
                    accountApp = shopAccountAppId,
                    cId = cId,
                    pId = pId,
                    manageCode = manageCode
                )
            ))
        }.retryWhen { cause, _ ->
            when (cause) {
                is MaBaasApiInvalidStatusCodeException -> {
                    when (cause.errorResponse?.errorCode) {
                        "101", "906" -> {
                            throw cause
                        }
                        else -> {
                            delay(waitingForRetry)
                        }
                    }
                }
                is JsonDataException -> {
                    throw cause
                }
                is UnknownHostException -> {
                    if (with(NetworkUtil) { applicationContext.isOnline() }) {
                        throw cause
                    }
                    NetworkUtil.waitForNetworkAvailable(applicationContext)
                    delay(waitingForRetry)
                }
                is IOException -> {
                    NetworkUtil.waitForNetworkAvailable(applicationContext)
                    delay(waitingForRetry)
                }
                else -> {
                    throw cause
                }
            }
            true
        }
        // Kept with the job so that onPause can cancel the send.
        sendingManageCode = manageCode
        sendManageCodeJob = sendManageCodeScope.launch(
            NautilusIdentifySendManageCodeAsyncInlinedCoroutineExceptionHandlerClosure(CoroutineExceptionHandler),
            block = NautilusIdentifySendManageCodeAsyncClosure2(flow)
        )
    }

    /**
     * Sends only when both pId and cId are present. pushStatus is always 0, and referenceNumber is
     * null until one has been cached.
     */
    internal suspend fun sendAppAttribute(opt: AppAttributeOpt? = null) {
        if (pId.isNotEmpty() && !cId.isNullOrEmpty()) {
            apiClient.setAppAttribute(
                SetAppAttributeRequest(
                    appVersion = nautilusAppInfo.appVersion,
                    locale = nautilusAppInfo.appLocale,
                    os = nautilusAppInfo.osVersion,
                    accountApp = shopAccountAppId,
                    cId = cId,
                    pId = pId,
                    referenceNumber = loadReferenceNumber(),
                    pushStatus = 0,
                    userAgent = nautilusAppInfo.userAgent,
                    setAppAttributeOpt = opt
                )
            )
        } else {
            Plank.w("sendAppAttribute failed:no pId")
        }
    }

    /**
     * Sets both CID and PID before the single send, so the two properties go out together.
     */
    private fun sendUserProperty(response: GetPIdResponse) {
        NautilusAnalytics.setUserProperty(KEY_CID, response.cId)
        NautilusAnalytics.setUserProperty("PID", response.pId)
        NautilusAnalytics.sendUserProperty()
    }

    @JvmStatic
    fun setCodeImageProvider(provider: NautilusUserInfoCodeImageProvider) {
        NautilusUserInfoViewProvider.setCodeImageProvider(provider)
    }

    @JvmStatic
    fun setCodeImageSize(width: Int, height: Int) {
        NautilusUserInfoViewProvider.setCodeImageSize(width, height)
    }

    /**
     * Returns null when there is no current user; otherwise the provider is set up again with the
     * application context and config on every call.
     */
    @JvmStatic
    fun provideCurrentUserInfoView(layoutRes: Int? = null): NautilusUserInfoView? {
        val user = currentUser ?: return null
        NautilusUserInfoViewProvider.initializeProvider(applicationContext, config)
        return NautilusUserInfoViewProvider.provideUserInfoView(user, layoutRes)
    }

    /**
     * saveCId ignores null, so passing null never clears a stored cId; only removeCId does.
     */
    private fun saveCId(cId: String?) = cId?.let { cryptographyUtil.save(KEY_CID, it) }
    private fun loadCId(): String? = cryptographyUtil.load(KEY_CID)
    private fun removeCId() = cryptographyUtil.remove(KEY_CID)

    private fun saveUserId(userId: String?) = userId?.let { cryptographyUtil.save(KEY_USER_ID, it) }
    private fun loadUserId(): String? = cryptographyUtil.load(KEY_USER_ID)

    private fun loadReferenceNumber(): String? = cryptographyUtil.load(KEY_REF_NUMBER)

    /**
     * Adds or replaces the entry under user.userId in the stored map. For example, with
     * {"a":{...}} stored, saving user b gives {"a":{...},"b":{...}}. When serialization yields
     * null, it returns false and saves nothing.
     */
    @Throws(JSONException::class)
    private fun saveUser(user: NautilusUser): Boolean {
        val users = loadUsers() ?: JSONObject()
        val userJson = user.toJsonObject()
        if (userJson == null) {
            return false
        }
        users.put(user.userId, userJson)
        saveUsers(users)
        return true
    }
    /**
     * A null target means the saved current user id. The result is null when no id is saved, no
     * users are stored, or the entry is missing or unreadable.
     */
    private fun loadUser(targetUserId: String? = null): NautilusUser? {
        val userId = if (targetUserId == null) loadUserId() ?: return null
                     else targetUserId
        return loadUsers()?.toUser(userId)
    }
    /**
     * Does nothing when no users are stored. Removing the last user saves "{}", which loadUsers
     * then reports as null.
     */
    private fun removeUser(userId: String) {
        loadUsers()?.let { users ->
            users.remove(userId)
            saveUsers(users)
        }
    }

    /**
     * The isAnonymous flag picks which adapter parses the entry. Any failure, such as a missing
     * key or a wrong type, gives null.
     */
    private fun JSONObject.toUser(userId: String): NautilusUser? {
        return try {
            val isAnonymous = this.getJSONObject(userId)?.getBoolean(IS_ANONYMOUS_PROPERTY_NAME) ?: return null
            val userJsonAdapter = if (isAnonymous) {
                NautilusAnonymousUser.moshiAdapter
            } else {
                NautilusKnownUser.moshiAdapter
            }
            userJsonAdapter.fromJson(this.getJSONObject(userId).toString())
        } catch (e: Throwable) {
            null
        }
    }

    private fun saveUsers(usersJson : JSONObject) {
        cryptographyUtil.save(KEY_USERS, usersJson.toString())
    }

    /**
     * Returns null when nothing is stored, when the text is not valid JSON, or when the object is
     * empty, so callers treat {} the same as no data.
     */
    private fun loadUsers() : JSONObject? {
        val usersJson = cryptographyUtil.load(KEY_USERS)
        if (usersJson != null) {
            try {
                return JSONObject(usersJson).also { json ->
                    if (json.length() <= 0) return null
                }
            } catch (e: JSONException) {
                return null
            }
        }
        return null
    }

    /**
     * A cached reference number is delivered before this method returns. Otherwise a cId is
     * required: the number is fetched, cached under KEY_REF_NUMBER, and then reported. In that
     * case the callback runs from the IO coroutine.
     */
    @JvmStatic
    fun getReferenceNumber(listener: ReferenceNumberListener) {
        val refNum = try {
            loadReferenceNumber()
        } catch (e: Exception) {
            listener.onFailure(e)
            return
        }
        if (!refNum.isNullOrEmpty()) {
            listener.onSuccess(refNum)
            return
        }
        cId?.let { localCId ->
            getReferenceNumberScope.launch(createCoroutineExceptionHandler(listener)) {
                // Uses the cId captured when getReferenceNumber was called, even if _currentCId
                // changes while the fetch is running.
                val res = withContext(Dispatchers.IO, NautilusIdentifyGetReferenceNumberResultClosure1x1(localCId))
                cryptographyUtil.save(KEY_REF_NUMBER, res.contactCode)
                listener.onSuccess(res.contactCode)
            }
        } ?: run {
            listener.onFailure(Exception("CID is null"))
        }
    }

    /**
     * An API error carrying IdentifyApiCommonErrorResponse becomes an IdentifyApiError with its
     * date converted. Any other Exception, including an API error whose body has another type,
     * goes to onFailure as it is. Throwables that are not Exceptions are replaced by a generic
     * Exception.
     */
    internal fun Throwable.parseError(onApiProcessFailure: (IdentifyApiError) -> Unit, onFailure: (Exception) -> Unit) {
        if (this is MaBaasApiInvalidStatusCodeException) {
            val error = errorResponse
            if (error is IdentifyApiCommonErrorResponse) {
                onApiProcessFailure(
                    IdentifyApiError(
                        NautilusZonedDateTime(error.date),
                        error.errorMessage,
                        error.errorCode,
                        error.pId
                    )
                )
                return
            }
        }
        when(this){
            is Exception -> {
                onFailure(this)
                return
            }
            else -> {
                onFailure(Exception("Unexpected!!"))
            }
        }
    }

    /**
     * Wraps the listener in an exception handler for use in the launch calls made from this
     * module.
     */
    internal fun <T> createCoroutineExceptionHandler(
        responseListener: BaseIdentifyResponseListener<T>
    ): CoroutineExceptionHandler =
        NautilusIdentifyCreateCoroutineExceptionHandlerInlinedCoroutineExceptionHandlerClosure(
            CoroutineExceptionHandler,
            responseListener
        )

    /**
     * Field read from each stored user entry to choose which adapter parses it.
     */
    private const val IS_ANONYMOUS_PROPERTY_NAME = "isAnonymous"


    /**
     * Its defaults match those of execGetPIdApi, so an anonymous request needs no arguments.
     */
    internal data class SendingUserInfo(
        val userId: String = "",
        val manageCode: String? = null,
        val externalId: String? = null,
        val externalIdType: Int = Int.MIN_VALUE,
        val isAnonymous: Boolean = true
    )

}
