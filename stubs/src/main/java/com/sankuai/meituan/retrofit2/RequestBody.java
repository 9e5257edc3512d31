// Stand-in for the Retrofit fork's request body: a content type text, a length and the bytes written out.
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.io.OutputStream;

public abstract class RequestBody {

    public abstract String contentType();

    /** -1 when unknown */
    public long contentLength() {
        return -1;
    }

    public abstract void writeTo(OutputStream out) throws IOException;
}
