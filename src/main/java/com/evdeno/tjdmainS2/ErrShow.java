/*
 * Shows a toast for each of three known communication status strings and ignores any other; str
 * must not be null.
 */
package com.evdeno.tjdmainS2;

import android.content.Context;

import com.evdeno.comm.views.Vw_Toast;

//错误消息弹出


public class ErrShow {


    //通信状态 弹出错误信息
    public static void BTStMsg(Context context, String str)
    {
        // Each status maps to its own string resource.
        if(str.equals("ConnectionUnnormal")){
            //蓝牙异常
            Vw_Toast.makeText(context.getResources().getString(R.string.strId_ble_bnormal)).show();

        } else if(str.equals("TryAgainLater")){
            Vw_Toast.makeText(context.getResources().getString(R.string.strId_tongbu_shu)).show();

        }else if(str.equals("AreSynchronized")){
            Vw_Toast.makeText(context.getResources().getString(R.string.strId_later)).show();

        }

    }
}
