/*
 * Runs a multi-step phone-change flow as a stack of fragments in one container, with a step
 * indicator and a tips line above it. The intent's view-model is copied into
 * FindAccountViewModelHelper, whose scene decides the fragment list; the first fragment is shown
 * without a back-stack entry. hide() moves forward one fragment, while the back key, the title-bar
 * button and show2() all go through handleBack to move back one. fragmentIndex and stepPosition
 * always change together, and the tips line is visible only at step 0.
 */
package com.meituan.epassport.manage.customerv2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.meituan.epassport.base.theme.ThemeColors;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.utils.LogUtils2;
import com.meituan.epassport.manage.ManageResources;
import com.meituan.epassport.manage.StepViewV2;
import com.meituan.epassport.manage.customer.CustomerScene;
import com.meituan.epassport.manage.customer.ValidityCheck;
import com.meituan.epassport.manage.customerv2.bindphone.FindAccountBindPhoneFragment;
import com.meituan.epassport.manage.customerv2.findaccount.FindAccountManagerFragment;
import com.meituan.epassport.manage.customerv2.verification.FindAccountVerificationFragment;
import com.meituan.epassport.manage.customerv2.viewModel.FindAccountViewModel;
import com.meituan.epassport.manage.customerv2.viewModel.FindAccountViewModelHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public class CustomerFindManagerActivity extends AppCompatActivity implements AccountDialogController {
  public SimpleActionBar actionBar;
  public StepViewV2 stepView;
  public TextView tipsView;

  public StepViewV2.StepViewV2Adapter stepAdapter;
  /**
   * Index into the four step titles; in the REBIND and FORGET_PASSWORD scenes, which start without
   * FindAccountManagerFragment, it runs one ahead of fragmentIndex.
   */
  public int stepPosition;

  public List<Fragment> fragments = new ArrayList<>();
  /**
   * Index of the fragment currently shown; hide() can push it to fragments.size() after the last
   * fragment.
   */
  public int fragmentIndex;

  public static Intent createIntent(Context context, FindAccountViewModel customerInfo) {
    Intent intent = new Intent(context, CustomerFindManagerActivity.class);
    intent.putExtra("customer_info", customerInfo);
    return intent;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // finish() only schedules the close, so the setup below still runs on a restored launch.
    if (savedInstanceState != null) {
      //        CustomerFindManagerActivity直接冷启动恢复的时候,直接退出.
      LogUtils2.log("CustomerFindManagerActivity", "epassport CustomerFindManagerActivity onCreate savedInstanceState != null");
      finish();
    }

    supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(ManageResources.Layout2.customer_find_activity);
    // Must run before initFragments, which reads the scene from the helper state copied in here.
    readCustomerInfo();
    actionBar = findViewById(ManageResources.Id.title_bar);
    stepView = findViewById(ManageResources.Id.step_view);
    tipsView = findViewById(ManageResources.Id.tv_tips);

    initTitleBar();
    updateTipsText();
    initStepView();
    initFragments();
  }

  private void readCustomerInfo() {
    Intent intent = getIntent();
    FindAccountViewModel customerInfo =
        (FindAccountViewModel) intent.getSerializableExtra("customer_info");
    // Without the extra nothing is copied and the helper state is left unchanged.
    if (customerInfo == null) {
      return;
    }
    FindAccountViewModelHelper.copyFrom(this, customerInfo);
  }

  @Override
  public void setTitle(int resid) {
    actionBar.setTitle(resid);
  }

  @Override
  public void setTitle(CharSequence text) {
    actionBar.setTitle(text);
  }

  private void updateTipsText() {
    String tips = ThemeColors.getManageTips();
    // TextUtils.isEmpty treats null and empty theme tips alike, falling back to the built-in text.
    tipsView.setText(TextUtils.isEmpty(tips) ? "仅支持修改超级管理员账号" : tips);
  }

  private void initTitleBar() {
    setTitle("修改手机号");
    actionBar.setLeftIcon(ContextCompat.getDrawable(this, ThemeColors.getBackIconResource()));
    actionBar.setLeftClickListener(new CustomerFindClickListener(this));
  }

  private void onCloseClicked(View view) {
    handleBack();
  }

  private void initStepView() {
    stepAdapter =
        new StepViewV2.StepViewV2Adapter() {
          public String[] titles = new String[] {"确认账号", "身份验证", "绑定新号码", "修改完成"};

          @Override
          public String getTitle(int position) {
            // Positions past the last title return null; getCount fixes the indicator at four
            // steps, matching the title array.
            if (position < titles.length) {
              return titles[position];
            }
            return null;
          }

          @Override
          public int getCount() {
            return 4;
          }
        };
    stepView.setAdapter(stepAdapter);
  }

  private void initFragments() {
    CustomerScene scene = FindAccountViewModelHelper.getWorkType(this);
    if (scene == CustomerScene.REBIND || scene == CustomerScene.FORGET_PASSWORD) {
      fragments.add(new FindAccountVerificationFragment());
      fragments.add(new FindAccountBindPhoneFragment());
    } else {
      fragments.add(new FindAccountManagerFragment());
      fragments.add(new FindAccountVerificationFragment());
      fragments.add(new FindAccountBindPhoneFragment());
    }
    if (fragments.size() == 0) {
      finish();
      return;
    }
    // The first fragment is added without addToBackStack, so while it shows the back-stack count
    // is zero and handleBack finishes the activity.
    getSupportFragmentManager()
        .beginTransaction()
        .add(ManageResources.Id.container, fragments.get(0))
        .commitAllowingStateLoss();

    // Example: REBIND has two fragments but starts at step 1, so FindAccountVerificationFragment
    // lines up with the second title and the bind fragment with the third.
    if (scene == CustomerScene.REBIND || scene == CustomerScene.FORGET_PASSWORD) {
      stepPosition = 1;
    } else {
      stepPosition = 0;
    }
    fragmentIndex = 0;
    stepView.setStepPosition(stepPosition);
    updateTipsVisibility();
  }
  private void updateTipsVisibility() {
    if (stepPosition == 0) {
      tipsView.setVisibility(View.VISIBLE);
    } else {
      tipsView.setVisibility(View.GONE);
    }
  }

  private void handleBack() {
    // Once hide() has moved fragmentIndex past the last fragment this check fails and back does
    // nothing.
    if (fragmentIndex >= 0 && fragmentIndex < fragments.size()) {
      // A current fragment implementing ValidityCheck whose isValid() returns true consumes the
      // back action: nothing is popped or finished.
      if (fragments.get(fragmentIndex) instanceof ValidityCheck) {
        if (((ValidityCheck) fragments.get(fragmentIndex)).isValid()) {
          return;
        }
      }
      // Zero entries means the first fragment is showing; otherwise popping undoes the last hide()
      // transaction and re-shows the previous fragment.
      if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
        finish();
      } else {
        try {
          getSupportFragmentManager().popBackStack();
          // Example: normal scene at fragmentIndex 1 and stepPosition 1: after the pop both are 0
          // and the tips line reappears.
          fragmentIndex--;
          stepPosition--;
          stepView.setStepPosition(stepPosition);
          updateTipsVisibility();
        } catch (NoSuchElementException e) {
          finish();
        }
      }
    }
  }

  @Override
  public void show2() {
    handleBack();
  }
  @Override
  public void hide() {
    // The current fragment is read before advancing, so fragmentIndex must be in range here.
    Fragment fragment = fragments.get(fragmentIndex);
    fragmentIndex++;
    stepPosition++;
    stepView.setStepPosition(stepPosition);
    updateTipsVisibility();

    // Past the last fragment only the counters advance: in REBIND a second hide() gives
    // fragmentIndex 2 and stepPosition 3, the last title, with no transaction.
    if (fragments.size() > fragmentIndex) {
      Fragment toFragment = fragments.get(fragmentIndex);
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      // Adding an already added fragment throws, so the add is skipped when the target is
      // attached.
      if (!toFragment.isAdded()) {
        transaction.add(ManageResources.Id.container, toFragment);
      }
      // addToBackStack makes this move reversible by popBackStack in handleBack.
      transaction.hide(fragment).show(toFragment).addToBackStack(null).commitAllowingStateLoss();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is consumed here even when handleBack does nothing.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      handleBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    super.onSaveInstanceState(outState, outPersistentState);
    LogUtils2.log("CustomerFindManagerActivity", "epassport CustomerFindManagerActivity onSaveInstanceState");
  }

  // Entry point used by the title bar click listener.
  public static void dispatchCloseClick(CustomerFindManagerActivity activity, View view) {
    activity.onCloseClicked(view);
  }
}
