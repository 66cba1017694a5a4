/*
 * Records a Throwable as an event with type code 2. Its message, stack trace and type, and the
 * message and stack trace of its direct cause, are captured at construction and later emitted as a
 * positional JSON array.
 */
package me.garrevo.android.sdk.core.event2;

import me.garrevo.android.sdk.core.util.ThrowableUtils;

import org.json.JSONArray;

public final class ExceptionEvent extends EventRecord
{

	private String message;
	private JSONArray stackTrace;
	private String causeMessage;
	private JSONArray causeStackTrace;
	private String errorType;

	/**
	 * @param action Event action
	 * @param label Event label
	 * @param throwable Error to record
	 */
	public ExceptionEvent(long action, String label, Throwable throwable)
	{
		super(2, action, label, null);
		this.message = ThrowableUtils.getMessage(throwable);
		this.stackTrace = ThrowableUtils.getStackTrace(throwable);
		// throwable must be non-null because getCause is called on it directly; a missing cause is
		// passed on as null.
		this.causeMessage = ThrowableUtils.getMessage(throwable.getCause());
		this.causeStackTrace = ThrowableUtils.getStackTrace(throwable.getCause());
		this.errorType = ThrowableUtils.getType(throwable);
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
			// This layout differs from the other events: timestamp comes fourth and label comes
			// last.
			ja.put(timestamp);
			ja.put(message);
			ja.put(stackTrace);
			ja.put(causeMessage);
			ja.put(causeStackTrace);
			ja.put(errorType);
			ja.put(label);
		} 
		catch (Exception e) {}

		return ja;
	}
}
