/*
 * Runs in-app messaging as one singleton module: it fetches the message list from the server with
 * retries, stores it in Room tables, counts incoming events against each message's condition
 * items, and queues matching messages on NautilusInAppMessageController for display as a toast or
 * a modal dialog. execInitialize must complete first, because config, apiClient and
 * inAppMessageDatabase are lateinit and are read by nearly every other member. Events arrive
 * through sendNautilusEvent and go to the lookup object, then to the two evaluators, then to the
 * for-view table and the controller. The controller's ready callback pulls queued messages one at
 * a time under onInAppMessageReadyMutex and passes them to showInAppMessage. The Activity
 * lifecycle callbacks maintain currentActivity and viewStatus, and these two fields decide whether
 * and where a message can appear.
 */
package com.seldedex.ma2.messaging

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import coil.request.ImageRequest
import androidx.room.Room
import com.seldedex.ma2.analytics.NautilusAnalytics
import com.seldedex.ma2.analytics.NautilusBasicAnalyticsEvent
import com.seldedex.ma2.config.NautilusConfig
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusCore
import com.seldedex.ma2.core.NautilusEventSender
import com.seldedex.ma2.core.NautilusModule
import com.seldedex.ma2.core.datetime.DatetimeProvider
import com.seldedex.ma2.identify.NautilusIdentify
import com.seldedex.ma2.identify.NautilusIdentifyModule
import com.seldedex.ma2.messaging.api.GetInAppMessageRequest
import com.seldedex.ma2.messaging.api.InAppMessage
import com.seldedex.ma2.messaging.api.MessagingApiClient
import com.seldedex.ma2.messaging.api.MessagingApiClientImpl
import com.seldedex.ma2.messaging.config.NautilusMessagingConfig
import com.seldedex.ma2.messaging.db.ConditionGroupEntity
import com.seldedex.ma2.messaging.db.ConditionGroupItemEntity
import com.seldedex.ma2.messaging.db.DisplayedInAppMessageEntity
import com.seldedex.ma2.messaging.db.InAppMessageDatabase
import com.seldedex.ma2.messaging.db.InAppMessageEntity
import com.seldedex.ma2.messaging.db.InAppMessageWithConditionAndConditionItems
import com.seldedex.ma2.messaging.db.IN_APP_MESSAGE_MIGRATE_1_2
import com.seldedex.ma2.messaging.view.NautilusInAppMessage
import com.seldedex.ma2.messaging.view.NautilusInAppMessageController
import com.seldedex.ma2.messaging.view.NautilusInAppMessageEvaluator
import com.seldedex.ma2.messaging.view.NautilusInAppMessageLookUp
import com.seldedex.ma2.messaging.view.NautilusInAppMessageViewType
import com.seldedex.ma2.tools.logging.Plank
import com.seldedex.ma2.util.imaging.ImagingUtil
import com.seldedex.ma2.util.network.MaBaasApiInvalidStatusCodeException
import com.seldedex.ma2.util.network.NetworkClientSettings
import com.seldedex.ma2.util.network.NetworkUtil
import com.seldedex.ma2.view.browser.NautilusWebHelper
import com.seldedex.ma2.view.browser.URLBrowseType
import com.squareup.moshi.JsonDataException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext

/**
 * Calls to NautilusCore and NautilusIdentifyModule members are forwarded to NautilusApp and
 * NautilusIdentify. NautilusEventSender is implemented directly through sendNautilusEvent.
 */
object NautilusMessaging : NautilusModule,
    NautilusCore by NautilusApp,
    NautilusIdentifyModule by NautilusIdentify,
    NautilusEventSender {
    /**
     * 最新Activityの参照.
     * onActivityResumedで直前のActivityの参照が切り替わる.
     */
    internal var currentActivity: WeakReference<Activity>? = null

    /**
     * App画面の状態.
     */
    internal var viewStatus = ViewStatus.IN_BACKGROUND

    /**
     * NautilusMessagingのコンフィグ情報.
     */
    private lateinit var config: NautilusMessagingConfig

    /**
     * 表示時間（Toast）.
     */
    internal fun getInAppMessageToastDisplayDuration(): Long {
        // Multiplies the configured value by 1000 to get milliseconds, so a setting of 3 gives
        // 3000.
        return (config.toastDisplayDuration * 1000).toLong()
    }

    /**
     * 表示時間（ModalDialog）.
     */
    internal fun getInAppMessageModalDialogDisplayDuration(): Long {
        // Converted the same way as the toast duration. showModalInAppMessage skips auto-dismiss
        // when the result is 0 or less.
        return (config.modalDialogDisplayDuration * 1000).toLong()
    }

    /**
     * MessagingのAPIクライアント.
     */
    internal lateinit var apiClient: MessagingApiClient

    /**
     * APIの再実施待機時間.
     */
    private val waitingForRetry = applicationContext.resources.getInteger(R.integer.messaging_api_timer_waiting_mils).toLong()

    /**
     * Each scope below owns its own Job, so cancelling or failing one scope leaves the others
     * running. This scope uses the main dispatcher because the toast work touches views.
     */
    private val showToastScope = CoroutineScope(Job() + Dispatchers.Main)

    /**
     * Main-thread scope used to fill the modal dialog's views after the dialog is shown.
     */
    internal val showModalScope = CoroutineScope(Job() + Dispatchers.Main)

    /**
     * IO scope that onResume uses to start fetchInAppMessageApi again.
     */
    private val fetchInAppMessageApiScope = CoroutineScope(Job() + Dispatchers.IO)

    /**
     * IO scope for inserting into the displayed-message table, which updateDatabase reads to skip
     * non-repeat messages that were already shown.
     */
    private val logDisplayedInAppMessageIdScope = CoroutineScope(Job() + Dispatchers.IO)

    private val deleteDisplayedMessageScope = CoroutineScope(Job() + Dispatchers.IO)

    private val registerInAppMessageLogScope = CoroutineScope(Job() + Dispatchers.IO)

    /**
     * Held around each pullMessage call so that concurrent onReady callbacks pull and show
     * messages one after another, never two at once.
     */
    internal val onInAppMessageReadyMutex = Mutex()

    /**
     * InAppMessageDB.
     */
    @VisibleForTesting
    internal lateinit var inAppMessageDatabase: InAppMessageDatabase

    /**
     * 通信を行うJob.
     */
    internal var fetchInAppMessageApiJob: Job? = null

    /**
     * [initialized]のMutex.
     */
    private val initializeMutex = Mutex()

    /**
     * このモジュールが初期化済みかどうか.
     */
    private val initialized = AtomicBoolean(false)

    /**
     * Returns the live flag object, so callers see the value that execInitialize sets as its last
     * step.
     */
    override fun isInitialized(): AtomicBoolean
        = initialized

    override val configFileName: String
        get() = "dortalor-inappmessage.json"

    /**
     * イベントリスナ.
     */
    internal var eventListener: NautilusMessagingEventListener? = null

    /**
     * Transaction時に呼ばれるイベントリスナー.
     */
    @JvmStatic
    var transactionListener: NautilusTransactionListener? = null

    /**
     * Replaces any earlier listener. It receives the before/after display callbacks, the
     * button-click callbacks and the close callbacks from the toast and modal paths.
     */
    @JvmStatic
    fun setEventListener(listener: NautilusMessagingEventListener) {
        eventListener = listener
    }

    /**
     * Throws IllegalStateException when NautilusApp is not initialized. Otherwise it uses
     * double-checked locking: the flag is tested cheaply outside the mutex and tested again
     * inside, so two concurrent callers never both build the client and the database.
     */
    internal suspend fun execInitialize() {
        if (!NautilusApp.initialized) {
            throw IllegalStateException("NautilusMessaging" +
                    ":NautilusApp is not initialized in this process. " +
                    "call \"NautilusApp.initialize(Context, NautilusConfig)\" first in Application.onCreate().}")
        }
        // This registration runs on every call, including calls that then return early because the
        // module is already initialized.
        NautilusApp.modules.add(this)

        if (initialized.get()) {
            Plank.w("initialize abort:already initialized")
            return
        }

        initializeMutex.withLock {
            // A caller that waited on the mutex while another finished initializing sees true here
            // and leaves without rebuilding anything.
            if (initialized.get()) {
                Plank.w("initialize abort:already initialized(withLock)")
                return
            }

            // Must come before the API client is built, because the client's network timeout is
            // read from config.
            config = NautilusMessagingConfig(NautilusConfig)

            NetworkUtil.setLogLevel(nautilusLogLevel)
            apiClient =
                MessagingApiClientImpl(
                    nautilusApiKey,
                    nautilusConfig.environment,
                    nautilusAppInfo,
                    okHttpClient = NetworkUtil.okHttpClient(
                        NetworkClientSettings(config.networkTimeoutTime)
                    )
                )

            // Opens the Room database file "iam_database". IN_APP_MESSAGE_MIGRATE_1_2 is
            // registered so that an existing file at an older schema version is migrated instead
            // of failing to open.
            inAppMessageDatabase = Room.databaseBuilder(
                applicationContext,
                InAppMessageDatabase::class.java,
                "iam_database"
            ).addMigrations(IN_APP_MESSAGE_MIGRATE_1_2).build()

            // After this call, the controller's ready notifications reach
            // OnInAppMessageReadyListenerImpl.onReady, which pulls and shows messages.
            NautilusInAppMessageController.setOnInAppMessageAddedListener(
                OnInAppMessageReadyListenerImpl
            )

            // The new scope reuses the caller's Job, so the fetch becomes a child of the
            // initializing coroutine. The join in initialize therefore also waits for this first
            // fetch, including any retries.
            CoroutineScope(coroutineContext + Dispatchers.IO).launch(CoroutineExceptionHandler { _, _ -> }) {
                fetchInAppMessageApi()
            }
            // Registered only after the database and API client exist, so anything that walks
            // senderList and calls sendNautilusEvent finds the database ready.
            NautilusApp.senderList.add(this)

            // Set last, so the flag never reports true while config, apiClient or the database is
            // still unassigned.
            initialized.set(true)
        }
    }

    override suspend fun initialize() {
        Plank.d("#31007 initialize start")
        // Runs execInitialize in a child coroutine on IO and joins it. initialize therefore
        // suspends until setup and the first fetch finish, and a thrown IllegalStateException
        // fails the caller's job.
        CoroutineScope(coroutineContext + Dispatchers.IO).launch { execInitialize() }.join()
        Plank.d("#31007 initialize end")
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // 未処理
    }

    override fun onActivityStarted(activity: Activity) {
        // 未処理
    }

    /**
     * The resumed Activity becomes the display target. It is held weakly so this singleton does
     * not keep a finished Activity alive. Setting READY allows modal display again.
     */
    override fun onActivityResumed(activity: Activity) {
        if (currentActivity?.get() != null) {
            // 前のactivityのonPausedより先に次のactivityのonResumedが呼ばれることもある.
            currentActivity?.clear()
        }
        currentActivity = WeakReference(activity)

        viewStatus = ViewStatus.READY
    }

    /**
     * The reference is cleared only when the paused Activity is the tracked one, because the next
     * Activity may already have been resumed. The status still becomes IN_BACKGROUND in every
     * case, which blocks modals until the next onActivityResumed.
     */
    override fun onActivityPaused(activity: Activity) {
        if (currentActivity?.get() != null) {
            // 次のactivityのonResumedが先に呼ばれていることがあるので、別のactivityのonPausedが呼ばれることもある.
            if (currentActivity?.get() == activity) {
                currentActivity?.clear()
            }
        }

        viewStatus = ViewStatus.IN_BACKGROUND
    }

    /**
     * Unlike pause, stop changes the status only when the stopped Activity is the one being
     * tracked.
     */
    override fun onActivityStopped(activity: Activity) {
        if (currentActivity?.get() != null) {
            if (currentActivity?.get() == activity) {
                currentActivity?.clear()

                viewStatus = ViewStatus.IN_BACKGROUND
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // 未処理
    }

    /**
     * Same rule as onActivityStopped: the state changes only for the tracked Activity.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity?.get() != null) {
            if (currentActivity?.get() == activity) {
                currentActivity?.clear()

                viewStatus = ViewStatus.IN_BACKGROUND
            }
        }
    }

    override fun onResume() {
        when {
            // No fetch has started yet, for example because initialization has not run or the
            // early-return checks in fetchInAppMessageApi stopped it.
            fetchInAppMessageApiJob == null -> {
                // Jobが作られていないので何もしない.
            }

            // Covers a job that onPause cancelled while it was still finishing. A fresh fetch is
            // started, and it replaces fetchInAppMessageApiJob with its own job.
            fetchInAppMessageApiJob?.isCancelled == true && fetchInAppMessageApiJob?.isCompleted == false -> {
                // InAppMessageを取得中にバックグランドへ遷移してCancelされた後、フォアグランドへ遷移した場合.
                fetchInAppMessageApiScope.launch(CoroutineExceptionHandler { _, _ -> }) {
                    fetchInAppMessageApi()
                }
            }

            fetchInAppMessageApiJob?.isActive == true -> {
                // API実行中（Cancelされていない）場合.
                fetchInAppMessageApiScope.launch(CoroutineExceptionHandler { _, _ -> }) {
                }
            }

            else -> {
                // 上記以外は何もしない.
            }

        }
        fetchInAppMessageApiScope.launch(CoroutineExceptionHandler { _, _ -> }) {
        }
    }

    /**
     * Cancelling the launchIn job stops collection of the flow, including a pending retry delay,
     * so no request is made while the app is in the background.
     */
    override fun onPause() {
        // InAppMessage取得中のJobをキャンセルする.
        fetchInAppMessageApiJob?.cancel()
    }

    /**
     * MaBaasからInAppMessageを取得.
     */
    internal suspend fun fetchInAppMessageApi() {
        // With an empty pId or a null or empty cId no request is sent, and fetchInAppMessageApiJob
        // keeps its previous value.
        if (pId.isEmpty()) {
            return
        }
        if (cId.isNullOrEmpty()) {
            return
        }

        // The flow emits one response list. Each time retryWhen returns true, the flow is
        // collected again and the request is sent again.
        flow {
            emit(
                apiClient.getInAppMessage(
                    GetInAppMessageRequest(
                        appVersion = nautilusAppInfo.appVersion,
                        appLocale = nautilusAppInfo.appLocale,
                        osVersion = nautilusAppInfo.osVersion,
                        shopAccountAppId = shopAccountAppId,
                        cId = cId,
                        pId = pId
                    )
                )
            )
        }.retryWhen { cause, _ ->
            if (cause is MaBaasApiInvalidStatusCodeException) {
                // errorResponse may be null. A null errorCode falls to the else branch and is
                // retried.
                val errorResponse = cause.errorResponse
                // Error codes "101" and "906" end the retries. Every other code waits
                // waitingForRetry and tries again. The attempt count is never checked, so the
                // number of retries has no limit here. When false is returned, the exception
                // leaves the flow and fails the collecting job.
                return@retryWhen when (errorResponse?.errorCode) {
                    "101", "906" -> {
                        false
                    }
                    else -> {
                        // その他はリトライ.
                        delay(waitingForRetry)
                        true
                    }
                }
            } else if (cause is JsonDataException) {
                // Json変換エラーはリトライしない.
                return@retryWhen false
            } else if (cause is UnknownHostException) {
                // ホストが見つからないのでリトライしない.
                // UnknownHostExceptionはIOExceptionの派生なので先にチェックする.
                return@retryWhen false
            } else if (cause is IOException) {
                // For other IOExceptions, the code first suspends until NetworkUtil reports a
                // network, then waits the retry interval, then retries.
                NetworkUtil.waitForNetworkAvailable(applicationContext)
                delay(waitingForRetry)
                return@retryWhen true
            } else {
                // Any exception type not listed above ends the flow without a retry.
                return@retryWhen false
            }
        }.onEach {
            // Runs in the collector's context: the IO dispatcher at both call sites. The received
            // list therefore replaces the stored messages off the main thread.
            it.updateDatabase()
        }.launchIn(CoroutineScope(coroutineContext)).apply {
            // The job is stored before join so that onPause can cancel it while this function is
            // still suspended and waiting.
            fetchInAppMessageApiJob = this
            join()
        }
    }

    /**
     * 受信したInAppMessageリストでデータベースを更新する.
     */
    internal fun List<InAppMessage>.updateDatabase() {
        // 現時点での表示済み一覧取得
        val displayedMessageIdList =
            inAppMessageDatabase.displayedInAppMessageDao().selectAll().map { it.messageId }

        // APIで受信したデータをEntityのListにする.
        val inAppMessageEntities = mutableListOf<InAppMessageEntity>()
        // Groups and items collected across all messages, so the database writes below happen once
        // for the whole list.
        val conditionEntities = mutableListOf<ConditionGroupEntity>()
        val conditionItemEntities = mutableListOf<ConditionGroupItemEntity>()

        // グループとアイテムの通し番号（全メッセージで共通）.
        var groupIndex = 0
        // Both counters run across the whole response rather than restarting per message. For
        // example, if the first message has two groups and the second has one, their groups get
        // indices 0, 1 and 2.
        var itemIndex = 0

        // Each message is converted inside its own runCatching, so a conversion failure drops only
        // that message. Its groups are added to conditionEntities only after all of them convert.
        this.forEach { inAppMessageResponse ->
            // 変換に失敗したものはListに追加しない.
            runCatching {
                // 繰り返し表示しない場合、すでに表示したメッセージは除外する
                if (inAppMessageResponse.repeat != true && inAppMessageResponse.messageId in displayedMessageIdList) {
                    // A repeat value of null counts as non-repeating. Such a message, if its id is
                    // already in the displayed table, is left out of the new data entirely.
                    return@runCatching null
                }

                // 本体のデータの変換.
                val inAppMessageEntity =
                    DomainObjectConvertUtil.convertInAppMessageResponseToEntity(inAppMessageResponse)

                // グループのデータ.
                val conditionEntityList = mutableListOf<ConditionGroupEntity>()

                // Each group gets the next groupIndex. Its items receive consecutive itemIndex
                // values and are linked through conditionEntity.groupId.
                inAppMessageResponse.conditionGroupList.forEach { group ->
                    val conditionEntity =
                        DomainObjectConvertUtil.convertConditionGroupResponseToEntity(
                            groupIndex++,
                            inAppMessageResponse
                        )

                    // グループ内のアイテムのデータ.
                    group.conditionGroupItemList?.let { list ->
                        conditionItemEntities.addAll(list.map { itemResponse ->
                            DomainObjectConvertUtil.convertConditionGroupItemResponseToEntity(
                                itemIndex++,
                                conditionEntity.groupId,
                                itemResponse
                            )
                        })
                    }

                    conditionEntityList.add(conditionEntity)
                }

                // Entityの出来上がり.
                conditionEntities.addAll(conditionEntityList)
                // Returning the entity, or null from the skip or failure paths, decides whether
                // the let block below adds a row.
                inAppMessageEntity
            }.getOrElse {
                null
            }?.let { entity ->
                // 列の追加.
                inAppMessageEntities.add(entity)
            }
        }

        // Old rows are deleted children first (items, then groups, then messages), and new rows
        // are inserted parents first. An empty response therefore leaves all three tables empty.
        inAppMessageDatabase.apply {
            conditionGroupItemDao().deleteAll()
            conditionGroupDao().deleteAll()
            inAppMessageDao().deleteAll()
            inAppMessageDao().insert(*inAppMessageEntities.toTypedArray())
            conditionGroupDao().insert(*conditionEntities.toTypedArray())
            conditionGroupItemDao().insert(*conditionItemEntities.toTypedArray())
            // 保存したMessage以外を表示用DBから削除する.
            val allMessageIdList = inAppMessageDao().selectAllMessageId()
            inAppMessageForViewDao().deleteExcludeMessageId(*allMessageIdList.toIntArray())
        }
    }

    /**
     * eventProperties is not used. Only eventType is passed on, on an IO coroutine, so the
     * caller's thread is never blocked by the database work.
     */
    override fun sendNautilusEvent(eventType: String, eventProperties: Map<String, Any>?) {
        CoroutineScope(Dispatchers.IO).launch {
            NautilusInAppMessageLookUpImpl.lookupMessages(eventType)
        }
    }

    /**
     * inputMethodが出現しているか.
     */
    private fun isInputMethodShowing(activity: Activity): Boolean {
        // If the service is missing, the safe cast yields null and the method returns false.
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager
        if (imm?.let { it.isAcceptingText && it.isActive } == true) {
            // 表示領域の下端がディスプレイの下端と異なれば、inputMethodが出ていると判断する.
            val bounds = Rect()
            activity.window.decorView.getWindowVisibleDisplayFrame(bounds)
            val display = getDisplayRect(activity)
            // The method compares the bottom of the visible frame with the bottom of the display.
            // For example, a visible bottom of 1500 on a display whose bottom is 2400 counts as
            // the keyboard being open.
            return bounds.bottom != display.bottom
        }
        return false
    }

    /**
     * Display取得後Rect取得.
     */
    private fun getDisplayRect(activity: Activity): Rect {
        // Android 12 (API 31) and later read the window's current bounds. Older versions fill the
        // Rect from the default display.
        val bounds = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val windowManager =
                activity.getSystemService(Activity.WINDOW_SERVICE) as WindowManager
            val windowMetrics = windowManager.currentWindowMetrics
            windowMetrics.bounds
        } else {
            Rect().also {
                @Suppress("DEPRECATION")
                activity.windowManager.defaultDisplay.getRectSize(it)
            }
        }
        return bounds
    }

    /**
     * InAppMessageの表示.
     */
    internal fun showInAppMessage(inAppMessage: NautilusInAppMessage) {
        // Without a live current Activity, the method does nothing.
        currentActivity?.get()?.let { activity ->
            // inputMethodが出ている場合は後回しにする.
            if (isInputMethodShowing(activity)) {
                // The message goes back to the head of the controller's queue so it is the next
                // one offered once the keyboard is closed.
                NautilusInAppMessageController.addFirstInAppMessage(inAppMessage)
                return
            }
            when (inAppMessage.viewType) {
                NautilusInAppMessageViewType.TOAST -> showToastInAppMessage(
                    activity,
                    inAppMessage
                )
                NautilusInAppMessageViewType.MODAL -> showModalInAppMessage(
                    activity,
                    inAppMessage
                )
                // A message of UNKNOWN type is only logged. It is not put back in the queue.
                NautilusInAppMessageViewType.UNKNOWN -> {
                    Plank.w("showInAppMessage abort:ViewType UNKNOWN")
                }
            }
        }
    }

    /**
     * InAppMessageの表示後、表示したMessageIdをDBに保存する
     */
    @VisibleForTesting
    internal fun logDisplayedInAppMessageId(messageId: Int) {
        // The record written here is what updateDatabase checks on later fetches to drop
        // non-repeat messages that were already displayed.
        logDisplayedInAppMessageIdScope.launch {
            inAppMessageDatabase.displayedInAppMessageDao()
                .insert(
                    DisplayedInAppMessageEntity(
                        messageId = messageId,
                        displayDatetimeMil = DatetimeProvider.nowEpochMilli()
                    )
                )
        }
    }

    /**
     * 表示したMessageをInAppMessageForViewDBから削除する
     */
    @VisibleForTesting
    internal fun deleteDisplayedMessage(messageId: Int) {
        // Removes the message from the table that evaluators fill with messages ready to show.
        deleteDisplayedMessageScope.launch {
            inAppMessageDatabase.inAppMessageForViewDao().deleteByMessageId(messageId)
        }
    }

    /**
     * InAppMessageのToastでの表示.
     */
    private fun showToastInAppMessage(activity: Activity, inAppMessage: NautilusInAppMessage) {
        // Only one toast can be on screen at a time. The parent view's presence in the window
        // marks a toast that is already showing, and in that case this message is requeued at the
        // head.
        if (activity.window.decorView.findViewById<ConstraintLayout?>(R.id.nautilus_iam_toast_parent) == null) {
            eventListener?.beforeDisplayInAppMessage(inAppMessage.messageId)

            // Toastを出すdecorViewの指定.
            val decorView: FrameLayout =
                activity.window.decorView.findViewById(android.R.id.content)
            // 表示するレイアウトの作成.
            val toastView =
                activity.layoutInflater.inflate(R.layout.view_iam_toast, decorView).run {
                    // Because a root is passed to inflate, the layout is attached to the content
                    // FrameLayout and the root is returned. That is why the container is looked up
                    // inside it.
                    this.findViewById<ConstraintLayout>(R.id.nautilus_iam_toast_container).apply {
                        setOnClickListener { _ ->
                            when {
                                // A transition URL takes priority over transitionParameter. When
                                // both are null, a tap does nothing.
                                inAppMessage.transitionUrl != null -> {
                                    inAppMessage.messageId?.let { messageId ->
                                        registerInAppMessageLog(
                                            messageId,
                                            LogType.CLICKED
                                        )
                                    }
                                    // TapInAppMessage Eventを送信する.
                                    sendTapInAppMessageEvent(inAppMessage)

                                    // The app's transactionListener can take over the URL.
                                    // Otherwise the URL opens in Chrome Custom Tabs through
                                    // transactUrl. requireNotNull only re-reads a property the
                                    // when branch has already checked.
                                    if (transactionListener?.isAppHandlingTransactUrl(
                                            requireNotNull(inAppMessage.transitionUrl)
                                        ) == true
                                    ) {
                                        transactionListener?.transactUrl(requireNotNull(inAppMessage.transitionUrl))
                                    } else {
                                        transactUrl(activity, requireNotNull(inAppMessage.transitionUrl))
                                    }
                                }
                                inAppMessage.transitionParameter != null -> {
                                    inAppMessage.messageId?.let { messageId ->
                                        registerInAppMessageLog(
                                            messageId,
                                            LogType.CLICKED
                                        )
                                    }
                                    // TapInAppMessage Eventを送信する.
                                    sendTapInAppMessageEvent(inAppMessage)

                                    // With no transactionListener set, the tap is logged and
                                    // reported but causes no navigation.
                                    transactionListener?.invokeInAppTransition(requireNotNull(inAppMessage.transitionParameter))
                                }
                            }
                        }
                    }
                }
            // App画面をToast表示中へ
            viewStatus = ViewStatus.SHOWING

            // Starts NautilusMessagingShowToastInAppMessageClosure2x2 as the coroutine body on the
            // main thread. It receives the Activity, the inflated container, the message, the
            // content view and this object.
            showToastScope.launch(
                block = NautilusMessagingShowToastInAppMessageClosure2x2(activity, toastView, inAppMessage, decorView, this)
            )
        } else {
            // 表示中のToastがあるので、先頭に戻す.
            NautilusInAppMessageController.addFirstInAppMessage(inAppMessage)
        }
    }

    /**
     * InAppMessageのModalでの表示.
     */
    private fun showModalInAppMessage(activity: Activity, inAppMessage: NautilusInAppMessage) {
        // A modal is allowed only in READY. During SHOWING, or after the app went to the
        // background, the message returns to the head of the queue, unshown. The toast path does
        // not check viewStatus.
        if (viewStatus != ViewStatus.READY) {
            // 表示できないので、未表示のまま先頭に戻す.
            NautilusInAppMessageController.addFirstInAppMessage(inAppMessage)
            return
        }
        // Set before the dialog is built, so any other modal pulled before this one closes is
        // requeued by the check above.
        viewStatus = ViewStatus.SHOWING

        val replacedMessageDialog = AlertDialog.Builder(activity).apply {
            setView(R.layout.view_iam_modal)
            // 遷移先がある場合のみアクションボタンを表示する.
            when (inAppMessage.transitionUrl != null) {
                // The action button appears only when there is a transition URL or a transition
                // parameter. The URL wins when both are set.
                true -> {
                    setPositiveButton(config.modalDialogActionButtonText) { _, _ ->
                        inAppMessage.messageId?.let { messageId ->
                            registerInAppMessageLog(messageId, LogType.CLICKED)
                        }
                        eventListener?.onClickActionButtonInAppMessage(
                            inAppMessage.messageId,
                            NautilusButtonType.ACTION.buttonId
                        )
                        // TapInAppMessage Eventを送信する.
                        sendTapInAppMessageEvent(inAppMessage)

                        // Same routing as the toast tap: the app's listener may handle the URL,
                        // otherwise it opens in Custom Tabs.
                        if (transactionListener?.isAppHandlingTransactUrl(requireNotNull(inAppMessage.transitionUrl)) == true) {
                            transactionListener?.transactUrl(requireNotNull(inAppMessage.transitionUrl))
                        } else {
                            transactUrl(activity, requireNotNull(inAppMessage.transitionUrl))
                        }
                    }
                }
                else -> {
                    if (inAppMessage.transitionParameter != null) {
                        setPositiveButton(config.modalDialogActionButtonText) { _, _ ->
                            inAppMessage.messageId?.let { messageId ->
                                registerInAppMessageLog(messageId, LogType.CLICKED)
                            }
                            eventListener?.onClickActionButtonInAppMessage(
                                inAppMessage.messageId,
                                NautilusButtonType.ACTION.buttonId
                            )
                            // TapInAppMessage Eventを送信する.
                            sendTapInAppMessageEvent(inAppMessage)

                            transactionListener?.invokeInAppTransition(requireNotNull(inAppMessage.transitionParameter))
                        }
                    }
                }
            }

            // The close button only reports the close. The dismiss listener below runs afterwards
            // and does the shared cleanup.
            setNegativeButton(R.string.nautilus_iam_modal_negative_button_text) { _, _ ->
                eventListener?.onClickCloseButtonInAppMessage(inAppMessage.messageId)
                // CloseInAppMessage Eventを送信する.
                sendCloseInAppMessageEvent(inAppMessage)
            }
            // Runs on every dismissal, whether from either button, a back-press cancel or the
            // timed dismiss. READY is restored unless the app went to the background meanwhile.
            // The controller is then told, so the next message can be offered.
            setOnDismissListener {
                eventListener?.afterCloseInAppMessage(inAppMessage.messageId)
                viewStatus = if (viewStatus != ViewStatus.IN_BACKGROUND)
                    ViewStatus.READY
                else
                    ViewStatus.IN_BACKGROUND
                NautilusInAppMessageController.tellInAppMessageClosed()
            }
            // A back press cancels the dialog. The cancel listener is empty, so only the dismiss
            // listener acts.
            setCancelable(true)
            setOnCancelListener {
            }
        }.create()

        // Launching on the main dispatcher posts this block to run after the current main-thread
        // work, which includes show() below. By then the dialog's views exist, and findViewById
        // can find them.
        showModalScope.launch {
            replacedMessageDialog.findViewById<TextView>(R.id.nautilus_iam_modal_text)?.text = inAppMessage.message
            replacedMessageDialog.findViewById<ImageView>(R.id.nautilus_iam_modal_image)?.let { imageView ->
                val drawable = inAppMessage.drawableId?.let { ContextCompat.getDrawable(activity, it) }
                    ?: inAppMessage.imagePath?.takeIf { it.isNotBlank() }?.let { path ->
                        ImagingUtil.getImageLoader(applicationContext)
                            .execute(ImageRequest.Builder(activity).data(path).build()).drawable
                    }
                imageView.setImageDrawable(drawable)
                imageView.visibility = if (drawable != null) View.VISIBLE else View.GONE
            }
        }

        // Listener and analytics order: beforeDisplay, then show, then the ShowInAppMessage event,
        // then afterDisplay.
        eventListener?.beforeDisplayInAppMessage(inAppMessage.messageId)
        replacedMessageDialog.show()

        // ShowInAppMessage Eventを送信する.
        sendShowInAppMessageEvent(inAppMessage)
        eventListener?.afterDisplayInAppMessage(inAppMessage.messageId)

        // Bookkeeping needs an id. A message without messageId is shown but never recorded as
        // displayed, and stays in the for-view table.
        inAppMessage.messageId?.let { messageId ->
            // 表示したMessageをデータベースに保存
            logDisplayedInAppMessageId(messageId)

            // 表示用DBから削除する
            deleteDisplayedMessage(messageId)

            // 表示した情報をログとして登録する
            registerInAppMessageLog(messageId, LogType.SHOWED)
        }

        // The timer runs only for a positive duration. After the delay it switches to the main
        // thread, because a dialog must be dismissed there.
        if (getInAppMessageModalDialogDisplayDuration() > 0) {
            CoroutineScope(Dispatchers.IO).launch {
                delay(getInAppMessageModalDialogDisplayDuration())
                withContext(Dispatchers.Main) { replacedMessageDialog.dismiss() }
            }
        }
    }

    private fun transactUrl(activity: Activity, url: URL) {
        // The java.net.URL is converted through its string form into an Android Uri for the
        // browser helper.
        val uri = Uri.parse(url.toString())
        NautilusWebHelper.launchUrl(activity, uri, URLBrowseType.CHROME_CUSTOM_TABS)
    }

    /**
     * Deep Linkの起動.
     */
    private fun invokeDeepLink(activity: Activity, deepLink: String) {
        val uri = Uri.parse(deepLink)
        val intent = Intent(Intent.ACTION_VIEW, uri)

        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // 起動先が見つからない場合は何もしない.
        }
    }

    /**
     * [eventId]を条件に持つConditionGroupItemのfiredCountを1加算する.
     */
    internal fun incrementFiredCount(eventId: String) {
        // Every condition item listening for eventId is read, its count raised by one in memory,
        // and the rows written back. For example, a firedCount of 2 becomes 3.
        val conditionGroupItemDao = inAppMessageDatabase.conditionGroupItemDao()
        val conditionGroupItems = conditionGroupItemDao.selectByEventId(
            eventId = eventId
        ).map { item ->
            item.firedCount = item.firedCount + 1
            item
        }
        conditionGroupItemDao.update(*conditionGroupItems.toTypedArray())
    }

    /**
     * 条件成立しているInAppMessageを取得する.
     */
    internal fun getSatisfiedInAppMessages(): List<InAppMessageWithConditionAndConditionItems> {
        // Combines the results of the two queries named for messages with no interval type and for
        // interval messages without a log.
        val satisfiedInAppMessagesWithoutCondition =
            listOf(
                inAppMessageDatabase.inAppMessageDao().selectSatisfiedIntervalTypeNull(),
                inAppMessageDatabase.inAppMessageDao().selectSatisfiedIntervalTypeNotNullLogNull()
            ).flatten()

        // The four interval-specific queries return wrapper rows. The map below unwraps them to
        // the common type.
        val satisfiedInAppMessagesWithCondition =
            listOf(
                inAppMessageDatabase.inAppMessageDao().selectSatisfiedIntervalTypeHour(),
                inAppMessageDatabase.inAppMessageDao().selectSatisfiedIntervalTypeDay(),
                inAppMessageDatabase.inAppMessageDao().selectSatisfiedIntervalTypeWeek(),
                inAppMessageDatabase.inAppMessageDao().selectSatisfiedIntervalTypeMonth()
            ).flatten()

        val satisfiedInAppMessages = listOf(
            satisfiedInAppMessagesWithoutCondition,
            satisfiedInAppMessagesWithCondition.map {
                it.inAppMessageWithConditionAndConditionItems
            }
        ).flatten()

        // Every group needs at least one item whose firedCount has reached its eventCount. For
        // example, items (fired 1 of 2) and (fired 3 of 3) satisfy their group. A message with no
        // groups passes, while a group with no items fails.
        return satisfiedInAppMessages.filter { inAppMessage ->
            // すべてのグループで、いずれかのアイテムが成立していること.
            inAppMessage.groups.all { conditionGroup ->
                conditionGroup.groupItems.any { conditionGroupItem ->
                    conditionGroupItem.firedCount >= conditionGroupItem.eventCount
                }
            }
        }.sortedWith(
            compareBy<InAppMessageWithConditionAndConditionItems> { it.inAppMessage.triggerEventId }
                .thenByDescending { it.inAppMessage.createDate }
                .thenByDescending { it.inAppMessage.displayOrder }
        )
    }

    /**
     * ConditionItemが空で、TriggerEventが[triggerEventId]と一致するInAppMessageを取得する.
     */
    internal fun getConditionItemsEmptyInAppMessagesByTriggerEventId(triggerEventId: String): List<InAppMessageWithConditionAndConditionItems> {
        // Same combination of queries as getSatisfiedInAppMessages, but filtered by trigger event
        // in the queries. No fired counts are checked, because these messages have no condition
        // items.
        val satisfiedInAppMessagesWithoutCondition =
            listOf(
                inAppMessageDatabase.inAppMessageDao().selectConditionItemsEmptyIntervalTypeNotNullLogNull(triggerEventId),
                inAppMessageDatabase.inAppMessageDao().selectConditionItemsEmptyIntervalTypeNull(triggerEventId)
            ).flatten()

        val satisfiedInAppMessagesWithCondition =
            listOf(
                inAppMessageDatabase.inAppMessageDao().selectConditionItemsEmptyIntervalTypeMonth(triggerEventId),
                inAppMessageDatabase.inAppMessageDao().selectConditionItemsEmptyIntervalTypeWeek(triggerEventId),
                inAppMessageDatabase.inAppMessageDao().selectConditionItemsEmptyIntervalTypeDay(triggerEventId),
                inAppMessageDatabase.inAppMessageDao().selectConditionItemsEmptyIntervalTypeHour(triggerEventId)
            ).flatten()

        val satisfiedInAppMessages = listOf(
            satisfiedInAppMessagesWithoutCondition,
            satisfiedInAppMessagesWithCondition.map {
                it.inAppMessageWithConditionAndConditionItems
            }
        ).flatten()

        return satisfiedInAppMessages.sortedWith(
            compareBy<InAppMessageWithConditionAndConditionItems> { it.inAppMessage.triggerEventId }
                .thenByDescending { it.inAppMessage.createDate }
                .thenByDescending { it.inAppMessage.displayOrder }
        ).apply {
            Plank.d("#35161 getConditionItemsEmptyInAppMessagesByTriggerEventId:$triggerEventId result:$this")
        }
    }

    /**
     * 条件成立したInAppMessageを表示用DBへ保存する.
     */
    @VisibleForTesting
    internal fun List<InAppMessageWithConditionAndConditionItems>.saveSatisfiedInAppMessagesForViewToDatabase(): List<InAppMessageWithConditionAndConditionItems> {
        // Each selected message is copied into the for-view table. The receiver is returned
        // unchanged so the evaluators can chain the next step.
        val allSatisfiedInAppMessagesForViewEntityList = this.map { inAppMessageWithConditionAndConditionItems ->
            DomainObjectConvertUtil.convertInAppMessageEntityToForViewEntity(
                inAppMessageWithConditionAndConditionItems.inAppMessage
            )
        }
        Plank.d("#35161 saveSatisfiedInAppMessagesForViewToDatabase:$allSatisfiedInAppMessagesForViewEntityList")
        Plank.d("#35161 inAppMessageForViewDao insert:$allSatisfiedInAppMessagesForViewEntityList")
        inAppMessageDatabase.inAppMessageForViewDao().apply {
            insert(*allSatisfiedInAppMessagesForViewEntityList.toTypedArray())
        }
        return this
    }

    /**
     * repeat = falseのものをControllerへ追加し、DBから削除する.
     */
    @VisibleForTesting
    internal fun List<InAppMessageWithConditionAndConditionItems>.deleteOneShotSatisfiedInAppMessagesFromDatabase():List<InAppMessageWithConditionAndConditionItems> {
        // Only non-repeating messages go to the controller's queue here. Repeatable ones stay in
        // both tables and rely on resetFiredCountRepeatable.
        val oneShotList = this.filter {
            !it.inAppMessage.repeat
        }
        NautilusInAppMessageController.addInAppMessages(
            *oneShotList.map {
                DomainObjectConvertUtil.convertInAppMessageWithConditionEntityToNautilusDo(it)
            }.toTypedArray()
        )
        // One-shot messages are removed from the message table and the for-view table, so the same
        // stored data cannot fire them again.
        val oneShotMessageIds = oneShotList.map { it.inAppMessage.messageId }.toIntArray()
        inAppMessageDatabase.inAppMessageDao().deleteByMessageId(*oneShotMessageIds)
        inAppMessageDatabase.inAppMessageForViewDao().deleteByMessageId(*oneShotMessageIds)
        return this
    }

    /**
     * repeat = trueのものだけfiredCountをリセット(0にする)する処理.
     * */
    @VisibleForTesting
    internal fun List<InAppMessageWithConditionAndConditionItems>.resetFiredCountRepeatable(): List<InAppMessageWithConditionAndConditionItems> {
        // For repeatable messages, the groups are re-read from the database and every groupItemId
        // is collected. The variable named allMessageIdSatisfiedList holds those item ids, not
        // message ids.
        val target = this.filter {
            it.inAppMessage.repeat
        }
        val allTargetMessageIdList = target.map { it.inAppMessage.messageId }
        inAppMessageDatabase.inAppMessageDao().selectByMessageId(*allTargetMessageIdList.toIntArray())
            .flatMap {
                it.groups
            }.flatMap {
                it.groupItems
            }.map {
                // distinct removes repeated item ids before the reset to 0, so each condition must
                // be met again from the start.
                it.groupItemId
            }.distinct().also { allMessageIdSatisfiedList ->
                inAppMessageDatabase.conditionGroupItemDao().resetFiredCount(*allMessageIdSatisfiedList.toIntArray())
            }
        return this
    }

    /**
     * ControllerにInAppMessageを追加する.
     */
    @JvmStatic
    fun addInAppMessage(inAppMessage: NautilusInAppMessage) {
        // Puts a message straight onto the controller's queue, skipping condition checks and the
        // database.
        NautilusInAppMessageController.addInAppMessage(inAppMessage)
    }

    @VisibleForTesting
    internal fun registerInAppMessageLog(messageId: Int, logType: LogType) {
        // 非同期.
        registerInAppMessageLogScope.launch(CoroutineExceptionHandler { _, _ -> }) {
        }
    }

    /**
     * [NautilusInAppMessage] を表示した時に送信する Analytics Event.
     */
    @VisibleForTesting
    internal fun sendShowInAppMessageEvent(inAppMessage: NautilusInAppMessage) {
        // The event is sent only when messageId is set. Otherwise only a debug line is logged.
        inAppMessage.messageId?.let { messageId ->
            NautilusAnalytics.sendEvent(
                NautilusBasicAnalyticsEvent.ShowInAppMessage(
                    messageId = messageId,
                    message = inAppMessage.message,
                    transition = getTransitionEventProperties(inAppMessage),
                    viewType = getViewTypeEventProperties(inAppMessage)
                )
            )
        } ?: run {
            Plank.d("messageId is null")
        }

    }

    /**
     * [NautilusInAppMessage] をタップした時に送信する Analytics Event.
     */
    private fun sendTapInAppMessageEvent(inAppMessage: NautilusInAppMessage) {
        // Same rule as the show event: without messageId no analytics event is sent.
        inAppMessage.messageId?.let { messageId ->
            NautilusAnalytics.sendEvent(
                NautilusBasicAnalyticsEvent.TapInAppMessage(
                    messageId = messageId,
                    message = inAppMessage.message,
                    transition = getTransitionEventProperties(inAppMessage),
                    viewType = getViewTypeEventProperties(inAppMessage)
                )
            )
        } ?: run {
            Plank.d("messageId is null")
        }

    }

    /**
     * [NautilusInAppMessage] を使用者が閉じた時に送信する Analytics Event
     */
    private fun sendCloseInAppMessageEvent(inAppMessage: NautilusInAppMessage) {
        // Unlike the show and tap events, the close event carries no transition value.
        inAppMessage.messageId?.let { messageId ->
            NautilusAnalytics.sendEvent(
                NautilusBasicAnalyticsEvent.CloseInAppMessage(
                    messageId = messageId,
                    message = inAppMessage.message,
                    inAppMessage.viewType.let { getViewTypeEventProperties(inAppMessage) }
                )
            )
        } ?: run {
            Plank.d("messageId is null")
        }

    }

    /**
     * Returns the URL string when present, else transitionParameter, else null.
     */
    private fun getTransitionEventProperties(inAppMessage: NautilusInAppMessage) =
        inAppMessage.transitionUrl?.toString() ?: inAppMessage.transitionParameter

    /**
     * UNKNOWN maps to null, so the analytics event has no view type.
     */
    private fun getViewTypeEventProperties(inAppMessage: NautilusInAppMessage) =
        when (inAppMessage.viewType) {
            NautilusInAppMessageViewType.TOAST -> NautilusBasicAnalyticsEvent.InAppMessageViewType.TOAST
            NautilusInAppMessageViewType.MODAL -> NautilusBasicAnalyticsEvent.InAppMessageViewType.MODAL
            NautilusInAppMessageViewType.UNKNOWN -> null
        }

    /**
     * InAppMessageが表示可能な状態になった際に呼ばれるListener実装.
     */
    object OnInAppMessageReadyListenerImpl : NautilusInAppMessageController.OnInAppMessageReadyListener {
        /**
         * onReady may be called from any thread. The work moves to the main thread and runs under
         * the shared mutex, so pulls never overlap.
         */
        override fun onReady() {
            CoroutineScope(Dispatchers.Main).launch {
                onInAppMessageReadyMutex.withLock { pullMessage() }
            }
        }

        /**
         * Pulls one message. A null result means the queue is empty and the pull stops.
         */
        suspend fun pullMessage() {
            val message = NautilusInAppMessageController.pullInAppMessage()
            message?.let { inAppMessage ->
                val now = DatetimeProvider.now()
                // A message is shown only when isAvailable returns true for the current time.
                // Otherwise it is dropped from the queue.
                if (inAppMessage.isAvailable(now)) {
                    // Display
                    Plank.d("#35161 message:${inAppMessage.message}, activity:${currentActivity?.get()}")
                    withContext(Dispatchers.Main) {
                        showInAppMessage(inAppMessage)
                    }

                } else {
                    // Discard
                    if (message.endDate?.let { with(DatetimeProvider) { now.isAfter(it) } } == true) {
                        message.messageId?.let {
                            withContext(Dispatchers.IO) {
                                inAppMessageDatabase.inAppMessageForViewDao().deleteByMessageId(it)
                            }
                        }
                    }
                    // The recursion keeps pulling until one message is shown or the queue is
                    // empty, so one ready callback can skip several stale messages.
                    pullMessage()
                }
            }
        }
    }

    /**
     * イベントに対応するメッセージの検索.
     */
    @VisibleForTesting
    internal object NautilusInAppMessageLookUpImpl : NautilusInAppMessageLookUp {
        /**
         * Both evaluators run one after the other in the same IO coroutine. The condition-based
         * pass therefore finishes its deletions before the empty-condition pass queries.
         */
        override fun lookupMessages(eventId: String) {
            // 非同期.
            CoroutineScope(Dispatchers.IO).launch {
                NautilusInAppMessageEvaluatorImpl.evaluateMessages(eventId)
                NautilusInAppMessageEvaluatorImplForConditionEmpty.evaluateMessages(eventId)
            }
        }
    }

    /**
     * 条件を持つメッセージの評価.
     */
    @VisibleForTesting
    internal object NautilusInAppMessageEvaluatorImpl : NautilusInAppMessageEvaluator {
        /**
         * Counts are raised for every message listening to eventId, but only messages whose
         * trigger is eventId are taken. For example, a message triggered by X that needs three Y
         * events is queued only by the first X that arrives after the third Y.
         */
        override fun evaluateMessages(eventId: String) {
            Plank.d("#35161 evaluateMessages:$eventId start")
            incrementFiredCount(eventId)
            // Order matters: save to the for-view table, then queue and delete one-shots, then
            // reset repeatable counts. The reset re-reads the messages that the previous step left
            // in the database.
            getSatisfiedInAppMessages().filter {
                it.inAppMessage.triggerEventId == eventId
            }.saveSatisfiedInAppMessagesForViewToDatabase().deleteOneShotSatisfiedInAppMessagesFromDatabase()
                .resetFiredCountRepeatable()
        }
    }

    /**
     * ConditionGroupItemが存在しないInAppMessageの評価.
     */
    @VisibleForTesting
    internal object NautilusInAppMessageEvaluatorImplForConditionEmpty : NautilusInAppMessageEvaluator {
        /**
         * These messages have no condition items, so no counts are raised. The trigger event alone
         * selects them.
         */
        override fun evaluateMessages(eventId: String) {
            Plank.d("#35161 evaluateMessages:$eventId start")
            getConditionItemsEmptyInAppMessagesByTriggerEventId(eventId).saveSatisfiedInAppMessagesForViewToDatabase().deleteOneShotSatisfiedInAppMessagesFromDatabase()
                .resetFiredCountRepeatable()
        }
    }

    /**
     * READY allows a modal, SHOWING means a message is on screen, and IN_BACKGROUND means no
     * Activity is in the foreground.
     */
    internal enum class ViewStatus {
        READY, SHOWING, IN_BACKGROUND
    }

    /**
     * type is the numeric value of each kind. Values of this enum are passed to
     * registerInAppMessageLog for displays and clicks.
     */
    internal enum class LogType(val type: Int) {
        SHOWED(1),
        CLICKED(2)
    }

}
