/*
 * Shows the designs as a grid and opens a PageViewerFragment when a cell is tapped. a(...)
 * inflates the layout, requests an ad into adView and creates the two empty lists. d(...) then
 * fills those lists, so a(...) has to have run first. In normal mode the file and caption lists
 * are built from string resources; in favourites mode they come from ReadingStore. A tap on a cell
 * or on the last-reading button writes the static MainActivity.currentPage, which the viewer then
 * reads.
 */
package com.SolveVel.PopCeilingDesigns.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.a.i;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.SolveVel.PopCeilingDesigns.R;
import com.SolveVel.PopCeilingDesigns.adapters.PageGridAdapter;
import com.SolveVel.PopCeilingDesigns.activities.MainActivity;
import com.SolveVel.PopCeilingDesigns.others.ReadingStore;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c_2;

import java.lang.reflect.Field;
import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class GridFragment extends i implements View.OnClickListener {

	TextView lastReadingButton;
	ImageView shareButton;
	ImageView ratingButton;
	TextView emptyMessage;
	
	AdView adView;
	c_2 adRequest;
	MainActivity activity;
	/**
	 * Read back from the arguments in d(...), so a fragment built with the no-argument constructor
	 * still gets the value passed to GridFragment(boolean).
	 */
	boolean fromFavourites;
	private PageGridAdapter gridAdapter ;
	private GridView gridView;
	int pageCount;
	
	ArrayList<String> pageFiles;
	ArrayList<String> designNames;
	
	public GridFragment(){}

	@SuppressLint("ValidFragment")
	public GridFragment(boolean fav){
		fromFavourites = fav;
		// Kept in the arguments, which Android gives back when it makes the fragment again.
		Bundle arguments = new Bundle();
		arguments.putBoolean("fromFavourites", fav);
		setArguments(arguments);
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_grid_pages, container, false);
		adView = view.findViewById(R.id.adView);
		
		 adRequest = new c_2.a()
			    .a();

			adView.a(adRequest);
			
			pageFiles = new ArrayList<String>();
			designNames = new ArrayList<String>();
		return view;
	}
	
	@Override
    public void c() {
        super.c();
        // Clear the child fragment manager field of the base fragment through reflection
        Field childFragmentManager = null;
        try {
            // Throws a RuntimeException when class i has no declared field named C, or when the
            // write is refused.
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
		
	}
	
	@Override	
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		activity = (MainActivity) i();
		fromFavourites = getArguments().getBoolean("fromFavourites");
		if( !fromFavourites ){
			// Worked example: with pages_counter "3" and pages_extension "jpg", pageFiles becomes
			// image1.jpg, image2.jpg and image3.jpg, and designNames becomes Design 1 to Design 3.
			// parseInt throws if the resource is not a whole number.
			pageCount = Integer.parseInt(i().getString(R.string.pages_counter));
			
			for(int index=1; index<=pageCount; index++){
				pageFiles.add( "image" +index +"."+activity.getString(R.string.pages_extension) );
				designNames.add("Design " + index);
			}
		}
		else{
			// Captions are numbered by position, not by file: the favourites image7.jpg and
			// image2.jpg get Design 1 and Design 2.
			pageCount = ReadingStore.getFavourites(activity).size();
			for(int index=1; index<=pageCount; index++){
				designNames.add("Design " + index);
			}
			pageFiles = ReadingStore.getFavourites(activity);
		}
		
		gridView = activity.findViewById(R.id.gridView);
		ratingButton = activity.findViewById(R.id.imageViewRating);
		shareButton = activity.findViewById(R.id.imageViewShare);
		lastReadingButton = activity.findViewById(R.id.textView_last_reading);
		emptyMessage = activity.findViewById(R.id.textView_favourite_message);
		
		ratingButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		lastReadingButton.setOnClickListener(this);
		
		// The last-reading button replaces share and rating only in normal mode, and only after
		// PageViewerFragment has stored a last reading. Favourites mode always shows share and
		// rating.
		if( !ReadingStore.getLastReading(activity).equals("") && !fromFavourites){
			shareButton.setVisibility(View.GONE);
			ratingButton.setVisibility(View.GONE);
			lastReadingButton.setVisibility(View.VISIBLE);
		}
		else{
			shareButton.setVisibility(View.VISIBLE);
			ratingButton.setVisibility(View.VISIBLE);
			lastReadingButton.setVisibility(View.GONE);
		}
		
		// With no files the grid is hidden and emptyMessage is shown, so no cell can be tapped
		// while the list is empty.
		if( pageFiles.size() > 0){
			gridAdapter = new PageGridAdapter(activity, 
					R.layout.grid_item_layout, designNames, pageFiles);
			gridView.setAdapter(gridAdapter);
		}
		else{
			gridView.setVisibility(View.GONE);
			emptyMessage.setVisibility(View.VISIBLE);
		}
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					final int position, long id) {
				// position indexes the list the viewer rebuilds for the same mode, so the flag
				// passed on must match fromFavourites.
				MainActivity.currentPage = position;
				if( !fromFavourites )
					activity.replaceFragment( new PageViewerFragment( false ));
				else
					activity.replaceFragment( new PageViewerFragment( true ));
			}
			
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageViewRating:
			
			Intent rateIntent = new Intent(Intent.ACTION_VIEW);
			// Both store links here end in this app's package name, so they follow the package
			// without edits.
			String playLink = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
			rateIntent.setData(Uri.parse(playLink));
			a(rateIntent);
			
			break;

		case R.id.imageViewShare:
			String shareBody = a(R.string.sharing_text);
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, 
					shareBody 
					+ "\n\n Using: https://play.google.com/store/apps/details?id=" 
					+ activity.getPackageName());
			
			a(Intent.createChooser(sharingIntent, "Share link!"));
			break;
			
		case R.id.textView_last_reading:
			// Opens the saved page of the full catalogue, hence false; the viewer saves a last
			// page only in normal mode.
			MainActivity.currentPage = ReadingStore.getLastPage(activity);
			activity.replaceFragment( new PageViewerFragment( false ));
			break;
		}
		
	}
	
}
