// Stand-in for the Retrofit fork's form body: ordered fields sent as application/x-www-form-urlencoded.
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class FormBody extends RequestBody {
    public static final String CONTENT_TYPE = "application/x-www-form-urlencoded";

    private final List<String> names;
    private final List<String> values;

    private FormBody(List<String> names, List<String> values) {
        this.names = names;
        this.values = values;
    }

    public int size() {
        return names.size();
    }

    public String name(int index) {
        return names.get(index);
    }

    public String value(int index) {
        return values.get(index);
    }

    private byte[] encoded() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < names.size(); i++) {
            if (i > 0) {
                b.append('&');
            }
            b.append(URLEncoder.encode(names.get(i), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(values.get(i) == null ? "" : values.get(i), StandardCharsets.UTF_8));
        }
        return b.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String contentType() {
        return CONTENT_TYPE;
    }

    @Override
    public long contentLength() {
        return encoded().length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(encoded());
    }

    public static final class Builder {
        private final List<String> names = new ArrayList<>();
        private final List<String> values = new ArrayList<>();

        public Builder add(String name, String value) {
            names.add(name);
            values.add(value);
            return this;
        }

        public FormBody build() {
            return new FormBody(new ArrayList<>(names), new ArrayList<>(values));
        }
    }
}
