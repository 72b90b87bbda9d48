package com.SolveVel.PopCeilingDesigns.activities;

import android.os.Bundle;
import android.support.v4.a.i;
import android.support.v4.a.n;
import android.support.v4.a.t;

import com.SolveVel.PopCeilingDesigns.R;
import com.SolveVel.PopCeilingDesigns.fragments.GridFragment;

public class MainActivity extends android.support.v7.app.c
{
	/**
	 * Static, so each onCreate overwrites it with the newest activity's manager.
	 */
	public static n fragmentManager;
	t transaction;
	public static int currentPage = 0;
	i currentFragment = null;
	boolean favouriteMode;

	public void addFragment(i fragment) {
		transaction = fragmentManager.a();
		transaction.a(R.id.frame, fragment,
				fragment.getClass().getSimpleName());
		transaction.c();
	}

	public void replaceFragment(i fragment) {

		transaction = fragmentManager.a();
		transaction.b(R.id.frame, fragment);
		transaction.a(fragment.getClass().getSimpleName());
		// If d() throws IllegalStateException, that transaction already counts as committed, so the
		// same steps are made again in a new transaction and finished with c() instead.
		try {

			transaction.d();

		} catch (IllegalStateException e) {
			transaction = fragmentManager.a();
			transaction.b(R.id.frame, fragment);
			transaction.a(fragment.getClass().getSimpleName());
			transaction.c();
		}


	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
		// Defaults to false when the extra is absent.
		favouriteMode = getIntent().getBooleanExtra("isFavouriteButtonPressed", false);
		fragmentManager = f();
		// When Android makes the activity again from saved state, it restores the fragments itself.
		if (savedInstanceState == null)
			addFragment(new GridFragment(favouriteMode));
	}



}
