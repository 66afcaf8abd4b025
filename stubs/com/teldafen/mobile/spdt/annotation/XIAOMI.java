package com.teldafen.mobile.spdt.annotation;

/** Stand-in for the flavour system's XIAOMI flavour: an instance is the host's current flavour (Spdt.currentFlavor()). */
public final class XIAOMI {
}
