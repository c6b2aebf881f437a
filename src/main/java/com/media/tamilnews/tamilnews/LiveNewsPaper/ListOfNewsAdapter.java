/*
 * Binds news items to home_item rows. Each row shows the title and date, loads the image with
 * Glide and opens the article address in a Custom Tab when tapped. Binding the last position calls
 * the loadMore callback, so the owning screen can fetch the next page, append it to the same list
 * it passed in and notify the adapter.
 */
package com.media.tamilnews.tamilnews.LiveNewsPaper;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.media.tamilnews.tamilnews.CatFragment_Model;
import com.media.tamilnews.tamilnews.R;

import java.util.List;

/**
 * News rows: title, image and date; showing the last row asks for more, a tap opens the article.
 */
public class ListOfNewsAdapter extends RecyclerView.Adapter<ListOfNewsAdapter.ViewHolder> {
    private final Context context;
    /**
     * Held by reference, so the adapter shows whatever the owner later adds to this list.
     */
    private final List<CatFragment_Model> news;
    private final loadMore loadMore;

    public interface loadMore {
        void loadMore();
    }

    public ListOfNewsAdapter(Context context, List<CatFragment_Model> news, loadMore loadMore) {
        this.context = context;
        this.news = news;
        this.loadMore = loadMore;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CatFragment_Model item = news.get(position);
        holder.title.setText(item.getNews_title());
        holder.date.setText(item.getNews_date());
        Glide.with(context).load(item.getNews_img()).placeholder(R.drawable.newslogo_waterfall_img).into(holder.image);
        // Each row's listener captures its own item, so a tap opens that item's address.
        holder.itemView.setOnClickListener(v -> new CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(item.getNews_fullurl())));
        // Fires on every bind of the last position, including rebinds after scrolling away and
        // back, so the callback can run more than once per page. With 10 items it fires at
        // position 9; an empty list never fires it.
        if (position == news.size() - 1) {
            loadMore.loadMore();
        }
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    /**
     * A home_item row: image, title and date.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title, date;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.text_view);
            date = itemView.findViewById(R.id.date_text);
        }
    }
}
