package com.duowan.mobile.entlive.domain;

import android.os.Bundle;

/**
 * Working stand-in for the template framework's container config: the hooks a container calls
 * around mounting its components.
 */
public abstract class ContainerConfig {

    /** Before mounting, with the container's arguments. */
    public abstract void onContainerInit(Bundle arguments);

    /** After all components are mounted. */
    public abstract void onInitDone();

    /** When the container goes away. */
    public abstract void onContainerUninit();
}
