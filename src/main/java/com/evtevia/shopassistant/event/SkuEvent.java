/*
 * Carries one flag, hasOption, fixed when the event is constructed.
 */
package com.evtevia.shopassistant.event;

public class SkuEvent {

    public boolean hasOption;

    public SkuEvent(boolean hasOption) {
        this.hasOption = hasOption;
    }

}
