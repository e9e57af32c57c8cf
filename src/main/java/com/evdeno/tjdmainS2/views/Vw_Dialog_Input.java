/*
 * Shows a full-width dialog with a title and one text field, pre-filled either from a string
 * resource or from a given string. The typed text is read only when btn_b is pressed, and it is
 * handed to the OK listener. btn_a just dismisses. btn_b does not dismiss, so the OK listener or
 * its caller decides when the dialog closes.
 */
package com.evdeno.tjdmainS2.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evdeno.tjdmainS2.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Vw_Dialog_Input extends Dialog implements View.OnClickListener{

    private int title;
    private int contentId = 0;
    private String contentStr = null;
    private String typeNameStr = null;
    private Activity context;
    private final String movTarget = "target";
    private final String countdownSett = "countdown";
    private final String userName = "uname";

    private Button btn_b;
    public Button btn_a;
    private TextView tv_title;
    private EditText edt_content_input;

    /**
     * id is a string resource for the initial input text, and 0 keeps whatever text the layout
     * gives the field.
     */
    public Vw_Dialog_Input(Activity context, int title, int id)
    {
        super(context, R.style.transparentFrameWindowStyle);
        this.title = title;
        this.contentId = id;
        this.contentStr = null;
        this.context = context;

    }

    /**
     * Pre-fills the field with content, and a null content keeps the layout's text.
     */
    public Vw_Dialog_Input(Activity context, int title, String content, String contentName)
    {
        super(context, R.style.transparentFrameWindowStyle);
        this.title = title;
        this.contentId = 0;
        this.contentStr = content;
        this.context = context;
        this.typeNameStr = contentName;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.vw_dlg_inputbar, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(params);

        // A tap outside closes the dialog without reporting any text.
        setCanceledOnTouchOutside(true);


        tv_title = (TextView) findViewById(R.id.tv_title);
        edt_content_input = (EditText) findViewById(R.id.edt_content_input);
        btn_a = (Button) findViewById(R.id.btn_a);
        btn_b = (Button) findViewById(R.id.btn_b);

        // The title is set with no check against 0, so each caller must pass a real string
        // resource id.
        tv_title.setText(this.title);
        // Each constructor sets only one of contentId and contentStr, so at most one of these two
        // branches changes the field.
        if (this.contentId != 0) {
            edt_content_input.setText(contentId);
        }
        if(this.contentStr != null){
            edt_content_input.setText(this.contentStr);
        }
        // Focus is put on the input so that typing goes straight into it.
        edt_content_input.requestFocus();
        btn_a.setOnClickListener(this);
        btn_b.setOnClickListener(this);
    }


    private OnOKClickListener mOnOKClickListener;

    public void setOnOKClickListener(OnOKClickListener listener) {
        mOnOKClickListener = listener;
    }

    public interface OnOKClickListener {
        public void click(String edt_mov_content);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_a:
                dismiss();
                break;
            case R.id.btn_b:
                // With no OK listener set, btn_b does nothing and the dialog stays open.
                if (mOnOKClickListener != null) {

                    String editText = edt_content_input.getText().toString();
                    String pattern = "[0-9]*";
                    Pattern p = Pattern.compile(pattern);
                    Matcher m = p.matcher(editText);

                    // The listener gets the text exactly as typed, which may be an empty string.
                    mOnOKClickListener.click(edt_content_input.getText().toString());

                        break;

                }
        }
    }
}
