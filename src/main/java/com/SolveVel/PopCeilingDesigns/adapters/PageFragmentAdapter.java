/*
 * Serves one PageFragment per position, made from the page file at that index. The count and each
 * title come from the titles list.
 */
package com.SolveVel.PopCeilingDesigns.adapters;

import android.content.Context;
import android.support.v4.a.i;
import android.support.v4.a.n;
import android.support.v4.a.s;

import com.SolveVel.PopCeilingDesigns.fragments.PageFragment;

import java.util.ArrayList;

public class PageFragmentAdapter extends s {
    Context context;
    ArrayList<String> pageFiles;
    ArrayList<String> titles;
    /**
     * The caller's lists are stored as given, not copied, so later edits to them show through in
     * what this adapter returns.
     */
    public PageFragmentAdapter(Context context, n fm, ArrayList<String> pageFiles, ArrayList<String> titles) {
        super(fm);
        this.context = context;
        this.pageFiles = pageFiles;
        this.titles = titles;
    }

    @Override
    public i a(int position) {
        // Both lists must be index-aligned, with pageFiles at least as long as titles.
        return new PageFragment(pageFiles.get(position));
    }

    @Override
    public int b() {
        return titles.size();
    }

    @Override
    public CharSequence b(int position) {
        return titles.get(position);
    }
}
