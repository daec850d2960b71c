// Stand-in for the app's fork of aurora-imui (not served): the hold-to-talk button's callbacks.
package cn.jiguang.imui.chatinput.listener;

import java.io.File;

public interface RecordVoiceListener {

    void onStartRecord();

    void onFinishRecord(File voiceFile, int duration);

    void onCancelRecord();

    void onPreviewCancel();

    void onPreviewSend();

    void onComplete();

    void onTimeLimit();

    void onTouchDown();

    void onVoiceLevel(int level);
}
