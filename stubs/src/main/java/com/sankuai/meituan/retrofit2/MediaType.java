// Stand-in for the Retrofit fork's media type: parses a Content-Type text and names its charset.
package com.sankuai.meituan.retrofit2;

import java.nio.charset.Charset;

public final class MediaType {
    private final String text;
    private final String charset;

    private MediaType(String text, String charset) {
        this.text = text;
        this.charset = charset;
    }

    /** null for a null or empty text */
    public static MediaType parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String charset = null;
        for (String param : text.split(";")) {
            String p = param.trim();
            if (p.regionMatches(true, 0, "charset=", 0, 8)) {
                charset = p.substring(8).replace("\"", "").trim();
            }
        }
        return new MediaType(text.trim(), charset);
    }

    /** the named charset or null; an unknown name throws UnsupportedCharsetException */
    public Charset charset() {
        return charset == null || charset.isEmpty() ? null : Charset.forName(charset);
    }

    @Override
    public String toString() {
        return text;
    }
}
