/*
 * Shows a YouTube channel's videos, newest first, in a one-column list paged 20 at a time from the
 * YouTube Data API search endpoint. The rows live in the static Constant.Home list, which the
 * adapter reads directly. home() fills it with the first page the first time the fragment becomes
 * visible, and binding the last row calls Pagenation for the next page. Both fetches run on plain
 * threads, store the next page token in Constant.Homepagetoken or set Constant.stoppagenation to 1
 * when there is none, and add their rows on the UI thread.
 */
package com.media.tamilnews.tamilnews.YoutubeVideo;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.media.tamilnews.tamilnews.Constant;
import com.media.tamilnews.tamilnews.R;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Main page Home holds the adapter for the recent videos
 * */
public class Home extends Fragment {

	RecyclerView recyclerView;
	/**
	 * Whole-page spinner shown while the first page loads; each row also has its own spinner.
	 */
	ProgressBar progressBar;

	RecyclerView.LayoutManager layoutManager;
	RecyclerView.Adapter adapter;

	/**
	 * Lets setUserVisibleHint fetch the first page once per instance; later visits reuse what
	 * Constant.Home holds.
	 */
	private boolean isFragmentLoaded = false;
	/** True while a next page is being fetched, so rebinding the last row does not fetch it again. */
	private boolean isPageLoading = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home, container, false);

		// Each new view allows paging again; the page token from earlier fetches is kept.
		Constant.stoppagenation = 0;

		recyclerView = view.findViewById(R.id.recycler_view);

		if (getActivity() != null) {
			// Sets keep-screen-on on the hosting activity's window while this page is built.
			getActivity().getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		System.gc();
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

			// Logs a "Recent" analytics event each time this view is created.
			FirebaseAnalytics mFirebaseAnalyticsh = FirebaseAnalytics
					.getInstance(getActivity());
			Bundle bundleh = new Bundle();
			bundleh.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
			bundleh.putString(FirebaseAnalytics.Param.ITEM_NAME, "Recent");
			bundleh.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Recent");
			bundleh.putString(FirebaseAnalytics.Param.VALUE, "Recent");
			bundleh.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Recent");
			mFirebaseAnalyticsh.logEvent("Recent", bundleh);
			

		progressBar = view.findViewById(R.id.progress);
		progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), android.graphics.PorterDuff.Mode.SRC_IN);
		progressBar.setVisibility(View.VISIBLE);

		// A span count of 1 makes the grid a single vertical column.
		layoutManager = new GridLayoutManager(getActivity(), 1, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		// The adapter starts over whatever Constant.Home already holds; home() fills it later.
		adapter = new video();
		recyclerView.setAdapter(adapter);
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Only the first time the page becomes visible triggers home(); becoming visible again
		// fetches nothing.
		if (isVisibleToUser == true) {
			if (isFragmentLoaded == false) {
				home();
				isFragmentLoaded = true;
				return;
			}
		}
	}

	/*
	 * Adapter for the video list
	 * */
	class video extends RecyclerView.Adapter<video.ViewHolder> {

		@Override
		public video.ViewHolder onCreateViewHolder(ViewGroup parent,
				int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.home_item, parent, false);
			return new ViewHolder(v);
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, final int position) {

			holder.progressBar.getIndeterminateDrawable().setColorFilter(
					getResources().getColor(R.color.progress),
					android.graphics.PorterDuff.Mode.SRC_IN);

			// Binding the last row starts the next page fetch, unless the previous response had no
			// nextPageToken or that fetch is still running. The row's own progress bar shows until
			// the fetch returns.
			if (((Constant.Home.size() - 1) == position) && Constant.stoppagenation != 1 && !isPageLoading) {
				isPageLoading = true;
				holder.progressBar.setVisibility(View.VISIBLE);
				Pagenation(holder.progressBar);
			}

			Glide.with(getActivity()).load(Constant.Home.get(position).get("image"))
					.placeholder(R.drawable.waterfall)
					.into(holder.imageView);
			holder.textView.setText(Constant.Home.get(position).get("title"));

			if(getActivity()!=null)
			{
				// Applied only while attached to an activity, since the font is read from that
				// activity's assets.
				Typeface typeface_light = Typeface.createFromAsset(getActivity().getAssets(), "Lato-Regular.ttf");
			    holder.textView.setTypeface(typeface_light);
			}

			// Parses YouTube's publishedAt up to the seconds, with or without milliseconds after
			// them; the rest is not read, so the zone is set to GMT here. A date that fails this
			// pattern leaves time at 0.
			SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			sourceFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			long time = 0;
			try {
				Date parsed = sourceFormat.parse(Constant.Home.get(position).get("date"));
				time = parsed.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Turns the publish time into text relative to now, such as "3 hours ago", with
			// minutes as the finest unit.
			CharSequence relavetimes =   DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
			holder.date_text.setText(relavetimes);

			// The listener keeps this bind's position. It stores that index and the video id in
			// Constant, then starts YoutubePlayer with the id and title as extras.
			holder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Constant.position = position;
					Intent intent = new Intent(getActivity(),
							YoutubePlayer.class);
					Constant.viewSourceString = Constant.Home.get(position).get("id");
					intent.putExtra("id", Constant.Home.get(position).get("id"));
					intent.putExtra("title", Constant.Home.get(position).get("title"));
					startActivity(intent);
				}
			});

			// Tapping the title does the same as tapping the thumbnail.
			holder.textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Constant.position = position;
					Intent intent = new Intent(getActivity(),
							YoutubePlayer.class);
					Constant.viewSourceString = Constant.Home.get(position).get("id");
					intent.putExtra("id", Constant.Home.get(position).get("id"));
					intent.putExtra("title", Constant.Home.get(position).get("title"));
					startActivity(intent);
				}
			});


		}

		@Override
		public int getItemCount() {
			// The count follows the shared list, so rows added by home() or Pagenation appear once
			// the adapter is notified.
			return Constant.Home.size();
		}

		/*
		 * view holder
		 */
		class ViewHolder extends RecyclerView.ViewHolder {
			ImageView imageView;
			TextView textView,date_text;
			/**
			 * Per-row spinner, made visible only on the last row while its next page loads.
			 */
			ProgressBar progressBar;

			private ViewHolder(View itemView) {
				super(itemView);
				imageView = itemView.findViewById(R.id.image);
				textView = itemView.findViewById(R.id.text_view);
				date_text = itemView.findViewById(R.id.date_text);
				progressBar = itemView.findViewById(R.id.progress);
			}
		}
	}

	/*
	 * Pagenation handler move to next page
	 */
	private void Pagenation(final ProgressBar progressBar) {
		// Each call starts one thread. isPageLoading, set by the caller, keeps further binds of
		// the last row from starting another until the finally block clears it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					WebClient webClient = new WebClient();
					try {
						// Asks for the 20 results after Constant.Homepagetoken, the token saved
						// from the previous page, in the same date order as the first page.
						String getRes = webClient.doGetReq("https://www.googleapis.com/youtube/v3/search?key="+Constant.developer_key+"&channelId="+Constant.Channel_id+"&part=snippet,id&order=date&maxResults=20&pageToken="+Constant.Homepagetoken);
						Log.d("Home_page_Array :",getRes);
						if (getRes != null) {
							JSONObject jobj = new JSONObject(getRes);

							// A page without nextPageToken is the last one: its items are still
							// added, and stoppagenation 1 stops further last-row fetches until
							// onCreateView resets it.
							if (jobj.has("nextPageToken")) {
								Constant.Homepagetoken = jobj.getString("nextPageToken");
								Log.e("pagenation",Constant.Homepagetoken);
							} else {
								Constant.stoppagenation = 1;
							}
							JSONArray jarrray = jobj.getJSONArray("items");
							int leng = 0;
							leng = jarrray.length();
								if (leng > 0) {

									// Rows are collected here and join the shown list on the UI
									// thread. An item missing a field gets "" for it.
									final List<HashMap<String, String>> rows = new ArrayList<>();

									for (int i = 0; i < leng; i++) {
										String videoId = "",imageUrl ="",date = "",title = "";
										JSONObject id_object = null,obj = null,thumbnails = null, medium = null;

										JSONObject jtemp = jarrray.getJSONObject(i);
										// Search results that are not videos, such as the channel
										// itself, carry no id.videoId, so their row keeps an empty
										// id.
										if(jtemp.has("id")) {
											id_object = jtemp.getJSONObject("id");
										}
										if(id_object!=null&&id_object.has("videoId")) {
											videoId = id_object.getString("videoId");
										}
										if(jtemp.has("snippet")) {
											obj = jtemp.getJSONObject("snippet");
										}

										if(obj!=null&&obj.has("publishedAt")) {
											date = obj.getString("publishedAt");
										}
										title = obj!=null&&obj.has("title") ? obj.getString("title") : "";

										if(obj!=null&&obj.has("thumbnails")) {
											thumbnails = obj.getJSONObject("thumbnails");
										}
										if(thumbnails!=null&&thumbnails.has("medium")) {
											medium = thumbnails.getJSONObject("medium");
										}

										if(medium!=null&&medium.has("url")) {
											imageUrl = medium.getString("url");
										}

										HashMap<String, String> map = new HashMap<String, String>();
										map.put("id", videoId);
										map.put("title", title);
										map.put("image", imageUrl);
										// Rows from both fetches get ad set to "0".
										map.put("ad","0");
										map.put("date",date);
										Log.e("welcome",imageUrl);
										rows.add(map);
									}
									if(getActivity()!=null) {
										getActivity().runOnUiThread(new Runnable() {
											@Override
											public void run() {
												// Appended on the UI thread because the adapter
												// reads Constant.Home while binding.
												Constant.Home.addAll(rows);
												progressBar.setVisibility(View.GONE);
												// Only the last position is reported as inserted;
												// the full refresh that follows covers all of the
												// page's new rows.
												adapter.notifyItemInserted(Constant.Home
														.size() - 1);
												adapter.notifyDataSetChanged();

											}
										});
									}
								} else {

									// An empty items array adds nothing; only the spinner hides.
									if(getActivity()!=null) {
										getActivity().runOnUiThread(new Runnable() {
											@Override
											public void run() {
												if (progressBar != null) {
													progressBar.setVisibility(View.GONE);
												}
											}
										});
									}
								}
						}

					} catch (IOException e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Whatever the answer, also a failed one, the row's spinner hides and the next
					// bind of the last row may fetch again.
					if(getActivity()!=null) {
						// Posted after the rows, so on the UI thread the list has grown before
						// isPageLoading clears, and the old last row is no longer the last one.
						getActivity().runOnUiThread(() -> {
							progressBar.setVisibility(View.GONE);
							isPageLoading = false;
						});
					}
				}
			}
		}).start();
	}


	/*
	 * parsing video and thumbnail of the first page
	 */


	private void home() {
		if(progressBar!=null) {
			progressBar.setVisibility(View.VISIBLE);
		}

		// The old rows are dropped before the request starts; the new ones are added only when the
		// response arrives.
		Constant.Home.clear();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					WebClient webClient = new WebClient();
					try {
						// Same query as Pagenation but without a pageToken, so it returns the
						// newest 20 results.
						String getRes = webClient.doGetReq("https://www.googleapis.com/youtube/v3/search?key="+Constant.developer_key+"&channelId="+Constant.Channel_id+"&part=snippet,id&order=date&maxResults=20");
						Log.d("Home_page_Array :",getRes);
						if (getRes != null) {
							JSONObject jobj = new JSONObject(getRes);
							Log.e("getresponse",getRes);
							// Saves the token that Pagenation will send; without one, paging stops
							// after this page.
							if (jobj.has("nextPageToken")) {
								Constant.Homepagetoken = jobj.getString("nextPageToken");
								Log.e("pagenation",Constant.Homepagetoken);
							} else {
								Constant.stoppagenation = 1;
							}
							JSONArray jarrray = jobj.getJSONArray("items");
							int leng = 0;
							leng = jarrray.length();
							if (leng > 0) {

								// Rows are built off the UI thread and added in one step on it,
								// since Constant.Home backs the adapter and is read during
								// binding.
								final List<HashMap<String, String>> rows = new ArrayList<>();

								for (int i = 0; i < leng; i++) {
									String videoId = "",imageUrl ="",date = "",title = "";
									JSONObject id_object = null,obj = null,thumbnails = null, medium = null;

									JSONObject jtemp = jarrray.getJSONObject(i);
									if(jtemp.has("id")) {
										id_object = jtemp.getJSONObject("id");
									}
									if(id_object!=null&&id_object.has("videoId")) {
										videoId = id_object.getString("videoId");
									}
									if(jtemp.has("snippet")) {
										obj = jtemp.getJSONObject("snippet");
									}

									if(obj!=null&&obj.has("publishedAt")) {
										date = obj.getString("publishedAt");
									}
									title = obj!=null&&obj.has("title") ? obj.getString("title") : "";

									if(obj!=null&&obj.has("thumbnails")) {
										thumbnails = obj.getJSONObject("thumbnails");
									}
									if(thumbnails!=null&&thumbnails.has("medium")) {
										medium = thumbnails.getJSONObject("medium");
									}

									if(medium!=null&&medium.has("url")) {
										imageUrl = medium.getString("url");
									}

									HashMap<String, String> map = new HashMap<String, String>();
									map.put("id", videoId);
									map.put("title", title);
									map.put("image", imageUrl);
									map.put("ad","0");
									map.put("date",date);
									Log.e("welcome",imageUrl);
									rows.add(map);
								}
								if(getActivity()!=null) {
									getActivity().runOnUiThread(new Runnable() {
										@Override
										public void run() {
											// The whole first page lands at once, and a full
											// refresh shows it.
											Constant.Home.addAll(rows);
											if (progressBar != null) {
												progressBar.setVisibility(View.GONE);
											}
											adapter.notifyDataSetChanged();
										}
									});
								}
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The spinner hides whatever the answer, also a failed one.
					if(getActivity()!=null && progressBar!=null) {
						getActivity().runOnUiThread(() -> progressBar.setVisibility(View.GONE));
					}
				}
			}
		}).start();
	}
}
