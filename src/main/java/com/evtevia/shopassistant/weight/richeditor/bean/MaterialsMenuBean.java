/*
 * Holds an immutable pair of a material kind (text, image or video) and its menu label.
 * EditorOpMenuView builds one per menu item and passes it back on click.
 */
package com.evtevia.shopassistant.weight.richeditor.bean;

/**
 * 素材菜单项：类型与显示名称
 */
public class MaterialsMenuBean {

    public enum MaterialsType {
        MATERIALS_TXT, MATERIALS_IMAGE, MATERIALS_VIDEO
    }

    private final MaterialsType type;
    private final String name;

    public MaterialsMenuBean(MaterialsType type, String name) {
        this.type = type;
        this.name = name;
    }

    public MaterialsType getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
