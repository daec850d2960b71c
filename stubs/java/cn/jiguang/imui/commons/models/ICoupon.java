// Stand-in for the app's fork of aurora-imui (not served): the ICoupon chat item model.
package cn.jiguang.imui.commons.models;

public interface ICoupon {

    String getId();

    String getAmount();

    String getTitle();

    String getExpireDays();

    String getEnough();
}
