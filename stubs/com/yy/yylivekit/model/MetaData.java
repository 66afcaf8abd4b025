package com.yy.yylivekit.model;

import java.util.HashMap;

/** Stand-in for the live-kit stream meta data: meta id to value. */
public class MetaData extends HashMap<Short, Integer> {
}
