package com.sharetrip.log;

import android.os.SystemClock;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the sharetrip log library's SPerfLog: times the steps of a named flow. start opens
 * the first step, addTiming closes the open step and opens the next, end closes the last and hands
 * the step costs (ms, as JSON) to the callback when the flow has all its steps.
 */
public class SPerfLog {

    public interface PerfLogCallback {
        void onSuccess(String timings);

        void onError(String error);
    }

    private static final Map<String, Flow> FLOWS = new HashMap<>();

    private static class Flow {
        final int steps;
        final Map<String, Long> costs = new LinkedHashMap<>();
        String step;
        long mark = SystemClock.elapsedRealtime();

        Flow(String step, int steps) {
            this.step = step;
            this.steps = steps;
        }

        void next(String nextStep) {
            long now = SystemClock.elapsedRealtime();
            costs.put(step, now - mark);
            step = nextStep;
            mark = now;
        }
    }

    public static synchronized void start(String name, String step, int steps) {
        FLOWS.put(name, new Flow(step, steps));
    }

    public static synchronized void addTiming(String name, String step) {
        Flow flow = FLOWS.get(name);
        if (flow != null) {
            flow.next(step);
        }
    }

    public static synchronized void remove(String name) {
        FLOWS.remove(name);
    }

    public static void end(String name, PerfLogCallback callback) {
        Flow flow;
        synchronized (SPerfLog.class) {
            flow = FLOWS.remove(name);
        }
        if (flow == null) {
            callback.onError(name + " not started");
            return;
        }
        flow.next(null);
        if (flow.costs.size() == flow.steps) {
            callback.onSuccess(new JSONObject(flow.costs).toString());
        } else {
            callback.onError(name + ": " + flow.costs.size() + " of " + flow.steps + " steps");
        }
    }
}
