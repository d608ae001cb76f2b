package com.ss.union.game.sdk.core.realName.presenter;

import com.ss.union.game.sdk.core.realName.entity.LGRealNameRewardInfo;

/**
 * The real-name window's view, as its presenter sees it.
 */
public interface RealNameContract {

    /**
     * The presenter calls exactly one of these per verification, only while it holds a view. once
     * is true for onVerifySuccess and false for the silent one, and rewardInfo is null.
     */
    interface RealNameView {

        /** A first verification passed. */
        void onVerifySuccess(boolean once, boolean adult, LGRealNameRewardInfo rewardInfo);

        /** A verification passed that was already counted before. */
        void onVerifySuccessSilent(boolean once, boolean adult, LGRealNameRewardInfo rewardInfo);

        /** No usable reply (network or parse failure); an empty message leaves the text to the view. */
        void onVerifyError(int code, String msg);

        /** The server refused, with its code and message. */
        void onVerifyFailed(int code, String msg);
    }
}
