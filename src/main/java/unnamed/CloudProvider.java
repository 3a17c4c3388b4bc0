package unnamed;

import android.text.TextUtils;

import java.util.Locale;

/**
 * The cloud drives the app knows: id (preference and intent key), label, login pages, the cookie
 * domains, the login cookie keys checked on capture and the keywords that tell a pasted cookie's
 * drive. The order is the one the cloud screen's icons follow.
 */
public enum CloudProvider {
    UC("uc", "UC网盘", "https://drive.uc.cn/", "https://drive.uc.cn/",
            new String[]{"drive.uc.cn", "pc-api.uc.cn", "uc.cn"},
            new String[]{"__pus=", "__puus=", "__kp=", "__uid="}, new String[]{"__pus=", "__puus="}),
    QUARK("quark", "夸克网盘", "https://pan.quark.cn/", "https://pan.quark.cn/",
            new String[]{"pan.quark.cn", "drive-pc.quark.cn", "quark.cn"},
            new String[]{"__pus=", "__puus=", "__kp=", "__uid="}, new String[]{"__pus=", "__puus="}),
    ALIYUN("aliyun", "阿里云盘", "https://www.aliyundrive.com/sign/in", "https://www.aliyundrive.com/sign/in",
            new String[]{"www.aliyundrive.com", "aliyundrive.com", "auth.aliyundrive.com"},
            new String[]{"refresh_token", "access_token", "login_aliyunid"}, new String[]{"refresh_token", "login_aliyunid"}),
    BAIDU("baidu", "百度网盘", "https://pan.baidu.com/", "https://pan.baidu.com/",
            new String[]{"pan.baidu.com", "baidu.com"},
            new String[]{"BDUSS=", "STOKEN=", "PTOKEN=", "BDCLND="}, new String[]{"BDUSS="}),
    P115("115", "115网盘", "https://115.com/", "https://115.com/",
            new String[]{"115.com", "webapi.115.com", "proapi.115.com", "anxia.com"},
            new String[]{"UID=", "CID=", "SEID="}, new String[]{"SEID="}),
    P123("123", "123云盘", "https://www.123pan.com/", "https://www.123pan.com/",
            new String[]{"www.123pan.com", "123pan.com"},
            new String[]{"authorToken", "token"}, new String[]{"authorToken"}),
    CLOUD189("189", "天翼云盘", "https://cloud.189.cn/", "https://cloud.189.cn/",
            new String[]{"cloud.189.cn", "189.cn"},
            new String[]{"COOKIE_LOGIN_USER=", "JSESSIONID="}, new String[]{"COOKIE_LOGIN_USER="}),
    MOBILE_CLOUD("139", "移动云盘", "https://yun.139.com/", "https://yun.139.com/",
            new String[]{"yun.139.com", "139.com"},
            new String[]{"authorization", "token"}, new String[]{"authorization"}),
    XUNLEI("xunlei", "迅雷云盘", "https://pan.xunlei.com/", "https://pan.xunlei.com/",
            new String[]{"pan.xunlei.com", "xunlei.com"},
            new String[]{"sessionid=", "userid="}, new String[]{"sessionid="});

    public final String id;
    public final String label;
    public final String webLoginUrl;
    public final String qrLoginUrl;
    public final String[] domains;
    public final String[] cookieKeys;
    public final String[] keywords;

    CloudProvider(String id, String label, String webLoginUrl, String qrLoginUrl, String[] domains, String[] cookieKeys, String[] keywords) {
        this.id = id;
        this.label = label;
        this.webLoginUrl = webLoginUrl;
        this.qrLoginUrl = qrLoginUrl;
        this.domains = domains;
        this.cookieKeys = cookieKeys;
        this.keywords = keywords;
    }

    /**
     * The provider stored under an id or an enum name, matched without case; null for anything
     * else.
     */
    public static CloudProvider fromName(String name) {
        if (TextUtils.isEmpty(name)) return null;
        for (CloudProvider provider : values()) {
            if (provider.id.equalsIgnoreCase(name) || provider.name().equalsIgnoreCase(name)) return provider;
        }
        return null;
    }

    /**
     * The provider whose scheme or one of whose domains appears in the text; null when none does.
     */
    public static CloudProvider detect(String text) {
        if (TextUtils.isEmpty(text)) return null;
        String lower = text.toLowerCase(Locale.US);
        if (lower.contains("115://")) return P115;
        for (CloudProvider provider : values()) {
            for (String domain : provider.domains) {
                if (lower.contains(domain)) return provider;
            }
        }
        return null;
    }
}
