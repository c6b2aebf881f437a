/*
 * Holds one news item; only title, image, date and full address have getters, and
 * ListOfNewsAdapter reads those for each row.
 */
package com.media.tamilnews.tamilnews;

/**
 * One news item as post.php returns it.
 */
public class CatFragment_Model {
    private String news_title, news_id, news_img, news_date, news_fullurl, news_type, news_username;

    public String getNews_title() {
        return news_title;
    }

    public String getNews_img() {
        return news_img;
    }

    public String getNews_date() {
        return news_date;
    }

    public String getNews_fullurl() {
        return news_fullurl;
    }
}
