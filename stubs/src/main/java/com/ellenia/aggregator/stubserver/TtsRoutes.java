// Stand-in server part: the speech SDK's online synthesis (/tts/v1/stream and its prompt and proxy forms). The audio
// is computed from the request: 16-bit mono PCM at the asked sample rate, one tone per character of the text (its
// pitch from the character), each tone's length following the speed and its loudness the volume.
package com.ellenia.aggregator.stubserver;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TtsRoutes {

    public TtsRoutes(StubServer s) {
        StubServer.Handler synthesis = this::synthesize;
        s.route("/tts/v1/stream", synthesis);
        s.route("/tts/v1/promptsynthesis", synthesis);
        s.route("/tts/v1/proxy/stream", synthesis);
    }

    private StubServer.Response synthesize(StubServer.Request request) {
        String authorization = request.headers.get("authorization");
        if (authorization == null || !authorization.startsWith("MWS ")) {
            return error(605401, "Authorization missing");
        }
        String text = request.param("text");
        if (text == null || text.trim().isEmpty()) {
            return error(605402, "text is empty");
        }
        String format = request.param("audio_format");
        if (format != null && !format.isEmpty() && !"pcm".equals(format)) {
            return error(605403, "unsupported audio_format " + format);
        }
        int sampleRate = intParam(request, "sample_rate", 16000, 8000, 48000);
        int speed = intParam(request, "speed", 50, 0, 100);
        int volume = intParam(request, "volume", 50, 0, 100);
        return StubServer.Response.bytes("audio/pcm", pcm(text, sampleRate, speed, volume));
    }

    /** one tone per character: 200 ms at speed 50, 400 ms at speed 0, 133 ms at speed 100 */
    static byte[] pcm(String text, int sampleRate, int speed, int volume) {
        int samplesPerChar = sampleRate * 200 / 1000 * 100 / (50 + speed);
        double amplitude = 32767 * 0.8 * volume / 100.0;
        int[] codePoints = text.codePoints().toArray();
        ByteBuffer buffer = ByteBuffer.allocate(codePoints.length * samplesPerChar * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int codePoint : codePoints) {
            double frequency = Character.isWhitespace(codePoint) ? 0 : 200 + codePoint % 600;
            for (int i = 0; i < samplesPerChar; i++) {
                buffer.putShort((short) Math.round(amplitude * Math.sin(2 * Math.PI * frequency * i / sampleRate)));
            }
        }
        return buffer.array();
    }

    private static int intParam(StubServer.Request request, String name, int fallback, int min, int max) {
        try {
            return Math.max(min, Math.min(max, Integer.parseInt(request.param(name))));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static StubServer.Response error(int code, String msg) {
        return StubServer.Response.json("{\"code\":" + code + ",\"msg\":" + ServerState.quote(msg) + "}");
    }
}
