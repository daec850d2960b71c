// Stand-in for the app's fork of aurora-imui (not served): the chat input bar. A text field with send and
// "+" buttons; "+" opens the fork's extension panel (picture, coupon, QR code, quick reply, transfer, stop);
// the bottom menu (voice, album, camera, emoji) and a hold-to-talk button that records with MediaRecorder.
package cn.jiguang.imui.chatinput;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.imui.chatinput.listener.OnExtensionListener;
import cn.jiguang.imui.chatinput.listener.OnMenuClickListener;
import cn.jiguang.imui.chatinput.listener.RecordVoiceListener;

import java.io.File;

public class ChatInputView extends LinearLayout {

    private final EditText input;
    private final Button voiceHold;
    private LinearLayout extensionPanel;
    private final LinearLayout bottomMenu;
    private final TextView albumButton;
    private OnMenuClickListener menuListener;
    private OnExtensionListener extensionListener;
    private RecordVoiceListener recordListener;
    private String voiceDir;
    private String voiceName;
    private MediaRecorder recorder;
    private File voiceFile;
    private long recordStart;
    private boolean cancelling;

    public ChatInputView(Context context) {
        this(context, null);
    }

    public ChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        voiceHold = new Button(context);
        voiceHold.setText("按住 说话");
        voiceHold.setVisibility(GONE);
        voiceHold.setOnTouchListener(this::onVoiceTouch);
        row.addView(voiceHold, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        input = new EditText(context);
        row.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(button(context, "+", v -> {
            if (menuListener == null || menuListener.switchToExtension()) {
                extensionPanel.setVisibility(extensionPanel.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        }));
        row.addView(button(context, "发送", v -> {
            if (menuListener != null && menuListener.onSendTextMessage(input.getText())) {
                input.setText("");
            }
        }));
        addView(row);

        extensionPanel = new LinearLayout(context);
        extensionPanel.setVisibility(GONE);
        extensionPanel.addView(button(context, "图片", v -> extension().selectPic()));
        extensionPanel.addView(button(context, "优惠券", v -> extension().showCoupon()));
        extensionPanel.addView(button(context, "二维码", v -> extension().showQrCode()));
        extensionPanel.addView(button(context, "快捷回复", v -> extension().quickReply()));
        extensionPanel.addView(button(context, "转接", v -> extension().transfer()));
        extensionPanel.addView(button(context, "结束", v -> extension().stop()));
        addView(extensionPanel);

        bottomMenu = new LinearLayout(context);
        bottomMenu.addView(button(context, "语音", v -> {
            if (menuListener != null && menuListener.switchToMicrophoneMode()) {
                boolean voice = voiceHold.getVisibility() != VISIBLE;
                voiceHold.setVisibility(voice ? VISIBLE : GONE);
                input.setVisibility(voice ? GONE : VISIBLE);
            }
        }));
        albumButton = button(context, "相册", v -> {
            if (menuListener != null && menuListener.switchToGalleryMode()) {
                menuListener.selectImg();
            }
        });
        bottomMenu.addView(albumButton);
        bottomMenu.addView(button(context, "拍照", v -> {
            if (menuListener != null) {
                menuListener.switchToCameraMode();
            }
        }));
        bottomMenu.addView(button(context, "表情", v -> {
            if (menuListener != null) {
                menuListener.switchToEmojiMode();
            }
        }));
        addView(bottomMenu);
    }

    private static TextView button(Context context, String text, OnClickListener listener) {
        TextView view = new TextView(context);
        view.setText(text);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(listener);
        return view;
    }

    private OnExtensionListener extension() {
        dismissMenuLayout();
        return extensionListener;
    }

    public EditText getInputView() {
        return input;
    }

    public View getSelectAlbumBtn() {
        return albumButton;
    }

    public void setMenuClickListener(OnMenuClickListener listener) {
        menuListener = listener;
    }

    public void setOnExtensionClickListener(OnExtensionListener listener) {
        extensionListener = listener;
    }

    public void setRecordVoiceListener(RecordVoiceListener listener) {
        recordListener = listener;
    }

    /** Where the next recording goes: folder and file name (without extension). */
    public void setRecordVoiceFile(String path, String fileName) {
        voiceDir = path;
        voiceName = fileName;
    }

    public void setShowBottomMenu(boolean show) {
        bottomMenu.setVisibility(show ? VISIBLE : GONE);
    }

    public void hideVoiceHold() {
        voiceHold.setVisibility(GONE);
        input.setVisibility(VISIBLE);
    }

    /** The extension panel's visibility (View.VISIBLE is 0). */
    public int getMenuState() {
        return extensionPanel.getVisibility();
    }

    public void dismissMenuLayout() {
        extensionPanel.setVisibility(GONE);
    }

    private boolean onVoiceTouch(View v, MotionEvent event) {
        if (recordListener == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recordListener.onTouchDown();
                recordListener.onStartRecord();
                startRecording();
                return true;
            case MotionEvent.ACTION_MOVE:
                boolean outside = event.getY() < 0;
                if (outside != cancelling) {
                    cancelling = outside;
                    if (outside) {
                        recordListener.onPreviewCancel();
                    } else {
                        recordListener.onPreviewSend();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finishRecording(cancelling || event.getAction() == MotionEvent.ACTION_CANCEL);
                cancelling = false;
                recordListener.onComplete();
                return true;
            default:
                return false;
        }
    }

    private void startRecording() {
        voiceFile = new File(voiceDir, voiceName + ".m4a");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(voiceFile.getPath());
            recorder.prepare();
            recorder.start();
            recordStart = System.currentTimeMillis();
        } catch (Exception e) {
            recorder.release();
            recorder = null;
        }
    }

    private void finishRecording(boolean cancel) {
        if (recorder == null) {
            return;
        }
        int seconds = (int) ((System.currentTimeMillis() - recordStart) / 1000);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            cancel = true;
        }
        recorder.release();
        recorder = null;
        if (cancel) {
            voiceFile.delete();
            recordListener.onCancelRecord();
        } else if (seconds < 1) {
            voiceFile.delete();
            recordListener.onTimeLimit();
        } else {
            recordListener.onFinishRecord(voiceFile, seconds);
        }
    }
}
