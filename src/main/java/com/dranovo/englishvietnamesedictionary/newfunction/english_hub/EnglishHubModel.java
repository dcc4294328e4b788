/*
 * Holds one catalogue entry, set once by the constructor and never changed; the hub screen reads
 * its lock flag, title, icon and short description to draw a row and to choose what a tap opens.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.english_hub;

/** One entry of the English Hub catalogue (EnglishHubUtility.readEnglishHub). */
public class EnglishHubModel {
    private String sku;
    /**
     * False makes the row show its lock tag and makes a tap offer the upgrade instead of the
     * content.
     */
    private boolean isUnlocked;
    private String title;
    private int drawableRes;
    private String shortDescription;
    private String htmlDetail;

    public EnglishHubModel(String sku, boolean isUnlocked, String title, int drawableRes, String shortDescription, String htmlDetail) {
        this.sku = sku;
        this.isUnlocked = isUnlocked;
        this.title = title;
        this.drawableRes = drawableRes;
        this.shortDescription = shortDescription;
        this.htmlDetail = htmlDetail;
    }

    public boolean isUnlocked() { return isUnlocked; }
    public String getTitle() { return title; }
    public int getDrawableRes() { return drawableRes; }
    public String getShortDescription() { return shortDescription; }
}
