// Stand-in for the app's fork of aurora-imui (not served): the ITime chat item model.
package cn.jiguang.imui.commons.models;

public interface ITime {

    String getTime();
}
