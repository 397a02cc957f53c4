/*
 * Runs secure-element card tasks for one device type through a lazily created singleton that pairs
 * the base TSM manager with a remote agent service. The constructor connects the SE engine and
 * binds the agent, and compareInfo re-establishes either link if it has dropped before delegating
 * to the base class. executeTaskList walks the task list in order under the shared lock. Remote
 * tasks go to the agent and its reply is reported back with request type 2. Local tasks run as
 * APDU batches through the base class. Accumulated progress is pushed after each task, and a
 * failing blocked task ends the run early with its code.
 */
package com.unionpay.tsm.ese.samsung;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.unionpay.tsm.BaseTsmManager;
import com.unionpay.tsm.data.UPApduTaskListItem;
import com.unionpay.tsm.data.io.UPResponseHead;
import com.unionpay.tsm.data.param.UPAddonAddCardParam;
import com.unionpay.tsm.data.param.UPAddonInfoCompareParam;
import com.unionpay.tsm.data.param.UPAddonOnlinePaymentVerifyParam;
import com.unionpay.tsm.data.param.UPRemoteCallbackParam;
import com.unionpay.tsm.ese.oma.ESEMediaEngineManager;
import com.unionpay.tsm.utils.UPTsmUtils;

/**
 * 三星ESE设备管理实现类
 *
 */
public class SamsungEseManager extends BaseTsmManager {
	private SKMSAgentManager agentManager;
	/**
	 * Static singleton slot; destroy clears it so the next getInstance call builds a fresh
	 * manager.
	 */
	private static SamsungEseManager instance = null;

	private SamsungEseManager(Context context) {
		super(context, ESEMediaEngineManager.INSTANCE.getMediaEngine(context));
		agentManager = new SKMSAgentManager(context);
		seEngine.connect(null, this.context);
		agentManager.bindIfNeeded();
	}

	/**
	 * 获取三星ESE设备管理单例
	 */
	public final static synchronized SamsungEseManager getInstance(
			Context context) {
		// Synchronization ensures concurrent first calls create only one manager; later calls
		// ignore their context argument.
		if (instance == null)
			instance = new SamsungEseManager(context);
		return instance;
	}

	@Override
	protected Bundle executeTaskList(int mode, String bid, String taskId,
									 String tsmPublicKey, UPApduTaskListItem[] taskList,
									 UPResponseHead head) {
		synchronized (lock) {
			// The busy flag is set for the whole run and reset on every return path below.
			busy = true;

			Bundle result = newSuccessBundle();
			int progress = 0;
			for (UPApduTaskListItem task : taskList) {

				if (task.getRemote()) {
					String agentRspCode = executeSkmsService(
							task.getServiceId(),
							task.getFunctionCallIdentifier());

					String taskID = task.getId();
					String seID = bid;
					UPRemoteCallbackParam ucp = new UPRemoteCallbackParam();
					ucp.setSeID(seID);
					ucp.setTaskID(taskID);
					ucp.setAgentRspCode(agentRspCode);
					ucp.setFunctionCallIdentifier(task
							.getFunctionCallIdentifier());
					ucp.setServiceID(task.getServiceId());
					// Source and destination are swapped, so the callback's source fields carry
					// the response head's destination values and vice versa.
					ucp.setTransNoSrc(head.getTransNoDestination());
					ucp.setTransNoDest(head.getTransNoSource());
					ucp.setTransTimeSrc(head.getTransTimeDestination());
					ucp.setTransTimeDest(head.getTransTimeSource());

					// The callback is sent before the reply code is checked, so the server hears
					// every remote result, including one that ends the run.
					sendRequest(2, buildRequest(2, ucp));
					// This prefix ends the run with "10022" even when the task is not blocked.
					if (agentRspCode.startsWith("90202008")) {
						result.putString("resp", "10022");
						busy = false;
						return result;
					}

					// Any other code not starting with "00000001" stops the run only for a blocked
					// task; a non-blocked failure still adds its percent and the loop continues.
					if (!agentRspCode.startsWith("00000001")
							&& task.getBlocked()) {
						String errorMsg = SKMSAgentManager
								.describeErrorCode(agentRspCode);
						result.putString("resp", agentRspCode);
						result.putString("msg", errorMsg);
						busy = false;
						return result;
					}
				} else {
					// The progress so far and this task's percent are passed in, so the base class
					// can report progress within this task's span.
					Bundle bundle = executeApduTasks(mode, bid, taskId,
							tsmPublicKey, progress, task.getPercent(), 0,
							task.getId(), task.getBlocked(), EMPTY_ARGS, null,
							head.getTransNoDestination(),
							head.getTransNoSource(),
							head.getTransTimeDestination(),
							head.getTransTimeSource());
					// Channels are closed after every local task, whether it succeeded or failed.
					seEngine.closeChannels();

					String resp = bundle.getString("resp");
					if (!"0000".equals(resp)) {
						if (task.getBlocked()) {
							String msg = bundle.getString("msg");
							result.putString("resp", resp);
							result.putString("msg",
									bundle.getString("msg"));
							busy = false;
							return result;
						}

					}
				}
				// Example: tasks with percents 30, 50 and 20 report progress 30, 80 and 100.
				progress += task.getPercent();
				sendMessage(2, mode, progress, taskId, tsmPublicKey, "", "");
			}
			busy = false;
			return result;
		}
	}

	@Override
	public Bundle addCard(UPAddonAddCardParam aacp) {
		return new Bundle();
	}

	@Override
	public Bundle compareInfo(UPAddonInfoCompareParam acip) {
		Bundle result = newSuccessBundle();

		if (Build.VERSION.SDK_INT < 15) {
			result.putString("resp", "10017");
			result.putString("msg", "build version < 15");
			return result;
		}
		//判断是否安装SKMSAgent
		if (!UPTsmUtils.isAppInstalled(context,
				"com.quavotix.android.agent")) {
			result.putString("resp", "10019");
			return result;
		} else {
			// skms_agent_version
			if (agentManager.isOutdated()) {
				result.putString("resp", "10023");
				return result;
			}
		}
		//重连服务
		boolean reBind = false;
		// reBind records whether either link had to be started, so the wait below happens only in
		// that case.
		if (!seEngine.isConnected()) {
			seEngine.connect(null, context);
			reBind = true;
		}
		if (!agentManager.isBound()) {
			agentManager.bindIfNeeded();
			reBind = true;
		}
		if (reBind) {
			try {
				// Blocks on the current thread's monitor for up to 3000 ms to give the
				// asynchronous connect and bind time to finish; an interrupt only ends the wait
				// early.
				synchronized (Thread.currentThread()) {
					Thread.currentThread().wait(3000);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		//检测服务
		if(!seEngine.isConnected()) {
			// The links are checked again after the wait, and either still being down fails with
			// "10021".
			result.putString("resp", "10021");
			result.putString("msg", "SEService do not connect3");
			return result;
		}
		if(!agentManager.isBound()) {
			result.putString("resp", "10021");
			result.putString("msg", "SKMSAgent do not connect3");
			return result;
		}
		
		// The agent is asked for an alias only when no SE ID was supplied; a remote failure
		// returns "10018".
		if (TextUtils.isEmpty(acip.getSeID())) {
			try {
				acip.setSeIDAlias(agentManager.querySeIdAlias());
			} catch (RemoteException e) {
				e.printStackTrace();
				result.putString("resp", "10018");
				return result;
			}
		}

		return super.compareInfo(acip);
	}

	@Override
	public Bundle verifyOnlinePayment(UPAddonOnlinePaymentVerifyParam aopvp) {
		return new Bundle();
	}

	/**
	 * Wraps the agent call so that any exception becomes the fixed code "10300002". That code does
	 * not start with "00000001", so a blocked remote task stops the run.
	 */
	protected String executeSkmsService(String serviceId,
										String functionCallId) {
		String result;
		try {
			result = agentManager
					.executeService(serviceId, functionCallId);
		} catch (Exception e) {
			e.printStackTrace();
			result = "10300002";
		}
		return result;
	}

	@Override
	public void destroy() {
		// Clearing the static instance makes getInstance build a new manager with a new agent on
		// its next call.
		super.destroy();
		agentManager = null;
		instance = null;
	}

	@Override
	public Bundle getVersion() {
		return new Bundle();
	}

	@Override
	public Bundle getWalletInfo() {
		return new Bundle();
	}

	@Override
	public Bundle getVendorInfo() {
		return new Bundle();
	}
}
