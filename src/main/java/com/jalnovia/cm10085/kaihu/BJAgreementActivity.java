package com.jalnovia.cm10085.kaihu;

/**
 * The Beijing form of the service contract, shown instead of {@link AgreementActivity} when the
 * province is Beijing. Its views are bound by BJAgreementUnbinder.
 */
public class BJAgreementActivity extends AgreementActivity {

    @Override
    String getAgreementPage() {
        return "bj_agreement.html";
    }
}
