/*
 * Shows the devices logged in under the current SDK token as a paged list with pull-to-refresh and
 * load-more, and lets the user force another device offline. Refresh and load-more both ask the
 * presenter for up to pageSize entries, passing the login timestamp of the last entry already
 * shown as a cursor; results come back through onDevicesLoaded or onLoadDevicesError. The page
 * counter only separates a first page, which replaces the list and the total label, from later
 * pages, which are appended. The inner adapter renders the shared devices list, its offline button
 * opens a confirmation dialog that reaches the presenter's logout, and onOfflineSuccess reloads
 * from the first page.
 */
package com.meituan.epassport.manage.device.view;

import android.app.AlertDialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.error.EPassportException;
import com.meituan.epassport.base.error.ErrorHandler;
import com.meituan.epassport.base.theme.ThemeColors;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.base.widgets.loadrefreshlayout.EpassportRecyclerRefreshLayout;
import com.meituan.epassport.base.widgets.loadrefreshlayout.LoadMoreAdapter;
import com.meituan.epassport.base.widgets.loadrefreshlayout.OnLoadListener;
import com.meituan.epassport.manage.ManageResources.Id;
import com.meituan.epassport.manage.ManageResources.ImageResources;
import com.meituan.epassport.manage.ManageResources.Layout;
import com.meituan.epassport.manage.ManageResources.StringRes2;
import com.meituan.epassport.manage.device.contract.DeviceManageContract2;
import com.meituan.epassport.manage.device.model.DeviceManageInfo;
import com.meituan.epassport.manage.device.presenter.DeviceManagePresenter;

import java.util.ArrayList;
import java.util.List;

public class EPassportDeviceManageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadListener, DeviceManageContract2 {
    /**
     * Maximum entries requested per call; a response shorter than this is taken as the last page.
     * It is static and non-final, so changing it affects every instance.
     */
    public static int pageSize = 20;
    /**
     * 登录设备列表
     */
    public List<DeviceManageInfo.loginDeviceInfo> devices;
    public EpassportRecyclerRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public DeviceListAdapter adapter;

    public ConstraintLayout titleLayout;
    public TextView onlineSizeText;
    /**
     * Optional banner text read from the host activity's intent in onCreate; null or empty hides
     * the banner.
     */
    public String tips;

    public DeviceManagePresenter presenter;

    /**
     * Cursor sent with each request: 0 asks for the newest entries, otherwise it holds the login
     * timestamp of the last device already in the list.
     */
    public long pageTimestamp = 0;//时间戳
    /**
     * Only compared with 0 and never sent to the presenter: zero makes the next response replace
     * the list, anything else makes it append.
     */
    public int page = 0;//分页

    public EPassportDeviceManageFragment() {
        devices = new ArrayList<>();
    }

    /**
     * Returns the live list the adapter reads, not a copy.
     */
    public static List getDevices(EPassportDeviceManageFragment fragment) {
        return fragment.devices;
    }

    /**
     * Lets OfflineConfirmListener reach the presenter without holding its own reference.
     */
    public static DeviceManagePresenter getPresenter(EPassportDeviceManageFragment fragment) {
        return fragment.presenter;
    }

    public static EPassportDeviceManageFragment newInstance() {
        return new EPassportDeviceManageFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onViewCreated, which runs after onCreate, immediately issues the
        // first load through it.
        presenter = new DeviceManagePresenter(this);
        // Requires the fragment to be attached to an activity; when the extra is absent, tips
        // stays null and the banner is hidden.
        tips = getActivity().getIntent().getStringExtra("device_manage_tips");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(Layout.epassport_fragment_device_manage, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SimpleActionBar actionBar = view.findViewById(Id.action_bar);
        actionBar.setupNavigation();

        TextView textView = view.findViewById(Id.device_manage_tips);
        if (TextUtils.isEmpty(tips)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(tips);
            textView.setVisibility(View.VISIBLE);
        }
        titleLayout = view.findViewById(Id.cl_device_title);
        onlineSizeText = view.findViewById(Id.tv_online_size);

        refreshLayout = view.findViewById(Id.device_swipe_refresh);
        recyclerView = view.findViewById(Id.device_recyclerview);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        adapter = new DeviceListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // Load-more is switched off so paging cannot start before a first page exists;
        // onDevicesLoaded turns it back on when a page with entries arrives.
        loadInitialData();
        disableLoadMore();
    }

    private void disableLoadMore() {
        refreshLayout.setLoadEnable(false);
    }

    private void loadInitialData() {
        onRefresh();
    }

    /**
     * Gives the presenter the hosting activity; getActivity returns null while the fragment is
     * detached.
     */
    @Override
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public void showLoading() {
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        showProgress(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        presenter.setLoading(hidden);
    }

    @Override
    public void onRefresh() {
        // 重置数据
        page = 0;
        pageTimestamp = 0;

        // Both counters are reset first so the response takes the first-page branch in
        // onDevicesLoaded and replaces the list; the token is read again on each call.
        presenter.loadLoginDevices(EPassportSdkManager.getToken(), pageTimestamp, pageSize);
    }

    @Override
    public void onLoadMore() {
        // Only the counter advances here; the cursor already holds the last shown login time, set
        // when the previous page arrived.
        page++;
        refreshLayout.setLoadEnable(true);
        presenter.loadLoginDevices(EPassportSdkManager.getToken(), pageTimestamp, pageSize);
    }

    @Override
    public void onDevicesLoaded(DeviceManageInfo body) {
        // Skips every view update when ActivityUtils reports the activity invalid, since the
        // response may arrive after the screen is gone.
        if (ActivityUtils.isActivityInvalid(getActivity())) {
            return;
        }
        // Both indicators are cleared because either a refresh or a load-more may have produced
        // this response.
        refreshLayout.setLoading(false);
        refreshLayout.setRefreshing(false);

        // Non-empty page. Example with pageSize 20: a first page of 20 clears the list, sets the
        // total label, shows 20 rows and keeps load-more on; a following page of 7 brings the list
        // to 27, moves the cursor to the 27th entry's login time and, being shorter than 20, ends
        // paging.
        if (body != null && body.getLoginDevices() != null && body.getLoginDevices().size() > 0) {
            refreshLayout.setLoadEnable(true);
            if (page == 0) {//根据分页为依据，对数据进行重置
                devices.clear();
                onlineSizeText.setText(getString(StringRes2.epassport_device_manage_num, body.getTotal()));
            }
            titleLayout.setVisibility(View.VISIBLE);
            List<DeviceManageInfo.loginDeviceInfo> loginDeviceList = body.getLoginDevices();
            devices.addAll(loginDeviceList);
            // The adapter is given only the new row count, which must match the size of devices
            // that it reads when binding.
            adapter.setDataCount(devices.size());

            //记录最后一项设备登录时的时间戳
            pageTimestamp = loginDeviceList.get(loginDeviceList.size() - 1).getLoginTimestamp();

            //如果返回数据的长度小于分页长度，则说明已经全部加载
            if (loginDeviceList.size() < pageSize) {
                refreshLayout.setNoMore();
                refreshLayout.setLoadEnable(false);
            }
        } else {
            // Empty or null body. During load-more this means the previous full page was the last
            // one, for example 40 devices arriving as two pages of 20; on a first load the list is
            // emptied and the header hidden.
            if (page != 0) {//加载更多时，返回数据为空
                refreshLayout.setNoMore();
                refreshLayout.setLoadEnable(false);
            } else {//初始加载，返回数据为空
                showToast("暂无数据");
                titleLayout.setVisibility(View.GONE);
                devices.clear();
                adapter.setDataCount(devices.size());
            }
        }
    }

    @Override
    public void onLoadDevicesError(Throwable error) {
        if (ActivityUtils.isActivityInvalid(getActivity())) {
            return;
        }
        // Only the indicator of the request that failed, judged by the page counter, is stopped;
        // the list and the load-more setting are left as they were.
        if (page != 0) {
            refreshLayout.setLoading(false);
        } else {
            refreshLayout.setRefreshing(false);
        }

        // A toast appears only when the handled exception carries a custom message; otherwise the
        // failure is silent here.
        EPassportException ePassportException = ErrorHandler.getInstance().handleError(error);
        if (ePassportException != null && ePassportException.isCustomMessage()) {
            showToast(ePassportException.getDescription());
        }
    }

    @Override
    public void onOfflineSuccess() {
        if (ActivityUtils.isActivityInvalid(getActivity())) {
            return;
        }
        // After a device is forced offline, the whole list and its total are reloaded from the
        // first page instead of removing the single row.
        showToast("踢出设备成功");
        //成功刷新数据
        onRefresh();
    }

    @Override
    public void onOfflineError(Throwable error) {
        if (ActivityUtils.isActivityInvalid(getActivity())) {
            return;
        }
        // A failed offline request leaves the list untouched and toasts only a custom message.
        EPassportException ePassportException = ErrorHandler.getInstance().handleError(error);
        if (ePassportException != null && ePassportException.isCustomMessage()) {
            showToast(ePassportException.getDescription());
        }
    }

    /**
     * Renders rows from the enclosing fragment's devices list; its row count comes only from
     * setDataCount calls in onDevicesLoaded, so the two must stay in step.
     */
    public class DeviceListAdapter extends LoadMoreAdapter {

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
            return new DeviceViewHolder(
                    LayoutInflater.from(getActivity()).inflate(Layout.epassport_device_manage_item, parent, false));
        }

        @Override
        public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Binding does nothing while the list is empty, for example right after a first load
            // returned no devices.
            if (devices != null && devices.size() > 0) {
                DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
                final DeviceManageInfo.loginDeviceInfo deviceInfo = devices.get(position);

                // A missing or empty model name shows a fixed placeholder instead.
                deviceViewHolder.deviceNameText.setText(TextUtils.isEmpty(deviceInfo.getDeviceModel()) ? "未知设备" : deviceInfo.getDeviceModel());
                deviceViewHolder.deviceTypeText.setText(getString(StringRes2.epassport_device_manage_type, deviceInfo.getPlatform()));
                deviceViewHolder.loginTimeText.setText(getString(StringRes2.epassport_device_manage_time, deviceInfo.getLoginTime()));

                //类型为1时显示手机图标，其他显示电脑图标
                if (deviceInfo.getDeviceType() == 1) {
                    deviceViewHolder.deviceIcon.setBackgroundResource(ImageResources.epassport_device_phone);
                } else {
                    deviceViewHolder.deviceIcon.setBackgroundResource(ImageResources.epassport_device_mac);
                }

                if (deviceInfo.isCurrentDevice()) {//当前设备不提供踢出视图
                    deviceViewHolder.offlineButton.setVisibility(View.GONE);
                    deviceViewHolder.currentDeviceText.setVisibility(View.VISIBLE);
                    //设置当前设备标签的颜色
                    deviceViewHolder.currentDeviceText.setTextColor(ThemeColors.getPrimaryColor());
                    // The cast requires the label's layout background to be a GradientDrawable;
                    // its 1 px outline and the text both take the theme's primary color.
                    GradientDrawable gd = (GradientDrawable) deviceViewHolder.currentDeviceText.getBackground();
                    gd.setStroke(1, ThemeColors.getPrimaryColor());
                } else {//非当前设备
                    deviceViewHolder.currentDeviceText.setVisibility(View.GONE);
                    deviceViewHolder.offlineButton.setVisibility(View.VISIBLE);
                }

                // The listener is set on every bind because holders are recycled; it captures this
                // row's device so the dialog acts on the entry currently shown.
                deviceViewHolder.offlineButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                                .setTitle("确认下线该设备吗？")
                                .setMessage("下线后，对应设备需要重新登录才可使用，请知晓。");

                        // Only the listener created here starts the logout; the other button just
                        // closes the dialog.
                        builder.setNegativeButton("确认", new OfflineConfirmListener(EPassportDeviceManageFragment.this, deviceInfo))
                                .setPositiveButton("取消", null)
                                .show();
                    }
                });
            }
        }

        /**
         * Looks up each child view once per inflated row so binding reuses the references instead
         * of searching the layout again.
         */
        public class DeviceViewHolder extends RecyclerView.ViewHolder {

            public LinearLayout topLayout;//上半部分布局
            public ImageView deviceIcon;//设备图标
            public TextView offlineButton, currentDeviceText, deviceNameText, deviceTypeText, loginTimeText;

            public DeviceViewHolder(View itemView) {
                super(itemView);
                topLayout = itemView.findViewById(Id.ll_device_top);
                currentDeviceText = itemView.findViewById(Id.tv_current_device);
                deviceNameText = itemView.findViewById(Id.tv_device_name);
                deviceTypeText = itemView.findViewById(Id.tv_device_type);
                loginTimeText = itemView.findViewById(Id.tv_login_time);
                offlineButton = itemView.findViewById(Id.tv_offline_btn);
                deviceIcon = itemView.findViewById(Id.iv_device_icon);
            }
        }
    }
}
