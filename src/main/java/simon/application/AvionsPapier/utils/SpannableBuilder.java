/*
 * Builds styled text with nested spans. startSpan pushes the current length together with its
 * span. endSpan pops the latest mark and applies it up to the current end, and build closes any
 * spans still open.
 */
package simon.application.AvionsPapier.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.ArrayDeque;
import java.util.Deque;

public class SpannableBuilder {
    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private final Deque<SpanMark> spanStack = new ArrayDeque<>();

    public SpannableBuilder append(String string) {
        text.append(string);
        return this;
    }

    public SpannableBuilder startSpan(Object span) {
        spanStack.addLast(new SpanMark(text.length(), span));
        return this;
    }

    public SpannableBuilder endSpan() {
        // Throws NoSuchElementException when no span is open; for example, startSpan at length 1
        // followed by appending "bc" gives a span over [1, 3).
        SpanMark mark = spanStack.removeLast();
        text.setSpan(mark.span, mark.start, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CharSequence build() {
        while (!spanStack.isEmpty()) {
            endSpan();
        }
        return text;
    }
}
