package com.jp;

import android.os.Looper;

import com.jp.antiaddiction.net.AntiAddictionRequest;
import com.jp.commonsdk.base.utils.TalnenixPropertiesUtils;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLog;

import java.net.URI;
import java.nio.file.Path;
import java.time.Clock;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.function.BooleanSupplier;

import antiaddictionserver.AntiAddictionServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: waiting for the background requests, the server replacement, the log. */
public class TestSupport {
    public static final ZoneId BEIJING = ZoneId.of("Asia/Shanghai");

    /** Runs the main looper until the condition holds; fails after 5 s. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The server replacement at the configured address, its clock fixed at a Beijing time. */
    public static HttpServer startServer(String beijingTime) throws Exception {
        return startServer(beijingTime, AntiAddictionServer.DATA_DIR);
    }

    /** The same, handing out the holiday list and people found in dataDir. */
    public static HttpServer startServer(String beijingTime, Path dataDir) throws Exception {
        int port = URI.create(TalnenixPropertiesUtils.getInstance().getBasicConfigValue(AntiAddictionRequest.SERVER_KEY)).getPort();
        Clock clock = Clock.fixed(OffsetDateTime.parse(beijingTime + "+08:00").toInstant(), BEIJING);
        return AntiAddictionServer.start(port, clock, dataDir);
    }

    public static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }
}
