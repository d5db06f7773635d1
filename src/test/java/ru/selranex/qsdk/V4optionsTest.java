/*
 * Checks how V4options chooses and parses its file. The app's own external files dir takes
 * precedence over the shared 2GisWorld folder, the parsed options are cached until forget(), and
 * names and values are normalised as the asserts show.
 */
package ru.selranex.qsdk;

import android.app.Application;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import ru.selranex.world.app.AppProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class V4optionsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private File own;
    private File shared;

    @Before
    public void newProcess() throws Exception {
        AppProcess.restart();
        own = new File(app.getExternalFilesDir(null), "v4.options");
        shared = new File(Environment.getExternalStorageDirectory(), "2GisWorld/v4.options");
        shared.getParentFile().mkdirs();
    }

    private static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void theAppsOwnFileWinsOverTheSharedOne() throws Exception {
        write(shared, "--shared");
        assertTrue(V4options.contains(app, "--shared"));

        write(own, "--own");
        // Still the shared option: the first lookup cached the parse, so the new file goes unseen
        // until forget().
        assertTrue(V4options.contains(app, "--shared"));
        V4options.forget();
        assertTrue(V4options.contains(app, "--own"));
        assertFalse(V4options.contains(app, "--shared"));
    }

    @Test
    public void optionsAreParsedAndNormalised() throws Exception {
        write(own, "# --commented\n  ; --also-commented\n--Dev_Mode --title=Big\" Map  --url=a=b\n"
                + "--count=12 --bad=12x -G --last\"\n");
        assertFalse(V4options.contains(app, "--commented"));
        assertFalse(V4options.contains(app, "--also-commented"));
        // Names are lower-cased and underscores become hyphens, so --Dev_Mode is found as
        // --dev-mode.
        assertTrue(V4options.contains(app, "--dev-mode"));
        // A quote inside a token keeps the following space, so Big" Map becomes one value, Big
        // Map, with the quote dropped.
        assertEquals("Big Map", V4options.value(app, "--title"));
        assertFalse(V4options.contains(app, "Map"));
        assertEquals("a=b", V4options.value(app, "--url"));
        assertEquals("", V4options.value(app, "-g"));
        // An unclosed quote does not end at the line break, so the name read is --last with a
        // trailing space.
        assertTrue(V4options.contains(app, "--last "));
        assertNull(V4options.value(app, "--missing"));
        assertEquals(12, V4options.longValue(app, "--count", 5));
        // longValue returns the default when the value is not a whole number (12x), is empty (-G)
        // or is missing.
        assertEquals(5, V4options.longValue(app, "--bad", 5));
        assertEquals(5, V4options.longValue(app, "-G", 5));
        assertEquals(5, V4options.longValue(app, "--missing", 5));
    }
}
