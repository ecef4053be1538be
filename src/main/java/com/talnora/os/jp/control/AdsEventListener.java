package com.talnora.os.jp.control;

/**
 * The JP version of the ad event listener: the same two events.
 */
public abstract class AdsEventListener extends com.talnora.os.control.AdsEventListener {
}
