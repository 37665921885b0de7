/*
 * Derives a seed and an MD5 signature from a numeric phone string and a digit-only timestamp
 * string. Socks5Manager calls computeSeed first and passes its result, with the same timestamp,
 * into buildSignature. BigInteger and Integer.parseInt throw NumberFormatException on non-digit
 * input.
 */
package com.zaltatro.fanxing.proxy.chinanet;

import com.zaltatro.fanxing.allinone.common.utils.FileHashUtils;
import com.zaltatro.fanxing.allinone.common.utils.ParamUtils;

import java.math.BigInteger;

public class ChinaNetSignUtil {


    public static String computeSeed(String phoneNo, String timeStamp) {// 计算种子字符串
        // imsi here holds the last 11 characters of timeStamp, and the multiplier is its last
        // digit, with 0 changed to 1. For timestamp "12345678901234" and phone "100": (100 +
        // 45678901234) × 4 = 182715605336, returned in lowercase hex.
        String imsi = ParamUtils.substring(timeStamp,timeStamp.length() - 11 , timeStamp.length());
        String r4 = ParamUtils.substring(timeStamp,timeStamp.length() - 1 , timeStamp.length());
        BigInteger r = new BigInteger(imsi);
        BigInteger r44 = new BigInteger(r4);
        if(r44.equals(new BigInteger("0"))){
            r44 = new BigInteger("1");
        }
        BigInteger _phoneNo = new BigInteger(phoneNo);
        BigInteger Seed =_phoneNo.add(r);
        Seed = (Seed.multiply(r44));
        return Seed.toString(16);
    }

    public static String buildSignature(String spId,String appId,String seed,String timeStamp,String appPassword) {// 构建单点签名
        // 计算临时密钥
        String vec = ParamUtils.substring(timeStamp,timeStamp.length() - 5 , timeStamp.length());
        String vec2 = ParamUtils.substring(timeStamp,timeStamp.length() - 1 , timeStamp.length());
        String vec3 = "";
        for (int i = 0; i < vec.length(); i++) {
            String iv = ParamUtils.substring(vec,i , i+1);
            int vecInt = Integer.parseInt(iv);
            vecInt = vecInt == 0 ? 1 : vecInt;
            vec3 += ParamUtils.substring(timeStamp,timeStamp.length() - vecInt , timeStamp.length() - vecInt + 1) + vec2;
        }
        // MD5 over all inputs concatenated with no separators, so changing their order changes the
        // signature.
        return FileHashUtils.md5(spId+appId+seed+timeStamp+vec3+appPassword);
    }
}
