/*
 * Mutable chat message model handed to the chat UI through IMessage. Text and type are fixed at
 * construction, and the message id is generated once per instance. Everything else, from sender
 * and time to media, read state, delivery status and card data, is set afterwards through setters.
 * Goods and order cards are not kept as objects; they are flattened into the extras map of
 * strings.
 */
package com.evtevia.shopassistant.bean.chat;

import cn.jiguang.imui.commons.models.ICoupon;
import cn.jiguang.imui.commons.models.IEvaluate;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.commons.models.IPrompt;
import cn.jiguang.imui.commons.models.ITime;
import cn.jiguang.imui.commons.models.IUser;

import java.util.HashMap;
import java.util.UUID;

/**
 * 聊天列表中的一条消息；type 为 IMessage.MessageType 的序号
 */
public class MyMessage implements IMessage {

    public static class MediaSize {
        public int width;
        public int height;
    }

    /**
     * Decimal string of the absolute low 64 bits of a random UUID. Math.abs leaves Long.MIN_VALUE
     * negative, so that one value keeps its minus sign.
     */
    private final String msgId = String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits()));
    private final String text;
    private final int type;
    private IUser user;
    private String timeString;
    private String mediaFilePath;
    private final MediaSize mediaSize = new MediaSize();
    private long duration;
    private String from;
    private boolean read;
    /**
     * A new message starts as sending, and setMessageStatus is the only way it changes.
     */
    private MessageStatus messageStatus = MessageStatus.SEND_GOING;
    private final HashMap<String, String> extras = new HashMap<>();
    private ICoupon coupon;
    private IPrompt prompt;
    private ITime time;
    private IEvaluate evaluate;

    public MyMessage(String text, int type) {
        this.text = text;
        this.type = type;
    }

    /** 本地消息 id，也是发送时的 msg_id */
    public String getId() {
        return msgId;
    }

    @Override
    public String getMsgId() {
        return msgId;
    }

    @Override
    public IUser getFromUser() {
        return user;
    }

    public void setUserInfo(IUser user) {
        this.user = user;
    }

    @Override
    public String getTimeString() {
        return timeString;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public MessageStatus getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(MessageStatus messageStatus) {
        this.messageStatus = messageStatus;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getMediaFilePath() {
        return mediaFilePath;
    }

    public void setMediaFilePath(String mediaFilePath) {
        this.mediaFilePath = mediaFilePath;
    }

    /**
     * Returns the live MediaSize, so changes made to it show in this message; setMediaSize writes
     * into the same object.
     */
    public MediaSize getMediaSize() {
        return mediaSize;
    }

    public void setMediaSize(int width, int height) {
        mediaSize.width = width;
        mediaSize.height = height;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    @Override
    public HashMap<String, String> getExtras() {
        return extras;
    }

    /**
     * setGoods and setOrder share the id, title, thumb and price keys, so calling both leaves the
     * later call's values. A null goods throws NullPointerException.
     */
    public void setGoods(ItemDetailBean.DataBean goods) {
        extras.put("id", goods.id);
        extras.put("title", goods.title);
        extras.put("thumb", goods.thumb);
        extras.put("price", goods.price);
    }

    /**
     * Writes the four shared card keys plus order_no, create_time, count and status_text, eight
     * keys in all.
     */
    public void setOrder(OrderDetailEntity.OrderBean order) {
        extras.put("id", order.id);
        extras.put("title", order.title);
        extras.put("thumb", order.thumb);
        extras.put("price", order.price);
        extras.put("order_no", order.order_no);
        extras.put("create_time", order.create_time);
        extras.put("count", order.count);
        extras.put("status_text", order.status_text);
    }

    @Override
    public ICoupon getCoupon() {
        return coupon;
    }

    public void setCoupon(ICoupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public IPrompt getPrompt() {
        return prompt;
    }

    public void setPrompt(IPrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public ITime getTime() {
        return time;
    }

    public void setTime(ITime time) {
        this.time = time;
    }

    @Override
    public IEvaluate getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(IEvaluate evaluate) {
        this.evaluate = evaluate;
    }
}
