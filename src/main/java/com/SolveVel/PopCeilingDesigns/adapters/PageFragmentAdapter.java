package com.SolveVel.PopCeilingDesigns.adapters;

import android.content.Context;
import android.support.v4.a.i;
import android.support.v4.a.n;
import android.support.v4.a.s;

import com.SolveVel.PopCeilingDesigns.fragments.PageFragment;

import java.util.ArrayList;

public class PageFragmentAdapter extends s {
    Context context;
    ArrayList<String> pageNames;
    ArrayList<String> titles;
    public PageFragmentAdapter(Context context, n fm, ArrayList<String> pageNames, ArrayList<String> titles) {
        super(fm);
        this.context = context;
        this.pageNames = pageNames;
        this.titles = titles;
    }

    @Override
    public i a(int position) {
        // This holds the pageNames entry, not the tab label from titles; both lists must be
        // index-aligned, with pageNames at least as long as titles.
        String title = pageNames.get(position);
        return new PageFragment(title);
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
