/*
 * Fluent builder for styled text. with wraps a TextView, and append adds text and marks where that
 * text began. setFontSize and setBold span from that mark to the current end, and create puts the
 * result on the view. Call a style after the append it should affect, and call create last.
 */
package com.calvafen.base.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/** Builds styled text for a TextView; each style applies to the text appended last. */
public final class SpanUtils {
    private final TextView view;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * This is where the last appended text begins, and it moves on every append.
     */
    private int start;

    private SpanUtils(TextView view) {
        this.view = view;
    }

    public static SpanUtils with(TextView view) {
        return new SpanUtils(view);
    }

    public SpanUtils append(CharSequence text) {
        start = builder.length();
        builder.append(text);
        return this;
    }

    public SpanUtils appendLine() {
        // The mark moves to the newline, so a style called right after appendLine covers only the
        // newline.
        return append("\n");
    }

    public SpanUtils setFontSize(int size, boolean isDp) {
        // isDp true reads size as density-independent pixels, and false reads it as raw pixels.
        return span(new AbsoluteSizeSpan(size, isDp));
    }

    public SpanUtils setBold() {
        return span(new StyleSpan(Typeface.BOLD));
    }

    private SpanUtils span(Object what) {
        // EXCLUSIVE_EXCLUSIVE keeps later appends outside the span. For example, append("Hi") then
        // append("!") moves start to 2, so setBold covers only "!".
        builder.setSpan(what, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /** Sets the text on the view and returns it. */
    public SpannableStringBuilder create() {
        view.setText(builder);
        return builder;
    }
}
