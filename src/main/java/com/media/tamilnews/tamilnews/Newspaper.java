/*
 * Shows a three-column grid of news sources, each a logo with a label, and opens the tapped
 * source's page in a Chrome custom tab. onCreateView logs an analytics event, builds the fixed
 * list from fill_with_data and passes it to HorizontalAdapter. The adapter's tap handler picks one
 * outcome in a fixed order: an update prompt, an uninstall prompt for another installed package, a
 * no-connection toast, or opening the page. Every dialog and launch goes through getActivity and
 * is skipped once the fragment is detached and that returns null. Data is the plain record each
 * grid cell reads.
 */
package com.media.tamilnews.tamilnews;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class Newspaper extends Fragment {
	RecyclerView recyclerView;
	ProgressBar progressBar;
	RecyclerView.LayoutManager layoutManager;
	HorizontalAdapter horizontalAdapter;
	long time;

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.live,container,false);
		System.gc();
		// Replaces the calling thread's policy with one that permits every operation, so
		// StrictMode detects no violations on this thread from here on, also after this fragment
		// is gone.
		StrictMode.ThreadPolicy policy=new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		recyclerView = view.findViewById(R.id.recycler_view);
		progressBar=view.findViewById(R.id.progress_fm);
		// Tints the spinner with the app's progress colour and then hides it; nothing later in
		// this class makes it visible.
		progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), PorterDuff.Mode.SRC_IN);
		progressBar.setVisibility(View.GONE);
		// Analytics needs a Context, so the event is logged only while attached; each creation of
		// the view logs one "NewsPaper" event with the same fixed parameters.
		if(getActivity()!=null) {
			FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
			Bundle bundle = new Bundle();
			bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
			bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "NewsPaper");
			bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "NewsPaper");
			bundle.putString(FirebaseAnalytics.Param.VALUE, "NewsPaper");
			bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "NewsPaper");
			mFirebaseAnalytics.logEvent("NewsPaper", bundle);

		}

		List<Data> data = fill_with_data();
		// Span count 3 and orientation 1 (vertical), not reversed, so the 39 entries fill 13 rows
		// read left to right.
		layoutManager = new GridLayoutManager(getActivity(), 3,1, false);
		recyclerView.setLayoutManager(layoutManager);

		horizontalAdapter=new HorizontalAdapter(data,getActivity());
		recyclerView.setAdapter(horizontalAdapter);

		Log.e("viewpager","welcome viewpager");
		return view;
	}
	/**
	 * Builds a new list on each call, and list order is grid order. Arguments follow the
	 * constructor's order: drawable, English label, page URL, native-script label. That order
	 * differs from Data's field order. Cells show only the drawable and the English label, and a
	 * tap opens the URL.
	 */
	public List<Data> fill_with_data() {

		List<Data> data = new ArrayList<>();
		data.add(new Data( R.drawable.google_news, "Google News", "https://news.google.com/?edchanged=1&hl=ta&gl=IN&ceid=IN:ta","Google News"));
		data.add(new Data( R.drawable.dhina_thanthi, "Daily Thanthi", "https://www.dailythanthi.com/","தினத்தந்தி "));
		data.add(new Data( R.drawable.vikatan, "Vikatan", "https://www.vikatan.com/news/","விகடன் "));
		data.add(new Data( R.drawable.dhinamalar, "Dinamalar", "http://www.dinamalar.com/","தினமலர் "));
		data.add(new Data( R.drawable.malaimalar, "Maalaimalar", "https://www.maalaimalar.com/","மாலைமலர்  "));
		data.add(new Data( R.drawable.tamil_hindu, "The Hindu", "https://tamil.thehindu.com/","தி இந்து "));
		data.add(new Data( R.drawable.tamil_murasu, "Tamil Murasu", "http://tm.dinakaran.com/","தமிழ் முரசு  "));
		data.add(new Data( R.drawable.cinema_vikatan, "Cinema Vikatan", "https://cinema.vikatan.com/","சினிமா விகடன் "));
		data.add(new Data( R.drawable.smayam, "Samayam", "https://tamil.samayam.com/tamil-cinema/articlelist/48237837.cms","சமயம் "));
		data.add(new Data( R.drawable.dhinakaran, "Dinakaran", "http://www.dinakaran.com/","தினகரன்"));
		data.add(new Data( R.drawable.one_india_tamil, "One India Tamil", "https://tamil.oneindia.com/","One India Tamil"));
		data.add(new Data( R.drawable.nakkheeran, "Nakkheeran", "https://www.nakkheeran.in/","நக்கீரன் "));
		data.add(new Data( R.drawable.maalai_murasu, "Malaimurasu", "http://epaper.malaimurasu.co/","மாலைமுரசு"));
		data.add(new Data( R.drawable.polimer_tv, "Polimer News", "https://polimernews.com/category/%E0%AE%AE%E0%AF%81%E0%AE%95%E0%AF%8D%E0%AE%95%E0%AE%BF%E0%AE%AF%20%E0%AE%9A%E0%AF%86%E0%AE%AF%E0%AF%8D%E0%AE%A4%E0%AE%BF","Polimer News"));
		data.add(new Data( R.drawable.puthiya_thalaimurai_tv, "Puthiya Thalaimurai TV", "http://www.puthiyathalaimurai.com/","Puthiya Thalaimurai TV"));
		data.add(new Data( R.drawable.news7_tamil_tv, "News7 Tamil", "http://ns7.tv/ta/section/tamilnadu","News7 Tamil"));
		data.add(new Data( R.drawable.news18_tamil_tv, "News18 TamilNadu", "https://tamil.news18.com/","News18 TamilNadu"));
		data.add(new Data( R.drawable.jaya_plus_tv, "Jaya Plus", "http://jayanewslive.com/default.aspx","Jaya Plus"));
		data.add(new Data( R.drawable.newsj, "NewsJ", "https://www.newsj.tv/","NewsJ"));
		data.add(new Data( R.drawable.madhimugam, "Mathimugam Tv", "http://madhimugam.com/category/%E0%AE%A4%E0%AE%AE%E0%AE%BF%E0%AE%B4%E0%AF%8D%E0%AE%A8%E0%AE%BE%E0%AE%9F%E0%AF%81/","Mathimugam Tv"));
		data.add(new Data( R.drawable.tamilan_tv, "Tamilan Tv", "http://www.tamilantelevision.com/","Tamilan Tv"));
		data.add(new Data( R.drawable.makkakural_tv, "Makkal Kural News", "https://makkalkural.net/news/","Makkal Kural News"));
		data.add(new Data( R.drawable.win_tv, "Win News", "http://www.wintvindia.com/category.php?name=%E0%AE%A4%E0%AE%AE%E0%AE%BF%E0%AE%B4%E0%AE%95%E0%AE%AE%E0%AF%8D&categ_no=683085","Win Tv"));
		data.add(new Data( R.drawable.sathya_tv, "Sathiyam News", "https://www.sathiyam.tv/category/tamil-news/","Sathiyam News"));
		data.add(new Data( R.drawable.captain_news, "Captain News", "http://captainnews.net/","Captain News"));
		data.add(new Data( R.drawable.cauvery_news_tv, "Cauvery News", "http://www.cauverynews.tv/","Cauvery News"));
		data.add(new Data( R.drawable.velicham_tv, "Velicham Tv", "http://www.velichamtv.org/velicham/","Velicham Tv"));
		data.add(new Data( R.drawable.cine_ulagam, "Cineulagam", "https://www.cineulagam.com/","சினிஉலகம் "));
		data.add(new Data( R.drawable.dhina_mani, "Dinamani", "http://www.dinamani.com/","தினமணி "));
		data.add(new Data( R.drawable.murasoli, "Murasoli", "http://www.murasoli.in/","முரசொலி "));
		data.add(new Data( R.drawable.namadhu_amma, "Namadhu Amma", "http://www.namadhuamma.net/","நமது அம்மா "));
		data.add(new Data( R.drawable.namadhu_mgr, "Namadhu MGR", "https://www.drnamadhumgr.com/","நமது MGR"));
		data.add(new Data( R.drawable.theekkathir, "Theekkathir", "https://theekkathir.in/","தீக்கதிர் "));
		data.add(new Data( R.drawable.dhina_sudar, "Dinasudar", "https://dinasudar.com/","தினசுடர் "));
		data.add(new Data( R.drawable.thinakkural, "Thinakkural", "http://thinakkural.lk/","தினக்குரல் "));
		data.add(new Data( R.drawable.thina_boomi, "Thinaboomi", "http://www.thinaboomi.com/","தினபூமி "));
		data.add(new Data( R.drawable.veerakkessari, "Virakesari", "http://www.virakesari.lk/","வீரகேசரி"));
		data.add(new Data( R.drawable.uthayan, "Uthayan", "http://newuthayan.com/","உதயன் "));
		data.add(new Data( R.drawable.tamil_mithran, "Tamil Mithran", "http://www.tamilmithran.com/","தமிழ் மித்ரன் "));

		return data;
	}
	/**
	 * Binds the shared list by position. A holder is reused for different positions, so the tap
	 * listener is set again on every bind and captures that bind's position.
	 */
	public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

		List<Data> horizontallist ;
		Context context;

		/**
		 * Keeps the caller's list reference rather than a copy, so the item count and bindings
		 * read that same list.
		 */
		HorizontalAdapter(List<Data> horizontallist, Context context) {
			this.horizontallist=horizontallist;
			this.context = context;
		}

		/**
		 * Caches the two child views of vertical_menu so that binding does not search the view
		 * tree each time.
		 */
		class MyViewHolder extends RecyclerView.ViewHolder {

			ImageView imageView;TextView txtview;
			MyViewHolder(View view) {
				super(view);
				imageView = view.findViewById(R.id.imageview);
				txtview = view.findViewById(R.id.txtview);
			}
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			// The parent is passed so the cell's layout params apply, with attachToRoot false
			// because RecyclerView adds the view itself.
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vertical_menu, parent, false);

			return new MyViewHolder(view);
		}

		@Override
		public void onBindViewHolder(final MyViewHolder holder, final int position) {

			holder.imageView.setImageResource(horizontallist.get(position).imageId);
			holder.txtview.setText(horizontallist.get(position).txt);

			// Only the logo reacts to taps; the label does not.
			holder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if(getActivity()!=null){
						// While Live.AppUpdate is set, every tap shows the update prompt and no
						// page can open.
						if(Live.AppUpdate) {

							AlertDialog dialog = new AlertDialog.Builder(getActivity())
									.setTitle("Download New App in Play Store New App Available").setMessage("New Version Available on PlayStore Please Update")
									.setPositiveButton("YES! Install New App", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {

											Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + Live.Package_URL);
											Intent rate = new Intent(Intent.ACTION_VIEW, uri);
											// NO_HISTORY keeps the store page out of the back
											// stack, and NEW_DOCUMENT with MULTIPLE_TASK opens it
											// in a task of its own.
											rate.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
													Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
													Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
											try {
												startActivity(rate);
											} catch (ActivityNotFoundException ex) {
												// Retries with a plain view intent without the
												// flags; an exception from this second call is not
												// caught here.
												startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + Live.Package_URL)));
											}
										}
									}).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									}).create();
							dialog.show();
							// AlertDialog creates its buttons only when shown, so getButton
							// returns null before show() and the colours must be set after it.
							dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FF4081"));
							dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF4081"));

						}
						else {
							// While the package named here is installed, taps show the uninstall
							// prompt instead of opening pages.
							boolean isAppInstalled =  getActivity()!= null && isAppInstalled(getActivity(), "com.tamiltv.tamilnews");
							if (isAppInstalled) {
								unInstallApp();
							} else {
								String txt = horizontallist.get(position).tamil_text;
								boolean isNetwork = false;
								if (getActivity() != null) {
									// A missing ConnectivityManager, or no active network, both
									// leave isNetwork false and lead to the toast.
									ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
									NetworkInfo networkInfo = null;
									if (cm != null) {
										networkInfo = cm.getActiveNetworkInfo();
									}
									if (networkInfo != null && networkInfo.isConnected()) {
										isNetwork = true;
									}
									if (isNetwork) {

										// The URL comes from the same list entry whose logo was
										// tapped.
										news(horizontallist.get(position).stream);

									} else {
										Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
									}
								}
							}
						}


					}

				}
			});
		}

		/**
		 * Pins the custom tab to the Chrome package. If Chrome is not installed, launchUrl throws
		 * ActivityNotFoundException and the user gets the install prompt instead of another
		 * browser. The tab enters with slide_up over slide_up_hold and leaves with the matching
		 * slide_down pair.
		 */
		private void news(String stream) {

			CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
			if(getActivity()!=null){
				intentBuilder.setShowTitle(true);
				intentBuilder.setStartAnimations(getActivity(), R.anim.slide_up,  R.anim.slide_up_hold);

				intentBuilder.setExitAnimations(getActivity(), R.anim. slide_down_hold,R.anim.slide_down);
				intentBuilder.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
				CustomTabsIntent mCustomTabsIntent = intentBuilder.build();

				try {

					mCustomTabsIntent.intent.setPackage("com.android.chrome");
					mCustomTabsIntent.launchUrl(getActivity(), Uri.parse(stream));

				} catch (ActivityNotFoundException e) {
					newsChrome();
				}
			}
		}
		/**
		 * Same dialog pattern as the update prompt, but it points at Chrome's store page. The
		 * button colours are set after show() for the same reason.
		 */
		private void newsChrome(){
			if(getActivity()!=null){
				AlertDialog dialog = new AlertDialog.Builder(getActivity())
						.setTitle("Install Chrome browser").setMessage("Continue to  Read News Paper.Please Install Chrome")
						.setPositiveButton("YES! Install Chrome App", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.android.chrome");
								Intent rate = new Intent(Intent.ACTION_VIEW, uri);
								rate.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
										Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
										Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
								try {
									startActivity(rate);
								} catch (ActivityNotFoundException ex) {
									startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.android.chrome")));
								}
							}
						}).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create();
				dialog.show();
				dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FF4081"));
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF4081"));

			}


		}

		@Override
		public int getItemCount() {
			// One grid cell per list entry; an empty list shows an empty grid.
			return horizontallist.size();
		}
	}

	/**
	 * Mutable record with public fields and no checks. imageId must be a drawable resource,
	 * because binding passes it to setImageResource.
	 */
	public class Data {

		public String txt;
		public String stream;
		public int imageId;
		public String tamil_text;

		Data(int imageId,String txt,String stream,String tamil_text) {

			this.imageId=imageId;
			this.txt=txt;
			this.stream=stream;
			this.tamil_text=tamil_text;
		}
	}
	/**
	 * Flags 0 asks for no extra metadata. Only the lookup's success matters: a found package gives
	 * true and NameNotFoundException gives false, while any other exception propagates to the
	 * caller.
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}}
	/**
	 * Asks the user to remove the package that the tap handler checks for. ACTION_DELETE with a
	 * package: URI hands the request to the system's uninstaller. Any exception while starting it
	 * is swallowed, so a failed launch simply closes the dialog.
	 */
	private void unInstallApp(){
		if(getActivity()!=null){
			AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle("Uninstall your old App")
					.setMessage("Please uninstall your old App. Now you are using new updated version of app.")
					.setPositiveButton("YES! UnInstall Old App", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							try {
								Intent intent = new Intent(Intent.ACTION_DELETE);
								intent.setData(Uri.parse("package:" + "com.tamiltv.tamilnews"));
								startActivity(intent);
							}catch (Exception ignored){}
						}
					}).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create();
			dialog.show();
			dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FF4081"));
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF4081"));

		}

	}
}
