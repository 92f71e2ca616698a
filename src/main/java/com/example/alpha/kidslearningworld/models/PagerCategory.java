/*
 * Holds seven parallel public lists for one category of pager items. The constructor makes every
 * list empty, so callers can add without null checks; nothing here keeps the lists' sizes equal.
 */
package com.example.alpha.kidslearningworld.models;

import java.util.ArrayList;
import java.util.List;

public class PagerCategory {
    public List<Integer> image;
    public List<String> imageUrl;
    public List<Integer> color;
    public List<Integer> canvas;
    public List<String> canvasUrl;
    public List<String> dataString;
    public List<Class> targetClass;

    public PagerCategory() {
        this.image = new ArrayList<>();
        this.imageUrl = new ArrayList<>();
        this.color = new ArrayList<>();
        this.canvas = new ArrayList<>();
        this.canvasUrl = new ArrayList<>();
        this.dataString = new ArrayList<>();
        this.targetClass = new ArrayList<>();
    }
}
