/*
 * Robolectric checks on the app's packaged resources and manifest. One test walks every generated
 * resource id in both R classes and resolves it back to its type and entry name. Another feeds a
 * synthetic attribute set through the AdsAttrs styleable. The last starts the launcher activity
 * and inspects its title, icon, window flags and theme.
 */
package com.selrorix.breakthebottles;

import static org.junit.Assert.*;

import android.view.WindowManager;
import com.unity3d.player.UnityPlayerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @Test
    public void everyIdResolvesToItsResource() throws Exception {
        var res = app.getResources();
        // Both R classes must resolve through the same application Resources, so ids from either
        // must exist in the merged resource table.
        for (var r : new Class<?>[]{R.class, com.selrorix.breatbot.R.class}) {
            for (var type : r.getClasses()) {
                // Styleable fields are int arrays and attribute indexes rather than resource ids,
                // so reading them with getInt would fail or give meaningless values.
                if (!type.getSimpleName().equals("styleable")) {
                    for (var field : type.getFields()) {
                        int id = field.getInt(null);
                        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
                        // R field names replace dots with underscores, so an entry such as
                        // Theme.Main is compared as Theme_Main.
                        assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
                    }
                }
            }
        }
    }

    @Test
    public void adsAttrsAreReadFromAnAttributeSet() {
        var attrs = app.obtainStyledAttributes(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adSize, "BANNER").addAttribute(R.attr.adUnitId, "unit").build(), R.styleable.AdsAttrs);
        assertEquals("BANNER", attrs.getString(R.styleable.AdsAttrs_adSize));
        assertEquals("unit", attrs.getString(R.styleable.AdsAttrs_adUnitId));
        // adSizes was never added to the attribute set, so its slot reads back as null.
        assertNull(attrs.getString(R.styleable.AdsAttrs_adSizes));
    }

    @Test
    public void launcherOpensTheGameScreen() {
        var intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(UnityPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume, so window flags and theme
        // are applied before inspection.
        var activity = Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup().get();
        assertEquals("Break The Bottles", activity.getTitle());
        assertEquals(R.mipmap.app_icon, activity.getApplicationInfo().icon);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The default of false also passes when the theme does not define windowIsTranslucent at
        // all.
        assertFalse(activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent}).getBoolean(0, false));
    }
}
