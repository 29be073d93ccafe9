package paris;

import java.io.File;
import java.util.Properties;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs a test as one of the eleven apps: its manifest, its resource APK and the shared assets.
 * The app is the package's second part (paris.<app>...), or -Dapp=<app> for tests outside them.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    public static String app(Class<?> testClass) {
        String[] parts = testClass.getName().split("\\.");
        // For paris.cross.clock.lwp.X the app is "cross". A class directly in package paris has
        // only two parts, so it falls back to -Dapp, with cross as the default.
        return parts.length > 2 ? parts[1] : System.getProperty("app", "cross");
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        String app = app(getTestClass().getJavaClass());
        Properties properties = new Properties();
        // These paths are relative to the working directory, so tests run from the module root.
        // Each app's APK under target/apks must exist beforehand.
        properties.setProperty("android_merged_manifest", new File("src/" + app + "/AndroidManifest.xml").getAbsolutePath());
        properties.setProperty("android_resource_apk", new File("target/apks/" + app + ".apk").getAbsolutePath());
        properties.setProperty("android_merged_assets", new File("src/main/assets").getAbsolutePath());
        return properties;
    }
}
