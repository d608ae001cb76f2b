package com.ss.union.game.sdk.core.base.punish.in;

import com.ss.union.game.sdk.core.base.punish.callback.LGCheckPunishCallback;
import com.ss.union.game.sdk.core.base.punish.callback.LGReportPunishCallback;
import com.ss.union.game.sdk.core.base.punish.entity.LGPunishResultEnum;

/**
 * The game's punishment service: a role's punishment notices, and reports of how they were
 * carried out.
 */
public interface IGPService {

    /**
     * The callback reports the server's answer to this one event.
     */
    void reportPunishmentEvent(int punishEvent, LGPunishResultEnum lgPunishResultEnum, LGReportPunishCallback callback);

    /**
     * Takes no callback; the list goes to the one given to setPunishmentCallback.
     */
    void requestPunishmentInfoWithRoleId(String roleId);

    void setPunishmentCallback(LGCheckPunishCallback callback);
}
