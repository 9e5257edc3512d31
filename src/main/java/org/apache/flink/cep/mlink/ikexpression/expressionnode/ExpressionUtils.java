/*
 * Converts raw message values into the expression engine's Constant wrappers and turns results
 * back into JSON. getField reads one key from a message. generateConstant tags a plain Java value
 * with a data type, and generateBoolean and castBoolean read a Constant as a truth value.
 * getNewConstant and getNewListConstant run an expression node over each element of a Constant and
 * wrap the results with generateConstant. listToJSONArray, objectToJSON and their V2 forms turn
 * lists, StreamData, Constants and maps into org.json values; every method is static and no state
 * is kept between calls.
 */
package org.apache.flink.cep.mlink.ikexpression.expressionnode;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.common.statistics.utils.JsonUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.flink.cep.mlink.bean.StreamData;
import org.apache.flink.cep.mlink.ikexpression.IllegalExpressionException;
import org.apache.flink.cep.mlink.ikexpression.datameta.BaseDataMeta;
import org.apache.flink.cep.mlink.ikexpression.datameta.Constant;
import org.apache.flink.cep.pattern.conditions.IterativeCondition;
import org.json.JSONArray;
import org.json.JSONObject;

public class ExpressionUtils {

    /**
     * A Constant is unwrapped first, so a Constant holding a map or JSONObject is read like the
     * bare value. Only HashMap instances use get; any other object is read by reflection.
     * getDeclaredField looks only at the runtime class, so an inherited field is not found, a
     * stack trace is printed and null is returned. The result is also null for a null message, a
     * null wrapped value or a missing key.
     */
    public static Object getField(Object message, String key) {
        if (message != null) {
            if (message instanceof Constant) {
                Constant constant = (Constant)message;
                message = constant.getDataValue();
                if (message == null) {
                    return null;
                }
            }
            if (message instanceof HashMap) {
                HashMap thisMap = (HashMap) message;
                return thisMap.get(key);
            }
            else if (message instanceof JSONObject) {
                JSONObject thisJson = (JSONObject) message;
                // opt returns null for an absent key where get would throw.
                return thisJson.opt(key);
            }
            else {
                Field field = null;
                try {
                    field = message.getClass().getDeclaredField(key);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
                if (field != null) {
                    // Needed so that private fields can be read.
                    field.setAccessible(true);
                    try {
                        return field.get(message);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return null;
    }

    /**
     * The checks run in order and the first match wins. A List of any element type becomes
     * DATATYPE_LIST. JSONArray, Map, Short and other types fall through to DATATYPE_OBJECT. A
     * value that is already a Constant is returned as is, not wrapped again, so getNewConstant can
     * pass either kind.
     */
    public static Constant generateConstant(Object value) {
        if (value == null) return new Constant(BaseDataMeta.DataType.DATATYPE_NULL, null);

        if (value instanceof Boolean) {
            return new Constant(BaseDataMeta.DataType.DATATYPE_BOOLEAN, value);
        }
        else if (value instanceof Date) {
            return new Constant(BaseDataMeta.DataType.DATATYPE_DATE, value);
        }
        else if (value instanceof Double) {
            return new Constant(BaseDataMeta.DataType.DATATYPE_DOUBLE, value);
        }
        else if (value instanceof Float) {
            return new Constant(BaseDataMeta.DataType.DATATYPE_FLOAT, value);
        }
        else if (value instanceof Integer) {
            return new Constant(BaseDataMeta.DataType.DATATYPE_INT, value);
        }
        else if (value instanceof Long) {
            return new Constant(BaseDataMeta.DataType.DATATYPE_LONG, value);
        }
        else if (value instanceof String) {
            return new Constant(BaseDataMeta.DataType.DATATYPE_STRING, value);
        }
        else if (value instanceof List) {
            return new Constant(BaseDataMeta.DataType.DATATYPE_LIST, value);
        }
        else if (value instanceof Constant) {
            return (Constant)value;
        }
        else {
            return new Constant(BaseDataMeta.DataType.DATATYPE_OBJECT, value);
        }
    }

    /**
     * Booleans pass through. Strings match "true" or "false" in any case. Other strings and all
     * numeric types are true only when strictly above zero, so "2.5" gives true and "0" or "-3"
     * gives false. Parse failures such as "abc" are caught here, so that input, an empty string, a
     * null constant and every other type all give false.
     */
    public static boolean generateBoolean(Constant constant) {
        if (constant != null) {
            try {
                BaseDataMeta.DataType dataType = constant.getDataType();
                if (dataType==BaseDataMeta.DataType.DATATYPE_BOOLEAN) {
                    return constant.getBooleanValue();
                }
                else if (dataType==BaseDataMeta.DataType.DATATYPE_STRING) {
                    String value = constant.getStringValue();
                    if (!TextUtils.isEmpty(value)) {
                        value = value.toLowerCase();
                        if ("true".equals(value)) {
                            return true;
                        }
                        else if ("false".equals(value)) {
                            return false;
                        }
                        else {
                            // Reached only for non-empty strings that are neither "true" nor
                            // "false". A non-numeric string throws here and ends in the final
                            // false.
                            Double doubleValue = Double.parseDouble(value);
                            return Double.compare(doubleValue, new Double(0)) > 0;
                        }
                    }
                }
                else if (BaseDataMeta.DataType.DATATYPE_DOUBLE==dataType || BaseDataMeta.DataType.DATATYPE_FLOAT==dataType || BaseDataMeta.DataType.DATATYPE_LONG==dataType || BaseDataMeta.DataType.DATATYPE_INT==dataType) {
                    return Double.compare(constant.getDoubleValue(), new Double(0)) > 0;
                }
            } catch (Exception e) {
            }
        }

        return false;
    }

    /**
     * Uses the same rules as generateBoolean but returns null instead of false whenever the value
     * cannot be read as a boolean. That covers a null constant, a null data value, an empty or
     * non-numeric string and non-numeric types. Callers can therefore tell a real false from a
     * missing or unreadable value.
     */
    public static Boolean castBoolean(Constant constant) {
        try {
            if (constant != null && constant.getDataValue() != null) {
                BaseDataMeta.DataType dataType = constant.getDataType();
                if (dataType==BaseDataMeta.DataType.DATATYPE_BOOLEAN) {
                    return constant.getBooleanValue();
                }
                else if (dataType==BaseDataMeta.DataType.DATATYPE_STRING) {
                    String value = constant.getStringValue();
                    if (!TextUtils.isEmpty(value)) {
                        value = value.toLowerCase();
                        if ("true".equals(value)) {
                            return true;
                        }
                        else if ("false".equals(value)) {
                            return false;
                        }
                        else {
                            Double doubleValue = Double.parseDouble(value);
                            if (Double.compare(doubleValue, new Double(0)) > 0) {
                                return true;
                            }
                            else {
                                return false;
                            }
                        }
                    }
                }
                else if (BaseDataMeta.DataType.DATATYPE_DOUBLE == dataType || BaseDataMeta.DataType.DATATYPE_FLOAT == dataType || BaseDataMeta.DataType.DATATYPE_LONG == dataType || BaseDataMeta.DataType.DATATYPE_INT == dataType) {
                    if (Double.compare(constant.getDoubleValue(), new Double(0)) > 0) {
                        return true;
                    }
                    else {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    //generate a constant that might be returned from list
    @NonNull
    public static Constant getNewConstant(Constant body, AbsExpressionNode expressionNode, StreamData message, IterativeCondition.Context context, boolean keepNull) throws IllegalExpressionException {
        // body must not be null. A List or JSONArray value is evaluated element by element; any
        // other value is evaluated once as a whole. Each result of getReturnValue is cast to
        // Constant, and results of type DATATYPE_NULL are dropped unless keepNull is set. Example:
        // list [a, b, c] where b evaluates to null and keepNull is false gives a DATATYPE_LIST
        // Constant holding two Constants. An empty list yields an empty list Constant, never null.
        Object dataValue = body.getDataValue();
        List<Constant> list = new ArrayList<>();
        if (dataValue instanceof List) {
            List thisList = (List)dataValue;
            if (thisList.size() > 0) {
                // Only the first element decides whether elements are passed as Constants or are
                // wrapped first by generateConstant, and every later element is treated the same
                // way.
                if (thisList.get(0) instanceof Constant) {
                    for (int i=0; i<thisList.size(); i++) {
                        Constant tmp = (Constant)expressionNode.getReturnValue(message, context, (Constant) thisList.get(i));
                        if (keepNull || !tmp.getDataType().equals(BaseDataMeta.DataType.DATATYPE_NULL)) {
                            list.add(tmp);
                        }
                    }
                }
                else {
                    for (int i=0; i<thisList.size(); i++) {
                        Constant c = generateConstant(thisList.get(i));
                        Constant tmp = (Constant)expressionNode.getReturnValue(message, context, c);
                        if (keepNull || !tmp.getDataType().equals(BaseDataMeta.DataType.DATATYPE_NULL)) {
                            list.add(tmp);
                        }
                    }
                }
            }
        }
        else if (dataValue instanceof JSONArray) {
            JSONArray thisArray = (JSONArray)dataValue;
            for (int i=0; i<thisArray.length(); i++) {
                // opt returns null for a JSON null entry, which generateConstant turns into a
                // DATATYPE_NULL Constant before evaluation.
                Constant c = generateConstant(thisArray.opt(i));
                Constant tmp = (Constant)expressionNode.getReturnValue(message, context, c);
                if (keepNull || !tmp.getDataType().equals(BaseDataMeta.DataType.DATATYPE_NULL)) {
                    list.add(tmp);
                }
            }
        }
        else {
            // A single non-list value still comes back wrapped in a one-element list, or an empty
            // one if dropped, so callers always get a list.
            Constant tmp = (Constant)expressionNode.getReturnValue(message, context, body);
            if (keepNull || !tmp.getDataType().equals(BaseDataMeta.DataType.DATATYPE_NULL)) {
                list.add(tmp);
            }
        }
        return generateConstant(list);
    }

    //generate a constant whose return value is a list
    @NonNull
    public static Constant getNewListConstant(Constant body, AbsExpressionNode expressionNode, StreamData message, IterativeCondition.Context context, boolean keepNull) throws IllegalExpressionException {
        // Walks body exactly as getNewConstant does, but stores each result's unwrapped data
        // value, so the returned list Constant holds plain Java objects rather than Constants.
        // With keepNull set, null results add null entries.
        Object dataValue = body.getDataValue();
        List<Object> list = new ArrayList<>();
        if (dataValue instanceof List) {
            List thisList = (List)dataValue;
            if (thisList.size() > 0) {
                if (thisList.get(0) instanceof Constant) {
                    for (int i=0; i<thisList.size(); i++) {
                        Constant tmp = (Constant)expressionNode.getReturnValue(message, context, (Constant) thisList.get(i));
                        if (keepNull || !tmp.getDataType().equals(BaseDataMeta.DataType.DATATYPE_NULL)) {
                            list.add(tmp.getDataValue());
                        }
                    }
                }
                else {
                    for (int i=0; i<thisList.size(); i++) {
                        Constant c = generateConstant(thisList.get(i));
                        Constant tmp = (Constant)expressionNode.getReturnValue(message, context, c);
                        if (keepNull || !tmp.getDataType().equals(BaseDataMeta.DataType.DATATYPE_NULL)) {
                            list.add(tmp.getDataValue());
                        }
                    }
                }
            }
        }
        else if (dataValue instanceof JSONArray) {
            JSONArray thisArray = (JSONArray)dataValue;
            for (int i=0; i<thisArray.length(); i++) {
                Constant c = generateConstant(thisArray.opt(i));
                Constant tmp = (Constant)expressionNode.getReturnValue(message, context, c);
                if (keepNull || !tmp.getDataType().equals(BaseDataMeta.DataType.DATATYPE_NULL)) {
                    list.add(tmp.getDataValue());
                }
            }
        }
        else {
            Constant tmp = (Constant)expressionNode.getReturnValue(message, context, body);
            if (keepNull || !tmp.getDataType().equals(BaseDataMeta.DataType.DATATYPE_NULL)) {
                list.add(tmp.getDataValue());
            }
        }
        return generateConstant(list);
    }

    /**
     * Recursive, so nested lists become nested JSONArrays. A null list gives null rather than an
     * empty array.
     */
    public static JSONArray listToJSONArray(List list) {
        if (list == null) return null;
        JSONArray result = new JSONArray();
        for (Object object : list) {
            if (object == null) {
                // A null slot is still appended, so each index in the output matches the same
                // index in the input list.
                result.put((JSONObject)null);
                continue;
            }
            if (object instanceof StreamData) {
                result.put(((StreamData)object).toJson());
                continue;
            }
            if (object instanceof List) {
                List thisList = (List)object;
                result.put(listToJSONArray(thisList));
                continue;
            }
            // A Constant is unwrapped one level only: a list value recurses and StreamData is
            // converted, while any other value, a Map included, is stored unconverted.
            if (object instanceof Constant) {
                Constant c = (Constant)object;
                Object dataValue = c.getDataValue();
                if (dataValue instanceof List) {
                    List thisList = (List)dataValue;
                    result.put(listToJSONArray(thisList));
                    continue;
                }
                if (dataValue instanceof StreamData) {
                    result.put(((StreamData)dataValue).toJson());
                    continue;
                }
                result.put(c.getDataValue());
                continue;
            }
            if (object instanceof Map) {
                // Top-level maps go through JsonUtil, unlike maps wrapped in a Constant above.
                result.put(JsonUtil.mapToJSONObject((Map)object));
                continue;
            }
            result.put(object);
        }
        return result;
    }

    /**
     * Converts only at the top level. A Constant is returned unchanged, not unwrapped; use
     * objectToJSONV2 for that.
     */
    public static Object objectToJSON(Object object) {
        if (object == null) return null;
        if (object instanceof List) {
            return listToJSONArray((List) object);
        } else if (object instanceof StreamData) {
            StreamData streamData = (StreamData) object;
            return streamData.toJson();
        }
        else if (object instanceof Map) {
            return JsonUtil.mapToJSONObject((Map) object);
        }
        return object;
    }

    /**
     * Unwraps Constants recursively, so a Constant holding a Constant that holds a map ends as a
     * JSONObject. Lists still go to listToJSONArray, so Constants inside a list are unwrapped by
     * that method's one-level rule.
     */
    public static Object objectToJSONV2(Object object) {
        if (object == null) return null;
        if (object instanceof List) {
            List thisList = (List)object;
            return listToJSONArray(thisList);
        } else if (object instanceof StreamData) {
            StreamData streamData = (StreamData)object;
            return streamData.toJson();
        }
        else if (object instanceof Constant) {
            Constant constant = (Constant)object;
            return objectToJSONV2(constant.getDataValue());
        }
        else if (object instanceof Map) {
            return JsonUtil.mapToJSONObject((Map) object);
        }
        return object;
    }

    /**
     * Each element goes through objectToJSONV2, so a Constant element holding a Map becomes a
     * JSONObject here, whereas listToJSONArray would store the map as is. Null elements stay as
     * null slots, and a null list gives null.
     */
    public static JSONArray listToJSONArrayV2(List list) {
        if (list == null) return null;
        JSONArray result = new JSONArray();
        for (Object object : list) {
            result.put(objectToJSONV2(object));
        }
        return result;
    }
}
