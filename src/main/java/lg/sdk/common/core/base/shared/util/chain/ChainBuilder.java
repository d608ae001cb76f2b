package lg.sdk.common.core.base.shared.util.chain;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs tasks one after another on the main thread, each posted after the previous one finished,
 * so start() always returns before the first task runs. A task may finish later; the finish
 * callback runs once at the end, also when a task throws (the rest are then skipped).
 */
public class ChainBuilder {

    /**
     * One step of a chain.
     */
    public abstract static class Task {

        /**
         * Set while this task runs or is pending. Clearing it makes any further finish call do
         * nothing.
         */
        private ChainBuilder chain;

        /**
         * Does the step's work. Returns true when it is done, or false when it ends later and
         * then calls {@link #finish()}.
         */
        protected abstract boolean run() throws Exception;

        protected final void finish() {
            // Cleared before moving on, so calling finish twice advances the chain once.
            ChainBuilder owner = chain;
            chain = null;
            if (owner != null) {
                owner.next();
            }
        }
    }

    /**
     * Called once when the chain has ended.
     */
    public static class FinishCallback {
        public void onFinish() {
        }
    }

    /**
     * Every step runs on the main thread, wherever start or finish is called from.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Task> tasks = new ArrayList<>();
    private FinishCallback finishCallback;
    private int index;
    private boolean finished;

    public ChainBuilder addTask(Task task) {
        tasks.add(task);
        return this;
    }

    public ChainBuilder setFinishCallback(FinishCallback callback) {
        this.finishCallback = callback;
        return this;
    }

    public void start() {
        next();
    }

    private void next() {
        // Posted rather than run inline, so start returns first and synchronous tasks do not
        // deepen the stack.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (index >= tasks.size()) {
                    end();
                    return;
                }
                Task task = tasks.get(index++);
                task.chain = ChainBuilder.this;
                try {
                    if (task.run()) {
                        // A task that already called finish and still returns true advances only
                        // once, since chain is cleared.
                        task.finish();
                    }
                } catch (Throwable t) {
                    // Detached so a late finish from the failed task cannot move the chain on
                    // after end.
                    task.chain = null;
                    end();
                }
            }
        });
    }

    private void end() {
        // Keeps the callback to one call, for example when start is called again after the end.
        if (!finished) {
            finished = true;
            if (finishCallback != null) {
                finishCallback.onFinish();
            }
        }
    }
}
