package com.jalnovia.cm10085;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class HelpTipActivity$HelpTipFragment extends Fragment {
    ImageView imageView;

    /**
     * The index travels in the arguments bundle, so it is still available when the fragment is
     * recreated.
     */
    public static HelpTipActivity$HelpTipFragment newInstance(int index) {
        HelpTipActivity$HelpTipFragment fragment = new HelpTipActivity$HelpTipFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Indexed by page position, 0 to 3. The last page has a transparent background.
     */
    public int[] backgroundImages = {R.drawable.install_main_first, R.drawable.install_main_second, R.drawable.install_main_third, android.R.color.transparent};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_helptips_item, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Falls back to 0 if the argument is missing. Any index above 3 would overrun
        // backgroundImages.
        int index = getArguments().getInt("index", 0);
        imageView.setBackgroundResource(backgroundImages[index]);
    }
}
