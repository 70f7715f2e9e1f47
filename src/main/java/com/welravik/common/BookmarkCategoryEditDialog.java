/*
 * Shows the user's bookmark categories as sections, one per category with its subcategories, and
 * opens a CategoryEditDialog for a chosen name and id. The list comes from the constructor and can
 * later be replaced through clearEditCategoryData, which either rebuilds the sections or shows the
 * empty message. When listViewGenerate builds the sections, it removes a leading entry with id "0"
 * from the list itself. Entries whose name contains the text checked in listViewGenerate get no
 * section. The static instance is set in onCreate, so getInstance returns null until then.
 */
package com.welravik.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.welravik.adapter.EditCategorySectionAdapter;
import com.welravik.model.CategoryData;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.WelravikRestClient;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class BookmarkCategoryEditDialog extends Dialog {
	public RecyclerView recyclerviewEditCategory;
	public SectionedRecyclerViewAdapter sectionAdapter;
	Context context;
	TextView tvBookmarkCategoryEditTitle,tvBookmarkCategoryEmptyMessage;
	private List<CategoryData> data = new ArrayList<CategoryData>();
	public static BookmarkCategoryEditDialog instance;
	WelravikRestClient topBDNewsRestClient;
	private String newsId ="";
	private static Typeface typeFace;

	/**
	 * The edit dialog opened most recently; closeBookmarkDialog dismisses it.
	 */
	CategoryEditDialog categoryEditDialog;

	public BookmarkCategoryEditDialog(MainActivity context,List<CategoryData> data) {
		super(context);
		this.context = context;
		this.data= data;
	}
	
	public static BookmarkCategoryEditDialog getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookmark_category_edit_dialog);
		topBDNewsRestClient = new WelravikRestClient(context);
		initTypeFace(context);
		initUI();
		instance = this;
	}

	private void initUI() {
		recyclerviewEditCategory = (RecyclerView) findViewById(R.id.recyclerviewEditCategory);

		tvBookmarkCategoryEmptyMessage = (TextView) findViewById(R.id.tvBookmarkCategoryEmptyMessage);
		tvBookmarkCategoryEmptyMessage.setTypeface(typeFace);

		tvBookmarkCategoryEditTitle = (TextView) findViewById(R.id.tvBookmarkCategoryEditTitle);
		tvBookmarkCategoryEditTitle.setTypeface(typeFace);

		if(data.size() > 0) {
			listViewGenerate(data);
		}
		Log.d("SectionedRecyclerView", "............"+data.size());
	}



	public void listViewGenerate(List<CategoryData> dataArray){
		sectionAdapter = new SectionedRecyclerViewAdapter();
		// Removes the id "0" entry from the caller's list itself, not from a copy; the list must
		// be non-empty, because get(0) is read first.
		if (dataArray.get(0).getId().equals("0")){
			dataArray.remove(0);
		}
		Log.d("SectionedRecyclerView", "");
		for(int i = 0 ;i<dataArray.size();i++) {
			Log.d("SectionedRecyclerView", ": dataArray.get(i).getSubCategory() :"+dataArray.get(i).getSubCategory());
			// Entries whose name contains this text get no section.
			if(!dataArray.get(i).getCategoryName().contains("অন্যান্য")) {
				sectionAdapter.addSection(new EditCategorySectionAdapter(context, newsId, dataArray.get(i).getId(), dataArray.get(i).getCategoryName(), dataArray.get(i).getSubCategory()));

			} else if (dataArray.get(i).getCategoryName().contains("অন্যান্য") & dataArray.size() == 1){
				tvBookmarkCategoryEmptyMessage.setVisibility(View.VISIBLE);
			}

		}

		recyclerviewEditCategory.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerviewEditCategory.setAdapter(sectionAdapter);
		sectionAdapter.notifyDataSetChanged();
	}

	public static void initTypeFace(Context context) {
		if(typeFace == null) {
			try {
				typeFace = Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void closeBookmarkDialog(){
		if(categoryEditDialog != null) {
			categoryEditDialog.dismiss();
		}
	}

	public void keyboardHide(View view){
		if(view != null) {
			InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow((null == view ? null : view.getWindowToken()), 0);
		}
	}

	public void categoryEditDialog(String category_name,String category_id){
		categoryEditDialog = new CategoryEditDialog(MainActivity.getInstance(),category_id,category_name);
		// Must be requested before show, because window features cannot change once the content is
		// set.
		categoryEditDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		categoryEditDialog.show();
		categoryEditDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void clearEditCategoryData(List<CategoryData> list) {
		// Replaces the stored list; a null list clears the view with a new, empty adapter.
		data = list;
		if (data != null) {
			if (data.size() > 0) {
				// Hidden before rebuilding, so that listViewGenerate can show it again when only
				// the skipped entry remains.
				tvBookmarkCategoryEmptyMessage.setVisibility(View.GONE);
				listViewGenerate(data);
			} else {
				tvBookmarkCategoryEmptyMessage.setVisibility(View.VISIBLE);
			}
		} else {
			sectionAdapter = new SectionedRecyclerViewAdapter();
			recyclerviewEditCategory.setLayoutManager(new LinearLayoutManager(getContext()));
			recyclerviewEditCategory.setAdapter(sectionAdapter);
			sectionAdapter.notifyDataSetChanged();
			tvBookmarkCategoryEmptyMessage.setVisibility(View.VISIBLE);
		}

		// Refreshes whichever adapter is attached now, whether or not it was just rebuilt.
		if (sectionAdapter != null){
			sectionAdapter.notifyDataSetChanged();
			recyclerviewEditCategory.invalidate();
		}

		Log.d("CategoryEdit","getCategories ResponseResult: "+data);
	}
}
