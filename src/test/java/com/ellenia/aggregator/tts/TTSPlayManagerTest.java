/*
 * Hands voice messages to TTSPlayManager the way the push handler does, and checks what gets
 * synthesized and played. The synthesis requests are read from the shared StandInEnvironment
 * server. The played audio is captured per AudioTrack through a ShadowAudioTrack listener.
 * awaitIdle advances the main looper until the manager is idle and its queue is empty. setUp and
 * tearDown bracket each test: setUp skips the requests of earlier tests, points the app at the
 * server and sets up TTS, and tearDown removes the listener and calls initSynthesisConfig on the
 * shared manager.
 */
package com.ellenia.aggregator.tts;

import android.Manifest;
import android.app.Application;
import android.media.AudioTrack;
import android.os.Looper;

import com.ellenia.aggregator.AppHost;
import com.ellenia.aggregator.env.StandInEnvironment;
import com.ellenia.aggregator.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
 * Voice messages as the push handler hands them to TTSPlayManager: synthesized by the stand-in server from their
 * text and played through AudioTrack.
 */
@RunWith(RobolectricTestRunner.class)
public class TTSPlayManagerTest {
    /**
     * This is the JVM-wide StandInEnvironment server, so it also holds requests from other tests.
     */
    private StubServer server;
    /** requests of earlier tests */
    private int seen;
    /**
     * A LinkedHashMap keeps the tracks in the order they first received data, which is the order
     * played() returns them in.
     */
    private final Map<AudioTrack, ByteArrayOutputStream> tracks = new LinkedHashMap<>();
    /**
     * Appends each written chunk to its track's stream, creating the stream on the first write.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> {
        // Locked on the same map that played() locks, because audio data can arrive while the test
        // reads it.
        synchronized (tracks) {
            ByteArrayOutputStream out = tracks.get(track);
            if (out == null) {
                out = new ByteArrayOutputStream();
                tracks.put(track, out);
            }
            out.write(data, 0, data.length);
        }
    };

    @Before
    public void setUp() throws Exception {
        // one server for the JVM: the SDK is set up once, with the environment of the first test
        server = StandInEnvironment.server();
        // Records how many requests the server already holds, so requests() only returns the ones
        // made by this test.
        seen = server.received().size();
        AppHost.useServer(server.url());
        Application app = RuntimeEnvironment.getApplication();
        // The storage permissions are granted before initTtsManager runs.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowAudioTrack.addAudioDataListener(listener);
        TTSInitManager.initTtsManager(app);
    }

    @After
    public void tearDown() {
        ShadowAudioTrack.removeAudioDataListener(listener);
        // synthesisConfig is static, so the speed, volume and cache settings a test sets would
        // otherwise still be in place for the next test.
        TTSPlayManager.getInstance().initSynthesisConfig();
    }

    /**
     * Package-private and static so that TTSCallPauseTest can build its messages the same way;
     * priority is always 0, and text, time and play count come from the caller.
     */
    static TTSPlayManager.VoiceMessage message(String text, int playNum, long time) {
        TTSPlayManager.VoiceMessage message = new TTSPlayManager.VoiceMessage();
        message.text = text;
        message.time = time;
        message.priority = 0;
        message.voicePlayNum = playNum;
        return message;
    }

    /** runs the main looper (and its delayed steps) until the manager is idle with nothing queued */
    static void awaitIdle(TTSPlayManager manager) throws InterruptedException {
        // The loop gives up after 20 seconds of wall time; even then, the final assertion checks
        // only playState, not the queue.
        long deadline = System.currentTimeMillis() + 20000;
        do {
            // Each round advances 100 ms of looper time, so delayed steps run, then sleeps 20 ms
            // so work on other threads can make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        } while ((manager.playState != 0 || !TTSPlayManager.voiceQueue.isEmpty()) && System.currentTimeMillis() < deadline);
        // One more idle after the loop runs any step posted at the moment the manager went idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, manager.playState);
    }

    /**
     * A sub-list starting at the count recorded in setUp, so earlier tests' requests are left out.
     */
    private List<StubServer.Request> requests() {
        List<StubServer.Request> all = server.received();
        return all.subList(seen, all.size());
    }

    /**
     * Collects the text parameter of each /tts/ request, which is one entry per synthesis.
     */
    private List<String> requestedTexts() {
        List<String> texts = new ArrayList<>();
        for (StubServer.Request request : requests()) {
            if (request.path.startsWith("/tts/")) {
                texts.add(request.param("text"));
            }
        }
        return texts;
    }

    /**
     * Copies each track's bytes under the lock, so the result does not change afterwards.
     */
    private List<byte[]> played() {
        synchronized (tracks) {
            List<byte[]> audio = new ArrayList<>();
            for (ByteArrayOutputStream out : tracks.values()) {
                audio.add(out.toByteArray());
            }
            return audio;
        }
    }

    @Test
    public void queuedMessagesArePlayedInOrderAsOftenAsAskedAndARepeatComesFromTheCache() throws Exception {
        TTSPlayManager manager = TTSPlayManager.getInstance();
        TTSPlayManager.synthesisConfig.setEnableAudioCache(true);
        TTSPlayManager.synthesisConfig.setSpeed(80);
        TTSPlayManager.synthesisConfig.setVolume(30);
        // A play count of 1 for the first message and 2 for the second gives three plays, and the
        // next assertion expects three tracks.
        manager.speak(message("新订单", 1, 1));
        manager.speak(message("顾客已取消订单", 2, 2));
        awaitIdle(manager);

        List<byte[]> audio = played();
        assertEquals(3, audio.size());
        // speed 80 gives shorter tones: 16000 * 0.2 * 100 / (50 + 80) samples of 2 bytes per character
        int bytesPerChar = 2 * (3200 * 100 / 130);
        assertEquals(3 * bytesPerChar, audio.get(0).length);
        assertEquals(7 * bytesPerChar, audio.get(1).length);
        // the second play of the repeated text is the cached audio of the first
        assertArrayEquals(audio.get(1), audio.get(2));
        // The first message's audio differs from the start of the second's, so each track matches
        // its own text rather than a shared tone.
        assertFalse(Arrays.equals(Arrays.copyOf(audio.get(1), audio.get(0).length), audio.get(0)));
        // Each text is requested only once even though the second one plays twice, which shows the
        // repeat came from the cache.
        assertEquals(Arrays.asList("新订单", "顾客已取消订单"), requestedTexts());
        for (StubServer.Request request : requests()) {
            // Every synthesis request carries the speed and volume set above, and the request path
            // is used as the failure message.
            assertEquals(request.path, "80", request.param("speed"));
            assertEquals(request.path, "30", request.param("volume"));
        }
    }

    @Test
    public void blankTextsAreRefusedWithoutSynthesis() throws Exception {
        TTSPlayManager manager = TTSPlayManager.getInstance();
        // Both the empty text and the whitespace-only text must leave no synthesis request and no
        // audio.
        manager.speak(message("", 1, 1));
        manager.speak(message("   ", 1, 2));
        awaitIdle(manager);
        assertTrue(requestedTexts().isEmpty());
        assertTrue(played().isEmpty());
    }
}
