package com.yymobile.core.statistic;

/** Stand-in for the host's statistics (hiido) reporting core. */
public interface IHiidoStatisticNewCore {

    void sendEventStatistic(String eventId, String label);
}
