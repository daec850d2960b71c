/*
 * Builds a toolbar from view_editor_op_menu whose buttons either run a formatting command in the
 * attached RichEditor or call back to the host. Bold, italic and underline go through exec, which
 * does nothing until setRichEditor is called. The image button and the three materials items only
 * notify listeners, so the host does the actual insert. The materials button toggles a panel that
 * the constructor fills with text, image and video items, and choosing an item closes the panel
 * before reporting it.
 */
package com.evtevia.shopassistant.weight.richeditor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.weight.richeditor.RichEditor;
import com.evtevia.shopassistant.weight.richeditor.bean.MaterialsMenuBean;
import com.evtevia.shopassistant.weight.richeditor.interfaces.OnMaterialsItemClickListener;

/**
 * 编辑器操作菜单：加粗、斜体、下划线、插入图片，以及可展开的素材菜单（文本、图片、视频）
 */
public class EditorOpMenuView extends LinearLayout {

    private RichEditor richEditor;
    private OnActionImageClick onActionImageClick;
    private OnMaterialsItemClickListener onMaterialsItemClickListener;
    /**
     * The panel filled by the constructor. Its visibility is the only open or closed state, and
     * the toggle reads it.
     */
    private final ViewGroup materialsMenu;

    public interface OnActionImageClick {
        void onActionImageClick();
    }

    public EditorOpMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_editor_op_menu, this, true);
        materialsMenu = findViewById(R.id.editor_materials_menu);
        findViewById(R.id.editor_action_bold).setOnClickListener(v -> exec("bold"));
        findViewById(R.id.editor_action_italic).setOnClickListener(v -> exec("italic"));
        findViewById(R.id.editor_action_underline).setOnClickListener(v -> exec("underline"));
        findViewById(R.id.editor_action_image).setOnClickListener(v -> {
            if (onActionImageClick != null) {
                onActionImageClick.onActionImageClick();
            }
        });
        // Shows the panel whenever it is not VISIBLE, including INVISIBLE, and hides it otherwise.
        findViewById(R.id.editor_action_materials).setOnClickListener(v -> showMaterialsMenu(materialsMenu.getVisibility() != VISIBLE));
        addMaterialsItem(new MaterialsMenuBean(MaterialsMenuBean.MaterialsType.MATERIALS_TXT, "文本"));
        addMaterialsItem(new MaterialsMenuBean(MaterialsMenuBean.MaterialsType.MATERIALS_IMAGE, "图片"));
        addMaterialsItem(new MaterialsMenuBean(MaterialsMenuBean.MaterialsType.MATERIALS_VIDEO, "视频"));
    }

    private void addMaterialsItem(MaterialsMenuBean bean) {
        // Inflates with the panel as parent but attachToRoot false, so the panel's layout params
        // apply, and the item is added explicitly below.
        TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_editor_materials, materialsMenu, false);
        item.setText(bean.getName());
        item.setOnClickListener(v -> {
            // Closes the panel first, so the listener already sees it hidden.
            showMaterialsMenu(false);
            if (onMaterialsItemClickListener != null) {
                onMaterialsItemClickListener.onMaterialsItemClick(bean);
            }
        });
        materialsMenu.addView(item);
    }

    private void exec(String command) {
        // Commands clicked before an editor is attached are dropped.
        if (richEditor != null) {
            richEditor.execCommand(command);
        }
    }

    public void setRichEditor(RichEditor richEditor) {
        this.richEditor = richEditor;
    }

    public void setOnActionImageClick(OnActionImageClick onActionImageClick) {
        this.onActionImageClick = onActionImageClick;
    }

    public void setOnMaterialsItemClickListener(OnMaterialsItemClickListener listener) {
        this.onMaterialsItemClickListener = listener;
    }

    public void showMaterialsMenu(boolean show) {
        // Uses GONE rather than INVISIBLE, so the closed panel takes no space in the vertical
        // layout.
        materialsMenu.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
