/*
 * Decodes ECG samples from a byte stream, one byte at a time, through a state machine that
 * rebuilds one frame in a fixed buffer. A frame is two 0x55 bytes, a length byte L, its bitwise
 * complement, a type byte, L payload bytes and a check byte. If the check passes and the type is
 * 0x08, the payload is split into big-endian 16-bit samples, and each one goes to the callback
 * given at construction. Any unexpected byte resets the state so the parser waits for a new
 * header.
 */
package com.jalvavan.ecg.ble.nortic.util;

import com.jalvavan.ecg.ble.nortic.callback.EcgCallBack;

/**
 * 功能描述: 心电数据解析
 * 
 */
public class EcgDataUtil {
	/**
	 * Buffer slot for the next byte, where zero means waiting for the first header byte. It is
	 * kept between calls, so a frame may span several packets.
	 */
	private short mIndex = 0;
	private byte[] mRecieveDataBuffer = new byte[20];
	private static final byte INSTRUCT_TYPE_HEART_DATA = 0x08;
	private static final int DATA_FRAME_PREVIOUS_DATA_LENGTH = 5;
	private EcgCallBack ecgCallBack;

	public EcgDataUtil(EcgCallBack ecgCallBack) {
		this.ecgCallBack = ecgCallBack;
	}

	/**
	 * A null packet is ignored and any partly built frame stays pending.
	 */
	public void parseECGData(byte[] value) {
		if (value != null) {
			for (byte b : value) {
				analysisByteData(b);
			}
		}
	}

	private void analysisByteData(byte data) {
		if (mIndex == 0) {
			if (data == (byte) 0x55) {
				mRecieveDataBuffer[mIndex++] = data;
			} else {
				mIndex = 0;
			}

		} else if (mIndex == 1) {
			if (data == (byte) 0x55) {
				mRecieveDataBuffer[mIndex++] = data;
			} else {
				mIndex = 0;
			}
		} else if (mIndex == 2) {
			mRecieveDataBuffer[mIndex++] = data;
			mIndex = 3;
		} else if (mIndex == 3) {
			// The byte must be the complement of the length byte, so a length of 0x0C needs 0xF3.
			if (mRecieveDataBuffer[mIndex - 1] == (byte) ~data) {
				mRecieveDataBuffer[mIndex++] = data;
			} else {
				mIndex = 0;
			}

		} else if (mIndex == 4) {
			mRecieveDataBuffer[mIndex++] = data;
		} else if (mIndex < (mRecieveDataBuffer[2] & 0xff)
				+ DATA_FRAME_PREVIOUS_DATA_LENGTH) {
			// The buffer holds 20 bytes, so a frame whose length byte is above 14 never reaches
			// the check step and is dropped.
			if (mIndex < mRecieveDataBuffer.length) {
				mRecieveDataBuffer[mIndex++] = data;
			} else {
				mIndex = 0;
			}
		} else if (mIndex == (mRecieveDataBuffer[2] & 0xff)
				+ DATA_FRAME_PREVIOUS_DATA_LENGTH
				&& mIndex < mRecieveDataBuffer.length) {
			mRecieveDataBuffer[mIndex] = data;

			// The XOR of the type byte, the payload and the trailing check byte must come to 0xFF.
			int checksum = mRecieveDataBuffer[4] & 0xff;
			for (int i = DATA_FRAME_PREVIOUS_DATA_LENGTH; i <= (mRecieveDataBuffer[2] & 0xff) + DATA_FRAME_PREVIOUS_DATA_LENGTH; i++) {
				checksum = checksum ^ (mRecieveDataBuffer[i] & 0xff);
			}

			if (checksum == 255) {
				if (mRecieveDataBuffer[4] == INSTRUCT_TYPE_HEART_DATA) {
					// An exception thrown while decoding or inside the callback is printed, and
					// the frame is still reset below.
					try {
						// Bytes 0x01 and 0x2C give 300, and a length of 12 gives six samples.
						for (int i = DATA_FRAME_PREVIOUS_DATA_LENGTH; i < (mRecieveDataBuffer[2] & 0xff) + DATA_FRAME_PREVIOUS_DATA_LENGTH; i = i + 2) {
							final short ecgData = byteToShort(
									mRecieveDataBuffer[i],
									mRecieveDataBuffer[i + 1]);
							ecgCallBack.receiveEcgData(ecgData);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			mIndex = 0;
		} else {
			mIndex = 0;
		}
	}


	 /** 
	 * 两个字节转短整型
	 * 
	 * @param heighEightBit   字节高8位
	 * @param lowEightBit  字节低8位
	 * @return 高8位字节和低8位字节组成的十进制短整型
	 */
	private short byteToShort(byte heighEightBit, byte lowEightBit) {
		return (short) (((heighEightBit & 0x00FF) << 8) + (lowEightBit & 0x00FF));
	}
}
