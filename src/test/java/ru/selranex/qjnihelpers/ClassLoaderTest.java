/*
 * Checks that ClassLoader.callJNIPreloadClass finds a class by its slash-separated name and throws
 * NoClassDefFoundError for a name with no class behind it. It first starts a fresh process and
 * launches the main activity, on which the native call relies.
 */
package ru.selranex.qjnihelpers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.selranex.world.app.AppProcess;
import ru.selranex.world.app.AppStart;

import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ClassLoaderTest {

    @Test
    public void theNativeHalfPreloadsClassesByName() throws Exception {
        AppProcess.restart();
        AppStart.launch();
        ClassLoader.callJNIPreloadClass("ru/selranex/qsdk/LogFile");
        try {
            ClassLoader.callJNIPreloadClass("ru/selranex/qsdk/NoSuchClass");
            fail("a class that does not exist was found");
        } catch (NoClassDefFoundError expected) {
        }
    }
}
