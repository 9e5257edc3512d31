/*
 * Shows a three-step progress indicator whose current step comes from an XML attribute. The
 * three-argument constructor, which the other two reach by chaining, does the setup. It reads that
 * attribute into status, inflates the step layout into this ConstraintLayout and finds the three
 * StepItemView children. It then styles each step as selected, completed or unselected from
 * status. The text setters only relabel those children afterwards, so they depend on construction
 * having found them.
 */
package com.meituan.epassport.manage.customer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.meituan.epassport.manage.ManageResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StepStatusView extends ConstraintLayout {

    // Robust hotfix entry point
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned from the inflated layout in initAttributes and null before that, so the text
     * setters must not run before construction finishes.
     */
    public StepItemView stepOneView;

    public StepItemView stepTwoView;

    public StepItemView stepThreeView;

    /**
     * Index of the current step, taken from the viewTag attribute and 0 when that is absent; it is
     * read only during construction, so assigning it later does not restyle the steps.
     */
    public int status;

    public StepStatusView(Context context) {
        // Chains with null attributes, so status falls back to 0 and the first step is selected;
        // this constructor's own patch check runs only after that full setup.
        this(context, null);
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2191814)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2191814);
            return;
        }
    }

    public StepStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] args = {context, attrs};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15049127)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15049127);
            return;
        }
    }

    public StepStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] args = {context, attrs, Integer.valueOf(defStyleAttr)};
        // When PatchProxy reports a patch for this method id, the call goes to it and the body is
        // skipped; every method here opens with the same guard under its own id.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3098697)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3098697);
            return;
        }
        // Order matters: initAttributes sets status and finds the step views, which updateSteps
        // then dereferences.
        initAttributes(attrs);
        updateSteps();
    }

    public void setFirstStepText(@StringRes int id) {
        Object[] args = {Integer.valueOf(id)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14130821)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14130821);
            return;
        }
        // The int overload takes a string resource id; the String overloads take literal text.
        stepOneView.setText(id);
    }

    public void setFirstStepText(String content) {
        Object[] args = {content};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13799861)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13799861);
            return;
        }
        stepOneView.setText(content);
    }

    public void setSecondStepText(@StringRes int id) {
        Object[] args = {Integer.valueOf(id)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9409572)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9409572);
            return;
        }
        stepTwoView.setText(id);
    }

    public void setSecondStepText(String content) {
        Object[] args = {content};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2532309)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2532309);
            return;
        }
        stepTwoView.setText(content);

    }

    public void setThirdStepText(@StringRes int id) {
        Object[] args = {Integer.valueOf(id)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1983663)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1983663);
            return;
        }
        stepThreeView.setText(id);
    }

    public void setThirdStepText(String content) {
        Object[] args = {content};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2462739)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2462739);
            return;
        }
        stepThreeView.setText(content);
    }

    private void initAttributes(AttributeSet attrs) {
        Object[] args = {attrs};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2828009)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2828009);
            return;
        }
        // With null attrs, as from the one-argument constructor, no value is present and
        // getInteger returns the default 0; the array is recycled as soon as status is read.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ManageResources.Styleable.StepStatusView);
        status = typedArray.getInteger(ManageResources.Styleable.StepStatusView_viewTag, 0);
        typedArray.recycle();
        // attachToRoot true adds the layout's children directly into this view, which is what lets
        // the findViewById calls below locate the three steps.
        LayoutInflater.from(getContext()).inflate(ManageResources.Layout2.step_status_view, this, true);
        stepOneView = findViewById(ManageResources.Id.step_one);
        stepTwoView = findViewById(ManageResources.Id.step_two);
        stepThreeView = findViewById(ManageResources.Id.step_three);
    }

    private void updateSteps() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3743200)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3743200);
            return;
        }
        setVisibility(VISIBLE);
        // status is the index of the current step
        switch (status) {
            // Status 0: the first step is selected and the next two unselected, and setStepOne,
            // setStepTwo and setStepThree run for every view.
            case 0:
                stepOneView.setStepOne();
                stepOneView.setStatus(StepState.SELECTED);
                stepTwoView.setStepTwo();
                stepTwoView.setStatus(StepState.UNSELECTED);
                stepThreeView.setStepThree();
                stepThreeView.setStatus(StepState.UNSELECTED);
                break;
            // Status 1, traced: step one becomes COMPLETED, step two SELECTED and step three
            // UNSELECTED; step one gets only its state, not setStepOne.
            case 1:
                stepOneView.setStatus(StepState.COMPLETED);
                stepTwoView.setStepTwo();
                stepTwoView.setStatus(StepState.SELECTED);
                stepThreeView.setStepThree();
                stepThreeView.setStatus(StepState.UNSELECTED);
                break;
            // Status 2 marks the first two steps COMPLETED and selects the third. Any other value
            // matches no case, so the view is shown with the items as the layout inflated them.
            case 2:
                stepOneView.setStatus(StepState.COMPLETED);
                stepTwoView.setStatus(StepState.COMPLETED);
                stepThreeView.setStepThree();
                stepThreeView.setStatus(StepState.SELECTED);
                break;
        }
    }
}
