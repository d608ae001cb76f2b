/*
 * Central hub for behaviour events: the log and add methods wrap their inputs into BehaviorEvent
 * objects, and dispatchEvent routes them. While DebugSwitch is off, dispatches and removals are
 * ignored. In debug app config, events are kept in an in-memory list and pushed to registered
 * listeners. Otherwise only ERROR events with a detail leave this class: they go to
 * BehaviorLogUploader, unless their type is "api", and always go to DetectionEvents as a release
 * error. A guide tip is logged on construction and after each reset.
 */
package com.ss.union.game.sdk.core.base.behaviour;

import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.config.LocalConfigManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckItem;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BusinessModule;
import com.ss.union.game.sdk.core.base.tools.behavior.DebugSwitch;
import com.ss.union.game.sdk.core.base.detection.DetectionEvents;

import java.util.ArrayList;
import java.util.List;

public class BehaviorManager
{
    private static volatile BehaviorManager INSTANCE;
    private List<BehaviorListener> listeners = new ArrayList<>();
    private List<BehaviorEvent> events = new ArrayList<>();

    public static BehaviorManager getInstance()
    {
        // Double-checked locking; INSTANCE is volatile, so no thread sees it half constructed.
        if (INSTANCE == null)
        {
            synchronized (BehaviorManager.class)
            {
                if (INSTANCE == null)
                {
                    INSTANCE = new BehaviorManager();
                }
            }
        }
        return INSTANCE;
    }

    private BehaviorManager()
    {
        // The welcome tip goes through dispatchEvent, so it is recorded only if the debug switch
        // is on when the singleton is first created.
        addInitTip();
    }

    private void addInitTip()
    {
        logGuide(BusinessModule.INIT, "欢迎使用检测工具，点击【打开详情】发现更多功能。");
    }

    public BehaviorEvent addPermissionWarning(BusinessModule source, String tag, String errorMsg)
    {
        BehaviorEvent logEvent = BehaviorEvent.ofPermissionWarning(source, tag, errorMsg);
        dispatchEvent(logEvent);
        return logEvent;
    }

    public void removeEventAt(int index)
    {
        if (!DebugSwitch.isEnabled())
        {
            return;
        }
        // The same index is passed to listeners so that their views stay aligned with events; an
        // index out of range throws IndexOutOfBoundsException.
        events.remove(index);
        for (BehaviorListener listener : listeners)
        {
            listener.onEventRemoved(index);
        }
    }

    public void logErrorDetail(BusinessModule source, BehaviourCheckItem errorDetail)
    {
        BehaviorEvent logEvent = BehaviorEvent.ofErrorDetail(source, errorDetail);

        dispatchEvent(logEvent);
    }

    public void logNormal(BusinessModule source, String execTag)
    {
        BehaviorEvent logEvent = BehaviorEvent.ofNormal(source, execTag);
        dispatchEvent(logEvent);
    }

    public void logError(BusinessModule source, String execTag, BehaviourCheckItem errorDetail)
    {
        BehaviorEvent logEvent = BehaviorEvent.ofError(source, execTag, errorDetail);
        dispatchEvent(logEvent);
    }

    public void dispatchEvent(BehaviorEvent logEvent)
    {
        if (!DebugSwitch.isEnabled())
        {
            return;
        }
        if (ConfigManager.AppConfig.isDebug())
        {
            // The list grows without bound until reset or removeEventAt.
            events.add(logEvent);
            for (BehaviorListener listener : listeners)
            {
                listener.onEventAdded(logEvent);
            }
        }
        else
        {
            BehaviourCheckItem exceptionReason = logEvent.detail;
            if (exceptionReason != null && logEvent.type == BehaviorEvent.EventType.ERROR)
            {
                // "api" errors are not uploaded but are still reported below.
                if (!exceptionReason.type.equals("api"))
                {
                    BehaviorLogUploader.addLog(logEvent);
                }
                // Params are null, so only the fixed error fields are sent.
                DetectionEvents.reportReleaseEnvError(exceptionReason.type, exceptionReason.module, exceptionReason.code, exceptionReason.message, null);
            }
        }
    }

    public void addListener(BehaviorListener listener)
    {
        listeners.add(listener);
    }

    public List<BehaviorEvent> getEvents()
    {
        // Returns the live list, so callers see later additions, and any change they make alters
        // the manager's state.
        return events;
    }

    public void logGuide(BusinessModule source, String tip)
    {
        BehaviorEvent logEvent = BehaviorEvent.ofGuide(source, tip);
        dispatchEvent(logEvent);
    }

    public void removeListener(BehaviorListener listener)
    {
        listeners.remove(listener);
    }


    /**
     * Events without a detail, such as NORMAL and GUIDE, are never shown. ERROR events are always
     * shown; other events with a detail, such as permission WARNINGs, are shown only when
     * canPermissionCheck is true.
     */
    public List<BehaviorEvent> getVisibleErrors()
    {
        List<BehaviorEvent> visibles = new ArrayList<>();
        for (BehaviorEvent event : events)
        {
            if (event.detail == null)
            {
                continue;
            }
            if (BehaviorEvent.EventType.ERROR.equals(event.type))
            {
                visibles.add(event);
            }
            else if (LocalConfigManager.canPermissionCheck())
            {
                visibles.add(event);
            }
        }
        return visibles;
    }

    public void flushListeners()
    {
        for (BehaviorListener listener : listeners)
        {
            listener.onFlush();
        }
    }

    public void reset()
    {
        events.clear();
        for (BehaviorListener listener : listeners)
        {
            listener.onClear();
        }
        // Listeners get onClear first, then onEventAdded for the new welcome tip.
        addInitTip();
    }

    /**
     * Callbacks mirror changes to the event list, with the same index and order as the manager's
     * own list.
     */
    public interface BehaviorListener
    {

        void onEventRemoved(int index);

        void onEventAdded(BehaviorEvent logEvent);

        void onClear();

        void onFlush();

    }

}
