/*
 * Runs a firmware update of the connected BLE device from this screen. It fetches update info,
 * downloads a description text and a firmware binary, and streams the binary to the device through
 * SydBleService. The transfer is a state machine keyed on actionType: each write or read result
 * arrives as a broadcast in mGattUpdateReceiver, which calls OTA_Process_doing to send the next
 * frame. spinner_doingfun_sel decides whether the next step follows the write acknowledgement
 * directly or a delayed read of the device's reply. mHandler shows the final result and retries
 * failed runs, and OTA_Process_init clears all transfer state between runs.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.evdeno.comm.utils.CDownTimer;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.server.SydBleService;
import com.evdeno.tjdmainS2.utils.NetworkUtil;
import com.evdeno.tjdmainS2.views.Vw_Dialog_MakeSure;
import com.evdeno.tjdmainS2.views.Vw_Dialog_Progress;
import com.evdeno.comm.views.Vw_Toast;
import com.melroRen.tjdmain.AppIC;
import com.melroRen.tjdmain.BaseContents;
import com.melroRen.tjdmain.Constants;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.contr.OTAUpgrade;
import com.melroRen.tjdmain.utils.ByteUtil;
import com.melroRen.tjdmain.utils.FileUtils;
import com.utils.okhttp.OkHttpClientManager;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Arrays;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * SYD OTA
 */

public class PA_DevSydManagerActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "PA_DevSydManagerActivity";
    private Button btn_ota, btn_ota_update, btn_localota;
    private ImageButton iBtn_left;
    private Activity mActivity;
    private TextView tt_model, tt_mac, tt_version_r, tt_version_y, tt_content, tt_progress, tt_content_version;
    private LinearLayout lay_ota, lay_full;
    /**
     * Path of the firmware file for the current run. SydOtaUpgrade sets it, OTA_Process_Start
     * reads it and OTA_Process_init clears it.
     */
    private String OTA_FilePath = null;
    /**
     * The whole firmware image held in memory; every packet and section offset below indexes into
     * it.
     */
    byte[] ReadData = null;
    /**
     * Index of the next packet to send. Its byte offset is SendPacketID times the packet size: 15
     * on the first two protocol paths, 20 on the section path.
     */
    private int SendPacketID = 0;
    /**
     * Total packet count, rounded up; for example a 12000-byte image gives 600 packets of 20
     * bytes.
     */
    private int SendPacketAllNum = 0;
    /**
     * Index of the next 5120-byte section to announce on the section path. It is stepped back by
     * one when the device reports a different section checksum.
     */
    private int SendSectionID = 0;
    /**
     * Byte sum of the whole image, kept to 16 bits, which is sent with the final upgrade command.
     */
    int CRC = 0;
    /**
     * Byte sum of the current section, summed without a mask. Only its low 16 bits are sent and
     * compared with the device's value.
     */
    int SECTION_CRC = 0;
    /**
     * Opcode bytes placed first in each command frame.
     */
    final byte CMD_FW_WRITE_START = 0x14;
    final byte CMD_FW_ERASE = 0x16;
    final byte CMD_FW_WRITE = 0x17;
    final byte CMD_FW_UPGRADE = 0x18;
    final byte CMD_FW_UPGRADEV20 = 0x15;
    final byte CMD24K_FW_ERASE = 0x20;
    final byte CMD24K_FW_WRITE = 0x21;
    final byte CMD24K_FW_UPGRADE = 0x22;
    /**
     * Write status and the finish reply are compared with these: status against
     * ERR_COMMAND_SUCCESS, reply byte 0 against EVT_COMMAND_COMPLETE and byte 3 against
     * ERR_COMMAND_FAILED.
     */
    final byte ERR_COMMAND_SUCCESS= 0x00;
    final byte ERR_COMMAND_FAILED = 0x01;
    final byte EVT_COMMAND_COMPLETE = 0x0E;
    /**
     * Payload bytes per packet: 15 inside a framed write on the first two paths, 20 raw bytes per
     * packet on the section path.
     */
    final int MAX_TRANS_COUNT = 0x0F;//15
    final int MAX_TRANS_COUNT_V30 = 0x14;//20
    /**
     * A section is 256 packets of 20 bytes, so 5120 bytes, and section boundaries fall on packet
     * indices that are multiples of 256.
     */
    final int MAX_TRANS_SECTIONALL_COUNT = 0x1400;//5120
    final int MAX_TRANS_SECTIONALL_PACKET_COUNT = 0x100;//256
    /**
     * Byte count of the section currently being sent; below 5120 only for the last section.
     */
    private int MAX_TRANS_SECTIONALL_SIZE = 0;
    private ProgressBar progesss;
    private TextView progesssValue,tv_Equtype,tv_Vendor;
    private int spinner_fun_sel = 0;
    /**
     * When false, the next step runs on the ACTION_DATA_WRITE acknowledgement. When true, that
     * acknowledgement schedules a read and the step runs on ACTION_DATA_READ. It is set true at
     * section ends and for upgrade commands, and false after a section header is sent.
     */
    private boolean spinner_doingfun_sel = false;
    int spinner_doingfun_int = 0;
    /**
     * Picks the protocol path: 0 and 1 use 15-byte framed writes and differ only in the upgrade
     * frame, 2 uses 5120-byte sections. Nothing in this class reassigns it, so path 2 is taken.
     */
    private int spinner_otaversions_sel = 2;
    final byte spinner_fun_sendfc = 0x01;
    /**
     * The step whose reply is awaited, used by OTA_Process_doing to choose what to send next. The
     * value 0 matches no branch, so later replies are ignored.
     */
    private int actionType = 0;
    /**
     * Local state values for actionType; they are separate from the opcode bytes above.
     */
    final byte ACTIONTYPE_CMD_FW_WRITE_START= 0x01;
    final byte ACTIONTYPE_CMD_FW_WRITE_END = 0x02;
    final byte ACTIONTYPE_CMD_FW_ERASE = 0x03;
    final byte ACTIONTYPE_CMD_FW_WRITE = 0x04;
    final byte ACTIONTYPE_CMD_FW_UPGRADE = 0x05;
    final byte ACTIONTYPE_CMD24K_FW_ERASE = 0x06;
    final byte ACTIONTYPE_CMD24K_FW_WRITE = 0x07;
    final byte ACTIONTYPE_CMD24K_FW_UPGRADE = 0x08;
    final byte ACTIONTYPE_CMD_FW_FINISH = 0x09;
    final byte ACTIONTYPE_CMD_FW24k_FINISH = 10;

    private long oat_start_time = 0;
    /**
     * Set true when the finish reply reports failure, so a disconnect that follows is logged as a
     * failed update. A new connection clears it.
     */
    private boolean oat_start_result = false;

    /**
     * Routes service broadcasts into the transfer state machine. Both data branches call
     * OTA_Process_doing, and which one fires depends on spinner_doingfun_sel.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.bluetooth.ble.GATT_CONNECTED".equals(action)) {
                TJDLog.log("设备已连接");
                oat_start_result = false;
            } else if ("com.bluetooth.ble.GATT_DISCONNECTED".equals(action)) {
                if (oat_start_result) {
                    TJDLog.log("OTA失败 请重新OTA!  设备已断开");
                    oat_start_result = false;
                } else {
                    TJDLog.log("设备已断开");
                }
                // Any disconnect resets counters and sets actionType to 0, so replies arriving
                // after a reconnect do not continue a half-done transfer.
                OTA_Process_init();
            } else if ("com.bluetooth.ble.ACTION_RSSI_READ".equals(action)) {
                String ret = intent.getStringExtra("value");
            } else if ("com.bluetooth.ble.ACTION_DATA_WRITE".equals(action)) {
                int status = intent.getIntExtra("value", 0);
                byte[] data = intent.getByteArrayExtra("data");
                Log.i("SYD_OTA", "Send PacketID:" + SendPacketID + "  AllNum:" + SendPacketAllNum);
                // Acknowledgements drive the next step directly only while no reply read is
                // expected.
                if(spinner_doingfun_sel == false)
                {
                    Log.i("SYD_OTA", "Send PacketID:" + SendPacketID + "  AllNum:" + SendPacketAllNum);
                    OTA_Process_doing(status,data);
                }else{
                    // A reply read is expected: wait 800 ms and then ask the service to read. The
                    // result comes back as ACTION_DATA_READ below.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bleService.receiveData();
                        }
                    }, 800);
                }
            } else if ("com.bluetooth.ble.ACTION_DATA_READ".equals(action)) {
                Log.i("SYD_OTA", "ACTION_DATA_READ");
                // Read results are used only while the flag is set; otherwise they are dropped.
                if (spinner_doingfun_sel == true) {
                    int status = intent.getIntExtra("value", 0);
                    byte[] data = intent.getByteArrayExtra("data");
                    Log.i("SYD_OTA", "Send and read PacketID:" + SendPacketID + "  AllNum:" + SendPacketAllNum);
                    Log.i("SYD_OTA", "ACTION_DATA_READ Data--->data:" + Arrays.toString(data));
                    Log.i("SYD_OTA", "ACTION_DATA_READ Data--->status:" + status);
                    Log.i("SYD_OTA", "ACTION_DATA_READ Data--->actionType:" + actionType);
                    OTA_Process_doing(status, data);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pa_device_manager_syd);
        // init_View also registers the receiver and binds the service, so all of that happens
        // before any click can start an update.
        init_View();
        // Deletes the previous download directory, so each visit starts without old firmware
        // files.
        CheckUpdateOta();
    }

    @Override
    public void onDestroy() {
        // Dropping queued callbacks first stops a delayed OTA start or retry from running after
        // the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Unregisters the receiver, stops the service and unbinds, which ends the BLE link this
        // screen owns.
        unconfigure_View();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reruns on every return to the screen. It also refreshes tempAddr, which the service
        // connection and SydOtaUpgrade depend on.
        Equ_infi();
    }

    /**
     * Clears every per-transfer counter and buffer. It runs before each run, on disconnect and
     * after a finish reply.
     */
    void OTA_Process_init() {
        SendPacketID = 0;
        SendPacketAllNum = 0;
        OTA_FilePath = null;
        CRC = 0;
        ReadData = null;
        actionType = 0;
        SendSectionID = 0;
        SECTION_CRC = 0;
        MAX_TRANS_SECTIONALL_SIZE = 0;
    }

    /**
     * Sends the next frame for the step named by actionType. status is the write result and data
     * is the reply bytes, which may be null on acknowledgements.
     */
    void OTA_Process_doing(int status,byte[] data) {
        TJDLog.log("spinner_otaversions_sel--->" +  spinner_otaversions_sel);
        if(actionType == ACTIONTYPE_CMD_FW_ERASE) {
            // Both erase cases wait 3000 ms after the erase reply before writing the first packet.
            switch (spinner_otaversions_sel) {
                case 0:
                case 1:
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            OTA_Write_Flash_Start();
                        }
                    }, 3000);
                    TJDLog.log("请稍等，擦除空间中111！");
                    break;
                case 2:
                    TJDLog.log("请稍等，擦除空间中222！");
                    final Handler handler1 = new Handler();
                    handler1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // If a disconnect reset the state during the wait, ReadData is null
                            // and nothing is written.
                            if (ReadData != null) {
                                // SendSectionID is still 0 here, so the section checksum check in
                                // OTA_Write_Flash_Continue_V30 is skipped for this erase reply.
                                OTA_Write_Flash_Start_V30(data);
                            }
                        }
                    }, 3000);
                    break;
            }
        } else if(actionType == ACTIONTYPE_CMD_FW_WRITE) {
            OTA_Write_All_Flash(status);
        } else if(actionType == ACTIONTYPE_CMD_FW_WRITE_START) {
            OTA_Write_Section_All_Flash(status);
        } else if(actionType == ACTIONTYPE_CMD_FW_WRITE_END) {
            OTA_Write_Flash_Continue_V30(data);

        } else if(actionType == ACTIONTYPE_CMD_FW_UPGRADE) {
            switch (spinner_otaversions_sel) {
                case 0:
                    // Every upgrade variant reports the full image length and the whole-image
                    // 16-bit sum computed in OTA_Process_Start.
                    OTA_Upgrade_Flash(ReadData.length, CRC);
                    break;
                case 1:
                    OTA_Upgrade_Flash_V20(ReadData.length, CRC);
                    break;
                case 2:
                    OTA_Upgrade_Flash_V30(ReadData.length, CRC);
                    break;
            }
        } else if(actionType == ACTIONTYPE_CMD24K_FW_ERASE) {

        } else if(actionType == ACTIONTYPE_CMD24K_FW_WRITE) {

        } else if(actionType == ACTIONTYPE_CMD24K_FW_UPGRADE) {

        } else if (actionType == ACTIONTYPE_CMD_FW_FINISH) {
            // The run counts as failed only when byte 0 equals EVT_COMMAND_COMPLETE and byte 3
            // equals ERR_COMMAND_FAILED. For example 0E .. .. 01 fails and 0E .. .. 00 succeeds;
            // any other byte 0 is taken as success.
            if(data != null) {
                TJDLog.log("data--->" + data.toString());

                if((data[0] & 0xff) == EVT_COMMAND_COMPLETE){
                    status = 1;
                }else{
                    status = 0;
                }

                if((data[3] & 0xff) == ERR_COMMAND_FAILED){
                    status &= 1;
                }else{
                    status &= 0;
                }
                if(status == 1){
                    TJDLog.log("OTA失败, 请重新OTA");
                    oat_start_result = true;
                    // The outcome goes through mHandler, which owns the UI changes and the retry
                    // logic.
                    Message message = new Message();
                    message.what = OTA_FAIL;
                    mHandler.sendMessage(message);
                } else {
                    TJDLog.log("OTA完成000, 复位设备中");
                    Message message = new Message();
                    message.what = OTA_SUCCESS;
                    mHandler.sendMessage(message);
                }
            }
            // State is cleared even when the reply carried no data, which leaves the machine idle.
            OTA_Process_init();
        } else if(actionType == ACTIONTYPE_CMD_FW24k_FINISH){
            TJDLog.log("24k OTA完成, 请复位设备");
            OTA_Process_init();
        }
    }

    /**
     * Loads the image and sums its bytes, then starts the chain with an erase. It does nothing
     * when no file path is set.
     */
    void OTA_Process_Start() {
        if (OTA_FilePath != null) {
            ReadData = ByteUtil.ReadOTAFileBinary(OTA_FilePath);

            for (int i = 0; i < ReadData.length; i++) {
                int tmp = 0;
                tmp = ReadData[i] & 0xff;
                CRC += tmp;
                // Masking at each step keeps 16 bits. For example, a running sum of 0xFFFF plus a
                // 0x02 byte becomes 0x0001.
                CRC &= 0xffff;
            }
            Log.i("SYD_OTA", "OTA_Process_Start CRC ==>" + CRC);
            OTA_Erase_Flash();
        }
    }

    /**
     * Sends a fixed four-byte command over the service's UART path. SydOtaUpgrade runs it 1500 ms
     * before OTA_Process_Start.
     */
    public void OTA_Speed_BLE() {
        Log.i("SYD_OTA", "OTA Speed BLE");
        byte[] cmd = new byte[]{
                (byte) 0xFC,
                (byte) 0x01,
                (byte) 0x00,
                (byte) 0x00
        };
        bleService.sendUartData(cmd);
    }

    public void OTA_Erase_Flash() {
        byte[] cmd = new byte[]{
                CMD_FW_ERASE,
                (byte) 0x00
        };
        // actionType is set before sending so the erase reply is routed to the erase branch.
        actionType = ACTIONTYPE_CMD_FW_ERASE;
        Log.i("SYD_OTA", "OTA_Erase_Flash Start");
        bleService.sendData(cmd,spinner_doingfun_sel);
    }

    /**
     * Starts the 15-byte framed path. It counts packets, sends packet 0 and leaves further packets
     * to OTA_Write_All_Flash on each acknowledgement. The first copy needs at least 15 image
     * bytes; for example 100 bytes gives 100/15 = 6 remainder 10, so 7 packets.
     */
    public void OTA_Write_Flash_Start() {
        byte[] cmd = new byte[MAX_TRANS_COUNT];
        Log.i("SYD_OTA", "OTA_Write_Flash_Start");
        actionType = ACTIONTYPE_CMD_FW_WRITE;
        SendPacketAllNum = ReadData.length / MAX_TRANS_COUNT;
        if (ReadData.length % MAX_TRANS_COUNT != 0) {
            SendPacketAllNum++;
        }
        System.arraycopy(ReadData, 0, cmd, 0, MAX_TRANS_COUNT);
        Log.i("SYD_OTA","SendPacketID:" + SendPacketID);
        Log.i("SYD_OTA","SendPacketID:" + SendPacketAllNum);
        OTA_Write_Flash(cmd, SendPacketID);
        SendPacketID++;

        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);
        String result = numberFormat.format(((float) SendPacketID / (float) SendPacketAllNum) * 100) + "%";
        TJDLog.log("请勿中断，OTA进行中1 ...");
        // Integer percent sent so far; after packet 0 of 7 that is 1/7*100, truncated to 14.
        TJDLog.log("OTA进行中1--->" + (int) (((float) SendPacketID / (float) SendPacketAllNum) * 100));

    }

    /**
     * Counts the 20-byte packets and opens section 0; for example 12000 bytes gives exactly 600
     * packets.
     */
    public void OTA_Write_Flash_Start_V30(byte[] data) {
        Log.i("SYD_OTA", "OTA_Write_Flash_Start_V30");
        SendPacketAllNum = ReadData.length / MAX_TRANS_COUNT_V30;
        if (ReadData.length % MAX_TRANS_COUNT_V30 != 0) {
            SendPacketAllNum++;
        }
        OTA_Write_Flash_Continue_V30(data);

        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);
        String result = numberFormat.format(((float) SendPacketID / (float) SendPacketAllNum) * 100) + "%";
        TJDLog.log("请勿中断，OTA进行中2 ...");
        TJDLog.log("OTA进行中2--->" + (int) (((float) SendPacketID / (float) SendPacketAllNum) * 100));
    }

    /**
     * Announces the next section by sending its offset, size and byte sum. Before that, from the
     * second section on, it checks the device's sum for the section just sent.
     */
    public void OTA_Write_Flash_Continue_V30(byte[] data) {
        Log.i("SYD_OTA", "OTA_Write_Flash_Continue");
        actionType = ACTIONTYPE_CMD_FW_WRITE_START;
        Log.i("SYD_OTA", "SendSectionID ==>" + SendSectionID);
        // The device's reply holds its section sum at bytes 6 (low) and 7 (high); with no reply
        // data the check is skipped.
        if(SendSectionID!=0){
            if(data!=null){
                int cmp_crc = 0;
                cmp_crc  = ((data[7] & 0xff) << 8);
                cmp_crc |= (data[6] & 0xff);
                if ((cmp_crc & 0xFFFF) != (SECTION_CRC  & 0xFFFF)) {
                    Log.i("SYD_OTA", "SECTION resend:" + SendSectionID + " check device:" + cmp_crc + " check app:" + SECTION_CRC);
                    // On a mismatch the previous section is sent again from its first packet. For
                    // example, after section 1 SendSectionID is 2, so it becomes 1 and
                    // SendPacketID becomes 256.
                    SendSectionID -= 1;
                    SendPacketID = SendSectionID * MAX_TRANS_SECTIONALL_PACKET_COUNT;
                }
            }
        }
        // A full section is used while more than 256 packets remain; otherwise the size is the
        // tail of the image. With 12000 bytes sections 0 and 1 are 5120 each, and section 2, with
        // 88 packets left, is 12000 % 5120 = 1760 bytes.
        if ((SendPacketAllNum - SendPacketID) > MAX_TRANS_SECTIONALL_PACKET_COUNT) {
            MAX_TRANS_SECTIONALL_SIZE = MAX_TRANS_SECTIONALL_COUNT;
        } else {
            MAX_TRANS_SECTIONALL_SIZE = ReadData.length%MAX_TRANS_SECTIONALL_COUNT;
        }
        SECTION_CRC = 0;
        Log.i("SYD_OTA", "SendPacketID ==>" + SendPacketID);
        Log.i("SYD_OTA", "SendPacketAllNum ==>" + SendPacketAllNum);
        Log.i("SYD_OTA", "MAX_TRANS_SECTIONALL_PACKET_COUNT ==>" + MAX_TRANS_SECTIONALL_PACKET_COUNT);
        Log.i("SYD_OTA", "MAX_TRANS_SECTIONALL_SIZE ==>" + MAX_TRANS_SECTIONALL_SIZE);
        Log.i("SYD_OTA", "MAX_TRANS_SECTIONALL_COUNT ==>" + MAX_TRANS_SECTIONALL_COUNT);
        Log.i("SYD_OTA", "SendSectionID ==>" + SendSectionID);
        Log.i("SYD_OTA", "SendSectionID*MAX_TRANS_SECTIONALL_COUNT ==>" + SendSectionID*MAX_TRANS_SECTIONALL_COUNT);
        Log.i("SYD_OTA", "ReadData.length ==>" + ReadData.length);

        // Sums the section's bytes, starting at SendSectionID * 5120 in the image.
        for(int i = 0; i < MAX_TRANS_SECTIONALL_SIZE; i++){
            int tmp = ReadData[(SendSectionID * MAX_TRANS_SECTIONALL_COUNT) + i ] & 0xff;
            SECTION_CRC += tmp;
        }
        Log.i("SYD_OTA", "SECTION_CRC ==>" + SECTION_CRC);
        // The header names the current section; the increment then makes SendSectionID point at
        // the next one, and clearing the flag lets write acknowledgements drive the packets.
        OTA_Write_Flash_section_start(SECTION_CRC , MAX_TRANS_SECTIONALL_SIZE, SendSectionID);
        SendSectionID++;
        spinner_doingfun_sel = false;
    }

    /**
     * Sends one 15-byte packet per successful acknowledgement on the first two protocol paths.
     */
    public void OTA_Write_All_Flash(int status){
        int srcpost = SendPacketID * MAX_TRANS_COUNT;
        byte[] cmd = new byte[MAX_TRANS_COUNT];
        if (status == ERR_COMMAND_SUCCESS) {
            // Once every packet is out the machine goes idle.
            if (SendPacketID == SendPacketAllNum) {
                actionType = 0;
            } else {
                // The last packet copies only the remaining bytes and leaves the rest of cmd zero.
                // For example, with 100 bytes, packet 6 starts at 90 and copies 10 bytes.
                // Switching to the upgrade step makes the next acknowledgement send the upgrade
                // frame.
                if (SendPacketID == SendPacketAllNum-1){
                    System.arraycopy(ReadData, srcpost, cmd, 0, ReadData.length-srcpost);
                    actionType = ACTIONTYPE_CMD_FW_UPGRADE;
                }else{
                    System.arraycopy(ReadData, srcpost, cmd, 0, MAX_TRANS_COUNT);
                }
                OTA_Write_Flash(cmd, SendPacketID);
                SendPacketID++;
            }
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(2);
            String result = numberFormat.format(((float) SendPacketID / (float) SendPacketAllNum) * 100) + "%";
            TJDLog.log("请勿中断，OTA进行中3 ...");
            TJDLog.log("OTA进行中3--->" + (((float) SendPacketID / (float) SendPacketAllNum) * 100));
        }else{
            // A failed acknowledgement only logs; no further frame is sent, so the transfer stops
            // here.
            TJDLog.log("OTA更新失败,请重试");
        }
    }

    /**
     * Sends one raw 20-byte packet per successful acknowledgement on the section path and pauses
     * at each section boundary.
     */
    public void OTA_Write_Section_All_Flash(int status){
        int srcpost = SendPacketID * MAX_TRANS_COUNT_V30;
        byte[] cmd = new byte[MAX_TRANS_COUNT_V30];
        if (status == ERR_COMMAND_SUCCESS) {
            Log.i("SYD_OTA", "SendPacketID ==>" + SendPacketID);
            Log.i("SYD_OTA", "MAX_TRANS_COUNT_V30 ==>" + MAX_TRANS_COUNT_V30);
            Log.i("SYD_OTA", "srcPos ==>" + srcpost);
            Log.i("SYD_OTA", "SendPacketAllNum ==>" + SendPacketAllNum);
            if (SendPacketID == SendPacketAllNum) {
                actionType = 0;
            } else {
                if (SendPacketID == SendPacketAllNum-1){
                    // Last packet: copies the tail, leaves the rest zero and moves to the upgrade
                    // step once it is acknowledged.
                    System.arraycopy(ReadData, srcpost, cmd, 0, ReadData.length - srcpost);
                    actionType = ACTIONTYPE_CMD_FW_UPGRADE;
                }else{
                    System.arraycopy(ReadData, srcpost, cmd, 0, MAX_TRANS_COUNT_V30);
                }
                OTA_Write_Secton_Flash(cmd, SendPacketID);
                SendPacketID++;
            }
            Log.i("SYD_OTA", "SendPacketID%MAX_TRANS_SECTIONALL_PACKET_COUNT ==>" + (SendPacketID%MAX_TRANS_SECTIONALL_PACKET_COUNT));
            // Every 256 packets, except right after the final packet, the machine waits for a
            // reply read. That reply reaches OTA_Write_Flash_Continue_V30 with the device's
            // checksum for the section just sent.
            if((actionType != ACTIONTYPE_CMD_FW_UPGRADE) && (SendPacketID%MAX_TRANS_SECTIONALL_PACKET_COUNT) == 0) {
                actionType = ACTIONTYPE_CMD_FW_WRITE_END;
                spinner_doingfun_sel = true;
                Log.i("SYD_OTA", "Section:" + Integer.toString(SendPacketID/MAX_TRANS_SECTIONALL_PACKET_COUNT));
            }

            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(2);
            TJDLog.log("请勿中断，OTA进行中4--->" + (numberFormat.format((float) SendPacketID / (float) SendPacketAllNum * 100)));
            float progess = (float)SendPacketID / (float)SendPacketAllNum*100;
            BigDecimal bg = new BigDecimal(progess);
            // Rounds half up to two decimals; for example 257/600*100 = 42.8333 shows as 42.83,
            // and the bar gets 42.
            double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();  //bg.setScale(精确到小数位，舍入模式)
            progesss.setProgress((int)f1);
            progesssValue.setText(""+f1);
        }else {
            TJDLog.log("OTA更新失败,请重试");
        }
    }

    /**
     * Builds a 20-byte frame: opcode, the value 15+4 = 19, a 16-bit little-endian byte offset, the
     * length of data, then the data bytes. For example packet 20 has offset 300, sent as 0x2C
     * 0x01.
     */
    public void OTA_Write_Flash(byte[] data, int PacketID) {
        byte[] cmd = new byte[20];
        int src_ptr = MAX_TRANS_COUNT * PacketID;
        cmd[0] = CMD_FW_WRITE;
        cmd[1] = MAX_TRANS_COUNT+0x04;
        cmd[2] = (byte) (src_ptr & 0x000000FF);
        cmd[3] = (byte) ((src_ptr & 0x0000FF00)>>8);
        cmd[4] = (byte) data.length;

        for (int i = 0; i < data.length; i++) {
            cmd[i+5] = data[i];
        }
        Log.i("SYD_OTA", "OTA_Write_Flash");
        Log.i("SYD_OTA", "spinner_doingfun_sel--->" + spinner_doingfun_sel);
        bleService.sendData(cmd,spinner_doingfun_sel);
    }

    public void OTA_Write_Secton_Flash(byte[] data, int PacketID) {
        // Sends the packet bytes as they are, with no header, through the three-argument sendData.
        bleService.sendData(data,spinner_doingfun_sel,1);
    }

    /**
     * Builds a 10-byte frame: opcode, 0x13, a 32-bit little-endian offset, a 16-bit size and the
     * low 16 bits of the sum. For section 1 the offset 5120 = 0x1400 is sent as 00 14 00 00.
     */
    public void OTA_Write_Flash_section_start(int crc,int size, int SectionID) {
        byte[] cmd = new byte[10];
        int src_ptr = MAX_TRANS_SECTIONALL_COUNT * SectionID ;
        cmd[0] = CMD_FW_WRITE_START;
        cmd[1] = 0x13;
        cmd[2] = (byte) (src_ptr & 0x000000FF);
        cmd[3] = (byte) ((src_ptr & 0x0000FF00)>>8);
        cmd[4] = (byte) ((src_ptr & 0x00FF0000)>>16);
        cmd[5] = (byte) ((src_ptr & 0xFF000000)>>24);
        cmd[6] = (byte) (size & 0x000000FF);
        cmd[7] = (byte) ((size & 0x0000FF00)>>8);
        cmd[8] = (byte) (crc & 0x000000FF);
        cmd[9] = (byte) ((crc & 0x0000FF00)>>8);
        bleService.sendData(cmd,spinner_doingfun_sel);
    }

    /**
     * Upgrade frame with a 16-bit size and sum. It moves to the finish step and sets the flag so
     * the device's verdict is read back.
     */
    public void OTA_Upgrade_Flash(int size, int crc) {
        Log.i("SYD_OTA", "OTA_Upgrade_Flash CRC:" + crc + "Size" + size);
        byte[] cmd = new byte[] {
            CMD_FW_UPGRADE,
            0x04,
            (byte) (size & 0x000000FF),
            (byte) ((size & 0x0000FF00)>>8),
            (byte) (crc & 0x000000FF),
            (byte) ((crc & 0x0000FF00)>>8)
        };
        actionType = ACTIONTYPE_CMD_FW_FINISH;
        spinner_doingfun_sel = true;
        bleService.sendData(cmd,spinner_doingfun_sel);
    }

    /**
     * Same as OTA_Upgrade_Flash but with its own opcode and a 32-bit little-endian size.
     */
    public void OTA_Upgrade_Flash_V20(int size, int crc) {
        Log.i("SYD_OTA", "OTA_Upgrade_Flash CRC_V20:" + crc + "Size" + size);
        byte[] cmd = new byte[] {
            CMD_FW_UPGRADEV20,
            0x04,
            (byte) (size & 0x000000FF),
            (byte) ((size & 0x0000FF00)>>8),
            (byte) ((size & 0x00FF0000)>>16),
            (byte) ((size & 0xFF000000)>>24),
            (byte) (crc & 0x000000FF),
            (byte) ((crc & 0x0000FF00)>>8)
        };
        actionType = ACTIONTYPE_CMD_FW_FINISH;
        spinner_doingfun_sel = true;
        bleService.sendData(cmd,spinner_doingfun_sel);
    }

    /**
     * Uses the same opcode and frame layout as OTA_Upgrade_Flash_V20 and likewise waits for a
     * read-back verdict.
     */
    public void OTA_Upgrade_Flash_V30(int size, int crc) {
        Log.i("SYD_OTA", "OTA_Upgrade_Flash CRC_V30:" + crc + "Size" + size);
        byte[] cmd = new byte[] {
            CMD_FW_UPGRADEV20,
            0x04,
            (byte) (size & 0x000000FF),
            (byte) ((size & 0x0000FF00)>>8),
            (byte) ((size & 0x00FF0000)>>16),
            (byte) ((size & 0xFF000000)>>24),
            (byte) (crc & 0x000000FF),
            (byte) ((crc & 0x0000FF00)>>8)
        };
        actionType = ACTIONTYPE_CMD_FW_FINISH;
        spinner_doingfun_sel = true;
        bleService.sendData(cmd,spinner_doingfun_sel);
    }

    /**
     * 注册蓝牙事件广播接收机
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        // Action strings must match what SydBleService broadcasts; the receiver branches on these
        // same strings.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bluetooth.ble.GATT_CONNECTED");
        intentFilter.addAction("com.bluetooth.ble.GATT_DISCONNECTED");
        intentFilter.addAction("com.bluetooth.ble.GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.bluetooth.ble.ACTION_DATA_CHANGE");
        intentFilter.addAction("com.bluetooth.ble.ACTION_DATA_READ");
        intentFilter.addAction("com.bluetooth.ble.ACTION_DATA_WRITE");
        intentFilter.addAction("com.bluetooth.ble.ACTION_RSSI_READ");
        return intentFilter;
    }

    /**
     * 释放蓝牙,反注册广播
     */
    public void unconfigure_View() {
        // Undoes configure_view: unregisters the receiver, then stops and unbinds the service.
        unregisterReceiver(mGattUpdateReceiver);
        stopService(new Intent(mActivity,SydBleService.class));
        unbindService(serviceConnection);
    }

    /**
     * 构造蓝牙连接的广播
     */
    private void configure_view() {
        // The receiver is registered before the bind, so it is already listening when
        // onServiceConnected starts a connection.
        intent = new Intent(this, SydBleService.class);
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
        boolean bl = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        Log.i("SYD_OTA", "onCreate bindService end:" + bl);
    }

    /**
     * MAC from Equ_infi; while null no connection is started and SydOtaUpgrade sends nothing.
     */
    private String tempAddr;
    private Intent intent;
    private SydBleService bleService;

    /**
     * 清除旧的升级文件目录
     */
    private void CheckUpdateOta() {
        // Removes the directory that downloads are saved under, so the next run fetches fresh
        // files.
        String dir = FileUtils.GetPath(2, "tjdsmartsyd", null);
        FileUtils.deleteDirectory(dir);
    }

    /**
     * Both are set from the update info callback and passed to DownBin when the user confirms.
     */
    private String mBuildPath; //url路径
    private String mUpPath;
    /**
     * Message codes sent to mHandler by the finish branch of OTA_Process_doing.
     */
    private final int OTA_SUCCESS = 0;//OTA成功
    private final int OTA_FAIL = 1;//OTA失败

    /**
     * syd 软件与固件升级处理
     *
     * @param fwPath 固件数据包路劲
     */
    private void SydOtaUpgrade(String fwPath) {
        // Does nothing unless the service reports a live connection. State is reset and the
        // overlay is shown before the speed command, and the transfer starts 1500 ms later.
        if (bleService.BlutoothConnectStatue) {
            OTA_Process_init();
            OTA_FilePath = fwPath;
            lay_full.setVisibility(View.VISIBLE);
            if (tempAddr != null) {
               OTA_Speed_BLE();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        OTA_Process_Start();
                    }
                }, 1500);
            }
        }

    }

    /**
     * 进入页面刷新设备信息
     */
    public void Equ_infi() {
        // Device details are filled only for remote type 1 and a non-empty MAC; otherwise the OTA
        // button keeps its layout default.
        tempAddr = L4M.GetConnectedMAC();
        if (L4M.GetRemoteType() == 1) {
            btn_ota.setVisibility(View.VISIBLE);
            if (tempAddr != null && !TextUtils.isEmpty(tempAddr)) {
                tt_model.setText(L4Command.DevName(tempAddr));
                tt_mac.setText(tempAddr);
                String typecode = Dev.get_TypeCode();
                String vendorcode = Dev.get_VendorCode();
                String temp_HWVer = Dev.get_HWVerCode();
                String temp__SWVer = Dev.get_SWVerCode();
                tt_version_y.setText(temp_HWVer);
                tt_version_r.setText(temp__SWVer);
                tv_Equtype.setText(typecode);
                tv_Vendor.setText(vendorcode);
            }
        }
    }

    /**
     * 初始化控件
     */
    public void init_View() {
        // Also calls configure_view at the end, so view lookup must happen first and the service
        // bind is tied to this call.
        mActivity = this;
        iBtn_left = findViewById(R.id.btn_left);
        tt_model = findViewById(R.id.tt_equ_model);
        tt_mac = findViewById(R.id.tt_equ_mac);
        tt_version_r = findViewById(R.id.tt_equ_version);
        tt_version_y = findViewById(R.id.tt_equ_version_y);
        tt_content = findViewById(R.id.tt_content_ota);
        tt_content_version = findViewById(R.id.tt_content_version);
        tt_progress = findViewById(R.id.tt_progress);
        btn_ota = findViewById(R.id.btn_ota);
        btn_ota_update = findViewById(R.id.btn_ota_update);
        btn_localota = findViewById(R.id.btn_localota);
        lay_ota = findViewById(R.id.lay_ota);
        lay_full = findViewById(R.id.lay_full);
        progesss = findViewById(R.id.progesss1);
        progesssValue = findViewById(R.id.progesss_value1);
        tv_Equtype = findViewById(R.id.tv_Equtype);
        tv_Vendor = findViewById(R.id.tv_Vendor);
        tt_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        iBtn_left.setOnClickListener(this);
        btn_ota.setOnClickListener(this);
        btn_ota_update.setOnClickListener(this);
        btn_localota.setOnClickListener(this);
        configure_view();
    }

    /**
     * 监听绑定bleService服务连接成功
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i("SYD_OTA", "DisplayCtrl service onServiceConnected");
            // Stores the bound service; every send and read in this class goes through it.
            bleService = ((SydBleService.LoadcalBinder) service).getService();
            // Starts a connection only when none exists and a MAC is known.
            if (!bleService.BlutoothConnectStatue) {
                if (tempAddr != null) {
                    bleService.connectDevice(tempAddr);
                    TJDLog.log("设备连接中");

                } else {
                    TJDLog.log("设备未选中");
                }
            } else {
                TJDLog.log("设备已连接");
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i("SYD_OTA", "service onServiceDisconnected");
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                mActivity.finish();
                break;
            case R.id.btn_ota:
                // Shows a 2000 ms progress dialog and then checks the network and requests update
                // info.
                Vw_Dialog_Progress.Start(mActivity, null, 2000, new CDownTimer.OnFinishListener() {
                    @Override
                    public void OnEnd() {
                        OTA_Upgrade();
                    }
                });
                break;
            case R.id.btn_ota_update:
                // Resetting the counter gives each user-started update a fresh retry budget in
                // mHandler.
                update_count = 0;
                OTA_Dis();
                break;
            default:break;
        }
    }

    int update_count = 0;

    /**
     * 是否软升级
     */
    public void OTA_Dis() {

        // Asks for confirmation before downloading and flashing the binary found by the last info
        // request.
        Vw_Dialog_MakeSure dialog = new Vw_Dialog_MakeSure(mActivity, R.string.Str_NUll, getResources().getString(R.string.strId_update_whether));
        dialog.setOnOKClickListener(new Vw_Dialog_MakeSure.OnOKClickListener() {
            @Override
            public void click() {
                DownBin(mBuildPath, mUpPath);
            }
        });
        dialog.show();

    }

    /**
     * OTA结果处理
     */
    Handler mHandler = new Handler() {
        // Handles the final outcome posted from OTA_Process_doing.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case OTA_SUCCESS:
                    // On success the link is restored, the device is resynced and the progress
                    // overlay is hidden.
                    L4M.Connection_Recovery();
                    Dev.ResetSyn();
                    progesss.setProgress(0);
                    progesssValue.setText("0");
                    lay_full.setVisibility(View.GONE);
                    Vw_Toast.makeText(getResources().getString(R.string.strId_ota_success)).show();
                    break;
                case OTA_FAIL:
                    Vw_Toast.makeText(getResources().getString(R.string.strId_ota_fail)).show();
                    // Retries with the binary path saved by DownBin, 2000 ms later. The counter
                    // goes 0 to 1 to 2, so there are at most two automatic retries after a
                    // failure.
                    final String binRes= AppIC.SData().getStringData("mBinResponse");
                    if(update_count<2){
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                update_count++;
                                SydOtaUpgrade(binRes);
                            }
                        }, 2000);
                    }
                    break;
            }
        }
    };

    /**
     * syd软升级
     */
    public void OTA_Upgrade() {
        // The info request is made only when a network is available; otherwise a toast is shown.
        if (NetworkUtil.isNetworkAvailable(mActivity)) {
            GetOtaSydInfo();
        } else {
            Vw_Toast.makeText(getResources().getString(R.string.strId_net_work)).show();
        }
    }

    /**
     * 获取syd固件信息
     */
    public void GetOtaSydInfo() {
        // Requests the firmware info and registers versionOta as the callback for the result.
        OTAUpgrade.GetInfomation(mActivity);
        OTAUpgrade.setVersionOta(versionOta);
    }

    /**
     * When an update exists, it shows the update controls, keeps the URL and binary path for
     * DownBin, and downloads the description text. Otherwise it hides the controls.
     */
    private OTAUpgrade.VersionOta versionOta = new OTAUpgrade.VersionOta() {
        @Override
        public void Data(String type, String version, String fw_url, String fw_detail, String binPath) {
            if (type.equals(BaseContents.DEV_OtaNotNull)) {
                lay_ota.setVisibility(View.VISIBLE);
                btn_ota_update.setVisibility(View.VISIBLE);
                tt_content_version.setText(String.valueOf(version));
                mBuildPath = fw_url;
                mUpPath = binPath;
                Log.i(TAG,"TXT--->:"+fw_url+"=="+fw_detail+"=="+binPath);

                DownTxt(fw_url,fw_detail);
            } else {
                lay_ota.setVisibility(View.GONE);
                btn_ota_update.setVisibility(View.GONE);
                Vw_Toast.makeText(getResources().getString(R.string.strId_up_version)).show();
            }

        }
    };

    /**
     * 下载bin文件
     */
     private void DownBin(String buildPath, String upPath) {

        // Saves under the name after the last slash, so "fw/a.bin" becomes "a.bin".
        final String binName2 = upPath.substring(upPath.lastIndexOf("/") + 1);//文件名
        String savePath = FileUtils.GetPath(1, "tjdsmartsyd", buildPath + "/");//生成任意绝对路径
        OkHttpClientManager.downloadAsynBin(Constants.EXTRANET + "/" + upPath, savePath, binName2,
                new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                TJDLog.log("bin文件下载失败----->:" + request);
                Vw_Toast.makeText(getResources().getString(R.string.strId_ota_fail)).show();
            }

            @Override
            public void onResponse(final String binName) {
                Log.i("PA_DevSydManagerActivity","bin文件----->:" + binName);
                // Keeps the downloaded path in shared data so the retry in mHandler can flash it
                // again.
                AppIC.SData().setStringData("mBinResponse",  binName);
                SydOtaUpgrade(binName);
            }
        });

    }

    /**
     * 下载txt文件
     */
    private void DownTxt(String buildPath, String upPath){

        // Downloads the description and shows it, turning each literal backslash-n pair in the
        // text into a real line break.
        final String binName = upPath.substring(upPath.lastIndexOf("/") + 1);//文件名
        String savePath = FileUtils.GetPath(1, "tjdsmartsyd", buildPath + "/");//生成任意绝对路径
        OkHttpClientManager.downloadAsyn(Constants.EXTRANET + "/" + upPath, savePath, binName,
                new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                TJDLog.log( "描述文档下载失败----->:" + request);
            }

            @Override
            public void onResponse(final String binName) {
                Log.i("PA_DevSydManagerActivity","描述文档----->:" + binName);
                try {
                    tt_content.setText(FileUtils.readFile(binName).replace("\\n", "\n"));
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

    }
}
