/*
 * Builds and signs the parameter string for an Alipay account-auth request. buildAuthInfoMap fills
 * in fixed and caller values, buildOrderParam turns them into a URL-encoded string, and getSign
 * signs the same pairs unencoded with an RSA private key. Build the param string and the signature
 * from the same map instance, because a new map carries a new timestamp.
 */
package com.soltevio.wanzhongyixin.ui.login;

import android.util.Base64;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 支付宝授权参数的拼装与签名
 */
public class OrderInfoUtil2_0 {

    public static Map<String, String> buildAuthInfoMap(String pid, String appId, String targetId, boolean rsa2) {
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("app_id", appId);
        keyValues.put("pid", pid);
        keyValues.put("apiname", "com.alipay.account.auth");
        keyValues.put("methodname", "alipay.open.auth.sdk.code.get");
        keyValues.put("app_name", "mc");
        keyValues.put("biz_type", "openservice");
        keyValues.put("product_id", "APP_FAST_LOGIN");
        keyValues.put("scope", "kuaijie");
        keyValues.put("target_id", targetId);
        keyValues.put("auth_type", "AUTHACCOUNT");
        // Must match the rsa2 flag later passed to getSign, which chooses SHA256WithRSA or
        // SHA1WithRSA.
        keyValues.put("sign_type", rsa2 ? "RSA2" : "RSA");
        // Local time to the second, formatted in the device's default locale.
        keyValues.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        return keyValues;
    }

    /**
     * 按键排序拼成 key=value&key=value，值做 URL 编码
     */
    public static String buildOrderParam(Map<String, String> map) {
        return join(map, true);
    }

    /**
     * 对未编码的参数串签名，返回 sign=编码后的签名；私钥无效时签名为空
     */
    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        String sign = "";
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
            // rsaKey is a Base64-encoded PKCS#8 private key.
            signature.initSign(keyFactory.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT))));
            // Signs the unencoded string as UTF-8 bytes, while buildOrderParam sends the same
            // pairs with their values encoded.
            signature.update(join(map, false).getBytes("UTF-8"));
            // Base64 without line breaks, then URL-encoded so that '+', '/' and '=' survive inside
            // a query string.
            sign = URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "sign=" + sign;
    }

    private static String join(Map<String, String> map, boolean encode) {
        List<String> keys = new ArrayList<>(map.keySet());
        // Natural String order, so for example apiname sorts before app_id.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) sb.append("&");
            // A null value makes URLEncoder throw. The catch then appends the raw value, which
            // gives key=null, the same as the unencoded path.
            String value = map.get(key);
            try {
                sb.append(key).append("=").append(encode ? URLEncoder.encode(value, "UTF-8") : value);
            } catch (Exception e) {
                sb.append(key).append("=").append(value);
            }
        }
        return sb.toString();
    }
}
