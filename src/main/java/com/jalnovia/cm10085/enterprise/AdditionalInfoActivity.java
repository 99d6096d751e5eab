/*
 * Collects an enterprise operator's ID details and contact numbers, plus one certificate type and
 * two industry categories picked from option lists passed in as intent extras. It posts them, with
 * the intent's serial number, to the company verification endpoint. Each pick is made in a dialog
 * whose Adapter holds the tentative row; the confirm button copies that row into selectedIndexes,
 * where -1 means nothing picked. Choosing the ID card type locks the operator number and name
 * fields and opens an NFC, Bluetooth or OTG reader activity, and an OperatorInfo event read in n_
 * is written into those fields by fillOperator. The server's returnMessage is shown in an alert,
 * and confirming it returns to HomeActivity.
 */
package com.jalnovia.cm10085.enterprise;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.HomeActivity;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.jalnovia.cm10085.enterprise.read.BluetoothActivity;
import com.jalnovia.cm10085.enterprise.read.NfcActivity;
import com.jalnovia.cm10085.enterprise.read.OtgActivity;
import com.a.a.a_2;
import com.a.a.b_2;
import com.a.a.e_2;
import com.melvera.framework.event.Event;
import com.melvera.framework.event.EventBus;
import com.f.a.a.s;
import com.f.a.a.x;
import com.h.a.a.i;
import com.h.a.a.j;
import util.ClickThrottle;
import util.EditTextClearHelper;
import util.NetworkClient;

public class AdditionalInfoActivity extends BaseActivity implements x {
    /**
     * Option lists for the three pickers, parsed in onCreate: index 0 holds certificate types, and
     * indexes 1 and 2 hold the two industry category levels. showSelectDialog, onCardTypeSelected
     * and submit index both this array and selectedIndexes with the same type number.
     */
    private b_2[] options = new b_2[3];
    /**
     * Confirmed row for each picker, -1 until the user confirms a choice; submit refuses to send
     * while any entry is still -1.
     */
    private int[] selectedIndexes = {-1, -1, -1};
    /**
     * Obtained from EventBus.subscribe for OperatorInfo; onCreate passes this activity to
     * presenter.a, onDestroy passes it to presenter.b, and n_ reads the latest event from it.
     */
    private s<Event> presenter = EventBus.subscribe(OperatorInfo.class);

    // 经办人身份证的名字与姓名
    @BindView(R.id.number) EditText mNumber;
    @BindView(R.id.name) EditText mName;
    // 电话以及企业座机
    @BindView(R.id.telephone) EditText mTelephone;
    @BindView(R.id.company_telephone) EditText mCompanyTelephone;
    @BindView(R.id.contact_name) EditText mContactName;
    @BindView(R.id.contact_telephone) EditText mContactTelephone;
    @BindView(R.id.cardType) TextView mCardType;
    @BindView(R.id.c1) TextView mC1;
    @BindView(R.id.c2) TextView mC2;

    /**
     * Created in onCreate and used by Adapter to inflate rows, so a picker cannot open before
     * onCreate has run.
     */
    private LayoutInflater inflater;

    @BindView(R.id.steps) LinearLayout mSteps;
    @BindView(R.id.next) Button mNext;
    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.labelName) TextView mLabelName;
    @BindView(R.id.labelNumber) TextView mLabelNumber;
    @BindView(R.id.employee_count) EditText mEmployeeCount;
    /**
     * Most recent picker dialog, kept so that onBackPressed can close it instead of leaving the
     * screen.
     */
    private Dialog dialog;

    /**
     * Checks run in a fixed order and stop at the first miss: industry level 1, then level 2, then
     * certificate type, then number, name and mobile phone. An empty text field reports its own
     * hint, so in read mode the user sees the prompt to read the ID card. Company phone, staff
     * count and the contact fields are not checked and are sent as typed, possibly empty.
     */
    @OnClick(R.id.next)
    void submit(View view) {
        if (!ClickThrottle.tryClick(view)) {
            return;
        }
        if (selectedIndexes[1] == -1) {
            App.showMessage("请选择行业类别1");
        } else if (selectedIndexes[2] == -1) {
            App.showMessage("请选择行业类别2");
        } else if (selectedIndexes[0] == -1) {
            App.showMessage("请选择证件类型");
        } else if (TextUtils.isEmpty(mNumber.getText().toString())) {
            App.showMessage(mNumber.getHint());
        } else if (TextUtils.isEmpty(mName.getText().toString())) {
            App.showMessage(mName.getHint());
        } else if (TextUtils.isEmpty(mTelephone.getText().toString())) {
            App.showMessage(mTelephone.getHint());
        } else {
            // The serial number and business type come from the extras this activity was started
            // with, and the account, province and channel come from App; the three codes are the
            // "value" of each confirmed option row.
            j params = new j();
            params.a("INDICTSEQ", getIntent().getStringExtra("liushuihao"));
            params.a("OPERCODE", App.getAccount());
            params.a("PROV_CODE", App.getProvince());
            params.a("CHANNEL_ID", App.getChannel());
            params.a("BUSI_TYPE", getIntent().getStringExtra("cardType"));
            // 证件类型
            params.a("CERTI_TYPE", options[0].a(selectedIndexes[0]).j("value"));
            // 行业数据一，一级
            params.a("INDUST_ATT_ONE", options[1].a(selectedIndexes[1]).j("value"));
            // 行业数据一，二级
            params.a("INDUST_ATT_TWO", options[2].a(selectedIndexes[2]).j("value"));
            // 经办人姓名
            params.a("OPER_NAME", mName.getText().toString());
            // 经办人证件号码
            params.a("OPER_NO", mNumber.getText().toString());
            // 经办人移动电话
            params.a("OPER_TEL", mTelephone.getText().toString());
            // 座机
            params.a("PHONE", mCompanyTelephone.getText().toString());
            // 员工数
            params.a("STAFF_NUM", mEmployeeCount.getText().toString());
            // 联系人
            params.a("CONTACT_NAME", mContactName.getText().toString());
            // 联系人电话
            params.a("CONTACT_PHONE", mContactTelephone.getText().toString());

            NetworkClient.getHttpClient().a(this, NetworkClient.buildUrl("/front/busi/busi!vertifyAllCompany"), params,
                    new i(this, this::showReturnMessage));
        }
    }

    /**
     * Shows the server's returnMessage in an alert whose button always runs goHome, whatever the
     * message says.
     */
    void showReturnMessage(e_2 data) {
        CmDialog.showAlert(this, data.j("returnMessage"), this::goHome);
    }

    void goHome(DialogInterface dialog, int which) {
        Intent intent;
        intent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a HomeActivity already in the task and finishes the
        // activities above it, this one included, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_operator);
        ButterKnife.bind(this);

        // Marks this screen as step 3 in the step indicator strip.
        StepIndicatorHelper.updateStepIndicator(mSteps, 3);
        mTitle.setText("企业认证");

        // The lists must be parsed before any picker opens; Adapter.getItemCount shows zero rows
        // for a null list.
        options[0] = a_2.c(getIntent().getStringExtra("c"));
        options[1] = a_2.c(getIntent().getStringExtra("c1"));
        options[2] = a_2.c(getIntent().getStringExtra("c2"));

        presenter.a(this);

        inflater = LayoutInflater.from(this);

        // Only the mobile phone field gets a clear button.
        new EditTextClearHelper().bindClearButton(mTelephone);
    }

    /**
     * Used when the ID card type is chosen: number and name can only come from the reader, so both
     * fields and their labels are disabled and the read button is shown for retries.
     */
    private void enterReadMode() {
        mNumber.setHint("请读取身份证");
        mName.setHint("请读取身份证");

        mNumber.setEnabled(false);
        mName.setEnabled(false);
        mLabelNumber.setEnabled(false);
        mLabelName.setEnabled(false);
        findViewById(R.id.read).setVisibility(View.VISIBLE);
    }

    /**
     * Reverses enterReadMode for other certificate types, also clears the selected state that
     * fillOperator set, and hides the read button.
     */
    private void enterInputMode() {
        mNumber.setHint("请输入经办人证件号码");
        mName.setHint("请输入经办人姓名");

        mName.setEnabled(true);
        mNumber.setEnabled(true);
        mLabelName.setEnabled(true);
        mLabelNumber.setEnabled(true);

        mName.setSelected(false);
        mNumber.setSelected(false);
        mLabelName.setSelected(false);
        mLabelNumber.setSelected(false);

        findViewById(R.id.read).setVisibility(View.GONE);
    }

    /**
     * Writes reader data into the operator fields and leaves them selected and disabled, so read
     * values cannot be edited until enterInputMode runs for a non-ID type.
     */
    private void fillOperator(String number, String name) {
        mNumber.setText(number);
        mNumber.setSelected(true);
        mNumber.setEnabled(false);
        mLabelNumber.setSelected(true);
        mLabelNumber.setEnabled(false);

        mName.setText(name);
        mName.setSelected(true);
        mName.setEnabled(false);
        mLabelName.setSelected(true);
        mLabelName.setEnabled(false);
    }

    @OnClick(R.id.cardType)
    void selectCardType(TextView view) {
        if (!ClickThrottle.tryClick(view)) {
            return;
        }
        showSelectDialog(0);
    }

    @OnClick(R.id.read)
    void read(View view) {
        if (!ClickThrottle.tryClick(view)) {
            return;
        }
        startRead();
    }

    @OnClick(R.id.c1)
    void selectC1(TextView view) {
        if (!ClickThrottle.tryClick(view)) {
            return;
        }
        showSelectDialog(1);
    }

    @OnClick(R.id.c2)
    void selectC2(TextView view) {
        if (!ClickThrottle.tryClick(view)) {
            return;
        }
        showSelectDialog(2);
    }

    /**
     * Also wired to the back button in the layout; while a picker dialog is showing, back only
     * closes that dialog.
     */
    @OnClick(R.id.back)
    @Override public void onBackPressed() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Opens the picker for type 0 (certificate) or type 1 or 2 (industry levels). The Adapter
     * starts on the current confirmed row, so confirming without tapping keeps the old choice, and
     * cancel changes nothing.
     */
    void showSelectDialog(int type) {
        View view = View.inflate(this, R.layout.dialog_select_card_type, null);
        ((TextView) view.findViewById(R.id.title)).setText(type == 0 ? "选择证件类型" : "选择行业类别");
        RecyclerView list = (RecyclerView) view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        Adapter adapter = new Adapter(options[type], selectedIndexes[type]);
        list.setAdapter(adapter);
        dialog = new CmDialog.DialogBuilder(this)
                .setCancelable2(true)
                .setCustomView(view)
                .setNegativeButton("取 消", null)
                .setPositiveButton("确 定", (di, which) -> onCardTypeSelected(adapter, type, di, which))
                .create();
        dialog.show();
    }

    /**
     * Applies the confirmed row. For type 0, number and name are cleared only when the row differs
     * from the previous one, and the comparison happens before selectedIndexes is updated:
     * switching from row 0 to row 1 clears them, while reconfirming row 1 keeps them. Confirming
     * the ID card row also starts a read at once, even when it was already chosen.
     */
    void onCardTypeSelected(Adapter adapter, int type, DialogInterface dialog, int which) {
        int pos = adapter.getSelectedPosition();
        dialog.dismiss();
        // nothing chosen in the list
        if (pos == -1) {
            return;
        }

        if (type == 0) {
            mCardType.setText(options[type].a(pos).j("text"));
            if ("身份证".equals(options[type].a(pos).j("text"))) {
                enterReadMode();
                startRead();
            } else {
                enterInputMode();
            }
            if (selectedIndexes[type] != pos) {
                mNumber.setText("");
                mName.setText("");
            }
        } else if (1 == type) {
            mC1.setText(options[type].a(pos).j("text"));
        } else if (2 == type) {
            mC2.setText(options[type].a(pos).j("text"));
        }
        selectedIndexes[type] = pos;
    }

    /**
     * Hands startReadActivity to App.fetchRecogModeConfig rather than opening a reader directly.
     */
    void startRead() {
        App.fetchRecogModeConfig(this, this::startReadActivity);
    }

    final void startReadActivity() {
        // App.getNfcWay picks the reader: 0 opens NfcActivity, 1 opens BluetoothActivity, and any
        // other value opens OtgActivity.
        Class clazz = App.getNfcWay()== 0 ? NfcActivity.class : (1==App.getNfcWay())? BluetoothActivity.class : OtgActivity.class;

        Intent intent = new Intent(this, clazz);
        // Forwards every extra this activity received, including the serial number and card type,
        // to the reader.
        intent.putExtras(getIntent());
        startActivity(intent);
    }

    /**
     * Reads the latest event from presenter and ignores anything that is not OperatorInfo;
     * fillOperator takes the number first, while the OperatorInfo constructor takes the name
     * first.
     */
    @Override public void n_() {
        Event event = presenter.a();
        if (event instanceof OperatorInfo) {
            String name = ((OperatorInfo) event).name;
            fillOperator(((OperatorInfo) event).number, name);
        }
    }

    /**
     * Pairs with the presenter.a(this) call in onCreate.
     */
    @Override protected void onDestroy() {
        presenter.b(this);
        super.onDestroy();
    }

    /**
     * Event that carries an operator's name and ID number into n_; its constructor takes name
     * before number.
     */
    public static class OperatorInfo implements Event {
        String number;
        String name;

        public OperatorInfo(String name, String number) {
            this.name = name;
            this.number = number;
        }
    }

    /**
     * Single-choice list for a picker dialog. selectedPos is the tentative row: it starts at the
     * confirmed index (-1 when none), changes when a row is tapped, and is read by
     * onCardTypeSelected only when the dialog is confirmed.
     */
    class Adapter extends RecyclerView.Adapter<Adapter.VH> {
        private b_2 items;
        private int selectedPos;

        public Adapter(b_2 items, int selected) {
            this.items = items;
            this.selectedPos = selected;
        }

        int getSelectedPosition() {
            return selectedPos;
        }

        @Override public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(inflater.inflate(R.layout.item_card_type, parent, false));
        }

        /**
         * The NFC icon appears only on the ID card row, and only the tentative row shows a checked
         * radio.
         */
        @Override public void onBindViewHolder(VH holder, int position) {
            String title = items.a(position).j("text");
            holder.mNfcIcon.setVisibility("身份证".equals(title) ? View.VISIBLE : View.GONE);
            holder.mTitle.setText(title);
            holder.mRadio.setChecked(position == selectedPos);
        }

        @Override public int getItemCount() {
            // No list when the document type query gave no options.
            return items == null ? 0 : items.size();
        }

        class VH extends RecyclerView.ViewHolder {
            @BindView(R.id.ic_nfc) ImageView mNfcIcon;
            @BindView(R.id.label) TextView mTitle;
            @BindView(R.id.radio) RadioButton mRadio;

            /**
             * The radio is made non-clickable so that a tap anywhere on the row, the radio
             * included, reaches onItemClick, and selection lives only in selectedPos.
             */
            VH(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                mRadio.setClickable(false);
                itemView.setOnClickListener(this::onItemClick);
            }

            /**
             * Moves the tentative choice to this row and rebinds every row so the old radio
             * unchecks; if RecyclerView reports NO_POSITION (-1), confirming behaves as if nothing
             * was picked.
             */
            void onItemClick(View v) {
                Adapter.this.selectedPos = getAdapterPosition();
                Adapter.this.notifyDataSetChanged();
            }
        }
    }
}
