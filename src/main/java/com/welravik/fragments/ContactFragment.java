/*
 * Contact form that sends the user's name, email, phone number and message to the developer
 * through the REST client. onCreate registers the static instance, loads the shared font, sets the
 * action bar title and raises two AppConstant flags. onCreateView inflates the layout, binds the
 * fields and submit button in initUI, then colours the background and submit button from the saved
 * theme. A tap on submit runs developerContact, which validates the fields and sends the request.
 * contactDeveloperSuccessDialog clears the form when its OK button is pressed.
 */
package com.welravik.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravik.topmyanmarnews.R;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.utils.AllValidation;
import com.welravik.utils.AppConstant;
import com.welravik.utils.WelravikRestClient;
import com.welravik.utils.SharePreferenceUtil;

public class ContactFragment extends Fragment {
    private static String TAG = ContactFragment.class.getSimpleName();
    private LinearLayout linLayDeveloperSubmint;
    private TextView txtContentTitle;
    private TextView txtDeveloperSubmit;
    private EditText edtTxtOpenion, edtTxtDeveloperName, edtTxtDeveloperEmail, edtTxtDeveloperMobile;
    WelravikRestClient restClient;
    ProgressBar developerContactProgressBar;
    RelativeLayout rlContactLayout;
    private static Typeface typeFace;
    /**
     * Set in onCreate and returned by getInstance(). The last created fragment replaces any
     * earlier one.
     */
    public static ContactFragment instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        initTypeFace(getActivity());
        MainActivity.getInstance().setActionbarTitle(getResources().getString(R.string.app_name));
        AppConstant.bookMarkNews = true;
        AppConstant.instanceForContact = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.contact_fragment, container, false);
        initUI(view);
        themeChange();
        return view;
    }

    /**
     * Applies the saved theme colour string to the layout background and to the submit button's
     * drawable. Color.parseColor throws on an unrecognised string, and the cast throws if the
     * background is not a GradientDrawable. The catch then keeps whatever was already applied, so
     * the layout may be coloured while the button is not.
     */
    public void themeChange() {
        try {
            rlContactLayout.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            GradientDrawable submitBackground = (GradientDrawable) linLayDeveloperSubmint.getBackground();
            submitBackground.setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
        } catch (Exception e) {
        }
    }

    public void initUI(View view) {
        developerContactProgressBar = view.findViewById(R.id.developerContactProgressBar);

        txtContentTitle = view.findViewById(R.id.txtContentTitle);
        txtContentTitle.setTypeface(typeFace);

        txtDeveloperSubmit = view.findViewById(R.id.txtDeveloperSubmit);
        txtDeveloperSubmit.setTypeface(typeFace);

        edtTxtOpenion = view.findViewById(R.id.edtTxtOpenion);
        edtTxtOpenion.setTypeface(typeFace);

        edtTxtDeveloperName = view.findViewById(R.id.edtTxtDeveloperName);
        edtTxtDeveloperName.setTypeface(typeFace);

        edtTxtDeveloperEmail = view.findViewById(R.id.edtTxtDeveloperEmail);
        edtTxtDeveloperEmail.setTypeface(typeFace);

        edtTxtDeveloperMobile = view.findViewById(R.id.edtTxtDeveloperMobile);
        edtTxtDeveloperMobile.setTypeface(typeFace);

        linLayDeveloperSubmint = view.findViewById(R.id.linLayDeveloperSubmint);
        rlContactLayout = view.findViewById(R.id.rlContactLayout);

        // Every tap on the submit button runs the full validation again.
        linLayDeveloperSubmint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                developerContact();
            }
        });
    }

    public void setProgressVisible() {
        developerContactProgressBar.setVisibility(View.VISIBLE);
    }

    public void setProgressInVisible() {
        developerContactProgressBar.setVisibility(View.GONE);
    }

    /**
     * Fields are checked in order: name, email present, email format, mobile, message. Only the
     * first failing field gets focus and an error, and nothing is sent. Emptiness is checked on
     * the raw text while the values sent are trimmed, so a name of only spaces passes the check
     * and is sent as an empty string.
     */
    public void developerContact() {
        if (edtTxtDeveloperName.getText().length() == 0) {
            edtTxtDeveloperName.requestFocus();
            edtTxtDeveloperName.setError(getResources().getString(R.string.contact_write_your_name));
        } else if (edtTxtDeveloperEmail.getText().length() == 0) {
            edtTxtDeveloperEmail.requestFocus();
            edtTxtDeveloperEmail.setError(getResources().getString(R.string.contact_write_your_email));
        } else if (!AllValidation.isValidEmail(getActivity(), edtTxtDeveloperEmail.getText().toString().trim())) {
            edtTxtDeveloperEmail.requestFocus();
            edtTxtDeveloperEmail.setError(getResources().getString(R.string.contact_write_correct_email));
        } else if (edtTxtDeveloperMobile.getText().length() == 0) {
            edtTxtDeveloperMobile.requestFocus();
            edtTxtDeveloperMobile.setError(getResources().getString(R.string.contact_write_yout_phone_number));
        } else if (edtTxtOpenion.getText().length() == 0) {
            edtTxtOpenion.requestFocus();
            edtTxtOpenion.setError(getResources().getString(R.string.contact_write_your_comments));
        } else {
            String strName = edtTxtDeveloperName.getText().toString().trim();
            String strEmail = edtTxtDeveloperEmail.getText().toString().trim();
            String strMobile = edtTxtDeveloperMobile.getText().toString().trim();
            String strMessage = edtTxtOpenion.getText().toString().trim();

            // A new client is created on each submit. Hiding the progress bar is left to whoever
            // calls setProgressInVisible.
            restClient = new WelravikRestClient(getActivity());
            restClient.sendMessageToDeveloper(strName, strEmail, strMobile, strMessage);
            setProgressVisible();
        }
    }

    public static ContactFragment getInstance() {
        return instance;
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.getInstance().enableMenuNavigation();
    }


    public static void initTypeFace(Context context) {
        // Loads the font only while typeFace is null. After a failure the field stays null and the
        // next call tries again.
        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the success message. OK clears all four fields so the form can be reused, while
     * dismissing the dialog with Back or a tap outside keeps the text.
     */
    public void contactDeveloperSuccessDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(getResources().getString(R.string.contact_submit_successful_message));
        builder.setCancelable(true);
        builder.setIcon(R.mipmap.app_icon);
        builder.setPositiveButton(getResources().getString(R.string.bookmark_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                edtTxtDeveloperName.setText("");
                edtTxtDeveloperEmail.setText("");
                edtTxtDeveloperMobile.setText("");
                edtTxtOpenion.setText("");
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
