/*
 * Loads five stored preferences into four switches and a volume seek bar, then writes each change
 * back at once. The base class calls initViews before bindListeners, so setting the saved states
 * here does not fire the listeners, show toasts or start the service. The smart switch also starts
 * or stops FasterChargerService.
 */
package com.fast.charger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.fast.charger.AppResources;
import com.fast.charger.databinding.SettingsBinding;
import com.fast.charger.activity.base.ChargerBaseActivity;
import com.fast.charger.service.FasterChargerService;
import com.fast.charger.util.PreferenceUtil;
import com.fast.charger.util.ToastUtil;

/**
 * Screen for settings
 */
public class ChargerSettingsActivity extends ChargerBaseActivity<SettingsBinding>
        implements CompoundButton.OnCheckedChangeListener {

    @Override
    protected Toolbar getToolbar() {
        return binding.toolbarLayout.toolbar;
    }

    @Override
    protected String getTitleText() {
        return getString(AppResources.Strings.setting);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layouts.activity_charger_settings;
    }

    @Override
    protected void beforeInit() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {


        // Defaults are used until a value is first saved: ringtone and vibrate are on, smart and
        // airplane are off.
        binding.ringtoneSwitch.setChecked(PreferenceUtil.getBoolean("setting_ringtone", true));


        // The volume defaults to 90 until the seek bar is first moved. The same number goes to
        // both the label and the bar.
        int currentVolume = PreferenceUtil.getInt("setting_volume", 90);
        binding.volumeText.setText(String.valueOf(currentVolume));
        binding.volumeSeekBar.setProgress(currentVolume);

        binding.vibrateSwitch.setChecked(PreferenceUtil.getBoolean("setting_vibrate", true));

        binding.smartSwitch.setChecked(PreferenceUtil.getBoolean("setting_smart", false));

        binding.airplaneSwitch.setChecked(PreferenceUtil.getBoolean("setting_airplane", false));




    }

    @Override
    protected void bindListeners() {
        binding.ringtoneSwitch.setOnCheckedChangeListener(this);
        binding.vibrateSwitch.setOnCheckedChangeListener(this);
        binding.airplaneSwitch.setOnCheckedChangeListener(this);
        binding.smartSwitch.setOnCheckedChangeListener(this);

        // The progress is saved and shown on every change, not only when the drag ends, so a long
        // drag writes many values.
        binding.volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PreferenceUtil.putInt("setting_volume", progress);
                binding.volumeText.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switches are told apart by view id, and a switch is saved under the key of the branch
        // its id matches. A toast appears only when a switch is turned on.
        if (buttonView.getId() == AppResources.Ids.sw_ringtone) {
            PreferenceUtil.putBoolean("setting_ringtone", isChecked);

            if (isChecked)
                ToastUtil.showToast(this, AppResources.Strings.mode_alert_on);

        } else if (buttonView.getId() == AppResources.Ids.sw_vibrate) {
            PreferenceUtil.putBoolean("setting_vibrate", isChecked);

            if (isChecked)
                ToastUtil.showToast(this, AppResources.Strings.mode_vibrate_turn_on);


        } else if (buttonView.getId() == AppResources.Ids.sw_airplane) {
            PreferenceUtil.putBoolean("setting_airplane", isChecked);

            if (isChecked)
                ToastUtil.showToast(this, AppResources.Strings.mode_airplane_turn_on);
        } else if (buttonView.getId() == AppResources.Ids.sw_smart_feature) {
            PreferenceUtil.putBoolean("setting_smart", isChecked);


            if (isChecked) {

                // The flag is saved before the service is started or stopped. Turning the switch
                // off stops the service without a toast.
                startService(new Intent(this, FasterChargerService.class));

                ToastUtil.showToast(this, AppResources.Strings.mode_auto_open_turn_on);
            } else {
                stopService(new Intent(this, FasterChargerService.class));
            }
        }
    }
}
