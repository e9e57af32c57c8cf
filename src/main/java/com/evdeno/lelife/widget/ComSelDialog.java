/*
 * A wheel picker dialog. The constructor only stores its arguments; onCreate inflates the layout
 * and fills in the title, the optional unit label and the EasyPickerView. The starting index is
 * clamped by setCurIndex, so an index out of range shows the nearest end of the list. Confirm
 * dismisses and then reports the wheel's current index.
 */
package com.evdeno.lelife.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evdeno.lelife.R;
import com.evdeno.lelife.databinding.DialogComSelPickerBinding;

import java.util.List;

/**
 * Pick one entry of a list on a wheel (with an optional unit label beside it); OK reports the
 * chosen index, cancel just closes.
 */
public class ComSelDialog extends Dialog {

    private final String title;
    private final int selectIndex;
    private final String label;
    private final List<String> list;
    private final Callback callback;
    private DialogComSelPickerBinding binding;

    public ComSelDialog(Context context, String title, int selectIndex, String label, List<String> list, Callback callback) {
        super(context, R.style.dialog);
        this.title = title;
        this.selectIndex = selectIndex;
        this.label = label;
        this.list = list;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogComSelPickerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvTitle.setText(title);
        binding.tvLabel.setText(label);
        // An empty or null label takes the label view out of the layout (GONE, not just
        // invisible).
        binding.tvLabel.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        binding.epvData.setDataList(list);
        binding.epvData.setCurIndex(selectIndex);
        binding.btnCancel.setOnClickListener(v -> dismiss());
        binding.btnConfirm.setOnClickListener(v -> {
            dismiss();
            // With no entries the wheel's index is 0 but points at nothing, so the callback is
            // skipped.
            if (callback != null && list != null && !list.isEmpty()) {
                callback.callback(binding.epvData.getCurIndex());
            }
        });
    }

    public interface Callback {
        void callback(int index);
    }
}
