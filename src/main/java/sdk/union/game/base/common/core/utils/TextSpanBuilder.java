package sdk.union.game.base.common.core.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Builds a text with spans over character ranges (start inclusive, end exclusive).
 */
public class TextSpanBuilder {

    /** The colour of a linked range. */
    private static final int LINK_COLOR = Color.parseColor("#FF6A00");

    private final SpannableString text;

    private TextSpanBuilder(CharSequence text) {
        // Copies the text; spans already on a Spanned input are kept.
        this.text = new SpannableString(text);
    }

    public static TextSpanBuilder create(CharSequence text) {
        return new TextSpanBuilder(text);
    }

    /** Shows the range in the link colour. */
    public TextSpanBuilder setStyle(int start, int end) {
        // start and end must lie within the text, for example 0 to 4 for the first four
        // characters. Text inserted at either edge stays outside the span.
        text.setSpan(new ForegroundColorSpan(LINK_COLOR), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public TextSpanBuilder setClickSpan(ClickableSpan span, int start, int end) {
        // A ClickableSpan reacts only in a TextView with a movement method such as
        // LinkMovementMethod.
        text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CharSequence build() {
        return text;
    }
}
