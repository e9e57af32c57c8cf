/*
 * Base activity that keeps the application object informed of each subclass instance and of
 * whether one is in the foreground, and hides the soft keyboard when a touch lands outside the
 * focused text field. Instances register in onCreate and unregister in onDestroy, while onResume
 * and onPause toggle the shown flag.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evdeno.tjdmainS2.Applct;
import com.evdeno.tjdmainS2.ui_page.base.CheckPermissionActivity;

public class BaseActivity extends CheckPermissionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //(以此来统一管理 所有继承 BaseActivity 的activity)
        Applct.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //运行在前端
        Applct.getInstance().setShow(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Applct.getInstance().removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        Applct.getInstance().setShow(false);
    }

    /**
     * 获取编辑框点击位置,隐藏虚拟键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only the first touch of a gesture is checked, so the keyboard closes on a tap rather
        // than during a drag, and the event is still dispatched normally afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Strict comparisons count a touch exactly on an edge as outside: a field at left 100,
            // top 200, 300 wide and 50 high keeps the keyboard for (150, 220) but hides it for
            // (100, 220).
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    public void finish(int enterAnim,int quitAnim)
    {
        // overridePendingTransition has to follow finish for the given animations to apply to this
        // exit.
        super.finish();
        overridePendingTransition(enterAnim,quitAnim);
    }


}
