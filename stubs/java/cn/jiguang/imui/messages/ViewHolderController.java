// Stand-in for the app's fork of aurora-imui (not served): plays the list's voice messages.
package cn.jiguang.imui.messages;

import android.media.MediaPlayer;

public class ViewHolderController {

    private static ViewHolderController instance;
    private MediaPlayer player;
    private String playing;

    public static ViewHolderController getInstance() {
        if (instance == null) {
            instance = new ViewHolderController();
        }
        return instance;
    }

    /** Plays a voice message from its start with the list's player. */
    void play(MediaPlayer player, String path) {
        this.player = player;
        playing = path;
        try {
            player.reset();
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            playing = null;
        }
    }

    /** Plays the last voice message again from its start (after switching speaker and earpiece). */
    public void replayVoice() {
        if (player != null && playing != null) {
            play(player, playing);
        }
    }
}
