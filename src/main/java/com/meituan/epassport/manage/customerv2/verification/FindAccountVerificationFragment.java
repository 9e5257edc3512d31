/*
 * Shows the account-recovery identity verification step. When its view is created, it asks a
 * CategoryPresenter for the verification categories of the account id read through
 * FindAccountViewModelHelper. The presenter gets this fragment as its CategoryView, and
 * showCategory or showError render the result or toast the error. Categories become a RecyclerView
 * list built for company accounts (check type 2) or person accounts (check type 1), with header
 * rows grouping the company options. Picking a row records its mode in the helper, then either
 * adds a child verification fragment into the Id.constraint container or starts face verification
 * in place. Back navigation goes through the host's AccountDialogController.
 */
package com.meituan.epassport.manage.customerv2.verification;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.thirdparty.ThirdPartyManager;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.manage.ManageResources.Id;
import com.meituan.epassport.manage.ManageResources.Layout;
import com.meituan.epassport.manage.ManageResources.StringRes;
import com.meituan.epassport.manage.customer.ValidityCheck;
import com.meituan.epassport.manage.customerv2.AccountDialogController;
import com.meituan.epassport.manage.customerv2.CustomerFindTracker;
import com.meituan.epassport.manage.customerv2.model.CategoryInfo;
import com.meituan.epassport.manage.customerv2.model.VerificationAdapterInfo;
import com.meituan.epassport.manage.customerv2.verification.adapter.VerificationAdapter;
import com.meituan.epassport.manage.customerv2.verification.face.FaceVerificationPresenter;
import com.meituan.epassport.manage.customerv2.verification.face.FaceVerifyingView;
import com.meituan.epassport.manage.customerv2.verification.face.FindAccountVerificationFaceFragment;
import com.meituan.epassport.manage.customerv2.verification.phone.FindAccountVerificationPhoneFragment;
import com.meituan.epassport.manage.customerv2.verification.proxy.FindAccountVerificationProxyFragment;
import com.meituan.epassport.manage.customerv2.verification.telicense.FindAccountVerificationTelicenseFragment;
import com.meituan.epassport.manage.customerv2.viewModel.FindAccountViewModelHelper;

import java.util.ArrayList;

/**
 * 找回账号 - 身份验证
 */
public class FindAccountVerificationFragment extends BaseFragment
        implements ValidityCheck, CategoryView, FaceVerifyingView {

    /**
     * These views are assigned in bindViews and stay null until onViewCreated has run.
     */
    public RecyclerView verificationWayList;
    public TextView subheadView;
    public TextView preButton;

    /**
     * A new adapter replaces this one on every renderCategory call.
     */
    public VerificationAdapter adapter;

    /**
     * Created in onCreate, so it already exists when onViewCreated loads data and when onDestroy
     * runs.
     */
    public CategoryLoader presenter;
    /**
     * The host activity, cast in onAttach; every use checks it for null first.
     */
    public AccountDialogController callback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CategoryPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(
                Layout.customer_find_account_verification_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setupPreButton();
        // bindViews must run before initPresenter, because a delivered category is rendered into
        // verificationWayList.
        initPresenter();
    }

    private void initPresenter() {
        presenter.loadCategory(FindAccountViewModelHelper.getAccountId(getActivity()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears any loading state the presenter showed while fetching categories.
        presenter.hideLoading();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement AccountDialogController, or this cast throws
        // ClassCastException.
        callback = (AccountDialogController) context;
    }

    private void setupPreButton() {
        preButton.setOnClickListener(
                new FindAccountVerificationClickListener(this));
    }

    /**
     * The view argument is unused; the method returns the host to the dialog state that show2
     * shows.
     */
    private void onBackClicked(View view) {
        if (callback != null) {
            callback.show2();
        }
    }


    private void bindViews(View view) {
        verificationWayList = view.findViewById(Id.verification_account_way);
        subheadView = view.findViewById(Id.verification_account_subhead);
        preButton = view.findViewById(Id.pre_btn);
        // Check type 1 gets the store-responsible-person message; any other value gets the
        // business-license message.
        if (FindAccountViewModelHelper.getCheckType(getActivity2()) == 1) {
            subheadView.setText("若您店铺的负责人已更换，请联系销售或客服处理");
        } else {
            subheadView.setText("若您公司的营业执照已更换，请联系销售或客服处理");
        }
    }

    @Override
    public void showCategory(CategoryInfo category) {
        renderCategory(category);
    }

    @Override
    public void showError(Throwable error) {
        // Only ApiException2 errors produce a toast, with the server's message; any other
        // Throwable is ignored.
        if (error instanceof ApiException2) {
            ToastUtils
                    .showToastText(getContext(), ((ApiException2) error).getErrorMessage());
        }
    }

    private void renderCategory(CategoryInfo category) {
        if (category == null) {
            return;
        }
        // The legal person name and the hide flag are written to the activity-level helper before
        // the list is built; the name is also copied into each row below.
        FindAccountViewModelHelper.setLegalPersonName(getActivity2(), category.getLegalPersonName());
        FindAccountViewModelHelper
                .setHideLegalPersonInfo(getActivity2(), category.isHideLegalPersonInfo());

        if (category != null) {
            ArrayList<VerificationAdapterInfo> itemInfos = new ArrayList<>();
            // Only check types 2 and 1 add rows; any other type still installs an adapter, but
            // with an empty list.
            int currType = FindAccountViewModelHelper.getCheckType(getActivity2());
            if (currType == 2) {
                itemInfos.addAll(buildCompanyItems(category));
            } else if (currType == 1) {
                itemInfos.addAll(buildPersonItems(category));
            }

            adapter = new VerificationAdapter(itemInfos);
            adapter.setListener(new VerificationAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(VerificationAdapterInfo itemInfo) {
                    // Header rows never get a mode, so if the adapter reports a click on one,
                    // navigateToVerification takes its empty-mode branch and calls show2.
                    navigateToVerification(itemInfo.getFindCategoryMode());
                }
            });
            verificationWayList.setLayoutManager(new LinearLayoutManager(getContext()));
            verificationWayList.setAdapter(adapter);
        }
    }

    /**
     * 拼装公司类型数据
     */
    private ArrayList<VerificationAdapterInfo> buildCompanyItems(CategoryInfo category) {
        ArrayList<VerificationAdapterInfo> infoList = new ArrayList<>();
        ArrayList<VerificationAdapterInfo> agencyList = new ArrayList<>();
        // A null or empty company array yields no rows and no headers.
        if (category.getCompany() != null && category.getCompany().length > 0) {
            for (String company : category.getCompany()) {
                // The electronic-license option is kept only when ThirdPartyManager.isWxEnabled()
                // is true; every other mode always passes this test.
                if (!"COMPANY_LEGAL_PERSON_TELICENSE".equals(company) ||
                        ThirdPartyManager.isWxEnabled()) {
                    VerificationAdapterInfo info = new VerificationAdapterInfo();
                    Pair<String, String> pair = getVerificationLabels(company,
                            category.getLegalPersonName());
                    info.setFindCategoryModeName(pair.first);
                    info.setFindCategoryMode(company);
                    info.setFindCategoryName(category.getLegalPersonName());
                    info.setFindCategoryHint(pair.second);
                    info.setItemType(2);
                    // Agent-mobile rows go to their own group, and all other kept rows go to the
                    // legal-representative group, so the two groups can get separate headers.
                    if ("COMPANY_AGENT_MOBILE".equals(company)) {
                        agencyList.add(info);
                    } else {
                        infoList.add(info);
                    }
                }
            }
        }
        // Each header is inserted at index 0 of its group, so it sits above that group's rows.
        if (infoList.size() > 0) { //说明有法人
            VerificationAdapterInfo agentHeader = new VerificationAdapterInfo();
            agentHeader.setItemType(1);
            agentHeader.setFindCategoryModeName("我是法定代表人");
            infoList.add(0, agentHeader);
        }
        if (agencyList.size() > 0) {
            VerificationAdapterInfo agentHeader = new VerificationAdapterInfo();
            agentHeader.setItemType(1);
            agentHeader.setFindCategoryModeName("我是代理人");
            agencyList.add(0, agentHeader);
        }
        // The agent header has already been added here, so a size above 1 means at least one agent
        // row. For example, company [FACE, AGENT_MOBILE] gives legal header, FACE, agent header,
        // AGENT_MOBILE, four rows in all. Company [AGENT_MOBILE] alone gives only agent header and
        // AGENT_MOBILE.
        if (agencyList.size() > 1) {
            infoList.addAll(agencyList);
        }
        return infoList;
    }

    /**
     * 拼装个人类型的数据
     */
    private ArrayList<VerificationAdapterInfo> buildPersonItems(CategoryInfo category) {
        // Person rows are flat, with no header rows, one row per entry in getPerson() and in array
        // order.
        ArrayList<VerificationAdapterInfo> infoList = new ArrayList<>();
        if (category.getPerson() != null && category.getPerson().length > 0) {
            for (String person : category.getPerson()) {
                Pair<String, String> pair = getVerificationLabels(person, category.getLegalPersonName());
                VerificationAdapterInfo info = new VerificationAdapterInfo();
                info.setFindCategoryModeName(pair.first);
                info.setFindCategoryMode(person);
                info.setFindCategoryName(category.getLegalPersonName());
                info.setFindCategoryHint(pair.second);
                info.setItemType(2);
                infoList.add(info);
            }
        }
        return infoList;
    }

    /**
     * Returns a pair of (row title, hint). Face and mobile hints format the legal person name into
     * a resource string, while license and agent hints are fixed resource strings. A type outside
     * the six cases returns null.
     */
    private Pair<String, String> getVerificationLabels(String type, String legal) {
        switch (type) {
            case "COMPANY_LEGAL_PERSON_FACE":
                return new Pair<>("人脸识别验证",
                        String.format(getActivity().getResources().getString(StringRes.find_account_company_face),
                                legal));
            case "COMPANY_LEGAL_PERSON_MOBILE":
                return new Pair<>("手机号码验证", String.format(
                        getActivity().getResources().getString(StringRes.find_account_company_phone), legal));
            case "COMPANY_LEGAL_PERSON_TELICENSE":
                return new Pair<>("电子营业执照验证",
                        getActivity().getResources()
                                .getString(StringRes.find_account_company_teltcense));
            case "COMPANY_AGENT_MOBILE":
                return new Pair<>("公司资质 + 授权书验证",
                        getActivity().getResources()
                                .getString(StringRes.find_account_company_agent));
            case "PERSONAL_LEGAL_PERSON_FACE":
                return new Pair<>("人脸识别验证",
                        String.format(getActivity().getResources().getString(StringRes.find_account_person_face),
                                legal));
            case "PERSONAL_LEGAL_PERSON_MOBILE":
                return new Pair<>("身份信息验证", String.format(
                        getActivity().getResources().getString(StringRes.find_account_person_phone),
                        legal));
        }
        return null;
    }

    /**
     * A null or empty mode saves nothing and sends the host back via show2.
     */
    private void navigateToVerification(String mode) {
        if (TextUtils.isEmpty(mode)) {
            if (callback != null) {
                callback.show2();
            }
            return;
        }
        // The mode is saved before the switch, so it is recorded even for personal face and for
        // unrecognised modes, which open no child fragment.
        saveVerificationType(mode);
        switch (mode) {
            case "COMPANY_LEGAL_PERSON_FACE": //公司人脸认证
                replaceChildFragment(new FindAccountVerificationFaceFragment(),
                        "COMPANY_LEGAL_PERSON_FACE");
                break;
            case "COMPANY_LEGAL_PERSON_TELICENSE"://公司电子营业执照认证
                replaceChildFragment(new FindAccountVerificationTelicenseFragment(),
                        "COMPANY_LEGAL_PERSON_TELICENSE");
                break;
            case "COMPANY_AGENT_MOBILE": //公司资质 + 授权书验证
                replaceChildFragment(new FindAccountVerificationProxyFragment(),
                        "COMPANY_AGENT_MOBILE");
                break;
            case "COMPANY_LEGAL_PERSON_MOBILE": //公司法人手机号验证
                replaceChildFragment(new FindAccountVerificationPhoneFragment(),
                        "COMPANY_LEGAL_PERSON_MOBILE");
                break;

            case "PERSONAL_LEGAL_PERSON_FACE": //个人人脸认证
                // Personal face verification opens no child fragment; the presenter drives this
                // fragment through the FaceVerifyingView callbacks refreshState, dismissPopup and
                // onFaceVerifyFinished.
                FaceVerificationPresenter presenter = new FaceVerificationPresenter(this);
                presenter.startVerify();
                break;
            case "PERSONAL_LEGAL_PERSON_MOBILE": //个人手机号验证
                replaceChildFragment(new FindAccountVerificationPhoneFragment(),
                        "PERSONAL_LEGAL_PERSON_MOBILE");
                break;
        }
    }

    /**
     * @param mode 类型
     */
    private void saveVerificationType(String mode) {
        FindAccountViewModelHelper
                .setFindCategory(getActivity(), mode);
    }

    private void replaceChildFragment(Fragment fragment, String tag) {
        FragmentManager manager = getChildFragmentManager();
        // Any fragment already under this tag is removed, so picking the same mode again does not
        // leave two copies in the container.
        Fragment oldFragment = manager.findFragmentByTag(tag);
        manager.executePendingTransactions();
        if (oldFragment != null) {
            manager.beginTransaction().remove(oldFragment).commitAllowingStateLoss();
        }
        // The child is added on top of Id.constraint rather than replacing it, and it is pushed
        // onto the back stack under its tag so isValid can pop it. commitAllowingStateLoss lets
        // this commit after the state is saved, but the change may be lost if the activity is
        // restored.
        manager.beginTransaction().add(Id.constraint, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();

    }

    @Override
    public FragmentActivity getActivity2() {
        return getActivity();
    }

    @Override
    public void refreshState() {
        // refreshState and dismissPopup map face verification's busy state onto setLoading(true)
        // and setLoading(false).
        setLoading(true);
    }

    @Override
    public void dismissPopup() {
        setLoading(false);
    }

    @Override
    public boolean isValid() {
        // Returns true after popping one child verification screen, and false when the child back
        // stack is empty.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

    @Override
    public void onFaceVerifyFinished() {
        // When face verification finishes, the host's hide is called.
        if (callback != null) {
            callback.hide();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sends the tracking event on every onStart, so it fires again each time the fragment
        // becomes visible.
        CustomerFindTracker.trackSimpleEvent(getActivity2(), "42252051",
                "c_merchant_040rjogi");
    }

    /**
     * Static entry point that lets FindAccountVerificationClickListener reach the private
     * onBackClicked.
     */
    public static void dispatchBackClick(FindAccountVerificationFragment fragment, View view) {
        fragment.onBackClicked(view);
    }
}
