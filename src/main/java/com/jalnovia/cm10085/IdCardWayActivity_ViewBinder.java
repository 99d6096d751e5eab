/*
 * Connects IdCardWayActivity to its layout. bind looks up the title, notice time, notice title and
 * notice container by id, casting the three text views to TextView. It then attaches one click
 * listener per button, forwarding close, back, camera and nfc to closeNotice, onBackPressed,
 * onClickCamera and onClickNfc. findRequiredView fails during bind if an id is missing from the
 * layout, and the quoted field or method name appears in that error. The returned Unbinder calls
 * reset, which nulls the four view fields but leaves the click listeners on their views.
 */
package com.jalnovia.cm10085;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class IdCardWayActivity_ViewBinder
        implements ViewBinder<IdCardWayActivity> {

    public butterknife.Unbinder bind(Finder finder, final IdCardWayActivity target, Object source) {
        target.mTitle = (TextView)finder.castView(finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'", android.widget.TextView.class);
        target.mNoticeTime = (TextView)finder.castView(finder.findRequiredView(source, R.id.notice_time, "field 'mNoticeTime'"), R.id.notice_time, "field 'mNoticeTime'", android.widget.TextView.class);
        target.mNoticeTitle = (TextView)finder.castView(finder.findRequiredView(source, R.id.notice_title, "field 'mNoticeTitle'"), R.id.notice_title, "field 'mNoticeTitle'", android.widget.TextView.class);
        // The notice container is used as a plain View, so no cast check is needed.
        target.mNoticeContainer = (View)finder.findRequiredView(source, R.id.notice_container, "field 'mNoticeContainer'");
        ((View)finder.findRequiredView(source, R.id.close, "method 'closeNotice'")).setOnClickListener(new CloseNoticeListener(target));
        ((View)finder.findRequiredView(source, R.id.back, "method 'onBackPressed'")).setOnClickListener(new BackClickListener(target));
        ((View)finder.findRequiredView(source, R.id.camera, "method 'onClickCamera'")).setOnClickListener(new CameraClickListener(target));
        ((View)finder.findRequiredView(source, R.id.nfc, "method 'onClickNfc'")).setOnClickListener(new NfcClickListener(target));
        return () -> reset(target);
    }

    /**
     * Clears only the fields bind filled. The listeners keep their reference to target for as long
     * as the views hold them.
     */
    public void reset(IdCardWayActivity target) {
        target.mTitle = null;
        target.mNoticeTime = null;
        target.mNoticeTitle = null;
        target.mNoticeContainer = null;
    }

    /**
     * Each listener keeps the activity given at bind time and calls one of its package-visible
     * handlers on every click, ignoring which view was clicked.
     */
    private class CloseNoticeListener
            implements OnClickListener {
        private IdCardWayActivity target;

        CloseNoticeListener(IdCardWayActivity target) {
            this.target = target;
        }

        public void onClick(View view) {
            this.target.closeNotice();
        }
    }


    /**
     * Routes the on-screen back view into the overridden onBackPressed, so the mode-3 cancel of
     * IdentityAuthenticationActivity also happens on a tap.
     */
    private class BackClickListener
            implements OnClickListener {
        private IdCardWayActivity target;

        BackClickListener(IdCardWayActivity target) {
            this.target = target;
        }

        public void onClick(View view) {
            this.target.onBackPressed();
        }
    }


    /**
     * A camera tap leads to the getRecogModeConfig request with type "O" and the current mode.
     */
    private class CameraClickListener
            implements OnClickListener {
        private IdCardWayActivity target;

        CameraClickListener(IdCardWayActivity target) {
            this.target = target;
        }

        public void onClick(View view) {
            this.target.onClickCamera();
        }
    }


    /**
     * An NFC tap leads to the getRecogModeConfig request with type "N".
     */
    private class NfcClickListener
            implements OnClickListener {
        private IdCardWayActivity target;

        NfcClickListener(IdCardWayActivity target) {
            this.target = target;
        }

        public void onClick(View view) {
            this.target.onClickNfc();
        }
    }


}
