/*
 * Base for recorded events: holds the id, type code, action, label, attribute map and creation
 * time, and leaves the JSON layout to each subclass.
 */
package me.garrevo.android.sdk.core.event2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public abstract class EventRecord 
{
	public Long recordId;
	long eventType;
	public long timestamp;
	public long action;
	String label;
	Map<String, String> attributes;
	
	EventRecord(long eventType, long action, String label, Map<String, String> attributes) 
	{
		this.eventType = eventType;
		this.action = action;
		this.label = label;
		
		// use an empty map when no attributes are given
		if (attributes == null)
		{
			this.attributes = new HashMap<String, String>();
		}
		else
		{
			this.attributes = attributes;
		}

		// Creation time in whole seconds, truncated; e.g. 1500999 ms becomes 1500.
		this.timestamp = System.currentTimeMillis() / 1000;
	}

	/**
	 * Convert event to JSONArray
	 */
	public abstract JSONArray toJsonArray();
}
