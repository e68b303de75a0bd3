/*
 * Callbacks, one per SDK step from init through exit, each carrying a success flag and a payload;
 * only login's payload is a parsed JSON object, the others are plain strings.
 */
package com.wellevex.tools.Game;

import org.json.JSONObject;

/**
 * SDK results handed from GameSDKUtils to the game screen.
 */
public interface GameListener {
    void onReceiverInit(boolean isSuccess, String data);

    void onReceiveLogin(boolean isSuccess, JSONObject json);

    void onReceiveLogout(boolean isSuccess, String data);

    void onReceivePay(boolean isSuccess, String data);

    void onReceiveRoleCreate(boolean isSuccess, String data);

    void onReceiveRoleUpdate(boolean isSuccess, String data);

    void onEnterGame(boolean isSuccess, String data);

    void onReceiveExit(boolean isSuccess, String data);
}
