package com.fentazo.auctions.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

public class Utils {

    /**
     * @return the text with everything up to and including its first colon in bold.
     */
    public static CharSequence makeBoldTextUpToColon(String text) {
        SpannableString result = new SpannableString(text);
        int colon = text.indexOf(':');
        // Without a colon the text stays plain. "Viewing: Monday" bolds "Viewing:", indices 0 to
        // 8.
        if (colon >= 0) {
            result.setSpan(new StyleSpan(Typeface.BOLD), 0, colon + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    /**
     * @return the text with its first letter in upper case and the rest in lower case.
     */
    public static String toSentenceCase(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        // Uses the default locale. For example, "LIVE NOW" becomes "Live now".
        return text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
    }
}
