package com.meituan.banma.router.base.protocol;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * One route to open: its route type (PopUiFactory.getHandlerByType), the target (route id, page or
 * URL), the route id as path, and the parameters.
 */
public class ProtocolDataBean<T> {
    public int type;
    public String target;
    public String path;
    public T data;

    public ProtocolDataBean(int type, String target, String path, T data) {
        this.type = type;
        this.target = target;
        this.path = path;
        this.data = data;
    }

    /**
     * A router URL: "target" names the route, "type" its route type (defaultType when absent), and
     * every other query parameter goes into data.
     */
    public static ProtocolDataBean<HashMap<String, String>> parse(String url, int defaultType) {
        Uri uri = Uri.parse(url);
        HashMap<String, String> data = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            data.put(name, uri.getQueryParameter(name));
        }
        String target = data.remove("target");
        String type = data.remove("type");
        return new ProtocolDataBean<>(type == null ? defaultType : Integer.parseInt(type), target, target, data);
    }

    public int getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }

    public String getPath() {
        return path;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ProtocolDataBean{type=" + type + ", target='" + target + "', path='" + path + "', data=" + data + "}";
    }
}
