/*
 * Mutable holder pairing a timestamp with a string value, defaulting to empty.
 */
package me.garrevo.android.sdk.core.event2;

public final class EventInfo 
{
	public long timestamp;
	public String value = "";
}
