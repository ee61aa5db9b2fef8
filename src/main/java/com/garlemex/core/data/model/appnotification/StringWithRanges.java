/*
 * Holds a notification text read from JSON with a list of typed ranges, and turns them into a
 * styled SpannableString. Callers call buildSpannable with a ColorScheme. After that, getText
 * returns the styled version. Until then, or when the text is empty or the ranges are absent,
 * getText returns the raw text. Each range is checked against the text bounds, and only actor and
 * object ranges get a span.
 */
package com.garlemex.core.data.model.appnotification;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import deezer.android.app.DZMidlet;

import java.util.List;

import unnamed.ColorScheme;
import unnamed.DebugLog;

@SuppressWarnings("unused")
@JsonIgnoreProperties(ignoreUnknown = true)
public class StringWithRanges {

    @JsonProperty("text")
    @Nullable
    private String mRawText;

    @JsonProperty("ranges")
    @Nullable
    private List<Range> mRanges;

    @Nullable
    private SpannableString customText;

    public StringWithRanges() {
    }

    public final void buildSpannable(@Nullable ColorScheme colorScheme) {
        // When text and ranges are both present, each call replaces customText with a fresh
        // SpannableString, so spans from an earlier call do not stack.
        if (!(TextUtils.isEmpty(mRawText) || mRanges == null)) {
            customText = new SpannableString(mRawText);
            int size = mRanges.size();
            for (int i = 0; i < size; ++i) {
                Range range = mRanges.get(i);
                if (range != null) {
                    int start = range.getOffset();
                    int end = start + range.getLength();
                    int rawTextLength = mRawText.length();
                    boolean supported = false;
                    String mType = range.mType;
                    // Only actor and object count as supported. Any other type, including a null
                    // or empty one, gets no span and is logged below.
                    if (!TextUtils.isEmpty(mType)) {
                        switch (mType) {
                            case "actor":
                                supported = true;
                                break;
                            case "object":
                                supported = true;
                                break;
                        }
                    }

                    TextAppearanceSpan textAppearanceSpan = null;
                    if (supported) {
                        int color;
                        // This switch runs only for actor or object, so the default branch is not
                        // reached. Actor ranges take dividerColor and object ranges take
                        // textColor. colorScheme must be non-null whenever such a range exists,
                        // because its fields are read here.
                        switch (range.mType) {
                            case "default":
                            default:
                                color = colorScheme.iconColor;
                                break;
                            case "actor":
                                color = colorScheme.dividerColor;
                                break;
                            case "object":
                                color = colorScheme.textColor;
                                break;
                        }
                        int appearanceStyle = ("actor".equals(range.mType)) ? Typeface.BOLD : Typeface.NORMAL;
                        ColorStateList colorStateList = new ColorStateList(new int[][]{{16842910}}, new int[]{color});
                        // The null family keeps the view's own typeface family. The span sets the
                        // style, the colour and a text size taken from a dimension resource.
                        textAppearanceSpan = new TextAppearanceSpan(null, appearanceStyle, DZMidlet.instance.getResources().getDimensionPixelSize(2131427526), colorStateList, null);
                    }

                    // For the text "Hello world" (length 11), offset 6 with length 5 gives end 11
                    // and the span is applied. Offset 8 with length 5 gives end 13, which is past
                    // the end, so the range is only logged. Negative offsets are refused as well.
                    if (start < 0 || end > rawTextLength || rawTextLength <= 0 || textAppearanceSpan == null) {
                        new StringBuilder("StringWithRanges.buildSpannable() - Can't apply span: start=").append(start)
                                .append(", end=").append(end).append(", rawTextLength=").append(rawTextLength);
                        DebugLog.logInfo();
                    } else {
                        customText.setSpan(textAppearanceSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    new StringBuilder("StringWithRanges.buildSpannable() - range is null at index ").append(i)
                            .append(" of ").append(size);
                    DebugLog.logInfo();
                }
            }
        }
    }

    @Nullable
    public SpannableString getCustomText() {
        return customText != null ? customText : null;
    }

    @Nullable
    public List<Range> getRanges() {
        return mRanges;
    }

    @Nullable
    public String getRawText() {
        return mRawText;
    }

    @Nullable
    public CharSequence getText() {
        SpannableString customText = getCustomText();
        // Returns the built or set customText when there is one, otherwise the raw text, which may
        // itself be null.
        return customText != null ? customText : getRawText();
    }

    public void setCustomText(@Nullable SpannableString customText) {
        this.customText = customText;
    }

    public void setRanges(@Nullable List<Range> mRanges) {
        this.mRanges = mRanges;
    }

    public void setRawText(@Nullable String mRawText) {
        this.mRawText = mRawText;
    }
}
