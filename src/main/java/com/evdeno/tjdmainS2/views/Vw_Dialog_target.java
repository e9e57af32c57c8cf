/*
 * A dialog that inflates an input-bar layout at full width, shows a title from a string resource
 * and a numeric field prefilled with the given target. The layout and listeners are set up in
 * onCreate, so the fields exist only once the dialog is shown. The OK button passes the field's
 * text, possibly empty, to the listener. Either button then closes the dialog, as does a touch
 * outside it.
 */
package com.evdeno.tjdmainS2.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evdeno.tjdmainS2.R;

/**
 * Target input dialog (a number of steps): prefilled with the current target; OK hands the typed
 * digits to the listener and closes, the other button closes.
 */
public class Vw_Dialog_target extends Dialog implements View.OnClickListener {

    public interface OnOKClickListener {
        void click(String tar);
    }

    /**
     * A string resource id, not text.
     */
    private final int title;
    private final String target;
    private OnOKClickListener mOnOKClickListener;
    private EditText edt_content_input;

    public Vw_Dialog_target(Activity context, int title, String target) {
        super(context, R.style.transparentFrameWindowStyle);
        this.title = title;
        this.target = target;
    }

    public void setOnOKClickListener(OnOKClickListener listener) {
        mOnOKClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.vw_dlg_inputbar, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Writes full width and content height into the window's attributes and passes them on as
        // changed, so the dialog spans the screen width.
        onWindowAttributesChanged(params);
        setCanceledOnTouchOutside(true);

        ((TextView) findViewById(R.id.tv_title)).setText(title);
        edt_content_input = (EditText) findViewById(R.id.edt_content_input);
        // Number-class input brings up a digit keyboard without a sign or decimal point.
        edt_content_input.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (target != null) edt_content_input.setText(target);
        edt_content_input.requestFocus();
        Button btn_a = (Button) findViewById(R.id.btn_a);
        Button btn_b = (Button) findViewById(R.id.btn_b);
        btn_a.setText(android.R.string.cancel);
        btn_b.setText(android.R.string.ok);
        btn_a.setOnClickListener(this);
        btn_b.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the OK button, btn_b, reports, and the text is handed over as typed, without
        // parsing.
        if (view.getId() == R.id.btn_b && mOnOKClickListener != null) {
            mOnOKClickListener.click(edt_content_input.getText().toString());
        }
        dismiss();
    }
}
