/*
 * Shows an HTML text in a rich editor, either editable or read-only, and when editable hands the
 * edited HTML back to the caller through EventBus. start packs the title, content and edit flag
 * into intent extras, and initView reads them back. initView then sets up the save button and the
 * editor menus, and loads the content after resolveImageSources has rewritten its image addresses.
 * save strips the file-url prefix from image sources, posts an EditEvent and closes the screen.
 * Images picked from the gallery are uploaded one by one, and each returned URL is inserted into
 * the editor.
 */
package com.evtevia.shopassistant.module.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.easy.module.net.listener.OnUploadListener;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.RxUtils;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.bean.UploadFileBean;
import com.evtevia.shopassistant.event.EditEvent;
import com.evtevia.shopassistant.utils.MediaUtils;
import com.evtevia.shopassistant.utils.MyStringUtils;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.utils.SpManager;
import com.evtevia.shopassistant.weight.richeditor.RichEditor;
import com.evtevia.shopassistant.weight.richeditor.bean.MaterialsMenuBean;
import com.evtevia.shopassistant.weight.richeditor.interfaces.OnEditorFocusListener;
import com.evtevia.shopassistant.weight.richeditor.interfaces.OnMaterialsItemClickListener;
import com.evtevia.shopassistant.weight.richeditor.interfaces.OnTextChangeListener;
import com.evtevia.shopassistant.weight.richeditor.widget.EditorOpMenuView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class RichEditActivity extends BaseActivity {
    /**
     * Shown as the toolbar title and sent back unchanged inside the EditEvent.
     */
    private String title;
    private String content;
    /**
     * Overwritten in initView from the extra, which also falls back to true when the extra is
     * absent.
     */
    private boolean canEdit = true;

    @BindView(R.id.editor)
    RichEditor editor;
    @BindView(R.id.editor_op_menu_view)
    EditorOpMenuView editorMenu;

    /**
     * 打开方式
     *
     * @param activity 上下文
     * @param title    标题
     * @param content  内容
     * @param canEdit  是否可编辑
     */
    public static void start(Context activity, String title, String content, boolean canEdit) {
        // The extra keys must match the ones read in initView, or the values arrive as null or
        // default.
        Intent intent = new Intent(activity, RichEditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("canEdit", canEdit);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_richedit;
    }

    @Override
    protected String getTitleText() {
        // Left empty because initView sets the real title from the intent extra.
        return "";
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        canEdit = intent.getBooleanExtra("canEdit", true);

        titleView.setText(title);

        if (canEdit) {
            rightView.setVisibility(View.VISIBLE);
            rightView.setText("保存");
            // The save action is only wired in edit mode, so a read-only screen can never post an
            // EditEvent.
            rightView.setOnClickListener(this::save);
            editor.setPlaceholder("开始输入...");
            editor.setEditorFontSize(16);
            editor.setPadding(10, 10, 10, 10);
            editor.setBackgroundColor(getResources().getColor(R.color.white));
            editor.setOnEditorFocusListener(new OnEditorFocusListener() {
                @Override
                public void onEditorFocus(boolean focus) {
                    // Every focus change first collapses the materials submenu, and the operation
                    // menu stays visible only while the editor has focus.
                    editorMenu.showMaterialsMenu(false);
                    editorMenu.setVisibility(focus ? View.VISIBLE : View.GONE);
                }
            });
            editor.setOnTextChangeListener(new OnTextChangeListener() {
                @Override
                public void onTextChanged(String html) {
                    // 编辑文本内容变化
                }
            });

            editorMenu.setRichEditor(editor);
            editorMenu.setOnMaterialsItemClickListener(new OnMaterialsItemClickListener() {
                @Override
                public void onMaterialsItemClick(MaterialsMenuBean bean) {
                    // Each materials type inserts fixed literal content; any other type does
                    // nothing.
                    switch (bean.getType()) {
                        case MATERIALS_TXT:
                            editor.insertText("新增文本内容");
                            break;
                        case MATERIALS_VIDEO:
                            editor.insertVideo("视频封面地址", 123, "视频名字", 32);
                            break;
                        case MATERIALS_IMAGE:
                            editor.insertImage("", "");
                            break;
                        default:
                            break;
                    }
                }
            });
            editorMenu.setOnActionImageClick(new EditorOpMenuView.OnActionImageClick() {
                @Override
                public void onActionImageClick() {
                    // Opens the gallery for images only with exactly one pick (min and max 1) and
                    // compression on; request code 188 must match the check in onActivityResult.
                    PictureSelector.create(activity)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_ylink_style)
                            .maxSelectNum(1)
                            .minSelectNum(1)
                            .imageSpanCount(4)
                            .selectionMode(2)
                            .previewImage(true)
                            .isCamera(true)
                            .isZoomAnim(true)
                            .enableCrop(false)
                            .compress(true)
                            .cropCompressQuality(80)
                            .glideOverride(160, 160)
                            .freeStyleCropEnabled(true)
                            .openClickSound(false)
                            .previewEggs(false)
                            .minimumCompressSize(100)
                            .forResult(188);
                }
            });

        } else {
            // Read-only mode hides the menu and disables both editing and input, but the content
            // is still loaded below.
            editorMenu.setVisibility(View.GONE);
            editor.setEdit(false);
            editor.setInputEnabled(false);
        }

        // Runs in both modes; a null or empty content becomes an empty editor.
        String transformContent = resolveImageSources(content);
        editor.setHtml(transformContent);
    }

    private void save(View view) {
        editor.getHtml();
        // Image sources are stored without the file-url prefix, so the posted HTML holds relative
        // addresses.
        String html = reverseImageSources(editor.getHtml());
        //保存编辑内容
        EventBus.getDefault().post(new EditEvent(title, html));
        // Closes only after posting, so subscribers get the event before this screen is gone.
        finish();
    }

    /**
     * 将图片地址 img=ssss 替换为 img=MediaUtils.resolveUrl(ssss)
     */
    private String resolveImageSources(String shtml) {
        if (MyStringUtils.isEmpty((CharSequence) shtml)) {
            return "";
        }
        // 逐个替换每个 img 的 src 属性，同一地址出现多次时不会重复加前缀
        Matcher m = Pattern.compile("(<img[^>]*?src\\s*=\\s*\"?)([^\"\\s>]*)", Pattern.CASE_INSENSITIVE).matcher(shtml);
        // appendReplacement and appendTail copy the text between matches into this buffer, so
        // everything outside the src values passes through unchanged.
        StringBuffer resolved = new StringBuffer();
        while (m.find()) {
            // For <img src="a.png">, group 1 is <img src=" and group 2 is a.png, which becomes
            // MediaUtils.resolveUrl("a.png"); quoteReplacement keeps any $ or \ in the URL from
            // being read as a group reference.
            m.appendReplacement(resolved, Matcher.quoteReplacement(m.group(1) + MediaUtils.resolveUrl(m.group(2))));
        }
        m.appendTail(resolved);
        return resolved.toString();
    }

    /**
     * 去除图片地址前缀 img=SpManager.getFileUrlPrefix() + ssss 替换为 img=ssss
     */
    private String reverseImageSources(String shtml) {
        if (MyStringUtils.isEmpty((CharSequence) shtml)) {
            return "";
        }
        // Finds each img tag first, then pulls the src value out of that tag with a second
        // pattern.
        String imgRegex = "<img.*src\\s*=\\s*(.*?)[^>]*?>";
        Pattern imgPattern = Pattern.compile(imgRegex, Pattern.CASE_INSENSITIVE);
        Matcher m = imgPattern.matcher(shtml);
        while (m.find()) {
            String img = m.group();
            // The value ends at the first closing quote, > or whitespace, so both quoted and
            // unquoted src values are captured.
            Matcher n = Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)").matcher(img);
            while (n.find()) {
                // The prefix followed by a slash is removed before the bare prefix, so for prefix
                // P, "P/a.png" becomes "a.png" rather than "/a.png".
                String src = n.group(1)
                        .replace(SpManager.getFileUrlPrefix()+"/","")
                        .replace(SpManager.getFileUrlPrefix()+"//","")
                        .replace(SpManager.getFileUrlPrefix(),"");
                // Replaces every occurrence of the original value across the whole HTML, not just
                // inside this tag; Pattern.quote and quoteReplacement make both sides literal.
                shtml = shtml.replaceAll(Pattern.quote(n.group(1)), Matcher.quoteReplacement(src));
            }
        }
        return shtml;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled picks and other result codes are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                PromptManager.showLoading(activity);
                // A one-element array acts as a counter that the anonymous callbacks can change,
                // since they can only capture effectively final locals.
                int[] uploadCompleteCount = {0};
                // 图片选择结果回调
                List<LocalMedia> resultList = PictureSelector.obtainMultipleResult(intent);
                if (resultList != null && resultList.size() > 0) {
                    for (LocalMedia localMedia : resultList) {
                        // The compressed file is uploaded because the picker was opened with
                        // compression on.
                        String path = localMedia.getCompressPath();
                        Map<String, String> params = new HashMap<>();
                        params.put("type", "image");
                        RxUtils.uploadFile("https://upload.example/utility/attachment/mobile/upload", params,
                                new File(path), new OnUploadListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onProgress(float progress, long total) {
                                //文件上传进度
                            }

                            @Override
                            public void onSuccess(String result) {
                                uploadCompleteCount[0]++;
                                // An image is inserted only when the response reports error 0 and
                                // carries data.
                                UploadFileBean uploadFileBean = new Gson().fromJson(result, UploadFileBean.class);
                                if (uploadFileBean.error == 0 && uploadFileBean.getData() != null) {
                                    String mPath = uploadFileBean.getData().getUrl();
                                    editor.insertImage(mPath, "");
                                }
                                // Success and failure both increase the counter, so the loading
                                // dialog closes after the last upload whatever its outcome; with
                                // one image picked, the first callback brings the count to 1,
                                // which equals the list size.
                                if (uploadCompleteCount[0] >= resultList.size()) {
                                    PromptManager.dismissLoading();
                                }
                            }

                            @Override
                            public void onError() {
                                uploadCompleteCount[0]++;
                                // A failure shows an error but inserts nothing; the remaining
                                // uploads go on.
                                PromptManager.showError("图片上传失败");
                                if (uploadCompleteCount[0] >= resultList.size()) {
                                    PromptManager.dismissLoading();
                                }
                            }
                        });
                    }
                }
            }
        }
    }
}
