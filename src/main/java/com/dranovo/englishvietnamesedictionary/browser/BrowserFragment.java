/*
 * Shows one piece of content in a MyWebView: a web address, a file under the app's assets, or raw
 * text handed to MyWebViewUtil.loadData. createInstance stores the content both in fields and in
 * the arguments bundle, and onCreateView reads it back from the bundle, picks the load path and
 * wires up the listener and clients. The text-select listener can be set before or after the view
 * exists. The web view and chrome clients must be set before onCreateView runs, since only that
 * method applies them. onMyKeyDown, when given key events, makes Back walk the page history.
 */
package com.dranovo.englishvietnamesedictionary.browser;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.customview.MyWebView;
import com.dranovo.englishvietnamesedictionary.utility.html_util.MyWebViewUtil;

public class BrowserFragment extends Fragment {

    private static final String TAG = "DUDU_" + BrowserFragment.class.getSimpleName();

    // content type: "url", "asset" or raw text
    String mCcontentType;
    private String url_or_text;
    ProgressBar progressbar;

    MyWebView wv_main;
    MyWebViewClient myWebViewClient;
    MyWebView.onTextSelectListener onTextSelectListener;
    WebChromeClient webChromeClient;

    /**
     * content_type must be non-null, because onCreateView calls equals on it.
     */
    public static BrowserFragment createInstance(String url_or_text, String content_type) {

        BrowserFragment fragment = new BrowserFragment();
        fragment.mCcontentType = content_type;
        fragment.url_or_text = url_or_text;
        // Kept in the arguments too, so a fragment that the system recreates shows the same
        // content.
        Bundle args = new Bundle();
        args.putString("url_or_text", url_or_text);
        args.putString("content_type", content_type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_browser, container, false);
        if (getArguments() != null) {
            mCcontentType = getArguments().getString("content_type");
            url_or_text = getArguments().getString("url_or_text");
        }

        wv_main = (MyWebView) view.findViewById(R.id.wv_main);
        wv_main.setOnTextSelectListener(onTextSelectListener);
        if (mCcontentType.equals("url")) {
            wv_main.loadUrl(url_or_text);
        } else if (mCcontentType.equals("asset")) {
            wv_main.loadUrl(String.format("file:///android_asset/%s", url_or_text));
        } else {
            MyWebViewUtil.loadData(wv_main, url_or_text, true);
        }

        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        // Shows the bar on every progress update and hides it at 100, so a later load, which
        // starts below 100, shows it again.
        wv_main.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressbar.setVisibility(View.VISIBLE);
                progressbar.setProgress(progress);
                if (progress == 100) {
                    progressbar.setVisibility(View.GONE);
                }
            }
        });
        // A chrome client set by the caller takes the place of the progress one.
        if (webChromeClient != null) wv_main.setWebChromeClient(webChromeClient);

        // Replaces the client MyWebView installs in its own setup, whose onPageFinished injects
        // the tap script and which swallows tapaction addresses.
        wv_main.setWebViewClient(myWebViewClient);

        return view;
    }

    public void setOnTextSelectListener(MyWebView.onTextSelectListener onTextSelectListener) {
        this.onTextSelectListener = onTextSelectListener;

        if (wv_main != null) {
            wv_main.setOnTextSelectListener(onTextSelectListener);
        }
    }

    public void setMyWebViewClient(MyWebViewClient myWebViewClient) {
        this.myWebViewClient = myWebViewClient;
    }

    public void setWebChromeClient(WebChromeClient webChromeClient) {
        this.webChromeClient = webChromeClient;
    }

    /**
     * Does nothing until onCreateView has created the web view.
     */
    public void loadURL(String url) {
        if (wv_main != null) {
            wv_main.loadUrl(url);
        }
    }

    /**
     * Handles only the press of Back and returns true to mark it consumed: it steps back in
     * history, or closes the activity when there is no history left. Other keys and key releases
     * return false. Must not be called before the view exists.
     */
    public boolean onMyKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (wv_main.canGoBack() == true) {
                    wv_main.goBack();
                } else {
                    getActivity().finish();
                }
                return true;
            }

        }
        return false;
    }
}
