package com.dranovo.englishvietnamesedictionary.model;

import com.dranovo.englishvietnamesedictionary.R;

/** A website of the browser's list: its name, picture, short description and language. */
public class WebsiteModel {
    /** The pictures of the sites, by the index a site list stores. */
    public static final int[] IMAGE_DRAWABLE = {R.drawable.ic_website};

    /**
     * imageResource is a drawable id. An index into IMAGE_DRAWABLE may only be 0, because it holds
     * one picture.
     */
    public String name;
    public int imageResource;
    public String short_description;
    public String language;
}
