/*
 * Fragment for the legal-person face verification step of account recovery. onAttach casts the
 * host to AccountDialogController, which throws ClassCastException if the host does not implement
 * it; onCreate builds the presenter before any view exists, and onViewCreated finds the views,
 * prefills the legal person name and binds throttled clicks. onNextClick checks the id card and
 * name and then starts verification through the presenter, which turns loading on or off through
 * refreshState and dismissPopup and calls onFaceVerifyFinished to close the dialog and leave this
 * page. onDestroy asks the presenter to stop loading.
 */
package com.meituan.epassport.manage.customerv2.verification.face;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.staterx.StateRxBinder;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.manage.ManageResources;
import com.meituan.epassport.manage.customer.view.CustomerFormEditText;
import com.meituan.epassport.manage.customerv2.AccountDialogController;
import com.meituan.epassport.manage.customerv2.CustomerFindTracker;
import com.meituan.epassport.manage.customerv2.viewModel.FindAccountViewModelHelper;
import com.meituan.epassport.manage.customerv2.weight.LegalPersonNameView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;

public class FindAccountVerificationFaceFragment extends BaseFragment implements FaceVerifyingView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView preButton;
    public TextView nextButton;

    public LegalPersonNameView legalPersonNameView;

    public CustomerFormEditText idCardEdit;

    public FaceVerificationPresenter presenter;

    public AccountDialogController callback;

    public String idCard;
    public String legalPersonName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] p = new Object[]{savedInstanceState};
        // When PatchProxy reports a patch for this method id, the patch runs instead and the body
        // is skipped; most methods below repeat this guard.
        if(PatchProxy.isSupport(p,this, changeQuickRedirect, 13725612)){
            PatchProxy.accessDispatch(p, this ,changeQuickRedirect,13725612);
            return;
        }
        super.onCreate(savedInstanceState);
        // Created here, before onViewCreated binds the buttons, so clicks always find a presenter.
        presenter = new FaceVerificationPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object[] p = new Object[]{inflater, container, savedInstanceState};
        if(PatchProxy.isSupport(p,this, changeQuickRedirect, 12465254)){
            return (View) PatchProxy.accessDispatch(p, this ,changeQuickRedirect,12465254);
        }
        return inflater.inflate(ManageResources.Layout2.customer_find_account_verification_face_layout,
                container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Object[] p = new Object[]{view, savedInstanceState};
        if(PatchProxy.isSupport(p,this, changeQuickRedirect, 8721369)){
            PatchProxy.accessDispatch(p, this ,changeQuickRedirect,8721369);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // initViews has to run first, because bindEvents subscribes to the button fields that it
        // assigns.
        initViews(view);
        bindEvents();
    }

    @Override
    public void onAttach(Context context) {
        Object[] p = new Object[]{context};
        if(PatchProxy.isSupport(p,this, changeQuickRedirect, 828061)){
            PatchProxy.accessDispatch(p, this ,changeQuickRedirect,828061);
            return;
        }
        super.onAttach(context);
        // The host is kept for show2 and hide; the click and finish paths check it for null before
        // use.
        callback = (AccountDialogController) context;
    }

    private void initViews(View view) {
        Object[] p = new Object[]{view};
        if(PatchProxy.isSupport(p,this, changeQuickRedirect, 806675)){
            PatchProxy.accessDispatch(p, this ,changeQuickRedirect,806675);
            return;
        }
        idCardEdit = view.findViewById(ManageResources.Id.person_id_card_edit);
        legalPersonNameView = view.findViewById(ManageResources.Id.legal_person_name);
        preButton = view.findViewById(ManageResources.Id.pre_btn);
        nextButton = view.findViewById(ManageResources.Id.next_btn);
        // The name field is prefilled from the value held for the host activity.
        legalPersonNameView.setName(FindAccountViewModelHelper.getLegalPersonName(getActivity2()));
    }

    private void bindEvents(){
        Object[] p = new Object[]{};
        if(PatchProxy.isSupport(p,this, changeQuickRedirect, 8992516)){
            PatchProxy.accessDispatch(p, this ,changeQuickRedirect,8992516);
            return;
        }
        // throttleFirst passes the first click and drops the rest for one second, e.g. clicks at 0
        // ms, 400 ms and 1200 ms pass only 0 and 1200.
        RxView.clicks(preButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new VerifySuccessAction(FindAccountVerificationFaceFragment.this));
        RxView.clicks(nextButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new VerifyErrorAction(FindAccountVerificationFaceFragment.this));
        // StateRxBinder ties nextButton to the name and id card edit texts; onNextClick still
        // checks both values itself.
        StateRxBinder.create().watch(legalPersonNameView.getEditText()).watch(idCardEdit.getEditText()).bindTo((View) nextButton);
    }

    private void onPreClick(Void aVoid) {
        Object[] p = new Object[]{aVoid};
        if(PatchProxy.isSupport(p,this, changeQuickRedirect, 12111151)){
            PatchProxy.accessDispatch(p, this ,changeQuickRedirect,12111151);
            return;
        }
        // callback is null until onAttach has run, and in that case the click does nothing.
        if (null != callback) {
            callback.show2();
        }
    }

    private void onNextClick(Void aVoid) {
        Object[] p = new Object[]{aVoid};
        if(PatchProxy.isSupport(p,this, changeQuickRedirect, 2956292)){
            PatchProxy.accessDispatch(p, this ,changeQuickRedirect,2956292);
            return;
        }
        // Both values are read fresh on each click and kept in the fragment's fields.
        idCard = idCardEdit.getText();
        legalPersonName = legalPersonNameView.getName();
        // TextUtils.isEmpty is true for null or "", so an empty field shows a toast and sends no
        // request, while whitespace alone still passes.
        if(TextUtils.isEmpty(idCard) || TextUtils.isEmpty(legalPersonName)) {
            ToastUtils.showToastText(getContext(), getString(ManageResources.StringRes2.find_account_legal_person_error));
        } else {
            presenter.startVerifyWith(legalPersonName, idCard);
        }

    }

    @Override
    public FragmentActivity getActivity2() {
        Object[] p = new Object[]{};
        if(PatchProxy.isSupport(p,this, changeQuickRedirect, 13211200)){
            return (FragmentActivity) PatchProxy.accessDispatch(p, this ,changeQuickRedirect,13211200);
        }
        // Returns null while the fragment is not attached, and the presenter's calls then get a
        // null activity.
        return super.getActivity();
    }

    @Override
    public void refreshState() {
        Object[] p = new Object[]{};
        if(PatchProxy.isSupport(p,this, changeQuickRedirect, 9806428)){
            PatchProxy.accessDispatch(p, this ,changeQuickRedirect,9806428);
            return;
        }
        // The presenter calls this as a request starts, which turns loading on through
        // BaseFragment's setLoading.
        setLoading(true);
    }

    @Override
    public void dismissPopup() {
        Object[] p = new Object[]{};
        if(PatchProxy.isSupport(p,this, changeQuickRedirect, 6565308)){
            PatchProxy.accessDispatch(p, this ,changeQuickRedirect,6565308);
            return;
        }
        // Turns loading off when the presenter reports the popup dismissed.
        setLoading(false);
    }

    @Override
    public void onFaceVerifyFinished() {
        Object[] p = new Object[]{};
        if(PatchProxy.isSupport(p,this, changeQuickRedirect, 9132865)){
            PatchProxy.accessDispatch(p, this ,changeQuickRedirect,9132865);
            return;
        }
        // Without a host callback, neither the dialog nor the back stack is changed.
        if (null != callback) {
            callback.hide();
            // popBackStack throws IllegalStateException once the state has been saved, so in that
            // case the fragment stays on the stack and only the dialog is hidden.
            if(!getFragmentManager().isStateSaved()) {
                getFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void onStart() {
        Object[] p = new Object[]{};
        if(PatchProxy.isSupport(p,this, changeQuickRedirect, 10596153)){
            PatchProxy.accessDispatch(p, this ,changeQuickRedirect,10596153);
            return;
        }
        super.onStart();
        // Sends the page-view tracking event each time the fragment starts, not just once.
        CustomerFindTracker.trackCustomEvent(getActivity2(), "c_merchant_040rjogi",
                "c_merchant_040rjogi", "b_merchant_d0r738za_mv");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and with no patch guard, letting the verifier stop its
        // loading as the fragment goes away.
        presenter.hideLoading();
    }

    // Entry points used by the click actions of the previous and next buttons.
    public static void callOnPreClick(FindAccountVerificationFaceFragment fragment, Void aVoid) {
        // Lets code outside the class run the private handler for a given fragment.
        fragment.onPreClick(aVoid);
    }

    /**
     * Same as callOnPreClick, but for the next-button handler.
     */
    public static void callOnNextClick(FindAccountVerificationFaceFragment fragment, Void aVoid) {
        fragment.onNextClick(aVoid);
    }
}
