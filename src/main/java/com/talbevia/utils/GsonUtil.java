/*
 * Wraps one shared Gson instance whose exclusion strategy drops each field annotated with
 * GsonExclude, when writing and when reading. The conversion methods return "" or null instead of
 * throwing and print the stack trace on failure. fromJsonList builds a List<T> type at runtime
 * with ListType, because a Class alone cannot describe a generic list. The JsonObject getters read
 * one field, with a fallback when the object is null, the key is absent or the value cannot be
 * converted.
 */
package com.talbevia.utils;

import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class GsonUtil {
    private static Gson gson = new GsonBuilder()
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return f.getAnnotation(GsonExclude.class) != null;
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    // Returning false keeps every class, so exclusion works per field only.
                    return false;
                }
            }).create();

    public static String toJson(Object object) {
        String json = "";
        // A null object gives "" rather than the JSON literal null. A serialization failure also
        // leaves "".
        if (object == null) {
            return json;
        }

        if (gson != null) {
            try {
                json = gson.toJson(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    public static <T> T fromJson(String content, Class<T> clz) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        if (clz == null) {
            return null;
        }

        if (gson == null) {
            return null;
        }

        try {
            return gson.fromJson(content, clz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> List<T> fromJsonList(String content, Class<T> clz) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        if (clz == null) {
            return null;
        }

        if (gson == null) {
            return null;
        }

        try {
            // Gson reads the element type from ListType, so each element is built as clz rather
            // than as a generic map.
            ListType<T> instance = new ListType<>(clz);
            return gson.fromJson(content, instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A minimal ParameterizedType that describes List<T> for one element class. The owner type is
     * null because List is a top-level type.
     */
    private static class ListType<T> implements ParameterizedType {
        Class<T> rawClass;

        public ListType(Class<T> clz) {
            this.rawClass = clz;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{rawClass};
        }

        @Override
        public Type getRawType() {
            return List.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }

    public static JsonObject parseJsonObject(String jsonContent) {
        if (TextUtils.isEmpty(jsonContent)) {
            return null;
        }

        try {
            JsonParser parser = new JsonParser();
            // getAsJsonObject throws when the top level is an array or a primitive, and the catch
            // turns that into null.
            return parser.parse(jsonContent).getAsJsonObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getString(JsonObject jsonObject, String key) {
        return getString(jsonObject, key, null);
    }

    public static String getString(JsonObject jsonObject, String key, String defaultValue) {
        if (jsonObject == null) {
            return defaultValue;
        }
        try {
            JsonElement element = jsonObject.get(key);
            if (element != null) {
                // getAsString works on primitives but throws for objects and JSON null, so those
                // fall back to defaultValue.
                return element.getAsString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static int getInt(JsonObject jsonObject, String key) {
        return getInt(jsonObject, key, 0);
    }

    public static int getInt(JsonObject jsonObject, String key, int defaultValue) {
        if (jsonObject == null) {
            return defaultValue;
        }

        try {
            JsonElement elem = jsonObject.get(key);
            if (elem != null) {
                // getAsInt also parses numeric strings, so "42" gives 42. A non-numeric value
                // throws and yields defaultValue.
                return elem.getAsInt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static boolean getBoolean(JsonObject jsonObject, String key) {
        if (jsonObject == null) {
            return false;
        }
        // With no default, a null object, a missing key and an unreadable value all give false.
        boolean result = false;
        try {
            JsonElement elem = jsonObject.get(key);
            if (elem != null) {
                // A non-boolean primitive is read through Boolean.parseBoolean of its text, so
                // only "true" in any case gives true. The number 1 gives false.
                result = elem.getAsBoolean();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean getBoolean(JsonObject jsonObject, String key, boolean defaultValue) {
        if (jsonObject == null) {
            return defaultValue;
        }
        boolean result = defaultValue;
        try {
            JsonElement elem = jsonObject.get(key);
            if (elem != null) {
                Boolean aBoolean = elem.getAsBoolean();
                if (aBoolean != null) {
                    result = aBoolean;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
