/*
 * Mutable holder for a dialog's texts: title, message, positive and negative button labels, and a
 * hint. Each setter stores its value and returns the same builder so calls chain, e.g. new
 * DialogTextBuilder().setTitle(t).setMessage(m). Each getter returns null until its setter has
 * been called.
 */
package com.google.googlenav.ui.view.dialog;

public class DialogTextBuilder {
    private String title;
    private String message;
    private String positiveLabel;
    private String negativeLabel;
    private String hint;
    
    public String getTitle() {
        return title;
    }
    public DialogTextBuilder setTitle(String title) {
        this.title = title;
        return this;
    }
    public String getMessage() {
        return message;
    }
    public DialogTextBuilder setMessage(String message) {
        this.message = message;
        return this;
    }
    public String getPositiveLabel() {
        return positiveLabel;
    }
    public DialogTextBuilder setPositiveLabel(String positiveLabel) {
        this.positiveLabel = positiveLabel;
        return this;
    }
    public String getNegativeLabel() {
        return negativeLabel;
    }
    public DialogTextBuilder setNegativeLabel(String negativeLabel) {
        this.negativeLabel = negativeLabel;
        return this;
    }
    public String getHint() {
        return hint;
    }
    public DialogTextBuilder setHint(String hint) {
        this.hint = hint;
        return this;
    }
}
