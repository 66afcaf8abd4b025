package com.yy.android.small.pluginbase;

/** Stand-in for the host plug-in framework's plug-in manager (handed to entry points only). */
public interface IPluginManager {
}
