/*
 * Stand-in for the aard2 fork's _1_ArticleFragment: shows the article named by the argument
 * "articleUrl" (an Aard2Application.getUrl() URL) in a WebView. Text the user selects is reported
 * to the OnTextSelectedListener through the JavaScript interface "slobSelection"
 * (method onTextSelected(String)), on the WebView's JavaScript thread, half a second after the
 * selection stops changing.
 */
package com.cpu.stress.aadr2_android_studio.aard2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.cpu.stress.aadr2_android_studio.aard2.my_lib.OnTextSelectedListener;

import itkach.slob.Slob;

public class _1_ArticleFragment extends Fragment {
    private static final String SELECTION_SCRIPT = "<script>var slobT;"
            + "document.addEventListener('selectionchange',function(){clearTimeout(slobT);"
            + "slobT=setTimeout(function(){var s=window.getSelection().toString().trim();"
            + "if(s)slobSelection.onTextSelected(s);},500);});</script>";

    private OnTextSelectedListener onTextSelectedListener;

    public void setOnTextSelectedListener(OnTextSelectedListener listener) {
        onTextSelectedListener = listener;
    }

    /** Called by the page's script with the selected text. */
    public class SelectionBridge {
        @JavascriptInterface
        public void onTextSelected(String text) {
            OnTextSelectedListener l = onTextSelectedListener;
            if (l != null && !TextUtils.isEmpty(text)) l.onTextSelected(text);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new SelectionBridge(), "slobSelection");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return true; // articles are shown alone; links lead nowhere
            }
        });

        String url = getArguments() == null ? null : getArguments().getString("articleUrl");
        Slob.Blob blob = ((Aard2Application) requireContext().getApplicationContext()).getBlob(url);
        String body = blob == null ? "<p>Article not found.</p>" : blob.getContent();
        String html = "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width, initial-scale=1\"></head><body>"
                + body + SELECTION_SCRIPT + "</body></html>";
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        return webView;
    }
}
