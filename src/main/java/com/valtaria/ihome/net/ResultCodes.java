/*
 * Server result codes compared with ApiResponse.getCode; ApiClient acts only on CODE_KICKED_OUT.
 */
package com.valtaria.ihome.net;

public interface ResultCodes {
    /** 操作成功 */
    int CODE_OK = 200;
    int CODE_ERROR = 500;
    int CODE_FORBIDDEN = 403;
    int CODE_TOKEN_INVALID = 601;
    /** 账号已在其他设备上登录 */
    int CODE_KICKED_OUT = 602;
    int CODE_MAINTENANCE = 800;
}
