/*
 * Reuses MyWXEntryActivity unchanged under this package's WXEntryActivity class name.
 */
package com.taldanix.shopassistant.wxapi;

import com.evtevia.shopassistant.wxapi.MyWXEntryActivity;

public class WXEntryActivity extends MyWXEntryActivity {
}
