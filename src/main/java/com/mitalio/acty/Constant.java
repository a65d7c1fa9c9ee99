/*
 * Holds the service root address and the endpoint paths that callers pass to the HTTP client, the
 * pie chart colors, and two helpers. One helper wraps a JSON string as the single form field of a
 * POST request. The other DES-encrypts a message and returns Base64 text.
 */
package com.mitalio.acty;

import com.github.mikephil.charting.utils.ColorTemplate;
import com.loopj.android.http.Base64;
import com.loopj.android.http.RequestParams;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class Constant {

	// 服务接口根地址
	public static final String WEB_URL = "http://api.example/swglservice/appservice";
	// 手机版BehaviorManger更新版本xml地址
	public static final String XML_PATH = "http://update.example/android/BehaviorManger.xml";
	// 端口表URL
	public static final String METHOD_ACCESSLIST = "/AccessList";
	// 桌面截图的链接
	public static final String METHOD_DESKTOPIMG = WEB_URL + "/DesktopImg?json=";
	// 终端设备
	public static final String METHOD_COMPUTERLIST = "/ComputerList";
	// 登录
	public static final String METHOD_LOGIN = "/Login";
	// 邮件
	public static final String MEHTOD_EMAILLIST = "/EmailList";
	// 桌面
	public static final String MEHTOD_DESKTOPLIST = "/DesktopList";
	// 聊天记录
	public static final String MEHTOD_CHATLIST = "/ChatList";
	// USB记录
	public static final String METHOD_USBLIST = "/UsbList";
	// 敏感词记录
	public static final String METHOD_KEYWORDLIST = "/KeyworkList";
	// 发帖日志
	public static final String METHOD_POSTLOGLIST = "/PostLogList";
	// 服务器告警日志
	public static final String METHOD_ALARMLOGLIST = "/AlarmLogList";
	// 流量日志
	public static final String PATH_FLU_LOG = "/FluxSum";
	// 设备信息
	public static final String METHOD_GETLOCALINFO = "/GetLocalInfo";
	// 终端网页访问统计
	public static final String METHOD_COMPUTERWEBSUM = "/ComputerWebSum";
	// 进入chat详情
	public static final String METHOD_CHATLISTDETAIL = "/ChatListDetail";

	// 饼图颜色
	public static final int[] colorArray = { ColorTemplate.rgb("#6dbcdb"),
			ColorTemplate.rgb("#fc4349"), ColorTemplate.rgb("#ffa530") };

	// 访问统计端口URL
	public static final String PATH_DATA_STATISTICS_PORT = "/IndexSum";
	// 获取邮件摘要详情
	public static final String PATH_EMAIL_SUM_DETAILL = "/EmailsumDetail";
	// 获取流量详情
	public static final String PATH_FLU_SUM_DETAILL = "/FluxsumDetail";
	// 获取发帖摘要详情
	public static final String PATH_POST_SUM_DETAIL = "/PostsumDetail";
	// 获取网页类型摘要详情
	public static final String PATH_WEB_TYPE_SUM_DETAIL = "/WebtypesumDetail";
	// 获取网页URL摘要详情
	public static final String PATH_WEB_SUM_DETAIL = "/WebsumDetail";
	// 发送验证码
	public static final String PATH_SEND_CODE = "/SendCode";
	// 修改密码
	public static final String PATH_MODIFY_PASSWORD = "/ModifyPsd";

	/**
	 * 获取post通用的RequestParams
	 */
	public static RequestParams getRequestParams(String strJson) {
		// Each request built here carries the caller's JSON under the single form field named
		// JSON. If constructing RequestParams throws, the trace is printed and null is returned.
		RequestParams params = null;
		try {
			params = new RequestParams();
			params.put("JSON", strJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * Encrypts with DES in CBC mode with PKCS5 padding, using the key's UTF-8 bytes as both key
	 * material and IV. The key must therefore be exactly 8 bytes: DESKeySpec needs at least 8, and
	 * a 9-byte key would pass it but fail cipher.init, because a DES IV must be 8 bytes.
	 */
	public static String EncryptAsDoNet(String message, String key)
			throws Exception {
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

		DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));

		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey secretKey = keyFactory.generateSecret(desKeySpec);

		IvParameterSpec iv = new IvParameterSpec(key.getBytes("UTF-8"));
		cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);

		// getBytes() without an argument uses the platform default charset, which is UTF-8 on
		// Android, matching the key encoding.
		byte[] encryptbyte = cipher.doFinal(message.getBytes());

		// Base64.DEFAULT wraps lines and appends a newline, so the returned string can contain
		// line breaks.
		return new String(Base64.encode(encryptbyte, Base64.DEFAULT));

	}

}
