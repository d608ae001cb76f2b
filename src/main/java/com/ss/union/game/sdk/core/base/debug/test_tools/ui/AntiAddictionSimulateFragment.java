/*
 * Edits the anti-addiction simulator's three flags (real name, adult, can play) with three
 * switches and keeps row visibility in step with them. The adult and can-play rows appear only
 * while real name is on, and the can-play row hides while adult is on. Each switch listener writes
 * its flag to the simulator and resets the dependent flags. initData calls refreshState, which
 * reads the simulator back to set the starting switch positions and row visibility.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.base.debug.test_tools.LGTestToolsManager;

public class AntiAddictionSimulateFragment extends BaseFragment {
    private ImageView backButton;
    private Switch realNameSwitch;
    private Switch adultSwitch;
    private Switch canPlaySwitch;

    private ViewGroup realNameItem;
    private ViewGroup adultItem;
    private ViewGroup canPlayItem;

    public static AntiAddictionSimulateFragment newInstance() {
        AntiAddictionSimulateFragment fragment = new AntiAddictionSimulateFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Turning real name off clears both dependent flags. CompoundButton fires its listener only on
     * an actual change, so unchecking a checked adult switch runs setAdultEnabled(false), which
     * shows the can-play row. The GONE calls come after the setChecked calls so that they undo
     * that. The simulator writes at the end cover switches that were already off and fired
     * nothing.
     */
    private void setRealNameEnabled(boolean enabled) {
        LGTestToolsManager.getAntiAddictionSimulator().setRealName(enabled);
        if (!enabled) {
            adultSwitch.setChecked(false);
            canPlaySwitch.setChecked(false);
            adultItem.setVisibility(View.GONE);
            canPlayItem.setVisibility(View.GONE);
            LGTestToolsManager.getAntiAddictionSimulator().setAdult(false);
            LGTestToolsManager.getAntiAddictionSimulator().setCanPlay(false);
        } else {
            adultItem.setVisibility(View.VISIBLE);
            canPlayItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All three flags are read before any switch is touched, so listeners fired by setChecked
     * cannot change the values used here. Example: real name on, adult off, can play on shows the
     * adult row unchecked and the can-play row checked. With real name off, both rows hide and
     * their switches stay as they were.
     */
    private void refreshState() {
        boolean isRealName = LGTestToolsManager.getAntiAddictionSimulator().isRealName();
        boolean isAdult = LGTestToolsManager.getAntiAddictionSimulator().isAdult();
        boolean canPlay = LGTestToolsManager.getAntiAddictionSimulator().isCanPlay();
        if (!isRealName) {
            adultItem.setVisibility(View.GONE);
            canPlayItem.setVisibility(View.GONE);
        } else {
            adultItem.setVisibility(View.VISIBLE);
            adultSwitch.setChecked(isAdult);
            if (isAdult) {
                canPlayItem.setVisibility(View.GONE);
            } else {
                canPlayItem.setVisibility(View.VISIBLE);
                canPlaySwitch.setChecked(canPlay);
            }
        }
        realNameSwitch.setChecked(isRealName);
    }

    /**
     * Turning adult on forces can-play off and hides its row. If canPlaySwitch was checked, its
     * listener also writes false. The direct write covers the case where it was already unchecked.
     */
    private void setAdultEnabled(boolean enabled) {
        LGTestToolsManager.getAntiAddictionSimulator().setAdult(enabled);
        if (enabled) {
            canPlaySwitch.setChecked(false);
            canPlayItem.setVisibility(View.GONE);
            LGTestToolsManager.getAntiAddictionSimulator().setCanPlay(false);
        } else {
            canPlayItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Can-play has no dependent rows, so only the simulator is updated.
     */
    private void setCanPlayEnabled(boolean enabled) {
        LGTestToolsManager.getAntiAddictionSimulator().setCanPlay(enabled);
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_anti_addiction_simulate";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    protected void initView() {
        backButton = findViewById("anti_addiction_simulate_back");
        realNameSwitch = findViewById("is_real_name_switch");
        adultSwitch = findViewById("is_adult_switch");
        canPlaySwitch = findViewById("can_play_switch");
        realNameItem = findViewById("whether_real_name_item");
        adultItem = findViewById("whether_adult_item");
        canPlayItem = findViewById("whether_can_play_item");
    }

    @Override
    protected void initData() {
        refreshState();
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        realNameSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setRealNameEnabled(isChecked);
            }
        });
        adultSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setAdultEnabled(isChecked);
            }
        });
        canPlaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setCanPlayEnabled(isChecked);
            }
        });
    }

    @Override
    protected void loadData() {

    }
}
