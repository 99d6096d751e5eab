/*
 * Shows the package-choice step: it hosts SelectPackageFragment from its layout, puts the
 * formatted "billId" number into an inflated step indicator, and enables the Next button only
 * while the fragment reports a selection. Next forwards every incoming extra, plus the chosen
 * package under "taocan", to SelectMarketActivity. The countdown is shown on resume and hidden on
 * pause.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.kaihu.HelpButtonAdder;
import com.jalnovia.cm10085.kaihu.KaihuCountdown;

import util.PhoneNumberFormatter;

public class SelectPackageActivity extends BaseActivity implements OnStepSelectedListener {

    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.next)
    Button mNext;

    @BindView(R.id.step_indicator)
    FrameLayout mStepIndicator;

    SelectPackageFragment fragment;
    private LayoutInflater inflater;
    private View stepIndicatorView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_package);
        inflater = LayoutInflater.from(this);

        // Binding must follow setContentView because the bound views are looked up in that layout,
        // and mTitle and mBack are used right after.
        ButterKnife.bind(this);
        mTitle.setText("选号入网");
        mBack.setText("");
        initStepIndicator();
        // The fragment is declared in the layout, so it exists once setContentView has run; its
        // listener must be set before any order button is tapped, because toggleSelection calls it
        // without a null check.
        fragment= (SelectPackageFragment) getFragmentManager().findFragmentById(R.id.fragment);
        fragment.setListener(this);
        new HelpButtonAdder(R.drawable.ic_help).addHelpButton(mTitle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        KaihuCountdown.showCountdown(stepIndicatorView);
    }

    @Override
    protected void onPause() {
        KaihuCountdown.hideCountdown();
        super.onPause();
    }

    private void initStepIndicator() {
        // With a non-null root, inflate attaches the layout to mStepIndicator and returns
        // mStepIndicator itself, so later lookups search the whole container.
        stepIndicatorView = inflater.inflate(R.layout.layout_step_indicator, mStepIndicator);
        KaihuCountdown.updateSteps(stepIndicatorView, 3);
        ((TextView) stepIndicatorView.findViewById(R.id.number)).setText(PhoneNumberFormatter.formatPhoneNumber(getIntent().getStringExtra("billId")));
    }

    @OnClick(R.id.next)
    void next(){
        Intent intent=new Intent(this,SelectMarketActivity.class);
        // Copying all incoming extras keeps "billId" and the other values available to the next
        // step.
        intent.putExtras(getIntent());
        // getSelectedPackage returns null when nothing is selected; "taocan" is also the key the
        // fragment reads to mark a preselected package.
        intent.putExtra("taocan", com.a.a.a_2.a(fragment.getSelectedPackage()));
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    @Override
    @OnClick(R.id.back)
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onStepSelected(int pos) {
        // The fragment sends -1 after a deselect and 1 after a select, so Next is enabled exactly
        // while a package is chosen.
        mNext.setEnabled(-1!=pos);
    }
}
