/*
 * Keeps pending BLE writes in first-in, first-out order: callers add a WriteModel, read the head
 * with get and advance with next, which drops the head and returns the new one, or null when
 * empty. Orders named in OLD_ORDER_LIST are tagged with the ae00 service and ae01 characteristic
 * UUIDs, while others keep empty UUID strings.
 */
package com.evdeno.module.device.work.utils;

import com.blankj.utilcode.util.ArrayUtils;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;

public class WriteQueue {
    /**
     * 老版本指令集合：
     * 采用ae00
     */
    private static final String[] OLD_ORDER_LIST = new String[]{
            "发送杰理设备数据"
    };

    private final Queue<WriteModel> queue = new ArrayDeque<>();

    /**
     * 添加数据
     *
     * @param order      指令
     * @param value      数据
     * @param isOperated 是否拆包
     */
    public void add(String order, byte[] value, boolean isOperated) {
        add(order, value, isOperated, 0);
    }

    /**
     * 添加数据
     *
     * @param order      指令
     * @param value      数据
     * @param isOperated 是否拆包
     * @param splitNum   大数据拆包的数量
     */
    public void add(String order, byte[] value, boolean isOperated, int splitNum) {
        WriteModel writeModel = new WriteModel(order, value, isOperated);
        // A splitNum of zero or below leaves the model's default of 0.
        if (splitNum > 0) {
            writeModel.setSplitNum(splitNum);
        }
        //判断指令在老版本的列表里，是的话，换个
        if (ArrayUtils.contains(OLD_ORDER_LIST, order)) {
            writeModel.customServiceUUId = "0000ae00-0000-1000-8000-00805f9b34fb";
            writeModel.customWireUUId = "0000ae01-0000-1000-8000-00805f9b34fb";
        }
        queue.add(writeModel);
    }

    /**
     * 获取数据
     */
    public WriteModel get() {
        return queue.peek();
    }

    /**
     * 读取下一条数据
     *
     * @return 新的一条最先级数据
     */
    synchronized public WriteModel next() {
        // Removing only when non-empty keeps next from throwing on an empty queue, where it
        // returns null instead.
        if (!queue.isEmpty()) {
            queue.remove();
        }
        return get();
    }

    /**
     * 队列中待写数据的数量
     */
    public int size() {
        return queue.size();
    }

    public static class WriteModel {
        private int splitNum = 0;

        public final String order;
        public final byte[] datas;
        public final boolean isSplit;
        public String customServiceUUId = "";
        public String customWireUUId = "";

        WriteModel(String order, byte[] datas, boolean isSplit) {
            this.order = order;
            this.datas = datas;
            this.isSplit = isSplit;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            // Equality and hashCode use only the byte contents, so two models with the same bytes
            // but a different order, split flag or UUIDs are equal.
            WriteModel that = (WriteModel) o;
            return Arrays.equals(datas, that.datas);
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(datas);
        }

        public void setSplitNum(int splitNum) {
            this.splitNum = splitNum;
        }

        public int getSplitNum() {
            return splitNum;
        }
    }
}
