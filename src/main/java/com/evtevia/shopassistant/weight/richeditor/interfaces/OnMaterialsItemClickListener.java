/*
 * EditorOpMenuView calls this with the clicked item, after it has already hidden its materials
 * panel.
 */
package com.evtevia.shopassistant.weight.richeditor.interfaces;

import com.evtevia.shopassistant.weight.richeditor.bean.MaterialsMenuBean;

/**
 * 素材菜单项点击
 */
public interface OnMaterialsItemClickListener {
    void onMaterialsItemClick(MaterialsMenuBean bean);
}
