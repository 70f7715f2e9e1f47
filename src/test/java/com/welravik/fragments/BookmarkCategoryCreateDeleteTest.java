/*
 * Exercises the bookmark-category dialogs reached from the news details screen of a launched app.
 * addCategory drives the bookmark dialog's add flow, and category looks a name up in
 * BookmarkFragment's list. The first test tries an empty name, a taken name and a new one, then
 * deletes the new category through the edit dialog's confirmation. The second test checks that a
 * parent picked in the add dialog and then cancelled is reset when the dialog reopens. Both open
 * the first home item, so each waits for the home list first.
 */
package com.welravik.fragments;

import static com.welravik.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.welravik.AppHost;
import com.welravik.adapter.EditCategorySectionAdapter;
import com.welravik.common.BookmarkCategoryDialog;
import com.welravik.common.BookmarkCategoryEditDialog;
import com.welravik.model.CategoryData;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 11: a category is created from the bookmark dialog (empty and taken names refused) and deleted after confirmation. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkCategoryCreateDeleteTest {

    /** Opens the bookmark dialog of the details screen, types the name and saves it in the parent chooser. */
    private static BookmarkCategoryDialog addCategory(String name) {
        // Calls the menu handler directly with a fake item, as a tap on the bookmark action would.
        NewsDetailsFragment.getInstance().onOptionsItemSelected(new RoboMenuItem(R.id.btnNewsDetaislBookmark));
        BookmarkCategoryDialog dialog = BookmarkCategoryDialog.getInstance();
        ((EditText) dialog.findViewById(R.id.edtBookmarkCategory)).setText(name);
        dialog.findViewById(R.id.tvBookmarkCategoryAdd).performClick();
        // For an empty name no save is pressed, since the name is expected to be refused with a
        // field error instead.
        if (!name.isEmpty()) ShadowDialog.getLatestDialog().findViewById(R.id.txtBookmarkCategorySave).performClick();
        return dialog;
    }

    private static CategoryData category(String name) {
        // Returns null when no category has that name; the delete checks rely on this.
        for (CategoryData c : BookmarkFragment.getInstance().categoryData) if (c.getCategoryName().equals(name)) return c;
        return null;
    }

    @Test
    public void createRefusesEmptyAndTakenNamesAndDeleteAsksFirst() throws Exception {
        MainActivity main = AppHost.launch();
        waitUntil(() -> HomeFragment.mNewTopNewsList.size() >= 20);
        // Opening item 0 shows NewsDetailsFragment, whose category list must load before a taken
        // name can be read from it.
        HomeFragment.getInstance().userClickedItemOnFragmentTransaction(0);
        waitUntil(() -> NewsDetailsFragment.getInstance() != null && !NewsDetailsFragment.getInstance().categoryData.isEmpty());
        // The first loaded category's name serves as the duplicate.
        String taken = NewsDetailsFragment.getInstance().categoryData.get(0).getCategoryName();

        BookmarkCategoryDialog dialog = addCategory("");
        // The empty name is reported as an error on the field itself.
        assertEquals(main.getString(R.string.category_name_editext),
                ((EditText) dialog.findViewById(R.id.edtBookmarkCategory)).getError().toString());
        dialog.dismiss();

        addCategory(taken);
        String already = main.getString(R.string.category_all_ready_added);
        // The refusal arrives as an alert dialog, whose message is polled for.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && already.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));

        addCategory("Travel");
        // A new name ends with the bookmark_added toast once the save is answered.
        waitUntil(() -> main.getString(R.string.bookmark_added).equals(ShadowToast.getTextOfLatestToast()));

        // Opens the bookmark screen, whose category list must include Travel before the edit
        // dialog is used.
        main.findViewById(R.id.relybookMarkLay).performClick();
        waitUntil(() -> BookmarkFragment.getInstance() != null && category("Travel") != null);
        main.findViewById(R.id.llEditCategoryList).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BookmarkCategoryEditDialog edit = BookmarkCategoryEditDialog.getInstance();
        String id = category("Travel").getId();
        assertEquals(true, edit.recyclerviewEditCategory.getAdapter().getItemCount() > 0);
        // As the "delete" item of the category's menu calls it.
        new EditCategorySectionAdapter(main, "", id, "Travel", null).deleteAlertBox(main, id);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.category_remove_message), shadowOf(confirm).getMessage().toString());
        // Still present, because showing the confirmation alone deletes nothing.
        assertNotNull(category("Travel"));

        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete runs only after the positive button, and the list updates asynchronously.
        waitUntil(() -> category("Travel") == null);
        assertEquals(0, edit.recyclerviewEditCategory.getAdapter().getItemCount());   // "Others" has no section
    }

    @Test
    public void aParentPickedInACancelledAddDialogIsNotKeptWhenItReopens() throws Exception {
        AppHost.launch();
        waitUntil(() -> HomeFragment.mNewTopNewsList.size() >= 20);
        HomeFragment.getInstance().userClickedItemOnFragmentTransaction(0);
        waitUntil(() -> NewsDetailsFragment.getInstance() != null && !NewsDetailsFragment.getInstance().categoryData.isEmpty());
        NewsDetailsFragment.getInstance().onOptionsItemSelected(new RoboMenuItem(R.id.btnNewsDetaislBookmark));
        BookmarkCategoryDialog dialog = BookmarkCategoryDialog.getInstance();
        ((EditText) dialog.findViewById(R.id.edtBookmarkCategory)).setText("Travel");
        dialog.findViewById(R.id.tvBookmarkCategoryAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog add = ShadowDialog.getLatestDialog();
        ((Spinner) add.findViewById(R.id.spinnerCategoryList)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NewsDetailsFragment.getInstance().categoryData.get(0).getId(), dialog.parent_category_id);
        add.findViewById(R.id.txtBookmarkCategoryCancel).performClick();

        // Reopening the add dialog must reset parent_category_id rather than keep the cancelled
        // pick.
        dialog.findViewById(R.id.tvBookmarkCategoryAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", dialog.parent_category_id);   // the placeholder row that the spinner shows
    }
}
