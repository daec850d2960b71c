// Stand-in for the app's fork of aurora-imui (not served): the IPrompt chat item model.
package cn.jiguang.imui.commons.models;

public interface IPrompt {

    String getPrompt();
}
