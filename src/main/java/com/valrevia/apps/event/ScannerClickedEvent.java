package com.valrevia.apps.event;

/**
 * Posted on the EventBus to start a scan: Frag_Scanner taps its Scan button.
 */
public class ScannerClickedEvent {
}
