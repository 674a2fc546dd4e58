/*
 * Wraps a native encryption library so callers can turn text into a URL-encoded ciphertext string
 * and back. The static block loads the library and then runs init, once, when the class is first
 * used, and encryptAES and decryptAES depend on that having happened. A failure while loading or
 * initialising is only printed, so the class still loads. Both conversion methods return an empty
 * string instead of throwing when the context is null, the input is empty or the native call
 * returns nothing.
 */
package com.talbevia.a;

import android.content.Context;
import android.text.TextUtils;

import com.veltetor.encrypt.Sec;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class SecBrowser {

    //初始化读取加密so库，并且完成初始化
    static {
        // Catching Throwable rather than Exception means an UnsatisfiedLinkError from a missing
        // library is printed instead of failing class initialisation.
        try {
            //读取加密库的so library
            System.loadLibrary("enbrowser2345_planet");
            //和业务结合进行初始化
            init();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void init() {
        try {
            // Sec.doInit is given a key and a long hex string, and it needs the library already
            // loaded, which is why init is called only from the static block after loadLibrary.
            Sec.doInit("YOUR_SEC_APP_KEY",
                    "30820253308201bca00302010202044e1168c5300d06092a864886f70d0101050500306d310b300906035504" +
                            "061302636e3111300f060355040813087368616e676861693111300f0603550407130873686" +
                            "16e6768616931123010060355040a1309727569636875616e6731123010060355040b130972" +
                            "7569636875616e673110300e060355040313077368656a69616e3020170d31313037303430" +
                            "37313632315a180f32303731303631393037313632315a306d310b30090603550406130263" +
                            "6e3111300f060355040813087368616e676861693111300f060355040713087368616e67686" +
                            "16931123010060355040a1309727569636875616e6731123010060355040b1309727569636" +
                            "875616e673110300e060355040313077368656a69616e30819f300d06092a864886f7" +
                            "0d010101050003818d0030818902818100d49811531035b3569d6c663b927797d669c127e7" +
                            "1e79e1d8d3e73cf9000021c415d2ca128ff469a4a5a6839c000735c6a0669ff6e10e7670360" +
                            "3cb395f166f97984531e04a99a3374c2e09bd4f264e1921f1bcddc52fccab73ec5a7b763c28" +
                            "9c017df20a5c19378cd6174bb5a6b9bcc0c8b19cb7f8259c5aae17cc20b0d622650203010001" +
                            "300d06092a864886f70d0101050500038181" +
                            "0048d701b3a3f7fa0c78d8e5dfccaa00a7611834ac41e166e1fa555b260f8ceb772925ca299d898685794472aee2182" +
                            "0e2ba99589099b78fd282c2a0c939826847761dbb171bbbba100901e73215cf712587a859d3e055ccfc63475e5017b" +
                            "03160eda2788ed4e7e868cdd302a84ca5ff647a38447ac59aa51179f56fede6e02276");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 对原始数据进行加密
     */
    public static String encryptAES(Context cxt, String text) {
        // A null context or a null or empty text returns "" before any native call is made.
        if (cxt == null || TextUtils.isEmpty(text))
            return "";
        // getBytes here and new String in decryptAES use the platform default charset, so a round
        // trip only works when both sides use the same one.
        byte[] bt = Sec.encryptAESNormal(cxt, text.getBytes());
        if (bt == null || bt.length == 0) {
            return "";
        }

        String result = "";
        try {
            // The ciphertext bytes become a String and are then URL-encoded as UTF-8; decryptAES
            // has to undo this encoding before it decrypts.
            result = URLEncoder.encode(new String(bt), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * 对加密数据进行解密
     */
    public static String decryptAES(Context cxt, String text) {
        if (cxt == null || TextUtils.isEmpty(text))
            return "";

        String result = "";
        try {
            // Reverses the URL encoding done in encryptAES; a malformed percent sequence throws,
            // and the catch below turns that into "".
            String tmp = URLDecoder.decode(text, "UTF-8");
            if (TextUtils.isEmpty(tmp)) {
                return "";
            }
            byte[] bt = Sec.decryptAESNormal(cxt, tmp.getBytes());
            // A null or empty native result is returned as "" rather than as an empty decoded
            // string.
            if (bt == null || bt.length == 0) {
                return "";
            }
            result = new String(bt);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }

        return result;
    }
}
