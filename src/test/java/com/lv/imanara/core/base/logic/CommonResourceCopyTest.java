package com.lv.imanara.core.base.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lv.imanara.core.base.device.LocalStorage;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * MAApplication copies assets/setting/ (settings, literals, HTML) to the app's files on the first boot and after a
 * version-up, and keeps the local copy (which CommonResourceUpdater may have replaced) on the other boots.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonResourceCopyTest {

    @Test
    public void settingsAreCopiedOnFirstBootAndAfterVersionUpButNotOnOtherBoots() throws Exception {
        MAApplication app = (MAApplication) RuntimeEnvironment.getApplication();
        Context context = app.getApplicationContext();

        // first boot (Robolectric's application has just run onCreate)
        assertTrue(LocalStorage.exists(context, "html/TopActivity.html"));
        // Versions of the bundled assets: Z01 for the zip file and S01 for the setting file.
        assertEquals("Z01", app.getZipFileVersion());
        assertEquals("S01", app.getMouduleSettingFileVersion());
        assertEquals("transTop", ModuleSettingManager.getInstance().getTabBarItemDataList().get(0).getReflectionMethodName());
        // A first install does not count as a version-up.
        assertFalse(PreferencesManager.isVersionUpFirst());

        // a newer setting file arrived from the server: the next boot of the same version keeps it
        String updated = LocalStorage.read(context, "ModuleSetting.xml").replace("S01", "S02");
        LocalStorage.write(context, "ModuleSetting.xml", updated);
        // Calling onCreate again acts as the next boot of the same version.
        app.onCreate();
        assertEquals("S02", app.getMouduleSettingFileVersion());

        // the app was updated (its version's flag is not set yet): the assets are copied again
        SharedPreferencesUtil.remove("4.7.9");
        app.onCreate();
        // The assets overwrite the local file, so the S02 change is gone.
        assertEquals("S01", app.getMouduleSettingFileVersion());
        assertTrue(PreferencesManager.isVersionUpFirst());
    }
}
