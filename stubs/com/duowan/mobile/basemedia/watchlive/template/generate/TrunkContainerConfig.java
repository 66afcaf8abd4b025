package com.duowan.mobile.basemedia.watchlive.template.generate;

import com.duowan.mobile.entlive.domain.ContainerConfig;

/** Working stand-in for the config of a root (trunk) container: it also sets the screen orientation. */
public abstract class TrunkContainerConfig extends ContainerConfig {

    /** An ActivityInfo.SCREEN_ORIENTATION_* value the activity takes while this container is root. */
    public abstract int getOrientationWhenAsRoot();
}
