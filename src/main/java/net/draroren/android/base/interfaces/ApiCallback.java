/*
 * Receives one ApiResult per request; ApiClient calls it on the main thread.
 */
package net.draroren.android.base.interfaces;

import net.draroren.android.base.api.ApiResult;

public interface ApiCallback {
    void onResult(ApiResult result);
}
