// Stand-in for the app's fork of aurora-imui (not served): the sender of a message.
package cn.jiguang.imui.commons.models;

public interface IUser {

    String getId();

    String getDisplayName();

    String getAvatarFilePath();
}
