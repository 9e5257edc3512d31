// Stand-in for the Retrofit fork's header set, as a multipart part carries it: ordered name/value pairs.
package com.sankuai.meituan.retrofit2;

import java.util.ArrayList;
import java.util.List;

public final class Headers {
    private final List<Header> headers;

    private Headers(List<Header> headers) {
        this.headers = headers;
    }

    /** names and values alternate: of("Content-Disposition", "form-data; name=\"a\"") */
    public static Headers of(String... namesAndValues) {
        List<Header> list = new ArrayList<>();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            list.add(new Header(namesAndValues[i], namesAndValues[i + 1]));
        }
        return new Headers(list);
    }

    /** the last value of the header, matched case-insensitively, or null */
    public String get(String name) {
        for (int i = headers.size() - 1; i >= 0; i--) {
            if (headers.get(i).getName().equalsIgnoreCase(name)) {
                return headers.get(i).getValue();
            }
        }
        return null;
    }

    public List<Header> list() {
        return new ArrayList<>(headers);
    }
}
