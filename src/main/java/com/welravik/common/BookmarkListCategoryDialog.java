/*
 * Shows the categories passed in as sections, with a parent entry of id "0" inserted at the front,
 * and gives each section the category_id from the constructor. initUI creates the adapter first,
 * then adds the parent entry, then adds one section per entry. invalidateViews redraws the
 * sections afterwards. The static instance is set at the end of onCreate, so getInstance returns
 * null until then.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravik.adapter.BookmarkCategorySectionAdapter;
import com.welravik.model.CategoryData;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.WelravikRestClient;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class BookmarkListCategoryDialog extends Dialog {
	public RecyclerView recyclerviewBookmarkSearch,recyclerviewCustomCategory;
	public SectionedRecyclerViewAdapter sectionAdapter;
	Context context;
	TextView tvBookmarkCategoryTitle;
	/**
	 * The caller's list is kept by reference, so the parent entry that addMainCategory inserts is
	 * visible to the caller too.
	 */
	private List<CategoryData> data = new ArrayList<CategoryData>();
	public static BookmarkListCategoryDialog instance;
	WelravikRestClient topBDNewsRestClient;
	private String newsId ="";
	private String category_id ="";
	private LinearLayout llAddBookmarkCategory;
	private static Typeface typeFace;


	public BookmarkListCategoryDialog(MainActivity context,List<CategoryData> data,String category_id) {
		super(context);
		this.context = context;
		this.data= data;
		this.category_id= category_id;
	}
	
	public static BookmarkListCategoryDialog getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_bookmark_category_dialog);
		topBDNewsRestClient = new WelravikRestClient(context);

		initTypeFace(context);
		initUI();

		instance = this;
	}

	private void initUI() {
		tvBookmarkCategoryTitle = (TextView) findViewById(R.id.tvBookmarkCategoryTitle);
		tvBookmarkCategoryTitle.setTypeface(typeFace);
		llAddBookmarkCategory = (LinearLayout)findViewById(R.id.llAddBookmarkCategory);
		recyclerviewBookmarkSearch = (RecyclerView) findViewById(R.id.recyclerviewBookmarkSearch);

		// Created before listViewGenerate, which only appends sections to it.
		sectionAdapter = new SectionedRecyclerViewAdapter();
		// Runs before the size check, so the list always holds at least the parent entry, and that
		// entry becomes the first section.
		addMainCategory();

		if(data.size() > 0) {
			listViewGenerate(data);
		}
		Log.d("SectionedRecyclerView", "............"+data.size());
	}

	/**
	 * Inserts the parent entry with id "0" at the front of the shared list. An empty list gets the
	 * parent entry as its only entry.
	 */
	public void addMainCategory(){
		CategoryData categoryData = new CategoryData();
		categoryData.setId("0");
		categoryData.setCategoryName(context.getResources().getString(R.string.parent_category));
		// Checking the first id keeps repeated calls from inserting a second parent entry; a list
		// starting with id "5" gets the entry, and one starting with "0" does not.
		if (data.isEmpty() || !data.get(0).getId().equals("0")) {
			data.add(0, categoryData);
		}
	}

	public void listViewGenerate(List<CategoryData> dataArray){
		Log.d("SectionedRecyclerView", "");
		for(int i = 0 ;i<dataArray.size();i++) {
			Log.d("SectionedRecyclerView", ": dataArray.get(i).getSubCategory() :"+dataArray.get(i).getSubCategory());
				// Appends to the adapter made in initUI without clearing it first.
				sectionAdapter.addSection(new BookmarkCategorySectionAdapter(context,newsId,dataArray.get(i).getId(),dataArray.get(i).getCategoryName(),dataArray.get(i).getSubCategory(),category_id));
		}

		recyclerviewBookmarkSearch.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerviewBookmarkSearch.setAdapter(sectionAdapter);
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

	public void keyboardHide(View view){
		if(view != null) {
			InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow((null == view ? null : view.getWindowToken()), 0);
		}
	}

	public void invalidateViews(){
		// Redraws all sections; the adapter is created in initUI, so onCreate must have run before
		// this is called.
		sectionAdapter.notifyDataSetChanged();
	}
}
