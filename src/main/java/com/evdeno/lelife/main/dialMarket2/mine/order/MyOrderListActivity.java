/*
 * Asks the order service for the user's orders and lists them, one row per order. The answer is
 * handed to the UI thread before any view changes.
 */
package com.evdeno.lelife.main.dialMarket2.mine.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.TitleActivity;
import com.evdeno.lelife.databinding.ActivityMyOrderListBinding;
import com.evdeno.lelife.netMoudle.NetManager;
import com.evdeno.lelife.netMoudle.entity.order.OrderEntity;
import com.evdeno.lelife.netMoudle.requestBean.OrderReqBean;

import java.util.ArrayList;
import java.util.List;

import libs.tjd_module_net.core.ycimpl.data.TJDRespListData;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;

/**
 * The user's dial orders, as the back end lists them.
 */
public class MyOrderListActivity extends TitleActivity {
    private ActivityMyOrderListBinding binding;

    @Override
    protected View loadLayoutView() {
        binding = ActivityMyOrderListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTitle(binding.includeTitleBar.titleBar);
        binding.includeTitleBar.titleBar.setTitle(R.string.my_orders);
        binding.tvEmpty.setText(R.string.no_orders);
        // An empty OrderReqBean is sent, and only onSuccess is handled here.
        NetManager.getNetManager().getOrderList(new OrderReqBean(), new TJDResponseListener<TJDRespListData<OrderEntity>>() {
            @Override
            public void onSuccess(TJDRespListData<OrderEntity> data) {
                // A null data list counts as no orders, so show always receives a list.
                List<OrderEntity> orders = data.getData() == null ? new ArrayList<>() : data.getData();
                runOnUiThread(() -> show(orders));
            }
        });
    }

    private void show(List<OrderEntity> orders) {
        List<String> rows = new ArrayList<>();
        // Rows are numbered from 1 and carry only the screen title plus the number, so three
        // orders give title 1, title 2 and title 3; no OrderEntity field is read.
        for (int i = 1; i <= orders.size(); i++) {
            rows.add(getString(R.string.my_orders) + " " + i);
        }
        binding.lvOrders.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // The empty text shows only when there are no orders at all.
        binding.tvEmpty.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
