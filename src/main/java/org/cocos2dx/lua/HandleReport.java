/*
 * Forwards a role event from the script layer to the game server, then relays the server's answer
 * to the WXinSDK role report. handle parses the argument JSON on the UI thread, posts its fields
 * as a form to AppActivity.login_url, and returns an empty string at once without waiting. When
 * the response arrives, its JSON type picks the report type, and getRoleInfo turns the response
 * fields into GameRoleParams for submitRoleInfo. A parse failure at either stage is logged and
 * ends the flow with nothing sent or submitted.
 */
package org.cocos2dx.lua;

import android.util.Log;

import com.lingwan.lssuedsdk.bean.params.GameRoleParams;
import com.wx.fx.core.WXinSDK;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state: each call builds its own OkHttpClient and request, so calls share only the
 * target URL.
 */
class HandleReport implements IHandler {

	@Override
	public String handle(AppInterface app, String fun, final String arg, String cb) throws Exception {
		app._activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// All fields start empty, and optString also gives an empty string for absent
				// keys, so missing fields are sent as empty form values rather than left out.
				String actorId = "";
				String actorName = "";
				String level = "";
				String createTime = "";
				String balance = "";
				String vipLevel = "";
				String battlePower = "";
				String guildName = "";
				String money = "";
				String serverReal = "";
				String account = "";
				String type = "";

				try {
					// Invalid arg JSON throws here and is caught at the end of run, so no request
					// is made.
					JSONObject jsonObject = new JSONObject(arg);
					guildName = jsonObject.optString("guildname");
					createTime = jsonObject.optString("create_time");
					account = jsonObject.optString("account");
					money = jsonObject.optString("money");
					serverReal = jsonObject.optString("server_real");
					balance = jsonObject.optString("balance");
					type = jsonObject.optString("type");
					actorId = jsonObject.optString("actorid");
					actorName = jsonObject.optString("actorname");
					// Fall back to the account when no role name is given
					if (actorName.isEmpty()) {
						actorName = account;
					}
					level = jsonObject.optString("level");
					vipLevel = jsonObject.optString("vip_level");
					battlePower = jsonObject.optString("battle_power");
					OkHttpClient client = new OkHttpClient();
					FormBody.Builder params = new FormBody.Builder();
					params.add("server_real", serverReal);
					params.add("account", account);
					params.add("actorid", actorId);
					params.add("type", type);
					params.add("create_time", createTime);
					params.add("money", money);
					params.add("guildname", guildName);
					params.add("balance", balance);
					params.add("actorname", actorName);
					params.add("level", level);
					params.add("vip_level", vipLevel);
					params.add("battle_power", battlePower);
					// os is fixed to 1 on every request from this handler.
					params.add("os", "1");

					Request request = new Request.Builder().url(AppActivity.login_url).post(params.build()).build();
				// enqueue sends the request asynchronously, and the callbacks run on an OkHttp
				// worker thread, not the UI thread.
				client.newCall(request).enqueue(new Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						// A network failure is only logged, with no retry and no role report.
						Log.i("oswin", "onFailure: .i");
					}

					@Override
					public void onResponse(Call call, Response response) throws IOException {
						// The whole body is read as a string, and a non-JSON body throws
						// JSONException, which is caught below and logged.
						String responseStr = response.body().string();
						try {
							JSONObject jsonObject = new JSONObject(responseStr);
							String type = jsonObject.optString("type");
							// Only the exact strings "1" to "5" trigger a report, and that number
							// becomes the report type; any other or missing type submits nothing.
							if (type.equals("1")) {
								WXinSDK.getInstance().submitRoleInfo(AppInterface.getActivity(), getRoleInfo(1, jsonObject));
							}
							if (type.equals("2")) {
								WXinSDK.getInstance().submitRoleInfo(AppInterface.getActivity(), getRoleInfo(2, jsonObject));
							}
							if (type.equals("3")) {
								WXinSDK.getInstance().submitRoleInfo(AppInterface.getActivity(), getRoleInfo(3, jsonObject));
							}
							if (type.equals("4")) {
								WXinSDK.getInstance().submitRoleInfo(AppInterface.getActivity(), getRoleInfo(4, jsonObject));
							}
							if (type.equals("5")) {
								WXinSDK.getInstance().submitRoleInfo(AppInterface.getActivity(), getRoleInfo(5, jsonObject));
							}
						} catch (JSONException | NumberFormatException e) {
							Log.i("sn1", e.getMessage());
							e.printStackTrace();
						}

					}
				});
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
		// Callers never get the server's answer, only this empty string.
		return "";
	}

	/**
	 * Builds the role from the server response, not the request. create_time must parse as an int
	 * and money as a float. Otherwise NumberFormatException is thrown, and the caller logs it and
	 * submits nothing.
	 */
	private GameRoleParams getRoleInfo(int type, JSONObject jsonObject) {
		Log.d("type===========", type + "");
		String serverName = jsonObject.optString("server_name");
		String actorName = jsonObject.optString("actorname");
		String guildName = jsonObject.optString("guildname");
		String balance = jsonObject.optString("balance");
		// For example, create_time "100" becomes 100 + 1451577600 = 1451577700 below.
		String createTime = jsonObject.optString("create_time");
		String actorId = jsonObject.optString("actorid");
		String level = jsonObject.optString("level");
		// The server id comes from the response's num field.
		String serverId = jsonObject.optString("num");
		String vipLevel = jsonObject.optString("vip_level");
		String battlePower = jsonObject.optString("battle_power");
		String money = jsonObject.optString("money");


		// create_time is an offset from 1451577600 (2016-01-01 UTC)
		int roleCreateTime = Integer.parseInt(createTime) % Integer.MAX_VALUE + 1451577600;
		// The level-up time is the local clock in milliseconds at submission, not a value from the
		// response.
		long roleUpLevelTime = System.currentTimeMillis();

		GameRoleParams gameRoleParams = new GameRoleParams();
		gameRoleParams.setReportType(type);
		// 角色id
		gameRoleParams.setRoleId(actorId);
		// 角色昵称
		gameRoleParams.setRoleName(actorName);
		// 角色等级
		gameRoleParams.setRoleLevel(level);
		// 角色工会名
		gameRoleParams.setRoleUnionName(guildName);
		// 服务器ID
		gameRoleParams.setServerId(serverId);
		// 服务器名称
		gameRoleParams.setServerName(serverName);
		// 服务器开服时间，没有请传空串
		gameRoleParams.setServerCreatedTime("");

		//角色创建时间
		gameRoleParams.setRoleCreateTime(roleCreateTime);
		//当前角色vip等级
		gameRoleParams.setRoleVipLevel(vipLevel);
		//角色升级时间
		gameRoleParams.setRoleUpLevelTime(roleUpLevelTime);
		//当前角色游戏币余额
		gameRoleParams.setRoleBalance(Float.parseFloat(money));


		return gameRoleParams;
	}
}
