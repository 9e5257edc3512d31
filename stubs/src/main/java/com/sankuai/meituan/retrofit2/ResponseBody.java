// Stand-in for the Retrofit fork's response body: a content type text, a length and a stream read once.
package com.sankuai.meituan.retrofit2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class ResponseBody implements Closeable {

    public abstract String contentType();

    /** -1 when unknown */
    public abstract long contentLength();

    public abstract InputStream source();

    public final byte[] bytes() throws IOException {
        try (InputStream in = source()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toByteArray();
        }
    }

    /** the body decoded with its charset, UTF-8 when none is named */
    public final String string() throws IOException {
        MediaType type = MediaType.parse(contentType());
        Charset charset = type == null || type.charset() == null ? StandardCharsets.UTF_8 : type.charset();
        return new String(bytes(), charset);
    }

    @Override
    public void close() {
        try {
            source().close();
        } catch (IOException ignored) {
        }
    }
}
