/*
 * Holds a version label and builds such labels from an int through two static helpers.
 */
package com.ixderio.ads.wf.sc.monitor.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;

/**
 * 流程版本表单
 */
public class WfProcessVersionForm extends BaseForm {

    /**
     * 流程版本（显示文本）
     */
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * 格式化流程版本的显示文本，如 3 显示为 "版本3"
     */
    public static String formatVersion(int version) {
        // Plain concatenation with no range check: 0 gives "版本0".
        return "版本" + version;
    }

    /**
     * 格式化最新流程版本的显示文本，如 3 显示为 "版本3（最新）"
     */
    public static String formatToTheLatestVersion(int version) {
        // Built on formatVersion, so changing that prefix also changes this label.
        return formatVersion(version) + "（最新）";
    }
}
