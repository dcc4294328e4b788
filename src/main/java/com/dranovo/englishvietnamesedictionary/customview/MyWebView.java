/*
 * A WebView that reports the word a user touches or selects to an onTextSelectListener. It enables
 * JavaScript and registers WebAppInterface under the name js. Each touch runs a one-line script
 * that passes the current page selection to js.callback, and after each page finishes loading,
 * addJsToHandleTouchEvent appends the script from the css/css.js asset to the page head. callback
 * trims the text, drops blanks and repeats, and forwards the rest. A caller that sets its own
 * WebViewClient replaces the one built in initView, and with it the injection and the tapaction
 * handling.
 */
package com.dranovo.englishvietnamesedictionary.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.InputStream;

public class MyWebView extends WebView {

    private static final String TAG = "DUDU_" + MyWebView.class.getSimpleName();
    /**
     * Null until setOnTextSelectListener is called; callback drops text while it is null.
     */
    private onTextSelectListener onTextSelectListener;

    /*
     * Constructor
     */
    public MyWebView(Context context) {
        super(context);
        initView(context);
        mMyWebView = this;
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        mMyWebView = this;
    }

    private void initView(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // JavaScript must be on for both the touch script and the injected asset script;
        // addJavascriptInterface exposes each @JavascriptInterface method of WebAppInterface to
        // page scripts as js.<method>.
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());

        addJavascriptInterface(new WebAppInterface(), "js");
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Runs on every touch event, down, move and up alike, so callback is called many
                // times per gesture; returning false lets the WebView still scroll and select as
                // usual.
                loadUrl("javascript:js.callback(window.getSelection().toString())");
                return false;
            }
        });
        // This client replaces the plain one set just above, so it is the one in effect.
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The tap script reports the word through js.callback; its tapaction address is no page.
                return "tapaction".equals(request.getUrl().getHost());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every finished page, including each new page the user navigates to, so
                // every page gets its own copy of the script.
                addJsToHandleTouchEvent(context, view);
            }
        });
    }

    /**
     * Last word passed on to the listener, kept so the same word is not reported twice in a row.
     */
    private String previousWord = "";

    public class WebAppInterface {
        /**
         * Called by page script on a background thread that WebView owns, not the main thread, so
         * a listener that touches views must post to the main thread. Example: "cat" is passed on
         * and stored; another "cat" is ignored; " cat " is not equal to the stored "cat" before
         * trimming, so it is passed on as "cat" again. Blank text is ignored and leaves
         * previousWord as it was, and with no listener set nothing is stored either.
         */
        @JavascriptInterface
        public void callback(final String value) {
            Log.d(TAG, "callback(value) - value: " + value);
            if (!value.equals(previousWord)) {
                if (!value.trim().equals("")) {
                    if (onTextSelectListener != null) {
                        onTextSelectListener.onTextSelect(value.trim());
                        previousWord = value.trim();
                    }
                }
            }
        }

        /**
         * Only logs; page script may call it as js.requestFocus().
         */
        @JavascriptInterface
        public void requestFocus() {
            Log.d(TAG, "requestFocus()");
        }

    }

    public interface onTextSelectListener {
        public void onTextSelect(String text);
    }

    /**
     * Takes effect from the next callback; no earlier text is replayed.
     */
    public void setOnTextSelectListener(onTextSelectListener onTextSelectListener) {
        this.onTextSelectListener = onTextSelectListener;
    }

    private String touch_handler_js =""
            + "var isSelected = false\n"
            + "var selectedRange = undefined\n"
            + "var selectedText = undefined\n"
            + "var resevedHTML = undefined\n"
            + "\n"
            + "function selectWord(event) {\n"
            + "    //checkToClearSelection(event)\n"
            + "    \n"
            + "    var range = getRange(event)\n"
            + "    resevedHTML = range.startContainer.parentElement.innerHTML\n"
            + "    \n"
            + "    var node = range.startContainer\n"
            + "    \n"
            + "    let initialOffset = range.startOffset\n"
            + "    let currentOffset = initialOffset\n"
            + "    \n"
            + "    if (!isValidCharAtOffset(node, currentOffset)) {\n"
            + "        return\n"
            + "    }\n"
            + "    while (isValidCharAtOffset(node, currentOffset)) {\n"
            + "        currentOffset--;\n"
            + "    }\n"
            + "    range.setStart(node, currentOffset + 1)\n"
            + "    currentOffset = initialOffset\n"
            + "    while (isValidCharAtOffset(node, currentOffset)) {\n"
            + "        currentOffset++;\n"
            + "    }\n"
            + "    range.setEnd(node, currentOffset)\n"
            + "    \n"
            + "    if (selectedText == range.toString()) {\n"
            + "        selectedText = \"\"\n"
            + "        return\n"
            + "    }\n"
            + "    \n"
            + "    redirectToWord(range.toString(), event, range)\n"
            + "    \n"
            + "    // highlight text in iOS\n"
            + "    spanElem = document.createElement(\"span\")\n"
            + "    spanElem.className = \"textHighlight\"\n"
            + "    spanElem.appendChild(range.extractContents())\n"
            + "    range.insertNode(spanElem)\n"
            + "    \n"
            + "    isSelected = true\n"
            + "    selectedRange = range\n"
            + "    selectedText = range.toString()\n"
            + "    \n"
            + "    console.log(\"Selected: \" + range.toString())\n"
            + "\n"
            + "    return range.toString();\n"
            + "}\n"
            + "\n"
            + "function isValidCharAtOffset(node, offset) {\n"
            + "    if (offset < node.length && offset >= 0) {\n"
            + "        let charRange = new Range()\n"
            + "        charRange.setStart(node, offset)\n"
            + "        charRange.setEnd(node, offset + 1)\n"
            + "        let charCode = charRange.toString().charCodeAt(0)\n"
            + "        if (!(charCode < 65 || (charCode > 90 && charCode < 97) || (charCode > 122 && charCode < 128))) {\n"
            + "            return true\n"
            + "        }\n"
            + "    }\n"
            + "    return false\n"
            + "}\n"
            + "\n"
            + "function getRange(event) {\n"
            + "    var range;\n"
            + "    if (event.rangeParent && document.createRange) { // Firefox\n"
            + "        range = document.createRange();\n"
            + "        range.setStart(event.rangeParent, event.rangeOffset);\n"
            + "        range.setEnd(event.rangeParent, event.rangeOffset);\n"
            + "        return range;\n"
            + "    } else if (document.caretRangeFromPoint) { // Webkit\n"
            + "        range = document.caretRangeFromPoint(event.clientX, event.clientY);\n"
            + "        return range;\n"
            + "    } else if (document.caretPositionFromPoint) { // Firefox for events without rangeParent\n"
            + "        range = document.caretPositionFromPoint(event.clientX, event.clientY);\n"
            + "        return range;\n"
            + "    }\n"
            + "    return undefined;\n"
            + "}\n"
            + "\n"
            + "function checkToClearSelection(event) {\n"
            + "    if (isSelected == true && selectedRange != undefined && resevedHTML != undefined) {\n"
            + "        isSelected = false\n"
            + "        redirectToWord(\"\", event, selectedRange)\n"
            + "        selectedRange.startContainer.parentElement.innerHTML = resevedHTML\n"
            + "    }\n"
            + "}\n"
            + "\n"
            + "function clearSelection() {\n"
            + "    if (isSelected == true && selectedRange != undefined && resevedHTML != undefined) {\n"
            + "        isSelected = false\n"
            + "        selectedRange.startContainer.parentElement.innerHTML = resevedHTML\n"
            + "    }\n"
            + "}\n"
            + "\n"
            + "function redirectToWord(word, event, range) {\n"
            + "    var rect = range.getClientRects()[0]\n"
            + "    var url = \"https://tapaction/?type=selectWord&word=\" + word + \"&clientX=\" + event.clientX + \"&clientY=\" + event.clientY + \"&rectLeft=\" + rect.left + \"&rectRight=\" + rect.right + \"&rectTop=\" + rect.top + \"&rectBottom=\" + rect.bottom\n"
            + "    window.location.href = url\n"
            + "}\n"
            + "\n"
            + "document.body.innerHTML = \"<div id='mainContent'>\" + document.body.innerHTML + \"</div>\"\n"
            + "\n"
            + "document.head.innerHTML += \"<style> .textHighlight { background: #bada55; } #mainContent { -webkit-tap-highlight-color:transparent;}</style>\"\n"
            + "//.textHighlight { background: #93e3ff; }\n"
            + "document.getElementById('mainContent').onclick = function (e) {\n"
            + "    var word = selectWord(e);\n"
            + "    //alert(word);\n"
            + "    js.callback(word);\n"
            + "};\n";
    /**
     * Reads the whole asset into memory and Base64-encodes it, so quotes and line breaks in the
     * script cannot break the javascript: URL. The page then decodes it with window.atob and
     * appends it to the head as a script element, which runs it. Any failure, such as a missing
     * asset, is printed and ignored, and the page is left without the script.
     */
    public static void addJsToHandleTouchEvent(Context context, WebView myWebView) {
        try {
            InputStream inputStream = context.getAssets().open("css/css.js");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();

            String jsContent = Base64.encodeToString(buffer, Base64.NO_WRAP);
            myWebView.loadUrl("javascript:(function() {" +
                    "var parent = document.getElementsByTagName('head').item(0);" +
                    "var script = document.createElement('script');" +
                    "script.type = 'text/javascript';" +
                    "script.innerHTML = window.atob('" + jsContent + "');" +
                    "parent.appendChild(script)" +
                    "})()");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    MyWebView mMyWebView;
}
