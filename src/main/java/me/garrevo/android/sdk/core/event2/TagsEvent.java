/*
 * Records a tag list for a user with type code 3; the user name is stored as the label and the
 * tags go into an attribute object.
 */
package me.garrevo.android.sdk.core.event2;

import java.util.List;

import me.garrevo.android.sdk.core.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TagsEvent extends EventRecord 
{
	private final List<String> tags;

	public TagsEvent(long action, String userName, List<String> tags) 
	{
		super(3, action, userName, null);
		this.tags = tags;
	}

	@Override
	public  JSONArray toJsonArray() 
	{
		JSONArray ja = new JSONArray();

		try 
		{
			ja.put(recordId);
			ja.put(eventType);
			ja.put(action);
			ja.put(label);
			JSONObject attributeObject = new JSONObject();
			// Without tags, the attribute slot still holds an empty object, so array positions
			// stay fixed.
			if (tags != null) 
			{
				attributeObject.put("tags", JsonUtils.listToJson(tags));
			}
			ja.put(attributeObject);
			ja.put(timestamp);
		} 
		catch (Exception e) {}
		return ja;
	}
}
