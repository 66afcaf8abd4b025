package com.yymobile.core.statistic;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Plain stand-in for the statistics server: records each (eventId, label) it gets. */
public class HiidoStatisticNewCoreStandIn implements IHiidoStatisticNewCore {

    private final List<Pair<String, String>> events = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void sendEventStatistic(String eventId, String label) {
        events.add(Pair.create(eventId, label));
    }

    /** The reported events, oldest first. */
    public List<Pair<String, String>> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
