package com.ss.union.game.sdk.core.base.debug.behaviour_check.common;

import org.json.JSONObject;

/**
 * One behaviour-check finding: its type, module, numeric code and message, with a solution and a
 * help document where known. {@link #realtime} items are uploaded without waiting for a batch.
 */
public class BehaviourCheckItem {

    public String type;
    public String module;
    public String code;
    public String message;
    public String solution;
    public String warningDoc;
    /**
     * Final: put extra details into this object, since it cannot be replaced.
     */
    public final JSONObject extra = new JSONObject();
    /**
     * False unless set, so an item waits for a batch by default.
     */
    public boolean realtime;

    /**
     * No argument is checked. Nulls are kept as given.
     */
    public static BehaviourCheckItem create(String type, String module, String code, String message,
                                            String solution, String warningDoc) {
        BehaviourCheckItem item = new BehaviourCheckItem();
        item.type = type;
        item.module = module;
        item.code = code;
        item.message = message;
        item.solution = solution;
        item.warningDoc = warningDoc;
        return item;
    }

    public static BehaviourCheckItem create(String type, String module, String code, String message) {
        // The solution and help document default to "", not null.
        return create(type, module, code, message, "", "");
    }

    public static BehaviourCheckItem createBasic(String type, String module, String code, String message) {
        // Same as the four-argument create.
        return create(type, module, code, message);
    }

    /** The guide is the solution shown for the finding. */
    public static BehaviourCheckItem createWithGuide(String type, String module, String code, String message,
                                                     String guide, String warningDoc) {
        // Only the parameter's name differs from create: the guide is stored as the solution.
        return create(type, module, code, message, guide, warningDoc);
    }
}
