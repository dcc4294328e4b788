// Stand-in for the aard2 fork's my_lib.OnTextSelectedListener: text the user selected in an
// article (called from the WebView's JavaScript thread, not the main thread).
package com.cpu.stress.aadr2_android_studio.aard2.my_lib;

public interface OnTextSelectedListener {
    void onTextSelected(String selectedText);
}
