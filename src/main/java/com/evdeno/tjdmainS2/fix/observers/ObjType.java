package com.evdeno.tjdmainS2.fix.observers;

/**
 * 类状态最好以后直接引用一个值 不然在这个表里很难找
 */
public enum ObjType {


    /**
     * 获取选择后的图片的裁剪结果(也是结束剪裁),
     * 传递一个裁剪好的图片的路径
     */
    GET_CROP_IMAGE,

//    显示有正在操作的对话框
    SHOW_LOADING,
//    隐藏loading对话框
    HIDE_LOADING,
//    获取到电量
    GET_BATTERY,
//    正在连接蓝牙
    BLE_CONNING,
//    连接成功
    BLE_CONNECTED,
//    断开连接
    BLE_DISCONNECT,
//    sync数据
    START_SYNC_DATA,
//    同步进度
        SYNC_PROGRESS,
//    结束sync数据
    END_SYNC_DATA,
//    获取到天气数据
    GET_WEATHER,
//    获取到设备尺寸
    GET_DEVICE_SIZE,
//    获取到心率数据
    GET_HR_DATA,

//    获取到血氧数据
    GET_BO_DATA,

//    获取到血压数据
    GET_BP_DATA,

//    收到city
    GET_LOCATION_CITY,

//    plan对应改变
    UPDATE_PLAN,
//    步数数据改变
    UPDATE_STEP_DATA,
//    更新了单位数据
    UPDATE_UNIT,
//    心率血氧血压的测量结束
    HR_BO_BP_REFRESH_END,
//     测量温度结束
    TEMP_REFRESH_END,
//    开始寻找手机
    START_FIND_PHONE,
//    结束寻找手机
    END_FIND_PHONE,
//    显示隐私政策
    SHOW_PRIVACY,
//    拍照动作
    CAMERA_ACTION,
//    拍照保存路径
    CAMERA_SAVE_PATH,
//    拍照启动失败
    CAMERA_FAILURE,
}
