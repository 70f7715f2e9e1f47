/*
 * Opens the contact screen from the drawer and submits repeatedly, filling one field at a time.
 * Each submit must stop at the first invalid field, set that field's error text and focus it.
 * submitAndExpect clicks submit, compares the error with the string resource, checks focus and
 * then clears the error. Once the form is valid, the success dialog appears after sending, and its
 * OK button empties all four fields.
 */
package com.welravik.fragments;

import static com.welravik.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.welravik.AppHost;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Drawer -> contact form: each field is checked in order with an error on it; a valid form is sent and then cleared. */
@RunWith(RobolectricTestRunner.class)
public class ContactFormTest {

    @Test
    public void theFormChecksEachFieldInOrderThenSendsAndClears() throws Exception {
        MainActivity main = AppHost.launch();
        waitUntil(() -> shown(main) instanceof HomeFragment && shown(main).isResumed());
        main.findViewById(R.id.relLayContactWithDeveloper).performClick();
        waitUntil(() -> shown(main) instanceof ContactFragment && shown(main).isResumed());
        // Fields are checked in the order name, email, mobile, message.
        EditText name = main.findViewById(R.id.edtTxtDeveloperName), email = main.findViewById(R.id.edtTxtDeveloperEmail),
                mobile = main.findViewById(R.id.edtTxtDeveloperMobile), message = main.findViewById(R.id.edtTxtOpenion);

        submitAndExpect(main, name, R.string.contact_write_your_name);
        name.setText("Aung Aung");
        submitAndExpect(main, email, R.string.contact_write_your_email);
        // A non-empty address that fails the format check gets a different message than an empty
        // one.
        email.setText("aung@example");
        submitAndExpect(main, email, R.string.contact_write_correct_email);
        email.setText("aung@example.com");
        submitAndExpect(main, mobile, R.string.contact_write_yout_phone_number);
        mobile.setText("0991234567");
        submitAndExpect(main, message, R.string.contact_write_your_comments);
        message.setText("Please add more papers.");

        // With every field valid, the message field must gain no error, meaning validation passed.
        main.findViewById(R.id.linLayDeveloperSubmint).performClick();
        assertNull(message.getError());
        String sent = main.getString(R.string.contact_submit_successful_message);
        // String.valueOf keeps the check from failing on a dialog whose message is still null. The
        // wait covers the send completing asynchronously.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && sent.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the OK handler posted before the fields are read.
        shadowOf(Looper.getMainLooper()).idle();
        for (EditText field : new EditText[]{name, email, mobile, message}) assertEquals("", field.getText().toString());
    }

    private static void submitAndExpect(MainActivity main, EditText field, int error) {
        main.findViewById(R.id.linLayDeveloperSubmint).performClick();
        assertEquals(main.getString(error), String.valueOf(field.getError()));
        assertTrue(field.hasFocus());
        // Clearing the error keeps it from leaking into the next step, so the final assertNull on
        // the message field sees only what the last submit set.
        field.setError(null);
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }
}
