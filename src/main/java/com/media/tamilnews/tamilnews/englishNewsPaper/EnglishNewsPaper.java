package com.media.tamilnews.tamilnews.englishNewsPaper;

import com.media.tamilnews.tamilnews.LiveNewsPaper.LiveNewsPaper;

/**
 * The news-by-category screen for the English categories.
 */
public class EnglishNewsPaper extends LiveNewsPaper {
    @Override
    protected String categoryKey() {
        return "english_news_category";
    }
}
