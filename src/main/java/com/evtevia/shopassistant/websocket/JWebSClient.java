/*
 * Wraps the Java-WebSocket client using the RFC 6455 draft. Every callback does nothing except
 * onClose, which clears the stored chat session id, so subclasses that override onClose must call
 * super to keep that. Two static helpers turn a protobuf ByteString or a raw byte array into text
 * in a given charset, and return null when decoding fails.
 */
package com.evtevia.shopassistant.websocket;

import com.blankj.utilcode.util.StringUtils;
import com.evtevia.shopassistant.utils.SpManager;
import com.google.protobuf.ByteString;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

public class JWebSClient extends WebSocketClient {

    public JWebSClient(URI serverUri) {
        super(serverUri, new Draft_6455());
    }


    @Override
    public void onOpen(ServerHandshake handshakedata) {

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onMessage(ByteBuffer message) {

    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        // The emptied chat session id later makes WebSocketUtil.send attach from_data again on the
        // next message.
        SpManager.clearChatSessionId();
    }

    @Override
    public void onError(Exception ex) {
    }

    public static String decode3(ByteString messageBytes, String charsetName) {
        // A null or empty charset name falls back to utf-8.
        String charset = StringUtils.isEmpty(charsetName) ? "utf-8" : charsetName;
        return decode2(messageBytes.toByteArray(), charset);
    }

    /**
     * Copies the bytes into a heap buffer and decodes them with a strict decoder. Malformed input,
     * an unknown charset name or a null name all throw, and the catch turns that into a null
     * return.
     */
    public static String decode2(byte[] bytes, String charsetName) {
        ByteBuffer buffer = ByteBuffer.allocate(bytes.length);
        buffer.put(bytes);
        // The flip resets the position to 0 and the limit to the length; without it the decoder
        // would see no remaining bytes and return an empty string.
        buffer.flip();

        String message;
        try {
            CharsetDecoder decoder = Charset.forName(charsetName).newDecoder();
            message = decoder.decode(buffer.asReadOnlyBuffer()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return message;
    }
}
