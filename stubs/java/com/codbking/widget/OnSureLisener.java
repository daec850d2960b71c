// Stand-in for codbking PickTime's OnSureLisener (not served in support-library form).
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {

    void onSure(Date date);
}
