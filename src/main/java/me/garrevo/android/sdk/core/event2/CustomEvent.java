/*
 * Serializes a user-defined event as a positional JSON array of id, type code, action, label,
 * attribute object and timestamp.
 */
package me.garrevo.android.sdk.core.event2;

import java.util.Map;

import me.garrevo.android.sdk.core.util.JsonUtils;

import org.json.JSONArray;

public final class CustomEvent extends EventRecord 
{
	public CustomEvent(long eventType, long action, String label, Map<String, String> attributes) 
	{
		super(eventType, action, label, attributes);
	}

	@Override
	public  JSONArray toJsonArray() 
	{
		JSONArray eventArr = new JSONArray();
		// Any failure stops filling the array, and the partly filled array is still returned.
		try 
		{
			eventArr.put(recordId);
			eventArr.put(eventType);
			eventArr.put(action);
			eventArr.put(label);
			eventArr.put(JsonUtils.mapToJson(attributes));
			eventArr.put(timestamp);
		} 
		catch (Exception e) {}
		return eventArr;
	}
}
