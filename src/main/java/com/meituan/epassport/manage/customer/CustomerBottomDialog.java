/*
 * Bottom-anchored dialog that shows choices built from a key-to-title map and reports the one
 * picked. loadItems turns each map entry into a CustomerBottomInfo (key as id, value as title,
 * select flag on) and stores the list. onCreate, which runs on the first show, inflates the
 * layout, builds the adapter on that list and sizes the window. Clicks travel from the adapter
 * through AdapterSelectForwarder and notifySelected to the OnInfoSelectedListener. Items must
 * therefore be set before the first showDialog call, since the adapter keeps the list it was given
 * and a later setItems does not reach it.
 */
package com.meituan.epassport.manage.customer;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.epassport.manage.ManageResources;
import com.meituan.epassport.manage.customer.model.CustomerBottomInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomerBottomDialog extends Dialog {
    /**
     * Hook read by each PatchProxy check; an accepted call runs through accessDispatch and the
     * normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RecyclerView recyclerView;
    public List<CustomerBottomInfo> items;
    public CustomerBottomAdapter adapter;
    public OnInfoSelectedListener listener;

    /**
     * themeResId is handed to Dialog to pick the theme; no other setup happens here, so layout and
     * list wait for onCreate.
     */
    public CustomerBottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(themeResId)}, this, changeQuickRedirect, 8994367)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(themeResId)}, this, changeQuickRedirect, 8994367);
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 9747656)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 9747656);
            return;
        }
        super.onCreate(savedInstanceState);
        // Inflated with a null parent because setContentView places the view into the dialog
        // window's own container.
        View contentView = LayoutInflater.from(getContext()).inflate(ManageResources.Layout2.customer_bottom_dialog, null);
        setContentView(contentView);
        // The list is set up before configureWindow so that its measurement of the decor view
        // includes the content and its rows.
        initRecyclerView(contentView);
        configureWindow();
    }

    public void setListener(OnInfoSelectedListener listener) {
        this.listener = listener;
    }

    private void initRecyclerView(View contentView) {
        if (PatchProxy.isSupport(new Object[]{contentView}, this, changeQuickRedirect, 11252446)) {
            PatchProxy.accessDispatch(new Object[]{contentView}, this, changeQuickRedirect, 11252446);
            return;
        }
        recyclerView = contentView.findViewById(ManageResources.Id.custom_recyclerView);
        // The adapter keeps the list held in items at this moment; items must already be set,
        // since getItemCount reads its size.
        adapter = new CustomerBottomAdapter(getContext(), items);
        // Selections come back through AdapterSelectForwarder into notifySelected.
        adapter.setListener(new AdapterSelectForwarder(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    private void notifySelected(CustomerBottomInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, 5838706)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, 5838706);
            return;
        }
        // Null info is dropped, so the listener only receives a real item.
        if (info == null) {
            return;
        }

        // With no listener the selection goes nowhere; this method does not dismiss the dialog
        // either way.
        if (listener != null) {
            listener.onInfoSelected(info);
        }
    }

    private void configureWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4881214)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4881214);
            return;
        }
        Window window = getWindow();
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window spans the full screen width in pixels.
        params.width = displayMetrics.widthPixels;
        // The decor view is measured at exactly that width with unbounded height to learn its
        // natural content height.
        View view = window.getDecorView();
        // 高度最多占屏幕的 60%
        view.measure(View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Caps the height at 60% of the screen: on a 2000 px tall screen the cap is (int)(2000 *
        // 0.6) = 1200, so content measuring 1500 px gets a 1200 px window, while 900 px content
        // keeps its own height.
        if (view.getMeasuredHeight() >= (int) (displayMetrics.heightPixels * 0.6)) {
            params.height = (int) (displayMetrics.heightPixels * 0.6);
        }
        window.setAttributes(params);
        // Anchors the window to the bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM);
    }

    public void loadItems(Map<String, String> strategies) {
        if (PatchProxy.isSupport(new Object[]{strategies}, this, changeQuickRedirect, 10644714)) {
            PatchProxy.accessDispatch(new Object[]{strategies}, this, changeQuickRedirect, 10644714);
            return;
        }
        ArrayList<CustomerBottomInfo> items = new ArrayList<>();
        // Rows follow the map's own iteration order; an empty map gives an empty list.
        for (Map.Entry<String, String> entry : strategies.entrySet()) {
            CustomerBottomInfo customerBottomInfo = new CustomerBottomInfo();
            customerBottomInfo.setId(entry.getKey());
            customerBottomInfo.setTitle(entry.getValue());
            // Every item starts with select true, so in the adapter the highlight depends only on
            // which row was clicked.
            customerBottomInfo.setSelect(true);
            items.add(customerBottomInfo);
        }
        setItems(items);
    }


    public void setItems(ArrayList<CustomerBottomInfo> items) {
        this.items = items;
    }

    /**
     * Calling showDialog while the dialog is already showing does nothing.
     */
    public void showDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6388148)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6388148);
            return;
        }
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Calling hideDialog while the dialog is not showing does nothing.
     */
    public void hideDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6638564)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6638564);
            return;
        }
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Static entry point that lets AdapterSelectForwarder reach the private notifySelected.
     */
    public static void dispatchSelect(CustomerBottomDialog dialog, CustomerBottomInfo info) {
        dialog.notifySelected(info);
    }


    /**
     * Receives the picked item, the same CustomerBottomInfo instance held in items.
     */
    public interface OnInfoSelectedListener {
        void onInfoSelected(CustomerBottomInfo info);
    }
}
