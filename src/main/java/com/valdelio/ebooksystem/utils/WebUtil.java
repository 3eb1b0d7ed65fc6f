/*
 * Builds the Cookie and User-Agent header values that identify this app, device, channel, version
 * and logged-in user. It also offers two network checks: the public IP text scraped from a web
 * page, and the DNS servers read from system properties. getCookieStr joins the pairs made by the
 * cookieStrFor... and cookies... methods. Each of those reads the shared application context,
 * preferences or the current UserInfo when it is called, so the header reflects the state at the
 * moment it is built. The User-Agent is computed once and then kept in a static field for the life
 * of the process.
 */
package com.valdelio.ebooksystem.utils;

import android.content.Context;
import android.text.TextUtils;

import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.common.AppInfo;
import com.valdelio.ebooksystem.db.UserInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebUtil {
    /**
     * Application context, taken once when the class first loads; the device-id and version
     * lookups read it.
     */
    private static Context context = App.getInstance();
    /**
     * Header name that goes with getCookieStr's value, just as UA below goes with getUserAgent's
     * value.
     */
    public static final String COOKIE = "Cookie";
    /**
     * Cached User-Agent; it is null until getUserAgent first runs and is reused after that.
     */
    private static String userAgent = null;
    public static final String UA = "User-Agent";

    /**
     * 获取初始化化的cookie信息
     */
    public static String getCookieStr() {
        // Pairs are joined with "; " and the last one gets no trailing separator, giving for
        // example "zaxue_did=...; zaxue_app_name=zaxue_android; ...; pop_info_id=". A part method
        // that caught an exception returns "", which leaves an empty slot between two separators.
        StringBuilder sb = new StringBuilder();
        sb.append(WebUtil.cookieStrForZaxueDeviceId() + "; ");
        sb.append(WebUtil.cookieStrForAppName() + "; ");
        sb.append(WebUtil.cookieStrForAppChannel() + "; ");
        sb.append(WebUtil.cookieStrForAppVersion() + "; ");
        sb.append("REV=c81101b; ");
        sb.append(WebUtil.cookieStrForZaxueSId() + "; ");
        sb.append(WebUtil.cookieStrForZaxueUId() + "; ");
        sb.append(WebUtil.cookiesStrForZaxueSelectFavourite() + "; ");
        sb.append(WebUtil.cookiesToppagePop());
        return sb.toString();
    }

    public static String cookiesStrForZaxueSelectFavourite() {
        StringBuilder sb = new StringBuilder();
        try {
            StringBuffer zaxueUserFoucusTag = new StringBuffer();
            // The tag is sent only when the preference flag says one was chosen. Otherwise the
            // pair is "user_focus_tag=" with an empty value, so the key is present unless an
            // exception occurred.
            if (SharedPreferenceUtil.isFocusTagSelected()) {
                zaxueUserFoucusTag.append(SharedPreferenceUtil.getFocusTag());
            }
            sb.append("user_focus_tag=").append(zaxueUserFoucusTag.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static String cookiesToppagePop() {
        StringBuilder sb = new StringBuilder();
        try {
            StringBuffer topPagePop = new StringBuffer();
            // Same pattern as the focus tag: the pop_info_id key is kept and its value is empty
            // when no pop info is flagged.
            if (SharedPreferenceUtil.isPoppageInfo()) {
                topPagePop.append(SharedPreferenceUtil.getToppagePopInfo());
            }
            sb.append("pop_info_id=").append(topPagePop.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static String cookieStrForZaxueDeviceId() {
        String zaxueDeviceId = AppInfo.zaxueDeviceId(context);
        StringBuilder sb = new StringBuilder();
        // A null device id becomes an empty value instead of the text "null".
        sb.append("zaxue_did=" + (zaxueDeviceId == null ? "" : zaxueDeviceId));
        return sb.toString();
    }

    public static String cookieStrForAppName() {
        String appName = "zaxue_android";
        StringBuilder sb = new StringBuilder();
        sb.append("zaxue_app_name=" + (appName == null ? "" : appName));
        return sb.toString();
    }

    public static String cookieStrForAppChannel() {
        String channel = ChannelUtil.getChannel(App.getInstance());
        StringBuilder sb = new StringBuilder();
        sb.append("zaxue_app_channel=" + (channel == null ? "" : channel));
        return sb.toString();
    }

    public static String cookieStrForAppVersion() {
        StringBuilder sb = new StringBuilder();
        try {
            String curAppVersionName = DeviceUtil.getAppVersionName(context);
            int curAppVersionCode = DeviceUtil.getAppVersionCode(context);
            // The value is the name and the code joined by a dash: name 1.2 with code 12 gives
            // zaxue_app_version=1.2-12. If either lookup throws, nothing has been appended yet and
            // the method returns "".
            sb.append("zaxue_app_version=" + (curAppVersionName == null ? "" : curAppVersionName))
                    .append("-")
                    .append(curAppVersionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static String cookieStrForZaxueUId() {
        StringBuilder sb = new StringBuilder();
        try {
            String zaxueUserId = "";
            // With no current user, or a user without a userId, the key is sent with an empty
            // value.
            UserInfo curUserInfo = UserInfo.getCurrentUserInfo();
            if (curUserInfo != null && curUserInfo.userId != null) {
                zaxueUserId = curUserInfo.userId;
            }
            sb.append("zaxue_uid=").append(zaxueUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static String cookieStrForZaxueSId() {
        StringBuilder sb = new StringBuilder();
        try {
            String sessionId = "";
            UserInfo curUserInfo = UserInfo.getCurrentUserInfo();
            // The session id is taken only when a user with a userId is present; otherwise
            // ZAXUESID_BL is sent empty.
            if (curUserInfo != null && curUserInfo.userId != null) {
                sessionId = curUserInfo.sessionId;
            }
            sb.append("ZAXUESID_BL=").append(sessionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 获取User-Agent
     */
    public static String getUserAgent() {
        // The value is built once and cached. A system agent X gives "X
        // android.zaxue.zaxue_android", while an empty system agent gives the suffix alone with no
        // leading space.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = System.getProperty("http.agent");
            userAgent += (TextUtils.isEmpty(userAgent) ? "" : " ")
                    + "android" + "." + "zaxue" + "." + "zaxue_android";
        }
        return userAgent;
    }

    /**
     * 获取外网ip地址
     */
    public static String getIP() {
        String ip = "";
        try {
            URL url = new URL("http://ip.cn");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Both the connect and the read timeouts are one second, so a slow or unreachable host
            // fails fast and the method returns "".
            conn.setReadTimeout(1000);
            conn.setConnectTimeout(1000);
            // Only a 200 response is parsed; any other status leaves the result empty.
            if (conn.getResponseCode() == 200) {
                InputStream is = conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                is.close();

                String html = sb.toString();

                // Group 1 is the text inside the first <code> element and group 2 is the text
                // after "&nbsp;" up to "</p>"; they are joined with ";".
                Pattern pt = Pattern.compile("<code>(.*?)</code>&nbsp;(.*?)</p>");
                Matcher mt = pt.matcher(html);
                // Only the first match is used. With no match, or on an IOException anywhere
                // above, the method returns the empty string.
                if (mt.find()) {
                    ip = mt.group(1) + ";" + mt.group(2);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ip;
    }

    public static String getDNS() {
        String re1 = "^\\d+(\\.\\d+){3}$"; // ipv4 regex pattern
        String re2 = "^[0-9a-f]+(:[0-9a-f]*)+:[0-9a-f]+$"; // ipv6 regex
        // pattern
        String dns = "";
        try {
            // Runs the getprop shell command and reads its output line by line; each line has the
            // form [name]: [value].
            Process p = Runtime.getRuntime().exec("getprop");
            InputStream in = p.getInputStream();
            InputStreamReader isr = new InputStreamReader(in);
            BufferedReader br = new BufferedReader(isr);

            String line;

            while ((line = br.readLine()) != null) {
                // The token before the first colon is the property name, and only names containing
                // net.dns are considered. The next token is stripped of spaces and square
                // brackets, then kept if it matches the re1 or re2 address shape.
                StringTokenizer t = new StringTokenizer(line, ":");
                if (t.nextToken().contains("net.dns")) {
                    String value = t.nextToken().replaceAll("[ \\[\\]]", "");
                    if (value.matches(re1) || value.matches(re2)) {
                        // Accepted values are joined with "; ", and the separator goes only before
                        // the second and later ones: two servers give "A; B" and none gives "".
                        dns += dns.isEmpty() ? "" : "; ";
                        dns += value;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dns;
    }

}
