/*
 * Shows the outcome of a delete. The type extra picks the title by matching it against the
 * localized category names, and the info extra becomes the message. 200 ms after the view is set
 * up, the result view slides in. When that animation ends, showLeftPanel's listener calls
 * showRightPanel, which slides in the message. Each panel is made visible just before its own
 * animation starts.
 */
package com.caltabex.file.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.caltabex.file.ResourceIds;
import com.caltabex.file.activity.base.DuplicateBaseActivity;
import com.caltabex.file.databinding.DeleteResultBinding;

public class DuplicateDeleteResultActivity extends DuplicateBaseActivity<DeleteResultBinding> {

    private String resultType;
    private String resultInfo;

    @Override
    protected int getLayoutId() {
        return ResourceIds.LayoutIds.activity_duplicate_delete_result;
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.toolbarLayout.toolbar;
    }

    @Override
    protected String getTitleText() {
        // The type is compared with the localized category names in order. For example, a type
        // equal to the audios string gives the scan_audio_file title, and the others string gives
        // scan_all_file. Calling equals on the localized string means a null or unknown type falls
        // through to the app name instead of throwing.
        if (getString(ResourceIds.StringIds.audios).equals(resultType)) {
            return getString(ResourceIds.StringIds.scan_audio_file);
        } else if (getString(ResourceIds.StringIds.videos).equals(resultType)) {
            return getString(ResourceIds.StringIds.scan_video_file);
        } else if (getString(ResourceIds.StringIds.documents).equals(resultType)) {
            return getString(ResourceIds.StringIds.scan_doc_file);
        } else if (getString(ResourceIds.StringIds.images).equals(resultType)) {
            return getString(ResourceIds.StringIds.scan_image_file);
        } else if (getString(ResourceIds.StringIds.others).equals(resultType)) {
            return getString(ResourceIds.StringIds.scan_all_file);
        } else {
            return getString(ResourceIds.StringIds.app_name);
        }
    }

    @Override
    protected void afterInit() {

    }

    @Override
    protected void readIntentData() {
        // Either extra may be absent. getTitleText copes with a null type, and showResult skips
        // a null or empty info.
        resultType=getIntent().getStringExtra("type");
        resultInfo=getIntent().getStringExtra("info");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        showResult();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void showResult() {
        // With no info, the text view keeps whatever text the layout gives it. It is still made
        // visible later in showRightPanel.
        if (!TextUtils.isEmpty(resultInfo)) {
            binding.infoText.setText(resultInfo);
        }
        // A Handler built with no arguments posts to the looper of the thread that creates it. The
        // Runnable then shows the first panel 200 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showLeftPanel();
            }
        },200L);
    }

    private void showLeftPanel () {
        binding.resultView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.push_left_alpha_in);
        binding.resultView.startAnimation(animation);
        // The listener chains the two animations: the info panel starts only when the result
        // panel's animation ends, so they appear one after the other.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showRightPanel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void showRightPanel () {
        // The view is made visible before its animation starts, so it is not hidden while it
        // slides in.
        binding.infoText.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.push_right_alpha_in);
        binding.infoText.startAnimation(animation);
    }
}
