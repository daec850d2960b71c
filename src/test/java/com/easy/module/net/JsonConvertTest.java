package com.easy.module.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.evtevia.shopassistant.bean.account.LoginBean;
import com.google.gson.JsonSyntaxException;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;

public class JsonConvertTest {

    /**
     * Response.Builder requires a request, protocol, code and message. The URL is never contacted.
     */
    private static Response reply(String json) {
        return new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), json)).build();
    }

    @Test
    public void turnsAServerReplyIntoItsBean() throws Throwable {
        LoginBean bean = new JsonConvert<>(LoginBean.class)
                .convertResponse(reply("{\"error\":0,\"message\":\"ok\",\"uid\":7,\"account\":12345}"));
        assertEquals(0, bean.error);
        assertEquals(7, bean.uid);
        // The numeric account in the JSON is read into a String field, because Gson turns numbers
        // into strings.
        assertEquals("12345", bean.account);
    }

    @Test
    public void brokenJsonIsAParseError() throws Throwable {
        try {
            // Truncated JSON must throw rather than return a partly filled bean.
            new JsonConvert<>(LoginBean.class).convertResponse(reply("{\"error\":0,\"message\":"));
            fail("broken JSON must not parse");
        } catch (JsonSyntaxException expected) {
            // SimpleNetObserver reports this as a parse error
        }
    }
}
