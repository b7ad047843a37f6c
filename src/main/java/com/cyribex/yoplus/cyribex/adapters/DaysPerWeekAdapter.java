/*
 * Shows each Days plan as an item_pin row, with the plan's title and an image resolved by name at
 * runtime from its foto string.
 */
package com.cyribex.yoplus.cyribex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyribex.yoplus.cyribex.R;
import com.cyribex.yoplus.cyribex.items.Days;

import java.util.ArrayList;

/**
 * One row per week plan, with its title and the drawable named by its foto.
 */
public class DaysPerWeekAdapter extends ArrayAdapter<Days> {

    public DaysPerWeekAdapter(Context context, ArrayList<Days> dayses) {
        super(context, R.layout.item_pin, dayses);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, because both its text and its image are overwritten
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_pin, parent, false);
        }
        Days day = getItem(position);
        ((TextView) convertView.findViewById(R.id.title_child)).setText(day.getTitle());
        // getIdentifier turns the foto string into a drawable id. It returns 0 when no drawable
        // has that name in this package.
        int resId = getContext().getResources().getIdentifier(day.getFoto(), "drawable", getContext().getPackageName());
        ((ImageView) convertView.findViewById(R.id.image_child)).setImageResource(resId);
        return convertView;
    }
}
