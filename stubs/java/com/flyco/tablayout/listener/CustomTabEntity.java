// Stand-in for FlycoTabLayout's CustomTabEntity, the tab data of CommonTabLayout (the served build 3.0.0 needs AndroidX).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
