/* Stand-in (tests only): Android's "AndroidKeyStore" provider, which Robolectric lacks, for the Nautilus SDK's encrypted storage; see README, "Stand-ins". */
package stubs.androidkeystore;

import com.amplitude.api.Amplitude;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric plugin (META-INF/services in src/test/resources) run before each test's application is created:
 * installs the Android key store stand-in that the Nautilus SDK's CoreCryptographyUtilImpl needs, and puts the
 * Nautilus SDK's Amplitude client (named by the ma2_amplitude_client_name string, "nautilus") offline, so that no
 * test sends analytics events to Amplitude's servers: the events stay in Amplitude's own database.
 */
public final class AndroidKeyStoreTestPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        FakeAndroidKeyStoreProvider.install();
        Amplitude.getInstance("nautilus").setOffline(true);
    }
}
