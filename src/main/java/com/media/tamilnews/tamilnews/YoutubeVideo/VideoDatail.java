package com.media.tamilnews.tamilnews.YoutubeVideo;

/**
 * One channel of a Live-TV category: its name, image and stream.
 */
public class VideoDatail {
    private final String name, img, video;

    public VideoDatail(String name, String img, String video) {
        this.name = name;
        this.img = img;
        this.video = video;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getVideo() {
        return video;
    }
}
