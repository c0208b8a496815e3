/*
 * Checks the library's generated R constants against the packaged resources under Robolectric.
 * Each id must map back to its own name, strings must be non-empty, and colours and drawables must
 * load. Layouts must inflate and together hold every view id, styles must give untitled dialogs,
 * styleable attributes must resolve, and the manifest must use the expected label and icon. Most
 * tests walk an R inner class through the reflective ids helper, so added resources are checked
 * without changing the tests.
 */
package com.calmefen.qnss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * Shared application context and its Resources, used by every test for lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    /**
     * Reads every public int field of an R inner class into an array, in reflection order;
     * getInt(null) works because the R fields are static.
     */
    private static int[] ids(Class<?> type) throws IllegalAccessException {
        Field[] fields = type.getFields();
        int[] ids = new int[fields.length];
        for (int i = 0; i < fields.length; i++) {
            ids[i] = fields[i].getInt(null);
        }
        return ids;
    }

    @Test
    public void everyConstantNamesItsPackagedResource() throws IllegalAccessException {
        for (Class<?> type : R.class.getClasses()) {
            // R.styleable holds int arrays and index constants rather than resource ids, so it is
            // skipped here and checked separately below.
            if (type == R.styleable.class) {
                continue;
            }
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                // Style entry names contain dots, such as QSGame.Theme.FullScreen, which R exposes
                // as QSGame_Theme_FullScreen, so dots are replaced before comparing with the field
                // name.
                String name = res.getResourcePackageName(id) + ":" + res.getResourceTypeName(id) + "/"
                        + res.getResourceEntryName(id).replace('.', '_');
                assertEquals("com.calmefen.qnss:" + type.getSimpleName() + "/" + field.getName(), name);
            }
        }
        // Each styleable is a one-element array holding its single attribute id.
        assertArrayEquals(new int[] {R.attr.delSrc}, R.styleable.ETWithDelete);
        assertArrayEquals(new int[] {R.attr.dotColor}, R.styleable.DottedLine);
    }

    @Test
    public void stringsHaveTextAndColoursAndImagesLoad() throws IllegalAccessException {
        for (int id : ids(R.string.class)) {
            // The entry name is the failure message, so an empty string can be traced to its
            // resource.
            assertFalse(res.getResourceEntryName(id), app.getString(id).isEmpty());
        }
        // The format strings are filled with an argument to check that the placeholder exists; 59
        // and 3 must appear in the results.
        assertTrue(app.getString(R.string.qs_get_code_second, 59).contains("59"));
        assertTrue(app.getString(R.string.qs_auto_login_countdown, 3).contains("3"));
        for (int id : ids(R.color.class)) {
            // getColor throws Resources.NotFoundException for a colour that cannot be resolved, so
            // the call itself is the check.
            app.getColor(id);
        }
        for (int id : ids(R.drawable.class)) {
            assertNotNull(res.getResourceEntryName(id), app.getDrawable(id));
        }
        assertNotNull(app.getDrawable(R.mipmap.ic_launcher));
    }

    @Test
    public void everyLayoutInflatesWithEveryId() throws IllegalAccessException {
        List<View> screens = new ArrayList<>();
        // Each layout is inflated without a parent; any inflation failure throws and fails the
        // test.
        for (int layout : ids(R.layout.class)) {
            screens.add(LayoutInflater.from(app).inflate(layout, null));
        }
        for (int id : ids(R.id.class)) {
            // An id passes if at least one inflated layout has a view with it, so an id used in no
            // layout fails.
            assertTrue(res.getResourceEntryName(id), screens.stream().anyMatch(screen -> screen.findViewById(id) != null));
        }
    }

    @Test
    public void stylesThemeDialogsThatShow() throws IllegalAccessException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int style : ids(R.style.class)) {
            // Every style is applied as a dialog theme and must show a window with no title bar.
            Dialog dialog = new Dialog(activity, style);
            dialog.show();
            assertTrue(dialog.isShowing());
            assertTrue(dialog.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
            // The full-screen flag must be set exactly when the style name ends in FullScreen:
            // true for QSGame.Theme.FullScreen, false for the others.
            boolean fullScreen = (dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
            assertEquals(res.getResourceEntryName(style), res.getResourceEntryName(style).endsWith("FullScreen"), fullScreen);
        }
    }

    @Test
    public void styleableAttributesResolve() {
        // The attribute values are resource references, so resolving them exercises the reference
        // lookup.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.delSrc, "@drawable/qs_delete")
                .addAttribute(R.attr.dotColor, "@color/qs_line")
                .build();
        TypedArray edit = app.obtainStyledAttributes(attrs, R.styleable.ETWithDelete);
        assertNotNull(edit.getDrawable(R.styleable.ETWithDelete_delSrc));
        TypedArray line = app.obtainStyledAttributes(attrs, R.styleable.DottedLine);
        // A missing attribute would return the default 0, so equality with the colour resource
        // shows the reference resolved.
        assertEquals(app.getColor(R.color.qs_line), line.getColor(R.styleable.DottedLine_dotColor, 0));
    }

    @Test
    public void applicationHasLabelAndIcon() {
        ApplicationInfo info = app.getApplicationInfo();
        // The label the package manager reports must equal app_name, and the icon id must be
        // ic_launcher.
        assertEquals(app.getString(R.string.app_name), app.getPackageManager().getApplicationLabel(info).toString());
        assertEquals(R.mipmap.ic_launcher, info.icon);
    }
}
