// Stand-in for the app's fork of aurora-imui (not served): the message model its list shows.
package cn.jiguang.imui.commons.models;

import java.util.HashMap;

public interface IMessage {

    /** The kinds of items the fork's list shows; a message's type is one of these ordinals. */
    enum MessageType {
        TIME, PROMPT, EVALUATE,
        SEND_TEXT, RECEIVE_TEXT, SEND_IMAGE, RECEIVE_IMAGE, SEND_VOICE, RECEIVE_VOICE,
        SEND_GOODS, RECEIVE_GOODS, SEND_ORDER, RECEIVE_ORDER, SEND_COUPON
    }

    enum MessageStatus {
        SEND_GOING, SEND_SUCCEED, SEND_FAILED
    }

    String getMsgId();

    IUser getFromUser();

    String getTimeString();

    int getType();

    MessageStatus getMessageStatus();

    String getText();

    String getMediaFilePath();

    long getDuration();

    /** Goods and order cards: title, thumb, price, and order_no, count, status_text for orders. */
    HashMap<String, String> getExtras();

    ICoupon getCoupon();

    IPrompt getPrompt();

    ITime getTime();

    IEvaluate getEvaluate();
}
