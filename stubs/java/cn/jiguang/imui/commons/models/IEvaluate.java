// Stand-in for the app's fork of aurora-imui (not served): the IEvaluate chat item model.
package cn.jiguang.imui.commons.models;

public interface IEvaluate {

    int getRatingBarNum();
}
