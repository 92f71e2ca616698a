/*
 * Public-field holder for one tile: a thumbnail resource id or url, a background colour id, a
 * canvas background id or url, a data path and a target class; only two fields have accessors.
 */
package com.example.alpha.kidslearningworld.models;

public class ImageModel {
    public int mThumbIds;
    public String mThumbIdUrl;
    public int backgroundColorIds;
    public int canvasBackground;
    public String canvasBackgroundUrl;
    public String dataPath;
    public Class targetClass;


    public int getBackgroundColorIds() {
        return backgroundColorIds;
    }

    public int getmThumbIds() {
        return mThumbIds;
    }

    public void setBackgroundColorIds(int backgroundColorIds) {
        this.backgroundColorIds = backgroundColorIds;
    }

    public void setmThumbIds(int mThumbIds) {
        this.mThumbIds = mThumbIds;
    }
}
