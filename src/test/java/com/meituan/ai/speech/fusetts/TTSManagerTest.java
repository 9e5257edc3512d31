/*
 * Drives the speech SDK's TTSManager on a plain Application against a local StubServer, recording
 * every byte written to each AudioTrack through a shadow listener. Each test starts synthesis with
 * an Events collector and waits until it sees a terminal event. It then compares the event
 * sequence, the audio written per track and the /tts/ requests the server received. setUp points
 * ApiConstants at the server and initialises the manager; tearDown stops it and removes the
 * listener, so each test starts from an idle engine.
 */
package com.meituan.ai.speech.fusetts;

import android.Manifest;
import android.app.Application;
import android.media.AudioTrack;
import android.os.Looper;

import com.ellenia.aggregator.stubserver.StubServer;
import com.meituan.ai.speech.fusetts.callback.TTSCallback;
import com.meituan.ai.speech.fusetts.callback.TtsEvent;
import com.meituan.ai.speech.fusetts.config.ITTSEnvironment;
import com.meituan.ai.speech.fusetts.config.TTSInitConfig;
import com.meituan.ai.speech.fusetts.config.TTSSynthesisConfig;
import com.meituan.ai.speech.fusetts.constant.ApiConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The speech SDK on its own (a plain Application): synthesis by the stand-in server, playback through AudioTrack,
 * the disk cache, and the refusals and stops the app's play queue relies on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TTSManagerTest {
    /** 16 kHz, 16 bit: 200 ms of tone per character at speed 50 */
    private static final int BYTES_PER_CHAR = 6400;

    private StubServer server;
    /**
     * Each track's written audio is kept in its own buffer. The LinkedHashMap keeps tracks in
     * first-write order, so played().get(0) is the first playback.
     */
    private final Map<AudioTrack, ByteArrayOutputStream> tracks = new LinkedHashMap<>();
    /**
     * The listener appends every write to its track's buffer, creating the buffer on the first
     * write. It locks on the map because played() reads the same map.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> {
        synchronized (tracks) {
            ByteArrayOutputStream out = tracks.get(track);
            if (out == null) {
                out = new ByteArrayOutputStream();
                tracks.put(track, out);
            }
            out.write(data, 0, data.length);
        }
    };

    /** the events of one start, in the order the callback got them */
    private static class Events implements TTSCallback {
        final List<TtsEvent> events = new ArrayList<>();

        @Override
        public void onEvent(TtsEvent ttsEvent) {
            events.add(ttsEvent);
        }

        /**
         * Data chunks are left out so event sequences can be compared without depending on how the
         * audio was split.
         */
        List<Integer> ids() {
            List<Integer> ids = new ArrayList<>();
            for (TtsEvent event : events) {
                if (event.getEventId() != TtsEvent.SYNTHESIS_DATA) {
                    ids.add(event.getEventId());
                }
            }
            return ids;
        }

        TtsEvent last() {
            return events.get(events.size() - 1);
        }

        /**
         * A start counts as ended once any of complete, failed or interrupted has been seen.
         */
        boolean ended() {
            return ids().contains(TtsEvent.TASK_COMPLETE) || ids().contains(TtsEvent.TASK_FAILED)
                    || ids().contains(TtsEvent.TASK_INTERRUPTED);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        // The static base URL is set before the manager is initialised, so its requests go to this
        // server.
        ApiConstants.baseUrl = server.url();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The audio listener is static in ShadowAudioTrack, so it is removed in tearDown to keep
        // later tests from writing into this test's map.
        ShadowAudioTrack.addAudioDataListener(listener);
        TTSManager.getInstance().initTTSManager(app, new ITTSEnvironment() {
            @Override
            public String getUUID() {
                return "test-device";
            }

            @Override
            public TTSInitConfig ttsInitConfig() {
                return new TTSInitConfig();
            }

            @Override
            public boolean isDebug() {
                return false;
            }

            @Override
            public int getAppId() {
                return 1;
            }
        }, null);
    }

    @After
    public void tearDown() {
        // Stopping here frees the engine, so the next test's first start is not refused as busy.
        TTSManager.getInstance().stop();
        ShadowAudioTrack.removeAudioDataListener(listener);
        server.stop();
    }

    private static TTSSynthesisConfig config() {
        TTSSynthesisConfig config = new TTSSynthesisConfig();
        config.setAppKey("key");
        config.setSecretKey("secret");
        config.setSynthMode("2");
        return config;
    }

    /**
     * Polls for up to 20 s, advancing the main looper 20 ms per round, then fails with the
     * collected ids if no terminal event came.
     */
    private static void await(Events events) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!events.ended() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(events.ids().toString(), events.ended());
    }

    private List<byte[]> played() {
        synchronized (tracks) {
            List<byte[]> audio = new ArrayList<>();
            for (ByteArrayOutputStream out : tracks.values()) {
                audio.add(out.toByteArray());
            }
            return audio;
        }
    }

    /**
     * Only requests whose path begins with /tts/ are kept, so other traffic does not affect the
     * request counts.
     */
    private List<StubServer.Request> ttsRequests() {
        List<StubServer.Request> requests = new ArrayList<>();
        for (StubServer.Request request : server.received()) {
            if (request.path.startsWith("/tts/")) {
                requests.add(request);
            }
        }
        return requests;
    }

    @Test
    public void textIsSynthesizedByTheServerAndPlayedThroughAudioTrack() throws Exception {
        Events events = new Events();
        // Three characters at default speed should give 3 × 6400 = 19200 bytes on one track.
        String sessionId = TTSManager.getInstance().start("新订单", config(), events);
        await(events);

        List<Integer> ids = events.ids();
        // The first two ids and the last two are fixed. The play and synthesis events in between
        // are only required to be present, in any order.
        assertEquals(ids.toString(), Arrays.asList(TtsEvent.CALL_START, TtsEvent.SYNTHESIS_START), ids.subList(0, 2));
        assertEquals(ids.toString(), Arrays.asList(TtsEvent.PLAY_COMPLETE, TtsEvent.TASK_COMPLETE), ids.subList(ids.size() - 2, ids.size()));
        assertTrue(ids.toString(), ids.containsAll(Arrays.asList(TtsEvent.PLAY_READY, TtsEvent.PLAY_START, TtsEvent.SYNTHESIS_COMPLETE)));
        assertEquals(sessionId, events.last().getSessionId());
        assertEquals(1, played().size());
        assertEquals(3 * BYTES_PER_CHAR, played().get(0).length);
        StubServer.Request request = ttsRequests().get(0);
        assertEquals("/tts/v1/stream", request.path);
        assertEquals("新订单", request.param("text"));
        // The authorization header starts with "MWS key:", carrying the configured app key.
        assertTrue(request.headers.get("authorization").startsWith("MWS key:"));
    }

    @Test
    public void speedAndVolumeAreSentUnderTheirOwnNames() throws Exception {
        TTSSynthesisConfig config = config();
        config.setSpeed(80);
        config.setVolume(30);
        Events events = new Events();
        TTSManager.getInstance().start("到店", config, events);
        await(events);
        // Speed and volume are sent as the strings "80" and "30". For two characters, 3200 × 100 /
        // 130 = 2461 samples each in integer division, which gives 2 × 2 × 2461 = 9844 bytes
        // played.
        StubServer.Request request = ttsRequests().get(0);
        assertEquals("80", request.param("speed"));
        assertEquals("30", request.param("volume"));
        // faster speech: 16000 * 0.2 * 100 / (50 + 80) samples per character
        assertEquals(2 * 2 * (3200 * 100 / 130), played().get(0).length);
    }

    @Test
    public void aRepeatedTextIsPlayedFromTheCacheWhenCachingIsOn() throws Exception {
        TTSSynthesisConfig config = config();
        config.setEnableAudioCache(true);
        Events first = new Events();
        TTSManager.getInstance().start("请尽快出餐", config, first);
        await(first);
        // The first run must report that the audio was saved to the cache.
        assertTrue(first.ids().toString(), first.ids().contains(TtsEvent.CACHE_SAVE_SUCCESS));
        Events second = new Events();
        TTSManager.getInstance().start("请尽快出餐", config, second);
        await(second);

        assertEquals(TtsEvent.TASK_COMPLETE, second.last().getEventId());
        // The second start is served from the cache: the server sees one request in total, two
        // tracks are played and their bytes are identical.
        assertEquals(1, ttsRequests().size());
        assertEquals(2, played().size());
        assertArrayEquals(played().get(0), played().get(1));
    }

    @Test
    public void blankTextAndASecondStartWhilePlayingAreRefused() throws Exception {
        Events blank = new Events();
        // Whitespace-only text fails right after CALL_START with error code -1, before any request
        // is made.
        TTSManager.getInstance().start("   ", config(), blank);
        await(blank);
        assertEquals(Arrays.asList(TtsEvent.CALL_START, TtsEvent.TASK_FAILED), blank.ids());
        assertEquals(-1, blank.last().getErrorCode());

        Events playing = new Events();
        Events busy = new Events();
        TTSManager.getInstance().start("新订单", config(), playing);
        // A start made while the first is still running is refused with ERROR_BUSY. The first one
        // still completes, and only its request reaches the server.
        TTSManager.getInstance().start("顾客已取消订单", config(), busy);
        await(busy);
        assertEquals(TTSManager.ERROR_BUSY, busy.last().getErrorCode());
        await(playing);
        assertEquals(TtsEvent.TASK_COMPLETE, playing.last().getEventId());
        assertEquals(1, ttsRequests().size());
    }

    @Test
    public void stopInterruptsTheCurrentStartAndFreesTheEngine() throws Exception {
        Events stopped = new Events();
        TTSManager.getInstance().start("顾客已取消订单", config(), stopped);
        // Stopping right after the start interrupts it with CALL_STOP and TASK_INTERRUPTED, never
        // TASK_COMPLETE. A following start must then complete normally.
        TTSManager.getInstance().stop();
        await(stopped);
        assertEquals(TtsEvent.TASK_INTERRUPTED, stopped.last().getEventId());
        assertTrue(stopped.ids().contains(TtsEvent.CALL_STOP));
        assertFalse(stopped.ids().contains(TtsEvent.TASK_COMPLETE));

        Events next = new Events();
        TTSManager.getInstance().start("新订单", config(), next);
        await(next);
        assertEquals(TtsEvent.TASK_COMPLETE, next.last().getEventId());
    }

    @Test
    public void aServerErrorFailsTheStartWithTheServersCode() throws Exception {
        TTSSynthesisConfig config = config();
        // With "mp3" as the output format, the start fails with the server's own error code 605403
        // passed through and nothing is played.
        config.setOutputAudioFormat("mp3");
        Events events = new Events();
        TTSManager.getInstance().start("新订单", config, events);
        await(events);
        assertEquals(TtsEvent.TASK_FAILED, events.last().getEventId());
        assertEquals(605403, events.last().getErrorCode());
        assertTrue(played().isEmpty());
    }

    @Test
    public void anAnswerThatIsNeitherAudioNorJsonFailsTheStart() throws Exception {
        // The route is replaced for this test with an HTML body, which the SDK must reject with
        // 605323.
        server.route("/tts/v1/stream", request -> StubServer.Response.bytes("text/html", "<html></html>".getBytes("UTF-8")));
        Events events = new Events();
        TTSManager.getInstance().start("新订单", config(), events);
        await(events);
        assertEquals(TtsEvent.TASK_FAILED, events.last().getEventId());
        assertEquals(605323, events.last().getErrorCode());
    }
}
