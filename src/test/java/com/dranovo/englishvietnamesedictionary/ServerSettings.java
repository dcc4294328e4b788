package com.dranovo.englishvietnamesedictionary;

/** Points the app's content-server settings at the local stand-in server. */
public final class ServerSettings {
    private ServerSettings() {
    }

    /**
     * Both content-server properties take the same base URL, set process-wide.
     */
    public static void pointAt(String baseUrl) {
        System.setProperty("ielts.server.url", baseUrl);
        System.setProperty("conversation.server.url", baseUrl);
    }
}
