/*
 * Carries a member level's id and name; the no-argument constructor leaves both null.
 */
package com.evtevia.shopassistant.event.chat;

public class MemberLevelSelectEvent {

    public String id;
    public String name;

    public MemberLevelSelectEvent() {

    }

    public MemberLevelSelectEvent(String levelID, String levelName) {
        id = levelID;
        name = levelName;
    }
}
