/*
 * Shows a dialog for bookmarking one news item into a category: the categories passed in are
 * listed as one section each, and Save sends the selected category id together with the news id.
 * Typing a new name and pressing the add button, or the keyboard's enter or done key, opens a
 * second dialog whose spinner picks an optional parent; that dialog's Save sends a request to
 * create the category for the same news item. The selected category id is kept in
 * category_name_header. It is set to the first category when the list is built and replaced
 * through setCategoryId. Cancel, and Save in both dialogs, close through
 * NewsDetailsFragment.getInstance(), so that fragment must exist while this dialog is shown.
 */
package com.welravik.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravik.adapter.BookmarkAddCategoryListAdapter;
import com.welravik.adapter.SearchKeyCategorySectionAdapter;
import com.welravik.fragments.NewsDetailsFragment;
import com.welravik.model.CategoryAddList;
import com.welravik.model.CategoryData;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.AppConstant;
import com.welravik.utils.CustomSpinner;
import com.welravik.utils.WelravikRestClient;
import com.welravik.utils.SharePreferenceUtil;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class BookmarkCategoryDialog extends Dialog {
	public RecyclerView recyclerviewSearchKeyword;
	public SectionedRecyclerViewAdapter sectionAdapter;
	Context context;
	TextView tvBookmarkCategoryTitle,tvBookmarkCancel,tvBookmarkSave;
	/**
	 * The caller's list is kept by reference rather than copied, and it feeds both the sections
	 * and the parent choices in the add dialog.
	 */
	private List<CategoryData> data = new ArrayList<CategoryData>();
	public static BookmarkCategoryDialog instance;
	WelravikRestClient topBDNewsRestClient;
	EditText edtBookmarkCategory;
	LinearLayout llBookmarkCategoryAdd;
	TextView tvBookmarkCategoryAdd;
	CustomSpinner spinnerCategoryList;
	TextView tvBookmarkCustomCategoryTitle,txtBookmarkCategorySave,txtBookmarkCategoryCancel;
	Dialog customCategoryDialog;
	private String newsId ="";
	/**
	 * Last position reported by the parent spinner, as an index into the placeholder-prefixed
	 * list, so 0 is the placeholder.
	 */
	int spinnerposition =0;
	/**
	 * Shared by all instances and loaded once; it stays null if the font asset cannot be read, and
	 * the next initTypeFace call tries again.
	 */
	private static Typeface typeFace;
	/**
	 * Becomes true after the parent spinner's first selection event, so that event does not
	 * overwrite parent_category_id.
	 */
	public boolean default_spinner_selected = false;
	/**
	 * Parent id sent with a new category; "0" is the placeholder's id and means no parent was
	 * chosen.
	 */
	public String parent_category_id = "0";
	/**
	 * Id of the category the bookmark is saved to; getCategoryId returns it and setCategoryId
	 * replaces it.
	 */
	public String category_name_header = "0";

	public BookmarkCategoryDialog(MainActivity context,List<CategoryData> data,String newsId) {
		super(context);
		this.context = context;
		this.data= data;
		this.newsId =newsId;
	}
	
	public static BookmarkCategoryDialog getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookmark_category_dialog);
		topBDNewsRestClient = new WelravikRestClient(context);
		// The font must be loaded before initUI applies it to the views.
		initTypeFace(context);
		initUI();
		// Published only after the views exist, so getInstance returns null until the first dialog
		// is created, and afterwards the latest one.
		instance = this;
	}

	private void initUI() {
		tvBookmarkCategoryTitle = (TextView) findViewById(R.id.tvBookmarkCategoryTitle);
		tvBookmarkCategoryTitle.setTypeface(typeFace);

		llBookmarkCategoryAdd = (LinearLayout)findViewById(R.id.llBookmarkCategoryAdd);

		tvBookmarkCategoryAdd= (TextView)findViewById(R.id.tvBookmarkCategoryAdd);

		edtBookmarkCategory = (EditText) findViewById(R.id.edtBookmarkCategory);
		edtBookmarkCategory.setTypeface(typeFace);

		recyclerviewSearchKeyword = (RecyclerView) findViewById(R.id.recyclerviewSearchKeyword);

		tvBookmarkCancel = (TextView) findViewById(R.id.tvBookmarkCancel);
		tvBookmarkCancel.setTypeface(typeFace);

		tvBookmarkSave = (TextView) findViewById(R.id.tvBookmarkSave);
		tvBookmarkSave.setTypeface(typeFace);

		// The layout's background must be a GradientDrawable for this cast to succeed; it is
		// tinted with the theme colour stored in preferences.
		GradientDrawable saveButtonBackground = (GradientDrawable) tvBookmarkSave.getBackground();
		saveButtonBackground.setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(context)));

		// With no categories no adapter is attached, so the list stays empty and sectionAdapter
		// stays null.
		if(data.size() > 0) {
			listViewGenerate(data);
		}

		tvBookmarkCategoryAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty name only marks the field with an error, and nothing is sent.
				if(edtBookmarkCategory.getText().length() == 0) {
					edtBookmarkCategory.requestFocus();
					edtBookmarkCategory.setError(context.getResources().getString(R.string.category_name_editext));
				}else {
					// The typed text is read now, so later edits in the field do not change the
					// name that will be sent.
					categoryListGenerate(data,edtBookmarkCategory.getText().toString());
					NewsDetailsFragment.getInstance().keyboardHide(tvBookmarkCategoryAdd);
				}
			}
		});

		edtBookmarkCategory.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Enter key (its press only, not the release too) or the keyboard's done action
				if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) ||
						(actionId == EditorInfo.IME_ACTION_DONE)) {
					if(edtBookmarkCategory.getText().length() == 0) {
						edtBookmarkCategory.requestFocus();
						edtBookmarkCategory.setError(context.getResources().getString(R.string.category_name_editext));
					}else {
						NewsDetailsFragment.getInstance().keyboardHide(tvBookmarkCategoryAdd);
						categoryListGenerate(data,edtBookmarkCategory.getText().toString());
					}
				}
				// Returning false lets the editor carry on with its default handling of the
				// action.
				return false;
			}
		});

		tvBookmarkCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NewsDetailsFragment.getInstance().closeBookmarkDialog();
			}
		});

		tvBookmarkSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The dialog closes first, then the news is saved with persisted subscriber
				// credentials under getCategoryId(), which is the first category unless
				// setCategoryId changed it.
				NewsDetailsFragment.getInstance().closeBookmarkDialog();
				topBDNewsRestClient.addNews(PersistData.getStringData(context,AppConstant.subscriber_email), PersistData.getStringData(context,AppConstant.subscriber_password),newsId,getCategoryId(),"category");
			}
		});

		// Set color to button
		GradientDrawable addButtonBackground = (GradientDrawable) llBookmarkCategoryAdd.getBackground();
		addButtonBackground.setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(context)));

		Log.d("SectionedRecyclerView", "............"+data.size());
	}

	private void categoryListGenerate(List<CategoryData> dataArray, final String categoryName) {

		List<CategoryData> categoryArray;
		categoryArray = new ArrayList<>();
		// The placeholder with id "0" goes first, so spinner position i maps to index i of this
		// list; with three categories the list has four entries, and position 2 is the second
		// category.
		categoryArray.add(new CategoryData("0",context.getResources().getString(R.string.parent_category_select)));

		if(dataArray.size() !=0){
			for(int i=0;i<dataArray.size();i++) {
				categoryArray.add(dataArray.get(i));
			}
		}

		customCategoryDialog(categoryArray,categoryName);

	}

	public void listViewGenerate(List<CategoryData> dataArray){

		try {
			// Each call creates a new adapter, so rebuilding replaces the sections instead of
			// adding to them.
			sectionAdapter = new SectionedRecyclerViewAdapter();
			Log.d("SectionedRecyclerView", "");
			for(int i = 0 ;i<dataArray.size();i++) {
				if(i == 0){
					// The first category becomes the default target for Save; for example, ids
					// ["5", "9"] leave category_name_header at "5".
					category_name_header = dataArray.get(i).getId();
				}
				Log.d("SectionedRecyclerView", ": dataArray.get(i).getSubCategory() :"+dataArray.get(i).getSubCategory());
				// One section per category, carrying its subcategories and the news id being
				// bookmarked.
				sectionAdapter.addSection(new SearchKeyCategorySectionAdapter(context,newsId,dataArray.get(i).getId(),dataArray.get(i).getCategoryName(),dataArray.get(i).getSubCategory()));
			}

			recyclerviewSearchKeyword.setLayoutManager(new LinearLayoutManager(getContext()));
			recyclerviewSearchKeyword.setAdapter(sectionAdapter);
		}catch (Exception ex){

		}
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

	/**
	 * Each call builds a fresh dialog and resets
	 * the spinner guard and the chosen parent to the placeholder's "0".
	 */
	private void customCategoryDialog(List<CategoryData> dataArray, final String categoryName){
		List<CategoryAddList> list = new ArrayList<CategoryAddList>();
		default_spinner_selected = false;
		parent_category_id = "0";
		// Each call creates a new dialog, and the field keeps only the latest one, which is the
		// one closeBookmarkAddCategoryDialog dismisses.
		customCategoryDialog = new Dialog(context);
		customCategoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customCategoryDialog.setContentView(R.layout.custom_category_dialog);
		customCategoryDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		customCategoryDialog.setCancelable(true);
		tvBookmarkCustomCategoryTitle = (TextView) customCategoryDialog.findViewById(R.id.tvBookmarkCustomCategoryTitle);
		tvBookmarkCustomCategoryTitle.setTypeface(typeFace);


		spinnerCategoryList=  (CustomSpinner)customCategoryDialog.findViewById(R.id.spinnerCategoryList);
		txtBookmarkCategorySave=  (TextView) customCategoryDialog.findViewById(R.id.txtBookmarkCategorySave);
		txtBookmarkCategoryCancel =  (TextView) customCategoryDialog.findViewById(R.id.txtBookmarkCategoryCancel);

		// Spinner entries mirror dataArray one to one, so the position in the listener can be used
		// directly as a dataArray index.
		if(dataArray !=null) {
			for (int i = 0; i < dataArray.size(); i++) {
				list.add(new CategoryAddList(dataArray.get(i).getId(), dataArray.get(i).getCategoryName()));
			}
		}

		BookmarkAddCategoryListAdapter adapter = new BookmarkAddCategoryListAdapter(MainActivity.getInstance(),R.layout.category_bookmark_spinner_item,R.id.tvCategorySpinnerItem, list);

		// The listener is attached before the adapter. A Spinner reports its initial position
		// after the adapter is set, and the guard below ignores that first report, so
		// parent_category_id keeps "0" until the user picks an entry.
		spinnerCategoryList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				spinnerposition = position;
				Log.e("SpinnerSelected","spinnerposition: "+position+" Selected Value: "+spinnerCategoryList.getSelectedItem()+"\n"+" ID: "+dataArray.get(BookmarkCategoryDialog.this.spinnerposition).getId());
				if(default_spinner_selected){
					// Each later pick stores that entry's id, and choosing the placeholder stores
					// "0" again.
					parent_category_id = dataArray.get(spinnerposition).getId();
				}
				default_spinner_selected = true;
				Log.e("SpinnerSelected","spinnerposition: "+position+" Status: "+default_spinner_selected);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		txtBookmarkCategoryCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				customCategoryDialog.dismiss();
			}
		});

		spinnerCategoryList.setAdapter(adapter);

		txtBookmarkCategorySave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Both dialogs close before the request; the new category is created under
				// parent_category_id and linked to the same news id.
				customCategoryDialog.dismiss();
				NewsDetailsFragment.getInstance().closeBookmarkDialog();
				topBDNewsRestClient.addCategory(PersistData.getStringData(context,AppConstant.subscriber_email),PersistData.getStringData(context,AppConstant.subscriber_password),parent_category_id,categoryName,"custom_category",newsId);;
			}
		});

		customCategoryDialog.show();
		// Set color to button
		GradientDrawable saveButtonBackground = (GradientDrawable) txtBookmarkCategorySave.getBackground();
		saveButtonBackground.setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(context)));
	}

	public void customCategoryDialogError(String message){
		AlertMessage.showMessage(context, "", context.getResources().getString(R.string.category_all_ready_added));
	}

	public void closeBookmarkAddCategoryDialog(){
		// The text field is cleared whether or not an add dialog was ever created.
		if(customCategoryDialog != null) {
			edtBookmarkCategory.setText("");
			customCategoryDialog.dismiss();
		}
		edtBookmarkCategory.setText("");
	}

	public void setCategoryId(String category_name_header){
		this.category_name_header = category_name_header;
		// Redraws the sections so they can show the new choice; sectionAdapter exists only if the
		// list was built with at least one category.
		sectionAdapter.notifyDataSetChanged();
	}

	public String getCategoryId(){
		return category_name_header;
	}
}
