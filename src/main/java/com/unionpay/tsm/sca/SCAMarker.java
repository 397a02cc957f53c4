package com.unionpay.tsm.sca;

/**
 * 三方认证标识接口
 */
public interface SCAMarker {
	// SCA三方认证获取faceSN
	int MESSAGE_TYPE_REQUEST_FACE_SN              = 26;
	// SCA三方认证人脸校验
	int MESSAGE_TYPE_REQUEST_FACE_CHECK              = 27;
	// SCA申诉流程获取H5申诉WebUrl
	int MESSAGE_TYPE_REQUEST_APPEAL_URL   = 30;

}
