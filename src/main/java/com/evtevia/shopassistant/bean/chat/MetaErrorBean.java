/*
 * Carries an error's code, reason and message as three public strings.
 */
package com.evtevia.shopassistant.bean.chat;

/**
 * Class: MetaErrorBean
 */

public class MetaErrorBean {
    public String code;
    public String reason;
    public String message;
}
