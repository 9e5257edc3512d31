/*
 * Shows a paged list of login records. The presenter fetches each page from a token, a timestamp
 * cursor and a page size, then reports back through showDeviceLogs or showError. Pull-to-refresh
 * resets the cursor, page index and day marker and asks for the first page. Load-more asks for the
 * records after the timestamp of the last one received. Each page is marked so that only the first
 * record of each login day shows a date header. The inner adapter reads the shared logs list by
 * position and labels rows from the current local day as today.
 */
package com.meituan.epassport.manage.device.view;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.meituan.epassport.manage.ManageResources;
import com.meituan.epassport.manage.device.contract.DeviceLogView;
import com.meituan.epassport.manage.device.model.DeviceLogInfo;
import com.meituan.epassport.manage.device.presenter.DeviceLogPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * 登录日志
 */
public class EPassportDeviceLogFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadListener,
        DeviceLogView {

    public RecyclerView recyclerView;
    /**
     * Backing list that the adapter reads by position. It is cleared when a first page arrives or
     * comes back empty, and later pages are appended to it.
     */
    public List<DeviceLogInfo.loginLogInfo> logs;
    public DeviceLogAdapter adapter;
    public DeviceLogPresenter presenter;
    public EpassportRecyclerRefreshLayout refreshLayout;

    /**
     * Optional hint text taken from the host activity's intent. When it is null or empty, the tip
     * view is hidden.
     */
    public String deviceLogTips;

    //下次加载的偏移位置
    public long lastLoginTimestamp;
    /**
     * 0 marks a first-page request (a refresh) and any larger value marks load-more. This decides
     * whether results replace or extend logs, and which spinner showError stops.
     */
    public int pageIndex;
    /**
     * Records asked for per request. A reply with fewer records than this is treated as the last
     * page.
     */
    public static int pageSize = 20;

    //用于判断时间戳的日期情况
    public String lastLoginDay;
    public static ChangeQuickRedirect changeQuickRedirect;

    public EPassportDeviceLogFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10007635)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10007635);
            return;
        }
        // Starts empty, with a zero cursor and an empty day marker, which is the same state
        // onRefresh restores.
        logs = new ArrayList<>();
        lastLoginTimestamp = 0;
        pageIndex = 0;
        lastLoginDay = "";
    }

    public static EPassportDeviceLogFragment newInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 13484507)) {
            return (EPassportDeviceLogFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 13484507);
        }
        return new EPassportDeviceLogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 9993799)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 9993799);
            return;
        }
        super.onCreate(savedInstanceState);
        // The presenter is created before any view exists. onDestroy later tells it to
        // unsubscribe.
        presenter = new DeviceLogPresenter(this);
        // Null when the host intent lacks the extra, and TextUtils.isEmpty below treats that the
        // same as empty text.
        deviceLogTips = getActivity().getIntent().getStringExtra("device_log_tips");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 16057970)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 16057970);
        }
        return inflater.inflate(ManageResources.Layout2.epassport_fragment_device_log, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 750014)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 750014);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        SimpleActionBar actionBar = (SimpleActionBar) view.findViewById(ManageResources.Id.action_bar);
        actionBar.setupNavigation();
        TextView deviceLogTipsTV = (TextView) view.findViewById(ManageResources.Id.device_log_tips);
        if (TextUtils.isEmpty(deviceLogTips)) {
            deviceLogTipsTV.setVisibility(View.GONE);
        } else {
            deviceLogTipsTV.setText(deviceLogTips);
            deviceLogTipsTV.setVisibility(View.VISIBLE);
        }
        refreshLayout = (EpassportRecyclerRefreshLayout) view.findViewById(ManageResources.Id.device_swipe_refresh);
        recyclerView = (RecyclerView) view.findViewById(ManageResources.Id.device_recyclerview);

        // This fragment serves as both the pull-to-refresh listener and the load-more listener.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);

        // The adapter is attached before the first request, so a reply to that request has an
        // adapter to update through setDataCount.
        adapter = new DeviceLogAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        //下拉刷新开始
        refreshData();
        // Load-more stays off until showDeviceLogs receives a non-empty page and turns it back on.
        disableLoadMore();
    }

    private void disableLoadMore() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13523045)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13523045);
            return;
        }
        refreshLayout.setLoadEnable(false);
    }


    private void refreshData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2179689)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2179689);
            return;
        }
        // Starts the first-page load the same way a pull gesture does, by calling onRefresh
        // directly.
        onRefresh();
    }

    @Override
    public FragmentActivity getHostActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10881887)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10881887);
        }
        // Gives the presenter the host activity. getActivity returns null while the fragment is
        // not attached.
        return getActivity();
    }

    @Override
    public void startLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16728547)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16728547);
            return;
        }
        // Shows the footer spinner of the refresh layout; stopLoading hides it again.
        refreshLayout.setFooterLoading(true);
    }

    @Override
    public void stopLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13822431)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13822431);
            return;
        }
        refreshLayout.setFooterLoading(false);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2518276)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2518276);
            return;
        }
        super.onPause();
        presenter.start();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10506200)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10506200);
            return;
        }
        super.onDestroy();
        presenter.unsubscribe();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 16361103)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 16361103);
            return;
        }
        super.onHiddenChanged(hidden);
        presenter.setLoading(hidden);
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7884359)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7884359);
            return;
        }
        // A refresh restarts paging at page 0 with cursor 0. The empty day marker makes the first
        // record of the new list get a date header.
        pageIndex = 0;
        lastLoginDay = "";
        lastLoginTimestamp = 0;
        // The token is read from EPassportSdkManager on each request rather than cached.
        presenter.loadLoginLogs(EPassportSdkManager.getToken(), lastLoginTimestamp, pageSize);
    }

    @Override
    public void onLoadMore() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13547315)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13547315);
            return;
        }
        // The index is raised before the request so that showDeviceLogs appends instead of
        // replacing. The cursor is still the timestamp of the last record already shown.
        pageIndex += 1;
        refreshLayout.setLoadEnable(true);
        presenter.loadLoginLogs(EPassportSdkManager.getToken(), lastLoginTimestamp, pageSize);
    }

    /**
     * Sets showDate on each record in order, comparing its day with lastLoginDay. For days A, A, B
     * the result is true, false, true, and lastLoginDay ends as B.
     */
    private void markDateVisibility(List<DeviceLogInfo.loginLogInfo> logs) {
        if (PatchProxy.isSupport(new Object[]{logs}, this, changeQuickRedirect, 259734)) {
            PatchProxy.accessDispatch(new Object[]{logs}, this, changeQuickRedirect, 259734);
            return;
        }
        for (DeviceLogInfo.loginLogInfo log : logs) {
            // lastLoginDay carries over between pages. If the next page starts with day B, its
            // first record gets no header because the previous page already showed one.
            if (!lastLoginDay.equals(log.getLastLoginDay())) {
                log.setShowDate(true);
                lastLoginDay = log.getLastLoginDay();
            } else {
                log.setShowDate(false);
            }
        }
    }

    @Override
    public void showDeviceLogs(DeviceLogInfo deviceLogInfo) {
        if (PatchProxy.isSupport(new Object[]{deviceLogInfo}, this, changeQuickRedirect, 4185371)) {
            PatchProxy.accessDispatch(new Object[]{deviceLogInfo}, this, changeQuickRedirect, 4185371);
            return;
        }
        // Replies that arrive after the activity is no longer valid are dropped without touching
        // the views.
        if (ActivityUtils.isActivityInvalid(getActivity())) {
            return;
        }
        // Both the footer and pull spinners are stopped, whichever kind of request this reply
        // answers.
        refreshLayout.setLoading(false);
        refreshLayout.setRefreshing(false);
        // Only a page with at least one record takes this branch. A null info object, a null list
        // and an empty list all go to the else branch.
        if (deviceLogInfo != null && deviceLogInfo.getLoginLogs() != null && deviceLogInfo.getLoginLogs().size() > 0) {
            refreshLayout.setLoadEnable(true);
            if (pageIndex == 0) {
                // A first page replaces the old list; later pages are appended after it.
                logs.clear();
            }
            List<DeviceLogInfo.loginLogInfo> loginLogs = deviceLogInfo.getLoginLogs();
            //对每个日志按登录日期标注是否展示日期
            markDateVisibility(loginLogs);

            logs.addAll(loginLogs);
            // The adapter only learns the row count. Rows are read from logs when they are bound,
            // so this count must track logs.size().
            adapter.setDataCount(logs.size());

            // The next load-more starts from the timestamp of the last record in this page.
            lastLoginTimestamp = loginLogs.get(loginLogs.size() - 1).getLoginTimestamp();
            // With a page size of 20, a reply of 20 records leaves load-more on, while a reply of
            // 7 shows the no-more footer and disables it.
            if (loginLogs.size() < pageSize) {
                refreshLayout.setNoMore();
                refreshLayout.setLoadEnable(false);
            }
        } else {
            // An empty reply to load-more means the end was reached. An empty first page shows a
            // toast and empties the list on screen.
            if (pageIndex != 0) {
                refreshLayout.setNoMore();
                refreshLayout.setLoadEnable(false);
            } else {
                showToast("暂无数据");
                logs.clear();
                adapter.setDataCount(logs.size());
            }
        }
    }

    @Override
    public void showError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 5076952)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 5076952);
            return;
        }
        if (ActivityUtils.isActivityInvalid(getActivity())) {
            return;
        }
        // Stops only the spinner that belongs to the failed request: the footer for load-more, the
        // pull spinner for a refresh.
        if (pageIndex != 0) {
            refreshLayout.setLoading(false);
        } else {
            refreshLayout.setRefreshing(false);
        }
        // A toast is shown only when the handler returns an exception marked as a custom message.
        // Any other error gets no toast here.
        EPassportException exception = ErrorHandler.getInstance().handleError(throwable);
        if (exception != null && exception.isCustomMessage())
            showToast(exception.getDescription());
    }

    /**
     * Takes a timestamp in seconds, like getLoginTimestamp. getOffset expects milliseconds and
     * returns milliseconds, which is why the code multiplies and divides by 1000.
     */
    private boolean isSameDay(long timestamp) {
        if (PatchProxy.isSupport(new Object[]{timestamp}, this, changeQuickRedirect, 3582711)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{timestamp}, this, changeQuickRedirect, 3582711);
        }
        long nowTimestamp = System.currentTimeMillis() / 1000;
        // Day index is whole days since the epoch in device local time: each timestamp is shifted
        // by the default timezone offset before dividing, so "today" follows the local calendar day.
        TimeZone timeZone = TimeZone.getDefault();
        // At an offset of +8 hours (28800 s), timestamp 57600 becomes 86400, which gives day 1
        // even though it is still day 0 in UTC.
        int day1 = (int) ((timestamp + timeZone.getOffset(timestamp * 1000) / 1000) / (24 * 3600));
        int day2 = (int) ((nowTimestamp + timeZone.getOffset(nowTimestamp * 1000) / 1000) / (24 * 3600));

        return day1 == day2;
    }

    /**
     * Row adapter that keeps no data of its own. The fragment sets its count through setDataCount,
     * and each bind reads the fragment's logs list by position.
     */
    public class DeviceLogAdapter extends LoadMoreAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Holds the views of one log row, which are looked up once when the row is inflated.
         */
        public class DeviceLogViewHolder extends RecyclerView.ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;

            public LinearLayout topLayout;
            public TextView dateText;
            public TextView deviceNameText;
            public TextView loginTypeText;
            public TextView loginTimeText;
            public ImageView timeIcon;
            public ImageView deviceIcon;


            public DeviceLogViewHolder(View view) {
                super(view);
                if (PatchProxy.isSupport(new Object[]{DeviceLogAdapter.this, view}, this, changeQuickRedirect, 1521733)) {
                    PatchProxy.accessDispatch(new Object[]{DeviceLogAdapter.this, view}, this, changeQuickRedirect, 1521733);
                    return;
                }
                topLayout = (LinearLayout) view.findViewById(ManageResources.Id.ll_device_top);
                dateText = (TextView) view.findViewById(ManageResources.Id.tv_device_date);
                deviceNameText = (TextView) view.findViewById(ManageResources.Id.tv_device_name);
                loginTypeText = (TextView) view.findViewById(ManageResources.Id.tv_login_type);
                loginTimeText = (TextView) view.findViewById(ManageResources.Id.tv_login_time);
                timeIcon = (ImageView) view.findViewById(ManageResources.Id.iv_time_icon);
                deviceIcon = (ImageView) view.findViewById(ManageResources.Id.iv_device_icon);
            }
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{parent}, this, changeQuickRedirect, 2669281)) {
                return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent}, this, changeQuickRedirect, 2669281);
            }
            // Inflates with the parent for layout params but does not attach, because the
            // RecyclerView adds the row itself.
            return new DeviceLogViewHolder(LayoutInflater.from(getActivity()).inflate(ManageResources.Layout2.epassport_device_log_item, parent, false));
        }

        @Override
        public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, position}, this, changeQuickRedirect, 5826516)) {
                PatchProxy.accessDispatch(new Object[]{holder, position}, this, changeQuickRedirect, 5826516);
                return;
            }
            DeviceLogViewHolder deviceLogViewHolder = (DeviceLogViewHolder) holder;
            // The position indexes logs directly, so it has to stay below the count last given to
            // setDataCount.
            DeviceLogInfo.loginLogInfo loginLogInfo = logs.get(position);
            // A null or empty device model shows the fallback label instead.
            deviceLogViewHolder.deviceNameText.setText(TextUtils.isEmpty(loginLogInfo.getDeviceModel()) ? "未知设备" : loginLogInfo.getDeviceModel());
            deviceLogViewHolder.loginTypeText.setText(loginLogInfo.getLoginType());
            deviceLogViewHolder.loginTimeText.setText(loginLogInfo.getLastLoginTime());

            //处理手机相关图标展示
            if (loginLogInfo.getDeviceType() == 1) {
                // Device type 1 gets the phone icon, and any other value gets the other device
                // icon.
                deviceLogViewHolder.deviceIcon.setBackgroundResource(ManageResources.ImageResources.epassport_device_phone);
            } else {
                deviceLogViewHolder.deviceIcon.setBackgroundResource(ManageResources.ImageResources.epassport_device_mac);
            }

            //处理时间展示日期
            if (!loginLogInfo.isShowDate()) {
                // Rows are recycled, so both branches set the header visibility explicitly.
                // Otherwise a header could stay visible on a row that should have none.
                deviceLogViewHolder.topLayout.setVisibility(View.GONE);
            } else {
                deviceLogViewHolder.topLayout.setVisibility(View.VISIBLE);
                if (isSameDay(loginLogInfo.getLoginTimestamp())) {
                    deviceLogViewHolder.timeIcon.setBackgroundResource(ManageResources.ImageResources.epassport_device_date_selected);
                    // Only the selected icon is tinted with the theme color; the normal icon below
                    // gets no color filter.
                    deviceLogViewHolder.timeIcon.getBackground().setColorFilter(ThemeColors.getThemeColor(), PorterDuff.Mode.SRC_IN);
                    deviceLogViewHolder.dateText.setText("今天");
                } else {
                    deviceLogViewHolder.timeIcon.setBackgroundResource(ManageResources.ImageResources.epassport_device_date_normal);
                    // Days other than today show the record's day string as it is.
                    deviceLogViewHolder.dateText.setText(loginLogInfo.getLastLoginDay());
                }
            }
        }

        public DeviceLogAdapter() {
            if (PatchProxy.isSupport(new Object[]{EPassportDeviceLogFragment.this}, this, changeQuickRedirect, 12078993)) {
                PatchProxy.accessDispatch(new Object[]{EPassportDeviceLogFragment.this}, this, changeQuickRedirect, 12078993);
                return;
            }
        }
    }

    /**
     * Static accessor that returns the fragment's live logs list itself, not a copy.
     */
    public static List getLogs(EPassportDeviceLogFragment epassportDeviceLogFragment) {
        return epassportDeviceLogFragment.logs;
    }

    /**
     * Same-day test against now, on the same seconds and local-day basis as isSameDay.
     */
    public static boolean isSameDayAsToday(EPassportDeviceLogFragment epassportDeviceLogFragment, long timestamp) {
        return epassportDeviceLogFragment.isSameDay(timestamp);
    }
}
