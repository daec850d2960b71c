/*
 * Declares no fields or methods, so instances differ only by their type.
 */
package com.evtevia.shopassistant.event.chat;

public class RefreshConversationListEvent {

}
