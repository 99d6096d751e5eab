/*
 * Lists the device accounts of the app's account type so the user can pick one to fill an EditText
 * or remove it. loadAccounts rebuilds the shared accounts list from AccountManager, and when type
 * is 3 it keeps only names that pass a phone number check. The anonymous adapter reads that same
 * list to draw each row. Tapping a row copies its name into the input and closes the dialog. The
 * remove button asks AccountManager to remove the account; its callback reloads, dismisses when
 * nothing is left and refreshes. The constructor loads first, so hasAccounts can be checked before
 * showing.
 */
package com.jalnovia.cm10085.dialog;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;

import java.util.Arrays;
import java.util.LinkedList;

import util.StringUtil;

public class AccountListDialog extends Dialog {

    Context context;
    LayoutInflater inflater;
    /**
     * Replaced by a new list on each loadAccounts call; the adapter and the item click listener
     * both index into it by position.
     */
    LinkedList accounts;
    EditText input;
    private int type;
    /**
     * Only ever set to true here, so after one non-empty load it stays true even if a later reload
     * finds nothing.
     */
    private boolean accountsFound = false;
    private BaseAdapter adapter = new BaseAdapter() {

        class ViewHolder {
            TextView textView;
            ImageButton removeButton;
        }

        public Account getAccount(int position) {
            return (Account)accounts.get(position);
        }

        @Override
        public int getCount() {
            return AccountListDialog.this.accounts.size();
        }

        @Override
        public Object getItem(int position) {
            return getAccount(position);
        }

        @Override
        public long getItemId(int position) {
            return (long)0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            View mView = convertView;

            // A recycled row is reused only if it carries a ViewHolder tag; otherwise a new row is
            // inflated and its two child views are cached in the tag.
            if (mView != null) {
                viewHolder = (ViewHolder)mView.getTag();
            }

            if (viewHolder == null) {
                mView = inflater.inflate(R.layout.simple_list_item_1_remove, (ViewGroup)null);
                viewHolder = new ViewHolder();
                viewHolder.textView = (TextView)mView.findViewById(R.id.text1);
                viewHolder.removeButton = (ImageButton)mView.findViewById(R.id.btn_remove_account);
                mView.setTag(viewHolder);
            }

            viewHolder.textView.setText(getAccount(position).name);
            viewHolder.textView.setTextColor(Color.parseColor("#8b8b8b"));
            // The listener is set again on every bind so the captured position matches the row now
            // shown, not the one the recycled view last held.
            viewHolder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rebuilds the Account from the row's name and the app's account type string
                    // to pass to removeAccount.
                    final Account account = new Account(getAccount(position).name,
                            context.getString(R.string.account_type));
                    final AccountManager mgr = AccountManager.get(context);
                    AccountManagerCallback callback = new AccountManagerCallback() {
                        @Override
                        public void run(AccountManagerFuture future) {
                            // reload the list after removal and close the dialog once nothing is left
                            AccountListDialog.this.loadAccounts();

                            if (AccountListDialog.this.accounts.size() == 0) {
                                AccountListDialog.this.dismiss();
                            }

                            AccountListDialog.this.adapter.notifyDataSetChanged();
                        }
                    };
                    // With a null handler, AccountManager runs the callback on the main thread, so
                    // the list and adapter are touched there.
                    mgr.removeAccount(account, callback, null);
                }
            });
            return mView;
        }
    };

    public AccountListDialog(Context context, int type, EditText input) {
        super(context, R.style.HoloDialogTheme);
        this.context = context;
        this.type = type;
        this.input = input;
        this.setCanceledOnTouchOutside(true);
        this.loadAccounts();
    }

    final void loadAccounts() {
        Account[] accounts = AccountManager.get(this.context).getAccountsByType(this.context.getString(R.string.account_type));
        this.accounts = new LinkedList<Account>();

        if (this.type == 3) {
            // only accounts whose name, without spaces, passes the phone number check
            Account[] all = accounts;
            int length = accounts.length;

            for (int i = 0; i < length; ++i) {
                Account account = all[i];
                // Spaces are stripped only for the check, so a name written with spaces can still
                // match; the stored account keeps its original name.
                if (StringUtil.isPhoneNumber(account.name.replace(" ", ""))) {
                    AccountListDialog.this.accounts.add(account);
                }
            }
        } else {
            this.accounts.addAll(Arrays.asList(accounts));
        }

        if (AccountListDialog.this.accounts.size() > 0) {
            this.accountsFound = true;
        }
    }

    public boolean hasAccounts() {
        return this.accountsFound;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.account_list_dialog);
        // The inflater is first set here, and getView depends on it, so rows can only be drawn
        // after onCreate has run.
        this.inflater = this.getLayoutInflater();
        ListView listView = (ListView)this.findViewById(R.id.list);
        listView.setAdapter(this.adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Moving the cursor to the end of the inserted name lets the user keep typing
                // after it.
                input.setText(((Account)accounts.get(position)).name);
                input.setSelection(input.getText().length());
                dismiss();
            }
        });
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Narrows the window to 56 less than App.getScreenWidth().
        lp.width = App.getScreenWidth() - 56;
        this.getWindow().setAttributes(lp);
    }
}
