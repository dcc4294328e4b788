// Stand-in for jcplayer's JcAudio: one playlist item (title and URL). getPosition() is the
// item's index in the playlist it was given to (null before that).
package com.example.jean.jcplayer.model;

public class JcAudio {
    private final String title;
    private final String path;
    private Integer position;

    private JcAudio(String title, String path) {
        this.title = title;
        this.path = path;
    }

    public static JcAudio createFromURL(String title, String url) {
        return new JcAudio(title, url);
    }

    public String getTitle() { return title; }

    public String getPath() { return path; }

    public Integer getPosition() { return position; }

    public void setPosition(Integer position) { this.position = position; }
}
