/*
 * Pairs the number-entry view with its presenter: the view delegate is typed on the presenter, and
 * the activity implements the presenter's single call, verifyNumber.
 */
package com.jalnovia.cm10085.realname.number.check;

import com.melvera.framework.ui.Presenter;
import com.melvera.framework.ui.ViewDelegate;

interface IdentityAuthenticationNumberContract {
  interface IdentityAuthenticationNumberContractView extends ViewDelegate<IdentityAuthenticationNumberContractPresenter> {

  }

  interface IdentityAuthenticationNumberContractPresenter extends Presenter {
    void verifyNumber(String number);
  }
}
