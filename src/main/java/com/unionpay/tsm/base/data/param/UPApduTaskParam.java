/*
 * Carries an APDU task: a task id, Src and Dest pairs of transNo and transTime, the host package
 * name and an array of APDU strings. Every field is public with a pass-through getter and setter,
 * and no value is checked or derived.
 */
package com.unionpay.tsm.base.data.param;

public class UPApduTaskParam {

	public String taskId;
	/**
	 * The Src and Dest values of transNo and transTime are four separate strings; nothing ties one
	 * to another or checks that a pair is complete.
	 */
	public String transNoSrc;
	public String transNoDest;
	public String transTimeSrc;
	public String transTimeDest;
	public String hostPackageName;
	/**
	 * The APDU list may be null or empty, and its elements are not checked.
	 */
	public String[] apdu;

	public UPApduTaskParam() { }

	public String[] getApdu() {
		return apdu;
	}

  public String getHostPackageName() {
    return hostPackageName;
  }

	public String getTaskId() {
		return taskId;
	}

	public String getTransNoDest() {
		return transNoDest;
	}

	public String getTransNoSrc() {
		return transNoSrc;
	}

	public String getTransTimeDest() {
		return transTimeDest;
	}

  public String getTransTimeSrc() {
    return transTimeSrc;
  }

  /**
   * Stores the caller's array reference, not a copy, so a later change to that array shows through
   * getApdu, and the reverse.
   */
  public void setApdu(String[] apdu) {
		this.apdu = apdu;
	}

  public void setHostPackageName(String hostPackageName) {
    this.hostPackageName = hostPackageName;
  }

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public void setTransNoDest(String transNoDest) {
		this.transNoDest = transNoDest;
	}

	public void setTransNoSrc(String transNoSrc) {
		this.transNoSrc = transNoSrc;
	}

	public void setTransTimeDest(String transTimeDest) {
		this.transTimeDest = transTimeDest;
	}

  public void setTransTimeSrc(String transTimeSrc) {
    this.transTimeSrc = transTimeSrc;
  }

}
