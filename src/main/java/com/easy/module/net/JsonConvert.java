/*
 * OkGo converter that turns an HTTP response body into a typed object. The target type comes from
 * a constructor argument or, failing that, from the type argument of an anonymous subclass.
 * convertResponse then dispatches to one of three readers by the kind of type. All parsing goes
 * through Convert's shared Gson, and responses whose raw type is BaseResponse are also checked for
 * a server error code.
 */
package com.easy.module.net;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConvert<T> implements Converter<T> {

    private Type type;
    private Class<T> clazz;

    public JsonConvert() {
    }

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }


    @Override
    public T convertResponse(Response response) throws Throwable {
        if (type == null) {
            if (clazz == null) {
                // With no constructor argument, the type is read from a subclass such as new
                // JsonConvert<List<Item>>() {}, which yields List<Item>. The result is cached in
                // type for later calls.
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else {
                // A Class passed to the constructor skips type resolution entirely.
                return readClass(response, clazz);
            }
        }
        if (type instanceof ParameterizedType) {
            return readParameterized(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return (T) readClass(response, (Class) type);
        } else {
            // Other Type kinds, such as generic arrays, are parsed directly by Gson.
            return readType(response, type);
        }
    }

    private T readClass(Response response, Class<T> cla) throws Exception {
        if (cla == null) {
            return null;
        }
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        JsonReader jsonReader = new JsonReader(body.charStream());
        T data = null;
        // String, JSONObject and JSONArray targets take the raw body text instead of going through
        // Gson.
        if (cla == String.class) {
            data = (T) body.string();
        } else if (cla == JSONObject.class) {
            data = (T) new JSONObject(body.string());
        } else if (cla == JSONArray.class) {
            data = (T) new JSONArray(body.string());
        } else {
            data = Convert.read(jsonReader, cla);
            response.close();
        }
        return data;
    }


    private T readType(Response response, Type type) throws Exception {
        if (type == null) {
            return null;
        }
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        JsonReader jsonReader = new JsonReader(body.charStream());
        T data = Convert.read(jsonReader, type);
        response.close();
        return data;
    }

    private T readParameterized(Response response, ParameterizedType type) throws Exception {
        if (type == null) {
            return null;
        }
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        JsonReader jsonReader = new JsonReader(body.charStream());
        // Only a raw type of BaseResponse gets the error check; other parameterized types are
        // returned as parsed.
        if (type.getRawType() != BaseResponse.class) {
            T data = Convert.read(jsonReader, type);
            response.close();
            return data;
        }
        //noinspection unchecked
        BaseResponse baseResponse = Convert.read(jsonReader, type);
        // A non-zero error code turns the reply into an IllegalStateException carrying the
        // server's message instead of a result.
        if (baseResponse.error != 0) {
            throw new IllegalStateException(baseResponse.message);
        } else {
            response.close();
            return (T) baseResponse;
        }
    }
}
