package com.dranovo.englishvietnamesedictionary.utility.html_util;

import android.text.Html;
import android.widget.TextView;

public class HtmlUtil {
    public static void setTextViewWithHtmlContent(TextView textView, String html) {
        // null shows as empty text; compact mode puts a single line break between block elements.
        textView.setText(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_COMPACT));
    }

    /** Wraps the HTML in a page whose text uses the font file from the app's assets/fonts. */
    public static String changeFontFamily(String html, String fontFile) {
        return "<html><head><style>@font-face{font-family:appfont;src:url(\"file:///android_asset/fonts/" + fontFile
                + "\")}body{font-family:appfont;}</style></head><body>" + html + "</body></html>";
    }
}
