/*
 * Dialog that fills an EditText with the current category name. Cancel only dismisses it. Save
 * checks that the field is not empty. It then calls the BookmarkCategoryEditDialog singleton to
 * hide the keyboard and close that dialog. Last, it passes the stored subscriber email, password,
 * category id and typed name to WelravikRestClient.renameCategory.
 */
package com.welravik.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welravik.topmyanmarnews.R;
import com.welravik.utils.AppConstant;
import com.welravik.utils.WelravikRestClient;

/**
 * Renames one bookmark category. Save closes the dialog and sends the new name; the server's
 * reply refreshes BookmarkCategoryEditDialog (WelravikRestClient.renameCategory).
 */
public class CategoryEditDialog extends Dialog {
	Context context;
	EditText edtCategoryEdit;
	TextView tvCategoryEditCancel, tvCategoryEditSave;
	WelravikRestClient topBDNewsRestClient;
	private String category_id, category_name;

	public CategoryEditDialog(Context context, String category_id, String category_name) {
		super(context);
		this.context = context;
		this.category_id = category_id;
		this.category_name = category_name;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_edit_dialog);
		// The client is made in onCreate, not in the constructor, so it exists only once the
		// dialog has been created.
		topBDNewsRestClient = new WelravikRestClient(context);

		edtCategoryEdit = (EditText) findViewById(R.id.edtCategoryEdit);
		edtCategoryEdit.setText(category_name);
		// Moves the cursor after the filled-in name, so typing appends to it instead of replacing
		// it.
		edtCategoryEdit.setSelection(edtCategoryEdit.getText().length());

		tvCategoryEditCancel = (TextView) findViewById(R.id.tvCategoryEditCancel);
		tvCategoryEditCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

		tvCategoryEditSave = (TextView) findViewById(R.id.tvCategoryEditSave);
		tvCategoryEditSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only a zero-length field is refused. A name made only of spaces has a length
				// above zero and is sent as typed, without trimming.
				if (edtCategoryEdit.getText().length() == 0) {
					edtCategoryEdit.requestFocus();
					edtCategoryEdit.setError(context.getResources().getString(R.string.category_name_editext));
				} else {
					// The keyboard is hidden and the bookmark dialog is closed before the request
					// starts. Both steps go through the singleton, not through this dialog.
					BookmarkCategoryEditDialog.getInstance().keyboardHide(edtCategoryEdit);
					BookmarkCategoryEditDialog.getInstance().closeBookmarkDialog();
					// The credentials come from PersistData, which never returns null, so the
					// request is sent even when no login was ever saved.
					topBDNewsRestClient.renameCategory(PersistData.getStringData(context, AppConstant.subscriber_email),
							PersistData.getStringData(context, AppConstant.subscriber_password),
							category_id, edtCategoryEdit.getText().toString());
				}
			}
		});
	}
}
