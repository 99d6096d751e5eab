/*
 * Connects IdentityAuthenticationFrontActivity to its layout. bind fills ten view fields by id,
 * casting the number, birthday, name, nation, address and both radio-button views to their
 * declared types. It then attaches click listeners that forward submit, submit_for_old_user,
 * next_step and recapture to submit, submitForOldUser, nextStep and onBackPressed. A missing id or
 * a view of the wrong type makes bind fail, and the quoted field or method name appears in that
 * error. The returned Unbinder calls reset, which nulls the ten fields but leaves the listeners on
 * their views.
 */
package com.jalnovia.cm10085;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class IdentityAuthenticationFrontActivity_ViewBinder
        implements ViewBinder<IdentityAuthenticationFrontActivity> {

    public butterknife.Unbinder bind(Finder finder, final IdentityAuthenticationFrontActivity target, Object source) {
        // These text fields are read by collectCardInfo and filled by onActivityResult, so each id
        // must exist in activity_identity_authentication2.
        target.number_tv = (TextView)finder.castView(finder.findRequiredView(source, R.id.value_id_number_a, "field 'number_tv'"), R.id.value_id_number_a, "field 'number_tv'", android.widget.TextView.class);
        target.name = (EditText)finder.castView(finder.findRequiredView(source, R.id.value_id_name, "field 'name'"), R.id.value_id_name, "field 'name'", android.widget.EditText.class);
        target.nation = (EditText)finder.castView(finder.findRequiredView(source, R.id.value_id_nation, "field 'nation'"), R.id.value_id_nation, "field 'nation'", android.widget.EditText.class);
        target.birthday = (TextView)finder.castView(finder.findRequiredView(source, R.id.value_id_birthday, "field 'birthday'"), R.id.value_id_birthday, "field 'birthday'", android.widget.TextView.class);
        target.address = (EditText)finder.castView(finder.findRequiredView(source, R.id.value_id_address, "field 'address'"), R.id.value_id_address, "field 'address'", android.widget.EditText.class);
        target.mRdMan = (RadioButton)finder.castView(finder.findRequiredView(source, R.id.rd_man, "field 'mRdMan'"), R.id.rd_man, "field 'mRdMan'", android.widget.RadioButton.class);
        target.mRdWoman = (RadioButton)finder.castView(finder.findRequiredView(source, R.id.rd_woman, "field 'mRdWoman'"), R.id.rd_woman, "field 'mRdWoman'", android.widget.RadioButton.class);
        // mRootView, mCrumb and mContentView are used as plain View, so no cast check is needed.
        target.mRootView = (View)finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
        target.mCrumb = (View)finder.findRequiredView(source, R.id.crumb, "field 'mCrumb'");
        target.mContentView = (View)finder.findRequiredView(source, R.id.contentView, "field 'mContentView'");
        ((View)finder.findRequiredView(source, R.id.submit, "method 'submit'")).setOnClickListener(new SubmitListener(target));
        ((View)finder.findRequiredView(source, R.id.submit_for_old_user, "method 'submitForOldUser'")).setOnClickListener(new SubmitOldUserListener(target));
        ((View)finder.findRequiredView(source, R.id.next_step, "method 'nextStep'")).setOnClickListener(new NextStepListener(target));
        ((View)finder.findRequiredView(source, R.id.recapture, "method 'onBackPressed'")).setOnClickListener(new RecaptureListener(target));
        return () -> reset(target);
    }

    /**
     * Clears only the fields bind set. The listeners created in bind stay attached and still hold
     * target.
     */
    public void reset(IdentityAuthenticationFrontActivity target) {
        target.number_tv = null;
        target.name = null;
        target.nation = null;
        target.birthday = null;
        target.address = null;
        target.mRdMan = null;
        target.mRdWoman = null;
        target.mRootView = null;
        target.mCrumb = null;
        target.mContentView = null;
    }

    /**
     * Each listener keeps the activity given at bind time and calls exactly one handler per click,
     * ignoring the clicked view.
     */
    private class SubmitListener
            implements OnClickListener {
        private IdentityAuthenticationFrontActivity target;

        SubmitListener(IdentityAuthenticationFrontActivity target) {
            this.target = target;
        }

        public void onClick(View view) {
            this.target.submit();
        }
    }


    /**
     * Calls submitForOldUser, whose button onCreate shows only in mode 4 and handleNewIntent
     * hides.
     */
    private class SubmitOldUserListener
            implements OnClickListener {
        private IdentityAuthenticationFrontActivity target;

        SubmitOldUserListener(IdentityAuthenticationFrontActivity target) {
            this.target = target;
        }

        public void onClick(View view) {
            this.target.submitForOldUser();
        }
    }


    /**
     * next_step is hidden in mode 4 and after handleNewIntent, so this listener fires only while
     * that button is shown.
     */
    private class NextStepListener
            implements OnClickListener {
        private IdentityAuthenticationFrontActivity target;

        NextStepListener(IdentityAuthenticationFrontActivity target) {
            this.target = target;
        }

        public void onClick(View view) {
            this.target.nextStep();
        }
    }


    /**
     * Uses the same handler as the system back key, so recapture and back both restart the card
     * capture.
     */
    private class RecaptureListener
            implements OnClickListener {
        private IdentityAuthenticationFrontActivity target;

        RecaptureListener(IdentityAuthenticationFrontActivity target) {
            this.target = target;
        }

        public void onClick(View view) {
            this.target.onBackPressed();
        }
    }


}
