package com.prirovio.core;

/**
 * The devices an app is built for.
 */
public enum Platform {
	IPHONE, IPAD, ANDROID
}
