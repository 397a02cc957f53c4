/*
 * Holds the strings of a TSM execution result: service and function call ids, SE id, task id,
 * response code and message, and the Src and Dest values of transNo and transTime. Each is a
 * public field with a getter and setter that pass the value through unchanged. No value is checked
 * or derived, and every field reads back as null until it is set.
 */
package com.unionpay.tsm.base.data.param;

/**
 * @brief TSM执行结果结构体
 */
public class UPRemoteCallbackParam {

	// 服务标识serviceId
	public String serviceID;

	// 函数调用标识
	public String functionCallIdentifier;

	// 终端唯一标识
	public String seID;

	// 任务id，唯一
	public String taskID;

	// 响应代码
	public String agentRspCode;

	// 响应信息
	public String agentRspMsg;

	// 交易流水
	public String transNoSrc;
	/**
	 * Together with transNoSrc above, these three fields make the Src and Dest pairs; each is a
	 * separate string, and nothing keeps a pair consistent.
	 */
	public String transNoDest;
	public String transTimeSrc;
	public String transTimeDest;

	/**
	 * The response code and message are independent strings; nothing ties the message to the code
	 * or checks the code's form.
	 */
	public String getAgentRspCode() {
		return agentRspCode;
	}

	public String getAgentRspMsg() {
		return agentRspMsg;
	}

	public String getFunctionCallIdentifier() {
		return functionCallIdentifier;
	}

	public String getSeID() {
		return seID;
	}

	public String getServiceID() {
		return serviceID;
	}

	public String getTaskID() {
		return taskID;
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

	public void setAgentRspCode(String agentRspCode) {
		this.agentRspCode = agentRspCode;
	}

  public void setAgentRspMsg(String agentRspMsg) {
		this.agentRspMsg = agentRspMsg;
	}

  public void setFunctionCallIdentifier(String functionCallIdentifier) {
    this.functionCallIdentifier = functionCallIdentifier;
  }

  /**
   * The seID spelling here differs from seId and mSeID in the other param classes; each accessor
   * follows its own field's spelling.
   */
  public void setSeID(String seID) {
    this.seID = seID;
  }

  public void setServiceID(String serviceID) {
		this.serviceID = serviceID;
	}

  public void setTaskID(String taskID) {
    this.taskID = taskID;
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
