/*
 * Shows a one-button notice dialog. show() puts the tip text into the argument Bundle, keeps the
 * click listener in a field and hands the fragment to DialogHelper. The overridden hooks read the
 * tip back from the arguments, look up the two views by resource name, show the tip and wire the
 * confirm view.
 */
package com.ss.union.game.sdk.core.base.punish.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogHelper;

public class PunishFragment extends BaseFragment {

  public static final String TIPS_KEY = "key_dialog_tips";

  private TextView contentView;
  private TextView confirmView;
  private String tips;
  private View.OnClickListener confirmListener;

  private void setConfirmListener(View.OnClickListener listener) {
    this.confirmListener = listener;
  }

  public static void show(String tips, View.OnClickListener listener) {
    PunishFragment punishFragment = new PunishFragment();
    Bundle bundle = new Bundle();
    bundle.putString(TIPS_KEY, tips);
    punishFragment.setArguments(bundle);
    punishFragment.setConfirmListener(listener);
    DialogHelper dialogHelper = new DialogHelper(punishFragment);
    dialogHelper.show();
  }

  @Override
  protected String getLayoutId() {
    return "lg_fragment_punish";
  }

  @Override
  protected boolean initArgument(Bundle bundle) {
    // A missing Bundle leaves tips null, and true is returned either way.
    if (null != bundle) {
      tips = bundle.getString(TIPS_KEY);
    }
    return true;
  }

  @Override
  protected void initData() {
    // Empty or null tips leave the layout's own text in place.
    if (!TextUtils.isEmpty(tips)) {
      contentView.setText(tips);
    }
  }

  @Override
  protected void initListener() {
    confirmView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The dialog is closed first, then the caller's listener gets the clicked view; a null
        // listener just closes it.
        back();
        if(null != confirmListener){
          confirmListener.onClick(v);
        }
      }
    });
  }

  @Override
  protected void initView() {
    contentView = findViewById("lg_punish_tv_content");
    confirmView = findViewById("lg_punish_confirm");
  }

  @Override
  protected void loadData() {

  }
}
