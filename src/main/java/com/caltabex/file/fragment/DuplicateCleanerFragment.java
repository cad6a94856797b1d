/*
 * Shows one view per file category and, on a tap, opens DuplicateFastAnimationActivity with that
 * category's int under "type". onCreateView inflates the layout through its binding, wires the
 * five views through setScanClick and returns the binding's root.
 */
package com.caltabex.file.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltabex.file.ResourceIds;
import com.caltabex.file.activity.DuplicateFastAnimationActivity;
import com.caltabex.file.databinding.FragmentDuplicateCleanerBinding;

/**
 * The categories to scan. Each starts DuplicateFastAnimationActivity with its int "type": 1
 * images, 2 audios, 3 videos, 4 documents, 0 others.
 */
public class DuplicateCleanerFragment extends Fragment {

    /**
     * Set anew on each onCreateView.
     */
    private FragmentDuplicateCleanerBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the fragment manager adds the returned root to the container
        // itself.
        binding = DataBindingUtil.inflate(inflater, ResourceIds.LayoutIds.fragment_duplicate_cleaner, container, false);
        setScanClick(binding.scanImages, 1);
        setScanClick(binding.scanAudios, 2);
        setScanClick(binding.scanVideos, 3);
        setScanClick(binding.scanDocuments, 4);
        // Others use 0 rather than 5, as the class comment lists.
        setScanClick(binding.scanOthers, 0);
        return binding.getRoot();
    }

    /**
     * type is final so the anonymous listener can capture it; each view gets its own listener and
     * value.
     */
    private void setScanClick(View view, final int type) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DuplicateFastAnimationActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
    }
}
