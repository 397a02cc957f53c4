/*
 * Wraps a native session to a TA instance identified by an AID and exchanges command frames with
 * it through one shared 4096-byte buffer. initialize must run first: it parses a 32-hex-character
 * config, then opens the context, the session and the shared memory in that order. It sets
 * initialized only when all three steps succeed, and every other call checks that flag before
 * touching the native side. selectTAInstance and closeTAInstance send a hex AID and return the
 * trailing two-byte status word. transmitApdu sends a command id plus payload, split into 512-byte
 * frames when needed. All operations are synchronized because they share sharedBuffer and the
 * session.
 */
package com.unionpay.ta;

import com.hengbao.log.LogUtil;
import com.hengbao.util.HexUtil;

import java.util.Arrays;

public class UnipayTaHuawei
{
  /**
   * Last non-empty AID given to initialize; reused when a later call passes null or an empty AID.
   */
  public String aid = "";
  /**
   * Used by initialize when config is null or empty, so it must fit parseConfig's 32-hex-character
   * layout.
   */
  public String defaultConfig = "8a6131385288e6ac3f3ffb4790f7b1fa";
  /**
   * True only between a fully successful initialize and release.
   */
  public boolean initialized = false;
  public boolean isDbg = false;
  /**
   * Receive buffer for every TaTransmitData call, sized to match the AllocateSharedMemory(4096)
   * request and zero-filled before each exchange.
   */
  public byte[] sharedBuffer = new byte[4096];
  
  /**
   * Two characters per byte, high nibble first: "0a1F" gives {0x0A, 0x1F}. An odd length throws
   * IllegalArgumentException, and a null string throws NullPointerException.
   */
  public static byte[] hexStringToBytes(String hex)
    throws IllegalArgumentException
  {
    int length = hex.length();
    if (length % 2 == 1) {
      throw new IllegalArgumentException("Hex string must have even number of characters");
    }
    byte[] bytes = new byte[length / 2];
    int i = 0;
    while (i < length)
    {
      bytes[(i / 2)] = ((byte)((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16)));
      i += 2;
    }
    return bytes;
  }
  
  public final native int AllocateSharedMemory(int size);
  
  public final native int CloseSession();
  
  public final native int FinalizeContext();
  
  public final native int InitializeContext(String aid, int timeLow, int timeMid, int timeHiAndVersion, byte[] clockSeqAndNode, int clockSeqAndNodeLength);
  
  public final native int OpenSession();
  
  public final native int ReleaseSharedMemory();
  
  public final native int TaTransmitData(int command, byte[] sendData, int sendLength, byte[] receiveBuffer);
  
  /**
   * Reads fixed hex fields from the first 32 characters and ignores the rest. Characters 0–8 give
   * configId, 8–12 mode, 12–16 param and 16–32 the 8 key bytes. Returns null when the input is
   * shorter than 32 characters or a numeric field is not hex.
   */
  public final TaConfig parseConfig(String config)
  {
    TaConfig taConfig = new TaConfig(this);
    if (config.length() < 32) {
      return null;
    }
    String str1 = config.substring(0, 4);
    String str2 = config.substring(4, 8);
    String str3 = config.substring(8, 12);
    String str4 = config.substring(12, 16);
    String keyHex = config.substring(16, 32);
    try
    {
      taConfig.configId = Integer.parseInt(str1, 16);
      // The first four characters become the upper 16 bits: "0001" followed by "0002" yields (1 <<
      // 16) | 2 = 65538.
      int high = taConfig.configId << 16;
      taConfig.configId = Integer.parseInt(str2, 16) | high;
      taConfig.mode = Integer.parseInt(str3, 16);
      taConfig.param = Integer.parseInt(str4, 16);
    }
    catch (Exception e)
    {
      return null;
    }
    System.arraycopy(hexStringToBytes(keyHex), 0, taConfig.key, 0, 8);
    return taConfig;
  }
  
  /**
   * Does nothing unless initialized. Tears down in the reverse of initialize's order (shared
   * memory, session, context) and ignores the native return codes.
   */
  public final synchronized void release()
  {
    if (this.isDbg) {
      LogUtil.log("UNIONPAY", "Finalize initFlag ==" + this.initialized);
    }
    if (!this.initialized) {
      return;
    }
    ReleaseSharedMemory();
    CloseSession();
    FinalizeContext();
    this.initialized = false;
  }
  
  /**
   * Returns -1 when not initialized, when the reply is shorter than two bytes, or on any
   * exception, such as an odd-length AID. Otherwise it returns the last two reply bytes as a
   * status word.
   */
  public final synchronized int selectTAInstance(String aid)
  {
    try
    {
      if (!this.initialized) {
        return -1;
      }
      Arrays.fill(this.sharedBuffer, (byte)0);
      if (this.isDbg) {
        LogUtil.log("UNIONPAY", "selectTAInstance AID =" + aid);
      }
      byte[] command = hexStringToBytes(aid);
      if (this.isDbg) {
        LogUtil.log("UNIONPAY", "selectTAInstance sendlength =" + command.length);
      }
      int rcvLength = TaTransmitData(32769, command, command.length, this.sharedBuffer);
      if (rcvLength < 2) {
        return -1;
      }
      byte[] status = new byte[2];
      status[0] = this.sharedBuffer[(rcvLength - 1)];
      status[1] = this.sharedBuffer[(rcvLength - 2)];
      if (this.isDbg) {
        LogUtil.log("UNIONPAY", "selectTAInstance =" + HexUtil.toHex(status));
      }
      // The second-to-last byte is the high byte, so a reply ending 0x90 0x00 gives 0x9000.
      return status[0] & 0xFF | status[1] << 8 & 0xFF00;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return -1;
    }
  }
  
  /**
   * Re-initializing first releases the old session. Each native step must return 0; on a failure
   * the steps already completed are undone in reverse, so initialized stays false.
   */
  public final synchronized boolean initialize(String aid, String config)
  {
    if (this.isDbg) {
      LogUtil.log("UNIONPAY", "Initialize initFlag ==" + this.initialized);
    }
    if (this.initialized) {
      release();
    }
    String configValue = config;
    if (config == null) {
      configValue = this.defaultConfig;
    } else {
      if (config.equals("")) {
        configValue = this.defaultConfig;
      }
    }
    TaConfig taConfig = parseConfig(configValue);
    if (taConfig == null) {
      return false;
    }
    // Falls back to the stored AID, which stays empty until some call supplies a non-empty one.
    if ((aid == null) || (aid.length() == 0)) {
      aid = this.aid;
    } else {
      this.aid = aid;
    }
    // Config fields fill the native UUID-shaped parameters: configId as timeLow, mode as timeMid,
    // param as timeHiAndVersion, and the key as the 8 clockSeqAndNode bytes.
    if (InitializeContext(aid, taConfig.configId, taConfig.mode, taConfig.param, taConfig.key, 8) != 0) {
      return false;
    }
    int i = OpenSession();
    if (i != 0)
    {
      if (this.isDbg) {
        LogUtil.log("UNIONPAY", "opension error ==" + i);
      }
      FinalizeContext();
      return false;
    }
    if (AllocateSharedMemory(4096) != 0)
    {
      if (this.isDbg) {
        LogUtil.log("UNIONPAY", "opension error memory failed  ");
      }
      CloseSession();
      FinalizeContext();
      return false;
    }
    this.initialized = true;
    return true;
  }
  
  /**
   * Every frame starts with cmdId as two bytes, low byte first. Returns null when not initialized
   * or when any reply is shorter than two bytes. Otherwise it returns a copy of the last reply
   * only, because each frame's reply overwrites sharedBuffer.
   */
  public final synchronized byte[] transmitApdu(int cmdId, byte[] data, int length)
  {
    if (this.isDbg)
    {
      LogUtil.log("UNIONPAY", "TransmitApdu initFlag ==" + this.initialized);
      LogUtil.log("UNIONPAY", "TransmitApdu cmdid=" + cmdId);
    }
    if (!this.initialized) {
      return null;
    }
    // One frame is used when the header plus payload fits in 512 bytes: cmdId 0x0102 with 3 data
    // bytes sends {0x02, 0x01, d0, d1, d2} with sendLength 5.
    int sendLength = length + 2;
    if (sendLength <= 512)
    {
      Arrays.fill(this.sharedBuffer, (byte)0);
      byte[] frame = new byte[sendLength];
      frame[0] = (byte)cmdId;
      frame[1] = (byte)(cmdId >> 8);
      // With null data the payload bytes stay zero but still count toward sendLength.
      if (data != null) {
        System.arraycopy(data, 0, frame, 2, length);
      }
      if (this.isDbg) {
        LogUtil.log("UNIONPAY", "TransmitApdu sendlength ==" + sendLength);
      }
      if ((length > 0) && (this.isDbg)) {
        LogUtil.log("UNIONPAY", "TransmitApdu data ==" + HexUtil.toHexPrefix(data, length));
      }
      int rcvLength = TaTransmitData(32771, frame, sendLength, this.sharedBuffer);
      if (this.isDbg)
      {
        LogUtil.log("UNIONPAY", "TransmitApdu rcvlength ==" + rcvLength);
        LogUtil.log("UNIONPAY", "TransmitApdu rcvdata ==" + HexUtil.toHexPrefix(this.sharedBuffer, rcvLength));
      }
      if (rcvLength < 2) {
        return null;
      }
      byte[] result = new byte[rcvLength];
      System.arraycopy(this.sharedBuffer, 0, result, 0, rcvLength);
      return result;
    }
    // Data too long for one 512-byte frame: the first frame carries the total length,
    // every frame except the last sets bit 0x80 of the high command byte.
    byte[] frame = new byte[512];
    byte cmdLow = (byte)cmdId;
    frame[0] = cmdLow;
    int cmdHigh = cmdId >> 8;
    byte cmdHighMore = frame[1] = (byte)(cmdHigh & 0xFF | 0x80);
    // The two length bytes go low first, which leaves room for only 508 payload bytes in the first
    // frame instead of 510.
    frame[2] = (byte)length;
    frame[3] = (byte)(length >> 8);
    int offset = 0;
    int rcvLength = 0;
    // Trace for length 1200: the first frame carries 508 bytes (offset 508). The 692 bytes left
    // exceed 510, so a flagged frame carries 510 (offset 1018). The remaining 182 go in a final
    // unflagged frame of 184 bytes, and its reply is returned.
    while (offset != length)
    {
      int frameLength;
      if (offset == 0)
      {
        System.arraycopy(data, offset, frame, 4, 508);
        offset += 508;
        frameLength = 512;
      }
      else
      {
        frameLength = length - offset;
        if (frameLength <= 510)
        {
          frameLength += 2;
          frame[0] = cmdLow;
          frame[1] = (byte)cmdHigh;
          System.arraycopy(data, offset, frame, 2, frameLength - 2);
          offset = length;
        }
        else
        {
          frame[0] = cmdLow;
          frame[1] = cmdHighMore;
          System.arraycopy(data, offset, frame, 2, 510);
          offset += 510;
          frameLength = 512;
        }
      }
      if (this.isDbg)
      {
        LogUtil.log("UNIONPAY", "TransmitApdu send ==" + HexUtil.toHexPrefix(frame, frameLength));
        LogUtil.log("UNIONPAY", "TransmitApdu offsetin ==" + frameLength);
        LogUtil.log("UNIONPAY", "TransmitApdu offsetin ==" + offset);
        LogUtil.log("UNIONPAY", "TransmitApdu length ==" + length);
      }
      Arrays.fill(this.sharedBuffer, (byte)0);
      rcvLength = TaTransmitData(32771, frame, frameLength, this.sharedBuffer);
      if (this.isDbg) {
        LogUtil.log("UNIONPAY", "TransmitApdu rcvlength ==" + rcvLength);
      }
      if (this.isDbg)
      {
        String message;
        // Debug dumps of long replies are logged in 2000-byte chunks, with the remainder logged
        // last.
        if (rcvLength > 2000)
        {
          int part;
          for (part = 0; part < rcvLength / 2000; part++) {
            LogUtil.log("UNIONPAY", "TransmitApdu rcvdata" + part + "==" + HexUtil.toHexRange(this.sharedBuffer, part * 2000, 2000));
          }
          int lastStart = part * 2000;
          message = "TransmitApdu rcvdataLast==" + HexUtil.toHexRange(this.sharedBuffer, lastStart, rcvLength - lastStart);
        }
        else
        {
          message = "TransmitApdu rcvdata ==" + HexUtil.toHexPrefix(this.sharedBuffer, rcvLength);
        }
        LogUtil.log("UNIONPAY", message);
      }
      if (rcvLength < 2) {
        return null;
      }
    }
    byte[] result = new byte[rcvLength];
    System.arraycopy(this.sharedBuffer, 0, result, 0, rcvLength);
    return result;
  }
  
  /**
   * Same exchange and status-word decoding as selectTAInstance, but with command 32770 and without
   * logging the AID.
   */
  public final synchronized int closeTAInstance(String aid)
  {
    try
    {
      if (!this.initialized) {
        return -1;
      }
      Arrays.fill(this.sharedBuffer, (byte)0);
      byte[] command = hexStringToBytes(aid);
      int rcvLength = TaTransmitData(32770, command, command.length, this.sharedBuffer);
      if (rcvLength < 2) {
        return -1;
      }
      byte[] status = new byte[2];
      status[0] = this.sharedBuffer[(rcvLength - 1)];
      status[1] = this.sharedBuffer[(rcvLength - 2)];
      if (this.isDbg) {
        LogUtil.log("UNIONPAY", "closeTAInstance =" + HexUtil.toHex(status));
      }
      return status[0] & 0xFF | status[1] << 8 & 0xFF00;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return -1;
    }
  }
}
