/*
 * Row view with left and right text fields. The footer text goes to the right field, the first
 * item to the left field, and the remaining items to the base row container.
 */
package com.google.googlenav.ui.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.Row;
import com.google.googlenav.ui.StyledString;

public class TemplateViewWithRightText extends TemplateView {
    private TextView leftTextView;
    private TextView rightTextView;

    public TemplateViewWithRightText(Context context) {
        super(context);
    }

    public TemplateViewWithRightText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // com.google.googlenav.ui.android.TemplateView
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.leftTextView = (TextView) findViewById(R.id.templateText);
        this.rightTextView = (TextView) findViewById(R.id.templateTextRight);
    }

    /**
     * The left text wraps only when the row is enabled, and the container is filled from item 1,
     * after any header. With no items, the base layout runs from item 0. Both paths return the
     * header height, whatever the variable name says.
     */
    @Override // com.google.googlenav.ui.android.TemplateView
    protected int layoutTemplate(Row template) {
        int viewIndex;
        bindText(this.rightTextView, template.footerText);
        if (!template.items.isEmpty()) {
            bindText(this.leftTextView, template.items.get(0));
            configureLines(template.enabled, this.leftTextView);
            viewIndex = layoutTemplateFrom(template, 1);
        } else {
            viewIndex = super.layoutTemplate(template);
        }
        return viewIndex;
    }
}
