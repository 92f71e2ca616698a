/*
 * Plain holder for one ad entry: a priority, an enabled flag, a thumbnail image string and a url,
 * each with a getter and a setter. The fields are boxed or object types, so any field never set
 * reads as null, and toString prints all four.
 */
package com.example.alpha.kidslearningworld.models;

public class AdProduct {
    private Integer priority;
    private Boolean isEnabled;
    private String thumbImage;
    private String url;

    public Boolean getEnabled() {
        return isEnabled;
    }

    public Integer getPriority() {
        return priority;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public String getUrl() {
        return url;
    }

    public void setEnabled(Boolean enabled) {
        isEnabled = enabled;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "AdProduct{" +
                "priority=" + priority +
                ", isEnabled=" + isEnabled +
                ", thumbImage='" + thumbImage + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
