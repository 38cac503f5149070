package testsupport;

import android.support.v4.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/** The file provider keeps the folders of the first test app that installed; each test's app has its own. */
public final class Installs {

    public static void forgetFolders() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
