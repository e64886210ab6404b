/*
 * Covers push messaging end to end on Robolectric. It resolves the app's Firebase messaging
 * service from the manifest, feeds it a message, and follows the notification's content intent
 * through the opening and top screens to the command's screen. It then checks over HTTP that the
 * platform recorded the opening. Another test primes Firebase's token store, WorkManager and the
 * network so that onNewToken enqueues one unique registration work that delivers the token. The
 * remaining tests cover the push box list and the rules FCMUtil and Logic apply to payloads and
 * commands. The member and workState helpers poll the platform's record for this install and the
 * work's state.
 */
package com.lv.imanara.module.pushbox;

import static com.lv.imanara.module.ContentScreens.next;
import static com.lv.imanara.module.ContentScreens.rows;
import static com.lv.imanara.module.ContentScreens.start;
import static com.lv.imanara.module.ContentScreens.started;
import static com.lv.imanara.module.ContentScreens.tapLink;
import static com.lv.imanara.module.ContentScreens.texts;
import static com.lv.imanara.module.ContentScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.dortalor.MAFCMListenerService;
import com.dortalor.R;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lv.imanara.core.base.device.LocalStorage;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAApplication;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.FCMUtil;
import com.lv.imanara.module.ContentScreens;
import com.lv.imanara.module.basic.TopActivity;
import com.lv.imanara.module.news.NewsActivity;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import jp.co.telralor.mosburger.activity.MosOpeningActivity;

import stubs.platform.PlatformServer;

/**
 * Push messages (J18): a message Firebase hands the app shows a notification whose tap opens the app and runs its
 * command; a new token reaches the platform; the push box lists the platform's history and runs an item's command;
 * then the payload and command rules.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Holds the servers that both the push box history and the member record are read from.
     */
    @Rule
    public final ContentScreens.Servers servers = new ContentScreens.Servers();

    @Test
    public void messageShowsANotificationWhoseTapRunsItsCommand() {
        // Firebase hands messages to the service the app's manifest registers for MESSAGING_EVENT
        ResolveInfo host = context().getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context().getPackageName()), 0);
        assertEquals(MAFCMListenerService.class.getName(), host.serviceInfo.name);
        // setupService creates the service and runs its onCreate, so the message below reaches a
        // started service.
        MAFCMListenerService service = Robolectric.setupService(MAFCMListenerService.class);
        // The data keys are the payload keys that the rule tests build with payload(), plus title
        // for the notification heading; cmd_trans news is the command the tap later runs.
        service.onMessageReceived(new RemoteMessage.Builder("100000000000@gcm.googleapis.com")
                .addData("push_id", "504").addData("push_id_type", "1").addData("title", "新商品のお知らせ")
                .addData("message", "とびきりチーズが登場しました。").addData("cmd_trans", "news").build());

        NotificationManager notifications = context().getSystemService(NotificationManager.class);
        // The notification is looked up under the service's NOTIFICATION_ID constant; null here
        // means none was posted.
        Notification notification = shadowOf(notifications).getNotification(MAFCMListenerService.NOTIFICATION_ID);
        assertNotNull("no notification", notification);
        // The channel named by the notification must already exist on the manager.
        assertNotNull(notifications.getNotificationChannel(notification.getChannelId()));
        assertEquals("新商品のお知らせ", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("とびきりチーズが登場しました。", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // the tap opens the app's opening screen with the payload; the first tab runs the command
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        Activity opening = Robolectric.buildActivity(MosOpeningActivity.class, tap).setup().get();
        // Setting up the opening screen with the tap intent has to cancel the notification.
        assertNull("the notification is removed", shadowOf(notifications).getNotification(MAFCMListenerService.NOTIFICATION_ID));
        // The opening screen hands on to the top screen, and the top screen then starts the
        // command's screen, news for cmd_trans news.
        TopActivity top = start(TopActivity.class, next(opening));
        assertEquals(NewsActivity.class.getName(), next(top).getComponent().getClassName());
        // The push id 504 from the payload must be the only entry of opened_pushes, compared as
        // JSON array text.
        until("the opening recorded", () -> member().getAsJsonArray("opened_pushes").toString().equals("[\"504\"]"));
    }

    @Test
    public void newTokenReachesThePlatform() throws Exception {
        // the process start (FirebaseInitProvider, WorkManagerInitializer), then Firebase keeps the new token it got
        // from FCM in its store and hands it to the app's service
        startFirebase();
        try {
            // getInstance throws IllegalStateException when WorkManager was not initialised in
            // this process; the catch then initialises it with a default configuration.
            WorkManager.getInstance(context());
        } catch (IllegalStateException notYet) {
            WorkManager.initialize(context(), new Configuration.Builder().build());
        }
        // the phone is online (WorkManager waits for a validated network)
        ConnectivityManager connectivity = context().getSystemService(ConnectivityManager.class);
        // The capabilities mark the active network as having internet and as validated, which the
        // registration work waits for.
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        // nanoTime makes the token different on each run, so a matching regist_code can only come
        // from this test.
        String token = "fcm-token-" + System.nanoTime();
        // versionCode is stored next to the token and a timestamp as JSON under a key built from
        // the sender id resource.
        String appVersion = String.valueOf(context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionCode);
        context().getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                .putString("|T|" + context().getString(R.string.gcm_defaultSenderId) + "|*", new JSONObject()
                        .put("token", token).put("appVersion", appVersion).put("timestamp", System.currentTimeMillis()).toString())
                .commit();
        // member() queries the platform by PreferencesManager's install id, so this call must come
        // before the token reaches the service.
        ContentScreens.top(); // the app has its install id

        // Handing the token to onNewToken enqueues the work that the next lines look up.
        Robolectric.setupService(MAFCMListenerService.class).onNewToken(token);

        // The future's get blocks; exactly one entry shows that a single unique work named
        // MAFCMRegistrationWorker was enqueued.
        List<WorkInfo> works = WorkManager.getInstance(context()).getWorkInfosForUniqueWork("MAFCMRegistrationWorker").get();
        assertEquals(1, works.size());
        // regist_code is compared as JSON text, so the expected token is wrapped in quotes.
        until("the token registered", () -> ("\"" + token + "\"").equals(member().get("regist_code").toString()));
        // A WorkInfo does not change once it is read, so workState fetches the current state by id
        // on each poll.
        until("the work done", () -> workState(works.get(0)) == WorkInfo.State.SUCCEEDED);
    }

    @Test
    public void pushBoxListsTheHistoryAndRunsAnItemsCommand() {
        TopActivity top = ContentScreens.top();
        tapLink(top, "transPushBox");
        PushBoxActivity box = start(PushBoxActivity.class, next(top));
        RecyclerView recycler = box.findViewById(R.id.recycler);
        // The history arrives after the screen starts, so the checks wait for the first item.
        until("the history", () -> recycler.getAdapter().getItemCount() > 0);

        // The titles are compared as an ordered list, so the order of the platform's history is
        // part of the check.
        assertEquals(List.of("新商品のお知らせ", "お誕生月のお祝い", "新しいクーポン", "スタンプ2倍デー"), texts(recycler, R.id.push_box_push_title));
        List<RecyclerView.ViewHolder> rows = rows(recycler);
        // Showing the history clears the newly pushed flag that drives the top screen's badge.
        assertFalse("seen: no new pushes for the top badge", PreferencesManager.getNewlyPushHistoryFlag());
        // only an item with a command has its link
        assertEquals(View.GONE, rows.get(3).itemView.findViewById(R.id.detail_label_area).getVisibility());
        TextView detail = rows.get(0).itemView.findViewById(R.id.detail_button);
        assertEquals("詳しく見る", detail.getText().toString());

        // The detail button runs row 0's command, which opens news and records push 504 as opened,
        // as the notification tap does.
        detail.performClick();
        assertEquals(NewsActivity.class.getName(), next(box).getComponent().getClassName());
        until("the opening recorded", () -> member().getAsJsonArray("opened_pushes").toString().equals("[\"504\"]"));
    }

    // ---- rules

    @Test
    public void payloadNeedsItsIdTypeAndMessage() {
        // The application object holds the payload that FCMUtil.initFCMMessage stores.
        MAApplication app = (MAApplication) context();
        Bundle full = payload("501", "1", "本日はスタンプが2倍になります。", "stamp");
        // initFCMMessage reads the bundle stored under FCMUtil.INTENT_KEY in the activity's intent
        // and keeps id, type and command as the app's push payload.
        FCMUtil.initFCMMessage(opened(full));
        assertEquals("501", app.getPushPayload().pushId);
        assertEquals("1", app.getPushPayload().pushIdType);
        assertEquals("stamp", app.getPushPayload().command);
        // Cleared so that the null checked below can only result from all three following payloads
        // being rejected.
        app.setPushPayload(null);

        // A missing type, a missing id and an empty message are each expected to leave no payload.
        FCMUtil.initFCMMessage(opened(payload("501", null, "本日はスタンプが2倍になります。", "stamp")));
        FCMUtil.initFCMMessage(opened(payload(null, "1", "本日はスタンプが2倍になります。", "stamp")));
        FCMUtil.initFCMMessage(opened(payload("501", "1", "", "stamp")));
        assertNull(app.getPushPayload());
    }

    @Test
    public void pushCommands() throws Exception {
        TopActivity top = ContentScreens.top();
        // Every command starts its screen from the top screen, so each intent is read with
        // next(top).
        Logic logic = new Logic(top);

        logic.gcmCommandTranslate("pushbox", false, false);
        assertEquals(PushBoxActivity.class.getName(), next(top).getComponent().getClassName());
        // A plain URL command becomes an ACTION_VIEW intent on that URL.
        logic.gcmCommandTranslate("http://localhost:18081/web/campaign", false, false);
        Intent web = next(top);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://localhost:18081/web/campaign", web.getDataString());

        // from the push box (collapse key) "pushbox" does not open the box again; unknown commands open nothing
        logic.gcmCommandTranslate("pushbox", true, false);
        logic.gcmCommandTranslate("unknown:1", false, false);
        // A prefix such as unknown or web is not a recognised command form, so nothing opens.
        logic.gcmCommandTranslate("web:http://localhost:18081/web/campaign", false, false);
        // started(top) being null shows that none of the three calls above started a screen.
        assertNull(started(top));

        // terms to be agreed to first: no command runs
        String setting = LocalStorage.read(context(), "ModuleSetting.xml");
        // show_terms is switched on in the stored module setting and the manager is
        // re-initialised, because the change has no effect until the setting is read again.
        LocalStorage.write(context(), "ModuleSetting.xml", setting.replace("<show_terms>false</show_terms>", "<show_terms>true</show_terms>"));
        ModuleSettingManager.getInstance().init(context());
        logic.gcmCommandTranslate("news", false, false);
        assertNull(started(top));
        // Once the terms are agreed to, the same news command that was blocked above opens
        // NewsActivity.
        PreferencesManager.setAgreeToTerms(true);
        logic.gcmCommandTranslate("news", false, false);
        assertEquals(NewsActivity.class.getName(), next(top).getComponent().getClassName());
    }

    // ---- helpers

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Firebase starts as in a new process (FirebaseInitProvider): without the app and the token store an earlier
     * test of this JVM left (firebase-iid 20.1.5 keeps its store in the static field zzb)
     */
    private static void startFirebase() throws Exception {
        // clearInstancesForTest and nulling the static field zzb leave no FirebaseApp and no token
        // store behind, so initializeApp builds both fresh from the app's resources.
        FirebaseApp.clearInstancesForTest();
        Field store = FirebaseInstanceId.class.getDeclaredField("zzb");
        store.setAccessible(true);
        store.set(null, null);
        FirebaseApp.initializeApp(context());
    }

    /**
     * putString with a null value stores a null entry, which the rule tests use for a missing id
     * or type.
     */
    private static Bundle payload(String pushId, String pushIdType, String message, String command) {
        Bundle bundle = new Bundle();
        bundle.putString("push_id", pushId);
        bundle.putString("push_id_type", pushIdType);
        bundle.putString("message", message);
        bundle.putString("cmd_trans", command);
        return bundle;
    }

    /** a screen opened by a notification's tap carrying the payload */
    private static Activity opened(Bundle payload) {
        // The controller is never taken past construction, because initFCMMessage only needs the
        // activity's intent carrying the payload under FCMUtil.INTENT_KEY.
        return Robolectric.buildActivity(Activity.class, new Intent().putExtra(FCMUtil.INTENT_KEY, payload)).get();
    }

    /** what the platform stand-in holds of this install (GET /stub/member) */
    private static JsonObject member() {
        // The install id set by the top screen selects this install's record, and the JSON body is
        // read as UTF-8.
        try (InputStream in = new URL("http://127.0.0.1:" + PlatformServer.DEFAULT_PORT + "/stub/member?install_id=" + PreferencesManager.getInstallId()).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            // Any I/O or parse failure is rethrown as AssertionError carrying the cause.
            throw new AssertionError(e);
        }
    }

    private static WorkInfo.State workState(WorkInfo work) {
        try {
            // The future's get blocks until WorkManager answers with the current WorkInfo for this
            // id.
            return WorkManager.getInstance(context()).getWorkInfoById(work.getId()).get().getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
