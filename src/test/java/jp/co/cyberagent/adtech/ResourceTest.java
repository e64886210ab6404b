/*
 * Checks that resources are looked up by name through the app's generated R class, which is found
 * from the package name of the context given to ContextUtil.initialize. It also checks that
 * ClassUtil reads and writes an object's fields by name. setUp runs initialize before each test,
 * so the Resource calls have a context to work from.
 */
package jp.co.cyberagent.adtech;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// the library stands apart from the app: a plain Application instead of the manifest's MAApplication
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceTest {

    /**
     * Box has one private and one public field, so both access paths are exercised.
     */
    static class Box {
        private String secret = "hidden";
        public int open = 3;
    }

    // a context of a sub-package: its R is found one package up
    private final Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
        @Override
        public String getPackageName() {
            return "com.dortalor.app";
        }
    };

    @Before
    public void setUp() {
        ContextUtil.initialize(context);
    }

    @Test
    public void resourcesAreFoundByNameThroughTheAppsRClass() {
        // Candidates run from the full package name upward, one segment dropped each time, so
        // "com.dortalor.app" gives three names. getR returns com.dortalor.R for this context.
        assertArrayEquals(new String[] {"com.dortalor.app.R", "com.dortalor.R", "com.R"},
                ClassUtil.getRClassNames("com.dortalor.app"));
        assertEquals(com.dortalor.R.class, ClassUtil.getR(context));

        assertEquals(com.dortalor.R.string.app_identify_name, Resource.get("string", "app_identify_name"));
        assertEquals("MosBurger", Resource.getString("app_identify_name"));
        assertFalse(Resource.hasString("no_such_string"));
        assertEquals("fallback", Resource.getString("no_such_string", "fallback"));
        // A missing array gives null, not an empty array.
        assertNull(Resource.getStringArray("no_such_array"));
        // fetchString takes a regular expression and returns every matching string; exactly one
        // string name here starts with app_identify_.
        assertTrue(Resource.fetchString("^app_identify_").length == 1);
    }

    @Test
    public void fieldsAreReadByNameWhetherPublicOrPrivate() {
        Box box = new Box();
        assertEquals("hidden", ClassUtil.get(box, "secret"));
        assertEquals(3, ClassUtil.get(box, "open"));
        assertTrue(ClassUtil.set(box, ClassUtil.getDeclaredField(box, "secret"), "shown"));
        assertEquals("shown", box.secret);
        assertNull(ClassUtil.get(box, "missing"));
    }
}
