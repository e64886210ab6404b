package com.seldedex.ma2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.dortalor.R
import com.lv.imanara.core.base.logic.MAApplication
import com.lv.imanara.core.maapi.result.entity.CommonCoupon
import com.lv.imanara.module.ContentScreens
import com.lv.imanara.module.news.NewsActivity
import com.seldedex.ma2.analytics.NautilusAnalyticsEvent
import jp.co.telralor.mosburger.amplitude.AmplitudeConst
import jp.co.telralor.mosburger.amplitude.MosAmplitude
import org.json.JSONObject
import com.seldedex.ma2.config.NautilusConfig
import com.seldedex.ma2.core.DevelopmentEnvironment
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusAppConfig
import com.seldedex.ma2.core.NautilusGlobalEventListener
import com.seldedex.ma2.core.NautilusModule
import com.seldedex.ma2.analytics.NautilusAnalytics
import com.seldedex.ma2.identify.IdentifyApiError
import com.seldedex.ma2.identify.NautilusIdentify
import com.seldedex.ma2.identify.data.NautilusAnonymousUser
import com.seldedex.ma2.identify.data.NautilusKnownUser
import com.seldedex.ma2.messaging.NautilusMessaging
import com.seldedex.ma2.messaging.db.ConditionGroupEntity
import com.seldedex.ma2.messaging.db.ConditionGroupItemEntity
import com.seldedex.ma2.messaging.db.InAppMessageEntity
import com.seldedex.ma2.messaging.view.NautilusInAppMessageController
import com.sun.net.httpserver.HttpServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import stubs.StubServers
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.TimeUnit

/**
 * The Nautilus SDK as MAApplication starts it (NautilusUtil: NautilusApp.initialize with the app's config, then
 * NautilusConfig.activate when initialized), against the Nautilus stand-in server. The SDK lives once per process,
 * so its jobs run in the order an app process meets them: identify (where the SDK first starts and stores the
 * device's identity), start and config, in-app messages, analytics, the app going to the background and back.
 * The plain Application stands in for MAApplication, whose NautilusUtil.initialize call these tests repeat; the
 * in-app message test runs in MAApplication itself, which takes the messages' commands.
 * Robolectric runs the test classes of one configuration in one sandbox (class loader), where the SDK's objects
 * (NautilusApp and its modules, their Room database and coroutine scopes) outlive each test's application and its
 * wiped storage, so the app's tests would leave them started with another test's ids: the instrumented package
 * below (none of the build's classes is in it) gives this class a sandbox of its own, a fresh SDK as in a new process.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.seldedex.ma2.sandbox"])
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class NautilusSdkTest {

    @Test
    fun a_identifyIssuesIdsFromTheServerAndStoresTheManageCode() {
        // a device whose model name is not ASCII: it goes into the User-Agent of the identify calls
        ShadowBuild.setModel("ＡＱＵＯＳ sense")
        startSdk()
        val anonymousPId = NautilusIdentify.pId
        assertTrue(NautilusIdentify.currentUser is NautilusAnonymousUser)
        assertTrue(anonymousPId.startsWith("P"))
        assertTrue(NautilusIdentify.cId.orEmpty().startsWith("C"))

        val result = CountDownLatch(1)
        var success: Boolean? = null
        NautilusIdentify.setManageCode("M0001", "M0001", object : NautilusIdentify.SetManageCodeAndExternalIdListener {
            override fun onSuccess(result0: Boolean) { success = result0; result.countDown() }
            override fun onApiProcessFailure(error: IdentifyApiError) { result.countDown() }
            override fun onFailure(exception: Exception) { result.countDown() }
        })
        await(result)

        assertEquals(true, success)
        val member = NautilusIdentify.currentUser as NautilusKnownUser
        assertEquals("M0001", member.manageCode)
        assertNotEquals(anonymousPId, member.pId)
        assertEquals(member.pId, NautilusIdentify.pId)
    }

    @Test
    fun b_sdkStartsItsModulesAndReadsConfigValuesFromTheFilesAndTheDatabase() {
        startSdk()

        assertEquals(
            setOf("NautilusConfig", "NautilusAnalytics", "NautilusIdentify", "NautilusMessaging", "NautilusView"),
            NautilusApp.modules.filterNotNull().map { it.javaClass.simpleName }.toSet()
        )
        assertTrue(NautilusApp.modules.filterNotNull().all { it.isInitialized().get() })
        // dortalor-analytics.json (SDK module file), stored in the config database
        assertEquals(true, NautilusConfig.getValueForKey("ma_analytics_enable_amplitude", false).booleanValue)
        // dortalor.json (the app's file) overrides the identify module's file
        assertEquals("モバイル会員証", NautilusConfig.getValueForKey("ma_identify_user_info_view_header_text", "x").stringValue)
        assertEquals(60, NautilusConfig.getValueForKey("ma_iam_network_timeout_time", 1)?.integerValue)
    }

    /** through the app: MAApplication starts the SDK (NautilusUtil) and runs a message's command on its current screen */
    @Test
    @Config(application = MAApplication::class)
    fun c_inAppMessageWhoseConditionsAreMetIsShownAndItsButtonRunsItsCommand() {
        // the app's start of the SDK has ended (MAApplication logs it), so the SDK follows the screens from now on
        waitFor { ShadowLog.getLogsForTag("imanara").find { it.msg == "onNautilusInitialized" } }
        val top = ContentScreens.top()

        // message 101: modal, shown when "View Top Page" (the event of Logic.transTop) has happened twice
        MosAmplitude.send("View Top Page")
        idleFor(1000)
        assertEquals(null, inAppMessageDialog())
        MosAmplitude.send("View Top Page")
        val dialog = waitFor { inAppMessageDialog() }

        assertEquals("新着のお知らせがあります", dialog.findViewById<TextView>(R.id.nautilus_iam_modal_text)?.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // MAApplication.invokeInAppTransition -> Logic.gcmCommandTranslate("news:") on the top screen
        assertEquals(NewsActivity::class.java.name, ContentScreens.next(top).component?.className)
    }

    @Test
    fun d_analyticsEventReachesAmplitudeWithItsProperties() {
        startSdk()

        NautilusAnalytics.sendEvent("Start MosCard", mapOf("Card_ID" to "1234"))

        val event = waitFor { amplitudeEvents().lastOrNull { it.getString("event_type") == "Start MosCard" } }
        assertEquals("1234", event.getJSONObject("event_properties").getString("Card_ID"))

        // a coupon's use carries its type's value
        MosAmplitude.sendCommonCouponUse(CommonCoupon().apply { commonCouponId = "101"; couponType = CommonCoupon.COUPON_TYPE_NORMAL })
        val use = waitFor { amplitudeEvents().lastOrNull { it.getString("event_type") == AmplitudeConst.USE_COUPON } }
        assertEquals("general", use.getJSONObject("event_properties").getString(AmplitudeConst.TYPE))
    }

    @Test
    fun e_sdkEventCarriesTheCommonPropertiesAndThePreviousEvent() {
        startSdk()
        NautilusAnalytics.sendEvent("View Coupon")
        waitFor { amplitudeEvents().lastOrNull { it.getString("event_type") == "View Coupon" } }

        NautilusAnalytics.sendEvent(object : NautilusAnalyticsEvent() {
            override val eventName = "Tap Coupon"
        })

        val properties = waitFor { amplitudeEvents().lastOrNull { it.getString("event_type") == "Tap Coupon" } }
            .getJSONObject("event_properties")
        assertEquals("App", properties.getString("チャネルタイプ"))
        assertEquals("View Coupon", properties.getString("直前のイベント"))
        assertTrue(properties.getString("イベント発生日時").matches(Regex("\\d{4}-\\d{2}-\\d{2}T.*")))
        assertFalse(properties.has("緯度"))
    }

    @Test
    fun f_configValueMissingFromEveryRepositoryOrOfAnotherTypeGivesTheDefault() {
        startSdk()
        assertEquals("none", NautilusConfig.getValueForKey("ma_no_such_value", "none").stringValue)
        // ma_ui_general_ok is a string value: asked as a boolean it gives the default
        assertEquals(true, NautilusConfig.getValueForKey("ma_ui_general_ok", true).booleanValue)
        assertEquals("OK", NautilusConfig.getValueForKey("ma_ui_general_ok", "x").stringValue)
    }

    @Test
    fun g_messageIsQueuedWhenItsTriggerFiresAndEveryConditionGroupHasAMetItem() {
        startSdk()
        val db = NautilusMessaging.inAppMessageDatabase
        onWorker {
            db.inAppMessageDao().insert(
                InAppMessageEntity(900, 1, null, "rule", null, "coupon:", "Open Shop", 1, null, null, null, false, null, null)
            )
            db.conditionGroupDao().insert(ConditionGroupEntity(900, 900), ConditionGroupEntity(901, 900))
            db.conditionGroupItemDao().insert(
                ConditionGroupItemEntity(900, 900, "Open Shop", 1),
                ConditionGroupItemEntity(901, 901, "Search Shop", 2),
                ConditionGroupItemEntity(902, 901, "Open Map", 1)
            )
        }
        fun evaluate(eventId: String) = onWorker { NautilusMessaging.NautilusInAppMessageEvaluatorImpl.evaluateMessages(eventId) }
        fun queued() = NautilusInAppMessageController.messages.any { it.messageId == 900 }

        evaluate("Open Shop") // the first group is met, the second is not
        evaluate("Search Shop")
        assertFalse(queued())
        evaluate("Search Shop") // both groups met, but "Search Shop" is not the trigger
        assertFalse(queued())
        evaluate("Open Shop")
        assertTrue(queued())
        // a one-shot message leaves the database once queued
        assertTrue(onWorker { db.inAppMessageDao().selectByMessageId(900) }.isEmpty())
    }

    @Test
    fun h_modulesHearWhenTheAppGoesToTheBackgroundAndComesBack() {
        startSdk()
        val calls = mutableListOf<String>()
        val module = object : NautilusModule {
            override val configFileName: String? = null
            override fun isInitialized() = AtomicBoolean(true)
            override suspend fun initialize() {}
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
            override fun onPause() { calls += "pause" }
            override fun onResume() { calls += "resume" }
        }
        NautilusApp.modules.add(module)
        // what Android does at the process start from the manifest's providers (Robolectric does not)
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        screen.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        NautilusApp.modules.remove(module)
        assertEquals(listOf("pause", "resume"), calls)
    }

    companion object {
        /** runs [block] off the main thread, as the SDK does its database work */
        fun <T> onWorker(block: () -> T): T {
            var result: Result<T>? = null
            Thread { result = runCatching(block) }.apply { start(); join() }
            return result!!.getOrThrow()
        }

        private var servers: List<HttpServer> = emptyList()

        @BeforeClass
        @JvmStatic
        fun startServers() {
            servers = StubServers.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            StubServers.stop(servers)
        }

        /** starts the SDK the way NautilusUtil does, for this test's application, and waits for onNautilusInitialized */
        fun startSdk() {
            val initialized = CountDownLatch(1)
            NautilusApp.initialize(
                RuntimeEnvironment.getApplication(),
                NautilusAppConfig(DevelopmentEnvironment.SANDBOX_STAGING),
                object : NautilusGlobalEventListener {
                    override fun onNautilusInitialized() {
                        NautilusConfig.activate()
                        initialized.countDown()
                    }

                    override fun onNautilusInitializeFailed() {}
                }
            )
            await(initialized)
        }

        /** the events the SDK's Amplitude client has stored (offline in tests: nothing leaves the machine) */
        fun amplitudeEvents(): List<JSONObject> {
            val client = Amplitude.getInstance(RuntimeEnvironment.getApplication().getString(R.string.ma2_amplitude_client_name))
            val context = AmplitudeClient::class.java.getDeclaredField("context").apply { isAccessible = true }.get(client) as Context
            val name = RuntimeEnvironment.getApplication().getString(R.string.ma2_amplitude_client_name).lowercase()
            val file = context.getDatabasePath("com.amplitude.api_$name")
            if (!file.exists()) return emptyList()
            SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
                db.rawQuery("SELECT event FROM events ORDER BY id", null).use { cursor ->
                    return generateSequence { if (cursor.moveToNext()) JSONObject(cursor.getString(0)) else null }.toList()
                }
            }
        }

        fun inAppMessageDialog() = ShadowDialog.getShownDialogs().filterIsInstance<androidx.appcompat.app.AlertDialog>()
            .lastOrNull { it.isShowing && it.findViewById<TextView>(R.id.nautilus_iam_modal_text) != null }

        fun await(latch: CountDownLatch) = waitFor { latch.takeIf { it.count == 0L } }

        /** runs the main looper until [value] gives non-null (at most 20 s) */
        fun <T> waitFor(value: () -> T?): T {
            val deadline = System.currentTimeMillis() + 20_000
            while (System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                value()?.let { return it }
                Thread.sleep(20)
            }
            throw AssertionError("timed out")
        }

        fun idleFor(millis: Long) {
            val end = System.currentTimeMillis() + millis
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
    }
}
