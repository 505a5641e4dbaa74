package midea.woop.christmas.photo.editor.MitUtils.AdsGridServiceUtils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import adsserver.AdsServer;

/** Puts the stand-in ads server behind the MakSekure stand-in's setting, and waits for Volley's answers. */
final class AdsService {

    static AdsServer start(Path catalogue) throws IOException {
        AdsServer server = new AdsServer(catalogue, 0);
        System.setProperty("ads.service.url", server.url());
        return server;
    }

    /**
     * Runs the main looper, where Volley posts its answers, with its clock keeping pace with real
     * time (the icon loader delivers after a delay), until done holds or 10 s pass.
     */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return done.getAsBoolean();
    }

    static void assertEventually(BooleanSupplier done) throws InterruptedException {
        assertTrue(waitFor(done));
    }
}
