package com.dranovo.englishvietnamesedictionary.utility;

import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;

/** The code serves several apps; this tells which one is running. */
public class ProjectManager {
    public static boolean isProject(String packageName) {
        // False before the application object exists, whatever the name.
        return MyApplication.self() != null && MyApplication.self().getPackageName().equals(packageName);
    }
}
