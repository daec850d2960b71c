// Stand-in for the app's fork of aurora-imui (not served): the buttons of the input's extension panel.
package cn.jiguang.imui.chatinput.listener;

public interface OnExtensionListener {

    void selectPic();

    void showCoupon();

    void showQrCode();

    void quickReply();

    void transfer();

    void stop();
}
