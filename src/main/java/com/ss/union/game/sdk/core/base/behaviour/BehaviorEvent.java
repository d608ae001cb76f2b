/*
 * Carries one behaviour-check event: the business module it came from, its kind, a tag or tip
 * text, an optional check detail and its creation time. The constructor is private, so the static
 * factories choose the kind. NORMAL and GUIDE events carry no detail; ERROR and WARNING events
 * normally do.
 */
package com.ss.union.game.sdk.core.base.behaviour;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckItem;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BusinessModule;

public class BehaviorEvent
{
    public final EventType type;
    public final BehaviourCheckItem detail;
    public final long timestamp;
    public final String tag;
    public final BusinessModule source;

    private BehaviorEvent(BusinessModule source, EventType type, String tag, BehaviourCheckItem errorDetail)
    {
        this.source = source;
        this.type = type;
        this.tag = tag;
        this.detail = errorDetail;
        // Set at construction, so the value is the moment the factory was called, in epoch
        // milliseconds; the uploader later formats it into readable time.
        timestamp = System.currentTimeMillis();
    }

    public static BehaviorEvent ofErrorDetail(BusinessModule source, BehaviourCheckItem errorDetail)
    {
        // The tag is left empty because the detail object holds all the error information.
        return ofError(source, "", errorDetail);
    }

    public static BehaviorEvent ofNormal(BusinessModule source, String execTag)
    {
        return new BehaviorEvent(source, EventType.NORMAL, execTag, null);
    }


    public static BehaviorEvent ofError(BusinessModule source, String execTag, BehaviourCheckItem errorDetail)
    {
        return new BehaviorEvent(source, EventType.ERROR, execTag, errorDetail);
    }

    public static BehaviorEvent ofPermissionWarning(BusinessModule source, String execTag, String errorMsg)
    {
        // Every permission warning gets the same type and code; the caller's tag is stored both on
        // the event and inside the detail, together with the message.
        String eventType = "permission";
        String desc = "初始化";
        String code = "-1";
        BehaviourCheckItem errorDetail = BehaviourCheckItem.create(eventType, desc, code, execTag,
                errorMsg, "");
        return new BehaviorEvent(source, EventType.WARNING, execTag, errorDetail);
    }


    public static BehaviorEvent ofGuide(BusinessModule source, String tip)
    {
        return new BehaviorEvent(source, EventType.GUIDE, tip, null);
    }

    /**
     * These two counters are the only mutable fields; nothing in this class changes them.
     */
    public int sendCount;
    public int retryCount;

    /**
     * Only ERROR events that have a detail are buffered by BehaviorLogUploader, and
     * BehaviorManager forwards only those outside debug config.
     */
    public enum EventType
    {
        NORMAL, GUIDE, ERROR, WARNING
    }
}
