package com.rendario.galabasesdk.galalog.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.rendario.basketball.gp.GameEntry;
import com.rendario.basketball.gp.GameStart;
import com.rendario.galabasesdk.base.GalaUnityCallSdkHelper;
import com.rendario.galabasesdk.galalog.log.constants.UploadStatus;
import com.rendario.galabasesdk.galalog.log.db.LogBean;
import com.rendario.galabasesdk.galalog.log.internal.LogContext;
import com.rendario.galabasesdk.galalog.logcat.LogcatManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import net.rendario.support.pub.bean.proto.GameInfoProtos;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The log system that the init screen starts, against a log server on this machine at the address
 * game_config.properties gives (127.0.0.1:8080): the log store and its upload, crashes, TA events
 * and logcat files.
 */
@RunWith(RobolectricTestRunner.class)
public class LogCallTest {
    private final MockWebServer server = new MockWebServer();
    private final GalaUnityCallSdkHelper helper = new GalaUnityCallSdkHelper();
    /** The "state" that the log server answers; 0 is success. */
    private volatile int logState = 0;
    /** The "code" that the white-list check gets; 201 lets the logcat files go up. */
    private volatile int whiteListCode = 0;
    /** What the TA server answers, in turn; then 200. */
    private final java.util.Queue<MockResponse> taAnswers = new java.util.concurrent.ConcurrentLinkedQueue<>();

    @Before
    public void startServer() throws IOException {
        // Routes by path: /log echoes logState, /tga/log serves the next queued answer,
        // /ossC/getOssUrl decodes a protobuf request, and anything else gets an empty 200.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("/log".equals(request.getPath())) {
                    return new MockResponse().setBody("{\"state\":" + logState + ",\"msg\":\"\"}");
                }
                // When the queue is empty the request falls through to the default 200, so each
                // queued answer is used exactly once.
                if ("/tga/log".equals(request.getPath()) && !taAnswers.isEmpty()) {
                    return taAnswers.poll();
                }
                if ("/ossC/getOssUrl".equals(request.getPath())) {
                    try {
                        // The body is cloned so that reading it here leaves the recorded request's
                        // body whole for the test to read later.
                        GameInfoProtos.OssReq req = GameInfoProtos.OssReq.parseFrom(request.getBody().clone().readByteArray());
                        // A "txt" file type is the white-list check and gets whiteListCode. Any
                        // other type gets an upload address on this same server under
                        // /oss/<fileName>.
                        if (req.getFileType().equals("txt")) {
                            return new MockResponse().setBody("{\"code\":" + whiteListCode + "}");
                        }
                        return new MockResponse().setBody("{\"code\":200,\"data\":{\"ossUrl\":\""
                                + server.url("/oss/" + req.getFileName()) + "\",\"headers\":[]}}");
                    } catch (IOException e) {
                        // A body that is not a valid OssReq gets a 400 response.
                        return new MockResponse().setResponseCode(400);
                    }
                }
                return new MockResponse();
            }
        });
        // The port is fixed rather than picked free, so if 8080 is busy every test fails during
        // setup.
        server.start(InetAddress.getByName("127.0.0.1"), 8080);
    }

    @After
    public void stopServer() throws IOException {
        // Shutting down after each test frees port 8080 for the next test's setup.
        server.shutdown();
    }

    @Test
    public void gameLogIsStoredThenUploadedOnlyWhenTheServerAcceptsIt() throws Exception {
        GameEntry game = GameStart.startGame();
        // The upload service sends every 60 s; the first answer refuses, so the log stays pending.
        logState = 1;
        // The nanoTime suffix keeps rows left in the store by earlier runs from matching.
        String content = "boom-" + System.nanoTime();
        helper.onUnityGALASDKBaseCallNativeWithReturn("gala_base_sdk_log",
                "{\"logType\":\"Error\",\"logContent\":\"" + content + "\"}", game);
        assertTrue(awaitLog(content, UploadStatus.WAIT_TO_UPLOAD, 5));
        awaitUploadOf(content);
        // Gives the SDK a moment to handle the refusal before checking that the row is still
        // pending.
        Thread.sleep(1000);
        assertTrue(awaitLog(content, UploadStatus.WAIT_TO_UPLOAD, 1));

        // With state 0 the next round is accepted, and the row should move to UPLOADED.
        logState = 0;
        awaitUploadOf(content);
        assertTrue(awaitLog(content, UploadStatus.UPLOADED, 5));
    }

    /** Waits for the upload round (one each 60 s) that sends the given log. */
    private void awaitUploadOf(String content) throws InterruptedException {
        // 130 s covers two 60 s rounds plus margin. Each pass gives awaitRequest the seconds left,
        // at least 1; for example, 45.5 s left becomes 45. Once the deadline passes, awaitRequest
        // throws.
        long end = System.currentTimeMillis() + 130_000;
        // The loop body is empty: each check consumes one /log request and drops it unless its
        // body contains the content.
        while (!awaitRequest("/log", (int) Math.max(1, (end - System.currentTimeMillis()) / 1000))
                .getBody().readUtf8().contains(content)) {
        }
    }

    @Test
    public void repeatedLogMergesAndIsSentAgainADayAfterItsUpload() throws Exception {
        GameStart.startGame();
        // Writes go straight to the store, bypassing the helper, so the merge rules can be tested
        // with chosen timestamps.
        com.rendario.galabasesdk.galalog.log.db.LogDataOperator store = logContext().logDataOperator;
        String content = "repeat-" + System.nanoTime();
        long now = System.currentTimeMillis();
        store.insertOrUpdate(occurrence(content, now));
        // The first occurrence is marked as uploaded at now, setting the point from which the
        // one-day window is measured.
        LogBean stored = find(content, UploadStatus.WAIT_TO_UPLOAD);
        stored.uploadStatus = UploadStatus.UPLOADED;
        stored.uploadTime = now;
        store.updateAll(java.util.Collections.singletonList(stored));

        // 2 h is 7,200,000 ms after the upload, so the occurrence merges into the same row (amount
        // 2) and the row stays UPLOADED.
        store.insertOrUpdate(occurrence(content, now + 2 * 60 * 60 * 1000L));
        assertEquals(2, find(content, UploadStatus.UPLOADED).amount);
        // 25 h is 90,000,000 ms, more than a day (86,400,000 ms), so the merged row (amount 3)
        // goes back to WAIT_TO_UPLOAD.
        store.insertOrUpdate(occurrence(content, now + 25 * 60 * 60 * 1000L));
        assertEquals(3, find(content, UploadStatus.WAIT_TO_UPLOAD).amount);
    }

    private static LogBean occurrence(String content, long time) {
        // Start and end are both set to time, so repeated occurrences with the same content differ
        // only in when they happened.
        LogBean bean = new LogBean();
        bean.logInfo = content;
        bean.logLevel = 3;
        bean.tag = LogManager.GalaLog.TAG_GAME;
        bean.startTime = time;
        bean.endTime = time;
        return bean;
    }

    private static LogBean find(String content, int uploadStatus) throws Exception {
        // Returns the first row in that status whose text matches exactly. The AssertionError
        // names the content and the status, so the failure shows which state was missing.
        for (LogBean bean : logContext().logDataOperator.queryAllByUploadStatus(uploadStatus)) {
            if (content.equals(bean.logInfo)) {
                return bean;
            }
        }
        throw new AssertionError(content + " not in status " + uploadStatus);
    }

    @Test
    public void enteringAServerStampsLaterLogsWithTheRole() throws Exception {
        GameEntry game = GameStart.startGame();
        helper.onUnityGALASDKBaseCallNativeWithReturn("gala_base_sdk_update_userinfo",
                "{\"type\":\"levelUp\",\"roleId\":\"r6\",\"zoneId\":\"z0\",\"zoneName\":\"South\"}", game);
        String before = "before-" + System.nanoTime();
        helper.onUnityGALASDKBaseCallNativeWithReturn("gala_base_sdk_log",
                "{\"logType\":\"Error\",\"logContent\":\"" + before + "\"}", game);
        assertTrue(awaitLog(before, UploadStatus.WAIT_TO_UPLOAD, 5));
        assertTrue(!"r6".equals(find(before, UploadStatus.WAIT_TO_UPLOAD).userId));

        // Only after enterServer do later logs carry the role, zone id and zone name.
        helper.onUnityGALASDKBaseCallNativeWithReturn("gala_base_sdk_update_userinfo",
                "{\"type\":\"enterServer\",\"roleId\":\"r7\",\"zoneId\":\"z1\",\"zoneName\":\"North\"}", game);
        String after = "after-" + System.nanoTime();
        helper.onUnityGALASDKBaseCallNativeWithReturn("gala_base_sdk_log",
                "{\"logType\":\"Error\",\"logContent\":\"" + after + "\"}", game);
        assertTrue(awaitLog(after, UploadStatus.WAIT_TO_UPLOAD, 5));
        LogBean stamped = find(after, UploadStatus.WAIT_TO_UPLOAD);
        assertEquals("r7", stamped.userId);
        assertEquals("z1", stamped.serverId);
        assertEquals("North", stamped.serverName);
    }

    @Test
    public void gameFileIsUploadedToTheAddressTheServerGives() throws Exception {
        GameEntry game = GameStart.startGame();
        File shot = new File(game.getCacheDir(), "shot.png");
        Files.write(shot.toPath(), "shot-bytes".getBytes(StandardCharsets.UTF_8));
        // Clearing sentMessages keeps success messages from earlier tests from satisfying the
        // check below.
        com.unity3d.player.UnityPlayer.sentMessages.clear();
        assertEquals("true", helper.onUnityGALASDKBaseCallNativeWithReturn("gala_base_call_upload_file",
                "{\"path\":\"" + shot + "\",\"fileName\":\"shot\",\"fileType\":\"png\"}", game));
        // The path comes from the dispatcher's address for fileName "shot", so this request is the
        // file's upload.
        RecordedRequest put = awaitRequest("/oss/shot", 10);
        assertEquals("shot-bytes", put.getBody().readUtf8());
        // Polls for up to 5 s (50 × 100 ms) for the success callback, which arrives after the
        // upload.
        for (int i = 0; i < 50 && !com.unity3d.player.UnityPlayer.sentMessages.toString().contains("gala_base_call_upload_file_success"); i++) {
            Thread.sleep(100);
        }
        assertTrue(com.unity3d.player.UnityPlayer.sentMessages.toString().contains("gala_base_call_upload_file_success"));
    }

    @Test
    public void checkUrlLogCarriesTheNetworkDiagnosis() throws Exception {
        GameEntry game = GameStart.startGame();
        String content = "check-" + System.nanoTime();
        helper.onUnityGALASDKBaseCallNativeWithReturn("gala_base_sdk_log",
                "{\"logType\":\"CheckUrl\",\"logContent\":\"" + content + "\",\"checkUrl\":\"localhost\"}", game);
        // The match uses a prefix, not equality, because the diagnosis is appended to the content
        // after a newline.
        String report = awaitStored(UploadStatus.WAIT_TO_UPLOAD, 10,
                bean -> bean.logInfo.startsWith(content + "\n")).logInfo;
        // The report is used as the assertion message, so a failure prints what was actually
        // stored.
        assertTrue(report, report.contains("network: ") && report.contains("connect "));
    }

    @Test
    public void uncaughtExceptionIsStoredAsCrashLogBeforeTheEarlierHandlerEndsTheProcess() throws Exception {
        final String message = "crash-" + System.nanoTime();
        final LogBean[] storedWhenHandedOn = new LogBean[1];
        // The platform's own handler, installed before the SDK's, ends the process when called.
        Field installed = CrashHandler.class.getDeclaredField("sInstance");
        installed.setAccessible(true);
        installed.set(null, null);
        // This handler records whether the crash row is already stored when the exception is
        // handed on. It wraps the checked exception because the lambda cannot throw one.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            try {
                for (LogBean bean : logContext().logDataOperator.queryAllByUploadStatus(UploadStatus.WAIT_TO_UPLOAD)) {
                    if (bean.logInfo.contains(message)) {
                        storedWhenHandedOn[0] = bean;
                    }
                }
            } catch (Exception failure) {
                throw new RuntimeException(failure);
            }
        });
        GameStart.startGame();
        Thread thread = new Thread(() -> {
            throw new IllegalStateException(message);
        });
        // The uncaught-exception handlers run on this thread before it ends, so join returns only
        // after they have finished.
        thread.start();
        thread.join();

        // If nothing matched, crash is null and the next line fails with a NullPointerException.
        LogBean crash = storedWhenHandedOn[0];
        assertEquals(4, crash.logLevel);
        assertEquals("GalaPhoneCrash_Android", crash.extraInfo);
    }

    @Test
    public void taEventIsPostedUntilTheTaServerAcceptsIt() throws Exception {
        GameEntry game = GameStart.startGame();
        String event = "[{\"event\":\"ta-" + System.nanoTime() + "\"}]";
        // Only the first post is refused with a 500; the retry finds the queue empty and gets 200.
        taAnswers.add(new MockResponse().setResponseCode(500));
        helper.onUnityGALASDKBaseCallNativeWithReturn("gala_base_sdk_log_ta", event, game);
        assertEquals(event, awaitRequest("/tga/log", 20).getBody().readUtf8());
        // The server refused it, so it is sent again.
        assertEquals(event, awaitRequest("/tga/log", 20).getBody().readUtf8());
    }

    @Test
    public void logcatFileIsUploadedWhenWhiteListedAndDroppedWhenNot() throws Exception {
        GameStart.startGame();
        // Reads the logDir field of the object held in LogcatManager's logcatManager field. Both
        // field names must match the classes exactly.
        File logDir = (File) field(field(LogcatManager.getInstance(), "logcatManager"), "logDir");
        String marker = "logcat-" + System.nanoTime();
        Log.i("LogCallTest", marker);
        File written = null;
        // Polls for up to 10 s (100 × 100 ms) until a file in the folder contains the marker.
        for (int i = 0; i < 100 && written == null; i++) {
            Thread.sleep(100);
            written = fileContaining(logDir, marker);
        }
        assertTrue(written != null && written.getName().endsWith(".xlog"));

        // The next start asks the white list again; a white-listed device uploads its files.
        whiteListCode = 201;
        GameStart.gameIntentFromInitScreen();
        // The "/oss/" prefix matches an upload of any file name, since the logcat file's name is
        // not known here.
        RecordedRequest put = awaitRequest("/oss/", 20);
        assertEquals("PUT", put.getMethod());
        assertTrue(put.getBody().readUtf8().contains(marker));
        // Waits up to 5 s for the uploaded file to be deleted.
        for (int i = 0; i < 50 && written.exists(); i++) {
            Thread.sleep(100);
        }
        assertTrue(!written.exists());

        // A device taken off the white list stops capturing and drops its log folder.
        whiteListCode = 104;
        GameStart.gameIntentFromInitScreen();
        for (int i = 0; i < 50 && logDir.exists(); i++) {
            Thread.sleep(100);
        }
        assertTrue(!logDir.exists());
    }

    private static File fileContaining(File dir, String text) throws IOException {
        // listFiles returns null when the folder is missing, and the loop guard turns that into a
        // null result.
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (new String(Files.readAllBytes(files[i].toPath()), StandardCharsets.UTF_8).contains(text)) {
                return files[i];
            }
        }
        return null;
    }

    /** Takes the server's requests until one whose path starts with the given one. */
    private RecordedRequest awaitRequest(String path, int seconds) throws InterruptedException {
        // Requests to other paths are taken and lost, so a later wait cannot see them. A null from
        // takeRequest means the deadline passed.
        long end = System.currentTimeMillis() + seconds * 1000L;
        RecordedRequest request;
        do {
            // The wait is the time left in milliseconds, at least 1, so a spent deadline still
            // makes one short final attempt.
            request = server.takeRequest(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
        } while (request != null && !request.getPath().startsWith(path));
        if (request == null) {
            throw new AssertionError("no request to " + path);
        }
        return request;
    }

    private boolean awaitLog(String content, int uploadStatus, int seconds) throws Exception {
        // Needs an exact match of the whole log text.
        return awaitStored(uploadStatus, seconds, bean -> content.equals(bean.logInfo)) != null;
    }

    /** Polls the stored logs in the given upload status until one matches; null when none does in time. */
    private static LogBean awaitStored(int uploadStatus, int seconds, java.util.function.Predicate<LogBean> match)
            throws Exception {
        // Checks seconds × 10 times, 100 ms apart; for example, 5 s gives 50 queries, each
        // rereading the store.
        for (int i = 0; i < seconds * 10; i++) {
            for (LogBean bean : logContext().logDataOperator.queryAllByUploadStatus(uploadStatus)) {
                if (match.test(bean)) {
                    return bean;
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static LogContext logContext() throws Exception {
        // Reads the private logContext field of the LogManager singleton.
        return (LogContext) field(LogManager.getInstance(), "logContext");
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class, not its superclasses, so the field
        // must be declared on that exact class.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
