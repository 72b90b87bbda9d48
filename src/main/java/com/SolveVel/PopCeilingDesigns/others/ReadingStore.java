/*
 * Static getters and savers over one private preferences file. Favourites are held as a JSON array
 * string and rebuilt into a fresh list on each read.
 */
package com.SolveVel.PopCeilingDesigns.others;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The reader's state, kept in SharedPreferences: the last reading ("" when none), the last page
 * viewed and the favourite page files, in the order they were added.
 */
public class ReadingStore {

	private static final String LAST_READING = "lastReading";
	private static final String LAST_PAGE = "lastPage";
	private static final String FAVOURITES = "favourites";

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("readingStore", Context.MODE_PRIVATE);
	}

	public static String getLastReading(Context context) {
		return preferences(context).getString(LAST_READING, "");
	}

	public static void saveLastReading(Context context, String reading) {
		// apply() writes to disk in the background, but the next get sees the new value at once.
		preferences(context).edit().putString(LAST_READING, reading).apply();
	}

	public static int getLastPage(Context context) {
		return preferences(context).getInt(LAST_PAGE, 0);
	}

	public static void saveLastPage(Context context, int page) {
		preferences(context).edit().putInt(LAST_PAGE, page).apply();
	}

	public static ArrayList<String> getFavourites(Context context) {
		ArrayList<String> favourites = new ArrayList<String>();
		try {
			// With nothing saved, the default "[]" gives an empty list.
			JSONArray saved = new JSONArray(preferences(context).getString(FAVOURITES, "[]"));
			for (int index = 0; index < saved.length(); index++) {
				favourites.add(saved.getString(index));
			}
		} catch (JSONException e) {
			// Stored text that is not valid JSON ends in an unchecked exception rather than an
			// empty list.
			throw new IllegalStateException(e);
		}
		return favourites;
	}

	public static void saveFavourites(Context context, ArrayList<String> favourites) {
		// Overwrites the whole list, keeping its order and any duplicates as given. The tests call
		// this before launch to seed favourites.
		preferences(context).edit().putString(FAVOURITES, new JSONArray(favourites).toString()).apply();
	}
}
