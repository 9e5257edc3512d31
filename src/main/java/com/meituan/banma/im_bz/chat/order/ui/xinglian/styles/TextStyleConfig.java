/*
 * Builds a fixed table of named text styles by parsing an inline JSON string into a map from style
 * name to TextStyleBean, then hands out entries by name. The constructor fills the map and
 * getTextStyle only reads it, so the map is the one piece of shared state and it is complete
 * before any lookup on that instance can run. A name missing from the table yields a fresh default
 * TextStyleBean rather than null. Each method first offers the call to the Robust PatchProxy,
 * which takes over the whole body when it reports support for that method.
 */
package com.meituan.banma.im_bz.chat.order.ui.xinglian.styles;

import com.google.gson.reflect.TypeToken;
import com.meituan.banma.base.common.utils.JsonSerializeException;
import com.meituan.banma.base.common.utils.JsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Lookup table for text styles; no method here adds or removes entries, so the table only changes
 * if code writes to the public field directly.
 */
public class TextStyleConfig {
    /**
     * Static patch hook handed to PatchProxy at the top of each method together with that method's
     * numeric id; when PatchProxy reports support for the id, the dispatch runs instead of the
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created during class initialization, so the JSON is parsed the first time the class is used,
     * before getInstance can return; because the constructor is public, any further instance
     * parses the table again into a separate map.
     */
    public static final TextStyleConfig instance = new TextStyleConfig();
    /**
     * Public and mutable, so outside code can add or replace entries, and those changes show up in
     * every later getTextStyle call on the same instance.
     */
    public Map<String, TextStyleBean> textStyles;

    /**
     * Returns the one static instance and never builds a new one, so every caller of this method
     * shares the same map.
     */
    public static TextStyleConfig getInstance() {
        return instance;
    }

    /**
     * Parses the style table once; if parsing fails the instance still works and simply has no
     * named styles.
     */
    public TextStyleConfig() {
        // Empty argument array because the constructor takes no parameters; it is what PatchProxy
        // receives for this call.
        Object[] args = new Object[0];
        // The static hook is read once into a local, so isSupport and accessDispatch both get the
        // same value even if the field is reassigned between the two calls.
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy reports support for this constructor id, the dispatch runs and the early
        // return skips everything below, including creating the map.
        if (PatchProxy.isSupport(args, this, redirect, 9076465)) {
            PatchProxy.accessDispatch(args, this, redirect, 9076465);
            return;
        }
        // Assigned before parsing so that, if parsing throws, textStyles is an empty map rather
        // than null and getTextStyle keeps returning defaults.
        textStyles = new HashMap<>();
        try {
            // Inline JSON object whose keys follow text-style-<size>-<sequence>, where the size
            // part equals that entry's fontSize; for example text-style-17-0004 gives fontSize 17,
            // fontColor #FF5F0F and fontBlod 1. Colors are six-digit hex strings. Entries that
            // omit fontBlod or numberOfLines leave those fields at whatever a parsed TextStyleBean
            // holds when the key is absent. Sequence numbers are not contiguous: size 16 only has
            // 0004 and 0006, so text-style-16-0001 is a missing key.
            String jsonPath = "{\n" +
                    "    \"text-style-9-0001\":{\n" +
                    "        \"fontSize\":9,\n" +
                    "        \"fontBlod\":1,\n" +
                    "        \"fontColor\":\"#000000\"\n" +
                    "    },\n" +
                    "    \"text-style-9-0002\":{\n" +
                    "        \"fontSize\":9,\n" +
                    "        \"fontBlod\":1,\n" +
                    "        \"fontColor\":\"#FFFFFF\"\n" +
                    "    },\n" +
                    "    \"text-style-9-0003\":{\n" +
                    "        \"fontSize\":9,\n" +
                    "        \"fontColor\":\"#666666\"\n" +
                    "    },\n" +
                    "    \"text-style-10-0001\":{\n" +
                    "        \"fontSize\":10,\n" +
                    "        \"fontColor\":\"#000000\"\n" +
                    "    },\n" +
                    "    \"text-style-10-0002\":{\n" +
                    "        \"fontSize\":10,\n" +
                    "        \"fontColor\":\"#FFFFFF\"\n" +
                    "    },\n" +
                    "    \"text-style-10-0003\":{\n" +
                    "        \"fontSize\":10,\n" +
                    "        \"fontColor\":\"#666666\"\n" +
                    "    },\n" +
                    "    \"text-style-11-0001\":{\n" +
                    "        \"fontSize\":11,\n" +
                    "        \"fontColor\":\"#666666\"\n" +
                    "    },\n" +
                    "    \"text-style-11-0002\":{\n" +
                    "        \"fontSize\":11,\n" +
                    "        \"fontColor\":\"#FF5F0F\"\n" +
                    "    },\n" +
                    "    \"text-style-11-0003\":{\n" +
                    "        \"fontSize\":11,\n" +
                    "        \"fontColor\":\"#00AB5B\"\n" +
                    "    },\n" +
                    "    \"text-style-12-0001\":{\n" +
                    "        \"fontSize\":12,\n" +
                    "        \"fontBlod\":1,\n" +
                    "        \"fontColor\":\"#787D83\"\n" +
                    "    },\n" +
                    "    \"text-style-12-0002\":{\n" +
                    "        \"fontSize\":12,\n" +
                    "        \"fontBlod\":1,\n" +
                    "        \"fontColor\":\"#FFFFFF\"\n" +
                    "    },\n" +
                    "    \"text-style-12-0003\":{\n" +
                    "        \"fontSize\":12,\n" +
                    "        \"fontBlod\":1,\n" +
                    "        \"fontColor\":\"#1465FF\"\n" +
                    "    },\n" +
                    "    \"text-style-12-0004\":{\n" +
                    "        \"fontSize\":12,\n" +
                    "        \"fontBlod\":1,\n" +
                    "        \"fontColor\":\"#FF3333\"\n" +
                    "    },\n" +
                    "    \"text-style-12-0005\":{\n" +
                    "        \"fontSize\":12,\n" +
                    "        \"fontBlod\":1,\n" +
                    "        \"fontColor\":\"#926F03\"\n" +
                    "    },\n" +
                    "    \"text-style-12-0006\":{\n" +
                    "        \"fontSize\":12,\n" +
                    "        \"fontBlod\":1,\n" +
                    "        \"fontColor\":\"#000000\"\n" +
                    "    },\n" +
                    "    \"text-style-12-0007\":{\n" +
                    "        \"fontSize\":12,\n" +
                    "        \"fontBlod\":1,\n" +
                    "        \"fontColor\":\"#FFF4D1\"\n" +
                    "    },\n" +
                    "    \"text-style-12-0008\":{\n" +
                    "        \"fontSize\":12,\n" +
                    "        \"fontBlod\":1,\n" +
                    "        \"fontColor\":\"#FF5F0F\"\n" +
                    "    },\n" +
                    "    \"text-style-12-0009\":{\n" +
                    "        \"fontSize\":12,\n" +
                    "        \"fontColor\":\"#666666\"\n" +
                    "    },\n" +
                    "    \"text-style-13-0001\":{\n" +
                    "        \"fontSize\":13,\n" +
                    "        \"fontColor\":\"#000000\"\n" +
                    "    },\n" +
                    "    \"text-style-13-0002\":{\n" +
                    "        \"fontSize\":13,\n" +
                    "        \"fontColor\":\"#B28B12\"\n" +
                    "    },\n" +
                    "    \"text-style-13-0003\":{\n" +
                    "        \"fontSize\":13,\n" +
                    "        \"fontBlod\":1,\n" +
                    "        \"fontColor\":\"#FFFFFF\"\n" +
                    "    },\n" +
                    "    \"text-style-13-0004\":{\n" +
                    "        \"fontSize\":13,\n" +
                    "        \"fontBlod\":1,\n" +
                    "        \"fontColor\":\"#000000\"\n" +
                    "    },\n" +
                    "    \"text-style-14-0001\":{\n" +
                    "        \"fontSize\":14,\n" +
                    "        \"fontColor\":\"#FFFFFF\"\n" +
                    "    },\n" +
                    "    \"text-style-14-0002\":{\n" +
                    "        \"fontSize\":14,\n" +
                    "        \"fontColor\":\"#000000\"\n" +
                    "    },\n" +
                    "    \"text-style-14-0003\":{\n" +
                    "        \"fontSize\":14,\n" +
                    "        \"numberOfLines\":0,\n" +
                    "        \"fontColor\":\"#666666\"\n" +
                    "    },\n" +
                    "    \"text-style-14-0004\":{\n" +
                    "        \"fontSize\":14,\n" +
                    "        \"numberOfLines\":0,\n" +
                    "        \"fontColor\":\"#000000\"\n" +
                    "    },\n" +
                    "    \"text-style-14-0005\":{\n" +
                    "        \"fontSize\":14,\n" +
                    "        \"fontBlod\":1,\n" +
                    "        \"fontColor\":\"#000000\"\n" +
                    "    },\n" +
                    "    \"text-style-14-0006\":{\n" +
                    "        \"fontSize\":14,\n" +
                    "        \"fontColor\":\"#FF5F0F\"\n" +
                    "    },\n" +
                    "    \"text-style-14-0007\":{\n" +
                    "        \"fontSize\":14,\n" +
                    "        \"fontColor\":\"#FF3333\"\n" +
                    "    },\n" +
                    "    \"text-style-14-0008\":{\n" +
                    "        \"fontSize\":14,\n" +
                    "        \"fontColor\":\"#00AB5B\"\n" +
                    "    },\n" +
                    "    \"text-style-14-0009\":{\n" +
                    "        \"fontSize\":14,\n" +
                    "        \"fontColor\":\"#666666\"\n" +
                    "    },\n" +
                    "    \"text-style-14-0010\":{\n" +
                    "        \"fontSize\":14,\n" +
                    "        \"fontColor\":\"#FF7000\"\n" +
                    "    },\n" +
                    "    \"text-style-14-0011\":{\n" +
                    "       \"fontSize\":14,\n" +
                    "       \"fontColor\":\"#FFFFFF\",\n" +
                    "       \"numberOfLines\": 2\n" +
                    "    },\n" +
                    "    \"text-style-14-0012\":{\n" +
                    "       \"fontSize\":14,\n" +
                    "       \"fontColor\":\"#FF6600\",\n" +
                    "       \"numberOfLines\": 2\n" +
                    "    },\n" +
                    "    \"text-style-15-0001\":{\n" +
                    "        \"fontSize\":15,\n" +
                    "        \"fontColor\":\"#000000\",\n" +
                    "        \"fontBlod\":0\n" +
                    "    },\n" +
                    "    \"text-style-15-0002\":{\n" +
                    "        \"fontSize\":15,\n" +
                    "        \"fontColor\":\"#FF5F0F\",\n" +
                    "        \"fontBlod\":1\n" +
                    "    },\n" +
                    "    \"text-style-15-0003\":{\n" +
                    "        \"fontSize\":15,\n" +
                    "        \"fontColor\":\"#000000\",\n" +
                    "        \"fontBlod\":1\n" +
                    "    },\n" +
                    "    \"text-style-15-0004\":{\n" +
                    "        \"fontSize\":15,\n" +
                    "        \"fontColor\":\"#FF3333\",\n" +
                    "        \"fontBlod\":1\n" +
                    "    },\n" +
                    "    \"text-style-15-0005\":{\n" +
                    "        \"fontSize\":15,\n" +
                    "        \"fontColor\":\"#FF3333\",\n" +
                    "        \"fontBlod\":0\n" +
                    "    },\n" +
            "    \"text-style-16-0004\":{\n" +
            "        \"fontSize\":16,\n" +
            "        \"fontColor\":\"#000000\",\n" +
            "        \"fontBlod\":1,\n" +
            "        \"numberOfLines\":0\n" +
            "    },\n" +
            "    \"text-style-16-0006\":{\n" +
            "        \"fontSize\":16,\n" +
            "        \"fontColor\":\"#FF6600\",\n" +
            "        \"fontBlod\":1,\n" +
            "        \"numberOfLines\":0\n" +
            "    },\n" +
            "    \"text-style-17-0001\":{\n" +
            "        \"fontSize\":17,\n" +
            "        \"fontColor\":\"#999999\",\n" +
            "        \"fontBlod\":1,\n" +
            "        \"numberOfLines\":0\n" +
            "    },\n" +
            "    \"text-style-17-0002\":{\n" +
            "        \"fontSize\":17,\n" +
            "        \"fontColor\":\"#000000\",\n" +
            "        \"fontBlod\":1\n" +
            "    },\n" +
            "    \"text-style-17-0003\":{\n" +
            "        \"fontSize\":17,\n" +
            "        \"fontColor\":\"#FFFFFF\",\n" +
            "        \"fontBlod\":1\n" +
            "    },\n" +
            "    \"text-style-17-0004\":{\n" +
            "        \"fontSize\":17,\n" +
            "        \"fontColor\":\"#FF5F0F\",\n" +
            "        \"fontBlod\":1\n" +
            "    },\n" +
            "    \"text-style-17-0005\":{\n" +
            "        \"fontSize\":17,\n" +
            "        \"fontColor\":\"#FF5F0F\",\n" +
            "        \"fontBlod\":0\n" +
            "    },\n" +
            "    \"text-style-17-0006\":{\n" +
            "        \"fontSize\":17,\n" +
            "        \"fontColor\":\"#FF3333\",\n" +
            "        \"fontBlod\":1\n" +
            "    },\n" +
                    "    \"text-style-20-0001\":{\n" +
                    "        \"fontSize\":20,\n" +
                    "        \"fontColor\":\"#FF3333\",\n" +
                    "        \"fontBlod\":1,\n" +
                    "        \"numberOfLines\":1\n" +
                    "    },\n" +
                    "    \"text-style-20-0002\":{\n" +
                    "        \"fontSize\":20,\n" +
                    "        \"fontColor\":\"#000000\",\n" +
                    "        \"fontBlod\":1\n" +
                    "    },\n" +
                    "    \"text-style-21-0001\":{\n" +
                    "        \"fontSize\":21,\n" +
                    "        \"fontColor\":\"#000000\",\n" +
                    "        \"fontBlod\":1\n" +
                    "    },\n" +
                    "    \"text-style-21-0002\":{\n" +
                    "        \"fontSize\":21,\n" +
                    "        \"fontColor\":\"#000000\",\n" +
                    "        \"fontBlod\":1,\n" +
                    "        \"numberOfLines\":0\n" +
                    "    },\n" +
                    "    \"text-style-21-0003\":{\n" +
                    "        \"fontSize\":21,\n" +
                    "        \"fontColor\":\"#999999\",\n" +
                    "        \"fontBlod\":1,\n" +
                    "        \"numberOfLines\":0\n" +
                    "    },\n" +
                    "    \"text-style-21-0004\":{\n" +
                    "        \"fontSize\":21,\n" +
                    "        \"fontColor\":\"#FF3333\",\n" +
                    "        \"fontBlod\":1,\n" +
                    "        \"numberOfLines\":1\n" +
                    "    },\n" +
                    "    \"text-style-26-0001\":{\n" +
                    "        \"fontSize\":26,\n" +
                    "        \"fontColor\":\"#000000\",\n" +
                    "        \"fontBlod\":1\n" +
                    "    },\n" +
                    "    \"text-style-26-0002\":{\n" +
                    "        \"fontSize\":26,\n" +
                    "        \"fontColor\":\"#000000\",\n" +
                    "        \"fontBlod\":1,\n" +
                    "        \"numberOfLines\":0\n" +
                    "    },\n" +
                    "    \"text-style-26-0003\":{\n" +
                    "        \"fontSize\":26,\n" +
                    "        \"fontColor\":\"#999999\",\n" +
                    "        \"fontBlod\":1,\n" +
                    "        \"numberOfLines\":0\n" +
                    "    }\n" +
                    "}";
            // The anonymous TypeToken subclass captures the full generic type Map<String,
            // TextStyleBean>, so the parser is given the value type and not just a raw Map; the
            // parsed map then replaces the empty HashMap assigned above.
            textStyles = JsonUtils.fromJson(jsonPath, new TypeToken<Map<String, TextStyleBean>>() {
            }.getType());
        } catch (JsonSerializeException e) {
            // A JsonSerializeException is only printed; textStyles keeps the empty map, so every
            // style name then falls back to a default bean.
            e.printStackTrace();
        }
    }

    /**
     * Looks up a style by its full key, such as text-style-14-0011, and returns the stored bean
     * itself, so a caller that changes its fields changes what later callers asking for the same
     * key receive.
     */
    public TextStyleBean getTextStyle(String style) {
        // The single style argument is packed into the array so that a patch dispatch sees the
        // same input as the lookup below.
        Object[] args = {style};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5291796)) {
            // The patched implementation's result is cast and returned in place of the map lookup.
            return (TextStyleBean) PatchProxy.accessDispatch(args, this, redirect, 5291796);
        }
        // A key present in the map returns its stored value; for text-style-14-0011 that is
        // fontSize 14, fontColor #FFFFFF and numberOfLines 2.
        if (textStyles.containsKey(style))
            return textStyles.get(style);
        // Unknown names, such as text-style-16-0001 or any name after a failed parse, get a new
        // TextStyleBean on every call, so no caller receives null here and changes made to that
        // object are not kept.
        return new TextStyleBean();
    }

}
