package com.dranovo.englishvietnamesedictionary.utility.html_util;

import android.webkit.WebView;

public class MyWebViewUtil {
    /** Shows text or HTML in the web view; with isHtml false the text is shown as it is. */
    public static void loadData(WebView webView, String text, boolean isHtml) {
        String content = text == null ? "" : text;
        // Plain text is escaped and wrapped so spaces and line breaks survive while long lines
        // still wrap.
        if (!isHtml) content = "<pre style=\"white-space:pre-wrap\">" + android.text.TextUtils.htmlEncode(content) + "</pre>";
        // The asset base URL lets the page load files from the app's assets.
        webView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "utf-8", null);
    }
}
