/*
 * An ArrayAdapter of strings whose collapsed and drop-down rows both get one static font, loaded
 * once from the app assets on first construction.
 */
package com.welravik.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class MySpinnerAdapter<S> extends ArrayAdapter<String>
{
	private static Typeface typeFace;
	
    public MySpinnerAdapter(Context context, int textViewResourceId, List<String> objects) 
    {
        super(context, textViewResourceId, objects);
        initTypeFace(context);
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        View view = super.getView(position, convertView, parent);
 
        // The cast holds only when the row resource passed in is a bare TextView; the superclass
        // fills its text before the font is applied.
        TextView myText = (TextView) view;        
        myText.setTypeface(typeFace);
        return view;
    }
 
    @Override
    public View getDropDownView(int position, View convertView,ViewGroup parent) 
    {
        TextView myText = (TextView) super.getDropDownView(position, convertView, parent);
        myText.setTypeface(typeFace);
        return myText;
    }
    public static void initTypeFace(Context ctx) {
		// Loads only while the font is null, so a failed load is retried by the next constructor.
		if (typeFace == null)
			try {
				typeFace = Typeface.createFromAsset(ctx.getAssets(),
						"SolaimanLipi.ttf");
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
}
