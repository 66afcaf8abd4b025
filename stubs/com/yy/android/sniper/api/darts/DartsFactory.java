package com.yy.android.sniper.api.darts;

import java.util.Map;

/** Stand-in for sniper's Darts factory contract: maps each core interface to its Darts entry. */
public interface DartsFactory {

    Map<Class, Darts> getDartsMap();

    String getDartsFactoryName();
}
