package com.example.alpha.kidslearningworld.models;

/**
 * One remote rhyme from the "rhyme_config" list: its tile thumbnail, its screen picture and its
 * audio URL. Gson fills the fields by name.
 */
public class RhymeConfig {
    /**
     * Gson leaves a field null when the JSON entry lacks its key, and the getters return that
     * null.
     */
    private String thumbImage;
    private String image;
    private String url;

    public String getThumbImage() {
        return thumbImage;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
