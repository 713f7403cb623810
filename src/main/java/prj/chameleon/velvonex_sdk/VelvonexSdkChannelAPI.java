/*
 * Adapts the ChannelApi SDK to the SingleSDK channel interface, turning its callbacks into
 * IDispatcherCb result codes: 0 means success and 4 means failure for init, login and pay. init
 * must succeed first. It registers the SDK logout callback and sets initYes, which gates every
 * lifecycle call forwarded below. login builds a Base64 session ID in the inherited userInfo, and
 * onLoginRsp later hands it back to the SDK. uploadUserData keeps the latest role data so buy can
 * fill in the server name.
 */
package prj.chameleon.velvonex_sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.ijunhai.sdk.common.util.Log;
import com.velvonex.common.bean.LoginBean;
import com.velvonex.common.bean.LoginInfo;
import com.velvonex.common.bean.OrdersBean;
import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.junhaisdkapi.api.ChannelApi;
import com.velvonex.junhaisdkapi.listener.ExitCallBackLister;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.SingleSDK;
import prj.chameleon.entity.PayParam;
import prj.chameleon.entity.UserInfo;
import prj.chameleon.entity.UserUploadParam;
import prj.chameleon.util.JsonMaker;

public class VelvonexSdkChannelAPI extends SingleSDK {
	/**
	 * Set only in init's success callback, so a failed or pending init keeps all lifecycle
	 * forwarding off.
	 */
	private boolean initYes = false;
	/**
	 * Needed by onLoginRsp, which receives no Activity of its own.
	 */
	private Activity mActivity;
	private IDispatcherCb loginCb;
	private IDispatcherCb logoutCb;
	/**
	 * Null until the first uploadUserData call; buy then sends an empty server name.
	 */
	private UserUploadParam uploadParams;
	@Override
	public void init(Activity activity, boolean debug, final IDispatcherCb cb) {
		Log.d("velvonex init");
		ChannelApi.getInstance().init(activity, new CallBackListener<String>() {
			@Override
			public void onSuccess(String s) {
				Log.d("velvonex init success");
				Log.d("velvonex setLogoutCallback");
				// Registered only after init succeeds; logouts the SDK starts itself reach the
				// inherited accountActionListener, if one is set.
				ChannelApi.getInstance().setLogoutCallback(new CallBackListener<String>() {

					@Override
					public void onSuccess(String o) {
						Log.d("velvonex setLogoutCallback success");
						if (accountActionListener != null) {
							accountActionListener.onAccountLogout();
						}
					}

					@Override
					public void onFailure(int i, String s) {
						Log.d("velvonex setLogoutCallback fail");
					}
				});
				initYes = true;
				cb.onFinished(0, null);
			}

			@Override
			public void onFailure(int i, String s) {
				Log.d("velvonex init fail");
				cb.onFinished(4, null);
			}
		});
		// Assigned after the SDK init call is started, so a success callback that runs
		// synchronously still sees the previous value.
		mActivity = activity;
	}

	@Override
	public void login(final Activity activity, final IDispatcherCb cb, IAccountActionListener accountActionListener) {
		// Lets the base class keep cb and the listener before the SDK login starts.
		super.login(activity, cb, accountActionListener);
		Log.d("velvonex login");
		loginCb = cb;

		ChannelApi.getInstance().login(activity, new CallBackListener<LoginInfo>() {
			@Override
			public void onSuccess(LoginInfo result) {
				Log.d("velvonex login success");
				userInfo = new UserInfo();
				// uid and name are fixed literals, so the player's identity travels only in
				// sessionID.
				userInfo.uid = "uid";
				userInfo.name = "name";
				// Joins channel ID, package ID and authorize code with '#', for example "a#b#c".
				userInfo.sessionID = ChannelApi.getInstance().getChannelId(activity)+"#"+ChannelApi.getInstance().getPackageId(activity)+"#"+result.getAuthorizeCode();
				Log.d("session id created");
				// URL-safe Base64 without line breaks but with padding, so "a#b#c" becomes
				// "YSNiI2M=".
				userInfo.sessionID =  Base64.encodeToString(userInfo.sessionID.getBytes(), Base64.NO_WRAP|Base64.URL_SAFE);
				JSONObject rsp = JsonMaker.makeLoginResponse(userInfo.uid, userInfo.name, userInfo.sessionID, mChannelId, false, "");
				Log.d("velvonex userInfo: "+userInfo);
				loginCb.onFinished(0, rsp);
			}

			@Override
			public void onFailure(int i, String s) {
				Log.d("velvonex login fail");
				loginCb.onFinished(4, null);
			}
		});
	}

	@Override
	public boolean onLoginRsp(String arg0) {
		// Calls back to the SDK only when the base class accepts the response. It relies on
		// userInfo having been filled by login's success callback.
		boolean rs = super.onLoginRsp(arg0);
		if (rs) {
			Log.d("velvonex loginback");
			LoginBean loginBean = new LoginBean();
			loginBean.setAccessToken(userInfo.sessionID);
			loginBean.setUserId(userInfo.uid);
			loginBean.setExtraData("");
			ChannelApi.getInstance().loginBack(mActivity, loginBean);
		}
		return rs;
	}

	@Override
	public void logout(Activity activity, final IDispatcherCb cb) {
		Log.d("velvonex logout");
		logoutCb = cb;
		ChannelApi.getInstance().logout(activity, new CallBackListener() {
			@Override
			public void onSuccess(Object o) {
				Log.d("velvonex logout success");
				// A caller-supplied cb wins, and the account listener is told only when cb is
				// null. With a null cb, a failed logout reports nothing.
				if (cb != null) {
					cb.onFinished(22, null);
				} else if (accountActionListener != null) {
					accountActionListener.onAccountLogout();
				}
			}

			@Override
			public void onFailure(int i, String s) {
				Log.d("velvonex logout fail");
				if (cb != null) {
					cb.onFinished(23, null);
				}
			}
		});
	}

	@Override
	public void buy(Activity activity, PayParam pInfo, final IDispatcherCb cb) {
		Log.d("velvonex buy");
		OrdersBean payInfo = new OrdersBean();
		// The currency is always CNY, whatever the PayParam holds.
		payInfo.setCpCurrency("CNY");
		payInfo.setCpMoney(pInfo.getRealPayMoney());
		payInfo.setCpOrderNo(pInfo.getOrderId());
		payInfo.setNotifyUrl(pInfo.getNotifyUrl());
		payInfo.setPayInfo(pInfo.getPayInfo());
		payInfo.setProductId(pInfo.getProductID());
		payInfo.setProductName(pInfo.getProductName());
		payInfo.setProductCount(pInfo.getProductCount());
		payInfo.setRoleId(pInfo.getRoleId());
		payInfo.setRoleName(pInfo.getRoleName());
		payInfo.setServerId(pInfo.getServerId());
		// Uses the server name from the most recent uploadUserData, or an empty string if none has
		// been uploaded yet.
		payInfo.setServerName(uploadParams == null ? "" : uploadParams.getServerName());
		
		Log.d("jh sdk CpOrderBean == " + payInfo);
		ChannelApi.getInstance().pay(activity, payInfo, new CallBackListener() {
			@Override
			public void onSuccess(Object o) {
				Log.d("velvonex buy success");
				cb.onFinished(0, null);
			}

			@Override
			public void onFailure(int i, String s) {
				Log.d("velvonex buy fail");
				cb.onFinished(4, null);
			}
		});
	}

	@Override
	public void getPlayerInfo(Activity activity, IDispatcherCb cb) {
		Log.d("velvonex getPlayerInfo");
		try {
			// Every field is an empty string, and code 40 is returned, which the log names
			// AUTHENTICATION_UNKNOWN.
			JSONObject playerInfo = new JSONObject();
			playerInfo.put("age", "");
			playerInfo.put("is_adult", "");//是否成年
			playerInfo.put("real_name_authentication", "");//是否实名认证
			playerInfo.put("mobile", "");//手机号
			playerInfo.put("real_name", "");//姓名
			playerInfo.put("id_card", "");//身份证
			Log.d("getPlayerInfo result is Constants.ErrorCode.AUTHENTICATION_UNKNOWN");
			cb.onFinished(40, playerInfo);
		} catch (JSONException e) {
			// Reached only if building the JSON fails, so the base class answers instead.
			super.getPlayerInfo(activity, cb);
		}
	}

	@Override
	public void uploadUserData(Activity activity, UserUploadParam param) {
		super.uploadUserData(activity, param);
		uploadParams = param;
	}

	@Override
	public void exit(Activity activity, final IDispatcherCb cb) {
		Log.d("velvonex exit");
		ChannelApi.getInstance().exit(activity, new ExitCallBackLister() {
			@Override
			public void onExitDialogSuccess() {
				Log.d("velvonex onExitDialogSuccess");
				try {
					JSONObject cbJSon = new JSONObject();
					// Both dialog outcomes report code 25. The content value tells them apart: 32
					// means quit and 33 means keep playing.
					cbJSon.put("msg", "退出游戏");
					cbJSon.put("content", 32);
					cbJSon.put("extra", "");
					cb.onFinished(25, cbJSon);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onExitDialogCancel() {
				Log.d("velvonex onExitDialogCancel");
				try {
					JSONObject cbJSon = new JSONObject();
					cbJSon.put("msg", "继续游戏");
					cbJSon.put("content", 33);
					cbJSon.put("extra", "");
					cb.onFinished(25, cbJSon);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onNotExitDialog() {
				Log.d("velvonex  onNotExitDialog");
				// Code 26 with no payload is sent when the SDK shows no exit dialog of its own.
				cb.onFinished(26, null);
			}
		});
	}
	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		// Lifecycle events go to the SDK only after a successful init, while the base class always
		// receives them.
		if (initYes) {
			Log.d("velvonex onResume");
			ChannelApi.getInstance().onResume(activity);
		}
	}

	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
		if (initYes) {
			Log.d("velvonex onPause");
			ChannelApi.getInstance().onPause(activity);
		}
	}

	@Override
	public void onStop(Activity activity) {
		super.onStop(activity);
		if (initYes) {
			Log.d("velvonex onStop");
			ChannelApi.getInstance().onStop(activity);
		}
	}

	@Override
	public void onDestroy(Activity activity) {
		super.onDestroy(activity);
		if (initYes) {
			Log.d("velvonex onDestroy");
			ChannelApi.getInstance().onDestroy(activity);
		}
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		super.onActivityResult(activity, requestCode, resultCode, data);
		if (initYes)  {
			Log.d("velvonex onActivityResult");
			// As with the other lifecycle hooks, results are forwarded only once initYes is set.
			ChannelApi.getInstance().onActivityResult(activity, requestCode, resultCode, data);
		}

	}
	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
		if (initYes) {
			Log.d("velvonex onRequestPermissionsResult");
			// Permission results reach the SDK under the same initYes gate.
			ChannelApi.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
		}
	}

}
