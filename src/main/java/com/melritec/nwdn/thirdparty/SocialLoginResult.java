package com.melritec.nwdn.thirdparty;

/**
 * The QQ account a sign-in gave: ids and token from the login answer, nickname and avatar from the
 * user-info answer. The union id stays null, QQ sends it only through a separate request.
 */
public class SocialLoginResult {
    private final String openId;
    private final String accessToken;
    private final String unionId;
    private final String nickname;
    private final String avatar;

    public SocialLoginResult(String openId, String accessToken, String unionId, String nickname, String avatar) {
        this.openId = openId;
        this.accessToken = accessToken;
        this.unionId = unionId;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
