// Stand-in for the app's fork of aurora-imui (not served): a file picked in the input's gallery.
package cn.jiguang.imui.chatinput.model;

public class FileItem {

    private final String filePath;

    public FileItem(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
