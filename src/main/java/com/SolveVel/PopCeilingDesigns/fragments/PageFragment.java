package com.SolveVel.PopCeilingDesigns.fragments;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.a.i;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.SolveVel.PopCeilingDesigns.R;
import com.SolveVel.PopCeilingDesigns.activities.TouchImageView;
import com.a.a.b.c_2;
import com.a.a.b.d_2;
import com.a.a.b.e_2;

import java.lang.reflect.Field;

public class PageFragment extends i {

	TouchImageView imageView;
	String pageFile;
	ProgressBar loadingBar;
	
	public PageFragment(){}
	
	@SuppressLint("ValidFragment") 
	public PageFragment(String file)
	{
		pageFile = file;
		// Kept in the arguments, which Android gives back when it makes the fragment again.
		Bundle arguments = new Bundle();
		arguments.putString("pageFile", file);
		setArguments(arguments);
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.book_page_fragment, container, false);
	}
	
	@Override	
	public void a(View view, Bundle savedInstanceState) {
		super.a(view, savedInstanceState);
		imageView = p().findViewById(R.id.imageView_page);
		loadingBar = p().findViewById(R.id.loading);
	}
	
	@Override
    public void c() {
        super.c();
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
	
	d_2 imageLoader;

	@Override
	public void e(Bundle savedInstanceState) {
		
	}
	
	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		// Reread from the arguments so the name survives re-creation through the no-argument
		// constructor. pages/ is the same asset folder that PageViewerFragment reads from when
		// sharing.
		pageFile = getArguments().getString("pageFile");
		e_2 config = new e_2.a(i()).a();
		// d_2.a().a(config) runs on every d(...) call, before d_2.a() is kept in imageLoader.
		d_2.a().a(config);
		imageLoader = d_2.a();
		
		c_2 options = new c_2.a()
				.a(R.drawable.splash)
				.b(R.drawable.ic_empty)
				.c(R.drawable.ic_error).a(true).b(true)
				.c(true).a(Bitmap.Config.RGB_565).a();
				
		imageLoader.a("assets://pages/" + pageFile, imageView, options, 
				new com.a.a.b.f.c(){
					
					@Override
					public void a(String imageUri, View view) {
						loadingBar.setVisibility(View.VISIBLE);
					}
					
					@Override
					public void b(String imageUri, View view) {
						
					}
					
					@Override
					public void a(String imageUri, View view,
							Bitmap loadedImage) {
						loadingBar.setVisibility(View.GONE);
					}
					
					@Override
					public void a(String imageUri, View view, com.a.a.b.a.b failReason) {
						// The switch has only a default branch, so every failure reason ends the
						// same way: the bar is hidden.
						switch (failReason.a()) {
						default:
							break;
						}
						loadingBar.setVisibility(View.GONE);
					}
				});

		
	}
	
	@Override
	public void s() {
		super.s();
	}

}
