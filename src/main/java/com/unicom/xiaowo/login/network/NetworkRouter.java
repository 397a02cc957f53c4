/*
 * Gets a cellular data path through a process-wide singleton. On API 21 and up, requestNetwork
 * registers a request for a cellular, internet-capable network with a NetworkAvailableCallback and
 * starts a TimeoutTimer. Whichever of the two fires first while timeoutTimer is still set reports
 * to the listener and clears the field, so the other stays silent. Below API 21 the work goes to a
 * HostRouteTask on a fresh single-thread executor, and enableHipriRoute blocks while it starts the
 * HIPRI feature and routes the target host over it. release unregisters the callback, cancels the
 * timer and stops the executor.
 */
package com.unicom.xiaowo.login.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 申请移动数据网络：5.0及以上通过NetworkRequest申请蜂窝网络，并回调其Network引用；
 * 5.0以下在子线程中通过HIPRI特性建立到目标主机的路由，无法获取Network引用
 */
public class NetworkRouter {
	/**
	 * Volatile so a thread that skips the lock in getInstance sees a fully built instance.
	 */
	private static volatile NetworkRouter instance = null;

	/**
	 * 请求网络结果回调对象
	 */
	private ConnectivityManager.NetworkCallback networkCallback = null;
	/**
	 * 申请网络的超时计时器
	 */
	volatile TimeoutTimer timeoutTimer = null;
	/**
	 * 5.0以下申请路由的单线程执行器
	 */
	private ExecutorService executor = null;

	/**
	 * 获取单例
	 */
	public static NetworkRouter getInstance() {
		// The first check skips the lock once the instance exists. The second check, inside the
		// lock, stops two threads that both saw null from building two instances.
		if (instance == null) {
			synchronized (NetworkRouter.class) {
				if (instance == null) {
					instance = new NetworkRouter();
				}
			}
		}
		return instance;
	}

	/**
	 * Shared by both API paths and by release, which drops it; each request fetches it again from
	 * the context.
	 */
	private ConnectivityManager connectivityManager = null;
	/**
	 * Returns true if HIPRI is already connected or connecting, or if the feature starts at once.
	 * Returns false if the manager is missing, the start fails, the host can't be resolved or
	 * anything throws. Otherwise it returns the result of requestRouteToHost. It can block for
	 * about three seconds.
	 */
	final boolean enableHipriRoute(Context context,String apn) {//APN代理路由
		boolean bConnected = false;
		try {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (connectivityManager == null) {
				return bConnected;
			} else {
				// getNetworkInfo may return null; the resulting exception falls to the outer catch
				// and yields false.
				android.net.NetworkInfo.State gprs = connectivityManager
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI)
						.getState();
				if ((gprs.compareTo(android.net.NetworkInfo.State.CONNECTED) == 0)
						|| (gprs.compareTo(android.net.NetworkInfo.State.CONNECTING) == 0)) {
					return true;
				}

			}

			// The value -1 means the start failed and 0 means the feature is already active. Any
			// other value means it is still coming up, so the code goes on to route the host.
			int startResult = connectivityManager.startUsingNetworkFeature(
					0, "enableHIPRI");
			if (-1 == startResult) {
				return bConnected;
			}

			if (startResult == 0) {
				return true;
			}
			// 到此，HIPRI网络正在启用的过程中
			// 获取主机名
			String ret = HostUtils.extractHost(apn);
			if (!TextUtils.isEmpty(ret)) {
				apn = ret;
			}
			int host = HostUtils.lookupHost(apn);
			if (-1 == host) {
				return bConnected;
			}
			// 最多等待3次HIPRI网络连接，之后仍然尝试建立路由
			try {
				// There are at most three state checks, with a one-second sleep after each check
				// that is not connected, so about 3 s at worst. An interrupt just ends the wait,
				// and the route request still follows.
				int tryCount = 3;
				while (tryCount-- > 0) {
					android.net.NetworkInfo.State gprs = connectivityManager
							.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI)
							.getState();
					if (gprs.compareTo(android.net.NetworkInfo.State.CONNECTED) == 0) {
						break;
					}
					Thread.sleep(1000);
				}
			} catch (InterruptedException e) {
			}
			bConnected = connectivityManager.requestRouteToHost(
					ConnectivityManager.TYPE_MOBILE_HIPRI, host);//将目标主机路由到HIPRI网络
			return bConnected;
		} catch (Exception e) {
		}
		return bConnected;
	}

	public final void requestNetwork(Context context,String apn, ConnectResultListener listener) {
		if (Build.VERSION.SDK_INT >= 21) {//5.0以上版本根据设置的信息在后台申请网络连接
			try {
				connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkRequest.Builder builder = new NetworkRequest.Builder();
				builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
				builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
				NetworkRequest request = builder.build();
				// A new request replaces the previous callback reference; the previous one is
				// unregistered here and the latest one by release().
				if (networkCallback != null && connectivityManager != null) {
					try {
						connectivityManager.unregisterNetworkCallback(networkCallback);
					} catch (Exception e) {
					}
					networkCallback = null;
				}
				// Replace the old timer before registering, because the new callback and timer
				// both test router.timeoutTimer to decide whether they may report.
				networkCallback = new NetworkAvailableCallback(this,listener);///网络结果回调监听
				if (timeoutTimer != null) {//取消上一次的超时计时器
					timeoutTimer.cancel();
					timeoutTimer = null;
				}
				// Started before requestNetwork, so a fast onAvailable finds the field set and
				// reports success.
				timeoutTimer = new TimeoutTimer(this,listener);
				timeoutTimer.start();
				connectivityManager.requestNetwork(request, networkCallback);
			} catch (Exception e) {
				// A failure while building or registering is reported at once, with no network.
				if (listener != null) {
					listener.onResult(false, null);
				}
			}
		} else {//在子线程中建立路由
			// shutdownNow interrupts a running route task, for example during its sleep, so only
			// the newest request keeps working.
			if (executor != null) {
				executor.shutdownNow();//中断当前运行Task
			}
			executor = Executors.newSingleThreadExecutor();//单一线程处理任务队列
			HostRouteTask task= new HostRouteTask(this,context,apn,listener);
			executor.submit(task);
		}
	}

	/**
	 * 释放网络请求相关资源
	 */
	@SuppressLint("NewApi")
	public final void release() {
		try {
			if (Build.VERSION.SDK_INT >= 21) {//注销网络请求回调对象并释放连接管理对象引用
				if (connectivityManager != null) {
					if (networkCallback != null) {
						connectivityManager.unregisterNetworkCallback(networkCallback);
						networkCallback = null;
					}
					connectivityManager = null;
				}
			} else {//5.0以前的版本释放连接管理对象
				if (connectivityManager != null) {
					connectivityManager = null;
				}
			}
			//释放timer对象
			if (timeoutTimer != null) {
				timeoutTimer.cancel();
				timeoutTimer = null;
			}
			//释放任务线程池对象
			if (executor != null) {
				// Interrupts any route task still running and drops the executor so the next
				// request makes a new one.
				executor.shutdownNow();
				executor = null;
			}
		} catch (Exception e) {

		}
	}
}
