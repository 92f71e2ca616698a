/*
 * Holds a symbol, four image strings and a correct_answer string, all public.
 */
package com.example.alpha.kidslearningworld.models;

public class PuzzleElement {
    public String symbol;
    public String image1;
    public String image2;
    public String image3;
    public String image4;
    public String correct_answer;
}
