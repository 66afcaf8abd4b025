package com.duowan.mobile.basemedia.watchlive.template;

import android.os.Bundle;

/** Stand-in for the template framework's channel parameter: what a container is opened with. */
public interface IChannelBaseParam {
    /** Handed to the container as its arguments (e.g. channel_sid / channel_ssid). */
    Bundle getExtras();
}
