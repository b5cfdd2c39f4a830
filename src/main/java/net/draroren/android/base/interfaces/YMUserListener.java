/*
 * onLogin receives the ApiResult along with the data object given to login.
 */
package net.draroren.android.base.interfaces;

import net.draroren.android.base.api.ApiResult;

/**
 * 用户登录、登出监听
 */
public interface YMUserListener {
    void onLogin(ApiResult result, Object data);

    void onLogout(Object data);
}
