/*
 * Header title and icon of an area or tab, plus a free-form string map of style fields.
 */
package com.ralbetec.jalnoren.eshop.bean.home;

import java.util.HashMap;
import java.util.Map;

/**
 * @Des: 区域/标签样式，fieldData 保存 styleModule、selectedBgColor、selectedTxtColor、selectedIcon
 */
public class GoodsGroupStyle {
    private String headerTitle;
    private String headerIco;
    private Map<String, String> fieldData;

    public String getHeaderTitle() {
        return headerTitle;
    }

    public String getHeaderIco() {
        return headerIco;
    }

    public Map<String, String> getFieldData() {
        // The map is created on first access and kept, so it is never null and writes to it
        // persist.
        if (fieldData == null) {
            fieldData = new HashMap<>();
        }
        return fieldData;
    }
}
