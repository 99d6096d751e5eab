/*
 * Lists NFC reader vendors for selection and stores the chosen vendor id as a tag on the supplied
 * view. The constructor preselects the row matching App.getNfcVendor; each row click moves the
 * selection, rebinds every row and rewrites the tag.
 */
package com.jalnovia.cm10085;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class ReaderVendorAdapter extends RecyclerView.Adapter {

    final View view;
    final Integer[] vendorIds;
    final LayoutInflater inflater;
    final int vendorCount;
    /**
     * Stays -1, meaning no row selected, when no vendorIds entry equals the stored vendor.
     */
    int selectedPosition = -1;

    ReaderVendorAdapter(View view, Integer[] vendorIds, LayoutInflater inflater, int vendorCount) {
        this.view = view;
        this.vendorIds = vendorIds;
        this.inflater = inflater;
        this.vendorCount = vendorCount;

        int vendor = App.getNfcVendor();
        view.setTag(R.id.key_id_vendor, vendor);
        // Later matches overwrite earlier ones: ids {0,2,2} with vendor 2 select position 2.
        for (int i = 0; i < vendorIds.length; i++) {
            if (vendorIds[i] == vendor) {
                selectedPosition = i;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.dialog_nfc_way_item_vendor, parent, false);
        return new RecyclerView.ViewHolder(inflate) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TextView text = (TextView) holder.itemView;
        text.setText(getVendorName(vendorIds[position]));
        text.setSelected(selectedPosition == position);
        text.setOnClickListener(clicked -> onVendorClick(holder, view, vendorIds, clicked));
    }

    final void onVendorClick(RecyclerView.ViewHolder holder, View view, Integer[] vendorIds, View view1) {
        // Read at click time; NO_POSITION means the row is no longer bound, so the click is
        // ignored.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        selectedPosition = position;
        notifyDataSetChanged();
        view.setTag(R.id.key_id_vendor, vendorIds[selectedPosition]);
    }

    @Override
    public int getItemCount() {
        // Comes from the caller, not vendorIds.length, so it must not exceed the array or binding
        // indexes past its end.
        return vendorCount;
    }

    private String getVendorName(int vendor) {
        switch (vendor) {
            case 0:
                return "亿数";
            case 1:
                return "信通";
            case 2:
                return "森锐";
            case 3:
                return "三元达";
            default:
                return "";
        }
    }
}
