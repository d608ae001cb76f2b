/*
 * Plain getters and setters over seven fields. The object travels in a Bundle as Serializable, as
 * PrivacyPolicyHelper puts it under StandardFragmentDialog.PARAMS_KEY, so every field must stay
 * serializable.
 */
package com.ss.union.game.sdk.core.base.standard.params;

import java.io.Serializable;

/**
 * What the standard dialog shows: title, content and button texts, and which of the negative
 * button, back icon and close icon appear (none unless set).
 */
public class DialogParams implements Serializable {

    /**
     * Strings stay null until set.
     */
    private String title;
    private String content;
    private String positiveText;
    private String negativeText;
    /**
     * False by default, so the negative button is hidden unless set; PrivacyPolicyHelper sets none
     * of the three flags, so its page shows only the positive button.
     */
    private boolean showNegative;
    private boolean showBack;
    /**
     * Like showBack, the close icon only appears after an explicit setShowClose(true).
     */
    private boolean showClose;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public boolean isShowNegative() {
        return showNegative;
    }

    public void setShowNegative(boolean showNegative) {
        this.showNegative = showNegative;
    }

    public boolean isShowBack() {
        return showBack;
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }
}
