/*
 * Carries a member's balance and score as strings, both set together by the single constructor.
 */
package com.evtevia.shopassistant.event;

public class MemberBalanceScoreChangeEvent {
    public String balance;
    public String score;

    public MemberBalanceScoreChangeEvent(String balance, String score) {
        this.balance = balance;
        this.score = score;
    }
}
