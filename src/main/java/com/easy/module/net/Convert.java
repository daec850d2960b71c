/*
 * Shared Gson setup for parsing network responses. One lazily created Gson instance serializes
 * nulls, skips HTML escaping, parses leniently and routes every String through StringSerializer.
 * read is the single entry point JsonConvert uses to turn a reader into an object of a given type.
 */
package com.easy.module.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

public class Convert {
    /**
     * 实例处理，保证gson一致性
     **/
    private static class GsonHolder {
        /**
         * Holder-class idiom: the Gson is built on the first call to gson(), and class
         * initialization makes that creation thread-safe.
         */
        private static Gson gson = new GsonBuilder()
                .serializeNulls()
                .disableHtmlEscaping()
                .setLenient()
                .registerTypeAdapter(String.class, new StringSerializer())
                .create();
    }

    /**
     * int 和 string 统一转换成 string
     */
    public static class StringSerializer implements JsonDeserializer<String>, JsonSerializer<String> {
        @Override
        public String deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            return readString(json, type, context);
        }

        @Override
        public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
            return writeString(src, typeOfSrc, context);
        }

        public String readString(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            // Any JSON primitive is read as its text, so a numeric id 42 lands in a String field
            // as "42".
            String value = json.getAsJsonPrimitive().getAsString();
            return value;
        }

        public JsonElement writeString(String src, Type type, JsonSerializationContext context) {
            // On output, null or the literal text "null" becomes an empty string.
            if (src == null || src.equals("null")) {
                return new JsonPrimitive("");
            }
            return new JsonPrimitive(src);
        }
    }

    private static Gson gson() {
        return GsonHolder.gson;
    }

    public static <T> T read(JsonReader reader, Type type) throws JsonIOException, JsonSyntaxException {
        return gson().fromJson(reader, type);

    }
}
