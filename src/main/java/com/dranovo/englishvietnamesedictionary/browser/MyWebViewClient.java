package com.dranovo.englishvietnamesedictionary.browser;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dranovo.englishvietnamesedictionary.customview.MyWebView;

/**
 * The browser's client. It replaces MyWebView's own client, so it puts the tap-to-translate script
 * into each page that finishes loading, as MyWebView does.
 */
public class MyWebViewClient extends WebViewClient {
    /**
     * Returning true keeps the WebView from loading the address. Every other address loads in the
     * WebView.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The tap script reports the word through js.callback; its tapaction address is no page.
        return "tapaction".equals(request.getUrl().getHost());
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // A new page drops the script of the old one, so it is added again after each load.
        MyWebView.addJsToHandleTouchEvent(view.getContext(), view);
    }
}
