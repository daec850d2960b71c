/*
 * Returns a new HMS-based Pusher on every call.
 */
package com.evtevia.shopassistant.push.base;

import com.evtevia.shopassistant.push.HmsPusher;

public class PusherFactory {

    public static Pusher createPusher() {
        return new HmsPusher();
    }
}
