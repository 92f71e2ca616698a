/*
 * Public-field holder with three strings, all null until set.
 */
package com.example.alpha.kidslearningworld.models;

public class LearnJsonElement {
    public String character;
    public String display_text;
    public String image_identifier;
}
