/*
 * Callback that receives a DiversionInfo result through its single method.
 */
package com.ss.union.game.sdk.core.base.diversion.callback;

import com.ss.union.game.sdk.core.base.cross.model.DiversionInfo;

public interface LGCrossDiversionInfoCallback {

    void result(final DiversionInfo diversionInfo);

}
