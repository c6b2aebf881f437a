package com.media.tamilnews.tamilnews;

/**
 * One FM station of a station list: its id, title, image and stream address.
 */
public class Details {
    private final String radioId, radioTitle, radioImg, radioUrl;

    public Details(String radioId, String radioTitle, String radioImg, String radioUrl) {
        this.radioId = radioId;
        this.radioTitle = radioTitle;
        this.radioImg = radioImg;
        this.radioUrl = radioUrl;
    }

    public String getRadioId() {
        return radioId;
    }

    public String getRadioTitle() {
        return radioTitle;
    }

    public String getRadioImg() {
        return radioImg;
    }

    public String getRadioUrl() {
        return radioUrl;
    }
}
