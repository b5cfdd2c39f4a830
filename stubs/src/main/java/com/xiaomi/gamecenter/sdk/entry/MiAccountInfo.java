/* Stand-in for the Xiaomi game SDK's signed-in account; each account gets a new session id. */
package com.xiaomi.gamecenter.sdk.entry;

import java.util.UUID;

public class MiAccountInfo {
    private final String uid;

    private final String nikename;

    private final String sessionId = UUID.randomUUID().toString();

    public MiAccountInfo(String uid, String nikename) {
        this.uid = uid;
        this.nikename = nikename;
    }

    public String getUid() {
        return uid;
    }

    public String getNikename() {
        return nikename;
    }

    public String getSessionId() {
        return sessionId;
    }
}
