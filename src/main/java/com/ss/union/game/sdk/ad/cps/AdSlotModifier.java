package com.ss.union.game.sdk.ad.cps;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.ss.union.game.sdk.core.base.cps.CpsLog;

import java.lang.reflect.Field;

/**
 * Changes the code id of an ad slot, which has no setter: the slot's String field that holds
 * the old id is set to the new one.
 */
public class AdSlotModifier {

    public static void replaceCodeId(AdSlot slot, String oldId, String newId) {
        // Searches only the fields the slot's own class declares, not those of its superclasses.
        for (Field field : slot.getClass().getDeclaredFields()) {
            if (field.getType() != String.class) {
                continue;
            }
            try {
                field.setAccessible(true);
                // Matches by value, so only the first String field equal to oldId changes. A null
                // oldId changes nothing.
                if (oldId != null && oldId.equals(field.get(slot))) {
                    field.set(slot, newId);
                    return;
                }
            } catch (Exception e) {
                CpsLog.e("replaceCodeId " + field.getName() + ": " + e);
            }
        }
    }
}
