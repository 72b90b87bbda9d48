/*
 * Pages through the designs and lets the user share the shown one, set it as an image, or mark it
 * as a favourite. d(...) rebuilds the file and caption lists the same way GridFragment does, fills
 * the pager from PageFragmentAdapter and opens it at the static MainActivity.currentPage. Share
 * and set-as both go through handleShareOrSet, which deals with storage permission before
 * shareOrSetCurrentPage writes the current asset out as a JPEG and hands it to a chooser.
 * Favourite toggles change only the in-memory list. c() writes that list, and in normal mode the
 * last page, to ReadingStore. A background thread posts an ad check every minute.
 */
package com.SolveVel.PopCeilingDesigns.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.a.i;
import android.support.v4.a.n;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.SolveVel.PopCeilingDesigns.R;
import com.SolveVel.PopCeilingDesigns.adapters.PageFragmentAdapter;
import com.SolveVel.PopCeilingDesigns.activities.MainActivity;
import com.SolveVel.PopCeilingDesigns.others.PagerSlidingTabStrip;
import com.SolveVel.PopCeilingDesigns.others.ReadingStore;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class PageViewerFragment extends i implements
	ViewPager.f, View.OnClickListener {

	ImageView shareButton, setAsButton, favButton;
	ViewPager pager;
	PagerSlidingTabStrip tabStrip;
	n fragmentManager;
	MainActivity activity;
	ArrayList<String> favourites;
	/**
	 * Static, so it is shared by every instance and lasts from a tap until the later permission
	 * result, which reads it to pick the dialog text. shareOrSetCurrentPage takes the share branch
	 * only for 1; any other value, including the starting 0, goes to set-as.
	 */
	private static int actionMode = 0;
	private static int ACTION_SHARE = 1;
	private static int ACTION_SET_AS = 2;
	LinearLayout shareLayout, favLayout, setAsLayout;
	/**
	 * Holds one boolean under the permission name. handleShareOrSet sets it to true after each
	 * request it makes, so later taps can tell a first request from a repeated one.
	 */
	private SharedPreferences permissionPrefs;
	private boolean awaitingSettings = false;
	
	private g interstitialAd;
	
	Handler handler = new Handler();
	ArrayList<String> pageFiles;
	ArrayList<String> designNames;
	
    Thread adRefreshThread;
    // Every minute, shows the interstitial ad while the fragment is active
    public void scheduleAdRefresh(){
    	
    	// The loop ends when the thread is interrupted, as f() does, and swallows every other
    	// exception. Each call starts another thread. Posting through handler runs the check on the
    	// thread that constructed this fragment.
    	adRefreshThread = new Thread( 
			new Runnable(){
				@Override
				public void run() {
					
					while(true){
						try{
							// 60000 ms gives one check per minute; an interrupt during this sleep
							// is what ends the loop.
							Thread.sleep(60000);
							handler.post( new Runnable(){
								@Override
								public void run() {
									if( active ){
										showInterstitialAd();
									}
								}
							});
						}catch(InterruptedException e){
							return;
						}catch(Exception e){}
					}
				}
			});
		
		adRefreshThread.start();
    	
    }
    
    c_2 adRequest;
	public void showInterstitialAd() {
		
		// When interstitialAd.a() returns true, b() is called and a(adRequest) follows after 10000
		// ms (10 s); otherwise a(adRequest) runs at once. interstitialAd has to be set first, as
		// d(...) does.
		if (interstitialAd != null && interstitialAd.a()) {
			interstitialAd.b();
			new Handler().postDelayed(new Runnable(){
				@Override
				public void run() { interstitialAd.a( adRequest ); }
			}, 10000);
		}
		else
			interstitialAd.a( adRequest );
	}
	
	int pageCount;
	
	/**
	 * Set to true by a(...) and q(), and to false by f() and r(); the refresh thread shows nothing
	 * while it is false.
	 */
	boolean  active;
	
	public PageViewerFragment() {}

	@SuppressLint("ValidFragment")
	public PageViewerFragment(boolean fav) {
		fromFavourites = fav;
		// Kept in the arguments, which Android gives back when it makes the fragment again.
		Bundle arguments = new Bundle();
		arguments.putBoolean("fromFavourites", fav);
		setArguments(arguments);
	}
	boolean fromFavourites;

	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_fragment, container, false);
		active = true;
		return view;
	}
	@Override
	public void a(int position, float offset, int offsetPixels) {
	}

	@Override
	public void b(int state) {
	}
	@Override
	public void a_(int pos) {
		// Uses the same rule as d(...) and onClick: addfav when the page at pos is in favourites,
		// remfav when it is not.
		if( favourites.contains(pageFiles.get(pos)) )
			favButton.setImageResource(R.drawable.addfav);
		else
			favButton.setImageResource(R.drawable.remfav);
	}

	private static final int PERMISSION_CALLBACK_CONSTANT = 100;
	private static final int REQUEST_PERMISSION_SETTING = 101;
	
	@Override
	public void a(int requestCode,
			String[] permissions, int[] grantResults) {
		super.a(requestCode, permissions, grantResults);

		// 100 is the code passed with every request this fragment makes, so any other request code
		// is ignored here.
		if (requestCode == PERMISSION_CALLBACK_CONSTANT) {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// permission was granted
				shareOrSetCurrentPage();
			} else {
				// On denial, the explanation dialog appears only when this check on the activity
				// returns true. Its Grant button asks again with the same code, which brings
				// control back here.
				if (android.support.v4.a.a.a(
						activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

					android.support.v7.app.b.a builder = new android.support.v7.app.b.a(
							activity);
					builder.a("Need Storage Permission");
					if( actionMode == ACTION_SHARE )
						builder.b("This app needs storage permission to share your design.");
					else
						builder.b("This app needs storage permission to save your design.");
					builder.a("Grant",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
									a(
											new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
											PERMISSION_CALLBACK_CONSTANT);
								}
							});
					builder.b("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							});
					builder.c();

				} else {
					Toast.makeText(activity.getBaseContext(),
							"Unable to get Permission", Toast.LENGTH_LONG)
							.show();
				}
			}
		}
	}

	public void handleShareOrSet() {
		
		// Worked path: on the first tap without permission, with the next check returning false,
		// the flag in permissionPrefs is still false, so the request goes out directly and the
		// flag is then set. On a later tap in the same state the flag is true, so the dialog that
		// sends the user to the app's settings page is shown instead.
		if (android.support.v4.a.a.a((Context) activity,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

			// Should we show an explanation?
			if (android.support.v4.a.a.a(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				a(
						new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
						PERMISSION_CALLBACK_CONSTANT);
			} else if (permissionPrefs.getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE,
					false)) {
				// Previously Permission Request was cancelled with 'Dont Ask Again',
				// Redirect to Settings after showing Information about why you need
				// the permission
				android.support.v7.app.b.a builder = new android.support.v7.app.b.a(
						activity);
				builder.a("Need Storage Permission");
				if( actionMode == ACTION_SHARE )
					builder.b("This app needs storage permission to share your design.");
				else
					builder.b("This app needs storage permission to save your design.");
				builder.a("Grant",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
								awaitingSettings = true;
								Intent intent = new Intent(
										Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								Uri uri = Uri.fromParts("package",
										activity.getPackageName(), null);
								intent.setData(uri);
								a(intent,
										REQUEST_PERMISSION_SETTING);
								Toast.makeText(activity,
										"Go to Permissions to Grant Storage",
										Toast.LENGTH_LONG).show();
							}
						});
				builder.b("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});
				builder.c();
			} else {
				// just request the permission
				a(
						new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
						PERMISSION_CALLBACK_CONSTANT);
			}

			// Runs after each of the three branches, including the one that only shows a dialog.
			SharedPreferences.Editor editor = permissionPrefs.edit();
			editor.putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
			editor.commit();
		} else {
			// You already have the permission, just go ahead.
			shareOrSetCurrentPage();
		}
	}

	private void shareOrSetCurrentPage(){
		
		if( actionMode == ACTION_SHARE )
		{
			
			// Reads the same pages/ asset folder that PageFragment displays.
			// pager.getCurrentItem() indexes pageFiles, the list handed to the adapter.
			Bitmap bitmap = loadBitmapFromAssets(activity, "pages" + File.separator
					+ pageFiles.get( pager.getCurrentItem() ));

			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("image/jpeg");

			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, "title");
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			// The image goes into a new MediaStore row in the external images collection, and the
			// chooser receives that row's content URI as EXTRA_STREAM.
			Uri uri = activity.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			// If loadBitmapFromAssets returned null, compress throws inside this try, so a missing
			// asset ends in the toast and no chooser opens.
			try (OutputStream outstream = activity.getContentResolver().openOutputStream(uri)) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
			} catch (Exception e) {
				System.err.println(e.toString());
				Toast.makeText(activity, "Unable to share design", Toast.LENGTH_LONG).show();
				return;
			}
			
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
					"http://play.google.com/store/apps/details?id=" + activity.getPackageName());
			sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
			activity.startActivity(Intent.createChooser(sharingIntent,"Share Image"));
		}
		else
		{
			Bitmap bitmap = loadBitmapFromAssets(activity, "pages" + File.separator
					+ pageFiles.get( pager.getCurrentItem() ));
			String folderName = activity.getString(R.string.app_name);
			
			// The folder is named after the app_name string, and mkdirs runs only when it is
			// missing.
			File sdCardDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
					+ File.separator + folderName);
		    
		    if (!sdCardDirectory.exists()) {
		        sdCardDirectory.mkdirs();
		    }
		    // The name is the current time in milliseconds plus .jpg, so each save makes a new
		    // file instead of overwriting one. Quality here is 50, against 100 for sharing.
		    File image = new File(Environment.getExternalStoragePublicDirectory(
		    		folderName).getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg");
		    try (FileOutputStream out = new FileOutputStream(image)) {
		           bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
		           out.flush();
		    } catch(Exception e) {
		           e.printStackTrace();
		           Toast.makeText(activity, "Unable to save design", Toast.LENGTH_LONG).show();
		           return;
		    }
		    
		    // ACTION_ATTACH_DATA with a file URI lets the app the user picks take the saved JPEG,
		    // for example to set it as a wallpaper.
		    Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
		    wallpaperIntent.setDataAndType(Uri.fromFile(image), "image/*");
		    wallpaperIntent.putExtra("mimeType", "image/*");
		    wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		    activity.startActivity(Intent.createChooser(wallpaperIntent, "Set Image As"));
		}
	}

    /**
     * Returns null on any failure, because every exception is swallowed; callers get no other
     * signal. The stream is closed only when decoding finishes without throwing.
     */
    public static Bitmap loadBitmapFromAssets(Context context, String path) {
        AssetManager assetManager = context.getAssets();
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            is = assetManager.open(path);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
        }

        return bitmap;
    }
	
	@Override
    public void c() {
        super.c();
        
        // Only normal mode records a last reading, which is what makes GridFragment show its
        // last-reading button. The index saved is the pager's current item.
        if( !fromFavourites )
        {
        	ReadingStore.saveLastReading(activity,
    	    		activity.getString(R.string.app_name));
    	    ReadingStore.saveLastPage(activity, pager.getCurrentItem());
        }
        
        // Favourites are written in both modes; toggles made in onClick stay only in memory until
        // this point.
        ReadingStore.saveFavourites(activity, favourites);
        
        // Clear the child fragment manager field of the base fragment through reflection
        Field childFragmentManager = null;
        try {
            childFragmentManager = i.class.getDeclaredField("C");
            childFragmentManager.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        }

        try {
            childFragmentManager.set(this, null);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
	
	@Override
	public void e(Bundle savedInstanceState) {
		savedInstanceState.putInt("currentPage", pager.getCurrentItem());
	}
	
	
	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		activity = (MainActivity) i();
		fromFavourites = getArguments().getBoolean("fromFavourites");
		// A viewer made again from saved state opens at the page it showed.
		if (savedInstanceState != null)
			MainActivity.currentPage = savedInstanceState.getInt("currentPage");
		// The lists are made new on each d(...) call, so a repeated call does not add duplicate
		// entries.
		pageFiles = new ArrayList<String>();
		designNames = new ArrayList<String>();
		permissionPrefs = activity.getSharedPreferences("permissionStatus",
				Context.MODE_PRIVATE);
		
		favourites = ReadingStore.getFavourites(activity)	;
		
		pager = activity.findViewById(R.id.viewPager_kalma);
		shareButton = activity.findViewById(R.id.imageView_share_design);
		favButton = activity.findViewById(R.id.imageView_addto_fav);
		setAsButton = activity.findViewById(R.id.imageView_setAs);
		shareLayout = activity.findViewById(R.id.layout_share);
		favLayout = activity.findViewById(R.id.layout_fav);
		setAsLayout = activity.findViewById(R.id.layout_setas);
		
		shareButton.setOnClickListener(this);
		favButton.setOnClickListener(this);
		setAsButton.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		favLayout.setOnClickListener(this);
		setAsLayout.setOnClickListener(this);
		
		
		fragmentManager = k();
		tabStrip = activity.findViewById(R.id.tabs);
		
		if( !fromFavourites ){
			pageCount = Integer.parseInt(i().getString(R.string.pages_counter));
			
			for(int index=1; index<=pageCount; index++){
				pageFiles.add( "image" +index +"."+activity.getString(R.string.pages_extension) );
				designNames.add("Design " + index);
			}
		}
		else{
			pageCount = ReadingStore.getFavourites(activity).size();
			for(int index=1; index<=pageCount; index++){
				designNames.add("Design " + index);
			}
			pageFiles = ReadingStore.getFavourites(activity);
		}
		
		
		PageFragmentAdapter pageAdapter = new PageFragmentAdapter(activity, fragmentManager, pageFiles, designNames);
		
		// MainActivity.currentPage has to be a valid index into pageFiles, or get throws; for
		// example, index 5 with three favourites.
		if(favourites.contains(pageFiles.get( MainActivity.currentPage ))) 
			favButton.setImageResource(R.drawable.addfav);
		else
			favButton.setImageResource(R.drawable.remfav);
		
		pager.setAdapter( pageAdapter );
		tabStrip.setViewPager( pager );
		pager.a( this );
		pager.setCurrentItem(MainActivity.currentPage);
		
		 adRequest = new c_2.a().a();
		 interstitialAd = new g(activity);
		 interstitialAd.a( activity.getString( R.string.interstitial_interval ));
		 interstitialAd.a( adRequest );
		 this.scheduleAdRefresh();
	}

	@Override
	public void f() {
		super.f();
		active = false;
		// active is cleared first, so a check that is already posted does nothing. The interrupt
		// ends the loop through InterruptedException.
		adRefreshThread.interrupt();
	}
	@Override
	public void q() {
		super.q();
		active = true;
	}

	@Override
	public void r() {
		super.r();
		active = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each button and its surrounding layout do the same thing: record the action in
		// actionMode, then call handleShareOrSet.
		case R.id.imageView_share_design:
			actionMode = ACTION_SHARE;
			handleShareOrSet();			
			break;
		case R.id.layout_share:
			actionMode = ACTION_SHARE;
			handleShareOrSet();
			break;
			
		case R.id.imageView_setAs:
			actionMode = ACTION_SET_AS;
			handleShareOrSet();
			break;

		case R.id.layout_setas:
			actionMode = ACTION_SET_AS;
			handleShareOrSet();
			break;
			
		case R.id.imageView_addto_fav:
			
			// Toggles the current page: if it is present it is removed and the icon becomes
			// remfav; if absent it is added and the icon becomes addfav. layout_fav below does the
			// same.
			if(favourites.contains(pageFiles.get(pager.getCurrentItem())) ){
				favButton.setImageResource(R.drawable.remfav);
				favourites.remove(pageFiles.get(pager.getCurrentItem()));
			}
			else{
				favButton.setImageResource(R.drawable.addfav);
				favourites.add(pageFiles.get(pager.getCurrentItem()));
			}
			break;
			
		case R.id.layout_fav:
			if(favourites.contains(pageFiles.get(pager.getCurrentItem())) ){
				favButton.setImageResource(R.drawable.remfav);
				favourites.remove(pageFiles.get(pager.getCurrentItem()));
			}
			else{
				favButton.setImageResource(R.drawable.addfav);
				favourites.add(pageFiles.get(pager.getCurrentItem()));
			}
			break;
			
		default:
			break;
		}
	}
}
