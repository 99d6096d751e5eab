/*
 * Renders the rows of QueryPreemptionActivity's list and starts the next step for a chosen row.
 * The count, layout and bind overrides all read the com.a.a.b_2 held in the result. A tap on a
 * row's deal_with view must pass the click throttle. It then hands App.fetchRecogModeConfig a task
 * built from this delegate and the row. openDealPage picks the step-two screen from App.getNfcWay
 * and writes the row's INDICTSEQ into the shared KaiHu.indictSeq.
 */
package com.jalnovia.cm10085.kaihu.step1;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.kaihu.KaiHu;
import com.jalnovia.cm10085.kaihu.step2.BluetoothActivity;
import com.jalnovia.cm10085.kaihu.step2.NfcActivity;
import com.jalnovia.cm10085.kaihu.step2.OtgActivity;
import util.ClickThrottle;
import util.PhoneNumberFormatter;

    class PreemptionItemDelegate extends com.f.a.a.a.b_2<com.f.a.a.v<com.a.a.b_2>> {

        final QueryPreemptionActivity activity;

        PreemptionItemDelegate(QueryPreemptionActivity queryPreemptionActivity)
        {
            super();
            activity = queryPreemptionActivity;
        }

        @Override
        public int a(com.f.a.a.v<com.a.a.b_2> result)
        {
            // There are no rows unless result.d() is true; after that there is one row per element
            // of result.e().
            return !result.d() ? 0 : result.e().size();
        }

        @Override
        public int a(com.f.a.a.v<com.a.a.b_2> result, int i)
        {
            return R.layout.item_preemption;
        }

        private void requestDeal(com.a.a.e_2 object)
        {
            App.fetchRecogModeConfig(activity, QueryPreemptionTaskRunnable.create(this, object));
        }

        final void openDealPage(com.a.a.e_2 object)
        {
            // Way 0 opens NfcActivity, 1 opens BluetoothActivity, and any other value opens
            // OtgActivity.
            Class clazz;
            if(App.getNfcWay() == 0)
                clazz = NfcActivity.class;
            else
            if(1 == App.getNfcWay())
                clazz = BluetoothActivity.class;
            else
                clazz = OtgActivity.class;

            Intent intent = new Intent(activity, clazz);
            // The list screen's own intent extras are copied first, and then the row-specific
            // extras are added on top of them.
            intent.putExtras(activity.getIntent());
            intent.putExtra("billId", object.j("billId"));
            KaiHu.indictSeq = object.j("INDICTSEQ");
            intent.putExtra("liushuihao", object.j("INDICTSEQ"));
            intent.putExtra("preemption", true);
            activity.startActivity(intent);
        }

        @Override
        public void a(com.f.a.a.v<com.a.a.b_2> result, final int position, RecyclerView.ViewHolder holder)
        {
            final com.a.a.e_2 object = result.e().a(position);
            ((TextView)holder.itemView.findViewById(R.id.phone_number)).setText(PhoneNumberFormatter.format(object.j("billId")));
            // The ID number shows all but its last four characters, which become ****. For
            // example, 12345678 shows as 1234****, and a value shorter than four characters makes
            // substring throw.
            String s = object.j("cardNo");
            ((TextView)holder.itemView.findViewById(R.id.id_number)).setText((new StringBuilder()).append(s.substring(0, s.length() - 4)).append("****").toString());
            holder.itemView.findViewById(R.id.deal_with).setOnClickListener(QueryPreemptionItemClickListener.create(this, object));
        }

        void onDealClick(final com.a.a.e_2 object, View view)
        {
            if(ClickThrottle.tryClick(view))
                requestDeal(object);
        }

}
