/*
 * Wraps a JSON object in one of two roles, chosen by the constructor. Built from incoming JSON,
 * its get methods read values through returnValue, often trying several key spellings in a fixed
 * order and ending on an empty string or a default, so they do not throw for missing keys. Built
 * with no arguments, it collects string entries through the set methods into a new outgoing
 * JSONObject that getJson returns. Each constructor fills only one of mJson and mSendJson, so an
 * instance serves either reading or writing.
 */
package com.wellevex.tools.Game;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GameParams {
    private String product_count, amount, product_des, count,
            role_balence, role_level, role_type, role_vip, server_id, server_name, sign,
            user_name, zone_id, zone_name, isCanChange, rate, role_create_time, ext1, ext2,
            product_unit, create_time, order;

    private String account;
    private String account_id;
    private String uid;
    private String token;
    private String amt;
    private String game_amt;
    private String user_no;
    private String mobile;
    private String birthday;
    private String sid;
    private String version;
    private String channel;
    private String party;

    private String nick_name;
    private String sign_type;
    private String pay_type;
    private String notify_url, money, product_name, product_id;
    private String roleRoleName;
    private String roleRoleId;
    private String saveValue;
    /**
     * mJson is the incoming object read through returnValue; mSendJson is the outgoing object
     * filled by putParams.
     */
    private JSONObject mJson, mSendJson;

    /**
     * Only mJson is set here; mSendJson stays null, and the set methods and getJson rely on it.
     */
    public GameParams(JSONObject json) {
        mJson = json;
    }

    public GameParams() {
        mSendJson = new JSONObject();
    }

    /**
     * Returns the incoming object as JSON text, which requires the JSON constructor.
     */
    public String getmJson() {
        return mJson.toString();
    }

    /**
     * A missing key or a JSONException both give "", so callers test results with
     * TextUtils.isEmpty and never see null. Android's getString coerces non-string values, so
     * {"amount":6} reads as "6".
     */
    private String returnValue(String key) {
        if (mJson.has(key)) {
            try {
                return mJson.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }


    /**
     * Prefers ext1, then extrasParams; e.g. {"extrasParams":"abc"} returns "abc", and
     * {"ext1":"x","extrasParams":"abc"} returns "x".
     */
    public String getExt1() {
        if (!TextUtils.isEmpty(returnValue("ext1"))) {
            return returnValue("ext1");
        } else if (!TextUtils.isEmpty(returnValue("extrasParams"))) {
            return returnValue("extrasParams");
        } else {
            return returnValue("ext1");
        }
    }

    public String getExt2() {
        return returnValue("ext2");
    }

    /**
     * amount wins over money: {"amount":"6","money":"8"} gives "6", {"money":"8"} gives "8", and
     * neither gives "".
     */
    public String getMoney() {
        if (!TextUtils.isEmpty(returnValue("amount"))) {
            return returnValue("amount");
        } else if (!TextUtils.isEmpty(returnValue("money"))) {
            return returnValue("money");
        } else {
            return returnValue("money");
        }
    }

    public String getNotify_url() {
        return returnValue("notify_url");
    }

    /**
     * cpOrderId is checked first; without it the order key is returned, possibly "".
     */
    public String getOrder() {
        if (!TextUtils.isEmpty(returnValue("cpOrderId"))) {
            return returnValue("cpOrderId");
        } else {
            return returnValue("order");
        }
    }

    public String getProduct_count() {
        return returnValue("product_count");
    }
    public String getAmount() {
        return returnValue("amount");
    }

    /**
     * Falls back from product_des to desc; when both are empty the result is "".
     */
    public String getProduct_des() {
        if (!TextUtils.isEmpty(returnValue("product_des"))) {
            return returnValue("product_des");
        } else if (!TextUtils.isEmpty(returnValue("desc"))) {
            return returnValue("desc");
        } else {
            return returnValue("product_des");
        }
    }

    public String getCount() {
        return returnValue("count");
    }

    /**
     * Falls back from product_id to goodsId; the last branch rereads product_id, so the result is
     * then "".
     */
    public String getProduct_id() {
        if (!TextUtils.isEmpty(returnValue("product_id"))) {
            return returnValue("product_id");
        } else if (!TextUtils.isEmpty(returnValue("goodsId"))) {
            return returnValue("goodsId");
        } else {
            return returnValue("product_id");
        }
    }

    /**
     * Same fallback pattern as the product id, with goodsName as the alternative key.
     */
    public String getProduct_name() {
        if (!TextUtils.isEmpty(returnValue("product_name"))) {
            return returnValue("product_name");
        } else if (!TextUtils.isEmpty(returnValue("goodsName"))) {
            return returnValue("goodsName");
        } else {
            return returnValue("product_name");
        }
    }

    public String getRate() {
        return returnValue("rate");
    }

    /**
     * Tries randRoleId, role_id, roleid, then roleId; e.g. {"roleId":"9"} passes the first three
     * empty lookups and returns "9". With none present the result is "".
     */
    public String getRoleRoleId() {
        if (!TextUtils.isEmpty(returnValue("randRoleId"))) {
            return returnValue("randRoleId");
        } else if (!TextUtils.isEmpty(returnValue("role_id"))) {
            return returnValue("role_id");
        }else if (!TextUtils.isEmpty(returnValue("roleid"))) {
            return returnValue("roleid");
        }else if (!TextUtils.isEmpty(returnValue("roleId"))) {
            return returnValue("roleId");
        } else {
            return returnValue("randRoleId");
        }
    }
    public String getSaveValue() {
        return returnValue("saveValue");
    }

    /**
     * Uses the same four-step key order as the role id, with the name keys in place of the id
     * keys.
     */
    public String getRoleRoleName() {
        if (!TextUtils.isEmpty(returnValue("randRoleName"))) {
            return returnValue("randRoleName");
        } else if (!TextUtils.isEmpty(returnValue("role_name"))) {
            return returnValue("role_name");
        }else if (!TextUtils.isEmpty(returnValue("rolename"))) {
            return returnValue("rolename");
        }else if (!TextUtils.isEmpty(returnValue("roleName"))) {
            return returnValue("roleName");
        } else {
            return returnValue("randRoleName");
        }
    }

    /**
     * A missing or empty balance is reported as "0", not "".
     */
    public String getRole_balence() {
        if (TextUtils.isEmpty(returnValue("role_balence"))) {
            return "0";
        } else {
            return returnValue("role_balence");
        }
    }

    /**
     * Tries rolelevel, then userLevel, then returns role_level as it stands; {"role_level":"3"}
     * therefore gives "3" only when the first two keys are empty.
     */
    public String getRole_level() {
        if (!TextUtils.isEmpty(returnValue("rolelevel"))) {
            return returnValue("rolelevel");
        } else if (!TextUtils.isEmpty(returnValue("userLevel"))) {
            return returnValue("userLevel");
        } else {
            return returnValue("role_level");
        }
    }

    public String getRole_type() {
        return returnValue("role_type");
    }

    /**
     * Like the balance, a missing VIP level becomes "0".
     */
    public String getRole_vip() {
        if (TextUtils.isEmpty(returnValue("role_vip"))) {
            return "0";
        } else {
            return returnValue("role_vip");
        }
    }

    /**
     * Key order is serverid, serverId, then server_id.
     */
    public String getServer_id() {
        if (!TextUtils.isEmpty(returnValue("serverid"))) {
            return returnValue("serverid");
        } else if (!TextUtils.isEmpty(returnValue("serverId"))) {
            return returnValue("serverId");
        } else {
            return returnValue("server_id");
        }
    }

    /**
     * Key order is servername, serverName, then server_name.
     */
    public String getServer_name() {
        if (!TextUtils.isEmpty(returnValue("servername"))) {
            return returnValue("servername");
        } else if (!TextUtils.isEmpty(returnValue("serverName"))) {
            return returnValue("serverName");
        } else {
            return returnValue("server_name");
        }
    }

    public String getSign() {
        return returnValue("sign");
    }

    public String getZone_id() {
        return returnValue("zone_id");
    }

    public String getZone_name() {
        return returnValue("zone_name");
    }

    public String getIsCanChange() {
        return returnValue("isCanChange");
    }

    public String getParty() {
        return returnValue("party");
    }

    /**
     * When the key is absent, each call builds a new current time in milliseconds, so two calls
     * can return different values.
     */
    public String getRole_create_time() {
        if (TextUtils.isEmpty(returnValue("role_create_time"))) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return returnValue("role_create_time");
        }
    }

    /**
     * Reads the key accountId, whose spelling differs from the method name.
     */
    public String getAccount_id() {
        return returnValue("accountId");
    }

    /**
     * Reads the key signType, whose spelling differs from the method name.
     */
    public String getSign_type() {
        return returnValue("signType");
    }

    public String getGame_amt() {
        return returnValue("game_amt");
    }

    /**
     * Same default as the role creation time: the current milliseconds whenever create_time is
     * missing or empty.
     */
    public String getCreate_time() {
        if (TextUtils.isEmpty(returnValue("create_time"))) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return returnValue("create_time");

        }
    }

    public String getPay_type() {
        return returnValue("pay_type");
    }

    public String getProduct_unit() {
        return returnValue("product_unit");
    }

    /**
     * A JSONException is logged with the key and swallowed, so the entry is left unset and the
     * caller gets no signal.
     */
    private void putParams(String key, String value) {
        try {
            mSendJson.put(key, value);
        } catch (JSONException e) {
            LogUtils.e("参数有误Key:" + key);
            e.printStackTrace();
        }
    }

    public void setUid(String uid) {
        putParams("uid", uid);
    }

    public void setToken(String token) {
        putParams("token", token);
    }

    public void setUser_name(String user_name) {
        putParams("user_name", user_name);
    }

    /**
     * Writes under the key user_nickname, whose spelling differs from the method name.
     */
    public void setUser_nick_name(String user_name) {
        putParams("user_nickname", user_name);
    }

    /**
     * Besides the JSON entry, this and the following set methods also copy the value into the
     * matching field.
     */
    public void setUser_no(String user_no) {
        putParams("user_no", user_no);
        this.user_no = user_no;
    }

    public void setBirthday(String birthday) {
        putParams("birthday", birthday);
        this.birthday = birthday;
    }

    public void setMobile(String mobile) {
        putParams("mobile", mobile);
        this.mobile = mobile;
    }

    public void setVersion(String version) {
        putParams("version", version);
        this.version = version;
    }

    public void setChannel(String channel) {
        putParams("channel", channel);
        this.channel = channel;
    }

    public void setAmt(String amt) {
        putParams("amt", amt);
        this.amt = amt;
    }

    public void setGame_amt(String game_amt) {
        putParams("game_amt", game_amt);
        this.game_amt = game_amt;
    }

    public void setSid(String sid) {
        putParams("sid", sid);
        this.sid = sid;
    }

    public void setAccount(String account) {
        putParams("account", account);
        this.account = account;
    }

    /**
     * Returns the live outgoing object, so later set calls also change what an earlier caller
     * holds.
     */
    public JSONObject getJson() {
        return mSendJson;
    }
    public JSONObject getMjson() {
        return mJson;
    }
}
